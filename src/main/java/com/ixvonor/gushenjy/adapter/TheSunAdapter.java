/*
 * Shows a grid of TheSunGridEntity images in which an item whose image URL is "add" becomes an
 * add-picture tile. getView reuses cells through a HomePageSgridHolder whose fields the annotation
 * library fills from the layout. It then either shows the addimg drawable with the delete icon
 * hidden, or loads the remote image with the delete icon shown.
 */
package com.ixvonor.gushenjy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lyn.wkxannotationlib.utils.Utils;
import com.lyn.wkxannotationlib.view.ViewUtils;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.entity.TheSunGridEntity;
import com.ixvonor.gushenjy.utils.ImageUtils;
import com.ixvonor.gushenjy.utils.Tools;

import java.util.ArrayList;

public class TheSunAdapter extends BaseAdapter {
	Context context;
	ArrayList<TheSunGridEntity> items;

	public TheSunAdapter(Context context, ArrayList<TheSunGridEntity> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		TheSunGridEntity tsg = items.get(arg0);
		HomePageSgridHolder holder = null;
		if (arg1 == null) {
			arg1 = Utils.LoadXmlView(context,
					R.layout.user_the_sun_release_item_view);
			holder = new HomePageSgridHolder();
			ViewUtils.inject(holder, arg1);
			arg1.setTag(holder);
		} else {
			holder = (HomePageSgridHolder) arg1.getTag();
		}

		// Each branch sets image, scale type and delete-icon visibility, so a recycled cell never
		// keeps the other branch's state.
		if (tsg.getImageUrl().equals("add")) {
			holder.the_sun_release_one.setImageResource(R.drawable.addimg);
			holder.the_sun_release_one.setScaleType(ImageView.ScaleType.FIT_XY);
			holder.the_sun_release_one_del.setVisibility(View.GONE);

		} else {
			// The size suffix is appended to the stored URL before loading, and no listener is
			// passed.
			ImageUtils.loadImage(Tools.getPhotoOption(),
					holder.the_sun_release_one, tsg.getImageUrl()
							+ "@300w_250h_1e", null);
			holder.the_sun_release_one.setScaleType(ImageView.ScaleType.CENTER_CROP);
			holder.the_sun_release_one_del.setVisibility(View.VISIBLE);

		}

		return arg1;
	}

	class HomePageSgridHolder {
		@ViewInject(R.id.the_sun_release_one_del)
		public ImageView the_sun_release_one_del;
		@ViewInject(R.id.the_sun_release_one)
		public ImageView the_sun_release_one;
	}

}
