/*
 * Loads one cooperation post by the "id" extra and fills the type, subject, date and content views
 * from the first entry of the reply. The title menu hands those same fields to
 * UserPublishCoopActivity with "isWho" set to "xg" and closes this screen. It does so only once
 * the detail list holds data.
 */
package com.ixvonor.gushenjy.ui.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.entity.CoopDetailEntity;
import com.ixvonor.gushenjy.task.HttpCoopDetailTask;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.utils.TimeFormat;

import java.util.ArrayList;

@ContentView(R.layout.user_release_detail_view)
public class UserReleaseDetailActivity extends BaseActivity {

	@ViewInject(R.id.title_back)
	ImageView title_back;
	@ViewInject(R.id.title_name)
	TextView title_name;
	@ViewInject(R.id.title_meun)
	TextView title_meun;

	@ViewInject(R.id.urdv_pattern)
	TextView urdv_pattern;
	@ViewInject(R.id.urdv_title)
	TextView urdv_title;
	@ViewInject(R.id.urdv_time)
	TextView urdv_time;
	@ViewInject(R.id.urdv_content)
	TextView urdv_content;
	/**
	 * Starts empty so the menu guard can tell whether the detail has arrived; on success the
	 * reply's list replaces it wholesale.
	 */
	private ArrayList<CoopDetailEntity> list = new ArrayList<>();

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		initTitle();
		// getStringExtra returns null if the caller put no "id" in the intent.
		getCoopDetail(getIntent().getStringExtra("id"));
	}

	private void initTitle() {
		title_back.setImageResource(R.drawable.back_img);
		title_name.setText("合作详情");
		title_meun.setText("修改");
		title_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				UserReleaseDetailActivity.this.finish();
			}
		});
		title_meun.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// details not loaded yet
				if (list == null || list.isEmpty()) {
					return;
				}
				Bundle bundle = new Bundle();
				bundle.putString("isWho", "xg");
				// Every field passed comes from element 0, the same entry shown on screen.
				bundle.putString("id", list.get(0).getCoop_id());
				bundle.putString("type", list.get(0).getType());
				bundle.putString("subject", list.get(0).getSubject());
				bundle.putString("content", list.get(0).getContent());
				openActivity(UserPublishCoopActivity.class, bundle);
				// This screen closes as the edit screen opens, so going back from the edit screen
				// skips the detail.
				UserReleaseDetailActivity.this.finish();
			}
		});
	}

	@Override
	public void releaseMemory() {

	}

	/**
	 * Fetches the detail for coop_id; the reply handler runs on the main looper and closes the
	 * progress dialog before any branch.
	 */
	public void getCoopDetail(String coop_id) {
		showProgressDialog();
		HttpCoopDetailTask task = new HttpCoopDetailTask(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				closeProgressDialog();
				HttpCoopDetailTask task = (HttpCoopDetailTask) msg.obj;
				if (task.getCode() == null && task.getErrormsg() == null) {
					showShortToast("请检查网络");
				} else {
					if ("1".equals(task.getCode())) {
						// Only element 0 is shown; e.g. a reply with two entries displays the
						// first one.
						list = task.getCoopDetailList();
						urdv_pattern.setText(list.get(0).getType());
						urdv_title.setText(list.get(0).getSubject());
						urdv_time.setText(
								TimeFormat.timeStamp2Date(list.get(0).getCreate_time(), "yyyy-MM-dd"));
						urdv_content.setText(list.get(0).getContent());
					} else {
						String error = "";
						if (task.getErrormsg() == null || task.getErrormsg().equals("")) {
							error = "请检查网络";
						} else {
							error = task.getErrormsg();
						}
						showShortToast(error);
					}
				}
			}
		}, 1);
		task.sendRequest(
				"http://backend.example/api/app?module=user&do=getCoopDetail&coop_id=" + coop_id, 1,
				new String[] {}, new Object[] {}, null);
	}
}
