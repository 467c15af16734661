/*
 * Shows the pictures of one album in a grid, identified by the "albumid" and "title" intent
 * extras, with pull-to-refresh, paging and a menu to delete the album. Each onResume empties the
 * shared list, resets paging and calls initGridView, which starts the first fetch and binds the
 * adapter to that same list. Every fetch reply strips the old "add" placeholder, appends the new
 * page and then one fresh placeholder, so the grid ends with an add tile. Tapping that tile opens
 * the add screen; tapping a picture opens the picture viewer with every real picture.
 */
package com.ixvonor.gushenjy.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.adapter.UserAlbumDetailAdapter;
import com.ixvonor.gushenjy.entity.AlbumListDetailEntity;
import com.ixvonor.gushenjy.task.HttpAlbumListDetailTask;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.widget.PullToRefreshLayout;
import com.ixvonor.gushenjy.widget.SelectAlbumPopupWindow;

import java.util.ArrayList;

/**
 * 个人相册详情页
 */
@ContentView(R.layout.user_album_detail_view)
public class UserAlbumDetailActivity extends BaseActivity{
	@ViewInject(R.id.title_back)ImageView title_back;
	@ViewInject(R.id.title_name)TextView title_name;
	@ViewInject(R.id.title_meun)ImageView title_meun;
	@ViewInject(R.id.user_album_gridview)GridView user_album_gridview;
	private UserAlbumDetailAdapter adapter;
	/**
	 * Paging counter: 0 on resume or refresh, raised by one per load-more; the request turns it
	 * into an offset.
	 */
	private int page = 0;
	private int pagesize = 10;
	/**
	 * Shared by the adapter, the click handler and the fetch callback, so it is mutated in place
	 * and never replaced.
	 */
	private ArrayList<AlbumListDetailEntity> list = new ArrayList<AlbumListDetailEntity>();
	private String title = "";
	private String albumid = "";
	SelectAlbumPopupWindow menuWindow;
	@Override
	public void releaseMemory() {}
	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		title = getIntent().getStringExtra("title");
		albumid = getIntent().getStringExtra("albumid");
		initTitle();
		PullToRefreshLayout ptrl = ((PullToRefreshLayout) findViewById(R.id.refresh_view));
		ptrl.setOnRefreshListener(new MyListener());
	}
	private void initGridView(){
		// The fetch starts before the adapter exists, and the reply handler calls
		// adapter.notifyDataSetChanged, so the adapter must be set by the time the reply is
		// handled.
		getAlbumList(albumid, page+"", pagesize+"");
		adapter = new UserAlbumDetailAdapter(UserAlbumDetailActivity.this, list);
		user_album_gridview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		user_album_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The "add" title marks the placeholder tile that each successful fetch appends at
				// the end.
				if (list.get(position).getTitle().equals("add")) {
					Bundle pBundle = new Bundle();
					pBundle.putString("albumid",
							albumid);
					openActivity(UserAlbumDetailAddActivity.class, pBundle);
				} else {
					Bundle pBundle = new Bundle();
					pBundle.putString(
							"title",
							title);
					ArrayList<String> picList = new ArrayList<String>();
					// Placeholders are skipped; since the placeholder is last, a real picture's
					// grid position equals its index in picList.
					for(int i=0;i<list.size();i++){
						if(!list.get(i).getTitle().equals("add")){
							// Each entry is filepath, title and picid joined by "-", for example
							// "a.jpg-Sky-7".
							picList.add(list.get(i).getFilepath()+"-"+list.get(i).getTitle()+"-"+list.get(i).getPicid());
						}
					}
					pBundle.putStringArrayList("picList",
							picList);
					pBundle.putString(
							"albumid",
							albumid);
					pBundle.putString("position",
							position+"");
					openActivity(UserPicDetailActivity.class, pBundle);
				}
			}
		});
	}
	private void initTitle(){
		title_name.setText(title);
		title_back.setImageResource(R.drawable.back_img);
		title_meun.setImageResource(R.drawable.more_img);
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		title_meun.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				menuWindow = new SelectAlbumPopupWindow(UserAlbumDetailActivity.this, itemsOnClick);
				menuWindow.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER | Gravity.BOTTOM, 0, 0); 
			}
		});
	}
	public class MyListener implements PullToRefreshLayout.OnRefreshListener{

		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// Waits one second, then reloads from offset 0 into an emptied list.
			new Handler() {
                @Override
                public void handleMessage(Message msg) {
                	list.clear();
                    page = 0;
                    getAlbumList(albumid, page+"", pagesize+"");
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
                    // Sends an offset rather than a page number: after one load-more, page is 1
                    // and the request asks from "10"; after two, from "20".
                    getAlbumList(albumid, (pagesize*page)+"", pagesize+"");
                    pullToRefreshLayout.loadmoreFinish(0);
                }
            }.sendEmptyMessageDelayed(0, 1000);
		}
		
	}
	public void getAlbumList(String albumid,String page,String pagesize){
		showProgressDialog();
		HttpAlbumListDetailTask task = new HttpAlbumListDetailTask(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				closeProgressDialog();
				HttpAlbumListDetailTask userTask = (HttpAlbumListDetailTask) msg.obj;
				// Both fields null means no usable reply, so a network-check toast is shown.
				if(userTask.getCode() == null && userTask.getErrormsg() == null ){
					showShortToast("请检查网络");
					return;
				}
				if (userTask.getCode().equals("1")) {
					// Removes the old placeholder before appending, so only one add tile remains,
					// at the end.
					for(int i=0;i<list.size();i++){
						if(list.get(i).getTitle().equals("add")){
							list.remove(i);
						}
					}
					ArrayList<AlbumListDetailEntity> newList = new ArrayList<AlbumListDetailEntity>();
					newList = userTask.getAlbumList();
					AlbumListDetailEntity entity = new AlbumListDetailEntity();
					entity.setTitle("add");
					newList.add(entity);
					list.addAll(newList);
					adapter.notifyDataSetChanged();
				} else {
					String error = "";
					// An empty server message falls back to the network-check text.
					if(userTask.getErrormsg().equals("")){
						error = "请检查网络";
					}else{
						error = userTask.getErrormsg();
					}
					showShortToast(error);
				}
			}
		}, 1);
		String url = "http://api.album.example/api/app?module=user&do=getPicListByAlbumId"+"&albumid="+albumid + "&page="+page+"&pagesize="+pagesize;
		// GET-style call: the parameters travel in the URL, so the key and value arrays stay
		// empty.
		String key[] = {};
		Object value[] = {};
		String clazz[] = null;
		task.sendRequest(url, 1, key, value, clazz);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Each return to this screen, for example after adding a picture, rebuilds the grid from
		// the first page.
		list.clear();
		page = 0;
		initGridView();
	}
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.btn_pick_photo:
				// The menu's btn_pick_photo button deletes the whole album here.
				delAlbum(albumid);
				break;
			default:
				break;
			}
		}
	};
	public void delAlbum(String albumid){
		showProgressDialog();
		HttpAlbumListDetailTask task = new HttpAlbumListDetailTask(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				closeProgressDialog();
				HttpAlbumListDetailTask userTask = (HttpAlbumListDetailTask) msg.obj;
				if(userTask.getCode() == null && userTask.getErrormsg() == null ){
					showShortToast("请检查网络");
					return;
				}
				if (userTask.getCode().equals("1")) {
					showShortToast("删除成功");
					Intent mIntent = new Intent();
					// Success hands RESULT_OK back to the caller and closes this screen, because
					// the album no longer exists.
					setResult(RESULT_OK, mIntent);
					finish();
				} else {
					String error = "";
					if(userTask.getErrormsg().equals("")){
						error = "请检查网络";
					}else{
						error = userTask.getErrormsg();
					}
					showShortToast(error);
				}
			}
		}, 1);
		String url = "http://api.album.example/api/app?module=user&do=delAlbum"+"&albumid="+albumid;
		String key[] = {};
		Object value[] = {};
		String clazz[] = null;
		task.sendRequest(url, 1, key, value, clazz);
	}
}
