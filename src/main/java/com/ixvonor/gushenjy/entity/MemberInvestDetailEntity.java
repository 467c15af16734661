/*
 * Turns a JSON array of investment-profile rows into MemberInvestDetailEntity objects, one per
 * element, through parse and parseJsonData. Eight string keys fill the eight fields. The class has
 * only getters, so the values stay as parsed.
 */
package com.ixvonor.gushenjy.entity;

import java.io.Serializable;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A user's investment profile.
 */
public class MemberInvestDetailEntity implements Serializable {

	private String actual;
	private String sim;
	private String style;
	private String money;
	private String nianhua;
	private String type;
	private String idea;
	private String strategy;

	public String getActual() {
		return actual;
	}

	public String getSim() {
		return sim;
	}

	public String getStyle() {
		return style;
	}

	public String getMoney() {
		return money;
	}

	public String getNianhua() {
		return nianhua;
	}

	public String getType() {
		return type;
	}

	public String getIdea() {
		return idea;
	}

	public String getStrategy() {
		return strategy;
	}

	/** Reads the row's keys with getString; a missing key fails the row. */
	public void parseJsonData(JSONObject jo) throws JSONException {
		// Keys are read in field order. A missing key stops the method with the earlier fields
		// already set, and parse then drops that row and every row after it.
		actual = jo.getString("actual");
		sim = jo.getString("sim");
		style = jo.getString("style");
		money = jo.getString("money");
		nianhua = jo.getString("nianhua");
		type = jo.getString("type");
		idea = jo.getString("idea");
		strategy = jo.getString("strategy");
	}

	/** The rows of a JSON array; on bad JSON, the rows read so far. */
	public static ArrayList<MemberInvestDetailEntity> parse(String info) {
		ArrayList<MemberInvestDetailEntity> list = new ArrayList<MemberInvestDetailEntity>();
		try {
			JSONArray ja = new JSONArray(info);
			for (int i = 0; i < ja.length(); i++) {
				// Each row gets a new entity, so no values carry over from one row to the next.
				MemberInvestDetailEntity data = new MemberInvestDetailEntity();
				data.parseJsonData(ja.getJSONObject(i));
				list.add(data);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
