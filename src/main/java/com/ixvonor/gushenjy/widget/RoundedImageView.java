package com.ixvonor.gushenjy.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An image view with rounded corners.
 */
public class RoundedImageView extends RoundImageView {

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected float radius(int width, int height) {
		return 8 * getResources().getDisplayMetrics().density;
	}
}
