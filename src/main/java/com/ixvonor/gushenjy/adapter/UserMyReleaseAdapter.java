/*
 * Binds published cooperation entries to rows that each show a type and a subject in two text
 * views. Rows are inflated once and their views are injected into a ViewHolder kept in the view's
 * tag, so recycled rows reuse the same holder. The adapter does no click handling of its own.
 */
package com.ixvonor.gushenjy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lyn.wkxannotationlib.utils.Utils;
import com.lyn.wkxannotationlib.view.ViewUtils;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.entity.PublishCoopEntity;

import java.util.ArrayList;

public class UserMyReleaseAdapter extends BaseAdapter {

	
	/**
	 * Held by reference; the caller's changes appear after the list is redrawn.
	 */
	ArrayList<PublishCoopEntity> wleList;
	Context mContext;

	public interface IOnItemRightClickListener {
		void onRightClick(View v, int position);
	}

	public UserMyReleaseAdapter(Context context,
			ArrayList<PublishCoopEntity> wleList) {
		super();
		this.mContext = context;
		this.wleList = wleList;
	}

	@Override
	public int getCount() {
		return wleList.size();
	}

	@Override
	public Object getItem(int position) {
		return wleList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The list index serves as the id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		PublishCoopEntity pce = wleList.get(position);
		ViewHolder item = null;
		// Inflates and injects only when no recycled row is given; otherwise the holder comes from
		// the tag.
		if(null == convertView){
			convertView = Utils.LoadXmlView(mContext, R.layout.user_my_release_item_view);
			item = new ViewHolder();
			ViewUtils.inject(item, convertView);
			convertView.setTag(item);
		}else{
			item = (ViewHolder) convertView.getTag();
		}
		// Only these two text fields are bound, so a recycled row shows the new entry's values in
		// full.
		item.user_my_type_two.setText(pce.getCoopList_subject());
		item.user_my_type_one.setText(pce.getCoopList_type());
		return convertView;
	}

	private class ViewHolder {
		@ViewInject(R.id.user_my_type_two)
		private TextView user_my_type_two;
		@ViewInject(R.id.user_my_type_one)
		private TextView user_my_type_one;
	}

}
