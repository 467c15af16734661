/*
 * Shows a paged list of shared orders fetched from the server, with keyword search,
 * pull-to-refresh, load-more and a tap that opens the detail screen by id. theSunList backs the
 * adapter, and page and keywords hold the current query. Every fetch goes through searchShowOrder,
 * whose handler appends results, so each path that wants a fresh list clears it and resets page
 * first. The title menu opens the login screen when no user is stored and the release screen
 * otherwise.
 */
package com.ixvonor.gushenjy.ui.home;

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
import com.ixvonor.gushenjy.adapter.HomeSunPlazaAdapter;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.entity.TheSunEntity;
import com.ixvonor.gushenjy.task.HttpTheSunTask;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.ui.user.UserLoginActivity;
import com.ixvonor.gushenjy.ui.user.UserTheSunReleaseActivity;
import com.ixvonor.gushenjy.widget.PullToRefreshLayout;

import java.util.ArrayList;

@ContentView(R.layout.home_sun_plaza_view)
public class HomeSunPlazaActivity extends BaseActivity {
	private PullToRefreshLayout ptrl;
	private ListView listView;
	private boolean isFirstIn = false;
	@ViewInject(R.id.home_sun_plaza_keywords) EditText home_sun_plaza_keywords; //关键字
	private HomeSunPlazaAdapter adapter;
	private ArrayList<TheSunEntity> theSunList = new ArrayList<TheSunEntity>();
	/**
	 * Load-more increments it and sends page times pagesize, so the page value in the request is
	 * an offset: 10 after the first load-more, 20 after the second, and 0 on fresh loads.
	 */
	private int page = 0; //页码
	private int pagesize = 10; //每页显示数量
	private String keywords = "";// 关键字
	/**
	 * title参数
	 */
	@ViewInject(R.id.title_back) ImageView title_back; //返回按钮
	@ViewInject(R.id.title_name) TextView title_name;
	@ViewInject(R.id.title_meun) TextView title_meun;
	
	public void onPreOnCreate(Bundle savedInstanceState) {
		initTitle();
		ptrl = ((PullToRefreshLayout) this.findViewById(R.id.refresh_view));
		ptrl.setOnRefreshListener(new PullableListListener());
		listView = (ListView)findViewById(R.id.content_view);
		this.initListView();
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
		title_name.setText("晒单广场");
		title_meun.setText("我要晒单");
		title_meun.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (FileManagement.getUser() == null) {
					openActivity(UserLoginActivity.class);
				} else {
					openActivity(UserTheSunReleaseActivity.class);
				}
			}
		});
	}
	
	@OnClick({R.id.title_back,R.id.home_sun_plaza_search})
	private void onClick (View view) {
		switch (view.getId()) {
			// This case is only reached if the injected click binding fires for the back button,
			// since initTitle sets no listener on it.
			case R.id.title_back: //返回按钮
				this.finish();
			break;
			case R.id.home_sun_plaza_search:
				theSunList.clear();
				page = 0;
				// The keywords are kept in the field so that load-more and onResume repeat the
				// same search.
				keywords = home_sun_plaza_keywords.getText().toString();
				this.searchShowOrder(loginUserId(), "", page+"", pagesize+"", "0", keywords);
				break;	
			default:
			break;
		}
	}
	
	private void initListView() {
		adapter = new HomeSunPlazaAdapter(this, theSunList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// position indexes theSunList directly because the adapter was built on that same
				// list object.
				bundle.putString("showid", theSunList.get(position).getId());
				openActivity(HomeSunPlazaDetailActivity.class,bundle);
			}
		});
	}
	
	/**
	 * Reloads from offset 0 with the current keywords whenever the screen returns, for example
	 * from the detail or release screen.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		theSunList.clear();
		page = 0;
		this.searchShowOrder(loginUserId(), "", page+"", pagesize+"", "0", keywords);
	}
	
	public class PullableListListener implements PullToRefreshLayout.OnRefreshListener {

		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// 下拉刷新操作
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					theSunList.clear();
					page = 0;
					keywords = "";
					searchShowOrder(loginUserId(), "", page+"", pagesize+"", "0", keywords);
					// 千万别忘了告诉控件刷新完毕了哦！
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
					// With page at 0 this sets page to 1 and requests offset "10"; the results are
					// appended after the rows already shown.
					searchShowOrder(loginUserId(), "", String.valueOf(++page*pagesize)+"", pagesize+"", "0", keywords);
					// 千万别忘了告诉控件加载完毕了哦！
					pullToRefreshLayout.loadmoreFinish(0);
				}
			}.sendEmptyMessageDelayed(0, 1000);
		}
	}

	@Override
	public void releaseMemory() {
		
	}

	/** The stored user's id, "" when logged out: the plaza marks what this user liked. */
	private static String loginUserId() {
		return FileManagement.getUser() == null ? "" : FileManagement.getUser().getUserid();
	}

	/*
	 * 晒单
	 */
	public void searchShowOrder (String login_user_id, String user_id, String page, String pagesize, String type, String keywords) {
		showProgressDialog();
		HttpTheSunTask task = new HttpTheSunTask(new Handler(
				Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				closeProgressDialog();
				HttpTheSunTask theSunTask = (HttpTheSunTask) msg.obj;
				// A null code with a null message is reported as a network problem; any code other
				// than "1" shows the server message, or the network text when that message is
				// empty.
				if (theSunTask.getCode() == null && theSunTask.getErrormsg() == null) {
					showShortToast("请检查网络");
				} else {
					if (theSunTask.getCode().equals("1")) {
						ArrayList<TheSunEntity> tseList = theSunTask.getAlbumList();
						theSunList.addAll(tseList);
						adapter.notifyDataSetChanged();
					} else {
						String error;
						if (theSunTask.getErrormsg().equals("")) {
							error = "请检查网络";
						} else {
							error = theSunTask.getErrormsg();
						}
						showShortToast(error);
					}
				}
			}
		}, 1);
		task.sendRequest("http://open.stockapp.example/api/app?module=user&do=searchShowOrder" + "&login_user_id="+login_user_id+"&user_id="+user_id+"&page="+page+"&pagesize="+pagesize+"&type="+type+"&keywords="+Uri.encode(keywords), 1, new String[0], new Object[0], null);
	}
}
