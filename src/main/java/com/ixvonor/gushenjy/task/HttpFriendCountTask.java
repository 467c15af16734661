/*
 * Reads count as a string from the data object. It stays null with no answer, and when data lacks
 * count the envelope falls back to errormsg.
 */
package com.ixvonor.gushenjy.task;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parsed result of the count of pending friend requests, data{count}.
 */
public class HttpFriendCountTask extends HttpEnvelopeTask
{

	private String count;

	public HttpFriendCountTask(Handler mHandler, int httpCmd) {
		super(mHandler, httpCmd);
	}

	public String getCount() {
		return count;
	}

	@Override
	protected void parseData(String data) throws JSONException
	{
		count = new JSONObject(data).getString("count");
	}
}
