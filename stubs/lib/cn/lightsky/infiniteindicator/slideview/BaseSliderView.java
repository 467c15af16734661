// Replaces the carousel library cn.lightsky.infiniteindicator (not served by any registry): one slide.
package cn.lightsky.infiniteindicator.slideview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class BaseSliderView {

	public enum ScaleType {
		Fit, CenterInside
	}

	public interface OnSliderClickListener {
		void onSliderClick(BaseSliderView slider);
	}

	private final Context context;
	private String url;
	private ScaleType scaleType = ScaleType.Fit;
	private OnSliderClickListener listener;

	protected BaseSliderView(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public BaseSliderView image(String url) {
		this.url = url;
		return this;
	}

	public BaseSliderView setScaleType(ScaleType scaleType) {
		this.scaleType = scaleType;
		return this;
	}

	public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
		this.listener = listener;
		return this;
	}

	/** The slide's view. */
	public abstract View getView();

	/** Shows the image in target with the scale type, and makes a tap tell the listener. */
	protected void bindEventAndShow(View view, ImageView target) {
		target.setScaleType(scaleType == ScaleType.Fit ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.CENTER_INSIDE);
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (listener != null) {
					listener.onSliderClick(BaseSliderView.this);
				}
			}
		});
		if (url != null) {
			ImageLoader.getInstance().displayImage(url, target);
		}
	}
}
