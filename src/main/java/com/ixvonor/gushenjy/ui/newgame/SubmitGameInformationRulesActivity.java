/*
 * Reads the game draft saved by the earlier steps (three preference objects plus the image and
 * thumbnail strings), sums it up in a text view, and on submit posts every field in one
 * create_game request. onPreOnCreate has to load the fields before onClick can build the request,
 * and both use the same five fields. A reply code of "1" closes the screen. Any other code shows
 * the server's errormsg, and a failed request shows a generic failure toast.
 */
package com.ixvonor.gushenjy.ui.newgame;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lyn.wkxannotationlib.http.AsyncHttpClient;
import com.lyn.wkxannotationlib.http.AsyncHttpResponseHandler;
import com.lyn.wkxannotationlib.http.RequestParams;
import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.app.vo.CreateGame;
import com.ixvonor.gushenjy.app.vo.StartingMoney;
import com.ixvonor.gushenjy.app.vo.TimeVo;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.utils.JsonUtil;
import com.ixvonor.gushenjy.utils.SharedPrefsUtil;

import java.util.Map;

/**
 * The last step of creating a game: shows the draft the earlier screens saved and submits it as a
 * new game (moni/create_game).
 */
@ContentView(R.layout.submit_game_view)
public class SubmitGameInformationRulesActivity extends BaseActivity {

	@ViewInject(R.id.title_name)
	TextView title_name;
	@ViewInject(R.id.submit_game_info)
	TextView submit_game_info;

	/**
	 * Loaded once in onPreOnCreate. The summary and the request both use these, so a draft changed
	 * after this screen opened is not picked up.
	 */
	private CreateGame game;
	private TimeVo time;
	private StartingMoney money;
	private String img;
	private String thumb;

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		title_name.setText("提交比赛");
		// Each read uses the same name for file and key, as the earlier steps saved them. The
		// summary below dereferences game, time and money, so all three must have been saved
		// first.
		SharedPrefsUtil prefs = new SharedPrefsUtil(this);
		game = (CreateGame) prefs.readObject("CreateGame", "CreateGame");
		time = (TimeVo) prefs.readObject("TimeVo", "TimeVo");
		money = (StartingMoney) prefs.readObject("startingMoney", "startingMoney");
		img = (String) prefs.readObject("GameImg", "GameImg");
		thumb = (String) prefs.readObject("GameThumb", "GameThumb");
		// The prize count shows 0 when no prize list was saved; a null list gives "奖品：0项".
		submit_game_info.setText("比赛名称：" + game.getGame_title() + "\n主办方：" + game.getGame_sponsor() + "\n报名时间："
				+ time.getApply_begin_time() + " 至 " + time.getApply_end_time() + "\n比赛时间：" + time.getPlay_begin_time()
				+ " 至 " + time.getPlay_end_time() + "\n起始资金：" + money.getGame_money() + "\n奖品："
				+ (game.getPrizeList() == null ? 0 : game.getPrizeList().size()) + "项");
	}

	@OnClick({ R.id.title_back, R.id.submit_game_submit })
	public void onClick(View v) {
		if (v.getId() == R.id.title_back) {
			finish();
			return;
		}
		// Any click that is not back reaches here, and the annotation limits that to the submit
		// button.
		RequestParams params = new RequestParams();
		params.put("module", "moni");
		params.put("do", "create_game");
		params.put("uid", FileManagement.getUser().getUid());
		params.put("game_title", game.getGame_title());
		params.put("game_sponsor", game.getGame_sponsor());
		params.put("game_intro", game.getGame_intro());
		params.put("contact_name", game.getContact_name());
		params.put("contact_mobile", game.getContact_mobile());
		params.put("contact_email", game.getContact_email());
		params.put("apply_begin_time", time.getApply_begin_time());
		params.put("apply_end_time", time.getApply_end_time());
		params.put("play_begin_time", time.getPlay_begin_time());
		params.put("play_end_time", time.getPlay_end_time());
		params.put("game_money", money.getGame_money());
		params.put("game_creator", money.getGame_creator());
		params.put("game_event", money.getGame_event());
		params.put("game_type", money.getGame_type());
		params.put("game_img", img);
		params.put("game_thumb", thumb);
		// The prize list goes as one JSON array string. Gson writes a null list as the text null.
		params.put("prize", new Gson().toJson(game.getPrizeList()));
		showProgressDialog();
		new AsyncHttpClient().post("http://open.backend.example/api/app", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				closeProgressDialog();
				Map<String, Object> map = JsonUtil.getMapForJson(content);
				// String.valueOf lets a numeric 1 and a string "1" match alike. A missing code
				// becomes "null" and counts as failure.
				if ("1".equals(String.valueOf(map.get("code")))) {
					showShortToast("比赛创建成功");
					finish();
				} else {
					showShortToast(String.valueOf(map.get("errormsg")));
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				closeProgressDialog();
				showShortToast("比赛创建失败");
			}
		});
	}

	@Override
	public void releaseMemory() {
	}
}
