/*
 * Shows one user's history page inside a WebView, keyed by the "id" extra from the launching
 * intent. The id is read first because both setup steps use it: the title reads as the viewer's
 * own history when the id matches the logged-in user, and as someone else's otherwise. The id is
 * then sent to the page as a query parameter. A progress dialog covers the page until loading
 * reports full progress.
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
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.ui.BaseActivity;

/**
 * 我的经历
 */
@ContentView(R.layout.user_my_experience_view)
public class UserMyExperienceActivity extends BaseActivity{

    @ViewInject(R.id.title_back)
    ImageView title_back;

    @ViewInject(R.id.title_name)
    TextView title_name;

    @ViewInject(R.id.user_my_experience_webview)
    WebView user_my_experience_webview;

    private String userId = "";

    @Override
    public void onPreOnCreate(Bundle savedInstanceState) {
        // Must run before initTitle and initWebView, since both read userId.
        userId = getIntent().getStringExtra("id");
        initTitle();
        initWebView();

    }

    @Override
    public void releaseMemory() {

    }

    private void initWebView(){
        // The dialog opened here is closed only by onProgressChanged below, once progress reaches
        // 100.
        showProgressDialog();
        WebSettings webSettings = user_my_experience_webview.getSettings();
        // A wide viewport plus overview mode zooms the page out to fit the screen width, and
        // SINGLE_COLUMN reflows its content into one column.
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        user_my_experience_webview.loadUrl("http://wap.example/hisIndex_killer/detailedInformation/hiswork.html" +"?userid=" + userId +"&type=app");
        user_my_experience_webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in this view and returning true keeps followed links inside this
                // WebView instead of handing them to another app.
                view.loadUrl(url);
                return true;
            }
        });
        user_my_experience_webview.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only the exact value 100 closes the dialog, so partial progress leaves it
                // showing.
                if(newProgress == 100){
                    closeProgressDialog();
                }
            }
        });
    }

    private void initTitle() {
        title_back.setImageResource(R.drawable.back_img);

        // When no user is logged in, the getUser null check fails and the third-person title is
        // shown.
        if(FileManagement.getUser() != null && userId.equals(FileManagement.getUser().getUserid())){
            title_name.setText("我的经历");
        }else{
            title_name.setText("他的经历");
        }

        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
