/*
 * Loads a web payment page for the current user in a WebView and turns certain navigations into
 * app actions. onPreOnCreate reads "payType", "pay_time" and "title" from the intent and builds
 * the start address from payType, the user id and pay_time. initWebView loads that address with
 * JavaScript and cookies enabled. shouldOverrideUrlLoading sends some pages back to the start
 * address, opens AddAccountActivity on success markers, and finishes the screen for the portal
 * address or for any URL containing none of four allowed substrings. The WebChromeClient closes
 * the progress dialog at 100%.
 */
package com.ixvonor.gushenjy.ui.securities;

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
public class PayActivity extends BaseActivity {
	//标题
	@ViewInject(R.id.title_back)
	ImageView title_back;
	@ViewInject(R.id.title_name)
	TextView title_name;

	@ViewInject(R.id.user_my_experience_webview)
	WebView user_my_experience_webview;// web加载
	private String payType;
	private String pay_time;
	/**
	 * Start address. The redirect branches in shouldOverrideUrlLoading rebuild the same string
	 * rather than reading this field.
	 */
	private String intentUrl = "";

	//页面初始化
	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		payType =getIntent().getStringExtra("payType");
		pay_time=getIntent().getStringExtra("pay_time");
		initTitle();		
		intentUrl = "https://user.trading.example/pay/"+payType+"?login_user_id="+ FileManagement.getUser().getUserid()+"&account_type="+pay_time+"&app=2";
		initWebView(intentUrl);
	}
	
	/**
	 * 加载支付页面方法
	 * @param urlstr：网络请求地址
	 */
	private void initWebView(String urlstr) {
		// Closed by onProgressChanged once progress reaches 100.
		showProgressDialog();
		WebSettings webSettings = user_my_experience_webview.getSettings();
		// Wide viewport plus overview mode make the page fit the screen width when it first loads.
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setJavaScriptEnabled(true);// 打开JS支持
		CookieManager.getInstance().setAcceptCookie(true);
		user_my_experience_webview.loadUrl(urlstr);
		
		/** 拦截网页跳转, 按地址决定继续加载、返回支付页或跳转到app页面
		 */
		user_my_experience_webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Matching the portal home finishes the screen, but the method carries on, so the
				// URL is still loaded below.
				if (url.equals("http://www.portal-site.example/")){
					finish();
				}
				// These exact addresses, like the findpwd.html and reg.html cases below, are
				// replaced with the start address so the user lands back on the payment page.
				if(url.equals("https://d.alipay.com/i/index.htm?pageSkin=skin-h5cashier&iframeSrc=alipays%3A%2F%2Fplatformapi%2FstartApp%3FappId%3D20000013%26pwdType%3DordinaryPassword")){
					url="https://user.trading.example/pay/"+payType+"?login_user_id="+ FileManagement.getUser().getUserid()+"&account_type="+pay_time+"&app=2";
				}
				if("https://mclient.alipay.com/h5/protocol.htm?vcontrol=v5&page=https%3A%2F%2Fds.alipay.com%2Fhelp%2Findex.htm%3Fversion%3D9.0&pageTitle=HELP".equals(url)){
					url="https://user.trading.example/pay/"+payType+"?login_user_id="+ FileManagement.getUser().getUserid()+"&account_type="+pay_time+"&app=2";
				}
				if("https://d.alipay.com/i/index.htm?pageSkin=skin-h5cashier&iframeSrc=alipays%3A%2F%2Fplatformapi%2FstartApp%3FappId%3D20000013%26pwdType%3DphonePassword".equals(url)){
					url="https://user.trading.example/pay/"+payType+"?login_user_id="+ FileManagement.getUser().getUserid()+"&account_type="+pay_time+"&app=2";
				}
				// indexOf > 0 matches only when the marker appears after the first character. A
				// match opens AddAccountActivity and finishes the screen.
				if (url.indexOf("is_success=T") > 0) {
					openActivity(AddAccountActivity.class);
					finish();	
				}
				//付款中途退出返回之前的页面
				if(url.indexOf("findpwd.html") >0 ){
					url="https://user.trading.example/pay/"+payType+"?login_user_id="+ FileManagement.getUser().getUserid()+"&account_type="+pay_time+"&app=2";
				}
				if(url.indexOf("reg.html") >0 ){
					url="https://user.trading.example/pay/"+payType+"?login_user_id="+ FileManagement.getUser().getUserid()+"&account_type="+pay_time+"&app=2";
				}
				if (url.indexOf("callback.action") > 0) {
					openActivity(AddAccountActivity.class);
					finish();					
				}
				// The screen finishes only when the URL contains none of the four substrings. For
				// example, an address containing "user.trading.example" passes through.
				if (url.indexOf("alipay") < 0) {
					if (url.indexOf("mcashier.95516") < 0) {
						if (url.indexOf("portal-site") < 0) {
							if (url.indexOf("user.trading.example") < 0) {
								finish();
							}
						}
					}
				}
				// Every URL, rewritten or not, is loaded into this same WebView, and returning
				// true stops the WebView from loading it itself.
				view.loadUrl(url);
				return true;
			}
		});
		user_my_experience_webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				// Progress is reported many times. The dialog is closed only at 100, which happens
				// each time a page finishes.
				if (progress == 100) {
					closeProgressDialog();
				}
			}

		});
	}
	/** 
	 * 初始化标题
	 */
	private void initTitle(){
		title_back.setImageResource(R.drawable.back_img);
		// Requires a "title" extra, read through getExtras, unlike payType and pay_time, which are
		// read directly.
		String title = getIntent().getExtras().getString("title");
		title_name.setText(title);		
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
