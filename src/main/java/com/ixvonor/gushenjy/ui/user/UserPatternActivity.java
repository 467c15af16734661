/*
 * Shows a fixed list of cooperation modes and returns the tapped one to the caller. The labels in
 * dataStr are wrapped into single-key maps for a SimpleAdapter, and a tap finishes the screen with
 * RESULT_OK and a "pattern" extra.
 */
package com.ixvonor.gushenjy.ui.user;

import android.content.Intent;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.user_pattern_view)
public class UserPatternActivity extends BaseActivity {

	@ViewInject(R.id.title_name)
	TextView title_name;

	@ViewInject(R.id.title_back)
	ImageView title_back;

	@ViewInject(R.id.upv_list)
	ListView upv_list;
	
	private String[] dataStr = { "专户理财", "远程喊单", "现场喊单", "带盘指导", "资管产品", "炒股培训",
			"个人账户配资", "房产抵押融资"};

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		initTitle();

		// Each map's "title" value is bound to the upiv_text view of one row.
		SimpleAdapter adapter = new SimpleAdapter(this, getData(),
				R.layout.user_pattern_item_view, new String[] { "title" },
				new int[] { R.id.upiv_text });
		upv_list.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		
		upv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// getData() builds a new list on each call in the same order, so position picks
				// the tapped label; the extra holds the string form of that row's map.
				intent.putExtra("pattern", getData().get(position).toString());
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	private void initTitle() {
		title_back.setImageResource(R.drawable.back_img);
		title_name.setText("合作模式");
		title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	/**
	 * Builds one map per label in array order, so list positions match dataStr indices; the eight
	 * labels give eight rows.
	 */
	private ArrayList<Map<String, String>> getData() {
		ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();

		for (int i = 0; i < dataStr.length; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("title", dataStr[i].toString());
			list.add(map);
		}
		return list;
	}
	

	@Override
	public void releaseMemory() {
	}

}
