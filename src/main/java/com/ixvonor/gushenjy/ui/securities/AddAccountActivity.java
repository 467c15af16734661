/*
 * Lets the user register a brokerage account code. The user picks a broker on a separate screen,
 * which fills in the broker name and id, then types an account code and submits. Submitting checks
 * both fields and posts the logged-in user id, broker id and code. The server's answer appears in
 * a dialog, and on success the dialog and the screen close one second later through
 * closeAlertdialog.
 */
package com.ixvonor.gushenjy.ui.securities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.ixvonor.gushenjy.ui.home.HomeSeleteBrokerActivity;
import com.ixvonor.gushenjy.utils.JsonUtil;
import com.ixvonor.gushenjy.utils.MyAlertdialogUtil;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@ContentView(R.layout.activity_account)
public class AddAccountActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.title_back)
	ImageView title_back;

	@ViewInject(R.id.title_name)
	TextView title_name;

	@ViewInject(R.id.accountname)
	TextView accountname;

	@ViewInject(R.id.inputaccountname)
	EditText inputaccountname;

	/**
	 * Broker id handed back by the picker screen; it stays null until a result with data arrives,
	 * and is sent as broker_id.
	 */
	private String broker = null;

	@Override
	@OnClick({ R.id.account, R.id.submit, R.id.title_back })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;

		case R.id.account:
			// onActivityResult below reads the name and broker extras that come back from the
			// picker.
			Bundle pBundle = new Bundle();
			pBundle.putString("code", "2");
			openActivityResult(HomeSeleteBrokerActivity.class,
					pBundle);
			break;
		case R.id.submit:
			String accountnameStr = accountname.getText().toString();
			String inputaccountnameStr = inputaccountname.getText().toString();
			// The broker check looks at the displayed broker name, which only onActivityResult
			// sets; an empty account code is rejected next, so no request goes out unless both are
			// filled.
			if (!"".equals(accountnameStr)) {
				if (!"".equals(inputaccountnameStr)) {
					request(inputaccountnameStr);
				} else {
					showShortToast("帐户名称不能为空");
				}
			} else {
				showShortToast("请选择劵商");
			}

			break;

		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
           // When no data comes back, for example when the picker is left with back, the earlier
           // choice is kept.
           if(data!=null){
			String name = data.getStringExtra("name");
			broker = data.getStringExtra("broker");
			accountname.setText(name);
           }
	}
	
	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		title_back.setImageResource(R.drawable.back_img);
		title_name.setText("添加帐户");
	}

	@Override
	public void releaseMemory() {
	}

	/**
	 * Posts the new account with the parameters built into the query string; the progress dialog
	 * is closed in both the success and failure callbacks.
	 */
	private void request(String account_code) {
		showProgressDialog();
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("login_user_id", FileManagement.getUser().getUserid());
		params.put("app", "1");
		params.put("broker_id", broker);
		params.put("account_code", account_code);

		String url = "http://user.shipan.stockapp.example/account/create?" + params.toString();
		client.post(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				closeProgressDialog();
				// A code of "1" counts as success and shows a fixed message; any other code shows
				// the server's errormsg text.
				Map<String, Object> resultMap = JsonUtil.getMapForJson(content);
				String msg = "";
				if (resultMap.get("code").toString().equals("1")) {
                msg ="添加账户成功";
				} else {
			msg =resultMap.get("errormsg").toString();
				}
				AlertDialog alertDialog = MyAlertdialogUtil.showAlertdialog(
						AddAccountActivity.this, msg,
						0);
				// On a refusal the screen stays, so the account can be corrected and sent again.
				if (resultMap.get("code").toString().equals("1")) {
					closeAlertdialog(alertDialog);
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				closeProgressDialog();
			}
		});

	}

	/**
	 * Waits 1000 ms on a Timer thread, then dismisses the dialog and finishes this activity;
	 * cancelling the timer afterwards lets its background thread end.
	 */
	public void closeAlertdialog(final AlertDialog myDialog) {
		final Timer timer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				myDialog.dismiss();
				AddAccountActivity.this.finish();
				timer.cancel();
			}
		};
		timer.schedule(task, 1000);// 此处设置prompt dialog 消失的时间
	}
}
