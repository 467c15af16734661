/*
 * Shows the signed-in user's cooperation posts in a pull-to-refresh list, fetched from the backend
 * and appended to weblogListEntities, the same list the adapter renders. onResume and pull-down
 * both clear that list, reset page to 0 and call getCoopList, while pull-up advances page and
 * requests the next slice. Tapping a row opens UserReleaseDetailActivity with the post's id, and
 * the title menu opens UserPublishCoopActivity. The adapter's right-side action asks for
 * confirmation, then calls delCoop and drops the row locally. Network replies are handled on the
 * main looper, where they update the list and the adapter.
 */
package com.ixvonor.gushenjy.ui.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.adapter.UserReleaseAdapter;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.entity.PublishCoopEntity;
import com.ixvonor.gushenjy.task.HttpPublishCoopTask;
import com.ixvonor.gushenjy.task.HttpWeblogListTask;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.utils.MyAlertdialogUtil;
import com.ixvonor.gushenjy.widget.PullToRefreshLayout;
import com.ixvonor.gushenjy.widget.PullToRefreshLayout.OnRefreshListener;
import com.ixvonor.gushenjy.widget.PullableListView;

import java.util.ArrayList;

@ContentView(R.layout.user_release_view)
public class UserReleaseActivity extends BaseActivity {

	private PullToRefreshLayout ptrl;
	private PullableListView listView;
	private boolean isFirstIn = false;
	/**
	 * Shared with the adapter by reference: getCoopList appends to it and the delete confirmation
	 * removes from it, each followed by notifyDataSetChanged.
	 */
	private ArrayList<PublishCoopEntity> weblogListEntities = new ArrayList<PublishCoopEntity>();
	
	@ViewInject(R.id.title_back)
	ImageView title_back;
	@ViewInject(R.id.title_name)
	TextView title_name;
	@ViewInject(R.id.title_meun)
	TextView title_meun;
	private UserReleaseAdapter adapter;
	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		initTitle();
		ptrl = ((PullToRefreshLayout) findViewById(R.id.refresh_view));
		ptrl.setOnRefreshListener(new HomePageRefreshListener());
		listView = ((PullableListView) findViewById(R.id.content_view));
		
		// initListView must run after listView is assigned, since the adapter is built with that
		// view's right view width.
		initListView();
	}

	private void initTitle() {
		title_back.setImageResource(R.drawable.back_img);
		title_name.setText("我的合作");
		title_meun.setText("发布合作");
		title_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				UserReleaseActivity.this.finish();
			}
		});
		title_meun.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Bundle bundle = new Bundle();
				// The "isWho" value "fb" selects how UserPublishCoopActivity behaves;
				// UserReleaseDetailActivity sends "xg" when it opens the same screen.
				bundle.putString("isWho", "fb");
				openActivity(UserPublishCoopActivity.class, bundle);
			}
		});
	}

	private void initListView() {
		// The adapter gets the list view's right view width and the listener below, which it calls
		// with the row position.
		adapter = new UserReleaseAdapter(this,weblogListEntities, listView
				.getRightViewWidth(), listener);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				// Reads the cooperation id from the backing list at the clicked position and hands
				// it to the detail screen under "id".
				bundle.putString("id", weblogListEntities.get(position).getCoopList_coop_id());
				openActivity(UserReleaseDetailActivity.class,bundle);
			}

		});

	}

	UserReleaseAdapter.IOnItemRightClickListener listener = new UserReleaseAdapter.IOnItemRightClickListener() {
		@Override
		public void onRightClick(View v, int position) {
			MyAlertdialogUtil.showAlertWindow(UserReleaseActivity.this, "确定要删除合作吗？", windowListener(position));
		}
	};

	/**
	 * Builds the click handler for the confirm dialog's two buttons and captures the row position;
	 * close only dismisses, while submit deletes.
	 */
	private OnClickListener windowListener(final int position) {
		final OnClickListener widowListener = new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				switch (arg0.getId()) {
				case R.id.closeTextView:
					MyAlertdialogUtil.close();
					break;
				case R.id.submitTextView:
					// The id is read before the row is removed below; reversing these steps would
					// send the id of the following row. The local removal happens at once,
					// whatever the server answers later.
					delCoop(weblogListEntities.get(position).getCoopList_coop_id());
					// Removes index position only while it is inside the list; e.g. position 2 in
					// a list of 5 removes the third entry, and position 5 removes nothing.
					for (int i = 0; i < weblogListEntities.size(); i++) {
						if (position == i) {
							weblogListEntities.remove(i);
							adapter.notifyDataSetChanged();
						}
					}
					MyAlertdialogUtil.close();
					break;

				}
			}

		};
		return widowListener;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Clearing first matters because getCoopList appends; without it each resume would
		// duplicate the rows already shown.
		weblogListEntities.clear();
		page = 0;
		getCoopList(FileManagement.getUser().getUserid(), page+"", pagesize+"");
	};

	@Override
	public void releaseMemory() {

	}

	public class HomePageRefreshListener implements OnRefreshListener {
		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// 下拉刷新操作
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// 千万别忘了告诉控件刷新完毕了哦！
					weblogListEntities.clear();
					page = 0;
					getCoopList(FileManagement.getUser().getUserid(), page+"", pagesize+"");
					// refreshFinish is called right after the request is sent, not when its reply
					// arrives.
					pullToRefreshLayout.refreshFinish(0);
				}
			}.sendEmptyMessageDelayed(0, 1000);
		}

		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			// 加载操作
			new Handler() {

				@Override
				public void handleMessage(Message msg) {
					// The request's page parameter is an offset: the first load-more raises page
					// to 1 and sends 1 * 10 = 10, and the next sends 20. Results are appended
					// without clearing.
					getCoopList(FileManagement.getUser().getUserid(), (++page * pagesize)+"", pagesize+"");
					// 千万别忘了告诉控件加载完毕了哦！
					pullToRefreshLayout.loadmoreFinish(0);
				}
			}.sendEmptyMessageDelayed(0, 1000);
		}

	}
	
	/**
	 * Count of load-more steps since the last reset; 0 means the first slice.
	 */
	private int page = 0;
	private int pagesize = 10;

	/**
	 * Sends the list request with string parameters and appends any returned entries, so callers
	 * clear the list first for a fresh load. The progress dialog opened here is closed in the
	 * reply handler.
	 */
	public void getCoopList(String creator_id,String page,String pagesize) {
		showProgressDialog();
		HttpPublishCoopTask task = new HttpPublishCoopTask(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				closeProgressDialog();
				HttpPublishCoopTask task = (HttpPublishCoopTask) msg.obj;
				// Both fields null counts as no reply from the server; code "1" is success, and
				// any other code shows the server message, or the network hint when that message
				// is empty.
				if (task.getCode() == null && task.getErrormsg() == null) {
					showShortToast("请检查网络");
				} else {
					if ("1".equals(task.getCode())) {
						ArrayList<PublishCoopEntity> mList = task.getPublishCoopList();
						weblogListEntities.addAll(mList);
						adapter.notifyDataSetChanged();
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
				"http://backend.example/api/app?module=user&do=getCoopList&creator_id="+creator_id+"&page="+page+"&pagesize="+pagesize, 1,
				new String[] {}, new Object[] {}, null);
	}
	

	/**
	 * Asks the server to delete one post; the caller has already taken the row out of the list, so
	 * the reply only drives a toast.
	 */
	public void delCoop(String coop_id) {
		showProgressDialog();
		HttpWeblogListTask task = new HttpWeblogListTask(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				closeProgressDialog();
				HttpWeblogListTask userTask = (HttpWeblogListTask) msg.obj;
				if (userTask.getCode() == null && userTask.getErrormsg() == null) {
					showShortToast("请检查网络");
				} else if ("1".equals(userTask.getCode())) {
					showShortToast("删除成功");
				} else {
					String error = "";
					if (userTask.getErrormsg() == null || userTask.getErrormsg().equals("")) {
						error = "请检查网络";
					} else {
						error = userTask.getErrormsg();
					}
					showShortToast(error);
				}
			}
		}, 1);
		task.sendRequest("http://backend.example/api/app?module=user&do=delCoop&coop_id="+coop_id, 1, new String[] {},
				new Object[] {}, null);
	}
}
