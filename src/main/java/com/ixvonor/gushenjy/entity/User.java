/*
 * Holds one user's account values read from a single JSON object. There is no static parse, so a
 * caller creates a User and calls parseJsonData on it. Nine string keys fill the nine fields. pwd,
 * usericon, groupid and live_id have setters, so they can change after parsing, while userid, uid,
 * role, username and vip_finish_time keep their parsed values.
 */
package com.ixvonor.gushenjy.entity;

import java.io.Serializable;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logged-in user, kept by FileManagement in the preferences.
 */
public class User implements Serializable {

	private String userid;
	private String uid;
	private String role;
	private String username;
	private String vip_finish_time;
	private String pwd;
	private String usericon;
	private String groupid;
	private String live_id;

	public String getUserid() {
		return userid;
	}

	public String getUid() {
		return uid;
	}

	public String getRole() {
		return role;
	}

	public String getUsername() {
		return username;
	}

	public String getVip_finish_time() {
		return vip_finish_time;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getUsericon() {
		return usericon;
	}

	public void setUsericon(String usericon) {
		this.usericon = usericon;
	}

	public String getGroupid() {
		return groupid;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public String getLive_id() {
		return live_id;
	}

	public void setLive_id(String live_id) {
		this.live_id = live_id;
	}

	/** Reads the row's keys with getString; a missing key fails the row. */
	public void parseJsonData(JSONObject jo) throws JSONException {
		// userid and uid come from two different keys and are stored separately. A missing key
		// throws at that point and leaves the fields after it unchanged.
		userid = jo.getString("userid");
		uid = jo.getString("uid");
		role = jo.getString("role");
		username = jo.getString("username");
		vip_finish_time = jo.getString("vip_finish_time");
		pwd = jo.getString("pwd");
		usericon = jo.getString("usericon");
		groupid = jo.getString("groupid");
		live_id = jo.getString("live_id");
	}
}
