/*
 * Shows the same follow-or-fans list as FriendFansActivity, but on a PullableListView whose rows
 * reveal a right-side action wired to listener. initTitle picks which list to load from the
 * "title" extra. Each load's main-looper Handler builds a MyFridenFollowAdapter from the returned
 * rows, the list's right view width and listener. A right-side tap asks for confirmation, then
 * addFocus sends status "0", and only a successful reply removes the matching row from dataList
 * and refreshes the adapter. title, dataList and adapter are shared across all these callbacks.
 */
package com.ixvonor.gushenjy.ui.friend;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.adapter.MyFridenFollowAdapter;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.entity.MyFocusListEntity;
import com.ixvonor.gushenjy.task.HttpMyFocusListTask;
import com.ixvonor.gushenjy.task.HttpPublishCoopTask;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.ui.user.UserMyPageActivity;
import com.ixvonor.gushenjy.utils.MyAlertdialogUtil;
import com.ixvonor.gushenjy.widget.PullableListView;

import java.util.ArrayList;

@ContentView(R.layout.friend_follow_fans_view)
public class FriendFollowFansActivity extends BaseActivity {

    @ViewInject(R.id.title_back)
    ImageView title_back;
    @ViewInject(R.id.title_name)
    TextView title_name;
    @ViewInject(R.id.fffv_list)
    PullableListView fffv_list;
    private MyFridenFollowAdapter adapter;
    private String title = "";
    private ArrayList<MyFocusListEntity> dataList = new ArrayList<MyFocusListEntity>();
    private String isWho = "fz";

    @Override
    public void onPreOnCreate(Bundle savedInstanceState) {
        // Callers must pass the "title" extra; a missing one leaves title null, and initTitle's
        // equals call then throws.
        title = getIntent().getStringExtra("title");
        initTitle();
    }

    private void initTitle() {
        title_back.setImageResource(R.drawable.back_img);
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title_name.setText(title);
        // The exact string 关注 means the current user is the follower. Any other title treats the
        // same id as the leader and loads the fans list.
        if (title.equals("关注")) {
            getMyFocusList(FileManagement.getUser().getUserid());
        } else {
            getMyFansList(FileManagement.getUser().getUserid());
        }
        fffv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // A follow row holds the other person in leader_id and a fan row holds them in
                // user_id, so either branch opens that person's page, with the row's uid
                // alongside.
                if (title.equals("关注")) {//进入关注人的个人中心
                    bundle.putString("userid", dataList.get(position).getLeader_id());
                    bundle.putString("uid", dataList.get(position).getUid());
                    openActivity(UserMyPageActivity.class, bundle);
                } else {//进入粉丝的个人中心
                    bundle.putString("userid", dataList.get(position).getUser_id());
                    bundle.putString("uid", dataList.get(position).getUid());
                    openActivity(UserMyPageActivity.class, bundle);
                }
            }
        });
    }

    @Override
    public void releaseMemory() {

    }

    //关注列表
    public void getMyFocusList(String follower_id) {
        // The dialog is shown here and closed first in the reply handler, whatever the outcome.
        this.showProgressDialog();
        HttpMyFocusListTask httpTask = new HttpMyFocusListTask(
                new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        closeProgressDialog();
                        HttpMyFocusListTask task = (HttpMyFocusListTask) msg.obj;
                        // Both fields being null counts as no response, and code "1" is success.
                        // Otherwise the server message is shown, or the network hint if that
                        // message is empty.
                        if (task.getCode() == null && task.getErrormsg() == null) {
                            showShortToast("请检查网络");
                        } else {
                            if (task.getCode().equals("1")) {
                                // listener is a field set during construction, so it is non-null
                                // here. Passing it to the adapter is how a row's right-side tap
                                // reaches onRightClick below.
                                adapter = new MyFridenFollowAdapter(FriendFollowFansActivity.this, task.getDataList(), fffv_list.getRightViewWidth(), listener);
                                fffv_list.setAdapter(adapter);
                                // dataList is reassigned after the adapter is set, so positions
                                // from later clicks index the freshly loaded rows.
                                dataList = task.getDataList();
                                adapter.notifyDataSetChanged();
                            } else {//获取信息失败
                                String errorMseg = "";
                                if (task.getErrormsg().equals("")) {
                                    errorMseg = "请检查网络";
                                } else {
                                    errorMseg = task.getErrormsg();
                                }
                                showShortToast(errorMseg);
                            }
                        }
                    }
                }, 1);
        httpTask.sendRequest("http://app.example/api/app?module=user&do=getMyFocusList&follower_id="
                + follower_id, 1, new String[]{}, new Object[]{},
                null);
    }

    //粉丝列表
    public void getMyFansList(String leader_id) {
        showProgressDialog();
        HttpMyFocusListTask httpTask = new HttpMyFocusListTask(
                new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        closeProgressDialog();
                        HttpMyFocusListTask task = (HttpMyFocusListTask) msg.obj;
                        if (task.getCode() == null && task.getErrormsg() == null) {
                            showShortToast("请检查网络");
                        } else {
                            if (task.getCode().equals("1")) {
                                // Assigning dataList first and passing the same reference keeps
                                // adapter rows and dataList indices in step.
                                dataList = task.getDataList();
                                adapter = new MyFridenFollowAdapter(FriendFollowFansActivity.this, dataList, fffv_list.getRightViewWidth(), listener);
                                fffv_list.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            } else {//获取信息失败
                                String errorMseg = "";
                                if (task.getErrormsg().equals("")) {
                                    errorMseg = "请检查网络";
                                } else {
                                    errorMseg = task.getErrormsg();
                                }
                                showShortToast(errorMseg);
                            }
                        }
                    }
                }, 1);
        httpTask.sendRequest("http://app.example/api/app?module=user&do=getMyFansList&leader_id="
                + leader_id, 1, new String[]{}, new Object[]{},
                null);
    }

    //关注状态
    public void addFocus(final String follower_id, final String leader_id, String status) {
        // follower_id and leader_id are final because the reply handler reads them to find the row
        // to drop; status "0" is the value the delete dialog sends.
        this.showProgressDialog();
        HttpPublishCoopTask httpTask = new HttpPublishCoopTask(
                new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        closeProgressDialog();
                        HttpPublishCoopTask task = (HttpPublishCoopTask) msg.obj;
                        if (task.getCode() == null && task.getErrormsg() == null) {
                            showShortToast("请检查网络");
                        } else {
                            if (task.getCode().equals("1")) {//取消关注成功
                                showShortToast("取消关注成功");
                                // Removal waits for a success code, so a failed request leaves the
                                // row in place. In follow mode with leader_id "42", the first row
                                // whose leader_id is "42" is removed. In fans mode, with user "7"
                                // as leader and fan "9" as follower, only a row with leader_id "7"
                                // and user_id "9" matches.
                                for (int i = 0; i < dataList.size(); i++) {
                                    // a fan's row holds the fan as its user
                                    if (leader_id.equals(dataList.get(i).getLeader_id()) && (title.equals("关注") || follower_id.equals(dataList.get(i).getUser_id()))) {
                                        dataList.remove(i);
                                        // Breaking right after the remove stops the loop before
                                        // any shifted index is read, so at most one row is
                                        // removed.
                                        break;
                                    }
                                }
                                // This runs even when no row matched, which just redraws the
                                // unchanged list.
                                adapter.notifyDataSetChanged();
                            } else {//获取信息失败
                                String errorMseg = "";
                                if (task.getErrormsg().equals("")) {
                                    errorMseg = "请检查网络";
                                } else {
                                    errorMseg = task.getErrormsg();
                                }
                                showShortToast(errorMseg);
                            }
                        }
                    }
                }, 1);
        httpTask.sendRequest("http://app.example/api/app?module=user&do=addFocus&follower_id="
                + follower_id + "&leader_id=" + leader_id + "&status=" + status, 1, new String[]{}, new Object[]{}, null);
    }

    MyFridenFollowAdapter.IOnItemRightClickListener listener = new MyFridenFollowAdapter.IOnItemRightClickListener() {
        @Override
        public void onRightClick(View v, final int position) {
            String msg = "";
            if (title.equals("关注")) {
                msg = "确定删除该关注吗?";
            } else {
                msg = "确定删除该粉丝吗?";
            }
            MyAlertdialogUtil.showAlertWindow(FriendFollowFansActivity.this, msg, windowListener(position));
        }
    };

    private View.OnClickListener windowListener(final int position) {
        View.OnClickListener widowListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    // closeTextView only dismisses the dialog. submitTextView sends the delete
                    // request for the row and then dismisses the dialog without waiting for the
                    // reply.
                    case R.id.closeTextView:
                        MyAlertdialogUtil.close();
                        break;
                    case R.id.submitTextView:
                        if (title.equals("关注")) {//删除关注
                            // When unfollowing, the current user is the follower and the row's
                            // leader_id is the person being dropped.
                            addFocus(FileManagement.getUser().getUserid(), dataList.get(position).getLeader_id(), "0");
                        } else {//删除粉丝
                            // Removing a fan reverses the roles: the fan's user_id goes as
                            // follower and the current user as leader, which is the pair addFocus
                            // later matches in dataList.
                            addFocus(dataList.get(position).getUser_id(), FileManagement.getUser().getUserid(), "0");
                        }
                        MyAlertdialogUtil.close();
                        break;
                }
            }
        };
        return widowListener;
    }
}
