/*
 * Lets the user buy VIP time, either as one month or one year, through an external payment screen
 * or a prepaid card. On start it reads the status text from the intent and asks the server for
 * both prices. The two period buttons set pay_time and show the matching price. Only the yearly
 * choice offers the card fields, which send a card order. A successful external payment or card
 * order triggers a fresh login, so the user stored in FileManagement is replaced by the server's
 * current copy.
 */
package com.ixvonor.gushenjy.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.entity.User;
import com.ixvonor.gushenjy.task.HttpGameRecordTask;
import com.ixvonor.gushenjy.task.HttpUserLoginTask;
import com.ixvonor.gushenjy.ui.BaseActivity;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.user_vip_payment_view)
public class UserMyVipPaymentActivity extends BaseActivity {

	@ViewInject(R.id.title_back)
	ImageView title_back;// 返回按钮

	@ViewInject(R.id.title_name)
	TextView title_name;

	@ViewInject(R.id.btn_one)
	Button btn_one;

	@ViewInject(R.id.btn_two)
	Button btn_two;

	@ViewInject(R.id.btn_one_x)
	View btn_one_x;

	@ViewInject(R.id.btn_two_x)
	View btn_two_x;

	@ViewInject(R.id.user_vip_pay_money)
	TextView user_vip_pay_money;

	@ViewInject(R.id.user_vip_status)
	TextView user_vip_status;

	@ViewInject(R.id.user_vip_pay_yfk)
	TextView user_vip_pay_yfk;

	/**
	 * 预付卡
	 */
	@ViewInject(R.id.user_vip_pay_yfk_edit_layout)
	LinearLayout user_vip_pay_yfk_edit_layout;

	@ViewInject(R.id.user_vip_pay_yfk_name)
	EditText user_vip_pay_yfk_name;

	@ViewInject(R.id.user_vip_pay_yfk_pwd)
	EditText user_vip_pay_yfk_pwd;

	@ViewInject(R.id.user_vip_pay_yfk_submit)
	TextView user_vip_pay_yfk_submit;

	/**
	 * Text from the "status" intent extra, shown as it is in the status label; it is null if the
	 * caller leaves the extra out.
	 */
	private String status;

	private String payType; // 支付方式（1=支付宝支付，2=银联）

	/**
	 * Starts at "1" to match the monthly price that is shown first; the two period buttons switch
	 * it, and it is passed on to the payment screen.
	 */
	private String pay_time = "1";// 购买时长(1=一个月，2=一年)

	private String pay_for = "1";// 购买类型(1=VIP)

	/**
	 * Prices kept as strings from the fee-info reply; they stay empty until that reply arrives, so
	 * the price label is blank if a period button is tapped first.
	 */
	private String vip_month = "";

	private String vip_year = "";

	/**
	 * True while the prepaid-card fields are hidden, so the next tap on the card label shows them;
	 * each tap flips it.
	 */
	private boolean isShow;

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		status = getIntent().getStringExtra("status");
		// The fee request runs asynchronously: its reply, not this call, fills both prices and the
		// price label.
		getFeeInfo();

		initTitle();
	}

	private void initTitle() {
		title_back.setImageResource(R.drawable.back_img);

		title_name.setText("我的VIP");
		user_vip_pay_yfk.setVisibility(View.GONE);
		user_vip_pay_yfk_edit_layout.setVisibility(View.GONE);
		user_vip_pay_yfk_submit.setVisibility(View.GONE);
		isShow = true;
		user_vip_status.setText(status);
	}

	@OnClick({ 2131297818, 2131296736, 2131296512, 2131296514,
			2131297808, 2131297806, 2131297807, 2131297812 })
	private void onClick(View view) {
		Bundle bundle = new Bundle();
		switch (view.getId()) {
		case R.id.title_back:
			finish();
			break;
		// Both providers open the same pay screen for a result and differ only in payType; the
		// outcome comes back through onActivityResult.
		case R.id.user_vip_alipay_layout:
			payType = "1";
			bundle.putString("pay_for", pay_for);
			bundle.putString("payType", payType);
			bundle.putString("pay_time", pay_time);
			openActivityResult(UserVipPayActivity.class, bundle);
			break;
		case R.id.user_vip_unionpay_layout:
			payType = "2";
			bundle.putString("pay_for", pay_for);
			bundle.putString("payType", payType);
			bundle.putString("pay_time", pay_time);
			openActivityResult(UserVipPayActivity.class, bundle);
			break;
		case R.id.btn_one:
			setBackColor(0);
			pay_time = "1";
			user_vip_pay_money.setText(vip_month);
			user_vip_pay_yfk.setVisibility(View.GONE);
			user_vip_pay_yfk_edit_layout.setVisibility(View.GONE);
			user_vip_pay_yfk_submit.setVisibility(View.GONE);
			break;
		case R.id.btn_two:
			setBackColor(1);
			pay_time = "2";
			user_vip_pay_money.setText(vip_year);
			// Only the yearly option shows the prepaid-card label; the card fields stay hidden
			// until that label is tapped.
			user_vip_pay_yfk.setVisibility(View.VISIBLE);
			user_vip_pay_yfk_edit_layout.setVisibility(View.GONE);
			user_vip_pay_yfk_submit.setVisibility(View.GONE);
			break;
		case R.id.user_vip_pay_yfk:
			if (isShow) {
				user_vip_pay_yfk_edit_layout.setVisibility(View.VISIBLE);
				user_vip_pay_yfk_submit.setVisibility(View.VISIBLE);
				isShow = false;
			} else {
				user_vip_pay_yfk_edit_layout.setVisibility(View.GONE);
				user_vip_pay_yfk_submit.setVisibility(View.GONE);
				isShow = true;
			}
			break;
		case R.id.user_vip_pay_yfk_submit:
			if (user_vip_pay_yfk_name.getText().toString().equals("")) {
				showShortToast("请输入预付卡卡号");
			} else if (user_vip_pay_yfk_pwd.getText().toString().equals("")) {
				showShortToast("请输入预付卡密码");
			} else {
				// Card orders are always priced at vip_year, because the card label can be reached
				// only after the yearly button; "3" is sent as the platform.
				createVipOrder(FileManagement.getUser().getUserid(), vip_year,
						"3", user_vip_pay_yfk_name.getText().toString(),
						user_vip_pay_yfk_pwd.getText().toString());
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		// On RESULT_OK the stored name and password are used to log in again, which refreshes the
		// stored user.
		case RESULT_OK:
			String name = FileManagement.getUser().getUsername();
			String pwd = FileManagement.getUser().getPwd();
			userLogin(name, pwd);
			break;

		default:
			break;
		}
	}

	@Override
	public void releaseMemory() {
	}

	/**
	 * 0 paints the first button and its underline canary yellow and greys the second; 1 does the
	 * reverse; any other value changes nothing.
	 */
	private void setBackColor(int type) {
		switch (type) {
		case 0:
			btn_one.setTextColor(getResources().getColor(R.color.yellow_canary));
			btn_two.setTextColor(getResources().getColor(R.color.black));
			btn_one_x.setBackgroundColor(getResources().getColor(
					R.color.yellow_canary));
			btn_two_x.setBackgroundColor(getResources().getColor(
					R.color.whitesmoke));
			break;
		case 1:
			btn_one.setTextColor(getResources().getColor(R.color.black));
			btn_two.setTextColor(getResources().getColor(R.color.yellow_canary));
			btn_one_x.setBackgroundColor(getResources().getColor(
					R.color.whitesmoke));
			btn_two_x.setBackgroundColor(getResources().getColor(
					R.color.yellow_canary));
			break;
		}
	}

	public void userLogin(final String name, final String pwd) {
		showProgressDialog();
		HttpUserLoginTask httpUserImportTask = new HttpUserLoginTask(
				new Handler(Looper.getMainLooper()) {

					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						closeProgressDialog();
						String message = "";
						HttpUserLoginTask closeButtonTask = ((HttpUserLoginTask) msg.obj);
						if (closeButtonTask.getCode() != null
								&& closeButtonTask.getCode().equals("1")) {
							User user = closeButtonTask.getUser();
							// The returned user gets back the password that was sent, because
							// later re-logins read it from the stored user.
							user.setPwd(pwd);
							FileManagement.setUser(user);
						} else {
							// 请检测网络
							if (closeButtonTask != null
									&& (closeButtonTask.getErrormsg() == null
											|| closeButtonTask.getErrormsg()
													.equals(""))) {
								message = "请检查网络";
							} else {
								message = closeButtonTask.getErrormsg();
							}
							showShortToast(message);
						}
					}
				}, 1);
		StringBuffer requestUrl = new StringBuffer();
		requestUrl.append("http://open.service.example/api/app?").append("module=user").append("&do=login");

		// Names and values pair by position. The udid is the first 32 of the UUID string's 36
		// characters, so it drops the last four hex digits.
		httpUserImportTask.sendRequest(requestUrl.toString(), 2, new String[] { "username", "password", "udid" },
				new Object[] { name, pwd, getUdid().substring(0, 32) }, null);

	}

	private String getUdid() {
		TelephonyManager tm = (TelephonyManager) getBaseContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		final String tmDevice, tmSerial, androidId;
		// Concatenating with "" turns a null ID into the text "null", so hashCode below always has
		// a string to work on.
		tmDevice = "" + tm.getDeviceId();
		tmSerial = "" + tm.getSimSerialNumber();
		androidId = ""
				+ Settings.Secure.getString(
						getContentResolver(),
						Settings.Secure.ANDROID_ID);

		// The high 64 bits come from the Android ID hash; the low 64 bits put the device ID hash
		// in the upper half and merge the SIM serial hash into the rest.
		UUID deviceUuid = new UUID(androidId.hashCode(),
				((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
		String deviceId = deviceUuid.toString();
		return deviceId;
	}

	public void createVipOrder(final String user_id, final String total_fee,
			final String platform, final String card_number,
			final String card_password) {
		showProgressDialog();
		HttpGameRecordTask httpUserImportTask = new HttpGameRecordTask(
				new Handler(Looper.getMainLooper()) {

					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						closeProgressDialog();
						HttpGameRecordTask closeButtonTask = ((HttpGameRecordTask) msg.obj);
						// A reply with neither code nor message counts as a network failure. Code
						// "1" means paid. Anything else shows the server message, or the network
						// toast when that message is empty.
						if (closeButtonTask.getCode() == null
								&& closeButtonTask.getErrormsg() == null) {
							showShortToast("请检查网络");
						} else if (closeButtonTask.getCode().equals("1")) {
							showShortToast("支付成功!");
							String name = FileManagement.getUser()
									.getUsername();
							String pwd = FileManagement.getUser().getPwd();
							// After a card payment, logging in again reloads the stored user, just
							// as after an external payment.
							userLogin(name, pwd);
						} else {
							String message = "";
							if (closeButtonTask.getErrormsg().equals("")) {
								message = "请检查网络";
							} else {
								message = closeButtonTask.getErrormsg();
							}
							showShortToast(message);
						}
					}
				}, 1);
		StringBuffer requestUrl = new StringBuffer();
		// User, fee and platform go in the query string, while the card number and password go as
		// the request parameters below.
		requestUrl.append("http://open.service.example/api/app?").append("module=user")
				.append("&do=createVipOrder").append("&user_id=")
				.append(user_id).append("&total_fee=").append(total_fee)
				.append("&platform=").append(platform);

		httpUserImportTask.sendRequest(requestUrl.toString(), 2, new String[] { "card_number", "card_password" },
				new Object[] { card_number, card_password }, null);
	}

	public void getFeeInfo() {
		showProgressDialog();
		HttpGameRecordTask httpUserImportTask = new HttpGameRecordTask(
				new Handler(Looper.getMainLooper()) {

					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						closeProgressDialog();
						HttpGameRecordTask closeButtonTask = ((HttpGameRecordTask) msg.obj);
						if (closeButtonTask.getCode() == null
								&& closeButtonTask.getErrormsg() == null) {
							showShortToast("请检查网络");
						} else if (closeButtonTask.getCode().equals("1")) {

							// If the JSON is malformed or a key is missing, the exception is only
							// printed. vip_month may already be set while vip_year stays empty,
							// and the label keeps its old text.
							String data = closeButtonTask.getData();
							try {
								JSONObject obj = new JSONObject(data);
								vip_month = obj.getString("vip_month");
								vip_year = obj.getString("vip_year");
								user_vip_pay_money.setText(vip_month);
							} catch (JSONException e) {
								e.printStackTrace();
							}

						} else {
							String message = "";
							if (closeButtonTask.getErrormsg().equals("")) {
								message = "请检查网络";
							} else {
								message = closeButtonTask.getErrormsg();
							}
							showShortToast(message);
						}
					}
				}, 1);
		StringBuffer requestUrl = new StringBuffer();
		requestUrl.append("http://open.service.example/api/app?").append("module=user")
				.append("&do=getFeeInfo");

		// The request sends no parameters; the module and action ride in the URL.
		httpUserImportTask.sendRequest(requestUrl.toString(), 1, new String[0], new Object[0], null);
	}
}
