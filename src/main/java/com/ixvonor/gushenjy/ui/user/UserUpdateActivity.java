/*
 * Resets the user's password in one step, using an email or mobile number passed by the screen
 * that opened it. onPreOnCreate shows only the new-password layout and reads both extras. Submit
 * checks that the two trimmed entries are non-empty and equal, then requestemail posts
 * resetPassword. The screen closes only when the response code is "1".
 */
package com.ixvonor.gushenjy.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lyn.wkxannotationlib.http.AsyncHttpClient;
import com.lyn.wkxannotationlib.http.AsyncHttpResponseHandler;
import com.lyn.wkxannotationlib.http.RequestParams;
import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.utils.JsonUtil;

@ContentView(R.layout.user_update_pwd_view)
public class UserUpdateActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.user_update_pwd_one_layout)
	LinearLayout user_update_pwd_one_layout;
	@ViewInject(R.id.user_update_pwd_two_layout)
	LinearLayout user_update_pwd_two_layout;
	@ViewInject(R.id.user_update_pwd_code)
	TextView user_update_pwd_code;
	@ViewInject(R.id.title_back)
	ImageView title_back;
	@ViewInject(R.id.title_name)
	TextView title_name;
	@ViewInject(R.id.updatepwd)
	EditText updatepwd;
	@ViewInject(R.id.uppawsswrod)
	EditText uppawsswrod;
	private String mobile = null;
	private String email = null;

	@OnClick({ R.id.title_back, R.id.update_pwd_submit })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.update_pwd_submit:
			String updatepwdStr = updatepwd.getText().toString().trim();
			String uppawsswrodStr = uppawsswrod.getText().toString().trim();
			// Only the first field is checked for emptiness; the equality test then rejects an
			// empty confirmation when the first field has text.
			if (!"".equals(updatepwdStr)) {
				if (updatepwdStr.equals(uppawsswrodStr)) {
					requestemail(updatepwdStr);
				} else {
					showShortToast("两次输入的密码不一样");
				}
			} else {
				showShortToast("密码不能为空");
			}
			break;

		default:
			break;
		}
	}

	private void requestemail(String password) {
		showProgressDialog();
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("module", "user");
		params.put("do", "resetPassword");
		params.put("password", password);
		// Email takes precedence: mobile is sent only when no email extra was given, and it may
		// itself be null.
		if (email != null) {
			params.put("email", email);
		} else {
			params.put("mobile", mobile);
		}
		String url = "http://open.api-host.example/api/app";
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				closeProgressDialog();
				// Any code other than "1" leaves the screen open with no message, though the
				// progress dialog is already closed.
				if (JsonUtil.getMapForJson(content).get("code").toString().equals("1")) {
					finish();
				}
			}
		});
	}

	@Override
	public void releaseMemory() {

	}

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		user_update_pwd_one_layout.setVisibility(View.GONE);
		user_update_pwd_code.setVisibility(View.GONE);
		user_update_pwd_two_layout.setVisibility(View.VISIBLE);
		title_back.setImageResource(R.drawable.back_img);
		title_name.setText("重置密码");
		// Both extras come from the launching intent; whichever one is missing stays null.
		email = getIntent().getStringExtra("email");
		mobile = getIntent().getStringExtra("mobile");
	}

}
