/*
 * Lists the logged-in user's show orders with pull-to-refresh and load-more paging.
 * searchShowOrder sends the request through HttpTheSunTask. Its main-looper handler appends the
 * returned rows to theSunList, which the adapter is built over, and then notifies the adapter.
 * Resuming and pulling down both clear the list and reset page to 0 before requesting. Loading
 * more keeps the list and appends the next batch. The title's menu text opens the release screen.
 */
package com.ixvonor.gushenjy.ui.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.adapter.UserTheSunAdapter;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.entity.TheSunEntity;
import com.ixvonor.gushenjy.task.HttpTheSunTask;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.widget.PullToRefreshLayout;

import java.util.ArrayList;

/**
 * 晒单管理
 */
@ContentView(R.layout.user_the_sun_view)
public class UserTheSunActivity extends BaseActivity {
 
	@ViewInject(R.id.title_name)
	TextView title_name;
	@ViewInject(R.id.title_meun)
	TextView title_meun;
	@ViewInject(R.id.title_back)   
	ImageView title_back;
	@Override
	public void onPreOnCreate(Bundle arg0) { 
		initTitle();
		// The refresh layout and list are looked up by id rather than injected, so they are ready
		// before initListView sets the adapter.
		ptrl = ((PullToRefreshLayout) findViewById(R.id.refresh_view));
		ptrl.setOnRefreshListener(new PullableListListener());
		listView = ((ListView) findViewById(R.id.content_view));
		initListView();
	}
	private void initTitle() {
		title_back.setImageResource(R.drawable.back_img);
		title_name.setText("晒单管理");
		title_meun.setText("我要晒单");
		title_meun.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				openActivity(UserTheSunReleaseActivity.class);
			}
		});
		
	} 
	 
	//分页专用
	private PullToRefreshLayout ptrl; 
	private ListView listView; 
	private boolean isFirstIn = false;  
 
	@Override
	protected void onResume() { 
		super.onResume();
		// The list is cleared and reloaded on every resume, so returning from the release screen
		// shows a fresh first page. Both user-id arguments are the logged-in user's id.
		theSunList.clear();
		page=0;
		searchShowOrder(FileManagement.getUser().getUserid(),FileManagement.getUser().getUserid(),page+"",pagesize+"","1");
	}
	//晒单管理集合
	private int page=0; 
	private int pagesize=10;
	/**
	 * The adapter is built over this list and only notified after it changes, so the list is
	 * cleared and appended to, never reassigned.
	 */
	private ArrayList<TheSunEntity> theSunList = new ArrayList<TheSunEntity>();
	private UserTheSunAdapter adapter ;
	private void initListView(){
		adapter = new UserTheSunAdapter(this, theSunList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
			public void onItemClick(AdapterView<?> arg0,
					final View arg1, int arg2, long arg3) { 
				
			}
		});
	}
	@OnClick({R.id.title_back})
	private void onClick(View v){
		switch (v.getId()) {
		case R.id.title_back:
			this.finish();
			break;
		 
		}
	}
	@Override
	public void releaseMemory() {
		 
	}
	 
	
	/** 
	 * 获取晒单管理
	 */
	public void searchShowOrder(String login_user_id,String user_id, String page,String pagesize,String type) { 
		// The dialog is closed at the start of the handler, so every reply branch dismisses it.
		showProgressDialog();
		HttpTheSunTask httpTheSunTask = new HttpTheSunTask(
				new Handler(Looper.getMainLooper()) { 
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						closeProgressDialog();
						HttpTheSunTask task = (HttpTheSunTask) msg.obj;
						// A task with neither a code nor an error message is treated as a network
						// failure.
						if (task.getCode() == null
								&& task.getErrormsg() == null) {
							showShortToast("请检查网络");
						} else {
							// Code "1" means success: the new rows are appended after any already
							// loaded, which is how load-more pages accumulate.
							if (task.getCode().equals("1")) {
								ArrayList<TheSunEntity> tseList=task.getAlbumList();
								theSunList.addAll(tseList);  //获取晒单管理数据 
								adapter.notifyDataSetChanged();
							} else {
								String error="";
								// An empty error message from the server is replaced by the
								// network hint.
								if (task.getErrormsg().equals("")) {
									error="请检查网络";
								} else {
									error=task.getErrormsg();
								}
								showShortToast(error);
							}
						}
					}
				}, 1); 
		String url="http://open.api.example/api/app?module=user&do=searchShowOrder";//获取晒单管理 
		// All parameters travel in the query string, and empty key and value arrays are passed
		// alongside it.
		httpTheSunTask.sendRequest(url+"&login_user_id="+ login_user_id +"&user_id="+user_id+"&page="+page+"&pagesize="+pagesize+"&type="+type, 1,
				new String[] {}, new Object[] {}, null);
	}
	
	public class PullableListListener implements PullToRefreshLayout.OnRefreshListener {
		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// 下拉刷新操作
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// 千万别忘了告诉控件刷新完毕了哦！
					theSunList.clear();
					page=0;
					searchShowOrder(FileManagement.getUser().getUserid(),FileManagement.getUser().getUserid(),page+"",pagesize+"","1");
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
					// page is advanced before use and multiplied by pagesize. Starting from 0 with
					// pagesize 10, the first load-more sends 10, the next sends 20, and a refresh
					// sends 0.
					searchShowOrder(FileManagement.getUser().getUserid(),FileManagement.getUser().getUserid(),(++page)*pagesize+"",pagesize+"","1");
					pullToRefreshLayout.loadmoreFinish(0);
				}
			}.sendEmptyMessageDelayed(0, 1000);
		}
	}
}
