/*
 * Builds, without showing, a Dialog whose only content is a spinning ProgressBar followed by a
 * TextView with msg; cancelable sets whether the user can dismiss it, and the caller must call
 * show().
 */
package com.ixvonor.gushenjy.widget.citypicker;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The waiting dialog shown while the picker's data loads.
 */
public class Util {

	public static Dialog createLoadingDialog(Context context, String msg, boolean cancelable, int x) {
		// LinearLayout defaults to horizontal orientation, so the spinner sits to the left of the
		// message.
		LinearLayout layout = new LinearLayout(context);
		layout.addView(new ProgressBar(context));
		TextView text = new TextView(context);
		text.setText(msg);
		layout.addView(text);
		Dialog dialog = new Dialog(context);
		dialog.setContentView(layout);
		dialog.setCancelable(cancelable);
		return dialog;
	}
}
