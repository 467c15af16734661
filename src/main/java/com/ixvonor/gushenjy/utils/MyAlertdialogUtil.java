package com.ixvonor.gushenjy.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvonor.gushenjy.R;

/**
 * The app's short notices and its confirm windows. A confirm window's buttons closeTextView and
 * submitTextView go to the listener the caller hands in; close() dismisses the window.
 */
public class MyAlertdialogUtil {

	private static Dialog window;

	/** A short notice; with a layout (R.layout.mytoast) the notice shows in it. */
	public static void showAlertdialog(Context context, int layoutRes, String msg, int x) {
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		if (layoutRes != 0) {
			View view = View.inflate(context, layoutRes, null);
			((TextView) view.findViewById(android.R.id.message)).setText(msg);
			toast.setView(view);
		}
		toast.show();
	}

	/** A message the caller closes itself. */
	public static AlertDialog showAlertdialog(Context context, String msg, int x) {
		return new AlertDialog.Builder(context).setMessage(msg).show();
	}

	public static void showAlertWindow(Context context, String msg, View.OnClickListener listener) {
		showAlertWindow(context, null, msg, listener);
	}

	public static void showAlertWindow(Context context, String title, String value, View.OnClickListener listener) {
		close();
		window = new Dialog(context);
		window.setContentView(R.layout.alert_window);
		if (title != null) {
			window.setTitle(title);
		}
		((TextView) window.findViewById(android.R.id.message)).setText(value);
		window.findViewById(R.id.closeTextView).setOnClickListener(listener);
		window.findViewById(R.id.submitTextView).setOnClickListener(listener);
		window.show();
	}

	/**
	 * Confirms sending a gift: stock held, gold held, how many go from the stock and the gold the
	 * rest costs.
	 */
	public static void showAlertWindow(Context context, String stock, String gold, String fromStock, String goldCost,
			View.OnClickListener listener, String giftName, String title) {
		showAlertWindow(context, title, "库存" + giftName + ": " + stock + "\n金币: " + gold + "\n使用库存: " + fromStock
				+ "\n消耗金币: " + goldCost, listener);
	}

	public static void close() {
		if (window != null && window.isShowing()) {
			window.dismiss();
		}
		window = null;
	}
}
