package com.ixvonor.gushenjy.entity;

import java.io.Serializable;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A journal entry in a list.
 */
public class WeblogListEntity implements Serializable {

	private String blog_id;
	private String title;
	private String create_time;

	public String getBlog_id() {
		return blog_id;
	}

	public String getTitle() {
		return title;
	}

	public String getCreate_time() {
		return create_time;
	}

	/** Reads the row's keys with getString; a missing key fails the row. */
	public void parseJsonData(JSONObject jo) throws JSONException {
		blog_id = jo.getString("blog_id");
		title = jo.getString("title");
		create_time = jo.getString("create_time");
	}

	/** The rows of a JSON array; on bad JSON, the rows read so far. */
	public static ArrayList<WeblogListEntity> parse(String info) {
		ArrayList<WeblogListEntity> list = new ArrayList<WeblogListEntity>();
		try {
			JSONArray ja = new JSONArray(info);
			for (int i = 0; i < ja.length(); i++) {
				WeblogListEntity data = new WeblogListEntity();
				data.parseJsonData(ja.getJSONObject(i));
				list.add(data);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
