/*
 * Callback pair: one parses a JSONObject, the other derives a String from one.
 */
package com.ixvonor.gushenjy.callback;

import org.json.JSONObject;

public interface JsonInterface {
	 public void parseJsonData(JSONObject obj);
	 public String pageJsonData(JSONObject obj);

}
