/*
 * Entry screen that only routes the user: it offers login or registration and sends nothing
 * itself.
 */
package com.ixvonor.gushenjy.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.ui.BaseActivity;

@ContentView(R.layout.user_login_view)
public class UserLoginActivity extends BaseActivity {
    @ViewInject(R.id.title_back)
    ImageView title_back;
    @ViewInject(R.id.title_name)
    TextView title_name;
    @Override
    public void onPreOnCreate(Bundle savedInstanceState) {
        initTitle();
    }

    @Override
    public void releaseMemory() {

    }

    /**
     * Sets the shared header: the back arrow icon and this screen's title text.
     */
    private void initTitle() {
        title_back.setImageResource(R.drawable.back_img);
        title_name.setText("登录注册");
    }

    @OnClick({R.id.title_back, R.id.user_login, R.id.user_register})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            // Each choice opens its screen and then finishes this one, so pressing back from there
            // skips this chooser. The back icon just closes it.
            case R.id.user_login:
                openActivity(UserLoginHomeActivity.class);
                finish();
                break;
            case R.id.user_register:
                openActivity(UserRegisterActivity.class);
                finish();
                break;
        }
    }
}
