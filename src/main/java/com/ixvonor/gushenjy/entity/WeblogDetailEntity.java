package com.ixvonor.gushenjy.entity;

import java.io.Serializable;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A journal entry in full.
 */
public class WeblogDetailEntity implements Serializable {

	private String title;
	private String text;
	private String create_time;

	public String getTitle() {
		return title;
	}

	public String getText() {
		return text;
	}

	public String getCreate_time() {
		return create_time;
	}

	/** Reads the row's keys with getString; a missing key fails the row. */
	public void parseJsonData(JSONObject jo) throws JSONException {
		title = jo.getString("title");
		text = jo.getString("text");
		create_time = jo.getString("create_time");
	}

	/** The rows of a JSON array; on bad JSON, the rows read so far. */
	public static ArrayList<WeblogDetailEntity> parse(String info) {
		ArrayList<WeblogDetailEntity> list = new ArrayList<WeblogDetailEntity>();
		try {
			JSONArray ja = new JSONArray(info);
			for (int i = 0; i < ja.length(); i++) {
				WeblogDetailEntity data = new WeblogDetailEntity();
				data.parseJsonData(ja.getJSONObject(i));
				list.add(data);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
