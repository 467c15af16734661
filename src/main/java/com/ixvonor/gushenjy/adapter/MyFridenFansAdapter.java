/*
 * Fills a list of friend or fan rows from MyFocusListEntity items: avatar, name, role label,
 * location and an annual-yield figure. getView inflates the row layout once per recycled view and
 * binds its widgets into HomePageSgridHolder through the @ViewInject annotations. Every later bind
 * reuses that holder from the view's tag. The role code decides both the role text and which yield
 * caption is shown.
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
import com.ixvonor.gushenjy.entity.MyFocusListEntity;
import com.ixvonor.gushenjy.utils.ImageUtils;
import com.ixvonor.gushenjy.utils.Tools;
import com.ixvonor.gushenjy.widget.RoundImageView;

import java.util.ArrayList;

public class MyFridenFansAdapter extends BaseAdapter{

	Context context;
	ArrayList<MyFocusListEntity> items;
	
	public MyFridenFansAdapter(Context context,ArrayList<MyFocusListEntity> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// The list is kept by reference; the caller must call notifyDataSetChanged after changing
		// it.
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
		
		MyFocusListEntity mfle = items.get(position);
		
		HomePageSgridHolder holder;
		if(convertView==null){
			convertView = Utils.LoadXmlView(context, R.layout.friend_follow_fans_item_view);
			holder = new HomePageSgridHolder();
			// Fills every @ViewInject field of the holder from the new view; the tag then carries
			// the holder for recycled views.
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		}else{
			holder = (HomePageSgridHolder)convertView.getTag();
		}
		
		ImageUtils.loadImage(Tools.getPhotoOption(), holder.user_head_portrait, mfle.getUsericon(), null);
		holder.friend_name.setText(mfle.getLeader_name());
		holder.friend_role.setText(getRole(mfle.getRole()));
		// Role "1" gets the plain yield caption; every other role gets the required-yield caption,
		// matching getRole's two-way split.
		if(mfle.getRole().equals("1")){
			holder.friend_nianhua_text.setText("年化收益率");
		}else{
			holder.friend_nianhua_text.setText("需求年化收益率");
		}
		// Province, city and district are joined with single spaces, and a null part appears as
		// the text "null".
		holder.friend_address.setText(mfle.getResideprovince()+" "+mfle.getResidecity()+" "+mfle.getResidedist());
		
		String nh = "";
		// The literal string "null" from the data is shown as an empty field; a real null here
		// would throw.
		if(mfle.getNianhua().equals("null")){
			nh = "";
		}else{
			nh = mfle.getNianhua();
		}
		holder.friend_nianhua.setText(nh);
		// Only the label is set; this adapter attaches no click handler to item_right.
		holder.item_right_txt.setText("删除");
		
		return convertView;
	}
	
	/**
	 * Maps role "1" to "高手" and any other value to "金主"; a null role throws.
	 */
	private String getRole(String isRole){
		String roleStr="";
		if(isRole.equals("1")){
			roleStr = "高手";
		}else{
			roleStr = "金主";
		}
		return roleStr;
	}
	
	 class HomePageSgridHolder{
		 
		@ViewInject(R.id.item_left)
		public View item_left;
		@ViewInject(R.id.item_right)
		public View item_right;
		@ViewInject(R.id.item_right_txt)
		public TextView item_right_txt;
		
		@ViewInject(R.id.user_head_portrait)
		public RoundImageView user_head_portrait;
		@ViewInject(R.id.friend_name)
		public TextView friend_name;
		@ViewInject(R.id.friend_role)
		public TextView friend_role;
		@ViewInject(R.id.friend_nianhua_text)
		public TextView friend_nianhua_text;
		@ViewInject(R.id.friend_address)
		public TextView friend_address;
		@ViewInject(R.id.friend_nianhua)
		public TextView friend_nianhua;
		
	}

}
