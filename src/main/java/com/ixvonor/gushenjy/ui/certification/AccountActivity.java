/*
 * Lets the user add, edit, fill in or delete a real-trading ("shipan") account record. initTitle
 * reads the launching intent's "code" extra to choose the mode and, for every mode except "-1",
 * stores yeji_id in id and calls request to fill the form. onClick checks the three fields and
 * calls requestSubmit; the bottom menu leads to a confirm window whose confirm button calls
 * requestDelete. A submit or delete that succeeds shows the server message, and closeAlertdialog
 * then returns a result intent and finishes after one second. client, params and resultMap are
 * shared by all requests, and id is read by submit, delete and the result intent.
 */
package com.ixvonor.gushenjy.ui.certification;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lyn.wkxannotationlib.http.AsyncHttpClient;
import com.lyn.wkxannotationlib.http.AsyncHttpResponseHandler;
import com.lyn.wkxannotationlib.http.RequestParams;
import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.app.vo.ResultsInfoTmp;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.utils.JsonUtil;
import com.ixvonor.gushenjy.utils.MyAlertdialogUtil;
import com.ixvonor.gushenjy.widget.BottomPopupWindow;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@ContentView(R.layout.activity_addaccount)
public class AccountActivity extends BaseActivity implements OnClickListener {
	@ViewInject(R.id.title_back)
	ImageView title_back;
	@ViewInject(R.id.title_name)
	TextView title_name;
	@ViewInject(R.id.title_meun)
	TextView title_meun;
	private BottomPopupWindow bottompopupwindow;

	@ViewInject(R.id.submit)
	Button submit;
	/**
	 * Mode string from the launching intent, set in initTitle and read by the tradingtype click,
	 * so initTitle must run before any click.
	 */
	private String code = null;
	// 实盘账户id
	private String id = null;
	@ViewInject(R.id.setInstitutions)
	EditText setInstitutions;
	@ViewInject(R.id.setAccount)
	EditText setAccount;
	@ViewInject(R.id.setAccountpassword)
	EditText setAccountpassword;
	@ViewInject(R.id.tradingType)
	TextView tradingType;
	@ViewInject(R.id.tradingTypeImg)
	ImageView tradingTypeImg;
	// *****************网络请求*************//
	private AsyncHttpClient client = null;
	/**
	 * Rebuilt by each request, so it only ever holds the parameters of the most recent call.
	 */
	private RequestParams params = null;
	/**
	 * Overwritten by each response handler, first with the outer JSON and then with the parsed
	 * "data" object.
	 */
	private Map<String, Object> resultMap = null;

	private AlertDialog alertDialog = null;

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
			if (!code.equals("2")) {
				Bundle bundle = new Bundle();
				bundle.putInt("code", 1);
				super.openActivityResult(TradingTypeActivity.class, bundle);
			}
			break;
		case R.id.submit:// 提交
			// 开户机构
			String setInstitutionsStr = setInstitutions.getText().toString();
			// 交易账户
			String setAccountStr = setAccount.getText().toString();
			// 交易密码
			String setAccountpasswordStr = setAccountpassword.getText()
					.toString();
			// Fields are checked in order institution, account, password, and only the first empty
			// one is reported; for example, if both institution and account are empty, only the
			// institution message is shown.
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

		params.put("account_type", "shipan");
		// Sending yeji_id makes results_edit act on the loaded record; without it the call carries
		// no record id.
		if (id != null) {
			params.put("yeji_id", id);
		}
		params.put("user_id", FileManagement.getUser().getUserid());
		params.put("pwd", setAccountpasswordStr);// 密码
		params.put("account", setAccountStr);// 交易账号
		params.put("url", setInstitutionsStr);// 网址
		// Only the exact label "股票" maps to "1"; any other text, including an empty label, is sent
		// as "2".
		params.put("type", "股票".equals(tradingType.getText().toString()) ? "1" : "2");// 交易种类：1 股票，其余期货

		String url = "http://api.example/api/app";
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				closeProgressDialog();

				// The reply is parsed twice: its "data" value is itself JSON, and msg or errormsg
				// is read from that inner object.
				resultMap = JsonUtil.getMapForJson(content);
				// 提示信息
				String code = resultMap.get("code").toString();
				String data = resultMap.get("data").toString();

				resultMap = JsonUtil.getMapForJson(data);
				String msg = null;
				// On failure the error is shown and the method returns, so the form stays open for
				// correction; on success closeAlertdialog gets a null tag and the result type
				// becomes "3".
				if (code.equals("1")) {// 成功
					msg = resultMap.get("msg").toString();
				} else {// 失败
					msg = resultMap.get("errormsg").toString();
					MyAlertdialogUtil.showAlertdialog(AccountActivity.this, 0, msg, 0);
					return;
				}

				AlertDialog alertDialog = MyAlertdialogUtil.showAlertdialog(
						AccountActivity.this, msg, 0);
				closeAlertdialog(alertDialog, null);

			}

			@Override
			public void onFailure(Throwable error, String content) {
				// A network failure only hides the progress dialog and alerts; the entered values
				// are kept.
				super.onFailure(error, content);
				closeProgressDialog();
				MyAlertdialogUtil.showAlertdialog(AccountActivity.this, 0,
						"提交失败，请检查网络", 0);
			}
		});

	}

	// OnClickListener implement
	private OnClickListener itemsOnClick = new OnClickListener() {
		// Handles both the bottom menu and the confirm window, because itemsOnClick passes itself
		// to showAlertWindow.
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.closeTextView:
				MyAlertdialogUtil.close();
				break;
			// Confirm closes the window first, then deletes the record whose id was stored in
			// initTitle.
			case R.id.submitTextView:
				MyAlertdialogUtil.close();
				// 删除实盘账户
				requestDelete(id);
				break;
			case R.id.buttonMenu01:
				// 关闭菜单
				bottompopupwindow.close();
				// The confirm window opens only once the menu reports that it is no longer
				// showing.
				if (!bottompopupwindow.isShowing()) {
					MyAlertdialogUtil.showAlertWindow(AccountActivity.this,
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
		// The client must exist before initTitle, because initTitle may call request straight
		// away.
		client = new AsyncHttpClient();
		initTitle();
	}

	@SuppressLint("ResourceAsColor")
	private void initTitle() {
		// Assumes the intent carries extras with "title" and "code".
		String title = getIntent().getExtras().getString("title");

		title_name.setText(title);
		// 页面代表
		code = getIntent().getExtras().getString("code");// 1表示修改 -1表示增加 2补充数据
		// "-1" hides the menu and loads nothing; "1" and "4" lock the type; "2" also greys out and
		// locks institution and account; "3" locks the type and shows "保存".
		if (code.equals("-1")) {// 增加
			submit.setText("保存");
			title_meun.setVisibility(View.GONE);
		} else {
			// id
			id = getIntent().getExtras().getString("yeji_id");

			// The request runs before the mode-specific UI changes, and its reply fills the fields
			// later.
			request(id);

			if (code.equals("1") || code.equals("4")) {// 修改
				submit.setText("保存");
				tradingType.setEnabled(false);
				title_meun.setText("删除");
			}
			if (code.equals("2")) {// 补充数据
				tradingType.setEnabled(false);
				title_meun.setText("删除");
				tradingType.setTextColor(Color.rgb(177, 177, 177));
				title_meun.setVisibility(View.VISIBLE);
				tradingTypeImg.setVisibility(View.GONE);
				setInstitutions.setFocusable(false);
				setInstitutions.setTextColor(Color.rgb(177, 177, 177));
				setAccount.setFocusable(false);
				setAccount.setTextColor(Color.rgb(177, 177, 177));
				submit.setText("补充数据");
			}
			if (code.equals("3")) {
				title_meun.setText("删除");
				tradingType.setEnabled(false);
				submit.setText("保存");
			}

		}
		title_back.setImageResource(R.drawable.back_img);
		// The menu is created last, so the title_meun click relies on initTitle having finished.
		bottompopupwindow = new BottomPopupWindow(this, itemsOnClick);
	}

	// 获取实盘账户详细信息
	private void request(String id) {
		this.showProgressDialog();

		params = new RequestParams();
		params.put("module", "auth");
		params.put("do", "results_info");
		params.put("yeji_id", id);
		params.put("user_id", FileManagement.getUser().getUserid());

		// The parameters travel in the query string built by params.toString, and the post has no
		// separate body.
		String url = "http://api.example/api/app?" + params.toString();
		Log.v("out_info", url);
		client.post(url, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);

				closeProgressDialog();
				closeProgressDialog();

				resultMap = JsonUtil.getMapForJson(content);
				// 提示信息
				String code = resultMap.get("code").toString();

				// Only code "1" fills the form; any other code leaves the fields empty and shows
				// nothing.
				if (code.equals("1")) {// 成功
					// 账户详细数据封装在data里
					String data = resultMap.get("data").toString();

					// 将Json字符串转换为实例
					Gson gson = new Gson();
					ResultsInfoTmp resultsinfotmp = gson.fromJson(data,
							ResultsInfoTmp.class);

					// Type "1" shows stocks and any other non-null value shows futures; a null
					// type leaves the current label.
					if (resultsinfotmp.getType() != null) {
						if (resultsinfotmp.getType().equals("1")) {// 股票
							tradingType.setText("股票");
						} else {// 期货
							tradingType.setText("期货");
						}
					}
					// 开户机构提交时作为url，交易账户作为account
					setInstitutions.setText(resultsinfotmp.getUrl());
					setAccount.setText(resultsinfotmp.getAccount());
					setAccountpassword.setText(resultsinfotmp.getPwd());

				}
			}
		});
	}

	// 删除实盘账户
	private void requestDelete(String id) {
		this.showProgressDialog();
		// A new client replaces the one created in onPreOnCreate.
		client = new AsyncHttpClient();
		params = new RequestParams();
		params.put("module", "auth");
		params.put("do", "results_del");
		params.put("yeji_id", id);
		params.put("user_id", FileManagement.getUser().getUserid());

		String url = "http://api.example/api/app?" + params.toString();
		client.post(url, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);

				closeProgressDialog();
				closeProgressDialog();

				resultMap = JsonUtil.getMapForJson(content);
				// 提示信息
				String code = resultMap.get("code").toString();
				String data = resultMap.get("data").toString();
				// On success the non-null "dalete" tag makes the result carry type "1" plus id;
				// any other code shows nothing and keeps the screen open.
				if (code.equals("1")) {// 成功

					resultMap = JsonUtil.getMapForJson(data);
					String msg = resultMap.get("msg").toString();

					alertDialog = MyAlertdialogUtil.showAlertdialog(
							AccountActivity.this, msg, 0);

					closeAlertdialog(alertDialog, "dalete");
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// data is null when the picker closes without returning a result, so the label keeps its
		// old text.
		if (data != null) {
			String result = data.getStringExtra("result");
			tradingType.setText(result);

		}
	}

	/**
	 * A java.util.Timer runs the task on its own thread after 1000 ms, which dismisses the dialog
	 * and finishes with result code 0. A null tag yields type "3"; any other tag yields type "1"
	 * and the current id.
	 */
	public void closeAlertdialog(final AlertDialog myDialog, final String delete) {
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				// 删除失败时没有弹出提示框
				if (myDialog != null) {
					// Guarded so the method can also be called without a dialog.
					myDialog.dismiss();
				}
				Intent intent = new Intent(AccountActivity.this,
						InvestActivity.class);
				if (delete == null) {
					// 提交资料后返回界面
					intent.putExtra("type", "3");
				} else {
					intent.putExtra("type", "1");
					intent.putExtra("id", id);

				}

				setResult(0, intent);

				finish();

			}
		};
		new Timer().schedule(task, 1000);
	}

	@Override
	public void releaseMemory() {

	}

}
