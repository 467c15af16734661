/*
 * Parses a JSON reply into a code and a list of PublishCoopEntity items, falling back to a code
 * and error message when that fails. The fields are filled in place by responDataParse and read
 * later through the getters.
 */
package com.ixvonor.gushenjy.task;

import android.os.Handler;

import com.ixvonor.gushenjy.entity.PublishCoopEntity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpPublishCoopTask extends HttpPubliData
{
	/**
	 * Initialised empty so the getter has a list to return before, or without, a successful reply.
	 */
	private ArrayList<PublishCoopEntity> publishCoopList = new ArrayList<PublishCoopEntity>();
	private String code;
	private String data;
	private String errormsg;
	
	public ArrayList<PublishCoopEntity> getPublishCoopList() {
		return publishCoopList;
	}

	public void setPublishCoopList(ArrayList<PublishCoopEntity> publishCoopList) {
		this.publishCoopList = publishCoopList;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
	
	public String getErrormsg() {
		return errormsg;
	}

	public void setErrormsg(String errormsg) {
		this.errormsg = errormsg;
	}

	public HttpPublishCoopTask(Handler handler, int httpCmd)
	{
		super(handler, httpCmd);
	}

	@Override
	public void responDataParse(Object... param)
	{
		super.responDataParse(param);
		// param[1] must be the reply String; the base call has already cast it, so a wrong type
		// fails before any field here changes.
		String info = (String) param[1];
		try {
			JSONObject jsonObject = new JSONObject(info);
			// Code is stored before data is read, so a reply lacking data still leaves a code set
			// before the fallback reads it again.
			this.code = jsonObject.getString("code");
			this.data = jsonObject.getString("data");
			this.publishCoopList = PublishCoopEntity.parse(this.data);
		} catch (JSONException e) {
			// If info is not JSON, or lacks code, this parse also fails: the stack trace is
			// printed and fields not yet assigned keep their earlier values.
			try {
				JSONObject jsonObject = new JSONObject(info);
				this.code = jsonObject.getString("code");
				this.errormsg = jsonObject.getString("errormsg");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
	}
}
