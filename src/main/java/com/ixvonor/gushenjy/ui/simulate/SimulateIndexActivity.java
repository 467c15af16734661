/*
 * Shows a two-page ViewPager. Page 0 always holds the conventional simulate fragment, and page 1
 * holds the custom simulate fragment, or, when the launching Intent has a "type" extra, a
 * FriendMyGame built from its "game_id" extra, in which case the pager opens on page 1. The title
 * filter icon is visible only on page 1 without a type; it opens ListMenuTypeActivty with code
 * "1", and the returned game list goes to the custom fragment. Each change of selected tab
 * recolors the tab controls and calls requestmarket on the conventional fragment.
 */
package com.ixvonor.gushenjy.ui.simulate;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.ui.ListMenuTypeActivty;
import com.ixvonor.gushenjy.ui.friend.FriendConventionalSimulateActivty;
import com.ixvonor.gushenjy.ui.friend.FriendCustomSimulateActivity;
import com.ixvonor.gushenjy.ui.friend.FriendMyGame;

import java.util.ArrayList;
import java.util.List;

public class SimulateIndexActivity extends FragmentActivity implements
		View.OnClickListener {
	ImageView title_back;
	Button buttonOne;
	Button buttonTwo;
	View btn_one_x;
	View btn_two_x;
	ImageView title_meun_one;
	ViewPager mViewPager;
	TextView title_name;
	List<Fragment> fragmentList;
	FriendConventionalSimulateActivty friendconventionalsimulateactivty;
	FriendCustomSimulateActivity friendcustomsimulateactivity;
	FriendMyGame friendmygame;
	int screenWidth;
	int currenttab = -1;// 标记当前的位置
	/**
	 * Non-null when launched with a "type" extra; it swaps page 1 to FriendMyGame and keeps the
	 * filter icon hidden.
	 */
	private String type = null;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			this.finish();
			break;
		case R.id.btn_one:
			// The filter icon applies only to the custom page, so it is hidden on tab 0 and shown
			// on tab 1 only when there is no type.
			title_meun_one.setVisibility(View.GONE);
			changeView(0);
			setBackColor(0);
			break;
		case R.id.btn_two:
			if (type == null)
				title_meun_one.setVisibility(View.VISIBLE);
			changeView(1);
			setBackColor(1);
			break;
		case R.id.title_meun:
			Intent intent = new Intent(this, ListMenuTypeActivty.class);
			intent.putExtra("code", "1");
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
		super.onCreate(bundle);
		// Read before init, which uses type to choose the second page.
		type = getIntent().getStringExtra("type");
		setContentView(R.layout.activity_simulateindex);
		init();
	}

	private void init() {
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("模拟比赛");

		title_meun_one = (ImageView) findViewById(R.id.title_meun);
		title_meun_one.setImageResource(R.drawable.shuaixuan);
		// Hidden at start because the pager begins on page 0.
		title_meun_one.setVisibility(View.GONE);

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
		friendconventionalsimulateactivty = new FriendConventionalSimulateActivty();
		friendcustomsimulateactivity = new FriendCustomSimulateActivity();
		fragmentList.add(friendconventionalsimulateactivty);
		// Only the presence of the extra matters here, not its content.
		if (type != null) {
			String game_id = getIntent().getStringExtra("game_id");
			friendmygame = new FriendMyGame(game_id);
			fragmentList.add(friendmygame);
		} else {
			fragmentList.add(friendcustomsimulateactivity);
		}
		screenWidth = getResources().getDisplayMetrics().widthPixels;

		buttonTwo.measure(0, 0);
		RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
				screenWidth / 4, buttonTwo.getMeasuredHeight());
		layoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mViewPager.setAdapter(new MyFrageStatePagerAdapter(
				getSupportFragmentManager()));

		// Runs after setAdapter so the pager has pages to move to; the resulting finishUpdate
		// styles tab 1 and leaves the icon hidden because type is set.
		if (type != null) {
			title_meun_one.setVisibility(View.GONE);
			changeView(1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent date) {
		super.onActivityResult(requestCode, resultCode, date);
		if (date != null) {
			List<String> listGames = (List<String>) date.getExtras()
					.getSerializable("game");
			// Results always go to the custom fragment; an empty list is ignored, and requestCode
			// and resultCode are not checked.
			if (listGames.size() > 0) {
				friendcustomsimulateactivity.update(listGames);
			}
		}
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
	 * The parameter shadows the type field, hence this.type below; both tabs call requestmarket on
	 * the conventional fragment, so it is asked again on each tab change.
	 */
	private void setBackColor(int type) {
		switch (type) {
		case 0:
			friendconventionalsimulateactivty.requestmarket();
			buttonOne.setTextColor(getResources()
					.getColor(R.color.yellow_canary));
			buttonTwo.setTextColor(getResources().getColor(R.color.gray_text));
			btn_one_x.setBackgroundColor(getResources().getColor(
					R.color.yellow_canary));
			btn_two_x.setBackgroundColor(getResources()
					.getColor(R.color.huise));
			title_meun_one.setVisibility(View.GONE);
			break;
		case 1:
			if (this.type == null)
				title_meun_one.setVisibility(View.VISIBLE);
			friendconventionalsimulateactivty.requestmarket();
			buttonOne.setTextColor(getResources().getColor(R.color.gray_text));
			buttonTwo
					.setTextColor(getResources().getColor(R.color.yellow_canary));
			btn_one_x.setBackgroundColor(getResources().getColor(
					R.color.huise));
			btn_two_x.setBackgroundColor(getResources().getColor(
					R.color.yellow_canary));

			break;
		}
	}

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
		public void finishUpdate(ViewGroup container) {
			super.finishUpdate(container);

			int currenttabTemp = mViewPager.getCurrentItem();
			// currenttab starts at -1, so the first pass always runs setBackColor, e.g. for page 0
			// on a plain launch or page 1 when type is set.
			if (currenttabTemp != currenttab) {
				setBackColor(mViewPager.getCurrentItem());
				imageMove(mViewPager.getCurrentItem());
				currenttab = mViewPager.getCurrentItem();
			}
		}
	}
}
