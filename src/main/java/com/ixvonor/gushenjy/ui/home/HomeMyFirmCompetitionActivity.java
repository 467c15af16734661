/*
 * Shows a user's live-trading page: a header with avatar, VIP badge, role and subscription state,
 * plus a list of competition records. onPreOnCreate reads the intent extras, sets the title, binds
 * the adapter and fires two HTTP tasks whose handlers run on the main looper. One response fills
 * the header through initData. The other refills gamesList and accountList and refreshes the
 * adapter. accountList decides what the submit button does, and several steps dereference
 * FileManagement.getUser(), so the screen expects a logged-in user.
 */
package com.ixvonor.gushenjy.ui.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.adapter.UserFirmCompetitionAdapter1;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.entity.AccountRecordEntity;
import com.ixvonor.gushenjy.entity.GameRecordEntity;
import com.ixvonor.gushenjy.entity.PublishCoopEntity;
import com.ixvonor.gushenjy.task.HttpGameRecordTask;
import com.ixvonor.gushenjy.task.HttpPublishCoopTask;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.ui.securities.GameTypeActivity;
import com.ixvonor.gushenjy.ui.certification.InvestActivity;
import com.ixvonor.gushenjy.ui.user.UserCompetitionRankingActivity;
import com.ixvonor.gushenjy.ui.user.UserMyPageActivity;
import com.ixvonor.gushenjy.ui.user.UserSeleteCompetitionTypeActivity;
import com.ixvonor.gushenjy.utils.Constants;
import com.ixvonor.gushenjy.utils.ImageUtils;
import com.ixvonor.gushenjy.utils.MyAlertdialogUtil;
import com.ixvonor.gushenjy.utils.TimeFormat;
import com.ixvonor.gushenjy.utils.Tools;
import com.ixvonor.gushenjy.widget.NoScrollListview;
import com.ixvonor.gushenjy.widget.RoundImageView;

import java.util.ArrayList;

@ContentView(R.layout.home_my_firm_competition_view)
public class HomeMyFirmCompetitionActivity extends BaseActivity {

	@ViewInject(R.id.title_back)
	ImageView title_back;
	@ViewInject(R.id.title_name)
	TextView title_name;
	@ViewInject(R.id.null_img2)
	ImageView null_img2;
	@ViewInject(R.id.content_view)
	NoScrollListview content_view;
	@ViewInject(R.id.my_firm_competition_img)
	ImageView my_firm_competition_img;
	@ViewInject(R.id.home_performance_juanshanglist)
	TextView home_performance_juanshanglist;
	@ViewInject(R.id.my_scrollview)
	ScrollView my_scrollview;
	private UserFirmCompetitionAdapter1 adapter;

	/**
	 * The same instance is handed to the adapter, so it is cleared and refilled in place, never
	 * reassigned.
	 */
	private ArrayList<GameRecordEntity> gamesList = new ArrayList<GameRecordEntity>();
	/**
	 * Stays empty until the game record response arrives, so a submit tap before then shows the
	 * certification prompt.
	 */
	private ArrayList<AccountRecordEntity> accountList = new ArrayList<AccountRecordEntity>();

	private String uid = "";
	private String user_id = "";

	@ViewInject(R.id.user_head_portrait)
	RoundImageView user_head_portrait;

	@ViewInject(R.id.uev_uservip)
	ImageView uev_uservip;
	@ViewInject(R.id.uev_userrole)
	TextView uev_userrole;
	@ViewInject(R.id.uev_username)
	TextView uev_username;
	@ViewInject(R.id.user_isfcs)
	TextView user_isfcs;

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		// The user id arrives under "userid" here. initTitle calls user_id.equals, so a missing
		// extra throws there.
		uid = getIntent().getStringExtra("uid");
		user_id = getIntent().getStringExtra("userid");
		initTitle();
		initAdapter();

		// Both requests are queued at once, and their responses can arrive in either order.
		getUserdetailinfo(uid, user_id, FileManagement.getUser().getUserid());
		getGameRecord(user_id);

		// On the logged-in user's own page, the broker list link is shown and
		// my_firm_competition_img is hidden.
		if (FileManagement.getUser().getUid().equals(uid)) {
			home_performance_juanshanglist.setVisibility(View.VISIBLE);
			my_firm_competition_img.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The listener is set again on every resume, replacing the previous one.
		Button submit = (Button) findViewById(R.id.submit);
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (accountList.size() < 1) {
					MyAlertdialogUtil
							.showAlertWindow(
									HomeMyFirmCompetitionActivity.this,
									"您还没有认证的帐户,点击确定去进行业绩认证吧",
									clickListener);
				} else {
					openActivityResult(GameTypeActivity.class);
				}

			}
		});
	}

	private void initAdapter() {
		adapter = new UserFirmCompetitionAdapter1(this, gamesList);
		content_view.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		my_scrollview.smoothScrollTo(0, 20);

		content_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {

				// position indexes gamesList, so the ranking screen gets the broker id and type of
				// the tapped record.
				Bundle b = new Bundle();
				b.putString("title", "比赛排名");
				b.putString("broker", gamesList.get(position).getBroker_id());
				b.putString("type", gamesList.get(position).getType());
				openActivity(UserCompetitionRankingActivity.class, b);
			}
		});
	}

	/**
	 * The annotation library binds these three view ids to this private method.
	 */
	@OnClick({ R.id.home_performance_ranking,
			R.id.home_performance_juanshanglist, R.id.my_firm_competition_img })
	private void onClick(View v) {
		Bundle b = new Bundle();
		switch (v.getId()) {
		case R.id.my_firm_competition_img:
			b.putString("uid", uid);
			b.putString("userid", user_id);
			openActivity(UserMyPageActivity.class, b);

			break;

		case R.id.home_performance_ranking:// 排名
			b.putString("type", "home");
			openActivity(UserSeleteCompetitionTypeActivity.class, b);
			break;

		case R.id.home_performance_juanshanglist:

			b.putString("code", "1");
			openActivity(HomeSeleteBrokerActivity.class, b);
			break;

		default:
			break;
		}
	}

	/**
	 * Handles the alert window buttons. Confirm opens InvestActivity and then closes the dialog,
	 * while close only dismisses it.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.submitTextView:
				openActivityResult(InvestActivity.class);
				MyAlertdialogUtil.close();
				break;
			case R.id.closeTextView:
				MyAlertdialogUtil.close();
				break;
			}
		}
	};

	private void initTitle() {
		title_back.setImageResource(R.drawable.back_img);
		title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();

			}
		});
		// The title switches between mine and his by comparing the viewed user_id with the
		// logged-in userid.
		if (user_id.equals(FileManagement.getUser().getUserid())) {
			title_name.setText("我的实盘");
		} else {
			title_name.setText("他的实盘");
		}
	}

	@Override
	public void releaseMemory() {

	}

	public void getUserdetailinfo(String uid, String user_id,
			String login_user_id) {
		// The handler is bound to the main looper so the toasts and view updates in handleMessage
		// run on the UI thread.
		HttpPublishCoopTask task = new HttpPublishCoopTask(new Handler(
				Looper.getMainLooper()) {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				HttpPublishCoopTask userTask = (HttpPublishCoopTask) msg.obj;

				// There are three outcomes. Code and errormsg both null is treated as a network
				// failure. Code "1" is success. Anything else shows errormsg, or the fallback text
				// when it is null or empty.
				if (userTask.getCode() == null
						&& userTask.getErrormsg() == null) {
					showShortToast("请检查网络");
				} else if ("1".equals(userTask.getCode())) {

					ArrayList<PublishCoopEntity> mList = userTask
							.getPublishCoopList();
					// Only the first entry is used, and an empty list leaves the header untouched.
					if (mList.size() > 0) {

						PublishCoopEntity pce = mList.get(0);
						initData(pce);

					}

				} else {

					String error = "请检查网络";
					if (userTask.getErrormsg() == null
							|| userTask.getErrormsg().equals("")) {
						error = "请检查网络";
					} else {
						error = userTask.getErrormsg();
					}
					showShortToast(error);
				}

			}
		}, 1);

		String url = "http://open.trading-app.example/api/app?module=user&do=getUserdetailinfo&uid="
				+ uid
				+ "&user_id="
				+ user_id
				+ "&login_user_id="
				+ login_user_id;
		task.sendRequest(url, 1, new String[0], new Object[0], null);
	}

	public void getGameRecord(String login_user_id) {
		// The dialog is shown before the request and closed first in the handler, whatever the
		// outcome.
		showProgressDialog();
		HttpGameRecordTask task = new HttpGameRecordTask(new Handler(
				Looper.getMainLooper()) {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				closeProgressDialog();
				HttpGameRecordTask userTask = (HttpGameRecordTask) msg.obj;

				if (userTask.getCode() == null
						&& userTask.getErrormsg() == null) {
					showShortToast("请检查网络");
				} else if ("1".equals(userTask.getCode())) {

					// Clearing and adding keeps the list the adapter holds. null_img2 is shown
					// only when no records come back.
					gamesList.clear();
					gamesList.addAll(userTask.getGamesList());
					accountList.clear();
					accountList.addAll(userTask.getAccountList());
					if (gamesList.size() > 0) {
						null_img2.setVisibility(View.GONE);
					} else {
						null_img2.setVisibility(View.VISIBLE);
					}
					adapter.notifyDataSetChanged();
				} else {

					String error = "请检查网络";
					// An empty errormsg falls back to the generic network text.
					if (userTask.getErrormsg().equals("")) {
						error = "请检查网络";
					} else {
						error = userTask.getErrormsg();
					}
					showShortToast(error);
				}

			}
		}, 1);

		String url = "http://user.shipan.trading-app.example/game?app=1&login_user_id="
				+ login_user_id;
		task.sendRequest(url, 1, new String[0], new Object[0], null);
	}

	private void initData(PublishCoopEntity pce) {
		ImageUtils.loadImage(Tools.getPhotoOption(), user_head_portrait,
				pce.getUsericon(), null);
		// The VIP badge depends on the entity's end_time, not the logged-in user's.
		if (TimeFormat.isVip(pce.getEnd_time())) {
			uev_uservip.setVisibility(View.VISIBLE);
		} else {
			uev_uservip.setVisibility(View.GONE);
		}
		uev_username.setText(pce.getUsername());
		uev_userrole.setText(Constants.getRole(pce.getRole()));

		user_isfcs.setText(getFollow(pce.getIs_follow()));
	}

	/**
	 * "1" maps to the subscribed label and any other value to the subscribe label. A null argument
	 * throws on equals.
	 */
	public static String getFollow(String follow) {
		String strFollow = "";
		if (follow.equals("1")) {
			strFollow = "已订阅";
		} else {
			strFollow = "订阅";
		}
		return strFollow;
	}

}
