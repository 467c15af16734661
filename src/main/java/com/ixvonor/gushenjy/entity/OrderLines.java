package com.ixvonor.gushenjy.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A line of an order, kept as the JSON text it came in.
 */
public class OrderLines implements Serializable {

	private String json;

	public static ArrayList<OrderLines> parse(String info) {
		ArrayList<OrderLines> list = new ArrayList<OrderLines>();
		try {
			JSONArray ja = new JSONArray(info);
			for (int i = 0; i < ja.length(); i++) {
				OrderLines line = new OrderLines();
				line.json = ja.getJSONObject(i).toString();
				list.add(line);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
