/*
 * Shows a user's posted orders in a list that reloads on pull-down, appends more on pull-up, and
 * can be filtered by keyword. Every load goes through searchShowOrder, whose main-looper handler
 * appends the returned entries to theSunList, the same list the adapter reads. Callers that start
 * over clear that list and reset page first. page is the paging state shared by search, resume,
 * refresh and load-more, and keywords carries the last search text into later loads. Tapping a row
 * opens its detail screen by the entry's id.
 */
package com.ixvonor.gushenjy.ui.user;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.adapter.UserMySunPlazaAdapter;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.entity.TheSunEntity;
import com.ixvonor.gushenjy.task.HttpTheSunTask;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.ui.home.HomeSunPlazaDetailActivity;
import com.ixvonor.gushenjy.widget.PullToRefreshLayout;

import java.util.ArrayList;

/**
 * 晒单列表：下拉刷新，上拉加载
 */
@ContentView(R.layout.user_my_sun_plaza_view)
public class UserMySunPlazaActivity extends BaseActivity {
	@ViewInject(R.id.title_back)
	ImageView title_back;
	@ViewInject(R.id.title_name)
	TextView title_name;
	@ViewInject(R.id.my_sd_title)
	TextView my_sd_title;
	@ViewInject(R.id.home_sun_plaza_keywords)
	EditText home_sun_plaza_keywords;
	// 显示
	private ListView listView;
	// 是否为第一次进入
	private boolean isFirstIn = false;
	/**
	 * Built once over theSunList itself, so rows change by editing that list and calling
	 * notifyDataSetChanged.
	 */
	private UserMySunPlazaAdapter adapter;
	// 集合
	private ArrayList<TheSunEntity> theSunList = new ArrayList<TheSunEntity>();
	// 网络请求- 参数
	private int page = 0;
	private int pagesize = 10;
	private PullToRefreshLayout ptrl;
	/**
	 * Whose orders are listed, read from the "id" extra and sent as user_id on every request.
	 */
	private String userid;
	/**
	 * Last search text, cleared by pull-down refresh but kept by resume and load-more, so those
	 * reload the filtered results.
	 */
	private String keywords = "";

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		// initTitle compares userid with the logged-in user, so it must be read before initTitle
		// runs.
		userid = getIntent().getStringExtra("id");
		initTitle();

		// 初始化下拉刷新
		ptrl = ((PullToRefreshLayout) findViewById(R.id.refresh_view));
		ptrl.setOnRefreshListener(new PullableListListener());

		listView = (ListView) findViewById(R.id.content_view);
		initListView();
		System.out.println("");
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (isFirstIn) {
			ptrl.autoRefresh();
			isFirstIn = false;
		}
	}

	private void initTitle() {
		title_back.setImageResource(R.drawable.back_img);
		// With nobody logged in the title is always the third-person one; otherwise the
		// first-person title is chosen only when userid matches the logged-in user's id.
		if (FileManagement.getUser() == null) {
			title_name.setText("他的晒单");
			my_sd_title.setText("他的晒单");
		} else {
			if (userid.equals(FileManagement.getUser().getUserid())) {
				title_name.setText("我的晒单");
				my_sd_title.setText("我的晒单");
			} else {
				title_name.setText("他的晒单");
				my_sd_title.setText("他的晒单");
			}
		}
	}

	@OnClick({ R.id.title_back, R.id.home_sun_plaza_search })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.home_sun_plaza_search://搜索

			// A new search starts from the first page, so old rows are dropped before the filtered
			// ones are appended.
			theSunList.clear();

			page = 0;
			keywords = home_sun_plaza_keywords.getText().toString();
			searchShowOrder(userid, page + "", pagesize + "", "1", keywords);

			break;
		default:
			break;
		}
	}

	private void initListView() {
		adapter = new UserMySunPlazaAdapter(UserMySunPlazaActivity.this,
				theSunList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				// position can index theSunList directly because the adapter was given that same
				// list.
				bundle.putString("showid", theSunList.get(position).getId());
				openActivity(HomeSunPlazaDetailActivity.class, bundle);
			}

		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads from the start on every resume, including the first show and the return from the
		// detail screen, keeping the current keywords.
		theSunList.clear();

		page = 0;

		searchShowOrder(userid, page + "", pagesize + "", "1", keywords);

	}

	public class PullableListListener implements PullToRefreshLayout.OnRefreshListener {

		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// The reload runs after a one second delay, and refreshFinish is called right after
			// the request is sent, not when its reply arrives.
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					theSunList.clear();

					page = 0;
					keywords = "";
					searchShowOrder(userid, page + "", pagesize + "", "1",
							keywords);
					pullToRefreshLayout.refreshFinish(0);
				}
			}.sendEmptyMessageDelayed(0, 1000);
		}

		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// Pre-increments page and sends page times pagesize, so with pagesize 10 the
					// first load-more sends 10 and the next 20, while the other callers send 0.
					searchShowOrder(userid, (++page) * pagesize + "",
							pagesize + "", "1", keywords);
					pullToRefreshLayout.loadmoreFinish(0);
				}
			}.sendEmptyMessageDelayed(0, 1000);
		}

	}

	@Override
	public void releaseMemory() {

	}

	/**
	 * 搜索晒单
	 * 参数：user_id , page ,pagesize, type,
	 * keywords(可以为空)
	 */
	public void searchShowOrder(String user_id, String page, String pagesize,
			String type, String keywords) {
		showProgressDialog();
		HttpTheSunTask task = new HttpTheSunTask(new Handler(
				Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				closeProgressDialog();
				HttpTheSunTask task = (HttpTheSunTask) msg.obj;
				// 1为成功，其它为错误
				if (task.getCode() == null && task.getErrormsg() == null) {
					showShortToast("请检查网络");
					return;
				}
				// Success appends rather than replaces, so callers wanting a fresh list must clear
				// theSunList first.
				if (task.getCode().equals("1")) {
					ArrayList<TheSunEntity> tseList = task.getAlbumList();
					theSunList.addAll(tseList);
					adapter.notifyDataSetChanged();
				} else {
					String error = "";
					// An empty error message falls back to the network hint.
					if (task.getErrormsg().equals("")) {
						error = "请检查网络";
					} else {
						error = task.getErrormsg();
					}
					showShortToast(error);
				}
			}
		}, 1 );
		// login_user_id is sent empty when nobody is logged in, and only keywords goes through
		// Uri.encode.
		task.sendRequest(
				"http://open.service.example/api/app?module=user&do=searchShowOrder"
						+ "&login_user_id=" + (FileManagement.getUser() == null ? "" : FileManagement.getUser().getUserid())
						+ "&user_id=" + user_id + "&page=" + page
						+ "&pagesize=" + pagesize + "&type=" + type
						+ "&keywords=" + Uri.encode(keywords), 1, new String[0],
				new Object[0], null);
	}

}
