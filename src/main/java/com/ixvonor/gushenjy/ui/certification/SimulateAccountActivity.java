/*
 * Shows a form for one simulated trading account record (platform, account, password) and lets the
 * user create, edit or delete it on the server. onPreOnCreate reads the "code" extra: "-1" is a
 * new record with the menu hidden, and any other code loads the record named by "yeji_id" through
 * request and relabels or locks the controls. Submit validates the three fields and posts them
 * through requestSubmit. The title menu opens a bottom popup whose delete item asks for
 * confirmation and then calls requestDelete. A successful submit or delete goes through
 * closeAlertdialog, which returns a result intent and finishes the screen; client, params,
 * resultMap and id are shared by all of these steps.
 */
package com.ixvonor.gushenjy.ui.certification;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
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

@ContentView(R.layout.activity_simulateaccount)
public class SimulateAccountActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.title_back)
	ImageView title_back;
	@ViewInject(R.id.monipingtai)
	EditText monipingtai;
	@ViewInject(R.id.monizhanghu)
	EditText monizhanghu;
	@ViewInject(R.id.zhanghumima)
	EditText zhanghumima;
	@ViewInject(R.id.submit)
	Button submit;
	@ViewInject(R.id.title_name)
	TextView title_name;
	@ViewInject(R.id.title_meun)
	TextView title_meun;
	private AsyncHttpClient client = null;
	private RequestParams params = null;
	/**
	 * Overwritten by every response handler, first with the whole response and then, in submit and
	 * delete, with the nested "data" object.
	 */
	private Map<String, Object> resultMap = null;
	private String code = null;
	/**
	 * The yeji_id of the record being shown; stays null for code "-1", so requestSubmit sends no
	 * yeji_id and closeAlertdialog returns a null id.
	 */
	private String id = null;

	private BottomPopupWindow bottompopupwindow;
	/**
	 * Serves the popup menu buttons and also the confirmation dialog, because showAlertWindow
	 * receives this same listener; the dialog's close and submit ids therefore arrive here too.
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.closeTextView:
				MyAlertdialogUtil.close();
				break;
			case R.id.submitTextView:
				MyAlertdialogUtil.close();
				requestDelete(id);
				break;
			case R.id.buttonMenu01:
				bottompopupwindow.close();
				// The confirmation dialog is opened only once the popup reports it is no longer
				// showing.
				if (!bottompopupwindow.isShowing()) {
					MyAlertdialogUtil.showAlertWindow(SimulateAccountActivity.this, "确定要删除此账户吗？", this);
				}

				break;
			case R.id.buttonMenu03:
				bottompopupwindow.close();
				break;
			default:
				break;
			}
		}
	};

	@Override
	@OnClick({ R.id.title_back, R.id.submit, R.id.title_meun })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.submit:// 提交模拟账户
			String pingtai = monipingtai.getText().toString();
			String zhanghu = monizhanghu.getText().toString();
			String mima = zhanghumima.getText().toString();
			// Fields are checked in order: platform, then account, then password. The first empty
			// one shows its "cannot be empty" message and nothing is sent.
			if (pingtai.length() > 0) {
				if (zhanghu.length() > 0) {
					if (mima.length() > 0) {
						requestSubmit(pingtai, zhanghu, mima);
					} else {
						MyAlertdialogUtil.showAlertdialog(SimulateAccountActivity.this, 0, "密码不能为空", 0);
					}
				} else {
					MyAlertdialogUtil.showAlertdialog(SimulateAccountActivity.this, 0, "模拟帐户不能为空", 0);
				}
			} else {
				MyAlertdialogUtil.showAlertdialog(SimulateAccountActivity.this, 0, "平台不能为空", 0);
			}
			break;
		case R.id.title_meun:
			// Anchors the popup to the submit button's window, at the bottom and centred
			// horizontally.
			bottompopupwindow.showAtLocation((View) SimulateAccountActivity.this.findViewById(R.id.submit), Gravity.BOTTOM
					| Gravity.CENTER_HORIZONTAL, 0, 0);
			bottompopupwindow.update();
			break;
		default:
			break;
		}
	}

	private void requestSubmit(String pingtai, String zhanghu, String mima) {
		showProgressDialog();
		params = new RequestParams();
		params.put("module", "auth");
		params.put("do", "results_edit");
		params.put("user_id", FileManagement.getUser().getUserid());
		// Platform is always sent as "1" and account_type as "moni"; the platform text the user
		// typed goes in the "url" parameter.
		params.put("platform", "1");

		// Including yeji_id makes the request an edit of an existing record; without it no record
		// id is sent.
		if (id != null) {
			params.put("yeji_id", id);
		}
		params.put("account_type", "moni");
		params.put("pwd", mima);
		params.put("account", zhanghu);
		params.put("url", pingtai);
		String url = "http://service.example/api/app";
		client.post(url, params, new AsyncHttpResponseHandler() {
			public void onSuccess(String response) {
				super.onSuccess(response);
				closeProgressDialog();
				// The response must hold "code" and "data"; "data" is itself JSON and is parsed
				// again to look for "msg", with "提交失败" shown when it has none.
				resultMap = JsonUtil.getMapForJson(response);
				String code = resultMap.get("code").toString();
				String data = resultMap.get("data").toString();
				resultMap = JsonUtil.getMapForJson(data);
				String msg = "提交失败";
				if (resultMap != null && resultMap.get("msg") != null) {
					msg = resultMap.get("msg").toString();
				}
				AlertDialog alertDialog = MyAlertdialogUtil.showAlertdialog(SimulateAccountActivity.this, msg, 0);
				// Only code "1" closes the screen and returns a result; for any other code the
				// message dialog simply stays open.
				if (code.equals("1")) {
					closeAlertdialog(alertDialog, null);
				}
			}
		});
	}

	private void request(String id) {
		showProgressDialog();
		params = new RequestParams();
		params.put("module", "auth");
		params.put("do", "results_info");
		params.put("yeji_id", id);
		params.put("user_id", FileManagement.getUser().getUserid());
		// Parameters are appended to the URL as a query string here, while requestSubmit passes
		// them to post as a separate argument.
		String url = "http://service.example/api/app?" + params.toString();
		Log.v("out_info", url);
		client.post(url, new AsyncHttpResponseHandler() {
			public void onSuccess(String response) {
				super.onSuccess(response);
				closeProgressDialog();
				closeProgressDialog();
				resultMap = JsonUtil.getMapForJson(response);
				String code = resultMap.get("code").toString();
				// On code "1", the "data" JSON is mapped onto ResultsInfoTmp to prefill the three
				// fields; other codes leave the form empty.
				if (code.equals("1")) {
					String data = resultMap.get("data").toString();
					Gson gson = new Gson();
					ResultsInfoTmp resultsinfotmp = gson.fromJson(data, ResultsInfoTmp.class);
					monipingtai.setText(resultsinfotmp.getUrl());
					monizhanghu.setText(resultsinfotmp.getAccount());
					zhanghumima.setText(resultsinfotmp.getPwd());
				}
			}
		});
	}

	/**
	 * 设置标题
	 */
	private void initTitle(String title) {
		// A null title falls back to the default "模拟账户".
		if (title != null) {
			title_name.setText(title);
		} else {
			title_name.setText("模拟账户");
		}
		title_back.setImageResource(R.drawable.back_img);
	}

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		client = new AsyncHttpClient();
		// Assumes the intent has extras with a "code" string; the code decides both the mode and
		// whether a record is loaded.
		code = getIntent().getExtras().getString("code");
		String title = getIntent().getExtras().getString("title");
		initTitle(title);
		if (code.equals("-1")) {
			title_meun.setVisibility(View.GONE);
		} else {
			id = getIntent().getExtras().getString("yeji_id");
			request(id);
			// Codes "1", "4" and "3" show "保存"/"删除". Code "2" greys out and locks platform and
			// account, so only the password can be changed before "补充数据".
			if (code.equals("1") || code.equals("4")) {
				submit.setText("保存");
				title_meun.setText("删除");
			}
			if (code.equals("2")) {
				monipingtai.setTextColor(Color.rgb(177, 177, 177));
				monipingtai.setFocusable(false);
				monizhanghu.setTextColor(Color.rgb(177, 177, 177));
				monizhanghu.setFocusable(false);
				title_meun.setVisibility(View.VISIBLE);
				submit.setText("补充数据");
				title_meun.setText("删除");

			}
			if (code.equals("3")) {
				submit.setText("保存");
				title_meun.setText("删除");
			}
		}
		// Created after all branches so it exists for every code; the title_meun click uses it.
		bottompopupwindow = new BottomPopupWindow(SimulateAccountActivity.this, itemsOnClick);
	}

	private void requestDelete(String id) {
		showProgressDialog();
		client = new AsyncHttpClient();
		params = new RequestParams();
		params.put("module", "auth");
		params.put("do", "results_del");
		params.put("yeji_id", id);
		params.put("user_id", FileManagement.getUser().getUserid());
		String url = "http://service.example/api/app?" + params.toString();
		client.post(url, new AsyncHttpResponseHandler() {
			public void onSuccess(String response) {
				super.onSuccess(response);
				closeProgressDialog();
				closeProgressDialog();
				resultMap = JsonUtil.getMapForJson(response);
				String code = resultMap.get("code").toString();
				String data = resultMap.get("data").toString();
				// Only code "1" parses the message and closes with a non-null marker, which makes
				// closeAlertdialog return the delete result.
				if (code.equals("1")) {
					resultMap = JsonUtil.getMapForJson(data);
					String msg = resultMap.get("msg").toString();
					alertDialog = MyAlertdialogUtil.showAlertdialog(SimulateAccountActivity.this, msg, 0);
					closeAlertdialog(alertDialog, "dalete");
				}
			}
		});
	}

	private AlertDialog alertDialog = null;

	// 1秒后关闭提示框并返回结果，delete为null表示新增提交，否则表示删除提交
	public void closeAlertdialog(final AlertDialog myDialog, final String delete) {
		// Runs the task once, 1000 ms after scheduling; timer.cancel afterwards ends the timer
		// thread.
		final Timer timer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				if (myDialog != null) {
					myDialog.dismiss();
				}
				Intent intent = new Intent(SimulateAccountActivity.this, InvestActivity.class);
				// A null marker means submit and returns type "3". Any non-null value means delete
				// and returns type "2" with the deleted id.
				if (delete == null) {
					intent.putExtra("type", "3");
				} else {
					// 删除类型标示
					intent.putExtra("type", "2");
					intent.putExtra("id", id);
				}
				// The caller tells submit and delete apart by the "type" extra; the result code is
				// 0 in both cases.
				setResult(0, intent);
				finish();
				timer.cancel();
			}
		};
		timer.schedule(task, 1000);
	}

	@Override
	public void releaseMemory() {
	}
}
