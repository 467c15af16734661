/*
 * Screen with one submit action that asks the server to open a live room for the logged-in user.
 * On success, the returned group id and live id are written into the stored user and saved back.
 * It then opens the live-room settings screen and closes itself. Any failure shows a toast
 * instead.
 */
package com.ixvonor.gushenjy.ui.user;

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
import com.ixvonor.gushenjy.entity.User;
import com.ixvonor.gushenjy.task.HttpUpdateInvestmentTask;
import com.ixvonor.gushenjy.ui.BaseActivity;

@ContentView(R.layout.user_direct_seeding_view)
public class UserDirectSeedingActivity extends BaseActivity {
	/*
	 * 标题栏
	 */
	@ViewInject(R.id.title_back)
	ImageView title_back;
	@ViewInject(R.id.title_name)
	TextView title_name;
	
	@ViewInject(R.id.uds_select_left_text)
	TextView uds_select_left_text;
	@ViewInject(R.id.uds_select_left_xx)
	View uds_select_left_xx;
	@ViewInject(R.id.uds_select_rigth_text)
	TextView uds_select_rigth_text;
	@ViewInject(R.id.uds_select_rigth_xx)
	View uds_select_rigth_xx;
	
	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		initTitle();
	}
	
	private void initTitle() {
		title_back.setImageResource(R.drawable.back_img);
		title_name.setText("开通直播室");
	}
	
	/**
	 * The back icon and the submit button are both wired here through the annotation, not through
	 * a listener in initTitle.
	 */
	@OnClick(value = {R.id.title_back, R.id.user_direct_submit})
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.user_direct_submit:
			applyLive(FileManagement.getUser().getUserid());
			break;
		}
	}

	@Override
	public void releaseMemory() {
	}
	
	public void applyLive(String user_id) {
		showProgressDialog();
		HttpUpdateInvestmentTask userTask = new HttpUpdateInvestmentTask(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				closeProgressDialog();
				HttpUpdateInvestmentTask task = (HttpUpdateInvestmentTask) msg.obj;
				// A null code together with a null error message is treated as no response at all.
				if (task.getCode() == null && task.getErrormsg() == null) {
        			showShortToast("请检查网络");
				} else if (task.getCode() != null && task.getCode().equals("1")) {
					showShortToast("开通成功");
					// The stored user is fetched, updated and written back through setUser, so
					// later screens read the new group id and live id.
					User user = FileManagement.getUser();
					user.setGroupid(task.getGroupid());
					user.setLive_id(task.getLive_id());
					FileManagement.setUser(user);
					openActivity(UserDirectSetActivity.class);
					// Closing after opening the settings screen means going back from there does
					// not return to this submit screen.
					finish();
				} else {
					String error = "请检查网络";
					// A null or empty message keeps the generic network text.
					if (task.getErrormsg() != null && !task.getErrormsg().equals("")) {
						error = task.getErrormsg();
					}
					showShortToast(error);
				}
			};
		}, 1);
		userTask.sendRequest("http://open.app-host.example/api/app?module=user&do=applyLive&user_id=" + user_id, 1, new String[] {}, new Object[] {}, null);
	}
}
