package com.ixvonor.gushenjy.entity;

import java.io.Serializable;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The end of a user's VIP membership.
 */
public class MyVipEntity implements Serializable {

	private String end_time;

	public String getEnd_time() {
		return end_time;
	}

	/** Reads the row's keys with getString; a missing key fails the row. */
	public void parseJsonData(JSONObject jo) throws JSONException {
		end_time = jo.getString("end_time");
	}

	/** The rows of a JSON array; on bad JSON, the rows read so far. */
	public static ArrayList<MyVipEntity> parse(String info) {
		ArrayList<MyVipEntity> list = new ArrayList<MyVipEntity>();
		try {
			JSONArray ja = new JSONArray(info);
			for (int i = 0; i < ja.length(); i++) {
				MyVipEntity data = new MyVipEntity();
				data.parseJsonData(ja.getJSONObject(i));
				list.add(data);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
