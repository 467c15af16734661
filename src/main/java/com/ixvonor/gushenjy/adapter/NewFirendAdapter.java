/*
 * Shows incoming friend entries with an avatar, name, role and an add/added status button, and
 * sends an add request when the button is tapped. getView binds each row and attaches a listener
 * built from the status text shown at bind time. A tap on an "添加" button calls handleFriend, which
 * shows a progress dialog and sends the request. The response arrives on a main-thread Handler.
 * That handler closes the dialog and, on code "1", marks the entry as status "2" and refreshes, or
 * otherwise shows the server's error message in a toast.
 */
package com.ixvonor.gushenjy.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.lyn.wkxannotationlib.utils.Utils;
import com.lyn.wkxannotationlib.view.ViewUtils;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.entity.NewFriendListEntity;
import com.ixvonor.gushenjy.task.HttpNewFriendListTask;
import com.ixvonor.gushenjy.utils.ImageUtils;
import com.ixvonor.gushenjy.utils.Tools;
import com.ixvonor.gushenjy.widget.RoundImageView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class NewFirendAdapter extends BaseAdapter {
	private List<NewFriendListEntity> list = null;
	private Context mContext;
	/**
	 * Holds only the most recently shown dialog; showProgressDialog replaces it and
	 * closeProgressDialog dismisses it.
	 */
	private Dialog progressDialog;
		 
	public NewFirendAdapter(Context mContext, List<NewFriendListEntity> list) {
		this.mContext = mContext;
		this.list = list;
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
		return position;
	}
	static final class ViewHolder {
		
		@ViewInject(R.id.user_head_portrait)
		public RoundImageView user_head_portrait;
		@ViewInject(R.id.new_friend_name)
        public TextView new_friend_name;
		@ViewInject(R.id.new_friend_role)
        public TextView new_friend_role;
		@ViewInject(R.id.new_friend_status)
        public TextView new_friend_status;
    }
	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		//view为null的时候初始化view。
		final NewFriendListEntity nfList = list.get(position);
        ViewHolder viewHolder = null;
        if (view == null) { 
                view = Utils.LoadXmlView(mContext, R.layout.new_friend_item_view); 
                viewHolder = new ViewHolder(); 
                ViewUtils.inject(viewHolder, view);
                view.setTag(viewHolder);
        }
        else{
                viewHolder = (ViewHolder)view.getTag();
        }
        ImageUtils.loadImage(Tools.getPhotoOption(), viewHolder.user_head_portrait, nfList.getUsericon(), null);
        viewHolder.new_friend_name.setText(nfList.getFriend_name());
        String role = "";
        if(nfList.getRole().equals("1")){
        	 role = "高手";
        }else{
        	 role = "金主";
        }
        viewHolder.new_friend_role.setText(role);
        // Status "1" means not yet added and shows the active "添加" button; any other status shows
        // the grey "已添加" label on a white background.
        if(nfList.getStatus().equals("1")){
        	viewHolder.new_friend_status.setText("添加");
        	viewHolder.new_friend_status.setTextColor(mContext.getResources().getColor(R.color.yellow_canary));
        	viewHolder.new_friend_status.setBackgroundResource(R.drawable.add_textview_bg_bk);
        }else{
        	viewHolder.new_friend_status.setText("已添加");
        	viewHolder.new_friend_status.setTextColor(mContext.getResources().getColor(R.color.gray_text));
        	viewHolder.new_friend_status.setBackgroundResource(R.color.white);
        }
        
        // The listener captures the text just set, so a refresh after a successful add turns the
        // button into a no-op.
        viewHolder.new_friend_status.setOnClickListener(getListener(viewHolder.new_friend_status.getText().toString(),nfList.getFid(),position));
        return view;
	}
	
	private View.OnClickListener getListener(final String text,final String fid,final int index){
        View.OnClickListener listener = new View.OnClickListener(){
            @Override
            public void onClick(View arg0) {
            	// Only a row still showing "添加" sends a request; a tap on "已添加" does nothing.
            	if(text.equals("添加")){
            		handleFriend(fid, "2", index);
            	}
            }
        };
        return listener;
}
	
	/**
	 * index is the adapter position captured at bind time, and the success branch writes status
	 * "2" to that entry.
	 */
	public void handleFriend(String fid,String status,final int index){
		showProgressDialog();
		// Handler on the main looper, so the dialog, list update and toast all run on the UI
		// thread whichever thread the task replies on.
		HttpNewFriendListTask task = new HttpNewFriendListTask(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				closeProgressDialog();
				HttpNewFriendListTask task = (HttpNewFriendListTask) msg.obj;
				// Code "1" means success; any other code shows the task's error message, and the
				// entry's status stays unchanged.
				if(task.getCode().equals("1")){
					
					list.get(index).setStatus("2");
					// Triggers a rebind, so the row switches to "已添加" and gets a listener that
					// ignores taps.
					NewFirendAdapter.this.notifyDataSetChanged();
				}else{
					Toast.makeText(mContext, task.getErrormsg(), Toast.LENGTH_SHORT).show();
				}
				
			}
		}, 1);
		// Both values are URL-encoded so characters such as '&' or spaces in fid cannot break the
		// query string.
		String getUrl = "http://open.service.example/api/app?module=user&do=handleFriend&fid=" + encodeParam(fid) + "&status=" + encodeParam(status);
		task.sendRequest(getUrl, 1, new String[] {}, new Object[] {}, null);
	}
	
	private static String encodeParam(String value) {
		try {
			// String.valueOf turns a null value into "null" before encoding; UTF-8 is always
			// available, so the catch only wraps a checked exception.
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
	
	protected void closeProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Creates a new cancellable dialog on each call, with a transparent window background so only
	 * the custom layout shows.
	 */
	protected void showProgressDialog() {
		progressDialog = new Dialog(mContext, R.style.progress_dialog);
		progressDialog.setContentView(R.layout.dialog);
		progressDialog.setCancelable(true);
		progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		progressDialog.show();
	}
	
}
