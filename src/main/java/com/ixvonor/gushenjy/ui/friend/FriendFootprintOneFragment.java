/*
 * Shows the list of users who visited the current user's page. When the view is inflated, the
 * fragment injects its views, requests the list using the logged-in user's id as host_id, and
 * installs a row click listener. The reply is handled on the main thread: it replaces dataList and
 * sets a new FridenFootprintAdapter on the list, so click positions index the rows being shown.
 * Tapping a row opens UserMyPageActivity for that visitor.
 */
package com.ixvonor.gushenjy.ui.friend;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lyn.wkxannotationlib.view.ViewUtils;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.adapter.FridenFootprintAdapter;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.entity.FriendListEntity;
import com.ixvonor.gushenjy.task.HttpFriendListTask;
import com.ixvonor.gushenjy.ui.BaseFragment;
import com.ixvonor.gushenjy.ui.user.UserMyPageActivity;

import java.util.ArrayList;

/**
 * 朋友足迹 --
 * 
 */
public class FriendFootprintOneFragment extends BaseFragment {
	@ViewInject(R.id.fffv_list)
	ListView fffv_list;

	private View view;
	/**
	 * Starts empty and is replaced, not appended to, by a successful reply; clicks read it by
	 * position, so it must stay the same list that was given to the adapter.
	 */
	private ArrayList<FriendListEntity> dataList = new ArrayList<FriendListEntity>();

	@Override
	public View layout(LayoutInflater inflater) {
		view = inflater.inflate(R.layout.friend_footprint_fragment_one_view,
				null);
		// Injection has to come before initViews, which uses fffv_list.
		ViewUtils.inject(this, view);
		initViews();
		return view;
	}

	private void initViews() {
		getMyVisitorList(FileManagement.getUser().getUserid());
		fffv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Bundle bundle = new Bundle();
				bundle.putString("uid", dataList.get(arg2).getUid());
				// The row's visitor_id is sent as userid, so the page that opens belongs to the
				// visitor, not the host.
				bundle.putString("userid", dataList.get(arg2).getVisitor_id());
				openActivity(UserMyPageActivity.class, bundle);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void releaseMemory() {

	}

	// 获取浏览列表
	public void getMyVisitorList(String host_id) {
		// The dialog is closed first thing in the handler, whatever the outcome of the request.
		showProgressDialog();
		HttpFriendListTask task = new HttpFriendListTask(
		// 运行在主线程，处理通信结果
				new Handler(Looper.getMainLooper()) {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						closeProgressDialog();
						HttpFriendListTask result = (HttpFriendListTask) msg.obj;
						// If both code and errormsg are null, no reply was parsed and a network
						// hint is shown; code "1" means success; any other code shows the server
						// message, or the network hint when that message is empty.
						if (result.getCode() == null
								&& result.getErrormsg() == null) {
							showShortToast("请检查网络");
						} else if (result.getCode().equals("1")) {
							FridenFootprintAdapter mAdapter = new FridenFootprintAdapter(
									getContext(), result.getDataList());
							dataList = result.getDataList();
							fffv_list.setAdapter(mAdapter);
							mAdapter.notifyDataSetChanged();
						} else {
							String msg_info = "";
							if (result.getErrormsg().equals("")) {
								msg_info = "请检查网络";
							} else {
								msg_info = result.getErrormsg();
							}
							showShortToast(msg_info);
						}
					}
				}, 1);
		task.sendRequest("http://api.stockapp.example/api/app?module=user&do=getMyVisitorList&host_id="
				+ host_id, 1, new String[] {},
				new Object[] {}, null);
	}

}
