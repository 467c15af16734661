/*
 * Mirrors BaseActivity for pages, with the host activity as the context for dialogs, toasts and
 * intents. onDestroy dismisses the dialog and then calls releaseMemory. It does not join the
 * activity stack. Its dialog keeps the default cancelability and shows without a finishing check.
 */
package com.ixvonor.gushenjy.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * Base of the pages: the view comes from layout(); the helpers are those of BaseActivity.
 */
public abstract class BaseFragment extends Fragment {

	private android.app.ProgressDialog progressDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Whatever layout returns becomes the page's view; the container is not passed on, so the
		// subclass inflates without a parent.
		return layout(inflater);
	}

	public abstract View layout(LayoutInflater layoutInflater);

	/** The hosting activity (this Fragment class has no getContext of its own). */
	public Context getContext() {
		return getActivity();
	}

	public abstract void releaseMemory();

	@Override
	public void onDestroy() {
		closeProgressDialog();
		releaseMemory();
		super.onDestroy();
	}

	public void showShortToast(String text) {
		Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
	}

	public void showProgressDialog() {
		if (progressDialog == null) {
			// The message is set once, when the dialog is made, so every show uses it.
			progressDialog = new android.app.ProgressDialog(getActivity());
			progressDialog.setMessage("加载中...");
		}
		progressDialog.show();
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

	public void openActivityResult(Class<?> cls, Bundle bundle, int requestCode) {
		startActivityForResult(intent(cls, bundle), requestCode);
	}

	private Intent intent(Class<?> cls, Bundle bundle) {
		// getActivity is null once the page is detached, so the open helpers need an attached
		// page.
		Intent intent = new Intent(getActivity(), cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		return intent;
	}
}
