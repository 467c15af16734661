package com.ixvonor.gushenjy.ui.tidings;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;

/**
 * Holds the app's IM kit.
 */
public class LoginSampleHelper {

	/** The app's key with the IM service. */
	public static final String APP_KEY = "23015524";

	private static final LoginSampleHelper INSTANCE = new LoginSampleHelper();

	private YWIMKit mIMKit;

	public static LoginSampleHelper getInstance() {
		return INSTANCE;
	}

	/** Makes the kit for the user with this IM id. */
	public void initIMKit(String userId) {
		mIMKit = YWAPI.getIMKitInstance(userId, APP_KEY);
	}

	public YWIMKit getIMKit() {
		if (mIMKit == null) {
			initIMKit("");
		}
		return mIMKit;
	}
}
