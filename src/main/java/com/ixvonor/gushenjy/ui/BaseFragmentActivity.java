package com.ixvonor.gushenjy.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.lyn.wkxannotationlib.app.LynActivityManager;

/**
 * Base of the screens that host pages of fragments; joins the activity stack like BaseActivity.
 */
public class BaseFragmentActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LynActivityManager.getScreenManager().pushActivity(this);
	}

	@Override
	protected void onDestroy() {
		LynActivityManager.getScreenManager().popActivity(this);
		super.onDestroy();
	}
}
