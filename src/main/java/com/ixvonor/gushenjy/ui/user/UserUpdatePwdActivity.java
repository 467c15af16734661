/*
 * Runs a password-recovery screen in which one input field takes either an email address or a
 * mobile number. Tapping the code button sorts the input and starts a 60-second countdown that
 * locks the button. For an email, a six-character code is made on the device and sent with an
 * email request. For a mobile number, an SMS service is asked to send a code. On submit, an email
 * code is checked against the stored codeemail, and a mobile code is posted to the SMS service. A
 * match opens UserUpdateActivity with the address or number and closes this screen; the field type
 * records which path was started last.
 */
package com.ixvonor.gushenjy.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.ixvonor.gushenjy.utils.InputStringUtil;
import com.ixvonor.gushenjy.utils.JsonUtil;
import com.ixvonor.gushenjy.utils.MyAlertdialogUtil;
import com.ixvonor.gushenjy.utils.SharedPrefsUtil;

import java.security.SecureRandom;
import java.util.Map;
import java.util.Random;

@ContentView(R.layout.user_update_pwd_view)
public class UserUpdatePwdActivity extends BaseActivity {
	@ViewInject(R.id.title_back)
	ImageView title_back;
	@ViewInject(R.id.title_name)
	TextView title_name;
	@ViewInject(R.id.update_pwd_submit)
	TextView update_pwd_submit;
	@ViewInject(R.id.user_update_pwd_code)
	TextView user_update_pwd_code;

	@ViewInject(R.id.user_update_pwd_one_layout)
	LinearLayout user_update_pwd_one_layout;
	@ViewInject(R.id.user_update_pwd_two_layout)
	LinearLayout user_update_pwd_two_layout;

	@ViewInject(R.id.inputEditText)
	EditText inputEditText;

	@ViewInject(R.id.inputcode)
	EditText inputcode;

	/**
	 * 1 after an email request and 2 after a mobile request; it stays 0 until the code button is
	 * used, and submit treats every value other than 1 as the mobile path.
	 */
	private int type = 0;
	private TimeCount time;
	private SharedPrefsUtil sharedPrefsUtil;
	/**
	 * Set by getcode, sent out by requestemail and compared on submit; it stays null until the
	 * first email request.
	 */
	private String codeemail = null;
	/**
	 * Shared by both mobile handlers; each one overwrites it first with the outer response and
	 * then with the parsed inner data.
	 */
	private Map<String, Object> resultMap;

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		sharedPrefsUtil = new SharedPrefsUtil(UserUpdatePwdActivity.this);
		initTitle();
		initView();
	}

	private void initView() {
		// Counts 60000 ms in 1000 ms ticks; the same instance is restarted on every code request.
		time = new TimeCount(60000, 1000);
	}

	private void initTitle() {
		title_back.setImageResource(R.drawable.back_img);
		title_name.setText("找回密码");
	}

	@Override
	public void releaseMemory() {

	}

	@OnClick({ R.id.user_update_pwd_code, R.id.update_pwd_submit })
	private void onClick(View view) {
		switch (view.getId()) {
		// 获取验证码
		case R.id.user_update_pwd_code:
			String inputStr = inputEditText.getText().toString().trim();
			if (!"".equals(inputStr)) {
				// 校验邮箱
				if (InputStringUtil.checkEmail(inputStr)) {
					// 邮箱验证
					type = 1;
					time.start();
					// Must run before requestemail, because the request sends codeemail as its
					// code parameter.
					getcode();
					requestemail(inputStr);
				} else if (InputStringUtil.checkMobileNumber(inputStr)) {
					// 手机验证
					type = 2;
					time.start();
					requestmobile(inputStr);
				} else {
					showLongToast("邮箱/手机号码不正确");
				}

			} else {
				showLongToast("邮箱/手机号码不能为空");
			}

			break;
		case R.id.update_pwd_submit:
			String code = inputcode.getText().toString().trim();
			String mobile = inputEditText.getText().toString().trim();
			if (!"".equals(code)) {
				if (type == 1) {
					// The email code is checked locally with no server call; on a match the
					// entered address goes on as the "email" extra.
					if (codeemail.equals(code)) {
						Intent intent = new Intent(UserUpdatePwdActivity.this, UserUpdateActivity.class);
						intent.putExtra("email", mobile);
						startActivity(intent);
						finish();
					} else {
						showLongToast("验证码错误");
					}
				} else {
					// Type 0, where no code was requested, also comes here and is checked by the
					// server as a mobile code.
					requestmobile(mobile, code);
				}
			} else {
				showLongToast("验证码不能为空");
			}
			break;

		default:
			break;

		}
	}

	/**
	 * Greys out and locks the code button while counting, then restores its label, colours and
	 * clickability when time runs out.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			user_update_pwd_code.setText("获取验证码");
			user_update_pwd_code.setTextColor(getResources().getColor(R.color.white_canary));
			user_update_pwd_code.setBackgroundResource(R.drawable.add_text_yellow_bg);
			user_update_pwd_code.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			user_update_pwd_code.setClickable(false);
			// The remaining time is divided with integer division, so 59999 ms left shows as 59.
			user_update_pwd_code.setText("重发验证码(" + millisUntilFinished / 1000 + ")");
			user_update_pwd_code.setTextColor(getResources().getColor(R.color.gray_text));
			user_update_pwd_code.setBackgroundResource(R.drawable.add_text_white_bg);
		}
	}

	// 六位邮箱验证码取自随机小数的第 4 到第 9 个字符
	private String getcode() {
		// For example, if nextDouble gives 0.7316248, the string is "0.7316248" and characters 3
		// to 8 give "316248".
		Random rd = new SecureRandom();
		Double randomnum = rd.nextDouble();
		String code = randomnum + "";
		codeemail = code.substring(3, 9);
		// The preference keeps the whole decimal string, not only the six characters taken from
		// it.
		sharedPrefsUtil.sava("emailecode", "emailecode", code);
		return code.substring(3, 9);
	}

	private void requestemail(String email) {
		showProgressDialog();
		AsyncHttpClient httpClient = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("email", email);
		params.put("code", codeemail);
		// The parameters go in the query string, and only the success callback is handled.
		String url = "http://site.stockapp.example/api/send?" + params.toString();

		httpClient.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				closeProgressDialog();
				Map<String, Object> resultMap = JsonUtil.getMapForJson(content);
				String msg;
				// Both branches take the message field, so the dialog shows the server's text
				// whether or not the status is success.
				if (resultMap.get("status").toString().equals("success")) {
					msg = resultMap.get("message").toString();
				} else {
					msg = resultMap.get("message").toString();
				}

				MyAlertdialogUtil.showAlertdialog(UserUpdatePwdActivity.this, 0, msg, 0);
			}
		});
	}

	private void requestmobile(String mobile) {
		showProgressDialog();
		AsyncHttpClient httpClient = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("module", "user");
		params.put("do", "sendsms");
		params.put("mobile", mobile);
		params.put("do", "sendsms");
		String url = "http://open.smsgateway.example/api/app?" + params.toString();

		httpClient.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				closeProgressDialog();
				resultMap = JsonUtil.getMapForJson(content);
				// The response is nested: an outer code of "1" means the data field holds a JSON
				// string that is parsed again. An inner code of "1" needs no action, and any other
				// inner code shows its message. An outer code other than "1" shows nothing, since
				// the progress dialog is already closed.
				if (resultMap.get("code").toString().equals("1")) {
					String data = resultMap.get("data").toString();
					resultMap = JsonUtil.getMapForJson(data);
					if (resultMap.get("code").toString().equals("1")) {

					} else {
						data = resultMap.get("message").toString();
						showShortToast(data);
					}
				}
			}
		});
	}

	private void requestmobile(String mobile, final String code) {
		showProgressDialog();
		AsyncHttpClient httpClient = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("module", "user");
		params.put("do", "checkcode");
		params.put("mobile", mobile);
		params.put("code", code);
		String url = "http://open.smsgateway.example/api/app?" + params.toString();

		// This is a POST whose parameters travel in the URL query, because no body parameters are
		// passed.
		httpClient.post(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				closeProgressDialog();
				resultMap = JsonUtil.getMapForJson(content);
				if (resultMap.get("code").toString().equals("1")) {
					String data = resultMap.get("data").toString();
					resultMap = JsonUtil.getMapForJson(data);
					// The code is accepted only when the inner code is "1", and only then does the
					// screen move on with the "mobile" extra.
					if (resultMap.get("code").toString().equals("1")) {
						Intent intent = new Intent(UserUpdatePwdActivity.this, UserUpdateActivity.class);
						intent.putExtra("mobile", mobile);
						startActivity(intent);
						finish();
					} else {
						data = resultMap.get("message").toString();
						showShortToast(data);
					}
				}
			}
		});
	}
}
