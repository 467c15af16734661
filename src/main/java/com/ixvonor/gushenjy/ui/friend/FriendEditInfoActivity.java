/*
 * Edits the settings of one friend, whose id and name come from the starting intent: rename the
 * display text, toggle blocking, open a report screen or delete the friend. Clicks go through one
 * annotated handler. Blocking and deleting first ask for confirmation in a dialog whose buttons
 * are handled by two listeners, while unblocking runs at once. Each server call shows a progress
 * dialog, sends a query URL through HttpFriendDetailTask and handles the reply on a main-looper
 * Handler. The block switch image and isBlack change before the reply and are set back when it
 * reports failure.
 */
package com.ixvonor.gushenjy.ui.friend;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.task.HttpFriendDetailTask;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.utils.MyAlertdialogUtil;

/**
 * 好友资料编辑
 */
@ContentView(R.layout.friend_edit_info_view)
public class FriendEditInfoActivity extends BaseActivity{
	@ViewInject(R.id.title_back)
	ImageView title_back;
	@ViewInject(R.id.title_name)
	TextView title_name;
	@ViewInject(R.id.friend_edit_info_text)
	TextView friend_edit_info_text;
	@ViewInject(R.id.friend_edit_info_isblack)
	ImageView friend_edit_info_isblack;
	/**
	 * State of the block switch; it starts false, so the first tap on the switch asks to block.
	 */
	private boolean isBlack=false;
	private String friend_id;
	private String friend_name;
	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		// Both extras are read before initTitle, which shows friend_name.
		friend_id = getIntent().getStringExtra("friend_id");
		friend_name = getIntent().getStringExtra("friend_name");
		initTitle();
	}

	private void initTitle() {
		title_back.setImageResource(R.drawable.back_img);
		title_name.setText("资料设置");
		friend_edit_info_text.setText(friend_name);
	}
	@OnClick({R.id.title_back,R.id.friend_edit_info_text,R.id.friend_edit_info_isblack,R.id.friend_edit_report_layout,R.id.friend_info_submit})
	private void onClick(View view){
		switch (view.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.friend_edit_info_text:
			Bundle bundle = new Bundle();
			// Opens the rename screen for a result; onActivityResult copies the text it returns.
			openActivityResult(FriendEditInfoNameActivity.class);
			break;
		case R.id.friend_edit_info_isblack:
			// Unblocking needs no confirmation: the switch flips at once, and delFriendBlack flips
			// it back if the server refuses.
			if(isBlack){
				friend_edit_info_isblack.setImageResource(R.drawable.open_no);
				isBlack = false;
				delFriendBlack(FileManagement.getUser().getUserid(),friend_id);
			}else{
				MyAlertdialogUtil.showAlertWindow(this, "确定要加入黑名单吗？", clickListener);
				
			}
			break;
		case R.id.friend_edit_report_layout:
			openActivity(FriendEditInfoReportActivity.class);
			break;
		case R.id.friend_info_submit:
			MyAlertdialogUtil.showAlertWindow(this, "确定要删除该好友吗？", deteleFriendListener);
			break;
		}
	}
	/**
	 * Delete confirmation: the cancel text only closes the dialog, and the confirm text sends
	 * delFriend with the friend id first and the user's id second, matching its parameters, then
	 * closes it.
	 */
	View.OnClickListener deteleFriendListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.closeTextView:
				MyAlertdialogUtil.close();
				break;
			case R.id.submitTextView:
				delFriend(friend_id,FileManagement.getUser().getUserid());
				MyAlertdialogUtil.close();
			}
		}
	};
	/**
	 * Block confirmation: on confirm the switch shows as on and isBlack is set before
	 * addFriend2Black runs, which undoes both unless the reply is a success.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.closeTextView:
				MyAlertdialogUtil.close();
				break;
			case R.id.submitTextView:
				friend_edit_info_isblack.setImageResource(R.drawable.open_yes);
				isBlack = true;
				addFriend2Black(FileManagement.getUser().getUserid(),friend_id);
				MyAlertdialogUtil.close();
			}
		}
	};
	@Override
	public void releaseMemory() {
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Only a RESULT_OK reply carries the content extra; a cancelled rename leaves the text
			// unchanged.
			if(resultCode==RESULT_OK){
				friend_edit_info_text.setText(data.getStringExtra("content"));
			}
	}
	/**
	 * 删除好友
	 *(好友id，用户id)
	 */
	 public void delFriend(String friend_id,String owner_id){
		 	showProgressDialog();
	        // The reply is handled on the main looper so toasts and views are touched from the UI
	        // thread; msg.obj carries the finished task.
	        HttpFriendDetailTask task = new HttpFriendDetailTask(new Handler(Looper.getMainLooper()){
	            @Override
	            public void handleMessage(Message msg) {
	                super.handleMessage(msg);
	    			closeProgressDialog();
	                HttpFriendDetailTask task = (HttpFriendDetailTask)msg.obj;
	                // Both code and errormsg null is treated as no response. Code "1" is success.
	                // Otherwise the server message is shown, or the network hint when that message
	                // is empty.
	                if( task.getCode()==null && task.getErrormsg()==null){
	                	showShortToast("请检查网络");
	                }else{
	                    if(task.getCode().equals("1")){
	                    	showShortToast("删除成功");
	                    }else{
	                    	showShortToast(task.getErrormsg().equals("")?"请检查网络":task.getErrormsg()+"");
	                    }
	                }
	            }
	        },1);
	        task.sendRequest("http://api.example/api/app?module=user&do=delFriend&friend_id="+friend_id+"&owner_id="+owner_id,1, new String[0], new Object[0], null);
	 }
	 /**
		 * 黑名单操作请求
		 * (用户id，好友id)
		 */
		 public void addFriend2Black(String login_user_id,String block_user_id){
			 	showProgressDialog();
		        HttpFriendDetailTask task = new HttpFriendDetailTask(new Handler(Looper.getMainLooper()){
		            @Override
		            public void handleMessage(Message msg) {
		                super.handleMessage(msg);
		    			closeProgressDialog();
		                HttpFriendDetailTask task = (HttpFriendDetailTask)msg.obj;
		                // Same reading as delFriend, but every failure also turns the switch back
		                // off and clears isBlack.
		                if( task.getCode()==null && task.getErrormsg()==null){
		                	friend_edit_info_isblack.setImageResource(R.drawable.open_no);
		                	isBlack = false;
		                	showShortToast("请检查网络");
		                }else{
		                    if(task.getCode().equals("1")){
		                    	showShortToast("加入黑名单成功");
		                    }else{
		                    	friend_edit_info_isblack.setImageResource(R.drawable.open_no);
		                    	isBlack = false;
		                    	showShortToast(task.getErrormsg().equals("")?"请检查网络":task.getErrormsg()+"");
		                    }
		                }
		            }
		        },1);
		        task.sendRequest("http://api.example/api/app?module=user&do=addFriend2Black&login_user_id="+login_user_id+"&block_user_id="+block_user_id,1, new String[0], new Object[0], null);
		 }
		 /**
		 * 解除黑名单请求
		 * (用户id，好友id)
		 */
		 public void delFriendBlack(String login_user_id,String block_user_id){
			 	showProgressDialog();
		        HttpFriendDetailTask task = new HttpFriendDetailTask(new Handler(Looper.getMainLooper()){
		            @Override
		            public void handleMessage(Message msg) {
		                super.handleMessage(msg);
		    			closeProgressDialog();
		                HttpFriendDetailTask task = (HttpFriendDetailTask)msg.obj;
		                // Here a null code also counts as failure, and a null or empty errormsg
		                // falls back to the network hint; any failure sets the switch back to
		                // blocked.
		                if( task.getCode()!=null && task.getCode().equals("1")){
		                	showShortToast("解除黑名单成功");
		                }else{
		                	friend_edit_info_isblack.setImageResource(R.drawable.open_yes);
		                	isBlack = true;
		                	showShortToast(task.getErrormsg()==null||task.getErrormsg().equals("")?"请检查网络":task.getErrormsg()+"");
		                }
		            }
		        },1);
		        task.sendRequest("http://api.example/api/app?module=user&do=delFriendBlack&login_user_id="+login_user_id+"&block_user_id="+block_user_id,1, new String[0], new Object[0], null);
		 }
}
