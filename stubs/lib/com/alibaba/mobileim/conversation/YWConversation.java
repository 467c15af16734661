// Replaces the OpenIM SDK (not served by any registry): a conversation, held by the API replacement.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.ChattingFragment;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.login.IYWLoginService;

public class YWConversation {

	private final String conversationId;
	private final String latestContent;
	private final IYWLoginService login;

	public YWConversation(String conversationId, String latestContent, IYWLoginService login) {
		this.conversationId = conversationId;
		this.latestContent = latestContent;
		this.login = login;
	}

	public String getConversationId() {
		return conversationId;
	}

	/** The last message, as "sender: text"; empty when there is none. */
	public String getLatestContent() {
		return latestContent;
	}

	/** Sends text into the conversation as the logged-in user. */
	public void sendText(String text, IWxCallback callback) {
		ChattingFragment.send(conversationId, String.valueOf(login.getLoginUserId()), text, callback);
	}
}
