package com.ixvonor.gushenjy.ui.tidings;

import android.app.Application;

/**
 * Sets up the IM service when the app starts.
 */
public class InitHelper {

	/** Makes the IM kit ready, for the user whose IM id was saved if there is one. */
	public static void initYWSDK(Application application) {
		com.ixvonor.gushenjy.utils.InitImKit.getInitImKit(application);
	}

	/** The IM service's feedback channel needs no set-up in this build. */
	public static void initFeedBack(Application application) {
	}
}
