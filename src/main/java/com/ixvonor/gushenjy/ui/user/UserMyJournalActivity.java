/*
 * Lists one user's journal entries in a pull-to-refresh list, fetched page by page from the
 * server, and lets each entry be opened or deleted. All loading goes through getWeblogList. Its
 * main-thread handler appends results to the shared weblogListEntities list and notifies the
 * adapter. onResume and pull-down refresh both clear that list and reset page to 0 before
 * fetching, so returning from the detail screen reloads the first page without duplicates. Pull-up
 * increments page and fetches the next batch. Deleting an entry first asks for confirmation, then
 * sends the delete request and drops the row locally.
 */
package com.ixvonor.gushenjy.ui.user;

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
import com.ixvonor.gushenjy.adapter.UserJournalAdapter;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.entity.WeblogListEntity;
import com.ixvonor.gushenjy.task.HttpWeblogListTask;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.utils.MyAlertdialogUtil;
import com.ixvonor.gushenjy.widget.PullToRefreshLayout;
import com.ixvonor.gushenjy.widget.PullableListViewNotSlide;

import java.util.ArrayList;

/**
 * 我的日志
 */
@ContentView(R.layout.user_my_journal_view)
public class UserMyJournalActivity extends BaseActivity{

    @ViewInject(R.id.title_back)
    ImageView title_back;

    @ViewInject(R.id.title_name)
    TextView title_name;

    @ViewInject(R.id.title_meun)
    TextView title_meun;

    @ViewInject(R.id.my_rz_title)
    TextView my_rz_title;

    /**
     * Taken from the "id" extra and used both for the title comparison and for every list request.
     */
    private String userId;
    private boolean isFirstIn = false;
    private PullToRefreshLayout ptrl;
    private PullableListViewNotSlide listView;
    /**
     * Number of batches loaded after the first. onResume and refresh reset it to 0, and load-more
     * increments it.
     */
    private int page = 0;
    private int pagesize = 10;
    private UserJournalAdapter adapter;
    /**
     * The adapter is built with this list and notified after every change. It is changed in place
     * with clear, addAll and remove rather than reassigned.
     */
    private ArrayList<WeblogListEntity> weblogListEntities = new ArrayList<>();

    @Override
    public void onPreOnCreate(Bundle savedInstanceState) {
        userId = getIntent().getStringExtra("id");
        initTitle();
        ptrl = ((PullToRefreshLayout) findViewById(R.id.refresh_view));
        ptrl.setOnRefreshListener(new UserMyJournalActivity.HomePageRefreshListener());
        listView = (PullableListViewNotSlide) findViewById(R.id.content_view);
        initListView();
    }

    @Override
    public void releaseMemory() {

    }

    private void initTitle() {
        title_back.setImageResource(R.drawable.back_img);

        // Both the title bar and the my_rz_title heading get the same text. A missing login counts
        // as someone else's journal.
        if(FileManagement.getUser() == null){
            title_name.setText("他的日志");
            my_rz_title.setText("他的日志");
        }else{
            if(userId.equals(FileManagement.getUser().getUserid())){
                title_name.setText("我的日志");
                my_rz_title.setText("我的日志");
            }else{
                title_name.setText("他的日志");
                my_rz_title.setText("他的日志");
            }
        }


        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initListView(){
        // listener is a field initialized at declaration, so it is already set by the time
        // onPreOnCreate calls this.
        adapter = new UserJournalAdapter(this,weblogListEntities,0,listener);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle pBundle = new Bundle();
                // position indexes straight into weblogListEntities. The blog id goes under the
                // "id" key, which the detail screen reads.
                pBundle.putString("id", weblogListEntities.get(position).getBlog_id());
                openActivity(UserMyJournalDetailActivity.class, pBundle);
            }
        });
    }

    UserJournalAdapter.IOnItemRightClickListener listener = new UserJournalAdapter.IOnItemRightClickListener() {
        @Override
        public void onRightClick(View v, int position) {
            // The dialog's buttons are wired through windowListener, which captures the position
            // that was tapped.
            MyAlertdialogUtil.showAlertWindow(UserMyJournalActivity.this,
                    "确定要删除日志吗？",
                    windowListener(position));
        }
    };

    /**
     * One click handler serves both dialog buttons, told apart by view id. The position captured
     * here refers to the list as it was when the dialog opened.
     */
    private View.OnClickListener windowListener(final int position) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.closeTextView:// 关闭
                        MyAlertdialogUtil.close();
                        break;
                    case R.id.submitTextView:// 确定
                        // The delete request is sent first, and the row is removed locally right
                        // away without waiting for the server's reply.
                        deleteWeblog(weblogListEntities.get(position).getBlog_id());
                        // Removes only the element whose index equals position. For example, with
                        // 3 entries and position 1, index 1 is removed and the loop ends once i
                        // reaches the new size of 2.
                        for(int i=0;i<weblogListEntities.size();i++){
                            if(position == i){
                                weblogListEntities.remove(i);
                                adapter.notifyDataSetChanged();
                            }
                        }
                        MyAlertdialogUtil.close();
                        break;
                }
            }
        };
        return listener;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing before fetching keeps rows from a previous visit from being duplicated when
        // page 0 is appended again.
        weblogListEntities.clear();
        page = 0;
        getWeblogList(userId,page+"",pagesize+"");
    }


    /**
     * The handler is bound to the main looper, so the view and adapter updates inside it run on
     * the UI thread.
     */
    public void getWeblogList(String user_id,String page,String pagesize){
        showProgressDialog();
        HttpWeblogListTask task = new HttpWeblogListTask(new Handler(
                Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                closeProgressDialog();
                HttpWeblogListTask userTask = (HttpWeblogListTask) msg.obj;
                // A response with both code and errormsg null is treated as a network failure.
                if (userTask.getCode() == null && userTask.getErrormsg() == null) {
                    showShortToast("请检查网络");
                } else {
                    // Code "1" means success. The new entries are appended after the existing
                    // ones, which is what lets load-more grow the list.
                    if (userTask.getCode().equals("1")) {
                        weblogListEntities.addAll(userTask.getWeblogLists());
                        adapter.notifyDataSetChanged();
                    } else {
                        // For any other code, the server's message is shown, or the network hint
                        // if that message is empty.
                        showShortToast(userTask.getErrormsg().equals("")?"请检查网络":userTask.getErrormsg());
                    }
                }
            }
        }, 1);
        task.sendRequest("http://api.example/api/" + "app?" +
                        "module=user" +
                        "&do=getWeblogList" +
                        "&user_id=" + user_id+
                        "&page=" + page +
                        "&pagesize=" + pagesize,
                1,new String[]{},new Object[]{},null);
    }

    /**
     * Sends the deleteWeblog request for one blog id, and handles the reply with the same code and
     * message checks as getWeblogList.
     */
    public void deleteWeblog(String blog_id){
        showProgressDialog();
        HttpWeblogListTask task = new HttpWeblogListTask(new Handler(
                Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                closeProgressDialog();
                HttpWeblogListTask userTask = (HttpWeblogListTask) msg.obj;
                if (userTask.getCode() == null && userTask.getErrormsg() == null) {
                    showShortToast("请检查网络");
                } else {
                    if (userTask.getCode().equals("1")) {
                        weblogListEntities.addAll(userTask.getWeblogLists());
                        adapter.notifyDataSetChanged();
                    } else {
                        showShortToast(userTask.getErrormsg().equals("")?"请检查网络":userTask.getErrormsg());
                    }
                }
            }
        }, 1);
        task.sendRequest("http://api.example/api/" + "app?" +
                        "module=user" +
                        "&do=deleteWeblog" +
                        "&blog_id=" + blog_id,
                1,new String[]{},new Object[]{},null);
    }

    /**
     * 刷新
     */
    public class HomePageRefreshListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            // 下拉刷新操作
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    weblogListEntities.clear();
                    page = 0;
                    // Same reset-then-fetch sequence as onResume, run after the 1000 ms delay
                    // posted below.
                    getWeblogList(userId,page+"",pagesize+"");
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
                    // With pagesize 10, the first load-more sends 10, and the next one sends 20.
                    page++;
                    // the page parameter is sent as an item offset
                    getWeblogList(userId,pagesize * page+"",pagesize+"");
                    // 千万别忘了告诉控件加载完毕了哦！
                    pullToRefreshLayout.loadmoreFinish(0);
                }
            }.sendEmptyMessageDelayed(0, 1000);
        }

    }
}
