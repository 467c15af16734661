// Replaces the OpenIM SDK (not served by any registry): the user's conversations.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.ImCall;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.login.IYWLoginService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IYWConversationService {

	private final IYWLoginService login;

	public IYWConversationService(IYWLoginService login) {
		this.login = login;
	}

	public static String tribeConversationId(long tribeId) {
		return "tribe" + tribeId;
	}

	/** The same id for both sides: the two login ids in order. */
	public static String p2pConversationId(String a, String b) {
		return a.compareTo(b) < 0 ? "p2p:" + a + ":" + b : "p2p:" + b + ":" + a;
	}

	public YWConversation getConversationByConversationId(String conversationId) {
		return new YWConversation(conversationId, "", login);
	}

	/** result[0] is the List of the logged-in user's conversations, newest first. */
	public void getConversationList(IWxCallback callback) {
		new ImCall("/im/conversations?user=" + ImCall.enc(String.valueOf(login.getLoginUserId())), null, callback) {
			protected Object[] result(String answer) throws Exception {
				JSONArray rows = new JSONArray(answer);
				List<YWConversation> list = new ArrayList<YWConversation>();
				for (int i = 0; i < rows.length(); i++) {
					JSONObject row = rows.getJSONObject(i);
					list.add(new YWConversation(row.getString("id"), row.getString("last"), login));
				}
				return new Object[] { list };
			}
		}.start();
	}
}
