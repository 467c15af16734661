/*
 * Shows a two-page ViewPager of match fragments, participation at index 0 and created matches at
 * index 1, with two tab buttons whose text and underline colors follow the current page. When
 * onCreate finds no stored "game" preference, it starts a game-options request on a new thread,
 * and the response is saved under that key. The title menu icon opens ListMenuTypeActivty with a
 * code tied to the current page, and the returned game list goes to the matching fragment. The
 * pager adapter swaps in the fragment instances the FragmentManager actually uses, so later update
 * calls reach live fragments.
 */
package com.ixvonor.gushenjy.ui.simulate;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lyn.wkxannotationlib.http.AsyncHttpClient;
import com.lyn.wkxannotationlib.http.AsyncHttpResponseHandler;
import com.lyn.wkxannotationlib.http.RequestParams;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.ui.ListMenuTypeActivty;
import com.ixvonor.gushenjy.ui.friend.FriendMeNewMatchActivity;
import com.ixvonor.gushenjy.ui.friend.FriendMeParticipationMatchActivity;
import com.ixvonor.gushenjy.utils.JsonUtil;
import com.ixvonor.gushenjy.utils.SharedPrefsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SimulateHomeActivity extends FragmentActivity implements
		View.OnClickListener {
	ImageView title_back;
	Button buttonOne;
	Button buttonTwo;
	View btn_one_x;
	View btn_two_x;
	ImageView title_meun_one;
	ViewPager mViewPager;
	TextView title_name;
	/**
	 * Index 0 must hold the participation fragment and index 1 the created-match fragment, because
	 * instantiateItem casts by position.
	 */
	List<Fragment> fragmentList;
	FriendMeNewMatchActivity friendMeNewMatch;// 我创建的
	FriendMeParticipationMatchActivity friendMeParticipationMatch;// 我的比赛
	int screenWidth;
	int currenttab = -1;// 标记当前的位置
	/**
	 * 1 while tab 0 is selected and 2 for tab 1; setBackColor writes it and the title menu click
	 * reads it to pick the code extra.
	 */
	private int page = 1;
	private Intent intent = null;
	private SharedPrefsUtil spPrefsUtil = null;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			this.finish();
			break;
		case R.id.btn_one:
			// Scrolling the pager also ends in finishUpdate, which recolors the tabs again only
			// when the current item differs from currenttab.
			changeView(0);
			setBackColor(0);
			break;
		case R.id.btn_two:
			changeView(1);
			setBackColor(1);
			break;
		case R.id.title_meun:
			intent = new Intent(this, ListMenuTypeActivty.class);

			// Page 1 (participation tab) sends code "3" and page 2 sends "2"; onActivityResult
			// routes "3" results to the participation fragment.
			if (page == 1)
				intent.putExtra("code", "3");
			else
				intent.putExtra("code", "2");
			startActivityForResult(intent, 0);
			break;
		default:
			break;

		}
	}

	private void changeView(int desTab) {
		mViewPager.setCurrentItem(desTab, true);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		spPrefsUtil = new SharedPrefsUtil(this);
		// Only a null read starts the fetch; request then saves either the data or "-1" under the
		// same key.
		String result = (String) spPrefsUtil.readObject("game", "game");
		if (result == null) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Only onSuccess is overridden in request, so a failed post stores nothing and
					// the next onCreate tries again.
					request(spPrefsUtil);
				}
			}).start();
		}
		super.onCreate(bundle);
		setContentView(R.layout.activity_simulatehome);
		init();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent date) {
		super.onActivityResult(requestCode, resultCode, date);
		// requestCode and resultCode are not checked; any returned Intent with a non-empty "game"
		// list is applied, and an empty list changes nothing.
		if (date != null) {
			List<String> listGames = (List<String>) date.getExtras()
					.getSerializable("game");
			if (listGames.size() > 0) {
				// The result's own "code" extra picks the target: "3" updates the participation
				// fragment, and any other value updates the created-match fragment.
				if (date.getExtras().getString("code").equals("3"))
					friendMeParticipationMatch.update(listGames);
				else
					friendMeNewMatch.update(listGames);
			}
		}
	}

	private void init() {
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("模拟比赛");

		title_meun_one = (ImageView) findViewById(R.id.title_meun);
		title_meun_one.setImageResource(R.drawable.shuaixuan);

		buttonOne = (Button) findViewById(R.id.btn_one);
		buttonTwo = (Button) findViewById(R.id.btn_two);
		btn_one_x = findViewById(R.id.btn_one_x);
		btn_two_x = findViewById(R.id.btn_two_x);
		buttonOne.setOnClickListener(this);
		buttonTwo.setOnClickListener(this);
		title_meun_one.setOnClickListener(this);

		title_back = (ImageView) findViewById(R.id.title_back);
		title_back.setImageResource(R.drawable.back_img);
		title_back.setOnClickListener(this);
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		fragmentList = new ArrayList<Fragment>();
		friendMeNewMatch = new FriendMeNewMatchActivity();
		friendMeParticipationMatch = new FriendMeParticipationMatchActivity();
		fragmentList.add(friendMeParticipationMatch);
		fragmentList.add(friendMeNewMatch);
		screenWidth = getResources().getDisplayMetrics().widthPixels;

		buttonTwo.measure(0, 0);
		RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
				screenWidth / 4, buttonTwo.getMeasuredHeight());
		layoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mViewPager.setAdapter(new MyFrageStatePagerAdapter(
				getSupportFragmentManager()));
	}

	/** Fetches the game options (moni/get_select) into the "game" prefs; NewGameIndexActivity calls it too. */
	public static void request(final SharedPrefsUtil spPrefsUtil) {
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("do", "get_select");
		params.put("module", "moni");
		params.put("select_type", "game");
		asyncHttpClient.post("http://api.example/api/app", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						Map<String, Object> map = JsonUtil
								.getMapForJson(content);
						// Both keys are read with toString, so the response map must contain
						// "code" and "data".
						String code = map.get("code").toString();
						String data = map.get("data").toString();
						if (code.equals("1")) {
							// Code "1" stores the data text; any other code stores "-1" in its
							// place.
							spPrefsUtil.sava("game", "game", data);
						} else
							spPrefsUtil.sava("game", "game", "-1");
						Log.v("out_info", data + "|data");
					}
				});
	}

	private void imageMove(int moveToTab) {
		int startPosition = currenttab * (screenWidth / 4);
		int movetoPosition = moveToTab * (screenWidth / 4);

		TranslateAnimation translateAnimation = new TranslateAnimation(
				startPosition, movetoPosition, 0, 0);
		translateAnimation.setFillAfter(true);
		translateAnimation.setDuration(200);
	}

	/**
	 * Recolors the tab texts and underline views for the chosen tab and records page; types other
	 * than 0 and 1 do nothing.
	 */
	private void setBackColor(int type) {
		switch (type) {
		case 0:
			page = 1;
			buttonOne.setTextColor(getResources()
					.getColor(R.color.yellow_canary));
			buttonTwo.setTextColor(getResources().getColor(R.color.gray_text));
			btn_one_x.setBackgroundColor(getResources().getColor(
					R.color.yellow_canary));
			btn_two_x.setBackgroundColor(getResources().getColor(
					R.color.huise));
			break;
		case 1:
			buttonOne.setTextColor(getResources().getColor(R.color.gray_text));
			buttonTwo
					.setTextColor(getResources().getColor(R.color.yellow_canary));
			btn_one_x.setBackgroundColor(getResources().getColor(
					R.color.huise));
			btn_two_x.setBackgroundColor(getResources().getColor(
					R.color.yellow_canary));
			page = 2;
			break;
		}
	}

	/**
	 * Supplies fragmentList entries as pages and, after each pager transaction, syncs tab styling
	 * with the current item.
	 */
	class MyFrageStatePagerAdapter extends FragmentStatePagerAdapter {

		public MyFrageStatePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return fragmentList.get(position);
		}

		@Override
		public int getCount() {
			return fragmentList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			// After a restore, FragmentStatePagerAdapter may return a recreated fragment rather
			// than the one from getItem, so the list and the typed fields are repointed to it;
			// otherwise onActivityResult would update a detached instance.
			fragmentList.set(position, fragment);
			if (position == 0)
				friendMeParticipationMatch = (FriendMeParticipationMatchActivity) fragment;
			else
				friendMeNewMatch = (FriendMeNewMatchActivity) fragment;
			return fragment;
		}

		@Override
		public void finishUpdate(ViewGroup container) {
			super.finishUpdate(container);

			int currenttabTemp = mViewPager.getCurrentItem();
			// currenttab starts at -1, so the first finishUpdate always styles tab 0; later calls
			// act only when the item changed, e.g. a swipe from 0 to 1 sets page to 2.
			if (currenttabTemp != currenttab) {
				setBackColor(mViewPager.getCurrentItem());
				imageMove(mViewPager.getCurrentItem());
				currenttab = mViewPager.getCurrentItem();
			}
		}
	}
}
