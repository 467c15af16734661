/*
 * Shows a user's albums in a paged grid. onResume clears the list, resets paging and rebuilds the
 * adapter, then requests the first page; pull-to-refresh repeats that reset, and load-more
 * requests the next offset. Responses are appended to the shared list on the main thread. Tapping
 * an album opens UserMyPicDetailActivity with its name and id.
 */
package com.ixvonor.gushenjy.ui.user;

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
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.adapter.UserAlbumAdapter;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.entity.AlbumListEntity;
import com.ixvonor.gushenjy.task.HttpAlbumListTask;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.widget.PullToRefreshLayout;

import java.util.ArrayList;

@ContentView(R.layout.user_album_view)
public class UserMyAlbumActivity extends BaseActivity {
	@ViewInject(R.id.user_album_gridview)
	GridView user_album_gridview;
	private UserAlbumAdapter adapter;
	/**
	 * Page counter; the value actually sent for load-more is page times pagesize, an offset.
	 */
	private int page = 0;
	private int pagesize = 10;
	private ArrayList<AlbumListEntity> list = new ArrayList<AlbumListEntity>();
	private String id = "";
	@ViewInject(R.id.title_back)
	ImageView title_back;
	@ViewInject(R.id.title_name)
	TextView title_name;

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		id = getIntent().getStringExtra("id");
		initTitle();
		((PullToRefreshLayout) findViewById(R.id.refresh_view))
				.setOnRefreshListener(new MyListener());
	}

	private void initGridView() {
		// The request is asynchronous, so the adapter is built on the still-empty list and filled
		// when the response arrives.
		getAlbumList(id, page + "", pagesize + "");

		adapter = new UserAlbumAdapter(UserMyAlbumActivity.this, list);
		user_album_gridview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		user_album_gridview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Bundle bundle = new Bundle();
						bundle.putString("title",
								list.get(position).getAlbumname());
						bundle.putString("albumid", list.get(position)
								.getAlbumid());
						openActivity(UserMyPicDetailActivity.class, bundle);
					}
				});
	}

	private void initTitle() {
		// Shows "my albums" only when a user is logged in and their id equals the id extra;
		// otherwise it shows "his albums".
		if (FileManagement.getUser() == null) {
			title_name.setText("他的相册");
		} else {
			if (id.equals(FileManagement.getUser()
					.getUserid())) {
				title_name.setText("我的相册");
			} else {
				title_name.setText("他的相册");
			}
		}
		title_back.setImageResource(R.drawable.back_img);
		title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	public void getAlbumList(String user_id, String page, String pagesize) {
		showProgressDialog();
		HttpAlbumListTask task = new HttpAlbumListTask(new Handler(
				Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				closeProgressDialog();

				HttpAlbumListTask userTask = (HttpAlbumListTask) msg.obj;

				// Null code and errormsg are treated as a network failure. On code "1", entries
				// whose album name is "add" are dropped before the new page is appended.
				if (userTask.getCode() == null
						&& userTask.getErrormsg() == null) {
					showShortToast("请检查网络");
				} else {
					if (userTask.getCode().equals("1")) {
						for(int i=0;i<list.size();i++){
							if(list.get(i).getAlbumname().equals("add")){
								list.remove(i);
							}
						}
						ArrayList<AlbumListEntity> mList = userTask
								.getAlbumList();
						list.addAll(mList);
						
						adapter.notifyDataSetChanged();
					} else {
						showShortToast(userTask.getErrormsg().equals("") ? "请检查网络"
								: userTask.getErrormsg());
					}
				}
			}
		}, 1);

		task.sendRequest(
				"http://open.api.example/api/app?module=user&do=getAlbumList&user_id="
						+ user_id + "&page=" + page + "&pagesize=" + pagesize,
				1, new String[] {}, new Object[] {}, null);
	}

	@Override
	public void releaseMemory() {

	}

	public class MyListener implements
			com.ixvonor.gushenjy.widget.PullToRefreshLayout.OnRefreshListener {

		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// 下拉刷新操作
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					list.clear();
					page = 0;
					getAlbumList(id, page + "", pagesize + "");
					// 千万别忘了告诉控件刷新完毕了哦！
					pullToRefreshLayout
							.refreshFinish(0);
				}
			}.sendEmptyMessageDelayed(0, 1000);
		}

		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			// 加载操作
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// Pre-increments page, so the first load-more sends page=10 and the second
					// page=20 with pagesize 10.
					getAlbumList(id, (++page) * pagesize + "", pagesize + "");
					// 千万别忘了告诉控件加载完毕了哦！
					pullToRefreshLayout
							.loadmoreFinish(0);
				}
			}.sendEmptyMessageDelayed(0, 1000);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume runs on every return to this screen, so the grid is always reloaded from offset
		// 0 with a fresh adapter and click listener.
		list.clear();
		page = 0;
		initGridView();
	}

}
