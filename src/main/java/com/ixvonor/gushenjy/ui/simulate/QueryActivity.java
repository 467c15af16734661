/*
 * Menu screen for simulated-trade queries: each of three entries opens a result screen with a
 * title and a type, and forwards the game id it received when there is one. Same-day deals and
 * same-day orders both go to DayDealActivity, with type "1" and "2"; historical deals go to
 * HistoryActivity with type "1", the only type for which that screen loads data.
 */
package com.ixvonor.gushenjy.ui.simulate;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.ui.BaseActivity;

@ContentView(R.layout.activity_query)
public class QueryActivity extends BaseActivity implements View.OnClickListener {

	private String game_id;

	@ViewInject(R.id.title_back)
	ImageView title_back;

	@ViewInject(R.id.title_name)
	TextView title_name;

	@Override
	@OnClick({ 2131296736, 2131296289, 2131296420, 2131296421, 2131296422 })
	public void onClick(View view) {
		// A fresh bundle per click keeps extras from one entry out of the next.
		Bundle bundle = new Bundle();
		switch (view.getId()) {
		case R.id.click01:
			bundle.putString("title", "当日成交");
			bundle.putString("type", "1");
			// The key is left out entirely when there is no game, so the target screens read null
			// and use their filter without a game.
			if (game_id != null) {
				bundle.putString("game_id", game_id);
			}
			openActivity(DayDealActivity.class, bundle);
			break;
		case R.id.click02:
			if (game_id != null) {
				bundle.putString("game_id", game_id);
			}
			bundle.putString("title", "当日委托");
			bundle.putString("type", "2");
			openActivity(DayDealActivity.class, bundle);
			break;
		case R.id.click03:
			if (game_id != null) {
				bundle.putString("game_id", game_id);
			}
			bundle.putString("title", "历史成交");
			bundle.putString("type", "1");
			openActivity(HistoryActivity.class, bundle);
			break;
		case R.id.title_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		title_name.setText("模拟交易查询");
		title_back.setImageResource(R.drawable.back_img);
		// Extras are optional here; without them game_id stays null and is never forwarded.
		if (getIntent().getExtras() != null) {
			game_id = getIntent().getExtras().getString("game_id");
		}
	}

	@Override
	public void releaseMemory() {

	}

}
