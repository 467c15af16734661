/*
 * Supplies rows for an Android list or grid from a list of SearchLiveShowEntity records. getView
 * inflates home_graphic_live_item_view only for a fresh row and caches its child views in a
 * HomePageSgridHolder stored as the row's tag. It then fills the avatar, user name, view count and
 * six badge icons from the record at that position. The adapter reads the caller's list directly,
 * so getCount and getItem report that list's current size and order.
 */
package com.ixvonor.gushenjy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lyn.wkxannotationlib.utils.Utils;
import com.lyn.wkxannotationlib.view.ViewUtils;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.entity.SearchLiveShowEntity;
import com.ixvonor.gushenjy.utils.ImageUtils;
import com.ixvonor.gushenjy.utils.Tools;
import com.ixvonor.gushenjy.widget.RoundImageView;

import java.util.ArrayList;

public class HomeGraphicLiveAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this with its argument and keeps that same reference, so changes
	 * the caller makes to the list appear after notifyDataSetChanged.
	 */
	private ArrayList<SearchLiveShowEntity> list = new ArrayList<SearchLiveShowEntity>();
	Context context;
	
	public HomeGraphicLiveAdapter(Context context,ArrayList<SearchLiveShowEntity> searchLiveShowEntity) {
		this.context = context;
		this.list = searchLiveShowEntity;
	}
	
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id belongs to a slot rather than to a record and
		// shifts when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchLiveShowEntity bean = list.get(position);
		HomePageSgridHolder holder = null;

		// Inflation and view lookup happen only for a fresh row; a recycled convertView returns
		// its holder through getTag, which works because every row built here had setTag called on
		// it.
		if (convertView == null) {
			convertView = Utils
					.LoadXmlView(context, R.layout.home_graphic_live_item_view);
			holder = new HomePageSgridHolder();

			ViewUtils.inject(holder, convertView);

			convertView.setTag(holder);
		} else {
			holder = (HomePageSgridHolder) convertView.getTag();
		}
		ImageUtils.loadImage(Tools.getPhotoOption(), holder.user_head_portrait,bean.getUsericon(), null);
		holder.hgliv_username.setText(bean.getUser_name());
		holder.hgliv_view_num.setText(bean.getView_num());
		
		// Each badge is set to GONE or VISIBLE on every call because a recycled row keeps the
		// visibility left by its previous record. The first badge hides only when mobile is the
		// literal text "null"; since equals is called on each returned string, these getters must
		// not return null.
		if (bean.getMobile().equals("null")) {
			holder.hgliv_one.setVisibility(View.GONE);
		} else {
			holder.hgliv_one.setVisibility(View.VISIBLE);
		}
		// Badges two to six hide only on a flag of "0"; any other value, including an empty
		// string, shows them.
		if (bean.getIs_idcard().equals("0")) {
			holder.hgliv_two.setVisibility(View.GONE);
		} else {
			holder.hgliv_two.setVisibility(View.VISIBLE);
		}
		if (bean.getIs_edu().equals("0")) {
			holder.hgliv_three.setVisibility(View.GONE);
		} else {
			holder.hgliv_three.setVisibility(View.VISIBLE);
		}
		if (bean.getIs_money().equals("0")) {
			holder.hgliv_four.setVisibility(View.GONE);
		} else {
			holder.hgliv_four.setVisibility(View.VISIBLE);
		}
		if (bean.getIs_work().equals("0")) {
			holder.hgliv_five.setVisibility(View.GONE);
		} else {
			holder.hgliv_five.setVisibility(View.VISIBLE);
		}
		if (bean.getIs_peixun().equals("0")) {
			holder.hgliv_six.setVisibility(View.GONE);
		} else {
			holder.hgliv_six.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}

	class HomePageSgridHolder {
		@ViewInject(R.id.user_head_portrait)
		public RoundImageView user_head_portrait;
		
		@ViewInject(R.id.hgliv_username)
		public TextView hgliv_username;
		
		@ViewInject(R.id.hgliv_view_num)
		public TextView hgliv_view_num;
		
		@ViewInject(R.id.hgliv_one)
		public ImageView hgliv_one;

		@ViewInject(R.id.hgliv_two)
		public ImageView hgliv_two;

		@ViewInject(R.id.hgliv_three)
		public ImageView hgliv_three;

		@ViewInject(R.id.hgliv_four)
		public ImageView hgliv_four;

		@ViewInject(R.id.hgliv_five)
		public ImageView hgliv_five;

		@ViewInject(R.id.hgliv_six)
		public ImageView hgliv_six;
	}

}
