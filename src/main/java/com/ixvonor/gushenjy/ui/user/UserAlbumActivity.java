/*
 * Shows the user's albums in a grid that ends with an "add" tile; that tile opens
 * UserAddAlbumActivity, and the other tiles open the album detail. Each onResume clears the list,
 * resets the page, rebuilds the adapter and requests the first page. The response handler removes
 * the old "add" tile, then appends the fetched albums plus a new one. Pull-to-refresh repeats the
 * reset after one second, and load-more asks for the next page by offset. The adapter, click
 * listener and response handler all share the list field.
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
public class UserAlbumActivity extends BaseActivity {

	@ViewInject(R.id.user_album_gridview)
	GridView user_album_gridview;
	private UserAlbumAdapter adapter;

	/**
	 * Number of extra pages loaded; load-more sends page*pagesize as the offset, and a reset sends
	 * 0.
	 */
	private int page = 0;
	private int pagesize = 10;

	private ArrayList<AlbumListEntity> list = new ArrayList<AlbumListEntity>();

	@ViewInject(R.id.title_back)
	ImageView title_back;

	// 标题
	@ViewInject(R.id.title_name)
	TextView title_name;

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {

		initTitle();

		// 下拉刷新
		PullToRefreshLayout ptrl = ((PullToRefreshLayout) findViewById(R.id.refresh_view));

		ptrl.setOnRefreshListener(new MyListener());

	}

	private void initGridView() {

		// The reply comes through a main-looper Handler whose code uses the adapter field and
		// appends into the same list object that the adapter set up below holds.
		getAlbumList(FileManagement.getUser().getUserid(), page+"", pagesize+"");

		adapter = new UserAlbumAdapter(UserAlbumActivity.this, list);

		user_album_gridview.setAdapter(adapter);

		adapter.notifyDataSetChanged();

		user_album_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
 
				// The placeholder is recognized only by the album name "add"; it has no album ID.
				if( (list.get(position).getAlbumname()).equals("add") ){
					
					openActivity(UserAddAlbumActivity.class);
					
				}else{
					
					Bundle bundle = new Bundle();

					// The detail screen receives the album's name as its title, plus its ID.
					bundle.putString("title", list.get(position).getAlbumname());
					bundle.putString("albumid", list.get(position).getAlbumid());

					openActivity(UserAlbumDetailActivity.class, bundle);
					
				}
 
			}

		});

	}

	private void initTitle() {

		title_name.setText("相册管理");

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

		HttpAlbumListTask myTask = new HttpAlbumListTask(
				new Handler(Looper.getMainLooper()) {

					@Override
					public void handleMessage(Message msg) {

						super.handleMessage(msg);

						closeProgressDialog();

						HttpAlbumListTask oTask = (HttpAlbumListTask) msg.obj;

						if (oTask.getCode() == null && oTask.getErrormsg() == null) {
							showShortToast("请检查网络");
						} else if (oTask.getCode().equals("1")) {

							// Drops the "add" tile left by the previous load before new albums are
							// appended.
							for (int i = 0; i < list.size(); i++) {
								if( (list.get(i).getAlbumname()).equals("add") ){
									list.remove(i);
								}
							}

							ArrayList<AlbumListEntity> mList = oTask.getAlbumList();

							AlbumListEntity aEntity = new AlbumListEntity();
							aEntity.setAlbumname("add");

							// Appending the tile after each page keeps it last. For example, 3
							// albums give [a,b,c,add]; a next page of 2 gives [a,b,c,d,e,add].
							mList.add(aEntity);

							list.addAll(mList);
							adapter.notifyDataSetChanged();

						} else {

							if (oTask.getErrormsg().equals("")) {
								showShortToast("请检查网络");
							} else {
								showShortToast(oTask.getErrormsg());
							}

						}

					}

				}, 1);

		// The page argument is an offset string built by the caller, not a page number.
		myTask.sendRequest("http://open.stockapp.example/api/app?module=user&do=getAlbumList&user_id=" + user_id
				+ "&page=" + page + "&pagesize=" + pagesize, 1, new String[0], new Object[0], null);

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reloading from offset 0 on every resume makes an album added or changed on another
		// screen appear on return.
		list.clear();
		page = 0;

		initGridView();

	}

	@Override
	public void releaseMemory() {

	}

	// 下拉刷新
	public class MyListener implements PullToRefreshLayout.OnRefreshListener {

		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// 下拉刷新操作
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					list.clear();
					page = 0;
					
					getAlbumList(FileManagement.getUser().getUserid(), page+"", pagesize + "");
					
					// 告诉控件刷新完毕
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
					// The prefix increment happens first: with pagesize 10, page goes from 0 to 1
					// and the offset sent is 10; the next load sends 20.
					getAlbumList(FileManagement.getUser().getUserid(), (++page*pagesize)+"", pagesize + "");
					// 告诉控件加载完毕
					pullToRefreshLayout.loadmoreFinish(0);
				}
			}.sendEmptyMessageDelayed(0, 1000);
		}

	}
	
}
