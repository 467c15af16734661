// Replaces the OpenIM SDK (not served by any registry): tribes and their members, held by the API replacement.
package com.alibaba.mobileim.tribe;

import com.alibaba.mobileim.ImCall;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.gingko.model.tribe.WXTribeMember;
import com.alibaba.mobileim.gingko.model.tribe.WxTribe;
import com.alibaba.mobileim.login.IYWLoginService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IYWTribeService {

	private final IYWLoginService login;

	public IYWTribeService(IYWLoginService login) {
		this.login = login;
	}

	/** result[0] is the WxTribe; an unknown tribe is an error. */
	public void getTribeFromServer(IWxCallback callback, long tribeId) {
		new ImCall("/im/tribe?tribe=" + tribeId, null, callback) {
			protected Object[] result(String answer) throws Exception {
				return new Object[] { new WxTribe(new JSONObject(answer).getLong("tribe_id")) };
			}
		}.start();
	}

	/** result[0] is the List of WXTribeMember, each known by its long id. */
	public void getMembersFromServer(IWxCallback callback, long tribeId) {
		new ImCall("/im/members?tribe=" + tribeId, null, callback) {
			protected Object[] result(String answer) throws Exception {
				JSONArray ids = new JSONArray(answer);
				List<WXTribeMember> members = new ArrayList<WXTribeMember>();
				for (int i = 0; i < ids.length(); i++) {
					members.add(new WXTribeMember(ImCall.MEMBER_PREFIX + ids.getString(i)));
				}
				return new Object[] { members };
			}
		}.start();
	}

	/** The logged-in user joins the tribe. */
	public void joinTribe(IWxCallback callback, long tribeId) {
		new ImCall("/im/join?tribe=" + tribeId + "&user=" + ImCall.enc(String.valueOf(login.getLoginUserId())),
				new byte[0], callback) {
			protected Object[] result(String answer) {
				return new Object[0];
			}
		}.start();
	}

	/** Confirms the user's entry into the tribe; the tribe must exist. */
	public void accept(IWxCallback callback, long tribeId, String userId) {
		new ImCall("/im/tribe?tribe=" + tribeId, null, callback) {
			protected Object[] result(String answer) {
				return new Object[0];
			}
		}.start();
	}
}
