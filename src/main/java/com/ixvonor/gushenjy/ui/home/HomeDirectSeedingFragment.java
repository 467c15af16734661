/*
 * Shows the live sessions of the room owned by the "user_id" argument, with a release button for
 * the owner and follow and chat buttons for everyone else. Each onResume clears the list and
 * fetches page 0. When that request succeeds with entries, uid is taken from the first entry and
 * getUserdetailinfo loads is_follow, which decides whether chat may open. Follow state is shared
 * with UserMyPageActivity through its static isFocus flag and its getUserMyPageInterest callback.
 * The follow button's label also records the current state, and onClick reads it to choose between
 * follow and unfollow.
 */
package com.ixvonor.gushenjy.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lyn.wkxannotationlib.view.ViewUtils;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.adapter.HomeDirectSeedingAdapter;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.entity.LiveListByLiveRoomIdEntity;
import com.ixvonor.gushenjy.entity.PublishCoopEntity;
import com.ixvonor.gushenjy.task.HttpLiveListByLiveRoomIdTask;
import com.ixvonor.gushenjy.task.HttpPublishCoopTask;
import com.ixvonor.gushenjy.ui.BaseFragment;
import com.ixvonor.gushenjy.ui.tidings.ChattingFragmentSample;
import com.ixvonor.gushenjy.ui.user.UserLoginActivity;
import com.ixvonor.gushenjy.ui.user.UserMyPageActivity;
import com.ixvonor.gushenjy.ui.user.UserReleaseLiveActivity;
import com.ixvonor.gushenjy.utils.MyAlertdialogUtil;
import com.ixvonor.gushenjy.utils.TimeFormat;
import com.ixvonor.gushenjy.widget.PullToRefreshLayout;
import com.ixvonor.gushenjy.widget.PullableListViewNotSlide;

import java.util.ArrayList;

/**
 * Fragment whose list, paging counter and follow state are kept across refreshes, load-more and
 * resumes.
 */
public class HomeDirectSeedingFragment extends BaseFragment{

	@ViewInject(value = R.id.release_live)
	TextView release_live;
	@ViewInject(value = R.id.layout_xia)
	LinearLayout layout_xia;
	private HomeDirectSeedingAdapter adapter;
	private View view;
	private PullableListViewNotSlide listview;
	private PullToRefreshLayout ptrl;
	/**
	 * Page counter; load-more sends page * pagesize as the offset, for example 10 for the second
	 * page.
	 */
	private int page = 0;
	private int pagesize = 10;
	/**
	 * Room owner's id from the arguments: it selects the live list, is compared with the logged-in
	 * user, and is sent as leader_id when following.
	 */
	private String user_id = "";
	private ArrayList<LiveListByLiveRoomIdEntity> list= new ArrayList<LiveListByLiveRoomIdEntity>();
	/**
	 * Overwritten with the first live entry's uid; it becomes the chat target as "gs" + uid and is
	 * passed to the user detail request.
	 */
	private String uid = "";
	@Override
	public View layout(LayoutInflater inflater) {
		view = inflater.inflate(R.layout.home_direct_seeding_view, null);
		// Injection must happen before initViews, which uses release_live, layout_xia and uhpv_gz.
		ViewUtils.inject(this, view);
		initViews();
		return view;
	}

	private void initViews() {
		// The fragment must be created with an arguments Bundle holding "user_id" and "uid".
		user_id = getArguments().getString("user_id");
		uid = getArguments().getString("uid");
		ptrl = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        // 设置下拉刷新监听器
        ptrl.setOnRefreshListener(new HomePageRefreshListener());
		listview = (PullableListViewNotSlide)view.findViewById(R.id.hdsv_list);
		// The adapter shares this list, so later appends only need notifyDataSetChanged.
		adapter = new HomeDirectSeedingAdapter(getContext(), list);
		listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// Only the logged-in owner of the room sees the release button; logged-out users and other
		// users see layout_xia instead.
		if(FileManagement.getUser() == null){
			release_live.setVisibility(View.GONE);
			layout_xia.setVisibility(View.VISIBLE);
		}else{
			if(FileManagement.getUser().getUserid().equals(user_id)){
				release_live.setVisibility(View.VISIBLE);
				layout_xia.setVisibility(View.GONE);
			}else{
				release_live.setVisibility(View.GONE);
				layout_xia.setVisibility(View.VISIBLE);
			}
		}
		// The initial label comes from the static flag set by UserMyPageActivity; from then on the
		// label text itself stands for the follow state.
		if(UserMyPageActivity.isFocus){
			uhpv_gz.setText("取消关注");
		}else{
			uhpv_gz.setText("添加关注");
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloading from page 0 on every resume also shows new uploads after returning from
		// UserReleaseLiveActivity.
		list.clear();
		page = 0;
		getLiveListByLiveRoomId(user_id, page + "","" + pagesize);
	}
	
	@OnClick(value={R.id.release_live,R.id.uhpv_msg,R.id.uhpv_gz})
	private void onClick(View v){
		switch (v.getId()) {
		case R.id.release_live: //我的直播课件上传
			if(FileManagement.getUser() == null){
				openActivity(UserLoginActivity.class);
			}else{
				openActivityResult(UserReleaseLiveActivity.class, new Bundle(), 1);
			}
			
			break;
		case R.id.uhpv_msg:
			if(FileManagement.getUser() == null){
				openActivity(UserLoginActivity.class);
			}else{
				// Chat needs a login, an unexpired VIP time, and an is_follow value other than
				// "0"; is_follow is null until the detail request has succeeded.
				if (TimeFormat.isVip(FileManagement.getUser().getVip_finish_time())){
					
					if (is_follow != null){
						if(is_follow.equals("0")){
							showShortToast("需加好友后才能聊天");
						}else{
							Intent intent = new Intent(getContext(), ChattingFragmentSample.class);
							intent.putExtra("targetId", "gs" + uid);
							startActivity(intent);
						}
					}else{
					    showShortToast("请检查网络");
					}
					
				}else{
					showShortToast("你不是vip用户");
				}

			}
			break;
		case R.id.uhpv_gz:
			if(FileManagement.getUser() == null){
				openActivity(UserLoginActivity.class);
			}else{
				if (TimeFormat.isVip(FileManagement.getUser().getVip_finish_time())){
					
					// A "cancel follow" label means the user is being followed, so the unfollow
					// dialog with listener opens; any other label opens the follow dialog.
					if(uhpv_gz.getText().toString().equals("取消关注")){
						MyAlertdialogUtil.showAlertWindow(getContext(), "确定要取消关注该用户吗？", listener);
					}else{
						MyAlertdialogUtil.showAlertWindow(getContext(), "确定要关注该用户吗？", listener1);
					}
				}else{
					showShortToast("你不是vip用户");
				}
			}
			break;
		default:
			break;
		}
	}
	
	//取消关注的接口回调
	View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.closeTextView:
				MyAlertdialogUtil.close();
				break;
			// Confirming sends status "0", then sets the shared flag and notifies the user page at
			// once, before the server replies.
			case R.id.submitTextView:
				addFocus(FileManagement.getUser().getUserid(), user_id, "0");
				UserMyPageActivity.isFocus = false;
				if(UserMyPageActivity.getUserMyPageInterest  != null){
					UserMyPageActivity.getUserMyPageInterest.gztext(UserMyPageActivity.isFocus?1:0);
				}
				MyAlertdialogUtil.close();
				break;
			default:
				break;
			}
		}
	};
	
	//添加关注的接口回调
	View.OnClickListener listener1 = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.closeTextView:
				MyAlertdialogUtil.close();
				break;
			// Confirming sends status "1" and marks the shared flag as followed before the reply
			// arrives.
			case R.id.submitTextView:
				addFocus(FileManagement.getUser().getUserid(), user_id, "1");
				UserMyPageActivity.isFocus = true;
				if(UserMyPageActivity.getUserMyPageInterest  != null){
					UserMyPageActivity.getUserMyPageInterest.gztext(UserMyPageActivity.isFocus?1:0);
				}
				MyAlertdialogUtil.close();
				break;
			default:
				break;
			}
		}
	};
	@Override
	public void releaseMemory() {
		
	}
	
	//获取直播间的直播列表
    public void getLiveListByLiveRoomId(String user_id,String page,String pagesize){
    	showProgressDialog();
    	HttpLiveListByLiveRoomIdTask logoutTask = new HttpLiveListByLiveRoomIdTask(new Handler(Looper.getMainLooper()){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				closeProgressDialog();
				HttpLiveListByLiveRoomIdTask task = (HttpLiveListByLiveRoomIdTask) msg.obj;
				if (task.getCode() == null && task.getErrormsg() == null) {
					showShortToast("请检查网络");
				}else{
					// On code "1" the page is appended. With at least one entry, the first entry
					// supplies uid and the detail request follows, with an empty login id when
					// logged out; an empty page leaves uid and is_follow as they were.
					if("1".equals(task.getCode())){
						list.addAll(task.getDataList());
						adapter.notifyDataSetChanged();
						if(list.size() > 0){
							uid = list.get(0).getUid();
							getUserdetailinfo(uid, user_id, FileManagement.getUser() == null ? "" : FileManagement.getUser().getUserid());
						}
					}else{
						showShortToast(task.getErrormsg().equals("") ? "请检查网络" : task.getErrormsg());
					}
				}
			}
			
		},1);
    	logoutTask.sendRequest("http://open.stockapp.example/api/app?module=user&do=getLiveListByLiveRoomId&user_id="+user_id+"&page="+page+"&pagesize="+pagesize, 2, new String[0], new Object[0], null);
    }
    
	//添加/取消 关注
	public void addFocus(String follower_id,String leader_id,final String status){
		showProgressDialog();
		HttpPublishCoopTask logoutTask = new HttpPublishCoopTask(new Handler(Looper.getMainLooper()){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				closeProgressDialog();
				HttpPublishCoopTask task = (HttpPublishCoopTask) msg.obj;
				if (task.getCode() == null && task.getErrormsg() == null) {
					showShortToast("请检查网络");
				}else{
					if(task != null && "1".equals(task.getCode())){
						if(status.equals("1")){
							showShortToast("关注成功");
							uhpv_gz.setText("取消关注");
						}else{
							showShortToast("取消关注成功");
							uhpv_gz.setText("添加关注");
						}
					}else{
						showShortToast((task != null && (task.getErrormsg() == null || task.getErrormsg().equals("")) ? "请检查网络" : task.getErrormsg()));
					}
				}
			}
			
		},1);
		logoutTask.sendRequest("http://open.stockapp.example/api/app?module=user&do=addFocus&follower_id="+follower_id+"&leader_id="+leader_id+"&status="+status, 1, new String[0], new Object[0], null);
    }	


	public class HomePageRefreshListener implements PullToRefreshLayout.OnRefreshListener{

		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			new Handler() {
                @Override
                public void handleMessage(Message msg) {
                	// After one second the list is cleared and page 0 is fetched again;
                	// refreshFinish is called right after the request is sent, not when it
                	// returns.
                	list.clear();
        			page = 0;
                	getLiveListByLiveRoomId(user_id, page + "", pagesize+"");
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
                	// Pre-increment: from page 0 this requests offset 10 and leaves page at 1.
                	getLiveListByLiveRoomId(user_id, (++page * pagesize)+ "",pagesize+"");
                    // 千万别忘了告诉控件刷新完毕了哦！
                    pullToRefreshLayout.loadmoreFinish(0);
                }
            }.sendEmptyMessageDelayed(0, 1000);
		}
		
	}
	
	@ViewInject(value = R.id.uhpv_gz)
    TextView uhpv_gz;
	
	/**
	 * Friend flag from the user detail reply; it stays null until a successful reply with at least
	 * one entry.
	 */
	private String is_follow = null;
	
    /**
     * Shows no progress dialog of its own; its handler still calls closeProgressDialog.
     */
    public void getUserdetailinfo(String uid,String user_id,String login_user_id){
    	HttpPublishCoopTask logoutTask = new HttpPublishCoopTask(new Handler(Looper.getMainLooper()){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				closeProgressDialog();
				HttpPublishCoopTask task = (HttpPublishCoopTask) msg.obj;
				if (task.getCode() == null && task.getErrormsg() == null) {
					showShortToast("请检查网络");
				}else{
					if("1".equals(task.getCode())){
						ArrayList<PublishCoopEntity> mList = task.getPublishCoopList();
						
						if(mList.size() > 0){
							PublishCoopEntity pce = mList.get(0);
							// Only the first returned entry's is_friend value is kept.
							is_follow = pce.getIs_friend();
						}
					}else{
						showShortToast(task.getErrormsg().equals("") ? "请检查网络" : task.getErrormsg());
					}
				}
			}
			
		},1);
    	logoutTask.sendRequest("http://open.stockapp.example/api/app?module=user&do=getUserdetailinfo&uid="+uid+"&user_id="+user_id+"&login_user_id="+login_user_id, 1, new String[0], new Object[0], null);
    }
}
