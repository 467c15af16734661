/*
 * Shows one detail record fetched by the id passed in the Intent and lets the user share it.
 * initTitle picks the title text from whether the Intent's userid matches the logged-in user and
 * wires the back and share buttons; getCoopDetail then fetches the record. Only the first entry of
 * the response is shown. Its type, subject and content are joined into the text handed to the
 * share helper, so sharing works only after a successful, non-empty response.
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
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.entity.CoopDetailEntity;
import com.ixvonor.gushenjy.task.HttpCoopDetailTask;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.ui.share.UmengShareUtils;
import com.ixvonor.gushenjy.utils.TimeFormat;

import java.util.ArrayList;

@ContentView(R.layout.user_release_detail_view)
public class UserMyReleaseDetailActivity extends BaseActivity {
    @ViewInject(R.id.title_back)
    ImageView title_back;
    @ViewInject(R.id.title_meun)
    TextView title_meun;

    @ViewInject(R.id.title_name)
    TextView title_name;

    @ViewInject(R.id.urdv_pattern)
    TextView urdv_pattern;
    @ViewInject(R.id.urdv_title)
    TextView urdv_title;
    @ViewInject(R.id.urdv_time)
    TextView urdv_time;
    @ViewInject(R.id.urdv_content)
    TextView urdv_content;
    /**
     * Null until a detail record arrives, which is why the share click checks it before calling
     * share.
     */
    private UmengShareUtils umengShareUtils;

    private ArrayList<CoopDetailEntity> list = new ArrayList<CoopDetailEntity>();
    /**
     * Share text built as type-subject-content; type A, subject B and content C give A-B-C.
     */
    private String contentString = "";
    private String titleString = "";

    @Override
    public void onPreOnCreate(Bundle savedInstanceState) {
        initTitle();
        getCoopDetail(getIntent().getStringExtra("id"));
    }

    private void initTitle() {
        title_back.setImageResource(R.drawable.back_img);
        // The first title text is used when no user is logged in or the ids differ. The second is
        // used only when the Intent's userid equals the logged-in user's id, compared with equals
        // and so case-sensitive.
        if (FileManagement.getUser() == null) {
            title_name.setText("\u4ed6\u7684\u5408\u4f5c");
        } else {
            if (getIntent().getStringExtra("userid").equals(FileManagement.getUser().getUserid())) {
                title_name.setText("\u6211\u7684\u5408\u4f5c");
            } else {
                title_name.setText("\u4ed6\u7684\u5408\u4f5c");
            }
        }

        title_meun.setText("\u5206\u4eab");
        Drawable drawable = getResources().getDrawable(R.drawable.share);
        // setCompoundDrawables draws a drawable within its bounds, so they are set to its minimum
        // size first; without them the share icon would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        title_meun.setCompoundDrawables(null, null, drawable, null);
        title_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        title_meun.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (umengShareUtils != null) {
                    umengShareUtils.share();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands activity results to the share helper's authSSO so a sign-in started during sharing
        // can finish.
        umengShareUtils.authSSO(requestCode, resultCode, data);
    }

    @Override
    public void releaseMemory() {

    }

    public void getCoopDetail(String coop_id) {
        showProgressDialog();
        HttpCoopDetailTask task = new HttpCoopDetailTask(new Handler(
                Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                closeProgressDialog();
                HttpCoopDetailTask task = (HttpCoopDetailTask) msg.obj;

                // Same result rule as the other requests: a null code and null message mean a
                // network failure, code "1" is success, and other codes show the server message or
                // the default text.
                if (task.getCode() == null && task.getErrormsg() == null) {
                    showShortToast("\u8bf7\u68c0\u67e5\u7f51\u7edc");
                } else if (task.getCode().equals("1")) {
                    list = task.getCoopDetailList();
                    // An empty list leaves the fields blank and creates no share helper, so the
                    // share button stays inactive.
                    if (list.size() > 0) {
                        urdv_pattern.setText(list.get(0).getType());
                        urdv_title.setText(list.get(0).getSubject());
                        // create_time is a timestamp that TimeFormat renders as year-month-day.
                        urdv_time.setText(TimeFormat.timeStamp2Date(list.get(0).getCreate_time(), "yyyy-MM-dd"));
                        urdv_content.setText(list.get(0).getContent());
                        titleString = list.get(0).getSubject();
                        contentString = list.get(0).getType() + "-" + titleString + "-" + list.get(0).getContent();
                        umengShareUtils = new UmengShareUtils(UserMyReleaseDetailActivity.this, contentString);
                    }
                } else {
                    String error = task.getErrormsg().equals("") ? "\u8bf7\u68c0\u67e5\u7f51\u7edc" : task.getErrormsg();
                    showShortToast(error);
                }
            }
        }, 1);
        task.sendRequest("http://service.example/api/app?module=user&do=getCoopDetail&coop_id=" + coop_id, 1, new String[]{}, new Object[]{},
                null);
    }
}
