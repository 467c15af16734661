package com.ixvonor.gushenjy.entity;

import java.io.Serializable;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A friend request.
 */
public class NewFriendListEntity implements Serializable {

	private String fid;
	private String friend_name;
	private String role;
	private String status;
	private String usericon;

	public String getFid() {
		return fid;
	}

	public String getFriend_name() {
		return friend_name;
	}

	public String getRole() {
		return role;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getUsericon() {
		return usericon;
	}

	/** Reads the row's keys with getString; a missing key fails the row. */
	public void parseJsonData(JSONObject jo) throws JSONException {
		fid = jo.getString("fid");
		friend_name = jo.getString("friend_name");
		role = jo.getString("role");
		status = jo.getString("status");
		usericon = jo.getString("usericon");
	}

	/** The rows of a JSON array; on bad JSON, the rows read so far. */
	public static ArrayList<NewFriendListEntity> parse(String info) {
		ArrayList<NewFriendListEntity> list = new ArrayList<NewFriendListEntity>();
		try {
			JSONArray ja = new JSONArray(info);
			for (int i = 0; i < ja.length(); i++) {
				NewFriendListEntity data = new NewFriendListEntity();
				data.parseJsonData(ja.getJSONObject(i));
				list.add(data);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
