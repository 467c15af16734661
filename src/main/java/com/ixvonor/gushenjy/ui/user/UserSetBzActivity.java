/*
 * Shows a fixed help menu and opens the detail screen for the tapped item. initListData turns each
 * title into a one-key map for the adapter. A tap passes the item's 1-based position as "type",
 * together with its title, to UserSetUpDetailActivity.
 */
package com.ixvonor.gushenjy.ui.user;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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

@ContentView(value=R.layout.user_set_up_bz_view)
public class UserSetBzActivity extends BaseActivity {

	@ViewInject(value=R.id.title_name)
	TextView title_name;
	@ViewInject(value=R.id.title_back)
	ImageView title_back;
	@ViewInject(value=R.id.list_bz)
	ListView list_bz;
	private String[] titles = { "使用手册", "关于我们", "联系我们", "使用条款", "加入我们", "合作伙伴",
			"媒体报道"};
	/**
	 * Appended to by initListData, which runs once per creation, so it ends up with one map per
	 * title.
	 */
	private ArrayList<Map<String, String>> listMap = new ArrayList<Map<String, String>>();
	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		initTitle();
		initListData();
	}
	@Override
	public void releaseMemory() {
		
	}
	
	private void initListData(){
		for (int i = 0; i < titles.length; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("title", titles[i]);
			listMap.add(map);
		}
		SimpleAdapter adapter = new SimpleAdapter(this, listMap,
				R.layout.user_set_up_bz_item_view, new String[] { "title" },
				new int[] { R.id.user_set_up_bz_item_title });
		list_bz.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		
		list_bz.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				// Position is 0-based, so the third row, "联系我们", sends type "3"; the seven titles
				// give types "1" through "7".
				bundle.putString("type", (position+1)+"");
				// Reading titles by the same position works because listMap was built in titles
				// order.
				bundle.putString("title", titles[position]);
				openActivity(UserSetUpDetailActivity.class,bundle);
			}
		});
	}

	private void initTitle() {
		title_back.setImageResource(R.drawable.back_img);
		title_name.setText("帮助");
		title_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
