// Replaces com.lyn.wkxannotationlib (not served by any registry): the stack of open activities.
package com.lyn.wkxannotationlib.app;

import android.app.Activity;

import java.util.Stack;

public class LynActivityManager {

	private static final LynActivityManager INSTANCE = new LynActivityManager();

	private final Stack<Activity> activities = new Stack<Activity>();

	public static LynActivityManager getScreenManager() {
		return INSTANCE;
	}

	public void pushActivity(Activity activity) {
		activities.push(activity);
	}

	public void popActivity(Activity activity) {
		activities.remove(activity);
	}

	public Activity currentActivity() {
		return activities.isEmpty() ? null : activities.peek();
	}
}
