/*
 * Shows the user's blacklist in a pull-to-refresh list, fetched a block at a time from the
 * getMyBlackList endpoint. onPreOnCreate sends the first request, then wires up the refresh layout
 * and the list. Each reply is appended to blackList, which the adapter received at construction
 * and redraws on notify. Pull-down clears the list and fetches from 0 again, while pull-up
 * advances page and asks for the next block; both act after a one-second Handler delay.
 */
package com.ixvonor.gushenjy.ui.friend;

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
import com.ixvonor.gushenjy.widget.PullableListViewNotSlide;

import java.util.ArrayList;

@ContentView(R.layout.friend_black_view)
public class FriendBlackActivity extends BaseActivity {
	@ViewInject(R.id.title_back)
	ImageView title_back;
	@ViewInject(R.id.title_name)
	TextView title_name;
	private PullableListViewNotSlide listView;
	private PullToRefreshLayout ptrl;
	private FridenBlackAdapter adapter;
	private boolean isFirstIn = false;
	/**
	 * Count of load-more steps since the last refresh; onLoadMore turns it into a row offset
	 * before sending it.
	 */
	private int page = 0;
	private int pagesize = 10;
	/**
	 * Held by the adapter as well; replies append here and refresh clears it, so the list grows
	 * across load-more calls.
	 */
	private ArrayList<FriendBlackEntity> blackList = new ArrayList<FriendBlackEntity>();

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		initTitle();
		getMyBlackList(FileManagement.getUser().getUserid(),
				page + "", pagesize + "");
		ptrl = (PullToRefreshLayout) this.findViewById(R.id.refresh_view);
		ptrl.setOnRefreshListener(new HomePageRefreshListener());
		listView = (PullableListViewNotSlide) this.findViewById(R.id.content_view);
		initListView();
		

	}
	private void initTitle() {
		title_back.setImageResource(R.drawable.back_img);
		title_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				FriendBlackActivity.this.finish();
			}
		});
		title_name.setText("黑名单");
	}

	private void initListView(){
		
		adapter = new FridenBlackAdapter(this, blackList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				

			}
		});
		
	}

	@Override
	public void releaseMemory() {
	}
	
	/**
	 * Shows a progress dialog, then sends a URL with the user id, page and pagesize in its query
	 * string; the reply is handled on the main looper.
	 */
	public void getMyBlackList(String user_id,String page,
			String pagesize) {
		this.showProgressDialog();
		HttpFocusBlackListTask httpTask = new HttpFocusBlackListTask(new Handler(
				Looper.getMainLooper()) { 
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				FriendBlackActivity.this.closeProgressDialog();
				HttpFocusBlackListTask task = (HttpFocusBlackListTask) msg.obj;
				// Code 1 appends the returned entries; any other code shows the server's message,
				// or a network hint when that message is null or empty; a reply with neither code
				// nor message also shows the network hint.
				if (task.getCode() != null || task.getErrormsg() != null) {

					if("1".equals(task.getCode())){
						blackList.addAll(task.getDataList());
						adapter.notifyDataSetChanged();
					}else{
						FriendBlackActivity.this.showShortToast(task.getErrormsg() == null || task.getErrormsg().equals("")?"请检查网络":task.getErrormsg());
					}

				}else{
					FriendBlackActivity.this.showShortToast("请检查网络");
				}
			}
		}, 1);

		String url = "http://open.api.example/api/app?module=user&do=getMyBlackList"
				+"&user_id=" + user_id+"&page="+page+"&pagesize="+pagesize;
		httpTask.sendRequest(url, 1,
				new String[] {}, new Object[] {}, null);

	}
	public class HomePageRefreshListener implements PullToRefreshLayout.OnRefreshListener {

		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			new Handler() {
				@Override
				public void handleMessage(Message msg) {


					// Clearing first is needed because getMyBlackList appends rather than
					// replaces.
					blackList.clear();
					adapter.notifyDataSetChanged();
					page = 0;
					getMyBlackList(FileManagement.getUser().getUserid(),
							page + "", pagesize + "");
					
					// The refresh indicator is finished as soon as the request is issued, not when
					// the reply arrives.
					pullToRefreshLayout.refreshFinish(0);
				}
			}.sendEmptyMessageDelayed(0, 1000);
		}

		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			new Handler() {
				@Override
				public void handleMessage(Message msg) {

					page = page+1;
					
					// The value sent as page is a row offset: with pagesize 10, the first
					// load-more sends 10 and the second sends 20, while the first load and refresh
					// send 0.
					final String page01 = String.valueOf(pagesize*page);
					
					getMyBlackList(FileManagement.getUser().getUserid(),
							new StringBuilder(page01).toString(), new StringBuilder(String
									.valueOf(pagesize)).toString());
					
					pullToRefreshLayout.loadmoreFinish(0);
				}
			}.sendEmptyMessageDelayed(0, 1000);
		}

	}
	
}
