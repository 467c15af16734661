/*
 * Shows one journal entry, fetched from the app server by the "id" extra of the launching intent,
 * with its title, date and text. The fetched entries are kept in list. The modify button reads the
 * first entry and hands its id, title and text to the release screen in "xg" mode before closing
 * this screen. Until a successful reply fills list, the modify button does nothing.
 */
package com.ixvonor.gushenjy.ui.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.entity.WeblogDetailEntity;
import com.ixvonor.gushenjy.task.HttpWeblogDetailTask;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.utils.TimeFormat;

import java.util.ArrayList;

@ContentView(R.layout.user_journal_detail_view)
public class UserJournalDetailActivity extends BaseActivity
{

    @Override
    public void onPreOnCreate(Bundle savedInstanceState)
    {
        this.initTitle();

        // The request starts as soon as the screen is created, and the text views stay empty until
        // the reply arrives.
        this.getWeblogDetail(this.getIntent().getStringExtra("id"));
    }

    private void initTitle()
    {
        title_back.setImageResource(R.drawable.back_img);

        title_name.setText("日志详情");

        title_meun.setText("修改");
        title_back.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                UserJournalDetailActivity.this.finish();
            }
        });

        title_meun.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                Bundle bundle = new Bundle();
                bundle.putString("isWho", "xg");
                bundle.putString("id", getIntent().getStringExtra("id"));
                // Guards against a tap that comes before the detail reply has arrived, or after it
                // failed, when there is no entry to copy.
                if (list.isEmpty())
                {
                    return;
                }
                bundle.putString("title", list.get(0).getTitle());
                bundle.putString("content", list.get(0).getText());
                openActivityResult(UserJournalReleaseActivity.class, bundle);
                // This screen closes right after launching the editor, so leaving the editor
                // returns to the screen that opened this one. If that is the journal list, it
                // reloads in its onResume.
                finish();
            }
        });
    }

    @ViewInject(R.id.title_back)
    ImageView title_back;
    @ViewInject(R.id.title_meun)
    TextView title_meun;
    @ViewInject(R.id.title_name)
    TextView title_name;
    @ViewInject(R.id.ujdv_content)
    TextView ujdv_content;
    @ViewInject(R.id.ujdv_time)
    TextView ujdv_time;
    @ViewInject(R.id.ujdv_title)
    TextView ujdv_title;

    /**
     * The list starts empty and is replaced, not appended to, by the list from a successful reply.
     * Only its first entry is used.
     */
    private ArrayList<WeblogDetailEntity> list = new ArrayList<WeblogDetailEntity>();

    @Override
    public void releaseMemory()
    {
    }

    public void getWeblogDetail(String blog_id)
    {
        showProgressDialog();
        HttpWeblogDetailTask httpWeblogDetailTask = new HttpWeblogDetailTask(new Handler(Looper.getMainLooper())
        {
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                closeProgressDialog();
                HttpWeblogDetailTask userTask = (HttpWeblogDetailTask) msg.obj;
                if (userTask.getCode() == null && userTask.getErrormsg() == null)
                {
                    showShortToast("请检查网络");
                }
                else if (userTask.getCode().equals("1"))
                {
                    // Only index 0 is displayed. create_time is formatted with the yyyy-MM-dd
                    // pattern, so the time of day is not shown.
                    list = userTask.getWeblogDetailEntities();
                    ujdv_title.setText(list.get(0).getTitle());
                    ujdv_time.setText(TimeFormat.timeStamp2Date(list.get(0).getCreate_time(), "yyyy-MM-dd"));
                    ujdv_content.setText(list.get(0).getText());
                }
                else
                {
                    // A code other than "1" shows the server's errormsg, or the network message
                    // when errormsg is empty.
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
        httpWeblogDetailTask.sendRequest("http://open.appserver.example/api/app?module=user&do=getWeblogDetail&blog_id=" + blog_id, 1, new String[] {}, new Object[] {}, null);
    }
}
