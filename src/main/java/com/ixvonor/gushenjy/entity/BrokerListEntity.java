/*
 * Turns a JSON array of broker rows into BrokerListEntity objects, one per element, through parse
 * and parseJsonData. Twelve string keys fill the matching fields. Two fields, sortLetters and
 * flag, have no JSON key and stay at their defaults (null and false) after parsing. The client
 * must set sortLetters itself before the list is sorted with HomePinyinComparator.
 */
package com.ixvonor.gushenjy.entity;

import java.io.Serializable;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A securities broker.
 */
public class BrokerListEntity implements Serializable {

	private String broker_id;
	private String name;
	private String full_name;
	private String intro;
	private String logo;
	private String city;
	private String phone_number;
	private String first_letter;
	private String date;
	private String official_site;
	private String level;
	private String ipo;
	/**
	 * HomePinyinComparator sorts on this field, not on first_letter. parseJsonData never sets it,
	 * so it stays null until setSortLetters runs.
	 */
	private String sortLetters;
	/**
	 * A client-side boolean with no JSON key. A new or parsed entity starts with false.
	 */
	private boolean flag;

	public String getBroker_id() {
		return broker_id;
	}

	public void setBroker_id(String broker_id) {
		this.broker_id = broker_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFull_name() {
		return full_name;
	}

	public void setFull_name(String full_name) {
		this.full_name = full_name;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getPhone_number() {
		return phone_number;
	}

	public void setPhone_number(String phone_number) {
		this.phone_number = phone_number;
	}

	public String getFirst_letter() {
		return first_letter;
	}

	public void setFirst_letter(String first_letter) {
		this.first_letter = first_letter;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getOfficial_site() {
		return official_site;
	}

	public void setOfficial_site(String official_site) {
		this.official_site = official_site;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getIpo() {
		return ipo;
	}

	public void setIpo(String ipo) {
		this.ipo = ipo;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	/** Reads the row's keys with getString; a missing key fails the row. */
	public void parseJsonData(JSONObject jo) throws JSONException {
		// Keys are read in this order, so if a later key such as ipo is missing, the earlier
		// fields are already set when the exception leaves.
		broker_id = jo.getString("broker_id");
		name = jo.getString("name");
		full_name = jo.getString("full_name");
		intro = jo.getString("intro");
		logo = jo.getString("logo");
		city = jo.getString("city");
		phone_number = jo.getString("phone_number");
		first_letter = jo.getString("first_letter");
		date = jo.getString("date");
		official_site = jo.getString("official_site");
		level = jo.getString("level");
		ipo = jo.getString("ipo");
	}

	/** The rows of a JSON array; on bad JSON, the rows read so far. */
	public static ArrayList<BrokerListEntity> parse(String info) {
		ArrayList<BrokerListEntity> list = new ArrayList<BrokerListEntity>();
		try {
			JSONArray ja = new JSONArray(info);
			for (int i = 0; i < ja.length(); i++) {
				BrokerListEntity data = new BrokerListEntity();
				data.parseJsonData(ja.getJSONObject(i));
				// The entity is added only after parseJsonData returns, so a row that throws is
				// left out and the loop ends there. For three rows where the second lacks "city",
				// the list holds only the first.
				list.add(data);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
