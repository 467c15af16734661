/*
 * Shadow classes for Robolectric tests that list them in their config. The first three declare no
 * @Implementation methods, so calls to TabActivity, TabHost and TabSpec run the real framework
 * code. NoSandbox makes the sandbox check answer false for every intent.
 */
package com.ixvonor.gushenjy.host;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Shadows that implement nothing, so that the real TabActivity and TabHost run (Robolectric's own
 * fakes start no tab activities).
 */
public class RealTabShadows {

	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivity {
	}

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	/**
	 * isInAndroidSdk = false marks the shadowed class as absent from the public SDK jar.
	 */
	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class NoSandbox {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}
}
