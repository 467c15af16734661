/*
 * Collects one review of a broker, made of a verdict, eight star ratings and free text, and posts
 * it. onPreOnCreate reads the broker id from the "broker" extra. The three verdict labels act as a
 * radio group by setting type and swapping their left drawables, and the title menu button calls
 * request. On a "1" reply the server's message is shown; closeAlertdialog then dismisses it a
 * second later, sets a result and finishes, which makes CommentsListActivity reload its first
 * page.
 */
package com.ixvonor.gushenjy.ui.securities;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lyn.wkxannotationlib.http.AsyncHttpClient;
import com.lyn.wkxannotationlib.http.AsyncHttpResponseHandler;
import com.lyn.wkxannotationlib.http.RequestParams;
import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.utils.JsonUtil;
import com.ixvonor.gushenjy.utils.MyAlertdialogUtil;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 *输入对劵商的评论
 */
@ContentView(R.layout.activity_inputreviews)
public class InputReviewsActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.good_count)
	TextView good_count;
	@ViewInject(R.id.medium_count)
	TextView medium_count;
	@ViewInject(R.id.bad_count)
	TextView bad_count;
	@ViewInject(R.id.title_back)
	ImageView title_back; 
	@ViewInject(R.id.title_name)
	TextView title_name;
	@ViewInject(R.id.title_meun)
	TextView title_meun;
	@ViewInject(R.id.ratingBar1)
	RatingBar ratingBar1;
	@ViewInject(R.id.ratingBar2)
	RatingBar ratingBar2;
	@ViewInject(R.id.ratingBar3)
	RatingBar ratingBar3;
	@ViewInject(R.id.ratingBar4)
	RatingBar ratingBar4;
	@ViewInject(R.id.ratingBar5)
	RatingBar ratingBar5;
	@ViewInject(R.id.ratingBar6)
	RatingBar ratingBar6;
	@ViewInject(R.id.ratingBar7)
	RatingBar ratingBar7;
	@ViewInject(R.id.ratingBar8)
	RatingBar ratingBar8;
	
	@ViewInject(R.id.tacontent)
	EditText tacontent;
	private String broker;
	/**
	 * These codes match CommentsListActivity's filter tabs. The value stays 3 unless another
	 * verdict label is tapped.
	 */
	private int type=3;//好评3,中评6,差评9,默认为3
	private Map<String, Object> resultMap = null;
	/**
	 * Holds the most recently shown reply dialog.
	 */
	private AlertDialog alertDialog = null;
	
	@Override
	@OnClick({ R.id.title_back,R.id.title_meun,R.id.good_count,R.id.medium_count,R.id.bad_count  })
	public void onClick(View v) {
		// Both drawables are loaded on every click, including back and publish.
		Drawable radio_yes = getResources().getDrawable(R.drawable.radio_yes); // 选中样式
		// setCompoundDrawables draws using the drawable's existing bounds, so the bounds must be
		// set first or the icon will not appear.
		radio_yes.setBounds(0, 0, radio_yes.getMinimumWidth(), radio_yes.getMinimumHeight());
		// 设置单选按钮
		Drawable radio_no = getResources().getDrawable(R.drawable.radio_no); // 未选中样式
		radio_no.setBounds(0, 0, radio_no.getMinimumWidth(), radio_no.getMinimumHeight());
		switch (v.getId()) {	
		case R.id.good_count:
			type=3;
			good_count.setCompoundDrawables(radio_yes, null, null, null);
			medium_count.setCompoundDrawables(radio_no, null, null, null);
			bad_count.setCompoundDrawables(radio_no, null, null, null);
			break;
		case R.id.medium_count:
			type=6;
			medium_count.setCompoundDrawables(radio_yes, null, null, null);
			good_count.setCompoundDrawables(radio_no, null, null, null);
			bad_count.setCompoundDrawables(radio_no, null, null, null);
			break;
		case R.id.bad_count:
			type=9;
			bad_count.setCompoundDrawables(radio_yes, null, null, null);
			good_count.setCompoundDrawables(radio_no, null, null, null);
			medium_count.setCompoundDrawables(radio_no, null, null, null);
			break;	
		case R.id.title_back:
			finish();
			break;
		case R.id.title_meun:
			request();
			break;
		default:
			break;
		}
	}
	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		title_name.setText("劵商平分");
		title_meun.setText("发布");
		title_back.setImageResource(R.drawable.back_img);
		// Requires a "broker" string extra, as put by CommentsListActivity.
		broker  = getIntent().getExtras().getString("broker");
	}

	@Override
	public void releaseMemory() {
	}
	// 网络请求
	private void request() {
		showProgressDialog();
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("login_user_id", FileManagement.getUser().getUserid());
		params.put("app", "1");
		params.put("broker", broker);
		params.put("uevaluation",type+"");
		// Each rating is truncated to an int, so 3.5 stars is sent as "3".
		params.put("power",(int)ratingBar1.getRating()+"");
		params.put("fee",(int)ratingBar2.getRating()+"");
		params.put("soft",(int)ratingBar3.getRating()+"");
		
		// Bars are not sent in numeric order: bar 6 is "special", 4 is "open", 5 is "info", 7 is
		// "customer" and 8 is "product". Check this pairing before changing the layout.
		params.put("special",(int)ratingBar6.getRating()+"");
		params.put("open",(int)ratingBar4.getRating()+"");
		params.put("info",(int)ratingBar5.getRating()+"");
		
		params.put("customer",(int)ratingBar7.getRating()+"");
		params.put("product",(int)ratingBar8.getRating()+"");

		// The text is sent as typed, so an empty field sends an empty string.
		params.put("tacontent",tacontent.getText().toString());
		String url = "http://broker.trading.example/api/save_review"
				+ "?" + params.toString();
		client.post(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				closeProgressDialog();
				resultMap = JsonUtil.getMapForJson(content);
				// Only the string "1" counts as success, and the reply's "data" is then the
				// message shown to the user.
				if (resultMap.get("code").toString().equals("1")) {
					String data = resultMap.get("data").toString();
					alertDialog = MyAlertdialogUtil.showAlertdialog(InputReviewsActivity.this, data, 0);
					closeAlertdialog(alertDialog);
				} else {
					// The screen stays, so the review can be corrected and sent again.
					String data = resultMap.get("errormsg").toString();
					alertDialog = MyAlertdialogUtil.showAlertdialog(InputReviewsActivity.this, data, 0);
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				// A transport failure shows only a toast, with no dialog.
				closeProgressDialog();
				showShortToast("请检查网络");
			}
		});
	}
	/**
	 * 延时关闭dialog框跳转页面
	 * @param myDialog
	 */
	public void closeAlertdialog(final android.app.AlertDialog myDialog) {
		// The task runs on the Timer's own thread after 1000 ms. It dismisses the dialog, sets
		// result code 0 with an intent naming CommentsListActivity, and finishes.
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				myDialog.dismiss();
				Intent intent = new Intent(InputReviewsActivity.this,CommentsListActivity.class);
				// CommentsListActivity ignores both the code and the intent and reloads on any
				// return.
				setResult(0, intent);
				finish();
			}
		};
		// Each call creates a new Timer to run this single task.
		Timer timer = new Timer();
		timer.schedule(task, 1000);
	}
}
