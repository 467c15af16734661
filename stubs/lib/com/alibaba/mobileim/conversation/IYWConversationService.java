// Replaces the OpenIM SDK (not served by any registry): the user's conversations.
package com.alibaba.mobileim.conversation;

public class IYWConversationService {

	public YWConversation getConversationByConversationId(String conversationId) {
		return new YWConversation(conversationId);
	}
}
