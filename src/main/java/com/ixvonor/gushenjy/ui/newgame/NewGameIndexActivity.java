package com.ixvonor.gushenjy.ui.newgame;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.bean.SharedPreferencesSava;
import com.ixvonor.gushenjy.db.AddPrizeDB;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.ui.simulate.SimulateHomeActivity;
import com.ixvonor.gushenjy.utils.SharedPrefsUtil;

/**
 * Begins a new custom game: clears the draft an earlier creation left (its saved values and its
 * prizes) and fetches the game options that its pickers read when none are stored, then opens the
 * first step, GameInformationActivity.
 */
@ContentView(R.layout.submit_game_view)
public class NewGameIndexActivity extends BaseActivity {

	/** The preferences files and keys (the same name) of a draft. */
	private static final String[] DRAFT = { "CreateGame", "TimeVo", "startingMoney", "GameImg", "GameThumb" };

	@ViewInject(R.id.title_name)
	TextView title_name;
	@ViewInject(R.id.submit_game_info)
	TextView submit_game_info;
	@ViewInject(R.id.submit_game_submit)
	Button submit_game_submit;

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		title_name.setText("创建比赛");
		submit_game_submit.setText("开始创建");
		submit_game_info.setText("填写比赛信息、奖品和规则，提交后即可在自定义比赛中看到你的比赛。");
		// the pickers of the later steps read the game options that moni/get_select gives
		SharedPrefsUtil spPrefsUtil = new SharedPrefsUtil(this);
		if (spPrefsUtil.readObject("game", "game") == null) {
			SimulateHomeActivity.request(spPrefsUtil);
		}
	}

	@OnClick({ R.id.title_back, R.id.submit_game_submit })
	public void onClick(View v) {
		if (v.getId() == R.id.submit_game_submit) {
			for (String name : DRAFT) {
				SharedPreferencesSava.getInstance().removeAct(this, name, name);
			}
			AddPrizeDB prizes = new AddPrizeDB(this);
			prizes.delete(prizes.getWritableDatabase());
			openActivity(GameInformationActivity.class);
		}
		finish();
	}

	@Override
	public void releaseMemory() {
	}
}
