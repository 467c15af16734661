/*
 * Binds a list of PublishCoopEntity items to rows of user_release_item_view, each split into a
 * left content area and a right area labelled "删除" whose width the caller supplies. getView reuses
 * recycled rows through a tagged holder filled by ViewUtils annotation injection, then fills in
 * the subject and type text. A click on the right area goes to the optional
 * IOnItemRightClickListener with the row position. The adapter never changes the list itself, so
 * any removal and refresh is left to that listener.
 */
package com.ixvonor.gushenjy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lyn.wkxannotationlib.utils.Utils;
import com.lyn.wkxannotationlib.view.ViewUtils;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.entity.PublishCoopEntity;

import java.util.ArrayList;

public class UserReleaseAdapter extends BaseAdapter {

	Context mContext;
	/**
	 * The list is kept by reference, not copied, so changes the owner makes show up once
	 * notifyDataSetChanged is called.
	 */
	ArrayList<PublishCoopEntity> wleList;
	/**
	 * Width in pixels for the right area's LayoutParams; a value of 0 gives the right area no
	 * width.
	 */
	private int mRightWidth = 0;
	/**
	 * 单击事件监听器
	 */
	private IOnItemRightClickListener mListener = null;

	public UserReleaseAdapter(Context context,
			ArrayList<PublishCoopEntity> wleList, int rightWidth,
			IOnItemRightClickListener l) {
		this.mContext = context;
		this.wleList = wleList;
		this.mRightWidth = rightWidth;
		mListener = l;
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		PublishCoopEntity pce = wleList.get(position);
		final int thisPosition = position;
		ViewHolder item = null;
		if (convertView == null) {
			// Only a freshly inflated row is injected and tagged; a recycled row gets its holder
			// back from the tag.
			convertView = Utils.LoadXmlView(mContext,
					R.layout.user_release_item_view);
			item = new ViewHolder();
			ViewUtils.inject(item, convertView);
			convertView.setTag(item);
		} else {
			item = (ViewHolder) convertView.getTag();
		}

		// Layout params are set again on every bind because recycled rows may carry earlier
		// params.
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		item.item_left.setLayoutParams(lp1);

		// 右侧按钮宽度由外部指定
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				mRightWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		item.item_right.setLayoutParams(lp2);

		item.ujiv_content.setText(pce.getCoopList_subject());
		// The view named for time shows the entity's type value.
		item.ujiv_time.setText(pce.getCoopList_type());

		item.item_right_txt.setText("删除");

		// A new listener is attached on every bind, so the captured position always matches the
		// row currently shown.
		item.item_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The constructor accepts a null listener; clicks are then ignored.
				if (mListener != null) {
					mListener.onRightClick(v, thisPosition);
				}
			}
		});
		return convertView;
	}

	/**
	 * This nested holder shadows the package-level ViewHolder class inside this adapter.
	 */
	private class ViewHolder {
		@ViewInject(R.id.ujiv_content)
		TextView ujiv_content;
		@ViewInject(R.id.ujiv_time)
		TextView ujiv_time;
		@ViewInject(R.id.item_left)
		View item_left;
		@ViewInject(R.id.item_right)
		View item_right;
		@ViewInject(R.id.item_right_txt)
		TextView item_right_txt;
	}

	public interface IOnItemRightClickListener {
		void onRightClick(View v, int position);
	}

}
