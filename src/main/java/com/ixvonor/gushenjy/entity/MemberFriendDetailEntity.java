package com.ixvonor.gushenjy.entity;

import java.io.Serializable;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A user's dating profile.
 */
public class MemberFriendDetailEntity implements Serializable {

	private String show_word;
	private String place;
	private String personality;
	private String interest;

	public String getShow_word() {
		return show_word;
	}

	public String getPlace() {
		return place;
	}

	public String getPersonality() {
		return personality;
	}

	public String getInterest() {
		return interest;
	}

	/** Reads the row's keys with getString; a missing key fails the row. */
	public void parseJsonData(JSONObject jo) throws JSONException {
		show_word = jo.getString("show_word");
		place = jo.getString("place");
		personality = jo.getString("personality");
		interest = jo.getString("interest");
	}

	/** The rows of a JSON array; on bad JSON, the rows read so far. */
	public static ArrayList<MemberFriendDetailEntity> parse(String info) {
		ArrayList<MemberFriendDetailEntity> list = new ArrayList<MemberFriendDetailEntity>();
		try {
			JSONArray ja = new JSONArray(info);
			for (int i = 0; i < ja.length(); i++) {
				MemberFriendDetailEntity data = new MemberFriendDetailEntity();
				data.parseJsonData(ja.getJSONObject(i));
				list.add(data);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
