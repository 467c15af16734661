// Replaces the carousel library cn.lightsky.infiniteindicator (not served by any registry): a slide that shows one image.
package cn.lightsky.infiniteindicator.slideview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class DefaultSliderView extends BaseSliderView {

	public DefaultSliderView(Context context) {
		super(context);
	}

	@Override
	public View getView() {
		ImageView view = new ImageView(getContext());
		bindEventAndShow(view, view);
		return view;
	}
}
