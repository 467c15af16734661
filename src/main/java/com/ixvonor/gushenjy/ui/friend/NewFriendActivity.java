/*
 * Shows the signed-in user's pending friend requests. Setup sets the title, starts an HTTP request
 * for the request list, and binds an adapter to the shared list. The response is handled on the
 * main looper, and on success it replaces the list contents in place and refreshes the adapter.
 */
package com.ixvonor.gushenjy.ui.friend;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.adapter.NewFirendAdapter;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.entity.NewFriendListEntity;
import com.ixvonor.gushenjy.task.HttpNewFriendListTask;
import com.ixvonor.gushenjy.ui.BaseActivity;

import java.util.ArrayList;

@ContentView(R.layout.new_friend_view)
public class NewFriendActivity extends BaseActivity {
	@ViewInject(R.id.title_back)
	ImageView title_back;
	@ViewInject(R.id.title_name)
	TextView title_name;
	@ViewInject(R.id.new_friend_list)
	ListView new_friend_list;
	private NewFirendAdapter adapter;
	/**
	 * This one instance is handed to the adapter, so later updates must change it in place rather
	 * than replace it.
	 */
	private ArrayList<NewFriendListEntity> list = new ArrayList<NewFriendListEntity>();

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		initTitle();
		// Requires a signed-in user, because getUser() is dereferenced directly.
		getNewFriendApplyList(FileManagement.getUser().getUserid());
		// Runs after the request is sent but still in time. The response handler uses the main
		// looper, so messages sent to it are handled only after this main-thread method returns
		// and the adapter exists.
		initAdapter();
	}

	private void initAdapter() {
		adapter = new NewFirendAdapter(this, list);
		new_friend_list.setAdapter(adapter);
		adapter.notifyDataSetChanged();

	}

	private void initTitle() {
		title_back.setImageResource(R.drawable.back_img);
		title_name.setText("新的朋友");
	}

	@OnClick({ R.id.title_back })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		}
	}

	@Override
	public void releaseMemory() {

	}

	// 获取新的好友申请
	public void getNewFriendApplyList(String user_id) {
		showProgressDialog();
		HttpNewFriendListTask newFriendListTask = new HttpNewFriendListTask(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				closeProgressDialog();
				HttpNewFriendListTask newFriendListTask = (HttpNewFriendListTask) msg.obj;
				// When both the code and the error message are null, the request got no usable
				// reply, and a network hint is shown.
				if (newFriendListTask.getCode() == null && newFriendListTask.getErrormsg() == null) {
					showShortToast("请检查网络");
				} else if ("1".equals(newFriendListTask.getCode())) {
					// Clearing and refilling the same list keeps the adapter's reference valid. A
					// successful empty result empties the view.
					list.clear();
					list.addAll(newFriendListTask.getDataList());
					adapter.notifyDataSetChanged();
				} else {
					String errormsg = "";
					// Any other code shows the server's message, or the network hint if that
					// message is null or empty.
					if (newFriendListTask.getErrormsg() == null || newFriendListTask.getErrormsg().equals("")) {
						errormsg = "请检查网络";
					} else {
						errormsg = newFriendListTask.getErrormsg();
					}
					showShortToast(errormsg);
				}
			}
		}, 1);
		newFriendListTask.sendRequest("http://open.app.example/api/app?module=user&do=getNewFriendApplyList&user_id=" + user_id, 1, new String[] {}, new Object[] {}, null);

	}
}
