/*
 * Shows the user's competition records. Each onResume re-fetches the game records and held
 * accounts for the current user and replaces both lists in place; because the adapter was built
 * over gamesList, notifyDataSetChanged then shows the new rows. Tapping a row opens the ranking
 * screen with that record's broker id and type. The sign-up button opens the competition-type
 * screen only when at least one account came back; otherwise it shows an alert whose confirm
 * button calls changeView(1) and setBackColor(1) on UserFirmCompetitionActivity.getInterest.
 */
package com.ixvonor.gushenjy.ui.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lyn.wkxannotationlib.view.ViewUtils;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.adapter.UserFirmCompetitionAdapter1;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.entity.AccountRecordEntity;
import com.ixvonor.gushenjy.entity.GameRecordEntity;
import com.ixvonor.gushenjy.task.HttpGameRecordTask;
import com.ixvonor.gushenjy.ui.BaseFragment;
import com.ixvonor.gushenjy.utils.MyAlertdialogUtil;

import java.util.ArrayList;

/***
 * 证明交易中的事务所比赛
 * */
public class UserFirmCompetitionFragment1 extends BaseFragment implements
		View.OnClickListener {
	private ListView listview;
	private TextView yfc_sign_up;
	private View view;
	private UserFirmCompetitionAdapter1 adapter;
	/**
	 * The adapter holds this same list object, so it must be cleared and refilled, never
	 * reassigned.
	 */
	private ArrayList<GameRecordEntity> gamesList = new ArrayList<GameRecordEntity>();
	/**
	 * Used only to decide whether sign-up is allowed.
	 */
	private ArrayList<AccountRecordEntity> accountList = new ArrayList<AccountRecordEntity>();

	@Override
	public View layout(LayoutInflater inflater) {
		view = inflater.inflate(R.layout.user_firm_competition_fragment1, null);
		ViewUtils.inject(this, view);
		this.initViews();
		return view;
	}

	private void initViews() {
		yfc_sign_up = (TextView) view.findViewById(R.id.yfc_sign_up);
		yfc_sign_up.setOnClickListener(this);
		listview = (ListView) view.findViewById(R.id.content_view);
		adapter = new UserFirmCompetitionAdapter1(getContext(), gamesList);
		listview.setAdapter(adapter);
		// At this point the list is still empty; rows appear after the first response.
		adapter.notifyDataSetChanged();
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Bundle bundle = new Bundle();
				bundle.putString("title", "比赛排名");
				// The clicked position indexes gamesList directly, because the adapter's rows come
				// from that list.
				bundle.putString("broker", gamesList.get(arg2).getBroker_id());
				bundle.putString("type", gamesList.get(arg2).getType());
				openActivity(UserCompetitionRankingActivity.class, bundle);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// The fetch runs on every resume, so the records refresh when the user returns from the
		// ranking or sign-up screens.
		getGameRecord(FileManagement.getUser().getUserid());
	}

	@Override
	public void releaseMemory() {
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.yfc_sign_up:
			// An empty list, including before the first response arrives, leads to the alert
			// instead of the sign-up screen.
			if(accountList.size() > 0){
				Bundle bundle = new Bundle();
				bundle.putString("type", "user");
				openActivity(UserSeleteCompetitionTypeActivity.class, bundle);
			}else{
				MyAlertdialogUtil.showAlertWindow(getContext(),
						"您还没有认证的账户,点击确定去进行业绩认证吧。", clickListener);
			}
			break;
		}
	}

	/**
	 * Passed to the alert and told apart by button id: close only dismisses, while submit also
	 * updates the host activity.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		// 事件监听者
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.closeTextView:
				MyAlertdialogUtil.close();
				break;
			case R.id.submitTextView:
				// Goes through the static getInterest reference on the host activity, then closes
				// the dialog.
				UserFirmCompetitionActivity.getInterest.changeView(1);
				UserFirmCompetitionActivity.getInterest.setBackColor(1);
				MyAlertdialogUtil.close();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 比赛记录
	 * */
	public void getGameRecord(String login_user_id) {
		showProgressDialog();
		HttpGameRecordTask task = new HttpGameRecordTask(
				new Handler(Looper.getMainLooper()) {
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						closeProgressDialog();
						HttpGameRecordTask userTask = (HttpGameRecordTask) msg.obj;

						if (userTask.getCode() == null && userTask
								.getErrormsg() == null) {
							showShortToast("请检查网络");
						} else if (userTask.getCode().equals("1")) {
							// Clearing before addAll replaces the data; without it each resume
							// would append duplicate rows.
							gamesList.clear();
							accountList.clear();
							gamesList.addAll(userTask.getGamesList());
							accountList.addAll(userTask.getAccountList());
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
}
