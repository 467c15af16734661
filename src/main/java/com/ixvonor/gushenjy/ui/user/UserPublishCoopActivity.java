/*
 * Form for publishing a cooperation offer, or editing an existing one when opened with isWho "xg".
 * In that edit mode onPreOnCreate fills the form from the intent extras. The mode field can only
 * be set from the result of UserPatternActivity, which onActivityResult parses. Submitting checks
 * the mode, title and content in that order, then calls modifyCoopDetail or publishCoop. Both
 * build a URL-encoded query and report back on the main thread.
 */
package com.ixvonor.gushenjy.ui.user;

import android.content.Intent;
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
import com.ixvonor.gushenjy.task.HttpWeblogListTask;
import com.ixvonor.gushenjy.ui.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 发布合作
 */
@ContentView(R.layout.user_publish_coop_view)
public class UserPublishCoopActivity extends BaseActivity {
    // 标题
    @ViewInject(R.id.title_back)
    ImageView title_back;
    @ViewInject(R.id.title_name)
    TextView title_name;

    // 合作模式
    @ViewInject(R.id.upcv_pattern)
    TextView upcv_pattern;
    @ViewInject(R.id.upcv_title)
    EditText upcv_title;
    @ViewInject(R.id.upcv_content)
    EditText upcv_content;
    @ViewInject(R.id.upcv_submit)
    TextView upcv_submit;

    /**
     * Request code that onActivityResult uses to spot the reply from UserPatternActivity.
     */
    private static final int UPCV_RESULT = 4601;
    /**
     * Mode text read from upcv_pattern at submit time; the placeholder label counts as empty.
     */
    private String patternText = "";
    /**
     * "xg" selects edit mode. Any other value publishes a new offer. A missing extra makes the
     * equals call throw.
     */
    private String isWho = "";
    /**
     * Only filled in edit mode; it is the coop_id sent to modifyCoopDetail.
     */
    private String coopId = "";

    @Override
    public void onPreOnCreate(Bundle savedInstanceState) {
        isWho = getIntent().getStringExtra("isWho");
        if (isWho.equals("xg")) {
            coopId = getIntent().getStringExtra("id");
            // The canary colour marks the mode as a real choice rather than the placeholder.
            upcv_pattern.setTextColor(getResources().getColor(R.color.yellow_canary));
            upcv_pattern.setText(getIntent().getStringExtra("type"));
            upcv_title.setText(getIntent().getStringExtra("subject"));
            upcv_content.setText(getIntent().getStringExtra("content"));
            // In edit mode only the button text changes; the title stays the same in both modes.
            upcv_submit.setText("修改并保存");
        }

        initTitle();
    }

    private void initTitle() {
        title_back.setImageResource(R.drawable.back_img);
        title_name.setText("发布合作");
        title_back.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(android.view.View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.upcv_pattern_layout, R.id.upcv_submit})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.upcv_submit:
                patternText = upcv_pattern.getText().toString();
                // The untouched placeholder "选择合作模式" is cleared, so it fails the empty check
                // below.
                if (patternText.equals("选择合作模式")) {
                    patternText = "";
                }
                // Checks stop at the first missing field and show only that field's toast: mode,
                // then title, then content.
                if (patternText.equals("")) {
                    showShortToast("请输入合作模式");
                } else {
                    if (upcv_title.getText().toString().equals("")) {
                        showShortToast("请输入合作标题");
                    } else {
                        if (upcv_content.getText().toString().equals("")) {
                            showShortToast("请输入合作详情");
                        } else {
                            // Note the argument order: modifyCoopDetail takes content before type
                            // and subject, unlike publishCoop.
                            if (isWho.equals("xg")) {
                                modifyCoopDetail(coopId, upcv_content.getText().toString(), patternText, upcv_title.getText().toString());
                            } else {
                                // The creator id comes from the logged-in user kept by
                                // FileManagement.
                                publishCoop(FileManagement.getUser().getUserid(), patternText, upcv_title.getText().toString(), upcv_content.getText().toString());
                            }
                        }
                    }
                }
                break;
            case R.id.upcv_pattern_layout:
                // The chosen mode comes back through onActivityResult under UPCV_RESULT.
                openActivityResult(
                        UserPatternActivity.class,
                        new Bundle(), UPCV_RESULT);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick has a result other than RESULT_OK and leaves the field as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case UPCV_RESULT:
                    upcv_pattern.setTextColor(getResources().getColor(R.color.yellow_canary));
                    String pattern = data.getStringExtra("pattern");
                    // Keeps the text between the first "=" and the first "}". For example,
                    // "{name=Joint}" becomes "Joint". If either character is missing, substring
                    // throws.
                    pattern = pattern.substring(pattern.indexOf("=") + 1, pattern.indexOf("}"));
                    upcv_pattern.setText(pattern);
                    break;
            }
        }
    }

    @Override
    public void releaseMemory() {
    }

    /**
     * A null value stays null, and StringBuilder.append then writes the text "null". Otherwise the
     * value is form-encoded in UTF-8, so a space becomes "+" and non-ASCII text becomes %XX bytes.
     */
    private static String encodeParam(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch should not run; it is
            // rethrown unchecked so callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 发布合作
     */
    public void publishCoop(String creator_id, String type, String subject, String content) {
        // The dialog stays up until the main-thread handler below closes it.
        showProgressDialog();
        HttpWeblogListTask task = new HttpWeblogListTask(
                new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        closeProgressDialog();
                        HttpWeblogListTask task = (HttpWeblogListTask) msg.obj;
                        // Null code and null message means no reply was parsed, so the user gets a
                        // network hint.
                        if (task.getCode() == null && task.getErrormsg() == null) {
                            showShortToast("请检查网络");
                        } else {
                            // Code "1" means success. The form closes, so the offer cannot be
                            // submitted twice.
                            if (task.getCode().equals("1")) {
                                showShortToast("发布合作成功");
                                finish();
                            } else {
                                String error;
                                // A failure with an empty message falls back to the network hint;
                                // otherwise the server's message is shown.
                                if (task.getErrormsg().equals("")) {
                                    error = "请检查网络";
                                } else {
                                    error = task.getErrormsg();
                                }
                                showShortToast(error);
                            }
                        }
                    }
                },
                1);
        // Each value goes through encodeParam, so characters such as "&" or "=" in the title or
        // content cannot break the query.
        task.sendRequest(
                new StringBuilder("http://service.example/api/app?")
                        .append("module=user&do=publishCoop&creator_id=")
                        .append(encodeParam(creator_id))
                        .append("&type=")
                        .append(encodeParam(type))
                        .append("&subject=")
                        .append(encodeParam(subject))
                        .append("&content=")
                        .append(encodeParam(content))
                        .append("").toString(), 1, new String[]{},
                new Object[]{}, null);
    }

    /**
     * 修改合作
     */
    public void modifyCoopDetail(String coop_id, String content, String type, String subject) {
        // Same reply handling as publishCoop; only the action name and the parameters differ.
        showProgressDialog();
        HttpWeblogListTask task = new HttpWeblogListTask(
                new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        closeProgressDialog();
                        HttpWeblogListTask task = (HttpWeblogListTask) msg.obj;
                        if (task.getCode() == null && task.getErrormsg() == null) {
                            showShortToast("请检查网络");
                        } else {
                            if (task.getCode().equals("1")) {
                                showShortToast("修改合作成功");
                                finish();
                            } else {
                                String error;
                                if (task.getErrormsg().equals("")) {
                                    error = "请检查网络";
                                } else {
                                    error = task.getErrormsg();
                                }
                                showShortToast(error);
                            }
                        }
                    }
                },
                1);
        // coop_id takes the place of creator_id, and the other three fields are sent in a
        // different order. Because they are named query parameters, the order does not matter to
        // the parsing.
        task.sendRequest(
                new StringBuilder("http://service.example/api/app?")
                        .append("module=user&do=modifyCoopDetail&coop_id=")
                        .append(encodeParam(coop_id))
                        .append("&content=")
                        .append(encodeParam(content))
                        .append("&type=")
                        .append(encodeParam(type))
                        .append("&subject=")
                        .append(encodeParam(subject))
                        .append("").toString(), 1, new String[]{},
                new Object[]{}, null);
    }
}
