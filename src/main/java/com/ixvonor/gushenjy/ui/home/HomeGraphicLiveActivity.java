/*
 * Lists live text broadcasts page by page and opens a broadcast's detail screen when one is
 * tapped. Every resume clears the list and reloads page 0 through searchLiveShow, whose
 * main-looper handler appends a page when the reply code is "1". Pull-to-refresh and load-more
 * reuse the same call. Whether a tap goes through the IM group first depends on login state, role
 * and ownership. On that path the code fetches the group, checks its member list for the current
 * user, joins and accepts if the user is absent, and then opens the detail screen.
 */
package com.ixvonor.gushenjy.ui.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.gingko.model.tribe.WXTribeMember;
import com.alibaba.mobileim.gingko.model.tribe.WxTribe;
import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.adapter.HomeGraphicLiveAdapter;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.entity.SearchLiveShowEntity;
import com.ixvonor.gushenjy.task.HttpSearchLiveShowTask;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.ui.tidings.LoginSampleHelper;
import com.ixvonor.gushenjy.utils.InitImKit;
import com.ixvonor.gushenjy.widget.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.home_graphic_live_view)
public class HomeGraphicLiveActivity extends BaseActivity {

	@ViewInject(R.id.title_back)
	ImageView title_back;
	@ViewInject(R.id.title_name)
	TextView title_name;
	private HomeGraphicLiveAdapter adapter;
	private boolean isFirstIn = false;
	private int page = 0;
	private int pagesize = 10;
	/**
	 * Shared by the adapter and the click handler: tap positions index it directly, and each reply
	 * is appended to it.
	 */
	private ArrayList<SearchLiveShowEntity> list = new ArrayList<SearchLiveShowEntity>();
	private PullToRefreshLayout ptrl;
	private ListView listView;

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		initTitle();
		ptrl = ((PullToRefreshLayout) findViewById(R.id.refresh_view));
		ptrl.setOnRefreshListener(new PullableListListener());
		listView = (ListView) this.findViewById(R.id.content_view);
		initListView();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (isFirstIn) {
			ptrl.autoRefresh();
			isFirstIn = false;
		}
	}

	private void initListView() {
		adapter = new HomeGraphicLiveAdapter(HomeGraphicLiveActivity.this, list);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// There are three cases. A logged-in user with role "1" tapping someone else's
				// broadcast opens the detail screen directly. Any other logged-in user, with
				// another role or tapping their own broadcast, goes through JoinGroup. A user who
				// is not logged in opens the detail screen directly.
				if (FileManagement.getUser() != null && FileManagement.getUser().getRole().equals("1")
						&& !FileManagement.getUser().getUserid().equals(list.get(position).getUser_id())) {
					Bundle bundle = new Bundle();
					bundle.putString("user_id", list.get(position).getUser_id());
					bundle.putString("group", list.get(position).getGroupid());
					openActivity(HomeGraphicLiveDetailActivity.class, bundle);
				} else if(FileManagement.getUser() != null){
					JoinGroup(list.get(position).getUser_id(), list.get(position)
							.getGroupid());
				}else{
					Bundle bundle = new Bundle();
					bundle.putString("user_id", list.get(position).getUser_id());
					bundle.putString("group", list.get(position).getGroupid());
					openActivity(HomeGraphicLiveDetailActivity.class, bundle);
				}
			}
		});
	}

	private void initTitle() {
		title_back.setImageResource(R.drawable.back_img);
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title_name.setText("图文直播");
	}

	@Override
	public void releaseMemory() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading from page 0 on every resume refreshes the list when returning from the detail
		// screen; the list is cleared first because replies are appended.
		page = 0;
		list.clear();
		searchLiveShow(page + "", pagesize + "");
	}

	public void searchLiveShow(String page, String pagesize) {
		showProgressDialog();
		HttpSearchLiveShowTask task = new HttpSearchLiveShowTask(
				new Handler(Looper.getMainLooper()) {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						closeProgressDialog();
						HttpSearchLiveShowTask task = (HttpSearchLiveShowTask) msg.obj;
						if (task.getCode() == null
								&& task.getErrormsg() == null) {
							showShortToast("请检查网络");
						} else {
							// Code "1" marks success. Any other non-null code shows errormsg, and
							// an empty errormsg is replaced by the network prompt.
							if (task.getCode() != null
									&& task.getCode().equals("1")) {
								list.addAll(task.getDataList());
								adapter.notifyDataSetChanged();
							} else {
								String errormsg = task.getErrormsg() != null
										&& task.getErrormsg().equals("") ? "请检查网络"
										: task.getErrormsg();
								showShortToast(errormsg);
							}
						}
					}
				}, 1);
		// Only page and pagesize are sent; no login or filter parameters go with this request.
		task.sendRequest("http://api.example"
				+ "/api/app?module=user&do=searchLiveShow" + "&page=" + page
				+ "&pagesize=" + pagesize, 2,
				new String[] {}, new Object[] {}, null);
	}

	private void JoinGroup(final String user_id, final String groupId) {
		// A group id that is the literal text of two single quotes is refused. Any other value
		// must be numeric, since Long.parseLong is applied to it below and in every callback.
		if (groupId.equals("\'\'")) {
			showShortToast("请检查直播室id");
		} else {
			// The IM kit is initialised before use; getTribeFromServer then reports through the
			// callback chain built by getIWxCallback.
			InitImKit.getInitImKit(this);
			LoginSampleHelper.getInstance().getIMKit().getTribeService()
					.getTribeFromServer(getIWxCallback(user_id, groupId), Long.parseLong(groupId));
		}
	}

	private IWxCallback getIWxCallback(final String user_id, final String groupId) {
		IWxCallback mIWxCallback = new IWxCallback() {

			@Override
			public void onSuccess(Object... result) {
				WxTribe tribe = (WxTribe) result[0];
				// A tribe id of 0 ends the chain silently: nothing is opened and no message is
				// shown.
				if (tribe.getTribeId() != 0) {//如果这个群不为空
					
					LoginSampleHelper.getInstance().getIMKit().getTribeService()
					.getMembersFromServer(new IWxCallback() {
						
						@Override
						public void onSuccess(Object... result) {
							List<WXTribeMember> users = (List<WXTribeMember>) result[0];
							boolean isInGroup = false;//不在群里
							for (int i = 0; i < users.size(); i++) {
								WXTribeMember member = users.get(i);
								// Each member uid is compared with a fixed prefix followed by the
								// current user's uid. getUser() is non-null here because the click
								// handler checks it before taking this path.
								if(member.getUid().equals("ir7j0pgegs" + FileManagement.getUser().getUid())){
									isInGroup = true;
									break;
								}
							}
							if(!isInGroup){
								// If the user is absent, they join the group, and the detail
								// screen opens only after accept succeeds. Errors from join or
								// accept are only printed or dropped, so the screen simply does
								// not open.
								LoginSampleHelper.getInstance().getIMKit().getTribeService().joinTribe(new IWxCallback() {
									@Override
									public void onSuccess(Object... result) {
										//把自己加入到群
										LoginSampleHelper.getInstance().getIMKit().getTribeService().accept(new IWxCallback() {
											@Override
											public void onSuccess(Object... arg0) {
												Bundle bundle = new Bundle();
												bundle.putString("user_id", user_id);
												bundle.putString("group", groupId);
												openActivity(HomeGraphicLiveDetailActivity.class, bundle);
											}
											@Override
											public void onProgress(int arg0) {
												System.out.println("");
											}
											@Override
											public void onError(int arg0, String arg1) {
												System.out.println("");
											}
										}, Long.parseLong(groupId), FileManagement.getUser().getUid());
									}
									@Override
									public void onProgress(int arg0) {}
									@Override
									public void onError(int arg0, String arg1) {}
								}, Long.parseLong(groupId));
							}else{
								// Already a member: the detail screen opens with the same extras
								// as the direct path.
								Bundle bundle = new Bundle();
								bundle.putString("user_id", user_id);
								bundle.putString("group", groupId);
								openActivity(HomeGraphicLiveDetailActivity.class, bundle);
							}
							
						}
						
						@Override
						public void onProgress(int arg0) {}
						
						@Override
						public void onError(int arg0, String arg1) {}
					}, Long.parseLong(groupId));
				}
			}

			@Override
			public void onProgress(int progress) {
				System.out.println(progress + "");
			}

			@Override
			public void onError(int code, String info) {
				System.out.println(code + "");
			}
		};
		return mIWxCallback;
	}
	
	public class PullableListListener implements PullToRefreshLayout.OnRefreshListener {
		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// 下拉刷新操作
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// 千万别忘了告诉控件刷新完毕了哦！
					page = 0;
					list.clear();
					searchLiveShow(page + "", pagesize + "");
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
					// The page parameter sent is pagesize * page, so with pagesize 10 the first
					// load-more sends page=10 and the second page=20. Replies are appended after
					// the rows already shown.
					searchLiveShow((pagesize * page) + "", pagesize + "");
					pullToRefreshLayout.loadmoreFinish(0);
				}
			}.sendEmptyMessageDelayed(0, 1000);
		}
	}


}
