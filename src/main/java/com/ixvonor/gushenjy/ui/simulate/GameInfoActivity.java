/*
 * Shows one trading game's details, prize list and ranking, and lets the user apply for the game
 * or enter it. onPreOnCreate reads the game_title and game_id extras, attaches the two list
 * adapters, builds the share helper and calls requestGameInfo. The info reply sets the apply
 * labels, the game fields and both lists. onResume attaches click handlers that act on the label
 * text those replies set. requestapply posts an application and, on success, fetches the info
 * again so the labels change. The client, params and resultMap fields are reused by both requests.
 */
package com.ixvonor.gushenjy.ui.simulate;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lyn.wkxannotationlib.http.AsyncHttpClient;
import com.lyn.wkxannotationlib.http.AsyncHttpResponseHandler;
import com.lyn.wkxannotationlib.http.RequestParams;
import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.adapter.PrizeCountAdapter;
import com.ixvonor.gushenjy.adapter.SubscribeAdapter;
import com.ixvonor.gushenjy.app.vo.GameData;
import com.ixvonor.gushenjy.app.vo.Prize;
import com.ixvonor.gushenjy.app.vo.RankTmp;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.ui.share.UmengShareUtils;
import com.ixvonor.gushenjy.utils.DateUtil;
import com.ixvonor.gushenjy.utils.ImageUtils;
import com.ixvonor.gushenjy.utils.JsonUtil;
import com.ixvonor.gushenjy.utils.MyAlertdialogUtil;
import com.ixvonor.gushenjy.utils.Tools;
import com.ixvonor.gushenjy.widget.InerListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Description:炒股比赛的详情界面
 * */
@ContentView(R.layout.activity_gameinfo)
public class GameInfoActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.jiangpin_list)
	InerListView jiangpin_list;
	@ViewInject(R.id.paiming_list)
	InerListView paiminglist;
	@ViewInject(R.id.title_back)
	ImageView title_back;
	@ViewInject(R.id.title_name)
	TextView title_name;
	@ViewInject(R.id.isapply)
	TextView isapplyTextView;
	@ViewInject(R.id.submit)
	Button submit;
	@ViewInject(R.id.applyclic)
	LinearLayout applyclic;
	private String game_id = null;
	/**
	 * Created with the activity, so posted runnables run on the looper of the thread that built
	 * it.
	 */
	Handler handler = new Handler();

	/**
	 * Overwritten by each reply; requestGameInfo also replaces it with the nested data map.
	 */
	private Map<String, Object> resultMap = null;
	private RequestParams params = null;
	private AsyncHttpClient client = null;
	private Gson gson = null;
	private Type listType = null;
	private PrizeCountAdapter prizeCountAdapter = null;
	private SubscribeAdapter subscribeAdapter;
	private UmengShareUtils umengShareUtils;

	@Override
	public void releaseMemory() {

	}
	@OnClick({ R.id.title_back,R.id.fenxiang })
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.fenxiang:
			// Uses the helper built in onPreOnCreate with the game title and a detail-page address
			// that carries game_id.
			umengShareUtils.share();
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super .onActivityResult(requestCode, resultCode, data);
		// Every activity result is passed to the share helper, including results from the game
		// screen started with request code 0.
		umengShareUtils.authSSO(requestCode, resultCode, data);
	}
	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		subscribeAdapter = new SubscribeAdapter(GameInfoActivity.this);
		prizeCountAdapter = new PrizeCountAdapter(GameInfoActivity.this);

		jiangpin_list.setDivider(null);
		paiminglist.setAdapter(subscribeAdapter);
		jiangpin_list.setAdapter(prizeCountAdapter);

		String title = getIntent().getStringExtra("game_title");
		game_id = getIntent().getStringExtra("game_id");
		title_name.setText(title);
		title_name.setSingleLine(true);
		client = new AsyncHttpClient();
		umengShareUtils=new UmengShareUtils(GameInfoActivity.this, title+"http://m.portal.example/game/gameDetail.html?game_id="+game_id);
		requestGameInfo();
	}

	@Override
	protected void onResume() {
		super .onResume();
		// Checks the label as it stands when onResume runs; once attached, this listener stays
		// even if a later reply changes the label.
		if (isapplyTextView.getText().toString().equals("立即报名")) {

			applyclic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					requestapply();
				}
			});
		}
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The label decides the action: "进入比赛", set when isapply is "1", opens
				// SimulateIndexActivity with type "1" and this game_id; any other label applies.
				if (submit.getText().toString().equals("进入比赛")) {
					Intent intent = new Intent(GameInfoActivity.this,
							SimulateIndexActivity.class);
					intent.putExtra("type", "1");
					intent.putExtra("game_id", game_id);
					startActivityForResult(intent, 0);
				} else {
					requestapply();
				}
			}
		});

	}

	private void requestapply() {
		// A fresh RequestParams is built for each call, so the fields left by an earlier request
		// are not carried over.
		params = new RequestParams();
		params.put("game_id", game_id);
		params.put("module", "moni");
		params.put("do", "apply");
		params.put("uid", FileManagement.getUser().getUid());
		client.post("http://open.backend.example/api/app", params, new AsyncHttpResponseHandler() {
			public void onSuccess(String content) {
				super .onSuccess(content);
				resultMap = JsonUtil.getMapForJson(content);
				String msg = "";
				// On code "1" the server's msg is shown and the info is fetched again so the
				// labels switch to the applied state; on any other code errormsg is shown instead.
				if (resultMap.get("code").toString().equals("1")) {
					msg = resultMap.get("msg").toString();
					MyAlertdialogUtil.showAlertdialog(GameInfoActivity.this,
							Toast.LENGTH_SHORT, msg,0);
					// Posted through the handler rather than called inline, so the re-fetch runs
					// as a separate message after this callback returns.
					handler.post(new Runnable() {
						@Override
						public void run() {
							requestGameInfo();
						}
					});

				} else {
					msg = resultMap.get("errormsg").toString();
					MyAlertdialogUtil.showAlertdialog(GameInfoActivity.this,
							Toast.LENGTH_SHORT, msg,0);
				}
			}
		});
	}

	private void requestGameInfo() {
		params = new RequestParams();
		params.put("do", "game_info");
		params.put("module", "moni");
		params.put("game_id", game_id);
		params.put("uid", FileManagement.getUser().getUid());
		// Unlike requestapply, the parameters go in the URL query string and the post carries no
		// body.
		String url = "http://open.backend.example/api/app" + "?" + params.toString();
		client.post(url, new AsyncHttpResponseHandler() {
			public void onSuccess(String content) {
				super .onSuccess(content);
				resultMap = JsonUtil.getMapForJson(content);
				String code = resultMap.get("code").toString();
				String data = "";
				if (code.equals("1")) {
					data = resultMap.get("data").toString();
					// The data field is itself parsed as JSON; isapply, count, game_info, prize
					// and rank are all read from this inner map.
					resultMap = JsonUtil.getMapForJson(data);
					String isapply = resultMap.get("isapply").toString();
					// isapply "1" shows 已报名 and 进入比赛; any other value shows 立即报名 on both views.
					if (isapply.equals("1")) {
						isapplyTextView.setText("已报名");
						submit.setText("进入比赛");
					} else {
						isapplyTextView.setText("立即报名");
						submit.setText("立即报名");
					}
					gson = new Gson();
					String game_info = resultMap.get("game_info").toString();
					String count = resultMap.get("count").toString();
					TextView game_count = (TextView) findViewById(R.id.game_count);
					game_count.setText("报名人数:\t" + count);

					// game_info is parsed into a GameData object, whose getters fill the detail
					// views below.
					GameData gameData = gson.fromJson(game_info, GameData.class);
					ImageView game_img = (ImageView) findViewById(R.id.game_img);
					ImageUtils.loadImage(Tools.getPhotoOption(), game_img,
							gameData.getGame_img(), null);
					TextView game_event = (TextView) findViewById(R.id.game_event);
					game_event.setText("比赛内容:\t" + gameData.getGame_event());
					TextView game_creator = (TextView) findViewById(R.id.game_creator);
					game_creator.setText("比赛性质:\t" + gameData.getGame_type());
					TextView game_type = (TextView) findViewById(R.id.game_type);
					game_type.setText("比赛模式:\t" + gameData.getGame_creator());
					TextView game_money = (TextView) findViewById(R.id.game_money);
					// Only the exact string "1000000" shows 100万; any other value, such as
					// "500000", shows 10万.
					if (gameData.getGame_money().equals("1000000")) {
						game_money.setText("起始资金:\t100万");
					} else {
						game_money.setText("起始资金:\t10万");
					}
					TextView apply_begin_time = (TextView) findViewById(R.id.apply_begin_time);
					// Begin and end times are each formatted by DateUtil.getDateStr and joined
					// with "-".
					apply_begin_time.setText("报名:\t"
							+ DateUtil.getDateStr(gameData.getApply_begin_time())
							+ "-"
							+ DateUtil.getDateStr(gameData.getApply_end_time()));
					TextView play_begin_time = (TextView) findViewById(R.id.play_begin_time);
					play_begin_time.setText("比赛:\t"
							+ DateUtil.getDateStr(gameData.getPlay_begin_time())
							+ "-"
							+ DateUtil.getDateStr(gameData.getPlay_end_time()));

					// The parsed prizes are copied into a new list before being handed to the
					// adapter.
					List<Prize> lPrizes = new ArrayList<Prize>();

					String prize = resultMap.get("prize").toString();
					listType = new TypeToken<List<Prize>>() {
					}.getType();
					List<Prize> prizes = gson.fromJson(prize, listType);
					for (Prize tmp : prizes) {
						lPrizes.add(tmp);
					}
					prizeCountAdapter.update(lPrizes);

					List<RankTmp> lRankTmps = new ArrayList<RankTmp>();
					// The rank array is parsed the same way as the prizes and replaces the ranking
					// list's contents.
					String rank = resultMap.get("rank").toString();
					listType = new TypeToken<List<RankTmp>>() {
					}.getType();
					List<RankTmp> ranks = gson.fromJson(rank, listType);
					for (RankTmp tmp : ranks) {
						lRankTmps.add(tmp);
					}
					subscribeAdapter.update(lRankTmps);

				}

			};

		});
	}
}
