/*
 * Lists the user's registered securities accounts. Each onResume refreshes them from the same
 * game-record request that UserFirmCompetitionFragment1 uses, but keeps only the account list, and
 * shows an empty-state label in place of the list when no accounts come back. The sign-up button
 * first asks the server whether the user may register an account: code "1" opens
 * AddAccountActivity and any other code opens PayTypeActivity.
 */
package com.ixvonor.gushenjy.ui.user;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lyn.wkxannotationlib.http.AsyncHttpClient;
import com.lyn.wkxannotationlib.http.AsyncHttpResponseHandler;
import com.lyn.wkxannotationlib.http.RequestParams;
import com.lyn.wkxannotationlib.view.ViewUtils;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.adapter.UserFirmCompetitionAdapter2;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.entity.AccountRecordEntity;
import com.ixvonor.gushenjy.task.HttpGameRecordTask;
import com.ixvonor.gushenjy.ui.BaseFragment;
import com.ixvonor.gushenjy.ui.securities.AddAccountActivity;
import com.ixvonor.gushenjy.ui.securities.PayTypeActivity;
import com.ixvonor.gushenjy.utils.JsonUtil;

import java.util.ArrayList;
import java.util.Map;

public class UserFirmCompetitionFragment2 extends BaseFragment {
	private ListView listView;
	private UserFirmCompetitionAdapter2 adapter;
	/**
	 * Backing list of the adapter; it is refilled in place so the adapter keeps seeing the same
	 * object.
	 */
	private ArrayList<AccountRecordEntity> accountList = new ArrayList<AccountRecordEntity>();
	private TextView user_firm_competition_nul;
	private View view;

	@Override
	public View layout(LayoutInflater inflater) {
		view = inflater.inflate(R.layout.user_firm_competition_fragment2, null);
		// inject is what binds the @OnClick handler below, since no click listener is set by hand.
		ViewUtils.inject(this, view);
		this.initViews();
		return view;
	}

	private void initViews() {
		listView = (ListView) view.findViewById(R.id.content_view);
		user_firm_competition_nul = (TextView) view
				.findViewById(R.id.user_firm_competition_nul);
		adapter = new UserFirmCompetitionAdapter2(getContext(), accountList);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void releaseMemory() {
	}

	@OnClick({ R.id.yfc_sign_up })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.yfc_sign_up:
			requestaccount();
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		getGameRecord(FileManagement.getUser().getUserid());
	}

	/**
	 * 比赛记录
	 * */
	public void getGameRecord(String login_user_id) {
		// Unlike the save and sign-up requests, this refresh shows no progress dialog.
		HttpGameRecordTask task = new HttpGameRecordTask(
				new Handler(Looper.getMainLooper()) {
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						HttpGameRecordTask userTask = (HttpGameRecordTask) msg.obj;

						if (userTask.getCode() == null && userTask
								.getErrormsg() == null) {
							showShortToast("请检查网络");
						} else if (userTask.getCode().equals("1")) {
							// Cleared before the size check so that an empty response also removes
							// old rows.
							accountList.clear();
							// An empty result shows the label and hides the list; a non-empty one
							// does the reverse before the rows are added.
							if(userTask.getAccountList().size()<=0){
								user_firm_competition_nul.setVisibility(View.VISIBLE);
								listView.setVisibility(View.GONE);
							}else{
								user_firm_competition_nul.setVisibility(View.GONE);
								listView.setVisibility(View.VISIBLE);
								accountList.addAll(userTask.getAccountList());
							}
							adapter.notifyDataSetChanged();
						} else {
							showShortToast(userTask.getErrormsg().equals("") ? "请检查网络"
									: userTask.getErrormsg());
						}
					}
				}, 1);
		task.sendRequest(
				"http://user.shipan.stockapp.example/game?app=1&login_user_id="
						+ login_user_id, 1, new String[0], new Object[0], null);
	}

	/**
	 * 登记证券账号
	 * */
	private void requestaccount() {
		showProgressDialog();
		AsyncHttpClient client = new AsyncHttpClient();
		final RequestParams params = new RequestParams();
		params.put("login_user_id", FileManagement.getUser().getUserid());
		params.put("app", "1");
		String urlString = "http://user.shipan.stockapp.example/account?";
		// The parameters are serialized into the URL by toString and the post carries no separate
		// params, so they travel in the query string.
		urlString = urlString + params.toString();
		client.post(urlString, new AsyncHttpResponseHandler() {
			public void onSuccess(String content) {
				super.onSuccess(content);
				closeProgressDialog();
				// The JSON response is parsed into a map, and its "code" value is compared as a
				// string.
				Map<String, Object> map = JsonUtil.getMapForJson(content);
				if (map.get("code").toString().equals("1")) {// 跳转到账户登记页面
					openActivity(AddAccountActivity.class);
				} else {// 跳转到收费页面
					openActivity(PayTypeActivity.class);
				}

			}

			// On failure the dialog is closed and only the network hint is shown; no screen is
			// opened.
			public void onFailure(Throwable error, String content) {
				closeProgressDialog();
				showShortToast("请检查网络");
			}
		});
	}
}
