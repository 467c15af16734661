/*
 * Lists the current user's blacklist in pages, with pull-to-refresh and pull-to-load-more.
 * onPreOnCreate sends the first request and then builds the pull layout, list view and adapter.
 * The response Handler appends each batch to blackList and notifies the adapter. Refresh clears
 * blackList and resets page before requesting again, while load-more advances page and appends the
 * next batch, so page and blackList are shared between the refresh listener and the response
 * callback.
 */
package com.ixvonor.gushenjy.ui.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.adapter.FridenBlackAdapter;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.entity.FriendBlackEntity;
import com.ixvonor.gushenjy.task.HttpFocusBlackListTask;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.widget.PullToRefreshLayout;
import com.ixvonor.gushenjy.widget.PullableListView;

import java.util.ArrayList;

@ContentView(R.layout.friend_black_view)
public class UserDirectBlackActivity extends BaseActivity {
	
	/**
	 * 标题栏
	 */
	@ViewInject(R.id.title_back)
	ImageView title_back;
	@ViewInject(R.id.title_name)
	TextView title_name;
	private boolean isFirstIn = false;
	/**
	 * 下拉刷新 
	 */
	private PullToRefreshLayout ptrl;
	
	/**
	 * listView
	 */
	private PullableListView listView;
	/**
	 * Counts load-more steps, with 0 being the first batch; it is reset to 0 on refresh.
	 */
	private int page = 0;
	private int pagesize = 10;
	private ArrayList<FriendBlackEntity> blackList = new ArrayList<FriendBlackEntity>();
	private FridenBlackAdapter adapter;
	
	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		initTitle();
		// Sent before initListView creates the adapter, so the callback's notifyDataSetChanged
		// depends on the response arriving after initListView has run.
		getMyBlackList(FileManagement.getUser().getUserid(), new StringBuilder(String.valueOf(page)).toString(), new StringBuilder(String.valueOf(pagesize)).toString());
		ptrl = ((PullToRefreshLayout) findViewById(R.id.refresh_view));
		ptrl.setOnRefreshListener(new HomePageRefreshListener());
		listView = (PullableListView) findViewById(R.id.content_view);
		initListView();
	}
	
	private void initTitle() {
		title_back.setImageResource(R.drawable.back_img);
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		title_name.setText("黑名单");
	}
	
	/*
	 * 初始化listView
	 */
	private void initListView() {
		adapter = new FridenBlackAdapter(this, blackList);
		listView.setAdapter(adapter);
		// Taps on rows are accepted but trigger nothing.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});
	}

	@Override
	public void releaseMemory() {
	}
	
	public void getMyBlackList(String user_id, String page, String pagesize) {
		showProgressDialog();
		HttpFocusBlackListTask userTask = new HttpFocusBlackListTask(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				closeProgressDialog();
				HttpFocusBlackListTask task = (HttpFocusBlackListTask) msg.obj;
				if (task.getCode() == null && task.getErrormsg() == null) {
        			showShortToast("请检查网络");
				} else if (task.getCode().equals("1")) {
					// Results are appended without clearing, which load-more depends on; refresh
					// clears the list itself before it requests.
					blackList.addAll(task.getDataList());
					adapter.notifyDataSetChanged();
				} else {
					String error = "请检查网络";
					if (!task.getErrormsg().equals("")) {
						error = task.getErrormsg();
					}
					showShortToast(error);
				}
			};
		}, 1);
		// The values are concatenated into the query string without encoding.
		userTask.sendRequest("http://open.app-host.example/api/app?module=user&do=getMyBlackList&user_id=" + user_id + "&page=" + page + "&pagesize=" + pagesize, 1, new String[] {}, new Object[] {}, null);
	}
	
	public class HomePageRefreshListener implements PullToRefreshLayout.OnRefreshListener {
		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// new Handler() binds to the looper of the calling thread; the 1000 ms delay holds the
			// pull indicator before the reload starts.
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// Clearing before the request leaves the list empty until the response
					// arrives.
					blackList.clear();
					page = 0;
					getMyBlackList(FileManagement.getUser().getUserid(), new StringBuilder(String.valueOf(page)).toString(), new StringBuilder(String.valueOf(pagesize)).toString());
					// The indicator is closed as soon as the request is sent, not when the
					// response comes back.
					pullToRefreshLayout.refreshFinish(0);
				}
			}.sendEmptyMessageDelayed(0, 1000);
		}

		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// page is incremented and then multiplied by pagesize. With pagesize 10 the
					// first load-more sends 10 and the second sends 20, where the first load sent
					// 0.
					getMyBlackList(FileManagement.getUser().getUserid(), new StringBuilder(String.valueOf(++page * pagesize)).toString(), new StringBuilder(String.valueOf(pagesize)).toString());
					pullToRefreshLayout.loadmoreFinish(0);
				}
			}.sendEmptyMessageDelayed(0, 1000);
		}
	}
}
