/*
 * Shows a grid of names to pick from and returns the picked name to the caller. The int extra
 * "code" chooses the list source. Code 1 uses two fixed entries and retitles the screen. Codes 2–4
 * parse a JSON object cached in shared preferences and take the array under "game_money_init",
 * "game_creator" or "game_event". Tapping an item highlights it through the adapter, puts its name
 * as "result" in the result intent (codes 2–4 also add the code as a string) and finishes.
 * listtype is both the list given to the adapter and the list the click handler indexes, so grid
 * positions map straight onto it.
 */
package com.ixvonor.gushenjy.ui.certification;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.app.vo.game;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.ui.newgame.GameInformationRulesItemActivity;
import com.ixvonor.gushenjy.utils.JsonUtil;
import com.ixvonor.gushenjy.utils.SharedPrefsUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_tradingtype)
public class TradingTypeActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.typelist)
	GridView typelist;
	@ViewInject(R.id.title_back)
	ImageView title_back;
	@ViewInject(R.id.title_name)
	TextView title_name;
	private TradingTypeAdapter adapter;
	private List<game> listtype = null;
	/**
	 * Read with getInt, so it is 0 when the extra is absent. Only 1–4 load entries; any other
	 * value leaves the grid empty.
	 */
	private int code = 0;
	private String title = null;
	private Intent intentaction = null;
	private Type listType = null;
	private Gson gson = null;
	private String resultStr = null;
	private SharedPrefsUtil spPrefsUtil;

	@Override
	@OnClick(R.id.title_back)
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			super.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		listtype = new ArrayList<game>();
		initTitle();
	}

	private void initTitle() {
		intentaction = new Intent();
		// The adapter is attached before any data is loaded so that later update calls refresh a
		// grid already showing it.
		adapter = new TradingTypeAdapter();
		typelist.setAdapter(adapter);
		if (this.getIntent() != null) {// 接收显示点击页
			title = this.getIntent().getStringExtra("title");
			title_name.setText(title);
		}
		title_back.setImageResource(R.drawable.back_img);
		code = getIntent().getExtras().getInt("code");
		if (code == 1) {
			listtype = new ArrayList<game>();
			game game = new game();
			game.setName("股票");
			game game1 = new game();
			game1.setName("期货");
			listtype.add(game);
			listtype.add(game1);
			adapter.update(listtype);
			title_name.setText("交易物种");

		}
		// Called for every code but only acts for 2, 3 and 4; code 1 is filled above.
		init(code);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A transparent selector leaves the adapter's own colouring as the only highlight.
		typelist.setSelector(new ColorDrawable(0));
		// Attached in onResume, so it is replaced with an identical listener each time the screen
		// resumes.
		typelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				game item = listtype.get(position);
				// Marks the tapped item as selected before the result is returned.
				adapter.update(item);
				// Each branch sets a target class on the intent and returns the name. For code 1
				// the result carries only "result"; codes 2–4 also pass "code".
				if (code == 1) {
					intentaction.setClass(TradingTypeActivity.this, AccountActivity.class);
					intentaction.putExtra("result", item.getName());
					setResult(0, intentaction);
					finish();
				}
				if (code == 2) {
					intentaction.setClass(TradingTypeActivity.this, GameInformationRulesItemActivity.class);
					intentaction.putExtra("code", "2");
					intentaction.putExtra("result", item.getName());
					setResult(0, intentaction);
					finish();
				}
				if (code == 3) {
					intentaction.setClass(TradingTypeActivity.this, GameInformationRulesItemActivity.class);
					intentaction.putExtra("code", "3");
					intentaction.putExtra("result", item.getName());
					setResult(0, intentaction);
					finish();
				}
				if (code == 4) {
					intentaction.setClass(TradingTypeActivity.this, GameInformationRulesItemActivity.class);
					intentaction.putExtra("code", "4");
					intentaction.putExtra("result", item.getName());
					setResult(0, intentaction);
					finish();
				}
			}
		});
	}

	@Override
	public void releaseMemory() {
	}

	/**
	 * 交易物种适配器
	 */
	class TradingTypeAdapter extends BaseAdapter {
		/**
		 * The currently selected entry; getView compares each row to it with equals.
		 */
		private game itme = null;// 显示选定
		private List<game> games = new ArrayList<game>();
		private LayoutInflater inflater = LayoutInflater.from(TradingTypeActivity.this);

		public TradingTypeAdapter() {
		}

		public void update(game itme) {
			this.itme = itme;
			notifyDataSetChanged();
		}

		public void update(List<game> games) {
			// Keeps the given list itself rather than a copy, so it is the same object the
			// activity indexes on click.
			this.games = games;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return games.size();
		}

		@Override
		public Object getItem(int position) {
			return games.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			game itemStr = games.get(position);
			// A new row is inflated only when none is recycled; recycled rows reuse the ViewHolder
			// stored in their tag.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.type_time, null);
				viewHolder.typeImg = (ImageView) convertView.findViewById(R.id.typeImg);
				viewHolder.typeStr = (TextView) convertView.findViewById(R.id.typeStr);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.typeStr.setText(itemStr.getName());
			// 显示设置
			if (itme != null && itemStr.equals(itme)) {
				viewHolder.typeStr.setTextColor(Color.rgb(255, 175, 50));
				viewHolder.typeImg.setVisibility(View.VISIBLE);
			} else {
				viewHolder.typeImg.setVisibility(View.GONE);
				viewHolder.typeStr.setTextColor(Color.rgb(123, 123, 123));
			}
			return convertView;
		}
	}

	class ViewHolder {
		ImageView typeImg;
		TextView typeStr;
	}

	/**
	 * Each handled code starts from a fresh list, which request then fills from the cache.
	 */
	private void init(int code) {
		if (code == 2) {
			listtype = new ArrayList<game>();
			request(2);
		}
		if (code == 3) {
			listtype = new ArrayList<game>();
			request(3);
		}
		if (code == 4) {
			listtype = new ArrayList<game>();
			request(4);
		}
	}

	private void request(int type) {
		listType = new TypeToken<List<game>>() {
		}.getType();
		gson = new Gson();
		spPrefsUtil = new SharedPrefsUtil(this);
		// The cached value is cast to String. When it equals "-1" nothing is parsed and the grid
		// stays empty.
		String result = (String) spPrefsUtil.readObject("game", "game");
		if (!result.equals("-1")) {
			Map<String, Object> resultMap = JsonUtil.getMapForJson(result);
			Log.v("out_info", resultMap.toString() + "|resultMap");
			if (type == 2) {
				// The type picks which key holds the JSON array for this list.
				resultStr = resultMap.get("game_money_init").toString();
			}
			if (type == 3) {
				resultStr = resultMap.get("game_creator").toString();
			}
			if (type == 4) {
				resultStr = resultMap.get("game_event").toString();
			}
			// The array is parsed into game objects, appended to listtype and pushed to the
			// adapter.
			List<game> users = gson.fromJson(resultStr, listType);
			for (game game : users) {
				listtype.add(game);
			}
			adapter.update(listtype);
		}
	}
}
