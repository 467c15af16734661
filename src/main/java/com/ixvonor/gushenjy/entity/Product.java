package com.ixvonor.gushenjy.entity;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * The product of a shopping-bag line, kept as the JSON text it came in.
 */
public class Product implements Serializable {

	private String json;

	public void parseJsonData(JSONObject jo) {
		json = jo.toString();
	}
}
