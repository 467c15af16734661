package com.ixvonor.gushenjy.task;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A task that reads the answer's envelope: "code" and "data" on success, handed to parseData;
 * "code" and "errormsg" when data is absent or can't be read. With no answer all stay null.
 */
public abstract class HttpEnvelopeTask extends HttpPubliData
{
	private String code;
	private String data;
	private String errormsg;

	public HttpEnvelopeTask(Handler mHandler, int httpCmd) {
		super(mHandler, httpCmd);
	}

	/** Reads the result the task's callers get from data. */
	protected abstract void parseData(String data) throws JSONException;

	public String getCode()
	{
		return code;
	}

	public String getData()
	{
		return data;
	}

	public String getErrormsg()
	{
		return errormsg;
	}

	@Override
	public void responDataParse(Object... params)
	{
		super.responDataParse(params);
		String result = (String) params[1];

		try {
			JSONObject responseJb = new JSONObject(result);

			this.code = responseJb.getString("code");

			this.data = responseJb.getString("data");

			parseData(data);
		} catch (JSONException e) {
			try {
				JSONObject responseJb = new JSONObject(result);

				this.code = responseJb.getString("code");

				this.errormsg = responseJb.getString("errormsg");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
	}
}
