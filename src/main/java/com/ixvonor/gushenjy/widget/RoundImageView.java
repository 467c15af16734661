package com.ixvonor.gushenjy.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that shows its image in a circle.
 */
public class RoundImageView extends ImageView {

	private final Path clip = new Path();

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The corner radius for a view of this size; half the shorter side makes a circle. */
	protected float radius(int width, int height) {
		return Math.min(width, height) / 2f;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float r = radius(getWidth(), getHeight());
		clip.reset();
		clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), r, r, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
	}
}
