/*
 * Screen for writing a journal entry with a title and body, used both to publish a new entry and
 * to edit an existing one. The mode comes from an intent extra read at creation. In edit mode, the
 * entry id, title and body also come from the intent and fill the fields. On submit, both fields
 * must be non-empty, and then one of two requests is sent with the text in its query string. That
 * request's handler runs on the main thread: it closes the progress dialog, shows the outcome, and
 * finishes the screen on success.
 */
package com.ixvonor.gushenjy.ui.user;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.task.HttpUpdateInvestmentTask;
import com.ixvonor.gushenjy.ui.BaseActivity;

@ContentView(R.layout.user_journal_release_view)
public class UserJournalReleaseActivity extends BaseActivity {
    @ViewInject(R.id.title_back)
    ImageView title_back;
    @ViewInject(R.id.title_name)
    TextView title_name;

    @ViewInject(R.id.ujr_content)
    EditText ujr_content;
    @ViewInject(R.id.ujr_title)
    EditText ujr_title;
    /**
     * Mode passed by the caller. The other three strings keep their empty defaults unless it is
     * "xg".
     */
    String isWho = "";
    String id = "";
    String title = "";
    String content = "";

    @Override
    public void onPreOnCreate(Bundle savedInstanceState) {
        initTitle();
        isWho = getIntent().getStringExtra("isWho");
        if (isWho.equals("xg")) {
            id = getIntent().getStringExtra("id");
            title = getIntent().getStringExtra("title");
            content = getIntent().getStringExtra("content");
            ujr_title.setText(title);
            ujr_content.setText(content);
        }
    }

    @Override
    public void releaseMemory() {

    }

    private void initTitle() {
        title_back.setImageResource(R.drawable.back_img);
        title_name.setText("发表日志");
    }

    @OnClick({R.id.title_back, R.id.ujr_submit})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.ujr_submit:
                if (ujr_title.getText().toString().equals("")) {
                    showShortToast("请填写标题");
                } else if (ujr_content.getText().toString().equals("")) {
                    showShortToast("请填写内容");
                } else {
                    // Only "fb" publishes under the current user's id. Every other mode saves to
                    // the stored id, which stays empty unless the screen was opened in "xg" mode.
                    if (isWho.equals("fb")) {
                        updateInvestment(FileManagement.getUser().getUserid(), ujr_title.getText().toString(), ujr_content.getText().toString());
                    } else {
                        saveWeblogDetail(id, ujr_title.getText().toString(), ujr_content.getText().toString());
                    }
                }
                break;
        }
    }

    public void updateInvestment(String user_id, String title, String content) {
        showProgressDialog();
        HttpUpdateInvestmentTask task = new HttpUpdateInvestmentTask(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                closeProgressDialog();
                HttpUpdateInvestmentTask userTask = (HttpUpdateInvestmentTask) msg.obj;
                // A null code and a null message mean no response reached the task, so a generic
                // network toast is shown. A code of "1" counts as success; otherwise the server
                // message is shown, or the network toast when that message is empty.
                if (userTask.getCode() == null && userTask.getErrormsg() == null) {
                    showShortToast("请检查网络");
                } else {
                    if (userTask.getCode().equals("1")) {
                        showShortToast("发布成功");
                        finish();
                    } else {
                        showShortToast(userTask.getErrormsg().equals("") ? "请检查网络" : userTask.getErrormsg());
                    }
                }
            }
        }, 1);
        // Title and body are free text, so they are percent-encoded before going into the query
        // string; a space or an & in them would otherwise split or corrupt the parameters. The
        // user id is appended as is.
        String action = "&user_id=" + user_id + "&title=" + Uri.encode(title) + "&content=" + Uri.encode(content);
        task.sendRequest("http://open.stockapp.example/api/app?module=user&do=publishWeblog" + action,
                1, new String[0], new Object[0], null);
    }


    /**
     * Edit counterpart of updateInvestment. It uses the same progress dialog, handler checks and
     * success rule, but targets the stored entry id and shows a different success toast.
     */
    public void saveWeblogDetail(String blog_id, String title, String content) {
        showProgressDialog();
        HttpUpdateInvestmentTask task = new HttpUpdateInvestmentTask(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                closeProgressDialog();
                HttpUpdateInvestmentTask userTask = (HttpUpdateInvestmentTask) msg.obj;
                if (userTask.getCode() == null && userTask.getErrormsg() == null) {
                    showShortToast("请检查网络");
                } else {
                    if (userTask.getCode().equals("1")) {
                        showShortToast("修改成功");
                        finish();
                    } else {
                        showShortToast(userTask.getErrormsg().equals("") ? "请检查网络" : userTask.getErrormsg());
                    }
                }
            }
        }, 1);
        String action = "&blog_id=" + blog_id + "&title=" + Uri.encode(title) + "&content=" + Uri.encode(content);
        task.sendRequest("http://open.stockapp.example/api/app?module=user&do=saveWeblogDetail" + action,
                1, new String[0], new Object[0], null);
    }
}
