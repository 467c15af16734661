/*
 * Lists the signed-in user's journal entries in a pull-to-refresh list, loaded block by block from
 * the app server, and lets the user open, publish or delete entries. weblogListEntities is the one
 * list shared by the adapter, the item-click handler, the delete flow and both network callbacks,
 * and each callback appends to it and then notifies the adapter. onResume clears it and reloads
 * from the start, pull-down does the same after a one-second delay, and pull-up appends the next
 * block. Deleting goes through a bottom menu, then a confirm dialog, then a server call plus local
 * removal.
 */
package com.ixvonor.gushenjy.ui.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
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
import com.ixvonor.gushenjy.widget.BottomPopupWindow;
import com.ixvonor.gushenjy.widget.PullToRefreshLayout;
import com.ixvonor.gushenjy.widget.PullableListView;

import java.util.ArrayList;

@ContentView(R.layout.user_journal_view)
public class UserJournalActivity extends BaseActivity
{

    @Override
    public void onPreOnCreate(Bundle savedInstanceState)
    {
        this.initTitle();

        // The refresh layout and list are looked up here rather than injected, and initListView
        // needs listView assigned before it reads the right-view width.
        ptrl = ((PullToRefreshLayout) findViewById(R.id.refresh_view));
        ptrl.setOnRefreshListener(new HomePageRefreshListener());
        listView = ((PullableListView) findViewById(R.id.content_view));
        initListView();
    }

    private void initTitle()
    {
        title_back.setImageResource(R.drawable.back_img);

        title_name.setText("日志管理");

        title_meun.setText("发表");
        title_meun.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                Bundle bundle = new Bundle();
                // The "fb" value tells the release screen which mode to open in; the detail screen
                // opens the same screen with "xg" instead.
                bundle.putString("isWho", "fb");
                UserJournalActivity.this.openActivity(UserJournalReleaseActivity.class, bundle);
            }
        });

        title_back.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                UserJournalActivity.this.finish();
            }
        });
    }

    @ViewInject(R.id.title_back)
    ImageView title_back;
    @ViewInject(R.id.title_meun)
    TextView title_meun;
    @ViewInject(R.id.title_name)
    TextView title_name;
    private UserJournalAdapter adapter;
    private PullableListView listView;
    private PullToRefreshLayout ptrl;
    private boolean isFirstIn = false;
    /**
     * page counts loaded blocks, not items. It is reset to 0 on resume and on refresh, and it goes
     * up by one on each load-more.
     */
    private int page = 0;
    private int pagesize = 10;

    private void initListView()
    {
        // The adapter holds this same list object, so the rows change only when weblogListEntities
        // is cleared or appended to and notifyDataSetChanged is called. The field is never
        // reassigned.
        adapter = new UserJournalAdapter(this, weblogListEntities, listView.getRightViewWidth(), listener);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Bundle pBundle = new Bundle();
                // position indexes straight into the shared list, so the list must match what the
                // adapter currently shows.
                pBundle.putString("id", weblogListEntities.get(position).getBlog_id());
                openActivity(UserJournalDetailActivity.class, pBundle);
            }
        });
    }

    private ArrayList<WeblogListEntity> weblogListEntities = new ArrayList<WeblogListEntity>();

    UserJournalAdapter.IOnItemRightClickListener listener = new UserJournalAdapter.IOnItemRightClickListener()
    {

        @Override
        public void onRightClick(View v, int position)
        {
            // A new popup is built on each right click, with a menu listener bound to the clicked
            // position. The field keeps only the latest popup so the menu handler can close it.
            bottompopupwindow = new BottomPopupWindow(UserJournalActivity.this, getWindowMenu(position));
            // The popup is anchored on the window through the R.id.submit view, so that view must
            // exist in this layout or findViewById returns null.
            bottompopupwindow.showAtLocation((View) UserJournalActivity.this.findViewById(R.id.submit), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            bottompopupwindow.update();
        }
    };

    private BottomPopupWindow bottompopupwindow;

    private View.OnClickListener getWindowMenu(final int position)
    {

        View.OnClickListener itemsOnClick = new View.OnClickListener()
        {

            public void onClick(View v)
            {

                switch (v.getId())
                {
                case R.id.buttonMenu01:
                    bottompopupwindow.close();
                    // The confirm dialog opens only once the menu has actually been dismissed, so
                    // the two never show together.
                    if (!bottompopupwindow.isShowing())
                    {
                        MyAlertdialogUtil.showAlertWindow(UserJournalActivity.this, "确定要删除日志吗？", windowListener(position));
                    }
                    break;
                case R.id.buttonMenu03:
                    bottompopupwindow.close();
                    break;
                default:
                    break;
                }

            }
        };
        return itemsOnClick;
    }

    private View.OnClickListener windowListener(final int position)
    {
        View.OnClickListener widowListener = new View.OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                switch (arg0.getId())
                {
                case R.id.closeTextView:
                    MyAlertdialogUtil.close();
                    break;
                case R.id.submitTextView:
                    // The server delete starts first, and then the row at position is removed
                    // locally without waiting for the reply. The loop matches at most one index,
                    // so at most one entry is removed.
                    deleteWeblog(weblogListEntities.get(position).getBlog_id());
                    for (int i = 0; i < weblogListEntities.size(); i++)
                    {
                        if (position == i)
                        {
                            weblogListEntities.remove(i);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    MyAlertdialogUtil.close();
                    break;
                default:
                    break;
                }

            }
        };
        return widowListener;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // This runs on first show and also on return from screens opened here, such as the release
        // and detail screens, so changes made there appear. Clearing the list first keeps entries
        // from being appended twice.
        weblogListEntities.clear();
        page = 0;
        getWeblogList(FileManagement.getUser().getUserid(), page + "", pagesize + "");
    }

    public class HomePageRefreshListener implements PullToRefreshLayout.OnRefreshListener
    {

        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout)
        {
            // The Handler posts to the looper of the calling thread and fires after 1000 ms. The
            // refresh indicator is dismissed right after the request is sent, not when its reply
            // arrives.
            new Handler()
            {
                @Override
                public void handleMessage(Message msg)
                {
                    weblogListEntities.clear();
                    page = 0;
                    getWeblogList(FileManagement.getUser().getUserid(), page + "", pagesize + "");
                    pullToRefreshLayout.refreshFinish(0);
                }
            }.sendEmptyMessageDelayed(0, 1000);
        }

        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout)
        {
            new Handler()
            {
                @Override
                public void handleMessage(Message msg)
                {

                    // The page argument sent is an item offset. The counter goes up first and is
                    // then multiplied by pagesize, so with pagesize 10 the first load-more sends
                    // 10 and the second sends 20.
                    getWeblogList(FileManagement.getUser().getUserid(), (pagesize * ++page) + "", pagesize + "");
                    pullToRefreshLayout.loadmoreFinish(0);
                }
            }.sendEmptyMessageDelayed(0, 1000);
        }
    }

    public void getWeblogList(String user_id, String page, String pagesize)
    {
        // The callback closes the progress dialog on every outcome.
        showProgressDialog();
        HttpWeblogListTask httpWeblogListTask = new HttpWeblogListTask(new Handler(Looper.getMainLooper())
        {
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                closeProgressDialog();
                HttpWeblogListTask userTask = (HttpWeblogListTask) msg.obj;
                // A null code together with a null errormsg is treated as no reply from the
                // network. A code of "1" means success. Any other code shows errormsg, or the
                // network message when errormsg is empty.
                if (userTask.getCode() == null && userTask.getErrormsg() == null)
                {
                    showShortToast("请检查网络");
                }
                else if (userTask.getCode().equals("1"))
                {
                    weblogListEntities.addAll(userTask.getWeblogLists());
                    adapter.notifyDataSetChanged();
                }
                else
                {
                    String str = "请检查网络";
                    if (userTask.getErrormsg().equals(""))
                    {
                        str = "请检查网络";
                    }
                    else
                    {
                        str = userTask.getErrormsg();
                    }
                    showShortToast(str);
                }
            }
        }, 1);
        // The parameters are carried in the query string, so the extra name and value arrays are
        // empty.
        httpWeblogListTask.sendRequest("http://open.appserver.example/api/app?module=user&do=getWeblogList&user_id=" + user_id + "&page=" + page + "&pagesize=" + pagesize, 1, new String[] {}, new Object[] {}, null);
    }

    public void deleteWeblog(String blog_id)
    {
        showProgressDialog();
        HttpWeblogListTask httpWeblogListTask = new HttpWeblogListTask(new Handler(Looper.getMainLooper())
        {
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                closeProgressDialog();
                HttpWeblogListTask userTask = (HttpWeblogListTask) msg.obj;
                if (userTask.getCode() == null && userTask.getErrormsg() == null)
                {
                    showShortToast("请检查网络");
                }
                else if (userTask.getCode().equals("1"))
                {
                    weblogListEntities.addAll(userTask.getWeblogLists());
                    adapter.notifyDataSetChanged();
                }
                else
                {
                    String str = "请检查网络";
                    if (userTask.getErrormsg().equals(""))
                    {
                        str = "请检查网络";
                    }
                    else
                    {
                        str = userTask.getErrormsg();
                    }
                    showShortToast(str);
                }
            }
        }, 1);
        // This uses the same task type and reply handling as the list request, so a successful
        // reply goes through the same append-and-notify step.
        httpWeblogListTask.sendRequest("http://open.appserver.example/api/app?module=user&do=deleteWeblog&blog_id=" + blog_id, 1, new String[] {}, new Object[] {}, null);
    }

    @Override
    public void releaseMemory()
    {
    }

}
