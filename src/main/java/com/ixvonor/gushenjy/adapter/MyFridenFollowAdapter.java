/*
 * Fills friend-follow rows with the same data and layout as the fan list, but with a right-hand
 * panel of fixed width that reports taps. getView inflates and injects a HomePageSgridHolder once
 * per recycled view and sets the left and right panel widths on each bind. It then binds avatar,
 * name, role, location and yield. Each bind attaches a click handler to the right panel that calls
 * the IOnItemRightClickListener given to the constructor with that row's position.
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
import com.ixvonor.gushenjy.entity.MyFocusListEntity;
import com.ixvonor.gushenjy.utils.ImageUtils;
import com.ixvonor.gushenjy.utils.Tools;
import com.ixvonor.gushenjy.widget.RoundImageView;

import java.util.ArrayList;

public class MyFridenFollowAdapter extends BaseAdapter{

	/**
	 * Pixel width applied to item_right on every bind; item_left is set to match the parent.
	 */
	private int mRightWidth = 0;
	/**
	 * May be null, in which case taps on the right panel do nothing.
	 */
	private IOnItemRightClickListener mListener = null;
	Context context;
	ArrayList<MyFocusListEntity> items;
	
	public MyFridenFollowAdapter(Context context,ArrayList<MyFocusListEntity> items,int rightWidth, IOnItemRightClickListener l) {
		this.context = context;
		this.items = items;
		mRightWidth = rightWidth;
		mListener = l;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		MyFocusListEntity mfle = items.get(position);
		final int thisPosition = position;
		HomePageSgridHolder holder;
		if(convertView==null){
			convertView = Utils.LoadXmlView(context, R.layout.friend_follow_fans_item_view);
			holder = new HomePageSgridHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		}else{
			holder = (HomePageSgridHolder)convertView.getTag();
		}
		
		// New layout params are built on every bind, so a recycled row always gets the current
		// mRightWidth.
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		holder.item_left.setLayoutParams(lp1);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(mRightWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		holder.item_right.setLayoutParams(lp2);
		
		ImageUtils.loadImage(Tools.getPhotoOption(), holder.user_head_portrait, mfle.getUsericon(), null);
		holder.friend_name.setText(mfle.getLeader_name());
		holder.friend_role.setText(getRole(mfle.getRole()));
		// Role "1" gets the plain yield caption and any other role the required-yield caption, in
		// line with getRole.
		if(mfle.getRole().equals("1")){
			holder.friend_nianhua_text.setText("年化收益率");
		}else{
			holder.friend_nianhua_text.setText("需求年化收益率");
		}
		holder.friend_address.setText(mfle.getResideprovince()+" "+mfle.getResidecity()+" "+mfle.getResidedist());
		
		String nh = "";
		// The literal string "null" becomes an empty field; a real null here would throw.
		if(mfle.getNianhua().equals("null")){
			nh = "";
		}else{
			nh = mfle.getNianhua();
		}
		holder.friend_nianhua.setText(nh);
		holder.item_right_txt.setText("删除");
		// A fresh listener replaces the old one on each bind, so a recycled row reports its
		// current position and never a stale one.
		holder.item_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRightClick(v, thisPosition);
                }
            }
        });
		
		return convertView;
	}
	
	/**
	 * Role "1" maps to "高手", any other value to "金主"; a null role throws.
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
	 
	 /**
	  * Callback for taps on a row's right panel; position is the adapter index bound at the time.
	  */
	 public interface IOnItemRightClickListener {
	        void onRightClick(View v, int position);
	    }

}
