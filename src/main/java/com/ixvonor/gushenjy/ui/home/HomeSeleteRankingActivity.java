/*
 * Shows four fixed ranking periods in a list; tapping one opens the competition ranking screen
 * with that period's title, its type value and the broker id received from the previous screen.
 */
package com.ixvonor.gushenjy.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.ui.user.UserCompetitionRankingActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.home_selete_ranking_view)
public class HomeSeleteRankingActivity extends BaseActivity {
	@ViewInject(R.id.content_view) ListView content_view;

	@ViewInject(R.id.title_name)    TextView  title_name;
	@ViewInject(R.id.title_back)    ImageView title_back;
	private ArrayList<Map<String, String>> listMap = new ArrayList<Map<String, String>>();
	/**
	 * titles and type are parallel arrays: list row i takes its label from titles[i] and its
	 * request value from type[i], so row 1 sends "月业绩排行" with "30".
	 */
	private String titles[] = {"周业绩排行","月业绩排行","季业绩排行","年业绩排行"};
	private String type[] = {"7","30","91","365"};
	
	private String broker = null;
	
	public void onPreOnCreate(Bundle savedInstanceState) {
		broker = this.getIntent().getStringExtra("broker");
		initTitle();
		initData();
		initAdapter();//初始化Adapter
	}
	
	/**
	 * Each map holds one title under "name", the key that the SimpleAdapter binds to the item's
	 * text view.
	 */
	private void initData() {
		for (int i = 0; i < titles.length; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("name", titles[i]);
			listMap.add(map);
		}
	}
	
	private void initAdapter() {
		SimpleAdapter adapter = new SimpleAdapter(this, listMap, R.layout.home_selete_ranking_item_view, new String[] { "name" }, new int[] {R.id.home_selete_ranking_item_name});
		content_view.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		
		content_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Bundle bundle = new Bundle();
				bundle.putString("title", titles[arg2]);
				bundle.putString("type", type[arg2]);
				bundle.putString("broker", broker);
				openActivity(UserCompetitionRankingActivity.class, bundle);
			}
		});
	}
	
	@Override
	public void releaseMemory() {
		
	}
	
	private void initTitle() {
		title_back.setImageResource(R.drawable.back_img);
		title_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});
		title_name.setText("选择排行");
	}
	
}
