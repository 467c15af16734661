package com.ixvonor.gushenjy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A list that PullToRefreshLayout can pull at its top and bottom.
 */
public class PullableListViewNotSlide extends ListView implements Pullable {

	public PullableListViewNotSlide(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Whether the list shows its first row from the top (or is empty). */
	static boolean atTop(AbsListView list) {
		return list.getCount() == 0
				|| (list.getFirstVisiblePosition() == 0 && list.getChildCount() > 0 && list.getChildAt(0).getTop() >= 0);
	}

	/** Whether the list shows its last row to the bottom (or is empty). */
	static boolean atBottom(AbsListView list) {
		int last = list.getChildCount() - 1;
		return list.getCount() == 0 || (list.getLastVisiblePosition() == list.getCount() - 1 && last >= 0
				&& list.getChildAt(last).getBottom() <= list.getHeight());
	}

	@Override
	public boolean canPullDown() {
		return atTop(this);
	}

	@Override
	public boolean canPullUp() {
		return atBottom(this);
	}
}
