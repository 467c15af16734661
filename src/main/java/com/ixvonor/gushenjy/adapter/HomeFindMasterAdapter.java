/*
 * Turns HomeListEntity records into rows of the home_find_master_item_view layout, using the same
 * row layout and binding rules as HomeCooperationFindMasterAdapter. getView inflates a row only
 * when no recycled view is passed in. It attaches a holder that ViewUtils.inject fills from its
 * @ViewInject ids, then writes the avatar, name, badge and two role-dependent label/value pairs.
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
import com.ixvonor.gushenjy.entity.HomeListEntity;
import com.ixvonor.gushenjy.utils.ImageUtils;
import com.ixvonor.gushenjy.utils.Tools;

import java.util.ArrayList;

public class HomeFindMasterAdapter extends BaseAdapter {
	Context context;
	ArrayList<HomeListEntity> items;

	public HomeFindMasterAdapter(Context context, ArrayList<HomeListEntity> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Positions are indexes into items, so the list must not shrink between getCount and
		// getView without a call to notifyDataSetChanged.
		HomeListEntity hle = items.get(position);
		HomePageSgridHolder holder = null;
		if (convertView == null) {
			convertView = Utils.LoadXmlView(context,
					R.layout.home_find_master_item_view);
			holder = new HomePageSgridHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (HomePageSgridHolder) convertView.getTag();
		}
		// auth_status "2" alone shows the badge; any other value hides it, which also resets a
		// recycled row.
		if(hle.getAuth_status().equals("2")){
			holder.hfmiv_rz_img.setVisibility(View.VISIBLE);
		}else{
			holder.hfmiv_rz_img.setVisibility(View.GONE);
		}
		ImageUtils.loadImage(Tools.getPhotoOption(), holder.hfmiv_img,hle.getUsericon(), null);
		holder.hfmiv_title.setText(hle.getUsername());
		// For role "1" the second pair shows money, and for every other role it shows type; both
		// branches set their own labels, so a recycled row never keeps the other role's wording.
		if(hle.getRole().equals("1")){
			holder.hfmiv_syl_left.setText("年化收益率:");
			holder.hfmiv_zj_left.setText("需求合作资金:");
			// Null or the text "null" yields an empty value rather than the word null.
			if(hle.getNianhua() != null && !hle.getNianhua().equals("null")){
				holder.hfmiv_syl.setText(hle.getNianhua());
			}else{
				holder.hfmiv_syl.setText("");
			}
			if(hle.getMoney() != null && !hle.getMoney().equals("null")){
				holder.hfmiv_zj.setText(hle.getMoney());
			}else{
				holder.hfmiv_zj.setText("");
			}
		}else{
			holder.hfmiv_syl_left.setText("需求年化收益率:");
			holder.hfmiv_zj_left.setText("期望合作模式:");
			if(hle.getNianhua() != null && !hle.getNianhua().equals("null")){
				holder.hfmiv_syl.setText(hle.getNianhua());
			}else{
				holder.hfmiv_syl.setText("");
			}
			if(hle.getType() != null && !hle.getType().equals("null")){
				holder.hfmiv_zj.setText(hle.getType());
			}else{
				holder.hfmiv_zj.setText("");
			}
		}
		return convertView;
	}

	/**
	 * One instance per inflated row, stored as the row's tag and reused whenever that row is
	 * recycled.
	 */
	class HomePageSgridHolder {
		@ViewInject(R.id.hfmiv_img)
		public ImageView hfmiv_img;
		@ViewInject(R.id.hfmiv_title)
		public TextView hfmiv_title;
		@ViewInject(R.id.hfmiv_rz_img)
		public ImageView hfmiv_rz_img;
		@ViewInject(R.id.hfmiv_syl_left)
		public TextView hfmiv_syl_left;
		@ViewInject(R.id.hfmiv_syl)
		public TextView hfmiv_syl;
		@ViewInject(R.id.hfmiv_zj_left)
		public TextView hfmiv_zj_left;
		@ViewInject(R.id.hfmiv_zj)
		public TextView hfmiv_zj;
	}
}
