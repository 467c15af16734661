/*
 * Shows the logged-in user's VIP status, name, role and dates, and opens a payment screen from the
 * submit button. The avatar is loaded once at creation, while the VIP record is fetched again on
 * every resume through getMyVipInfo. The reply handler on the main looper passes the first
 * returned record to initData, which fills the views. The status text that initData writes is what
 * the submit button forwards to the payment screen.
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
import com.ixvonor.gushenjy.entity.MyVipEntity;
import com.ixvonor.gushenjy.task.HttpMyVipTask;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.utils.ImageUtils;
import com.ixvonor.gushenjy.utils.TimeFormat;
import com.ixvonor.gushenjy.utils.Tools;
import com.ixvonor.gushenjy.widget.RoundImageView;

import java.util.ArrayList;

@ContentView(R.layout.user_vip_view)
public class UserMyVipActivity extends BaseActivity {
	@ViewInject(R.id.title_back)
	ImageView title_back;
	@ViewInject(R.id.title_name)
	TextView title_name;
	@ViewInject(R.id.user_head_portrait)
	RoundImageView user_head_portrait;
	@ViewInject(R.id.user_vip_img)
	ImageView user_vip_img;
	@ViewInject(R.id.user_vip_status)
	TextView user_vip_status;
	@ViewInject(R.id.user_vip_name)
	TextView user_vip_name;
	@ViewInject(R.id.user_vip_role)
	TextView user_vip_role;
	@ViewInject(R.id.user_vip_begin_time)
	TextView user_vip_begin_time;
	@ViewInject(R.id.user_vip_end_time)
	TextView user_vip_end_time;

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		initTitle();
	}

	private void initTitle() {
		title_back.setImageResource(R.drawable.back_img);
		title_name.setText("我的VIP");
		// FileManagement.getUser() is read without a null check here, in onResume and in initData,
		// so the screen expects a logged-in user.
		ImageUtils.loadImage(Tools.getPhotoOption(), user_head_portrait,
				FileManagement.getUser().getUsericon(), null);
	}

	@OnClick({ R.id.user_vip_submit, R.id.title_back })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.user_vip_submit:
			Bundle bundle = new Bundle();
			// Forwards the status line as displayed; before the first reply fills it, this is the
			// layout's initial text.
			bundle.putString("status", user_vip_status.getText().toString());
			openActivity(UserMyVipPaymentActivity.class, bundle);
			break;
		case R.id.title_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void releaseMemory() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetching on each resume refreshes the status after returning from the payment screen.
		getMyVipInfo(FileManagement.getUser().getUserid());
	}

	/**
	 * 获取我的vip
	 */
	public void getMyVipInfo(String user_id) {
		showProgressDialog();
		HttpMyVipTask task = new HttpMyVipTask(new Handler(
				Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				closeProgressDialog();
				HttpMyVipTask task = (HttpMyVipTask) msg.obj;
				// Comparing from the literal side means a null code goes to the error branch
				// instead of throwing.
				if ("1".equals(task.getCode())) {
					ArrayList<MyVipEntity> freeList = task.getMyVipList();
					// Only the first record is used, and an empty list leaves the views unchanged.
					if (freeList.size() > 0) {
						initData(freeList.get(0));
					}
				} else {
					showShortToast(task.getErrormsg());
				}
			}
		}, 1);
		task.sendRequest(
				"http://open.service.example/api/app?module=user&do=getMyVipInfo"
						+ "&user_id=" + user_id, 1, new String[0],
				new Object[0], null);
	}

	private void initData(MyVipEntity myVipEntity) {
		// end_time is formatted as a full date-time and passed to TimeFormat.isVip, whose answer
		// picks the active or expired message and whether the VIP badge shows.
		if (TimeFormat.isVip(TimeFormat.timeStamp2Date(
				myVipEntity.getEnd_time(), "yyyy-MM-dd HH:mm:ss"))) {
			user_vip_status.setText("您已开通VIP服务");
			user_vip_img.setVisibility(View.VISIBLE);
		} else {
			user_vip_status.setText("您的VIP服务已经到期");
			user_vip_img.setVisibility(View.GONE);
		}
		user_vip_name.setText(FileManagement.getUser().getUsername());
		// Role "2" gets one label and any other role value gets the other.
		if (FileManagement.getUser().getRole().equals("2")) {
			user_vip_role.setText("金主");
		} else {
			user_vip_role.setText("高手");
		}
		user_vip_begin_time.setText(TimeFormat.timeStamp2Date(
				myVipEntity.getEnd_time(), "yyyy-MM-dd"));
		user_vip_end_time.setText(TimeFormat.timeStamp2Date(
				myVipEntity.getEnd_time(), "yyyy-MM-dd"));
	}
}
