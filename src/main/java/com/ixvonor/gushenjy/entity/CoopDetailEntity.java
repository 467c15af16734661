package com.ixvonor.gushenjy.entity;

import java.io.Serializable;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A cooperation offer in detail.
 */
public class CoopDetailEntity implements Serializable {

	private String coop_id;
	private String type;
	private String subject;
	private String content;
	private String create_time;

	public String getCoop_id() {
		return coop_id;
	}

	public String getType() {
		return type;
	}

	public String getSubject() {
		return subject;
	}

	public String getContent() {
		return content;
	}

	public String getCreate_time() {
		return create_time;
	}

	/** Reads the row's keys with getString; a missing key fails the row. */
	public void parseJsonData(JSONObject jo) throws JSONException {
		coop_id = jo.getString("coop_id");
		type = jo.getString("type");
		subject = jo.getString("subject");
		content = jo.getString("content");
		create_time = jo.getString("create_time");
	}

	/** The rows of a JSON array; on bad JSON, the rows read so far. */
	public static ArrayList<CoopDetailEntity> parse(String info) {
		ArrayList<CoopDetailEntity> list = new ArrayList<CoopDetailEntity>();
		try {
			JSONArray ja = new JSONArray(info);
			for (int i = 0; i < ja.length(); i++) {
				CoopDetailEntity data = new CoopDetailEntity();
				data.parseJsonData(ja.getJSONObject(i));
				list.add(data);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
