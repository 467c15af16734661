/*
 * Turns a JSON array of profile rows into MemberBasicDetailEntity objects through parse, which
 * calls parseJsonData on each element. Thirteen string keys fill the thirteen fields. The class
 * has only getters, so values are fixed after parsing. Birth date and residence each arrive as
 * three separate strings, and nothing here joins or checks them.
 */
package com.ixvonor.gushenjy.entity;

import java.io.Serializable;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A user's basic profile.
 */
public class MemberBasicDetailEntity implements Serializable {

	private String user_id;
	private String role;
	private String username;
	private String gender;
	private String mobile;
	private String QQ;
	private String email;
	/**
	 * Year, month and day are separate strings. Read all three and join them to show a full date.
	 */
	private String birthyear;
	private String birthmonth;
	private String birthday;
	private String resideprovince;
	private String residecity;
	private String residedist;

	public String getUser_id() {
		return user_id;
	}

	public String getRole() {
		return role;
	}

	public String getUsername() {
		return username;
	}

	public String getGender() {
		return gender;
	}

	public String getMobile() {
		return mobile;
	}

	public String getQQ() {
		return QQ;
	}

	public String getEmail() {
		return email;
	}

	public String getBirthyear() {
		return birthyear;
	}

	public String getBirthmonth() {
		return birthmonth;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getResideprovince() {
		return resideprovince;
	}

	public String getResidecity() {
		return residecity;
	}

	public String getResidedist() {
		return residedist;
	}

	/** Reads the row's keys with getString; a missing key fails the row. */
	public void parseJsonData(JSONObject jo) throws JSONException {
		user_id = jo.getString("user_id");
		role = jo.getString("role");
		username = jo.getString("username");
		gender = jo.getString("gender");
		mobile = jo.getString("mobile");
		// The JSON key is the upper-case "QQ", matching the field name, so a lower-case key would
		// not be found.
		QQ = jo.getString("QQ");
		email = jo.getString("email");
		birthyear = jo.getString("birthyear");
		birthmonth = jo.getString("birthmonth");
		birthday = jo.getString("birthday");
		resideprovince = jo.getString("resideprovince");
		residecity = jo.getString("residecity");
		residedist = jo.getString("residedist");
	}

	/** The rows of a JSON array; on bad JSON, the rows read so far. */
	public static ArrayList<MemberBasicDetailEntity> parse(String info) {
		ArrayList<MemberBasicDetailEntity> list = new ArrayList<MemberBasicDetailEntity>();
		try {
			JSONArray ja = new JSONArray(info);
			for (int i = 0; i < ja.length(); i++) {
				MemberBasicDetailEntity data = new MemberBasicDetailEntity();
				data.parseJsonData(ja.getJSONObject(i));
				// An empty result means either the array was empty or its first row failed. A
				// caller taking element 0 should check the size first.
				list.add(data);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
