// Replaces the Alibaba wxlib (not served by any registry): process checks.
package com.alibaba.wxlib.util;

import android.app.Application;
import android.content.Context;

public class SysUtil {

	private static Application application;

	public static void setApplication(Application app) {
		application = app;
	}

	/** The replacement runs no separate push process. */
	public static boolean isTCMSServiceProcess(Context context) {
		return false;
	}
}
