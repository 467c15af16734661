package com.ixvonor.gushenjy.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A list that shows all its rows, as NoScrollListview.
 */
public class InerListView extends NoScrollListview {

	public InerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
