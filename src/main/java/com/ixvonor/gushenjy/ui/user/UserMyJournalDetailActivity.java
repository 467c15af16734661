/*
 * Shows a single journal entry, fetched by the blog id in the "id" extra, and offers it for
 * sharing. initTitle sets up the back button and a share button with an icon. getWeblogDetail then
 * requests the entry and, on success, fills the title, date and content from the first returned
 * item. Only at that point is the share helper created, with the title and text joined. Activity
 * results are passed on to the share helper so its sign-in flow can complete.
 */
package com.ixvonor.gushenjy.ui.user;

import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.ixvonor.gushenjy.ui.share.UmengShareUtils;
import com.ixvonor.gushenjy.utils.TimeFormat;

import java.util.ArrayList;

/**
 * 日志详情
 */
@ContentView(R.layout.user_journal_detail_view)
public class UserMyJournalDetailActivity extends BaseActivity{

    @ViewInject(R.id.title_back)
    ImageView title_back;

    @ViewInject(R.id.title_name)
    TextView title_name;

    @ViewInject(R.id.title_meun)
    TextView title_meun;

    @ViewInject(R.id.ujdv_title)
    TextView ujdv_title;

    @ViewInject(R.id.ujdv_time)
    TextView ujdv_time;

    @ViewInject(R.id.ujdv_content)
    TextView ujdv_content;

    /**
     * Replaced wholesale by the list from a successful response. Only its first item is displayed.
     */
    private ArrayList<WeblogDetailEntity> list = new ArrayList<WeblogDetailEntity>();
    //友盟分享
    private UmengShareUtils umengShareUtils;
    //分享内容
    private String contentString = "";
    /**
     * Together with contentString, these hold the loaded title and text that make up the share
     * text.
     */
    private String titleString = "";



    @Override
    public void onPreOnCreate(Bundle savedInstanceState) {
        initTitle();
        getWeblogDetail(getIntent().getStringExtra("id"));

    }

    @Override
    public void releaseMemory() {

    }

    private void initTitle(){
        title_back.setImageResource(R.drawable.back_img);
        title_name.setText("日志详情");
        title_meun.setText("分享");
        //设置图片样式
        Drawable drawable = getResources().getDrawable(R.drawable.share);
        // setCompoundDrawables draws with the drawable's own bounds, so without setBounds the
        // right-hand icon would have zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        title_meun.setCompoundDrawables(null,null,drawable,null);


        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_meun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sharing is only available once the detail has loaded
                if (umengShareUtils != null) {
                    umengShareUtils.share();
                }
            }
        });
    }

    @Override
    protected void onActivityResult( int requestCode,  int resultCode,  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to the share helper so it can finish the sign-in step started during
        // sharing.
        umengShareUtils.authSSO(requestCode, resultCode, data);
    }

    public void getWeblogDetail(String blog_id){
        showProgressDialog();
        HttpWeblogDetailTask task = new HttpWeblogDetailTask(new Handler(
                Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                closeProgressDialog();
                HttpWeblogDetailTask userTask = (HttpWeblogDetailTask) msg.obj;
                // Same response rules as the list screen: both fields null means a network
                // problem, and code "1" means success.
                if (userTask.getCode() == null && userTask.getErrormsg() == null) {
                    showShortToast("请检查网络");
                } else {
                    if (userTask.getCode().equals("1")) {
                        list = userTask.getWeblogDetailEntities();
                        // An empty result leaves the views blank and umengShareUtils null, so the
                        // share button does nothing.
                        if(list.size() > 0){
                            ujdv_title.setText(list.get(0).getTitle());
                            // create_time is converted by TimeFormat.timeStamp2Date and shown as a
                            // year-month-day date.
                            ujdv_time.setText(TimeFormat.timeStamp2Date(list.get(0).getCreate_time(), "yyyy-MM-dd"));
                            ujdv_content.setText(list.get(0).getText());
                            contentString = list.get(0).getText();
                            titleString = list.get(0).getTitle();
                            // The share text joins the two parts with a hyphen, so title "A" with
                            // content "B" gives "A-B".
                            umengShareUtils = new UmengShareUtils(UserMyJournalDetailActivity.this,
                                    titleString + "-" + contentString);
                        }
                    } else {
                        showShortToast(userTask.getErrormsg().equals("")?"请检查网络":userTask.getErrormsg());
                    }
                }
            }
        }, 1);
        task.sendRequest("http://api.example/api/" + "app?" +
                        "module=user" +
                        "&do=getWeblogDetail" +
                        "&blog_id=" + blog_id,
                1,new String[]{},new Object[]{},null);
    }
}
