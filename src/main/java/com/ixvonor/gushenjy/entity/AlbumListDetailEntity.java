package com.ixvonor.gushenjy.entity;

import java.io.Serializable;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A picture of an album.
 */
public class AlbumListDetailEntity implements Serializable {

	private String picid;
	private String title;
	private String filepath;

	public String getPicid() {
		return picid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFilepath() {
		return filepath;
	}

	/** Reads the row's keys with getString; a missing key fails the row. */
	public void parseJsonData(JSONObject jo) throws JSONException {
		picid = jo.getString("picid");
		title = jo.getString("title");
		filepath = jo.getString("filepath");
	}

	/** The rows of a JSON array; on bad JSON, the rows read so far. */
	public static ArrayList<AlbumListDetailEntity> parse(String info) {
		ArrayList<AlbumListDetailEntity> list = new ArrayList<AlbumListDetailEntity>();
		try {
			JSONArray ja = new JSONArray(info);
			for (int i = 0; i < ja.length(); i++) {
				AlbumListDetailEntity data = new AlbumListDetailEntity();
				data.parseJsonData(ja.getJSONObject(i));
				list.add(data);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
