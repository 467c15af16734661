/*
 * Turns a JSON array of friend rows into FriendList2Entity objects, one per element, through parse
 * and parseJsonData. Ten string keys fill the matching fields. sortLetters has no key and stays
 * null until the client calls setSortLetters. PinyinComparator orders these entities by that
 * value, so it must be set on each entity before a sort. Every field has a setter, so any value
 * can be replaced after parsing.
 */
package com.ixvonor.gushenjy.entity;

import java.io.Serializable;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A friend in the friend list.
 */
public class FriendList2Entity implements Serializable {

	private String friend_id;
	private String friend_name;
	private String nianhua;
	private String owner_id;
	private String residecity;
	private String residedist;
	private String resideprovince;
	private String role;
	private String status;
	private String usericon;
	/**
	 * PinyinComparator sorts on this field. It is not part of the JSON, so parsed entities start
	 * with null here.
	 */
	private String sortLetters;

	public String getFriend_id() {
		return friend_id;
	}

	public void setFriend_id(String friend_id) {
		this.friend_id = friend_id;
	}

	public String getFriend_name() {
		return friend_name;
	}

	public void setFriend_name(String friend_name) {
		this.friend_name = friend_name;
	}

	public String getNianhua() {
		return nianhua;
	}

	public void setNianhua(String nianhua) {
		this.nianhua = nianhua;
	}

	public String getOwner_id() {
		return owner_id;
	}

	public void setOwner_id(String owner_id) {
		this.owner_id = owner_id;
	}

	public String getResidecity() {
		return residecity;
	}

	public void setResidecity(String residecity) {
		this.residecity = residecity;
	}

	public String getResidedist() {
		return residedist;
	}

	public void setResidedist(String residedist) {
		this.residedist = residedist;
	}

	public String getResideprovince() {
		return resideprovince;
	}

	public void setResideprovince(String resideprovince) {
		this.resideprovince = resideprovince;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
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

	public void setUsericon(String usericon) {
		this.usericon = usericon;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	/** Reads the row's keys with getString; a missing key fails the row. */
	public void parseJsonData(JSONObject jo) throws JSONException {
		// Keys are read in this order, and the first missing one throws. The fields before it are
		// then set, and the rest keep their earlier values.
		friend_id = jo.getString("friend_id");
		friend_name = jo.getString("friend_name");
		nianhua = jo.getString("nianhua");
		owner_id = jo.getString("owner_id");
		residecity = jo.getString("residecity");
		residedist = jo.getString("residedist");
		resideprovince = jo.getString("resideprovince");
		role = jo.getString("role");
		status = jo.getString("status");
		usericon = jo.getString("usericon");
	}

	/** The rows of a JSON array; on bad JSON, the rows read so far. */
	public static ArrayList<FriendList2Entity> parse(String info) {
		ArrayList<FriendList2Entity> list = new ArrayList<FriendList2Entity>();
		try {
			JSONArray ja = new JSONArray(info);
			for (int i = 0; i < ja.length(); i++) {
				FriendList2Entity data = new FriendList2Entity();
				data.parseJsonData(ja.getJSONObject(i));
				// This line is reached only when the row parsed fully, so a failed row never
				// enters the list. For rows A, B, C where B lacks status, the result is [A].
				list.add(data);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
