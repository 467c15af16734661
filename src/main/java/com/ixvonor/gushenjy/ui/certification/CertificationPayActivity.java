/*
 * Runs the certification payment screen, where the user picks one of three payment options and
 * submits. Clicks on the three option panels set payType to 1, 2 or 3, and submit branches on that
 * value. Options 1 and 2 start UserVipPayActivity for a result. Option 3 posts a prepaid card
 * number and password straight to the server. When either path succeeds, userLogin logs in again
 * with the stored credentials so that FileManagement holds a fresh User.
 */
package com.ixvonor.gushenjy.ui.certification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewStub;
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
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.entity.User;
import com.ixvonor.gushenjy.task.HttpUserLoginTask;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.ui.user.UserVipPayActivity;
import com.ixvonor.gushenjy.utils.JsonUtil;
import com.ixvonor.gushenjy.utils.MyAlertdialogUtil;

import java.util.Map;
import java.util.UUID;

@ContentView(R.layout.activity_certificationpay)
public class CertificationPayActivity extends BaseActivity implements View.OnClickListener {
	/** 返回 */
	@ViewInject(R.id.title_back)
	ImageView title_back;
	/** 页面名称 */
	@ViewInject(R.id.title_name)
	TextView title_name;
	@ViewInject(R.id.msgViewStub)
	ViewStub vs;
	@ViewInject(R.id.inputEditTextpwd)
	EditText inputEditTextpwd;
	@ViewInject(R.id.inputEditText)
	EditText inputEditText;
	@ViewInject(R.id.inputlly)
	LinearLayout inputlly;
	@ViewInject(R.id.inputllypwd)
	LinearLayout inputllypwd;
	@ViewInject(R.id.alipaylly)
	LinearLayout alipaylly;
	@ViewInject(R.id.unionpaylly)
	LinearLayout unionpaylly;
	@ViewInject(R.id.prepaidlly)
	LinearLayout prepaidlly;
	/**
	 * Parity counter for the prepaid panel, starting at 1: an even value means the card inputs are
	 * shown, an odd value means they are hidden.
	 */
	private int count = 1;
	private Bundle bundle = null;
	/**
	 * Selected option: 1 from alipaylly, 2 from unionpaylly, 3 from prepaidlly; onPreOnCreate sets
	 * it to 1.
	 */
	int payType = 0;
	/**
	 * Reused for two JSON levels: first the whole response, then the nested "data" object.
	 */
	Map<String, Object> resultMap;

	/**
	 * 事件方法
	 *
	 * @param v
	 */
	@Override
	@OnClick({ R.id.title_back, R.id.submit, R.id.alipaylly, R.id.unionpaylly, R.id.prepaidlly })
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.submit:
				// Options 1 and 2 build the same Bundle except for "payType"; the result comes
				// back through onActivityResult.
				if (payType == 1) {
					bundle = new Bundle();
					bundle.putString("pay_for", "2");
					bundle.putString("payType", "1");
					bundle.putString("pay_time", "2");
					openActivityResult(UserVipPayActivity.class, bundle);
				}
				if (payType == 2) {
					bundle = new Bundle();
					bundle.putString("pay_for", "2");
					bundle.putString("payType", "2");
					bundle.putString("pay_time", "2");
					openActivityResult(UserVipPayActivity.class, bundle);
				}
				// Shows the card inputs even if the panel toggle had hidden them. The card number
				// is checked before the password, so a form with both fields empty only reports
				// the missing number.
				if (payType == 3) {
					inputllypwd.setVisibility(View.VISIBLE);
					inputlly.setVisibility(View.VISIBLE);
					String cardnumber = inputEditText.getText().toString();
					String cardpasswrod = inputEditTextpwd.getText().toString();
					if (cardnumber.length() > 0) {
						if (cardpasswrod.length() > 0) {
							request(cardnumber, cardpasswrod);
						} else {
							MyAlertdialogUtil.showAlertdialog(this, 0, "输入预付卡密码", 0);
						}
					} else {
						MyAlertdialogUtil.showAlertdialog(this, 0, "输入预付卡号", 0);
					}
				}
				break;
			case R.id.title_back:
				super.finish();
				break;
			case R.id.alipaylly:
				payType = 1;
				alipaylly.setBackgroundResource(R.drawable.pay_type);
				prepaidlly.setBackgroundColor(Color.rgb(255, 255, 255));
				unionpaylly.setBackgroundColor(Color.rgb(255, 255, 255));
				break;
			case R.id.unionpaylly:
				unionpaylly.setBackgroundResource(R.drawable.pay_type);
				alipaylly.setBackgroundColor(Color.rgb(255, 255, 255));
				prepaidlly.setBackgroundColor(Color.rgb(255, 255, 255));
				payType = 2;
				break;
			case R.id.prepaidlly:
				payType = 3;
				prepaidlly.setBackgroundResource(R.drawable.pay_type);
				alipaylly.setBackgroundColor(Color.rgb(255, 255, 255));
				unionpaylly.setBackgroundColor(Color.rgb(255, 255, 255));
				// Example: the first click moves count from 1 to 2 and shows the inputs; a second
				// click makes it 3 and hides them again.
				count++;
				// 每点击两次切换一次预付卡输入框的显示
				if (count % 2 == 0) {
					inputllypwd.setVisibility(View.VISIBLE);
					inputlly.setVisibility(View.VISIBLE);
				} else {
					inputllypwd.setVisibility(View.GONE);
					inputlly.setVisibility(View.GONE);
				}
				break;
		}

	}

	/**
	 * Posts the prepaid card for payment while a progress dialog is shown; the dialog is closed in
	 * onSuccess.
	 */
	private void request(final String cardnumber, final String cardpasswrod) {
		showProgressDialog();
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();

		// The fields from here to good_id are fixed; only the card, the password and the current
		// user's id change between calls.
		params.put("pay_type", "101");
		params.put("module", "auth");
		params.put("do", "pay_post");
		params.put("code", "card");

		params.put("good_id", "1");
		params.put("card", cardnumber);
		params.put("password", cardpasswrod);
		params.put("user_id", FileManagement.getUser().getUserid());

		String url = "http://api.example/api/app";

		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				closeProgressDialog();
				// The top-level "code" decides the branch: "1" leads into the nested "data" JSON
				// for "msg", and anything else shows the top-level "errormsg".
				resultMap = JsonUtil.getMapForJson(content);
				if (resultMap.get("code").toString().equals("1")) {
					String data = resultMap.get("data").toString();
					resultMap = JsonUtil.getMapForJson(data);
					String msg = resultMap.get("msg").toString();
					showShortToast(msg);

					// After a successful card payment, logs in again with the saved username and
					// password so the stored user reflects the payment.
					String name = FileManagement.getUser().getUsername();
					String pwd = FileManagement.getUser().getPwd();
					userLogin(name, pwd);
				} else {
					String errormsg = resultMap.get("errormsg").toString();
					showShortToast(errormsg);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Logs in again only on RESULT_OK; a cancelled or failed payment screen leaves the stored
		// user as it is.
		if (resultCode == Activity.RESULT_OK) {

			String name = FileManagement.getUser().getUsername();
			String pwd = FileManagement.getUser().getPwd();
			userLogin(name, pwd);
		}
	}

	public void userLogin(final String name, final String pwd) {
		showProgressDialog();
		// The Handler is bound to the main looper, so the dialog and toast calls below run on the
		// UI thread.
		HttpUserLoginTask task = new HttpUserLoginTask(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				closeProgressDialog();
				HttpUserLoginTask userTask = (HttpUserLoginTask) msg.obj;
				if (userTask.getCode() != null && userTask.getCode().equals("1")) {
					User user = userTask.getUser();
					// Copies the password the caller passed in onto the returned User before
					// saving it through FileManagement.setUser.
					user.setPwd(pwd);
					FileManagement.setUser(user);

				} else {
					// An empty errormsg is replaced by a generic network hint; otherwise the
					// server's message is shown.
					String error = "";
					if (userTask != null && userTask.getErrormsg().equals("")) {
						error = "请检查网络";
					} else {
						error = userTask.getErrormsg();
					}
					showShortToast(error);
				}
			}
		}, 1);
		String url = "http://api.example/api/app" + "?" + "module=user&do=login";

		// UUID.toString gives 36 characters in 8-4-4-4-12 form. The first 32 keep all four hyphens
		// and drop the last four hex digits.
		task.sendRequest(url, 2, new String[] { "username", "password", "udid" }, new Object[] { name, pwd, getUdid().substring(0, 32) }, null);
	}

	/**
	 * Builds a UUID from device values: the Android ID hash is the high 64 bits, and the device id
	 * hash shifted left 32 and ORed with the SIM serial hash is the low 64 bits.
	 */
	private String getUdid() {
		TelephonyManager tm = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);

		// Prefixing "" turns a null result into the string "null", so hashCode below cannot hit a
		// null.
		String tmDevice = "" + tm.getDeviceId();
		String tmSerial = "" + tm.getSimSerialNumber();
		String androidId = "" + android.provider.Settings.Secure.getString(getContentResolver(),
				android.provider.Settings.Secure.ANDROID_ID);

		UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
		return deviceUuid.toString();

	}

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		// Starts on option 1, so pressing submit with no panel clicked goes down the first branch.
		payType = 1;
		initTitle();// 设置头部
	}

	/**
	 * 设置标题栏并隐藏预付卡输入框
	 */
	private void initTitle() {
		title_name.setText("认证支付");
		title_back.setImageResource(R.drawable.back_img);
		// Inflates the message stub before the card-input rows are hidden.
		vs.inflate();
		inputllypwd.setVisibility(View.GONE);
		inputlly.setVisibility(View.GONE);
	}

	@Override
	public void releaseMemory() {

	}

}
