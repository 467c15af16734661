// Replaces the OpenIM SDK (not served by any registry): the IM kit; its state lives in the API replacement.
package com.alibaba.mobileim;

import android.support.v4.app.Fragment;

import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.login.IYWLoginService;
import com.alibaba.mobileim.tribe.IYWTribeService;

public class YWIMKit {

	private final IYWLoginService loginService = new IYWLoginService();
	private final IYWTribeService tribeService;
	private final IYWConversationService conversationService = new IYWConversationService(loginService);

	YWIMKit(String appKey) {
		tribeService = new IYWTribeService(loginService);
	}

	public IYWLoginService getLoginService() {
		return loginService;
	}

	public IYWTribeService getTribeService() {
		return tribeService;
	}

	public IYWConversationService getConversationService() {
		return conversationService;
	}

	/** A screen that lists the tribe's messages and sends new ones as the logged-in user. */
	public Fragment getTribeChattingFragment(long tribeId) {
		return ChattingFragment.create(IYWConversationService.tribeConversationId(tribeId), loginService);
	}

	/** A screen of the one-to-one conversation between the logged-in user and targetId. */
	public Fragment getChattingFragment(String targetId) {
		return ChattingFragment.create(IYWConversationService.p2pConversationId(loginService.getLoginUserId(), targetId),
				loginService);
	}
}
