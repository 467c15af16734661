/*
 * Screens share one lifecycle order. Injection and stack registration happen before onPreOnCreate,
 * so subclasses may use injected views there. On destroy, the dialog is dismissed and the stack
 * entry removed before releaseMemory and the platform teardown. A single progress dialog is made
 * lazily and reused, and every open helper builds its intent through one method.
 */
package com.ixvonor.gushenjy.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.lyn.wkxannotationlib.app.LynActivityManager;
import com.lyn.wkxannotationlib.view.ViewUtils;

/**
 * Base of the screens: the layout comes from @ContentView and the views from @ViewInject, the
 * screen joins the activity stack, then onPreOnCreate runs; releaseMemory runs when it is
 * destroyed.
 */
public abstract class BaseActivity extends Activity {

	/** The request code of openActivityResult when none is given. */
	public static final int REQUEST_CODE = 0;

	/**
	 * Made on the first show and reused, so repeated shows change one dialog's message instead of
	 * stacking dialogs.
	 */
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		LynActivityManager.getScreenManager().pushActivity(this);
		onPreOnCreate(savedInstanceState);
	}

	public abstract void onPreOnCreate(Bundle savedInstanceState);

	public abstract void releaseMemory();

	@Override
	protected void onDestroy() {
		// Dismissed first, so no dialog is left showing once the screen goes.
		closeProgressDialog();
		LynActivityManager.getScreenManager().popActivity(this);
		releaseMemory();
		super.onDestroy();
	}

	public void showShortToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void showLongToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}

	public void showProgressDialog() {
		showProgress("加载中...");
	}

	public void showProgress(String message) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(true);
		}
		progressDialog.setMessage(message);
		// A finishing screen skips show, as its window may be going; the message still updates.
		if (!isFinishing()) {
			progressDialog.show();
		}
	}

	public void closeProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public void openActivity(Class<?> cls) {
		openActivity(cls, null);
	}

	public void openActivity(Class<?> cls, Bundle bundle) {
		startActivity(intent(cls, bundle));
	}

	public void openActivityResult(Class<?> cls) {
		openActivityResult(cls, null, REQUEST_CODE);
	}

	public void openActivityResult(Class<?> cls, Bundle bundle) {
		openActivityResult(cls, bundle, REQUEST_CODE);
	}

	public void openActivityResult(Class<?> cls, Bundle bundle, int requestCode) {
		startActivityForResult(intent(cls, bundle), requestCode);
	}

	private Intent intent(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(this, cls);
		// A null bundle adds no extras.
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		return intent;
	}
}
