package com.ixvonor.gushenjy.task;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parsed result of a write call. Opening a live room also gives groupid and live_id in the data object.
 */
public class HttpUpdateInvestmentTask extends HttpEnvelopeTask
{

	private String groupid;
	private String live_id;

	public HttpUpdateInvestmentTask(Handler mHandler, int httpCmd) {
		super(mHandler, httpCmd);
	}

	public String getGroupid() {
		return groupid;
	}

	public String getLive_id() {
		return live_id;
	}

	@Override
	protected void parseData(String data) throws JSONException
	{
		if (data.startsWith("{")) {
			JSONObject detail = new JSONObject(data);
			groupid = detail.optString("groupid", null);
			live_id = detail.optString("live_id", null);
		}
	}
}
