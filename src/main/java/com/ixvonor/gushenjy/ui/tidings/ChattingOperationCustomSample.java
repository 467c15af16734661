package com.ixvonor.gushenjy.ui.tidings;

import com.alibaba.mobileim.conversation.YWConversation;

/**
 * Messages the app itself sends into chats.
 */
public class ChattingOperationCustomSample {

	/** Sends a notice (e.g. a gift) into a tribe's conversation as the logged-in user. */
	public static void sendTribeCustomMessage(YWConversation conversation, String text) {
		conversation.sendText(text, null);
	}
}
