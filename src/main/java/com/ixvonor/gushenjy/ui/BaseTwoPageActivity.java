/*
 * Builds a two-tab screen from a subclass's titles and pages. titles()[0] is the header and [1]
 * and [2] are the button labels, so at least three are needed. Button two shows page 1, so at
 * least two pages are needed. The chosen tab's highlight is refreshed on button clicks and after
 * every pager update, so swipes recolor it too.
 */
package com.ixvonor.gushenjy.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ixvonor.gushenjy.R;

/**
 * A screen of two pages switched by two buttons, in the layout of SimulateIndexActivity.
 */
public abstract class BaseTwoPageActivity extends BaseFragmentActivity implements View.OnClickListener {

	private Button buttonOne;
	private Button buttonTwo;
	private View lineOne;
	private View lineTwo;
	private ViewPager viewPager;
	/**
	 * Read once from pages(), so the adapter always hands out these same fragment instances.
	 */
	private Fragment[] pages;

	/** The title and the two buttons' words. */
	protected abstract String[] titles();

	/** The two pages. */
	protected abstract Fragment[] pages();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_simulateindex);
		String[] titles = titles();
		((TextView) findViewById(R.id.title_name)).setText(titles[0]);
		buttonOne = (Button) findViewById(R.id.btn_one);
		buttonTwo = (Button) findViewById(R.id.btn_two);
		buttonOne.setText(titles[1]);
		buttonTwo.setText(titles[2]);
		lineOne = findViewById(R.id.btn_one_x);
		lineTwo = findViewById(R.id.btn_two_x);
		buttonOne.setOnClickListener(this);
		buttonTwo.setOnClickListener(this);
		findViewById(R.id.title_back).setOnClickListener(this);
		// When embedded in a parent activity, back is hidden but still takes its space.
		findViewById(R.id.title_back).setVisibility(getParent() != null ? View.INVISIBLE : View.VISIBLE);
		pages = pages();
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return pages[position];
			}

			@Override
			public int getCount() {
				return pages.length;
			}

			@Override
			public void finishUpdate(ViewGroup container) {
				// finishUpdate follows each change of the shown page, a swipe included, so the
				// highlight tracks it without a page listener.
				super.finishUpdate(container);
				setBackColor(viewPager.getCurrentItem());
			}
		});
		// The pager opens on page 0, so button one starts highlighted.
		setBackColor(0);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_back) {
			finish();
		} else {
			// Only back and the two buttons are listened to, so any id but button one's means page
			// 1.
			int page = v.getId() == R.id.btn_one ? 0 : 1;
			changeView(page);
			setBackColor(page);
		}
	}

	public void changeView(int page) {
		viewPager.setCurrentItem(page, true);
	}

	/** Marks the button of this page as the chosen one. */
	public void setBackColor(int page) {
		int on = getResources().getColor(R.color.yellow_canary);
		int off = getResources().getColor(R.color.gray_text);
		buttonOne.setTextColor(page == 0 ? on : off);
		buttonTwo.setTextColor(page == 1 ? on : off);
		lineOne.setBackgroundColor(page == 0 ? on : getResources().getColor(R.color.huise));
		lineTwo.setBackgroundColor(page == 1 ? on : getResources().getColor(R.color.huise));
	}
}
