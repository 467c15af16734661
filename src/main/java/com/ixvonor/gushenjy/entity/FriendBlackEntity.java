package com.ixvonor.gushenjy.entity;

import java.io.Serializable;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A user on the blacklist.
 */
public class FriendBlackEntity implements Serializable {

	private String user_id;
	private String usericon;
	private String username;

	public String getUser_id() {
		return user_id;
	}

	public String getUsericon() {
		return usericon;
	}

	public String getUsername() {
		return username;
	}

	/** Reads the row's keys with getString; a missing key fails the row. */
	public void parseJsonData(JSONObject jo) throws JSONException {
		user_id = jo.getString("user_id");
		usericon = jo.getString("usericon");
		username = jo.getString("username");
	}

	/** The rows of a JSON array; on bad JSON, the rows read so far. */
	public static ArrayList<FriendBlackEntity> parse(String info) {
		ArrayList<FriendBlackEntity> list = new ArrayList<FriendBlackEntity>();
		try {
			JSONArray ja = new JSONArray(info);
			for (int i = 0; i < ja.length(); i++) {
				FriendBlackEntity data = new FriendBlackEntity();
				data.parseJsonData(ja.getJSONObject(i));
				list.add(data);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
