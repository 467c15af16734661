package com.ixvonor.gushenjy.entity;

import java.io.Serializable;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A footprint: who visited whom and when.
 */
public class FriendListEntity implements Serializable {

	private String host_id;
	private String host_name;
	private String nianhua;
	private String role;
	private String uid;
	private String usericon;
	private String visited_time;
	private String visitor_id;
	private String visitor_name;

	public String getHost_id() {
		return host_id;
	}

	public String getHost_name() {
		return host_name;
	}

	public String getNianhua() {
		return nianhua;
	}

	public String getRole() {
		return role;
	}

	public String getUid() {
		return uid;
	}

	public String getUsericon() {
		return usericon;
	}

	public String getVisited_time() {
		return visited_time;
	}

	public String getVisitor_id() {
		return visitor_id;
	}

	public String getVisitor_name() {
		return visitor_name;
	}

	/** Reads the row's keys with getString; a missing key fails the row, except visitor_name, which
	 * stays null when absent (the footprint rows then show host_name). */
	public void parseJsonData(JSONObject jo) throws JSONException {
		host_id = jo.getString("host_id");
		host_name = jo.getString("host_name");
		nianhua = jo.getString("nianhua");
		role = jo.getString("role");
		uid = jo.getString("uid");
		usericon = jo.getString("usericon");
		visited_time = jo.getString("visited_time");
		visitor_id = jo.getString("visitor_id");
		visitor_name = jo.has("visitor_name") ? jo.getString("visitor_name") : null;
	}

	/** The rows of a JSON array; on bad JSON, the rows read so far. */
	public static ArrayList<FriendListEntity> parse(String info) {
		ArrayList<FriendListEntity> list = new ArrayList<FriendListEntity>();
		try {
			JSONArray ja = new JSONArray(info);
			for (int i = 0; i < ja.length(); i++) {
				FriendListEntity data = new FriendListEntity();
				data.parseJsonData(ja.getJSONObject(i));
				list.add(data);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
