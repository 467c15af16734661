/*
 * Shows one of seven fixed web pages in a WebView, chosen by the numeric "type" intent extra and
 * titled by the "title" extra. Each address carries user_id and type=app query parameters. A
 * progress dialog opens before loading and closes when page progress reaches 100.
 */
package com.ixvonor.gushenjy.ui.user;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.ui.BaseActivity;

@ContentView(R.layout.user_set_up_detail_view)
public class UserSetUpDetailActivity extends BaseActivity {
	/**
	 * Empty defaults; type and title are overwritten from the intent in onPreOnCreate.
	 */
	String type="";
	String title="";
	String urlStr="";
	@ViewInject(R.id.title_name)
	TextView title_name;
	@ViewInject(R.id.title_back)
	ImageView title_back;
	
	@ViewInject(R.id.user_my_experience_webview)  
	WebView user_my_experience_webview;
	@Override
	public void onPreOnCreate(Bundle bundle) {
		type=getIntent().getStringExtra("type");
		title=getIntent().getStringExtra("title");
		
		String userid="2919";
		// The type extra must be a numeric string. A missing or non-numeric value makes parseInt
		// throw, and a number outside 1 to 7 matches no case, so urlStr stays empty.
		switch(Integer.parseInt(type)){
			case 1:
				urlStr="http://wap.site.example/personalCenter/settings1/userManual.html?user_id="+userid+"&type=app";
				break;
			case 2:
				urlStr="http://wap.site.example/personalCenter/settings1/aboutUs.html?user_id="+userid+"&type=app";
				break;
			case 3:
				urlStr="http://wap.site.example/personalCenter/settings1/contactUs.html?user_id="+userid+"&type=app";
				break;
			case 4:
				urlStr="http://wap.site.example/personalCenter/settings1/useTerms.html?user_id="+userid+"&type=app";
				break;
			case 5:
				urlStr="http://wap.site.example/personalCenter/settings1/addUs.html?user_id="+userid+"&type=app";
				break;
			case 6:
				urlStr="http://wap.site.example/personalCenter/settings1/paterner.html?user_id="+userid+"&type=app";
				break;
			case 7:
				urlStr="http://wap.site.example/personalCenter/settings1/mediaReports.html?user_id="+userid+"&type=app";
				break;
				
		} 
		// The title is set from the extra even when it is null, and the WebView is then loaded
		// with the chosen address.
		initTitle(title);
		initWebView(urlStr);
	}
	/**
	 * 加载页面
	 */
	private void initWebView(String url) {
		// The only place this dialog is closed is onProgressChanged reaching 100.
		showProgressDialog();
		// 获取WebSettings
		WebSettings webSettings = user_my_experience_webview.getSettings();
		// 对WebSettings进行设置
		// 支持图片自动缩放
		webSettings
				.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// 图片自适应屏幕大小
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		// 支持JavaScript
		webSettings.setJavaScriptEnabled(true);
		user_my_experience_webview.loadUrl(url);
		user_my_experience_webview.setWebViewClient(new WebViewClient() {
			// Every link followed inside the page is replaced by loading the fixed media detail
			// page. Returning true tells the WebView the app handled the navigation, so the
			// clicked address itself is never loaded.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl("http://wap.site.example/personalCenter/settings1/mediaDetail.html?user_id="+"2919&type=app");
				return true;
			}
		});
		user_my_experience_webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Intermediate progress values are ignored. Only a full load closes the dialog.
				if (newProgress == 100)
					closeProgressDialog();
			}
		});

	}
	 
	@Override
	public void releaseMemory() {

	}
	/**
	 * The back arrow is wired here in code, because this class has no click annotation.
	 */
	private void initTitle(String str) {
		title_back.setImageResource(R.drawable.back_img);
		title_name.setText(str);
		title_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
}
