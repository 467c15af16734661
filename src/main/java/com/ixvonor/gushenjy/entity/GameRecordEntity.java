/*
 * Turns a JSON array of competition-record rows into GameRecordEntity objects, one per element,
 * through parse and parseJsonData. Eleven string keys fill all eleven fields. The class has no
 * setters, so the values are fixed once parsed. Counts, ranks and ratios stay as the strings that
 * were sent.
 */
package com.ixvonor.gushenjy.entity;

import java.io.Serializable;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A real-account competition record of a user.
 */
public class GameRecordEntity implements Serializable {

	private String begin_date;
	private String end_date;
	private String broker_id;
	private String broker_name;
	private String broker_name2;
	private String count_player;
	/**
	 * rank and count_player are Strings, so comparing them directly uses text order, where "10"
	 * sorts before "9". Convert them to numbers first.
	 */
	private String rank;
	private String rank_site;
	/**
	 * ratio is also kept as text, so any arithmetic or formatting needs a parse first, and that
	 * parse can fail on non-numeric input.
	 */
	private String ratio;
	private String stage;
	private String type;

	public String getBegin_date() {
		return begin_date;
	}

	public String getEnd_date() {
		return end_date;
	}

	public String getBroker_id() {
		return broker_id;
	}

	public String getBroker_name() {
		return broker_name;
	}

	public String getBroker_name2() {
		return broker_name2;
	}

	public String getCount_player() {
		return count_player;
	}

	public String getRank() {
		return rank;
	}

	public String getRank_site() {
		return rank_site;
	}

	public String getRatio() {
		return ratio;
	}

	public String getStage() {
		return stage;
	}

	public String getType() {
		return type;
	}

	/** Reads the row's keys with getString; a missing key fails the row. */
	public void parseJsonData(JSONObject jo) throws JSONException {
		begin_date = jo.getString("begin_date");
		end_date = jo.getString("end_date");
		broker_id = jo.getString("broker_id");
		broker_name = jo.getString("broker_name");
		broker_name2 = jo.getString("broker_name2");
		count_player = jo.getString("count_player");
		rank = jo.getString("rank");
		rank_site = jo.getString("rank_site");
		ratio = jo.getString("ratio");
		stage = jo.getString("stage");
		type = jo.getString("type");
	}

	/** The rows of a JSON array; on bad JSON, the rows read so far. */
	public static ArrayList<GameRecordEntity> parse(String info) {
		ArrayList<GameRecordEntity> list = new ArrayList<GameRecordEntity>();
		try {
			JSONArray ja = new JSONArray(info);
			for (int i = 0; i < ja.length(); i++) {
				GameRecordEntity data = new GameRecordEntity();
				data.parseJsonData(ja.getJSONObject(i));
				// The entity is added only after every key was read. A row missing, say,
				// broker_name2 is left out and also ends the loop.
				list.add(data);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
