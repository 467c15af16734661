/*
 * Top-up screen where the user picks an amount and a payment method, then opens TopPayActivity for
 * a result. Six preset buttons write a fixed amount into the amount field and highlight
 * themselves. The two method buttons set pay_type and swap their highlight. Submit packs fee,
 * payType and pay_time into a bundle. When the payment screen returns RESULT_OK, the activity logs
 * in again with the stored name and password and saves the returned user through FileManagement.
 */
package com.ixvonor.gushenjy.ui.wealthcenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.entity.User;
import com.ixvonor.gushenjy.task.HttpUserLoginTask;
import com.ixvonor.gushenjy.ui.BaseActivity;

import java.util.UUID;

@ContentView(R.layout.activity_topup)
public class TopUpActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.title_name)
	TextView title_name;// 标题
	@ViewInject(R.id.title_back)
	ImageView title_back;// 返回按钮
	/**
	 * Presets pay1 to pay6 fill in 100, 500, 1000, 3000, 5000 and 10000.
	 */
	@ViewInject(R.id.pay1)
	Button pay1;
	@ViewInject(R.id.pay2)
	Button pay2;
	@ViewInject(R.id.pay3)
	Button pay3;
	@ViewInject(R.id.pay4)
	Button pay4;
	@ViewInject(R.id.pay5)
	Button pay5;
	@ViewInject(R.id.pay6)
	Button pay6;
	@ViewInject(R.id.alipay)
	Button alipayButton;
	@ViewInject(R.id.yinpay)
	Button yinpayButton;
	/**
	 * Holds the amount sent as fee; presets overwrite it, and whatever text it holds at submit is
	 * used.
	 */
	@ViewInject(R.id.paymoneyEditText)
	EditText paymoneyEditText;
	@ViewInject(R.id.submit)
	Button submit;
	// 0 支付宝支付 1 银联支付
	private int pay_type = 0;
	/**
	 * Rebuilt on each submit, so extras from an earlier submit are not carried over.
	 */
	private Bundle bundle = null;

	/**
	 * The six preset ids reach the default branch, which does nothing here; their highlight and
	 * amount come from the listeners set in onPreOnCreate.
	 */
	@Override
	@OnClick(value = { R.id.submit, R.id.alipay, R.id.yinpay, R.id.title_back,
			R.id.pay1, R.id.pay2, R.id.pay3, R.id.pay4, R.id.pay5, R.id.pay6 })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			String paymoney = paymoneyEditText.getText().toString();
			// Only an empty field is rejected; any other text is passed unchanged as fee.
			if (!"".equals(paymoney)) {
				// pay_type 0 maps to payType "1" and 1 maps to "2"; pay_time is "4" in both
				// branches.
				if (pay_type == 0) {
					bundle = new Bundle();
					bundle.putString("fee", paymoney);
					bundle.putString("payType", "1");
					bundle.putString("pay_time", "4");
					// The outcome comes back through onActivityResult below.
					openActivityResult(TopPayActivity.class, bundle);
				} else {
					bundle = new Bundle();
					bundle.putString("fee", paymoney);
					bundle.putString("payType", "2");
					bundle.putString("pay_time", "4");
					openActivityResult(TopPayActivity.class, bundle);
				}
			} else {
				showShortToast("请选择充值金币");
			}
			break;
		case R.id.alipay:
			// Each method button sets pay_type and swaps backgrounds, so only one method looks
			// selected.
			pay_type = 0;
			alipayButton.setBackgroundResource(R.drawable.pay_bg);
			yinpayButton.setBackgroundResource(R.drawable.input_bg);
			break;
		case R.id.yinpay:
			pay_type = 1;
			yinpayButton.setBackgroundResource(R.drawable.pay_bg);
			alipayButton.setBackgroundResource(R.drawable.input_bg);
			break;
		case R.id.title_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 回调接口
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK triggers a new login; a cancelled or closed payment screen leaves the
		// stored user as it is.
		if (resultCode == RESULT_OK) {
			// The credentials come from the user saved at the last successful login.
			String name = FileManagement.getUser().getUsername();
			String pwd = FileManagement.getUser().getPwd();
			userLogin(name, pwd);
		}
	}

	/**
	 * The Handler is bound to the main looper, so the dialog and toast calls in handleMessage run
	 * on the UI thread.
	 */
	public void userLogin(final String name, final String pwd) {
		showProgressDialog();
		HttpUserLoginTask loginTask = new HttpUserLoginTask(new Handler(
				Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				closeProgressDialog();
				HttpUserLoginTask task = (HttpUserLoginTask) msg.obj;
				// A code of "1" means success; a null code goes to the error branch.
				if (task.getCode() != null && task.getCode().equals("1")) {
					// 把用户保存到本地
					User user = task.getUser();
					// The password passed in is stored on the returned user before saving, so a
					// later call like onActivityResult can read it back with getPwd.
					user.setPwd(pwd);
					FileManagement.setUser(user);
				} else {
					String msgtext = "";
					if (task != null) {
						// An empty server message is replaced by a network hint.
						if (task.getErrormsg().equals("")) {
							msgtext = "请检查网络";
						} else {
							msgtext = task.getErrormsg();
						}
					}

					showShortToast(msgtext);
				}
			};
		}, 1);
		String url = "http://open.apisite.example/api/app?module=user&do=login";
		// Names and values are parallel arrays. udid is the first 32 of getUdid's 36 characters:
		// the 8-4-4-4-12 form keeps all four hyphens and drops the last 4 hex digits.
		loginTask.sendRequest(url, 2, new String[] { "username", "password", "udid" },
				new Object[] { name, pwd, getUdid().substring(0, 32) }, null);

	}

	/**
	 * Builds a repeatable UUID from the Android id, device id and SIM serial, so the same device
	 * gives the same value on each call.
	 */
	private String getUdid() {
		TelephonyManager tm = (TelephonyManager) getBaseContext()
				.getSystemService(Context.TELEPHONY_SERVICE);

		// Concatenating with "" turns a null into the text "null", so hashCode never sees null.
		String tmDevice = "" + tm.getDeviceId();
		String tmSerial = "" + tm.getSimSerialNumber();

		String androidId = ""
				+ android.provider.Settings.Secure.getString(
						getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);

		// High bits: the Android id hash, sign-extended. Low bits: the device hash shifted up,
		// ORed with the serial hash. A negative serial hash sign-extends, so the OR sets all upper
		// 32 bits; for example, -1 gives 0xFFFFFFFFFFFFFFFF.
		UUID deviceUuid = new UUID(androidId.hashCode(),
				((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
		String deviceId = deviceUuid.toString();
		return deviceId;
	}

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		title_name.setText("充值");
		title_back.setImageResource(R.drawable.back_img);// 返回按钮

		// Each preset listener gives its own button the paybg background and orange text
		// (255,175,50). It resets the other five to input_bg with grey text (50,50,50), then
		// writes its amount.
		pay1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						pay1.setBackgroundResource(R.drawable.paybg);
						pay2.setBackgroundResource(R.drawable.input_bg);
						pay3.setBackgroundResource(R.drawable.input_bg);
						pay4.setBackgroundResource(R.drawable.input_bg);
						pay5.setBackgroundResource(R.drawable.input_bg);
						pay6.setBackgroundResource(R.drawable.input_bg);

						pay1.setTextColor(Color.rgb(255, 175, 50));
						pay2.setTextColor(Color.rgb(50, 50, 50));
						pay3.setTextColor(Color.rgb(50, 50, 50));
						pay4.setTextColor(Color.rgb(50, 50, 50));
						pay5.setTextColor(Color.rgb(50, 50, 50));
						pay6.setTextColor(Color.rgb(50, 50, 50));

						paymoneyEditText.setText("100");
					}
				});
		// Same pattern as pay1, with amount 500.
		pay2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						pay2.setBackgroundResource(R.drawable.paybg);
						pay1.setBackgroundResource(R.drawable.input_bg);
						pay3.setBackgroundResource(R.drawable.input_bg);
						pay4.setBackgroundResource(R.drawable.input_bg);
						pay5.setBackgroundResource(R.drawable.input_bg);
						pay6.setBackgroundResource(R.drawable.input_bg);

						pay2.setTextColor(Color.rgb(255, 175, 50));
						pay1.setTextColor(Color.rgb(50, 50, 50));
						pay3.setTextColor(Color.rgb(50, 50, 50));
						pay4.setTextColor(Color.rgb(50, 50, 50));
						pay5.setTextColor(Color.rgb(50, 50, 50));
						pay6.setTextColor(Color.rgb(50, 50, 50));

						paymoneyEditText.setText("500");
					}
				});
		// Same pattern, with amount 1000.
		pay3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						pay3.setBackgroundResource(R.drawable.paybg);
						pay1.setBackgroundResource(R.drawable.input_bg);
						pay2.setBackgroundResource(R.drawable.input_bg);
						pay4.setBackgroundResource(R.drawable.input_bg);
						pay5.setBackgroundResource(R.drawable.input_bg);
						pay6.setBackgroundResource(R.drawable.input_bg);

						pay3.setTextColor(Color.rgb(255, 175, 50));
						pay1.setTextColor(Color.rgb(50, 50, 50));
						pay2.setTextColor(Color.rgb(50, 50, 50));
						pay4.setTextColor(Color.rgb(50, 50, 50));
						pay5.setTextColor(Color.rgb(50, 50, 50));
						pay6.setTextColor(Color.rgb(50, 50, 50));

						paymoneyEditText.setText("1000");
					}
				});
		pay4.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						pay4.setBackgroundResource(R.drawable.paybg);
						pay1.setBackgroundResource(R.drawable.input_bg);
						pay3.setBackgroundResource(R.drawable.input_bg);
						pay2.setBackgroundResource(R.drawable.input_bg);
						pay5.setBackgroundResource(R.drawable.input_bg);
						pay6.setBackgroundResource(R.drawable.input_bg);

						pay4.setTextColor(Color.rgb(255, 175, 50));
						pay1.setTextColor(Color.rgb(50, 50, 50));
						pay2.setTextColor(Color.rgb(50, 50, 50));
						pay3.setTextColor(Color.rgb(50, 50, 50));
						pay5.setTextColor(Color.rgb(50, 50, 50));
						pay6.setTextColor(Color.rgb(50, 50, 50));

						paymoneyEditText.setText("3000");
					}
				});
		pay5.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						pay5.setBackgroundResource(R.drawable.paybg);
						pay1.setBackgroundResource(R.drawable.input_bg);
						pay3.setBackgroundResource(R.drawable.input_bg);
						pay2.setBackgroundResource(R.drawable.input_bg);
						pay4.setBackgroundResource(R.drawable.input_bg);
						pay6.setBackgroundResource(R.drawable.input_bg);

						pay5.setTextColor(Color.rgb(255, 175, 50));
						pay1.setTextColor(Color.rgb(50, 50, 50));
						pay2.setTextColor(Color.rgb(50, 50, 50));
						pay3.setTextColor(Color.rgb(50, 50, 50));
						pay4.setTextColor(Color.rgb(50, 50, 50));
						pay6.setTextColor(Color.rgb(50, 50, 50));

						paymoneyEditText.setText("5000");
					}
				});
		pay6.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						pay6.setBackgroundResource(R.drawable.paybg);
						pay1.setBackgroundResource(R.drawable.input_bg);
						pay3.setBackgroundResource(R.drawable.input_bg);
						pay2.setBackgroundResource(R.drawable.input_bg);
						pay4.setBackgroundResource(R.drawable.input_bg);
						pay5.setBackgroundResource(R.drawable.input_bg);

						pay6.setTextColor(Color.rgb(255, 175, 50));
						pay1.setTextColor(Color.rgb(50, 50, 50));
						pay2.setTextColor(Color.rgb(50, 50, 50));
						pay3.setTextColor(Color.rgb(50, 50, 50));
						pay4.setTextColor(Color.rgb(50, 50, 50));
						pay5.setTextColor(Color.rgb(50, 50, 50));

						// The largest preset; like every amount, it only has to pass the empty
						// check on submit.
						paymoneyEditText.setText("10000");
					}
				});
	}

	@Override
	public void releaseMemory() {

	}
}
