package com.ixvonor.gushenjy.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A grid that shows all its rows, as NoScrollGridView.
 */
public class CustomGridView extends NoScrollGridView {

	public CustomGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
