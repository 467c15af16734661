/*
 * Login form that checks for non-empty credentials, then posts them together with an id derived
 * from the device. The fields are prefilled from intent extras, or from the credentials saved
 * after the last successful login. On success, the main-thread handler saves the credentials and
 * stores the user in FileManagement. It then sends an ordered broadcast marking a login, logs into
 * the IM service, and finishes.
 */
package com.ixvonor.gushenjy.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.mobileim.YWLoginParam;
import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.entity.User;
import com.ixvonor.gushenjy.task.HttpUserLoginTask;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.ui.tidings.LoginSampleHelper;
import com.ixvonor.gushenjy.utils.InitImKit;
import com.ixvonor.gushenjy.utils.MyAlertdialogUtil;
import com.ixvonor.gushenjy.utils.SharedPrefsUtil;

import java.util.UUID;

@ContentView(R.layout.user_login_home_view)
public class UserLoginHomeActivity extends BaseActivity {
    @ViewInject(R.id.title_back)
    ImageView title_back;
    @ViewInject(R.id.title_name)
    TextView title_name;
    @ViewInject(R.id.user_login_name)
    EditText user_login_name;
    @ViewInject(R.id.user_login_pwd)
    EditText user_login_pwd;
    private String username;
    private String password;
    SharedPrefsUtil sharedPrefsUtil;
    /**
     * Static handle set to the newest instance on each create; nothing in this class resets it.
     */
    public static UserLoginHomeActivity getIntertes = null;

    @Override
    public void onPreOnCreate(Bundle savedInstanceState) {
        sharedPrefsUtil = new SharedPrefsUtil(this);
        username = getIntent().getStringExtra("username");
        password = getIntent().getStringExtra("password");
        // Saved values are used only when both extras are absent. If just one extra is passed, the
        // other field is given null, which a TextView shows as empty.
        if (username == null && password == null) {
            username = (String) sharedPrefsUtil.readObject("username", "username");
            password = (String) sharedPrefsUtil.readObject("password", "password");
        }
        user_login_name.setText(username);
        user_login_pwd.setText(password);
        UserLoginHomeActivity.getIntertes = UserLoginHomeActivity.this;
        initTitle();
    }

    @Override
    public void releaseMemory() {

    }

    private void initTitle() {
        title_back.setImageResource(R.drawable.back_img);
        title_name.setText("登录");
    }

    @OnClick({R.id.user_login_submit, R.id.login_update_pwd})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_login_submit:
                String name = user_login_name.getText().toString();
                String pwd = user_login_pwd.getText().toString();
                if (name.length() > 0) {
                    if (pwd.length() > 0) {
                        userLogin(name, pwd);
                    } else {
                        MyAlertdialogUtil.showAlertdialog(UserLoginHomeActivity.this, 0, "密码不能为空", 0);
                    }
                } else {
                    MyAlertdialogUtil.showAlertdialog(UserLoginHomeActivity.this, 0, "用户不能为空", 0);
                }
                break;
            case R.id.login_update_pwd:
                openActivity(UserUpdatePwdActivity.class);
                break;
        }
    }

    public void userLogin(final String name, final String pwd) {
        showProgressDialog();
        HttpUserLoginTask task = new HttpUserLoginTask(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                closeProgressDialog();
                HttpUserLoginTask userTask = (HttpUserLoginTask) msg.obj;
                // A missing code, or any code other than "1", counts as failure.
                if (userTask.getCode() == null || !userTask.getCode().equals("1")) {
                    // a failed request may leave no error message at all
                    showShortToast(userTask.getErrormsg() == null || userTask.getErrormsg().equals("") ? "请检查网络" : userTask.getErrormsg());
                } else {
                    sharedPrefsUtil.sava("username", "username", name);
                    sharedPrefsUtil.sava("password", "password", pwd);
                    showShortToast("登录成功");
                    // The typed password is attached to the returned user before it is stored.
                    // Storing must happen before the IM login below, which reads the uid back from
                    // FileManagement.
                    User user = userTask.getUser();
                    user.setPwd(pwd);
                    FileManagement.setUser(user);
                    Intent intent = new Intent();
                    intent.setAction("com.xx.jeff");
                    intent.putExtra("isWho", "login");
                    sendOrderedBroadcast(intent, null);
                    InitImKit.getInitImKit(UserLoginHomeActivity.this);
                    // The IM account name is the uid with the prefix shown. No callback is passed,
                    // so this login's result is not handled here.
                    LoginSampleHelper.getInstance().getIMKit().getLoginService().login(YWLoginParam.createLoginParam("gs" + FileManagement.getUser().getUid(), "111111"), null);
                    finish();
                }
            }
        }, 1);
        // Here the fields go as parallel name and value arrays rather than in the URL, and the
        // device id is cut to its first 32 characters.
        task.sendRequest("http://open.stockapp.example/api/app?module=user&do=login", 2, new String[] { "username", "password", "udid" },
                new Object[] { name, pwd, getUdid().substring(0, 32) }, null);
    }

    /**
     * Builds the device id as a UUID: the high 64 bits are the hash of the Android ID, and the low
     * 64 bits shift the device id hash into the upper half and OR in the SIM serial hash. A null
     * from any source is concatenated as the text "null", so it still hashes. The string has 36
     * characters in 8-4-4-4-12 hex groups joined by hyphens, so the first 32 characters keep all
     * four hyphens and the first 8 hex digits of the last group.
     */
    private String getUdid() {
        final TelephonyManager tm = (TelephonyManager) this.getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
        final String tmDevice;
        final String tmSerial;
        final String androidId;
        tmDevice = "" + tm.getDeviceId();
        tmSerial = "" + tm.getSimSerialNumber();
        androidId = ""
                + android.provider.Settings.Secure.getString(
                getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
        UUID deviceUuid = new UUID(androidId.hashCode(),
                ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
        String uniqueId = deviceUuid.toString();
        return uniqueId;
    }
}
