// Replaces the OpenIM SDK (not served by any registry): a conversation, held by the API replacement.
package com.alibaba.mobileim.conversation;

public class YWConversation {

	private final String conversationId;

	public YWConversation(String conversationId) {
		this.conversationId = conversationId;
	}

	public String getConversationId() {
		return conversationId;
	}
}
