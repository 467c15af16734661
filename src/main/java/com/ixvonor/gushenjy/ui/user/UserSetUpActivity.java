/*
 * Settings screen that shows the current cache size, opens the notification and other settings
 * screens, and asks for confirmation before clearing the cache or logging out. Both confirmations
 * go through the shared alert dialog helper, and each has its own listener that tells the dialog's
 * close button from its submit button by view id. Logging out removes the stored user, switches
 * the home page, closes the dialog and starts the IM logout. It then sends an ordered broadcast
 * marked "exit" and finishes the activity.
 */
package com.ixvonor.gushenjy.ui.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.app.DataCleanManager;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.ui.HomePageUI;
import com.ixvonor.gushenjy.ui.tidings.LoginSampleHelper;
import com.ixvonor.gushenjy.utils.InitImKit;
import com.ixvonor.gushenjy.utils.MyAlertdialogUtil;

@ContentView(R.layout.user_set_up_view)
public class UserSetUpActivity extends BaseActivity {

	@ViewInject(R.id.title_name)
	 TextView title_name_one;
	@ViewInject(R.id.title_back) 
	 ImageView title_back_one;
	
	@ViewInject(R.id.user_set_up_size)
	 TextView user_set_up_size; //缓存大小
	
	Dialog dia;
	@Override
	public void onPreOnCreate(Bundle arg0) {
		initTitle();
		//跟IM连接的东西
		InitImKit.getInitImKit(this);
		
		// Reading the cache size can throw. If it does, the label keeps its layout text and the
		// exception is only printed.
		try {
			String size=DataCleanManager.getTotalCacheSize(this);
			user_set_up_size.setText(size);
		} catch (Exception e) {
			e.printStackTrace();
		} 
		
	}
	private void initTitle() {
		title_name_one.setText("设置");
		title_back_one.setImageResource(R.drawable.back_img);
	}
	/**
	 * All five clickable rows share this handler. The cache and logout rows both open the same
	 * dialog helper and differ only in prompt text and listener.
	 */
	@OnClick({R.id.title_back,R.id.user_set_up_msg_layout,R.id.user_set_up_bz_layout,R.id.usuz_delete_layout,R.id.usuv_cancellation})
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.user_set_up_msg_layout:
			openActivity(UserSetUpMsgActivity.class); //消息通知类
			break;
		case R.id.user_set_up_bz_layout:
			openActivity(UserSetBzActivity.class);
			break;
		case R.id.usuz_delete_layout:
			MyAlertdialogUtil.showAlertWindow(this, "确定要清理缓存吗?", clickListener);
			break;
		case R.id.usuv_cancellation:
			MyAlertdialogUtil.showAlertWindow(this, "确定要注销登录吗?", clickListener1);
			break;
		}
	}
	
	@Override
	public void releaseMemory() {
		
	}
	/**
	 * Listener for the cache-clearing dialog. Any id other than the close and submit buttons is
	 * ignored, and the dialog stays open.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) { 
			switch (arg0.getId()) {
			case R.id.closeTextView:
				MyAlertdialogUtil.close();
				break;
			case R.id.submitTextView:
				// The size is read again after a successful clear, so the label shows whatever
				// cache remains. On a failed clear or an exception the label keeps its old value.
				try {
					boolean bt=DataCleanManager.clearAllCache(UserSetUpActivity.this);  
					if(bt){
						String size=DataCleanManager.getTotalCacheSize(UserSetUpActivity.this);
						user_set_up_size.setText(size);
						showShortToast("缓存清除成功");
					}else{
						showShortToast("缓存清除失败");
					}
				} catch (Exception e) {
					e.printStackTrace();
				} 
				// Placed after the try block, so the dialog closes whether clearing succeeded,
				// failed or threw.
				MyAlertdialogUtil.close();
				
				break;
 
			}
	 	}
	};
	/**
	 * Listener for the logout dialog, with the same id dispatch as the cache listener.
	 */
	View.OnClickListener clickListener1 = new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) { 
			switch (arg0.getId()) {
			case R.id.closeTextView:
				MyAlertdialogUtil.close();
				break;
			case R.id.submitTextView:
				FileManagement.removeUser();  // 注销用户
				HomePageUI.getInstans.clickOne();
				MyAlertdialogUtil.close();
				
				Intent intent = new Intent(); 
				// Receivers registered for this action can read the "isWho" extra to learn that
				// the user exited.
				intent.setAction("com.xx.jeff");
				intent.putExtra("isWho", "exit");
				//IM退出
				LoginSampleHelper.getInstance().getIMKit().getLoginService().logout(new IWxCallback() {
					
					@Override
					public void onSuccess(Object... arg0) {
						InitImKit.saveIdPasswordToLocal(UserSetUpActivity.this,"","");
					}
					
					@Override
					public void onProgress(int arg0) {
						
					}
					
					@Override
					public void onError(int arg0, String arg1) {
						
					}
				});
				
				// The broadcast is sent and the activity finishes right after the logout request
				// is issued, without waiting for its callback.
				sendOrderedBroadcast(intent, null);
				finish();
				
				break;
 
			}
	 	}
	};
	
}
