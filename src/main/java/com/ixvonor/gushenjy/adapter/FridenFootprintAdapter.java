/*
 * Binds a list of FriendListEntity records to rows built from the friend_follow_fans_item_view
 * layout. getView recycles rows through a holder that ViewUtils.inject fills from its @ViewInject
 * ids. It then writes the avatar, a display name, a role label, the visit date and the nianhua
 * value into that holder. getRole and the role check in getView follow one rule: role "1" selects
 * one wording and every other value selects the other.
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
import com.ixvonor.gushenjy.entity.FriendListEntity;
import com.ixvonor.gushenjy.utils.ImageUtils;
import com.ixvonor.gushenjy.utils.TimeFormat;
import com.ixvonor.gushenjy.utils.Tools;
import com.ixvonor.gushenjy.widget.RoundImageView;

import java.util.ArrayList;

public class FridenFootprintAdapter extends BaseAdapter {
	
	Context context;
	ArrayList<FriendListEntity> items;
	
	
	public FridenFootprintAdapter(Context context,ArrayList<FriendListEntity> items){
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
		// Rows are recycled, so every field below is written on each call; nothing set for an
		// earlier position may be left standing.
		FriendListEntity mfle = items.get(position);
		HomePageSgridHolder holder = null;
		if(convertView == null){
			convertView = Utils.LoadXmlView(context, R.layout.friend_follow_fans_item_view);
			holder = new HomePageSgridHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		}else{
			holder = (HomePageSgridHolder) convertView.getTag();
		}
		ImageUtils.loadImage(Tools.getPhotoOption(), holder.user_head_portrait, mfle.getUsericon(), null);
		String name = "";
		// The visitor name wins whenever it is non-null; only a null visitor name falls back to
		// the host name.
		if(mfle.getVisitor_name() == null){
			name = mfle.getHost_name();
		}else{
			name = mfle.getVisitor_name();
		}
		holder.friend_name.setText(name);
		holder.friend_role.setText(getRole(mfle.getRole()));
		if(mfle.getRole().equals("1")){
			holder.friend_nianhua_text.setText("年化收益率");
		}else{
			holder.friend_nianhua_text.setText("需求年化收益率");
		}
		// visited_time is passed as a timestamp string and shown only as a day, for example
		// 2020-01-31, with no time of day.
		holder.friend_address.setText(TimeFormat.timeStamp2Date(mfle.getVisited_time(), "yyyy-MM-dd"));
		String nh = "";
		// The literal text "null" (not a Java null) is shown as an empty field; any other value is
		// shown as it is.
		if(mfle.getNianhua().equals("null")){
			
		}else{
			nh = mfle.getNianhua();
		}
		holder.friend_nianhua.setText(nh);
		return convertView;
	}
	
	/**
	 * Any role other than "1", including an empty string, maps to the second label.
	 */
	private String getRole(String isRole){
		String roleStr = "";
		if(isRole.equals("1")){
    		roleStr = "高手";
    	}else{
    		roleStr = "金主";
    	}
		return roleStr;
	}

	class HomePageSgridHolder {
		@ViewInject(R.id.user_head_portrait)
		RoundImageView user_head_portrait;
		@ViewInject(R.id.friend_name)
		TextView friend_name;
		@ViewInject(R.id.friend_role)
		TextView friend_role;
		@ViewInject(R.id.friend_address)
		TextView friend_address;
		@ViewInject(R.id.friend_nianhua)
		TextView friend_nianhua;
		@ViewInject(R.id.friend_nianhua_text)
		TextView friend_nianhua_text;
	}

}
