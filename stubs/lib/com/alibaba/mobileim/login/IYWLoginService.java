// Replaces the OpenIM SDK (not served by any registry): IM log in and out.
package com.alibaba.mobileim.login;

import com.alibaba.mobileim.ImCall;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;

public class IYWLoginService {

	private volatile String userId;

	/** The login id ("gs" + uid) of the logged-in user, or null. */
	public String getLoginUserId() {
		return userId;
	}

	public void login(final YWLoginParam param, IWxCallback callback) {
		new ImCall("/im/login?user=" + ImCall.enc(param.getUserId()), new byte[0], callback) {
			protected Object[] result(String answer) {
				userId = param.getUserId();
				return new Object[0];
			}
		}.start();
	}

	public void logout(IWxCallback callback) {
		final String user = userId;
		new ImCall("/im/logout?user=" + ImCall.enc(String.valueOf(user)), new byte[0], callback) {
			protected Object[] result(String answer) {
				if (user != null && user.equals(userId)) {
					userId = null; // unless another user logged in meanwhile
				}
				return new Object[0];
			}
		}.start();
	}
}
