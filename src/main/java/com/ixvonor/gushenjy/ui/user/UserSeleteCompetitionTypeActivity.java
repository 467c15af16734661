/*
 * Chooses between two ways of entering or viewing a ranking, with labels and targets set by the
 * "type" extra. When type is "user", both rows open ChooseSecuritiesActivity for a result. For any
 * other value, the first row opens the ranking with an empty broker and the second opens the
 * broker picker.
 */
package com.ixvonor.gushenjy.ui.user;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.ui.home.HomeSeleteBrokerActivity;
import com.ixvonor.gushenjy.ui.home.HomeSeleteRankingActivity;
import com.ixvonor.gushenjy.ui.securities.ChooseSecuritiesActivity;

@ContentView(value=R.layout.user_selete_competition_type_view)
public class UserSeleteCompetitionTypeActivity extends BaseActivity {

	@ViewInject(value=R.id.title_name)
	TextView title_name;
	@ViewInject(value=R.id.title_back)
	ImageView title_back;
	
	@ViewInject(value=R.id.usctv_one)
	TextView usctv_one;
	@ViewInject(value=R.id.usctv_two)
	TextView usctv_two;
	private String type;
	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		// Read before initTitle, which branches on it; the click handler reads it again for every
		// tap.
		type = getIntent().getStringExtra("type");
		initTitle();
	}
	@Override
	public void releaseMemory() {
		
	}
	private void initTitle(){
		title_back.setImageResource(R.drawable.back_img);
		title_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Only the exact string "user" selects the contest-entry wording; every other value gets
		// the ranking wording.
		if(type.equals("user")){
			title_name.setText("选择参赛类型");
			usctv_one.setText("参加全部券商排名");
			usctv_two.setText("选择券商参加排名");
		}else{
			title_name.setText("业绩排行");
			usctv_one.setText("全部排行");
			usctv_two.setText("选择券商排行");
		}
	}
	
	@OnClick(value={R.id.user_type_layout_one,R.id.user_type_layout_two})
	private void onClick(View view){
		switch (view.getId()) {
		case R.id.user_type_layout_one:
			if(type.equals("user")){
				openActivityResult(ChooseSecuritiesActivity.class);
			}else{
				Bundle bundle = new Bundle();
				bundle.putString("broker", "");
				openActivity(HomeSeleteRankingActivity.class,bundle);
			}
			break;
		case R.id.user_type_layout_two:
			if(type.equals("user")){
				// Same target as the first row in user mode, so there the two rows differ only in
				// their labels.
				openActivityResult(ChooseSecuritiesActivity.class);
			}else{
				openActivity(HomeSeleteBrokerActivity.class);
			}
			break;

		}
	}
}
