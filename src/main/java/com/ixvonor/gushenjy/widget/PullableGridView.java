package com.ixvonor.gushenjy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A grid that PullToRefreshLayout can pull at its top and bottom.
 */
public class PullableGridView extends GridView implements Pullable {

	public PullableGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean canPullDown() {
		return PullableListViewNotSlide.atTop(this);
	}

	@Override
	public boolean canPullUp() {
		return PullableListViewNotSlide.atBottom(this);
	}
}
