package com.ixvonor.gushenjy.task;

import android.os.Handler;

import com.ixvonor.gushenjy.entity.User;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parsed result of a login. Success fills user from the data object; failure fills errormsg instead.
 */
public class HttpUserLoginTask extends HttpEnvelopeTask
{

	private User user;

	public HttpUserLoginTask(Handler mHandler, int httpCmd) {
		super(mHandler, httpCmd);
	}

	public User getUser() {
		return user;
	}

	@Override
	protected void parseData(String data) throws JSONException
	{
		User u = new User();
		u.parseJsonData(new JSONObject(data));
		user = u;
	}
}
