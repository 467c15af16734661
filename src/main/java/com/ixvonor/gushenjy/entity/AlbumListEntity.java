package com.ixvonor.gushenjy.entity;

import java.io.Serializable;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An album of a user.
 */
public class AlbumListEntity implements Serializable {

	private String albumid;
	private String albumname;
	private String coverpic;

	public String getAlbumid() {
		return albumid;
	}

	public String getAlbumname() {
		return albumname;
	}

	public void setAlbumname(String albumname) {
		this.albumname = albumname;
	}

	public String getCoverpic() {
		return coverpic;
	}

	/** Reads the row's keys with getString; a missing key fails the row. */
	public void parseJsonData(JSONObject jo) throws JSONException {
		albumid = jo.getString("albumid");
		albumname = jo.getString("albumname");
		coverpic = jo.getString("coverpic");
	}

	/** The rows of a JSON array; on bad JSON, the rows read so far. */
	public static ArrayList<AlbumListEntity> parse(String info) {
		ArrayList<AlbumListEntity> list = new ArrayList<AlbumListEntity>();
		try {
			JSONArray ja = new JSONArray(info);
			for (int i = 0; i < ja.length(); i++) {
				AlbumListEntity data = new AlbumListEntity();
				data.parseJsonData(ja.getJSONObject(i));
				list.add(data);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
