/*
 * Takes its title, hint and button text from intent extras, then checks the typed value as a
 * mobile number or an e-mail address depending on extra edie. A valid value is sent with the
 * user's id to the profile-update endpoint through HttpUpdateInvestmentTask. The reply comes back
 * on the main thread as the task itself in msg.obj.
 */
package com.ixvonor.gushenjy.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.task.HttpUpdateInvestmentTask;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.utils.InputStringUtil;

/**
 * Binds a phone number (extra edie "3") or an e-mail address (edie "2") to the user; returns
 * RESULT_OK with the address in extra "email".
 */
@ContentView(R.layout.user_bind_view)
public class UserBindActivity extends BaseActivity {

	@ViewInject(R.id.title_name)
	TextView title_name;
	@ViewInject(R.id.bind_input)
	EditText bind_input;
	@ViewInject(R.id.bind_submit)
	Button bind_submit;

	/**
	 * True only when edie is exactly "3". Any other or missing value means e-mail mode.
	 */
	private boolean phone;

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		title_name.setText(getIntent().getStringExtra("title"));
		bind_input.setHint(getIntent().getStringExtra("hintName"));
		bind_submit.setText(getIntent().getStringExtra("hintSubmit"));
		phone = "3".equals(getIntent().getStringExtra("edie"));
	}

	@OnClick({ R.id.title_back, R.id.bind_submit })
	public void onClick(View v) {
		if (v.getId() == R.id.title_back) {
			finish();
			return;
		}
		final String value = bind_input.getText().toString().trim();
		// The trimmed input must pass the check for the current mode; "12345" fails both, and then
		// nothing is sent.
		if (phone ? !InputStringUtil.checkMobileNumber(value) : !InputStringUtil.checkEmail(value)) {
			showShortToast(phone ? "请输入正确的手机号码" : "请输入正确的邮箱");
			return;
		}
		showProgressDialog();
		// The main-looper handler lets the reply touch views and toasts directly.
		HttpUpdateInvestmentTask task = new HttpUpdateInvestmentTask(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				closeProgressDialog();
				HttpUpdateInvestmentTask task = (HttpUpdateInvestmentTask) msg.obj;
				// A task with neither code nor errormsg set is treated as a request that got no
				// answer.
				if (task.getCode() == null && task.getErrormsg() == null) {
					showShortToast("请检查网络");
				} else if ("1".equals(task.getCode())) {
					showShortToast("绑定成功");
					// The typed value goes back under "email" in both modes.
					setResult(RESULT_OK, new Intent().putExtra("email", value));
					finish();
				} else {
					showShortToast(task.getErrormsg());
				}
			}
		}, 1);
		// The second key is mobile or email to match the mode, and is paired by position with the
		// values array.
		task.sendRequest("http://service.example/api/app?module=user&do=updateUserbasicinfo", 2,
				new String[] { "user_id", phone ? "mobile" : "email" },
				new Object[] { FileManagement.getUser().getUserid(), value }, null);
	}

	@Override
	public void releaseMemory() {
	}
}
