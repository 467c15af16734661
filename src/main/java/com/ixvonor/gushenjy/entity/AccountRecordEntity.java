package com.ixvonor.gushenjy.entity;

import java.io.Serializable;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A securities account of a user in real-account competitions.
 */
public class AccountRecordEntity implements Serializable {

	private String account_code;
	private String broker_name;
	private String max_date;
	private String min_date;
	private String status;

	public String getAccount_code() {
		return account_code;
	}

	public String getBroker_name() {
		return broker_name;
	}

	public String getMax_date() {
		return max_date;
	}

	public String getMin_date() {
		return min_date;
	}

	public String getStatus() {
		return status;
	}

	/** Reads the row's keys with getString; a missing key fails the row. */
	public void parseJsonData(JSONObject jo) throws JSONException {
		account_code = jo.getString("account_code");
		broker_name = jo.getString("broker_name");
		max_date = jo.getString("max_date");
		min_date = jo.getString("min_date");
		status = jo.getString("status");
	}

	/** The rows of a JSON array; on bad JSON, the rows read so far. */
	public static ArrayList<AccountRecordEntity> parse(String info) {
		ArrayList<AccountRecordEntity> list = new ArrayList<AccountRecordEntity>();
		try {
			JSONArray ja = new JSONArray(info);
			for (int i = 0; i < ja.length(); i++) {
				AccountRecordEntity data = new AccountRecordEntity();
				data.parseJsonData(ja.getJSONObject(i));
				list.add(data);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
