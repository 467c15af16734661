/*
 * Shows a paged grid of users fetched by role, with keyword search and filters, and opens a user's
 * page when one is tapped. On start it registers a one-shot location receiver, starts the location
 * service, then issues the first search. Every search goes through searchUserListByRole, whose
 * main-looper handler appends the returned page to homeList and refreshes the adapter. The filter
 * fields, keywords, page and lat/lon are shared state: search, the filter result, pull-to-refresh
 * and load-more each rewrite some of them before calling the search, and a new query clears
 * homeList and resets page to 0 first.
 */
package com.ixvonor.gushenjy.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.adapter.HomeFindMasterAdapter;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.entity.HomeListEntity;
import com.ixvonor.gushenjy.sevices.LocationSvc;
import com.ixvonor.gushenjy.task.HttpSearchUserListByRoleTask;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.ui.user.UserMyPageActivity;
import com.ixvonor.gushenjy.widget.PullToRefreshLayout;

import java.util.ArrayList;

@ContentView(R.layout.home_find_master_view)
public class HomeFindMasterActivity extends BaseActivity {

	@ViewInject(R.id.hfmiv_search_edit)
	EditText hfmiv_search_edit;
	@ViewInject(R.id.hfmiv_search)
	TextView hfmiv_search;
	@ViewInject(R.id.title_name)
	TextView title_name_one;
	@ViewInject(R.id.title_back)
	ImageView title_back_one;
	@ViewInject(R.id.title_meun)
	ImageView title_meun_one;
	// 适配器
	private HomeFindMasterAdapter adapter;
	// 参数
	private int page = 0;
	private int pagesize = 10;
	private ArrayList<HomeListEntity> homeList = new ArrayList<HomeListEntity>();
	/**
	 * Filter values sent verbatim as query parameters; they start empty, are replaced from the
	 * filter screen's result, and are reset to empty by pull-to-refresh.
	 */
	private String sy = "";
	private String auth = "";
	private String sex = "";
	private String dist = "";
	private String zj = "";
	private String distance = "";
	private String keywords = "";
	// 定位
	private String lat = "";
	/**
	 * lat and lon stay empty until the first location broadcast, which sets them from its text or
	 * to "0" when that text is empty.
	 */
	private String lon = "";
	/**
	 * iswho selects the title and hint ("gs" or "jz") and is passed on to the filter screen;
	 * isRole is sent as the role parameter.
	 */
	private String iswho;
	private String isRole;
	@ViewInject(R.id.content_view)
	GridView gridView;
	private LocationBroadcastReceiver locationReceiver;

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		// getGps registers the receiver before starting the service; the first search below is
		// built in this same main-thread call, before onReceive can run, so it carries empty lat
		// and lng.
		getGps();
		iswho = getIntent().getStringExtra("iswho");
		isRole = getIntent().getStringExtra("isRole");
		// Requires the "iswho" extra: equals is called on it directly, so a missing extra throws.
		if (iswho.equals("jz")) {
			hfmiv_search_edit.setHint("搜索金主");
		}
		initTitle();
		PullToRefreshLayout ptrl = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		ptrl.setOnRefreshListener(new MyListener());
		initGridView();
	}

	private void initGridView() {
		// The request starts before the adapter exists, but its reply is handled later on the main
		// looper, by which time the adapter below is set.
		searchUserListByRole(isRole, page + "", pagesize + "", sy, auth, sex,
				dist, zj, distance, keywords);
		adapter = new HomeFindMasterAdapter(this, homeList);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				// position indexes homeList directly; the adapter was built on this same list, so
				// both stay in step.
				bundle.putString("uid", homeList.get(position).getUid());
				bundle.putString("userid", homeList.get(position).getUser_id());
				openActivity(UserMyPageActivity.class, bundle);
			}
		});
	}

	private void initTitle() {
		if (iswho.equals("gs")) {
			title_back_one.setImageResource(R.drawable.back_img);
			title_name_one.setText("找高手");
			title_meun_one.setImageResource(R.drawable.shuaixuan);
		} else {
			title_back_one.setImageResource(R.drawable.back_img);
			title_name_one.setText("找金主");
			title_meun_one.setImageResource(R.drawable.shuaixuan);
		}
	}

	@Override
	public void releaseMemory() {

	}

	@Override
	protected void onDestroy() {
		// The receiver may already have removed itself after its first broadcast, in which case
		// the field is null and nothing is unregistered here.
		if (locationReceiver != null) {
			unregisterReceiver(locationReceiver);
			locationReceiver = null;
		}
		super.onDestroy();
	}

	@OnClick({ R.id.title_back, R.id.title_meun, R.id.hfmiv_search })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.hfmiv_search:
			// Search runs only while the button's label reads "搜索"; otherwise the tap does
			// nothing.
			if (hfmiv_search.getText().toString().equals("搜索")) {
				keywords = hfmiv_search_edit.getText().toString();
				// Replies are appended, so a new query clears the list and resets page to keep
				// results of different queries from mixing.
				homeList.clear();
				page = 0;
				searchUserListByRole(isRole, page + "", pagesize + "", sy, auth,
						sex, dist, zj, distance, keywords);
			}
			break;
		case R.id.title_meun:
			Bundle bundle = new Bundle();
			bundle.putString("iswho", iswho);
			// HomeScreenActivity is started for a result; its RESULT_OK reply is handled in
			// onActivityResult.
			openActivityResult(HomeScreenActivity.class, bundle);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any RESULT_OK is taken as a filter result whatever the requestCode. The six filter
		// extras replace the fields, and the keyword is reread from the edit box so filters and
		// search combine.
		if (resultCode == RESULT_OK) {
			homeList.clear();
			page = 0;
			sy = data.getStringExtra("sy");
			auth = data.getStringExtra("auth");
			sex = data.getStringExtra("sex");
			dist = data.getStringExtra("dist");
			zj = data.getStringExtra("zj");
			distance = data.getStringExtra("distance");
			keywords = hfmiv_search_edit.getText().toString();
			searchUserListByRole(isRole, page + "", pagesize + "", sy, auth,
					sex, dist, zj, distance, keywords);
		}
	}

	/**
	 * 按角色和筛选条件分页查询用户列表
	 */
	private void searchUserListByRole(String role, String page,
			String pagesize, String sy, String auth, String sex, String dist,
			String zj, String distance, String keywords) {
		showProgressDialog();
		HttpSearchUserListByRoleTask task = new HttpSearchUserListByRoleTask(
				new Handler(Looper.getMainLooper()) {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						closeProgressDialog();
						HttpSearchUserListByRoleTask task = (HttpSearchUserListByRoleTask) msg.obj;
						// Code and errormsg both null is treated as a network failure. A null list
						// with a message shows that message. Otherwise the page is appended, which
						// is why each new query clears homeList beforehand.
						if (task.getCode() == null
								&& task.getErrormsg() == null) {
							showShortToast("请检查网络");
						} else if (task.getHomeList() == null) {
							if (task.getErrormsg() != null) {
								showShortToast(task.getErrormsg());
							}
						} else {
							homeList.addAll(task.getHomeList());
							adapter.notifyDataSetChanged();
						}
					}
				}, 1);
		// Only keywords is URL-encoded; the filters and coordinates are concatenated as they are.
		task.sendRequest("http://api.example"
				+ "/api/app?module=user&do=searchUserListByRole" + "&role="
				+ role + "&page=" + page + "&pagesize=" + pagesize + "&sy="
				+ sy + "&auth=" + auth + "&sex=" + sex + "&dist=" + dist
				+ "&zj=" + zj + "&distance=" + distance + "&keywords="
				+ Uri.encode(keywords) + "&lat=" + lat + "&lng=" + lon, 1,
				new String[] {}, new Object[] {}, null);
	}

	public class MyListener implements PullToRefreshLayout.OnRefreshListener {
		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// 下拉刷新操作
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// 千万别忘了告诉控件刷新完毕了哦！
					homeList.clear();
					page = 0;
					sy = "";
					auth = "";
					sex = "";
					dist = "";
					zj = "";
					distance = "";
					keywords = "";
					searchUserListByRole(isRole, page + "", pagesize + "", sy,
							auth, sex, dist, zj, distance, keywords);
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
					// 千万别忘了告诉控件加载完毕了哦！
					page = page + 1;
					// The page parameter sent is pagesize * page: with pagesize 10, the first
					// load-more sends page=10 and the second page=20, while the page field itself
					// counts 1, 2.
					searchUserListByRole(isRole, (pagesize * page) + "",
							pagesize + "", sy, auth, sex, dist, zj, distance,
							keywords);
					pullToRefreshLayout.loadmoreFinish(0);
				}
			}.sendEmptyMessageDelayed(0, 1000);
		}
	}

	/**
	 * 广播接受者
	 */
	private class LocationBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the "locationAction" broadcast is handled.
			if (intent.getAction().equals("locationAction")) {
				String locationdatils = intent.getStringExtra("location");
				if (locationdatils.length() > 0) {
					// The text is cut to what lies between its first and second spaces, then split
					// on the comma: "a 30.5,114.3 b" gives lat "30.5" and lon "114.3". The
					// position is reported only when a user is logged in.
					locationdatils = locationdatils.substring(locationdatils
							.indexOf(" ") + 1);
					locationdatils = locationdatils.substring(0,
							locationdatils.indexOf(" "));
					String latlon[] = locationdatils.split(",");
					lat = latlon[0];
					lon = latlon[1];
					if (FileManagement.getUser() != null) {
						updateUserlocation(FileManagement.getUser().getUserid(), lat, lon);
					}
				} else {
					lat = "0";
					lon = "0";
				}
				// The receiver unregisters itself after the first matching broadcast, so only one
				// fix is used; nulling the field keeps onDestroy from unregistering it a second
				// time.
				HomeFindMasterActivity.this.unregisterReceiver(this);
				locationReceiver = null;
			}
		}
	}

	/**
	 * 注册定位广播并启动定位服务
	 */
	private void getGps() {
		// 启动广播
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("locationAction");
		locationReceiver = new LocationBroadcastReceiver();
		registerReceiver(locationReceiver, intentFilter);
		// 启动定位Service
		Intent intent = new Intent();
		intent.setClass(this, LocationSvc.class);
		startService(intent);
	}

	/**
	 * 上报用户位置，lat 为纬度，lng 为经度
	 * */
	private void updateUserlocation(String user_id, String lat, String lng) {
		HttpSearchUserListByRoleTask task = new HttpSearchUserListByRoleTask(
				new Handler(Looper.getMainLooper()) {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						HttpSearchUserListByRoleTask task = (HttpSearchUserListByRoleTask) msg.obj;
						// The reply is checked only for network failure; a successful update shows
						// nothing, and unlike the search no progress dialog is used.
						if (task != null) {
							if (task.getCode() == null
									&& task.getErrormsg() == null) {
								showShortToast("请检查网络");
							}
						}
					}
				}, 1);
		task.sendRequest("http://api.example"
				+ "/api/app?module=user&do=updateUserlocation&user_id="
				+ user_id + "&lat=" + lat + "&lng=" + lng, 1,
				new String[] {}, new Object[] {}, null);
	}
}
