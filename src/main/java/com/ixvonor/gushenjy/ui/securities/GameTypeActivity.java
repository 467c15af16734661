/*
 * Lets the user pick a competition entry type. Both options open ChooseSecuritiesActivity for a
 * result with no extras, so nothing passed on tells the two choices apart, and the back icon
 * simply finishes the screen.
 */
package com.ixvonor.gushenjy.ui.securities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.ui.BaseActivity;

/**
 *选择参赛类型界面
 */
@ContentView(R.layout.gametype_activity)
public class GameTypeActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.title_back)
	ImageView title_back;
	
	@ViewInject(R.id.title_name)
	TextView title_name;
	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		title_back.setImageResource(R.drawable.back_img);
		title_name.setText("选择参赛类型");
	}

	@Override
	public void releaseMemory() {
	}
	@Override
	@OnClick({R.id.title_back,R.id.oncklic01,R.id.oncklic02})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.oncklic01:
			openActivityResult(ChooseSecuritiesActivity.class);
			break;
		case R.id.oncklic02:
			openActivityResult(ChooseSecuritiesActivity.class);
			break;
		default:
			break;
		}
	}

}
