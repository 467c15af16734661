/*
 * Hosts two swipeable pages for another user's regular and custom contest records, both built from
 * the RankTmp passed in by the caller. Swipes or the two header buttons switch pages. Whenever the
 * shown page changes, setBackColor refreshes the regular page's market data, moves shared data
 * between the two fragments, and recolors the buttons and their underline bars. The back arrow
 * hands the regular fragment's RankTmp and result string back through setResult, then finishes.
 */
package com.ixvonor.gushenjy.ui.friend;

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
import com.ixvonor.gushenjy.app.vo.RankTmp;
import com.ixvonor.gushenjy.ui.simulate.ContentActivity;

import java.util.ArrayList;
import java.util.List;

public class FriendOtherIndexActivity extends FragmentActivity implements View.OnClickListener {

	ViewPager mViewPager;
	List<Fragment> fragmentList;
	ImageView title_back;
	Button buttonOne;
	Button buttonTwo;
	ImageView title_meun_one;
	TextView title_name;
	int screenWidth;
	FriendOhtersCustom friendohterscustom;
	FriendOthersConventiona friendothersconventiona;
	View btn_one_x;
	View btn_two_x;
	/**
	 * Read from the launching intent before the fragments are built, and the same instance is
	 * passed to both of them.
	 */
	private RankTmp rankTmp;
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			
			// Result code 0 equals Activity.RESULT_CANCELED. The data comes from the
			// regular-contest fragment, which setBackColor keeps supplied with the custom page's
			// result string.
			Intent intent=new Intent(FriendOtherIndexActivity.this,ContentActivity.class);
			intent.putExtra("code", "1");
			Bundle bundle=new Bundle();
			RankTmp se=friendothersconventiona.getResult();
			bundle.putSerializable("RankTmp", se);
			bundle.putString("resultStr",friendothersconventiona.getResultStr());
			intent.putExtras(bundle);
			setResult(0, intent);
			finish();
			break;	
		// Header buttons scroll the pager smoothly to page 0 or 1 and recolor at once, without
		// waiting for the pager to settle.
		case R.id.btn_one:
			changeView(0);
			setBackColor(0);
			break;
		case R.id.btn_two:
			changeView(1);
			setBackColor(1);
			break;
		
		}
	}

	private void changeView(int desTab) {
		mViewPager.setCurrentItem(desTab, true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate and requires extras holding a RankTmp under the key RankTmp.
		// If the intent has no extras, getExtras returns null and this line throws.
		rankTmp=(RankTmp) getIntent().getExtras().getSerializable("RankTmp");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_simulateindex);
		init();

	}

	/* 初始化控件 */
	private void init() {
		title_name = ((TextView) findViewById(R.id.title_name));
		title_name.setText("模拟比赛");
		title_meun_one = ((ImageView) findViewById(R.id.title_meun));
		title_meun_one.setImageResource(R.drawable.shuaixuan);
		title_meun_one.setVisibility(View.GONE);

		buttonOne = (Button) findViewById(R.id.btn_one);
		buttonTwo = (Button) findViewById(R.id.btn_two);
		btn_one_x = (View) findViewById(R.id.btn_one_x);
		btn_two_x = (View) findViewById(R.id.btn_two_x);

		buttonOne.setOnClickListener(this);
		buttonOne.setText("他的常规赛");
		buttonTwo.setOnClickListener(this);
		buttonTwo.setText("他的定制赛");
		title_meun_one.setOnClickListener(this);

		title_back = (ImageView) findViewById(R.id.title_back);
		title_back.setImageResource(R.drawable.back_img);
		title_back.setOnClickListener(this);

		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		fragmentList = new ArrayList<Fragment>();

		// List order fixes the page indices: 0 is the regular contest and 1 the custom contest,
		// matching btn_one and btn_two.
		friendothersconventiona = new FriendOthersConventiona(rankTmp);
		friendohterscustom = new FriendOhtersCustom(rankTmp);
		fragmentList.add(friendothersconventiona);
		fragmentList.add(friendohterscustom);

		// A quarter of the screen width is the per-tab step that imageMove also uses. On a
		// 1080-pixel-wide screen that step is 270.
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		buttonTwo.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth / 4, buttonTwo.getMeasuredHeight());
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		MyFrageStatePagerAdapter pageAdapter = new MyFrageStatePagerAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(pageAdapter);
	}

	/**
	 * Last page handled by finishUpdate. Starting at -1 makes the first update after the adapter
	 * is set count as a change, so page 0 is refreshed and colored when the screen opens.
	 */
	int currenttab = -1;

	/**
	 * Returns the prebuilt fragments from fragmentList rather than creating new ones for each
	 * position.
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
		public void finishUpdate(ViewGroup container) {
			super.finishUpdate(container);
			int currentitem = mViewPager.getCurrentItem();
			if (currentitem != currenttab) {
				// 此判断作用为滑动时只能触发一次
				setBackColor(mViewPager.getCurrentItem());
				// currenttab is assigned only after imageMove runs, so imageMove still reads the
				// previous tab as its start position.
				imageMove(mViewPager.getCurrentItem());
				currenttab = mViewPager.getCurrentItem();
			}
		}
	}

	// 构建Tab切换的平移动画（未启动）
	private void imageMove(int moveToTab) {
		@SuppressWarnings("unused")
		int startPosition = 0, movetoPosition = 0;
		// Example on a 1080-pixel screen: going from tab 0 to tab 1 gives 0 to 270. On the first
		// call currenttab is -1, so the start is -270.
		startPosition = this.currenttab * (this.screenWidth / 4);
		movetoPosition = moveToTab * (this.screenWidth / 4);
		TranslateAnimation translateAnimation = new TranslateAnimation(startPosition, movetoPosition, 0, 0);
		translateAnimation.setFillAfter(true);
		translateAnimation.setDuration(200);
	}

	// 切换Tab时刷新数据并改变按钮颜色
	private void setBackColor(int type) {
		// Any index other than 0 or 1 matches no case and changes nothing.
		switch (type) {
		case 0:
			friendothersconventiona.requestmarket();
			// Entering the regular page copies the custom page's result string into the regular
			// fragment, and the back arrow later returns that string.
			friendothersconventiona.setResultStr(friendohterscustom.setresultStr());
			buttonOne.setTextColor(getResources().getColor(R.color.yellow_canary));
			buttonTwo.setTextColor(getResources().getColor(R.color.gray_text));
			btn_one_x.setBackgroundColor(getResources().getColor(R.color.yellow_canary));
			btn_two_x.setBackgroundColor(getResources().getColor(R.color.huise));
			break;
		case 1:
			// Entering the custom page first gives it the regular fragment's map, then the regular
			// fragment reloads its market data.
			friendohterscustom.setMap(friendothersconventiona.getMap());
			friendothersconventiona.requestmarket();
			buttonOne.setTextColor(getResources().getColor(R.color.gray_text));
			buttonTwo.setTextColor(getResources().getColor(R.color.yellow_canary));
			btn_one_x.setBackgroundColor(getResources().getColor(R.color.huise));
			btn_two_x.setBackgroundColor(getResources().getColor(R.color.yellow_canary));
			break;
		}
	}
}
