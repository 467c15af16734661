/*
 * Shows the securities account passed in the intent and, on submit, posts an entry request with
 * that account's code and the logged-in user's id. The account must be in the intent as a
 * serializable AccountTmp, because onPreOnCreate reads its name and code at once and onClick
 * reuses it. Success sets RESULT_OK before finishing so the calling screen can react. A server
 * error shows its errormsg, and a transport failure shows a network toast.
 */
package com.ixvonor.gushenjy.ui.securities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lyn.wkxannotationlib.http.AsyncHttpClient;
import com.lyn.wkxannotationlib.http.AsyncHttpResponseHandler;
import com.lyn.wkxannotationlib.http.RequestParams;
import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.app.vo.AccountTmp;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.utils.JsonUtil;

import java.util.Map;

/**
 * Enters the real-account competition with the account of extra "AccountTmp" (/game/create, as
 * /account/create registers an account).
 */
@ContentView(R.layout.submit_game_view)
public class SubmitGameActivity extends BaseActivity {

	@ViewInject(R.id.title_name)
	TextView title_name;
	@ViewInject(R.id.submit_game_info)
	TextView submit_game_info;

	/**
	 * Kept from the intent so that onClick sends the same code the summary showed.
	 */
	private AccountTmp account;

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		title_name.setText("报名参赛");
		account = (AccountTmp) getIntent().getSerializableExtra("AccountTmp");
		submit_game_info.setText("参赛账户：" + account.getName() + "\n" + account.getCode());
	}

	@OnClick({ R.id.title_back, R.id.submit_game_submit })
	public void onClick(View v) {
		if (v.getId() == R.id.title_back) {
			finish();
			return;
		}
		RequestParams params = new RequestParams();
		params.put("login_user_id", FileManagement.getUser().getUserid());
		params.put("app", "1");
		params.put("account_code", account.getCode());
		showProgressDialog();
		// The parameters are appended to the URL as a query string, and no body parameters are
		// passed.
		new AsyncHttpClient().post("http://user.shipan.stockapp.example/game/create?" + params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				closeProgressDialog();
				Map<String, Object> map = JsonUtil.getMapForJson(content);
				// Only a code of "1" counts as success. Anything else, including a missing code,
				// shows errormsg.
				if ("1".equals(String.valueOf(map.get("code")))) {
					showShortToast("报名成功");
					setResult(RESULT_OK);
					finish();
				} else {
					showShortToast(String.valueOf(map.get("errormsg")));
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				closeProgressDialog();
				showShortToast("网络异常，请稍后重试");
			}
		});
	}

	@Override
	public void releaseMemory() {
	}
}
