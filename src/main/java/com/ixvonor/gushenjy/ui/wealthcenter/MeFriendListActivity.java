/*
 * Loads the user's friend list into a one-line list. Tapping a row returns that friend as a Friend
 * with id and name, plus the caller's own code extra echoed back. The friends list and the adapter
 * are filled in the same order, so a row's position indexes friends directly. It reuses the
 * messages layout with its empty view relabelled.
 */
package com.ixvonor.gushenjy.ui.wealthcenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.app.vo.Friend;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.entity.FriendList2Entity;
import com.ixvonor.gushenjy.task.HttpFriendList2Task;
import com.ixvonor.gushenjy.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one of my friends: returns extra "code" (as given) and the friend as "entity".
 */
@ContentView(R.layout.tidings_view)
public class MeFriendListActivity extends BaseActivity {

	@ViewInject(R.id.title_name)
	TextView title_name;
	@ViewInject(R.id.tidings_list)
	ListView tidings_list;
	@ViewInject(R.id.tidings_empty)
	TextView tidings_empty;

	/**
	 * The adapter's rows mirror this list by index.
	 */
	private final List<FriendList2Entity> friends = new ArrayList<FriendList2Entity>();

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		title_name.setText("选择好友");
		tidings_empty.setText("暂无好友");
		tidings_list.setEmptyView(tidings_empty);
		// Final so that the request handler can add names after the reply arrives.
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		tidings_list.setAdapter(adapter);
		tidings_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Friend friend = new Friend();
				friend.setUser_id(friends.get(position).getFriend_id());
				friend.setUser_name(friends.get(position).getFriend_name());
				// The caller's code extra goes back unchanged, so a caller can tell which request
				// this answer belongs to.
				setResult(RESULT_OK, new Intent().putExtra("code", getIntent().getStringExtra("code")).putExtra("entity", friend));
				finish();
			}
		});
		showProgressDialog();
		HttpFriendList2Task task = new HttpFriendList2Task(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				closeProgressDialog();
				HttpFriendList2Task task = (HttpFriendList2Task) msg.obj;
				// Neither code nor errormsg means no answer. A code other than "1" silently leaves
				// the list empty, which shows "暂无好友".
				if (task.getCode() == null && task.getErrormsg() == null) {
					showShortToast("请检查网络");
				} else if ("1".equals(task.getCode())) {
					friends.addAll(task.getDataList());
					for (FriendList2Entity f : friends) {
						adapter.add(f.getFriend_name());
					}
				}
			}
		}, 1);
		// The user id is in the query string, so the key and value arrays are empty.
		task.sendRequest("http://api.service-host.example/api/app?module=user&do=getFriendList&user_id="
				+ FileManagement.getUser().getUserid(), 1, new String[0], new Object[0], null);
	}

	@OnClick(R.id.title_back)
	public void onClick(View v) {
		finish();
	}

	@Override
	public void releaseMemory() {
	}
}
