/*
 * Runs a top-up payment inside a WebView. It reads fee, payType and pay_time from the launching
 * intent, builds the payment page URL with the logged-in user's id, and loads it. A WebViewClient
 * then handles every navigation. It sends certain provider pages back to the payment start, ends
 * with RESULT_OK when the URL signals success, and closes when the page leaves the allowed hosts.
 * TopUpActivity relies on that RESULT_OK to log in again and refresh the stored user.
 */
package com.ixvonor.gushenjy.ui.wealthcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.ui.BaseActivity;

@ContentView(R.layout.user_vip_pay_view)
public class TopPayActivity extends BaseActivity {
	@ViewInject(R.id.user_my_experience_webview)
	WebView user_my_experience_webview;
	@ViewInject(R.id.title_back)
	ImageView title_back;// 返回按钮
	@ViewInject(R.id.title_name)
	TextView title_name;// 标题
	private String intentUrl = "";
	private String fee;
	private String payType;
	private String pay_time;

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		// These extras come from TopUpActivity's bundle: fee is the typed amount, payType is "1"
		// or "2", and pay_time is "4".
		fee = getIntent().getStringExtra("fee");
		payType = getIntent().getStringExtra("payType");
		pay_time = getIntent().getStringExtra("pay_time");

		// initTitle reads payType, so it must run after the extras are read.
		initTitle();

		// Example: user id 7, payType "1", pay_time "4", fee "100" gives
		// ...payment?login_user_id=7&payType=1&pay_time=4&app=2&fee=100; app=2 is fixed.
		intentUrl = "http://user.paysite.example/payment" + "?login_user_id="
				+ FileManagement.getUser().getUserid() + "&payType=" + payType
				+ "&pay_time=" + pay_time + "&app=2" + "&fee=" + fee;
		initWebView(intentUrl);
	}

	/**
	 * 初始话webview
	 * 
	 * @param urlstr
	 */
	private void initWebView(String urlstr) {
		// The dialog stays up until onProgressChanged reports 100.
		showProgressDialog();
		WebSettings webSettings = user_my_experience_webview.getSettings();
		// 设置WebView属性，能够执行Javascript脚本
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// A wide viewport with overview mode scales the page to fit the screen width.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);// 适应屏幕
		webSettings.setJavaScriptEnabled(true);
		// Cookies are accepted so the session set by the payment pages carries across navigations.
		CookieManager.getInstance().setAcceptCookie(true);

		user_my_experience_webview.loadUrl(urlstr);
		user_my_experience_webview.setWebViewClient(new WebViewClient() {
			// Returns true for every URL, so the WebView never follows a link on its own; the
			// method loads the possibly rewritten url itself at the end. The checks run in order
			// with no early return, so after a finish() the later checks and loadUrl still run.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Closes without setResult, so the caller gets RESULT_CANCELED and does not log in
				// again.
				if (url.equals("http://www.paysite.example/")) {
					finish();
				}
				// This and the next two exact provider URLs are replaced by the original payment
				// URL, which returns the user to the start of payment.
				if (url.equals("https://d.alipay.com/i/index.htm?pageSkin=skin-h5cashier&iframeSrc=alipays%3A%2F%2Fplatformapi%2FstartApp%3FappId%3D20000013%26pwdType%3DordinaryPassword")) {
					url = "http://user.paysite.example/payment" + "?login_user_id="
							+ FileManagement.getUser().getUserid() + "&payType="
							+ payType + "&pay_time=" + pay_time + "&app=2"
							+ "&fee=" + fee;
				}
				if ("https://mclient.alipay.com/h5/protocol.htm?vcontrol=v5&page=https%3A%2F%2Fds.alipay.com%2Fhelp%2Findex.htm%3Fversion%3D9.0&pageTitle=HELP"
						.equals(url)) {
					url = "http://user.paysite.example/payment" + "?login_user_id="
							+ FileManagement.getUser().getUserid() + "&payType="
							+ payType + "&pay_time=" + pay_time + "&app=2"
							+ "&fee=" + fee;
				}
				if ("https://d.alipay.com/i/index.htm?pageSkin=skin-h5cashier&iframeSrc=alipays%3A%2F%2Fplatformapi%2FstartApp%3FappId%3D20000013%26pwdType%3DphonePassword"
						.equals(url)) {
					url = "http://user.paysite.example/payment" + "?login_user_id="
							+ FileManagement.getUser().getUserid() + "&payType="
							+ payType + "&pay_time=" + pay_time + "&app=2"
							+ "&fee=" + fee;
				}
				// indexOf > 0 needs the marker after the first character, which holds for a query
				// parameter; the RESULT_OK set here makes TopUpActivity log in again.
				if (url.indexOf("is_success=T") > 0) {
					Intent intent = new Intent();
					setResult(RESULT_OK, intent);
					finish();
				}
				// The password-recovery and registration pages are also sent back to the payment
				// URL.
				if (url.indexOf("findpwd.html") > 0) {
					url = "http://user.paysite.example/payment" + "?login_user_id="
							+ FileManagement.getUser().getUserid() + "&payType="
							+ payType + "&pay_time=" + pay_time + "&app=2"
							+ "&fee=" + fee;

				}
				if (url.indexOf("reg.html") > 0) {
					url = "http://user.paysite.example/payment" + "?login_user_id="
							+ FileManagement.getUser().getUserid() + "&payType="
							+ payType + "&pay_time=" + pay_time + "&app=2"
							+ "&fee=" + fee;
				}
				// A callback URL counts as success in the same way as is_success=T.
				if (url.indexOf("callback.action") > 0) {
					Intent intent = new Intent();
					setResult(RESULT_OK, intent);
					finish();
				}
				// This runs after the rewrites above, so a rewritten payment URL contains
				// "paysite" and is not closed here.
				if (url.indexOf("alipay") < 0 && url.indexOf("mcashier.95516") < 0
						&& url.indexOf("paysite") < 0) {
					finish();
				}
				view.loadUrl(url);
				return true;

			}

		});
		user_my_experience_webview.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				if (progress == 100) {
					closeProgressDialog();
				}
			}
		});
	}

	/**
	 * 设置头部
	 */
	private void initTitle() {
		title_back.setImageResource(R.drawable.back_img);
		// "1" comes from pay_type 0 in TopUpActivity; any other value shows the second title.
		if (payType.equals("1")) {
			title_name.setText("支付宝");
		} else {
			title_name.setText("银联");
		}
		title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	@Override
	public void releaseMemory() {

	}

}
