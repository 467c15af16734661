/*
 * Adds a new real-trading account using the same layout as the edit screen, but without loading or
 * deleting any record. onClick checks institution, account and password in that order, then
 * requestSubmit posts results_edit with platform "1" and no yeji_id. Whatever code the server
 * returns, its message is shown and closeAlertdialog finishes the screen one second later without
 * setting a result. The trading type is picked in TradingTypeActivity and written back in
 * onActivityResult.
 */
package com.ixvonor.gushenjy.ui.certification;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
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
import com.ixvonor.gushenjy.utils.JsonUtil;
import com.ixvonor.gushenjy.utils.MyAlertdialogUtil;
import com.ixvonor.gushenjy.widget.BottomPopupWindow;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@ContentView(R.layout.activity_addaccount)
public class AddAccountActivity extends BaseActivity implements OnClickListener {
	@ViewInject(R.id.title_back)
	ImageView title_back;
	@ViewInject(R.id.title_name)
	TextView title_name;
	@ViewInject(R.id.title_meun)
	TextView title_meun;
	private BottomPopupWindow bottompopupwindow;

	/**
	 * Created in initTitle and reused for every picker launch; putInt overwrites the same "code"
	 * key each time.
	 */
	private Bundle bundle = null;
	@ViewInject(R.id.submit)
	Button submit;

	@ViewInject(R.id.setInstitutions)
	EditText setInstitutions;
	@ViewInject(R.id.setAccount)
	EditText setAccount;
	@ViewInject(R.id.setAccountpassword)
	EditText setAccountpassword;
	@ViewInject(R.id.tradingType)
	TextView tradingType;
	// *****************网络请求*************//
	private AsyncHttpClient client = null;
	private RequestParams params = null;
	private Map<String, Object> resultMap = null;

	@Override
	@OnClick({ R.id.title_back, R.id.title_meun, R.id.submit, R.id.tradingtype })
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.title_back:
			super.finish();
			break;
		case R.id.title_meun:
			// 显示菜单
			bottompopupwindow.showAtLocation((View) findViewById(R.id.submit),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			// 是popupwindow 刷新立即
			bottompopupwindow.update();
			break;
		case R.id.tradingtype:
			// 交易种类
			bundle.putInt("code", 1);
			super.openActivityResult(TradingTypeActivity.class, bundle);

			break;
		case R.id.submit:// 提交

			// 开户机构
			String setInstitutionsStr = setInstitutions.getText().toString();
			// 交易账户
			String setAccountStr = setAccount.getText().toString();
			// 交易密码
			String setAccountpasswordStr = setAccountpassword.getText()
					.toString();
			// Same check order as the edit screen: only the first empty field is reported.
			if (setInstitutionsStr.length() > 0) {
				if (setAccountStr.length() > 0) {
					if (setAccountpasswordStr.length() > 0) {
						requestSubmit(setInstitutionsStr, setAccountStr,
								setAccountpasswordStr);

					} else {
						// 提示账户密码不能为空
						MyAlertdialogUtil.showAlertdialog(this, 0, "账户密码不能为空",
								0);
					}
				} else {
					// 提示交易账户不能为空
					MyAlertdialogUtil.showAlertdialog(this, 0, "交易账户不能为空", 0);
				}

			} else {
				// 提示开户机构不能为空
				MyAlertdialogUtil.showAlertdialog(this, 0, "开户机构不能为空", 0);
			}
			break;
		default:
			break;
		}
	}

	private void requestSubmit(String setInstitutionsStr, String setAccountStr,
			String setAccountpasswordStr) {
		this.showProgressDialog();

		params = new RequestParams();
		params.put("module", "auth");
		params.put("do", "results_edit");
		params.put("user_id", FileManagement.getUser().getUserid());
		// No yeji_id is sent, unlike the edit screen, so the request refers to no existing record.
		params.put("platform", "1");
		params.put("account_type", "shipan");
		params.put("pwd", setAccountpasswordStr);// 密码
		params.put("account", setAccountStr);// 交易账号
		params.put("url", setInstitutionsStr);// 网址
		// Exactly "股票" becomes "1"; any other label, including an empty one, becomes "2".
		params.put("type", "股票".equals(tradingType.getText().toString()) ? "1" : "2");// 交易类型：1 股票，其余期货

		String url = "https://api.example/api/app";
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				closeProgressDialog();

				resultMap = JsonUtil.getMapForJson(content);
				// 提示信息
				String code = resultMap.get("code").toString();
				String data = resultMap.get("data").toString();

				// "data" is parsed as a second JSON object holding msg or errormsg.
				resultMap = JsonUtil.getMapForJson(data);
				String msg = null;
				if (code.equals("1")) {// 成功
					msg = resultMap.get("msg").toString();
				} else {// 失败
					msg = resultMap.get("errormsg").toString();
				}

				// Success and failure both reach this point, so a rejected submit also closes the
				// screen after the message.
				AlertDialog alertDialog = MyAlertdialogUtil.showAlertdialog(
						AddAccountActivity.this, msg, 0);
				closeAlertdialog(alertDialog);

			}
		});

	}

	/**
	 * After 1000 ms on a Timer thread, this dismisses the dialog and finishes without calling
	 * setResult.
	 */
	public void closeAlertdialog(final AlertDialog myDialog) {
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				myDialog.dismiss();
				finish();

			}
		};
		new Timer().schedule(task, 1000);
	}

	// OnClickListener implement
	private OnClickListener itemsOnClick = new OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.closeTextView:
				MyAlertdialogUtil.close();
				break;
			case R.id.submitTextView:
				// Confirm only closes the window; no delete request is sent from this screen.
				MyAlertdialogUtil.close();
				break;
			case R.id.buttonMenu01:
				// 关闭菜单
				bottompopupwindow.close();
				// The confirm window opens only after the menu reports that it is closed.
				if (!bottompopupwindow.isShowing()) {
					MyAlertdialogUtil.showAlertWindow(AddAccountActivity.this,
							"确定要删除此账户吗？", itemsOnClick);
				}
				break;
			case R.id.buttonMenu03:
				// 关闭菜单
				bottompopupwindow.close();
				break;

			default:
				break;
			}

		}
	};

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		// The client is created before initTitle, and requestSubmit uses it later.
		client = new AsyncHttpClient();
		initTitle();
	}

	private void initTitle() {

		// Must be created before any tradingtype click, which writes into it.
		bundle = new Bundle();

		title_name.setText("实盘账户");
		title_back.setImageResource(R.drawable.back_img);
		title_meun.setText("删除");

		bottompopupwindow = new BottomPopupWindow(this, itemsOnClick);

	}

	@Override
	public void releaseMemory() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (data != null) {
			String result = data.getStringExtra("result");
			tradingType.setText(result);

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the bottom menu when the screen is destroyed, so no open menu remains after
		// onDestroy.
		bottompopupwindow.close();
	}

}
