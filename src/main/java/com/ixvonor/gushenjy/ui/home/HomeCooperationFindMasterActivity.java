/*
 * Shows a grid of users returned by the cooperation search for a role, and opens a user's page
 * when a cell is tapped. The role ("isRole") and title text ("iswho") come from the launching
 * intent. The filter fields and the role gs are replaced by the filter screen's result or reset by
 * pull-to-refresh. Every fetch goes through searchUserListByRole, whose main-looper handler
 * appends to homeList, the same list the adapter shows, so each new query clears homeList and
 * resets page before requesting, while load-more keeps both and advances page.
 */
package com.ixvonor.gushenjy.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.adapter.HomeCooperationFindMasterAdapter;
import com.ixvonor.gushenjy.entity.HomeCooperationListEntity;
import com.ixvonor.gushenjy.task.HttpCooperationListByRoleTask;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.ui.user.UserMyPageActivity;
import com.ixvonor.gushenjy.widget.PullToRefreshLayout;

import java.util.ArrayList;

@ContentView(R.layout.home_cooperation_find_master_view)
public class HomeCooperationFindMasterActivity extends BaseActivity{
	
	private HomeCooperationFindMasterAdapter adapter;
	
	@ViewInject(value=R.id.content_view)
	GridView gridView;

	@ViewInject(value=R.id.title_back)
	ImageView title_back_one;
	@ViewInject(value=R.id.title_name)
	TextView title_name_one;
	@ViewInject(value=R.id.title_meun)
	ImageView title_meun_one;
	//获取传递过来的标识确认是哪个角色
	private String iswho;
	/**
	 * Role sent as the "role" parameter on the first load and on refresh; it also seeds gs and is
	 * passed to the filter screen under the key "iswho".
	 */
	private String isRole;
	
	/**
	 * Page counter: load-more sends page * pagesize, so with pagesize 10 the second load sends 10
	 * and the third sends 20, while the first load sends 0.
	 */
	private int page = 0;
	private int pagesize = 10;
	/**
	 * Shared by reference with the adapter, so appending here and calling notifyDataSetChanged is
	 * how new results reach the grid.
	 */
	private ArrayList<HomeCooperationListEntity> homeList = new ArrayList<HomeCooperationListEntity>();
	
	/**
	 * Filter values appended to the request URL as they are; they stay empty until the filter
	 * screen returns a result.
	 */
	private String sy = "";
	private String auth = "";
	private String edu = "";
	private String dist = "";
	private String zj = "";
	
	/**
	 * Role used for filtered searches and load-more; it starts as isRole and is restored to it on
	 * refresh.
	 */
	private String gs = "";
	
	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		// Read before initTitle, which puts iswho into the title bar.
		iswho = getIntent().getStringExtra("iswho");
		isRole = getIntent().getStringExtra("isRole");
		gs = isRole;
		initTitle();
		
		PullToRefreshLayout ptrl = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        // 设置下拉刷新监听器
        ptrl.setOnRefreshListener(new MyListener());
		initGridView();
	}
	
	private void initGridView() {
		searchUserListByRole(isRole, page + "",pagesize+"", iswho, sy, auth, dist, zj,edu);
		adapter = new HomeCooperationFindMasterAdapter(this, homeList);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Bundle bundle = new Bundle();
				// Indexing homeList directly is valid because the adapter is built on this same
				// list.
				bundle.putString("uid", homeList.get(position).getUid());
				bundle.putString("userid", homeList.get(position).getUser_id());
				openActivity(UserMyPageActivity.class, bundle);
			}
		});
	}
	
	
	private void initTitle() {
		title_back_one.setImageResource(R.drawable.back_img);
		title_name_one.setText(iswho);
		title_meun_one.setImageResource(R.drawable.shuaixuan);
	}

	@Override
	public void releaseMemory() {
		
	}

	@OnClick({R.id.title_back,R.id.title_meun,R.id.content_view})
	private void onClick(View v){
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.title_meun:
			// The filter screen gets the role, not the title, under the key "iswho".
			Bundle bundle = new Bundle();
			bundle.putString("iswho", isRole);
			openActivityResult(HomeCooperationScreenActivity.class,bundle);
			break;

		default:
			break;
		}
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Only RESULT_OK starts a new search; any other result keeps the current list and filters.
        switch (resultCode) {
		case RESULT_OK:
			// Clearing and resetting page first makes the filtered results replace the grid
			// instead of being appended after the old ones.
			homeList.clear();
			page = 0;
			gs = data.getStringExtra("gs");
			sy = data.getStringExtra("sy");
    		auth = data.getStringExtra("auth");
    		edu = data.getStringExtra("edu");
    		dist = data.getStringExtra("dist");
    		zj = data.getStringExtra("zj");
    		searchUserListByRole(gs, page + "",pagesize+"", iswho, sy, auth, dist, zj,edu);
			break;

		default:
			break;
		}
    }
	
	public class MyListener implements PullToRefreshLayout.OnRefreshListener{

		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// After a one-second delay on this Handler, the refresh restores the default role and
			// blank filters, so choices made on the filter screen are dropped; refreshFinish runs
			// as soon as the request is sent, not when it returns.
			new Handler() {
                @Override
                public void handleMessage(Message msg) {
                	homeList.clear();
        			page = 0;
        			gs = isRole;
        			sy = "";
            		auth = "";
            		edu = "";
            		dist = "";
            		zj = "";
                	searchUserListByRole(isRole, page + "",pagesize+"", iswho, sy, auth, dist, zj,edu);
                    // 千万别忘了告诉控件刷新完毕了哦！
                    pullToRefreshLayout.refreshFinish(0);
                }
            }.sendEmptyMessageDelayed(0, 1000);
		}

		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			new Handler() {
                @Override
                public void handleMessage(Message msg) {
                	// Pre-increment: from page 0 this sends offset 10 and leaves page at 1,
                	// keeping the current gs and filters.
                	searchUserListByRole(gs, (++page * pagesize)+ "",pagesize+"", iswho, sy, auth, dist, zj,edu);
                    // 千万别忘了告诉控件刷新完毕了哦！
                    pullToRefreshLayout.loadmoreFinish(0);
                }
            }.sendEmptyMessageDelayed(0, 1000);
		}
		
	}
	
	//传递请求相关的参数
	private void searchUserListByRole(String role,String page,String pagesize,String type,String sy,String auth,String dist,String zj,String edu){
		// The dialog is closed in the reply handler, whether the request succeeded or not.
		showProgressDialog();
		HttpCooperationListByRoleTask logoutTask = new HttpCooperationListByRoleTask(new Handler(Looper.getMainLooper()){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				closeProgressDialog();
				HttpCooperationListByRoleTask task = (HttpCooperationListByRoleTask) msg.obj;
				// Both code and error message null is treated as no network; otherwise the
				// returned list is appended without checking the code.
				if (task.getCode() == null && task.getErrormsg() == null) {
					showShortToast("请检查网络");
				}else {
					homeList.addAll(task.getHomeList());
					adapter.notifyDataSetChanged();
				}
			}
			
		},1);
		logoutTask.sendRequest("http://open.stockapp.example/api/app?module=user&do=searchUserByCoop&role="+role+"&page="+page+"&pagesize="+pagesize+"&type="+type+"&sy="+sy+"&auth="+auth+"&dist="+dist+"&zj="+zj+"&edu="+edu, 1, new String[0], new Object[0], null);
	}
	
}
