/*
 * Parses a JSON reply into a code, the data text and a list of TheSunEntity items stored in
 * albumList. When reading fails, it falls back to code and errormsg; the results are read through
 * the getters after responDataParse.
 */
package com.ixvonor.gushenjy.task;

import android.os.Handler;

import com.ixvonor.gushenjy.entity.TheSunEntity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpTheSunTask extends HttpPubliData
{
	/**
	 * Starts empty so callers get a list even if no reply has parsed.
	 */
	private ArrayList<TheSunEntity> albumList = new ArrayList<TheSunEntity>();
	private String code;
	private String data;
	private String errormsg;
	
	public ArrayList<TheSunEntity> getAlbumList() {
		return albumList;
	}

	public void setAlbumList(ArrayList<TheSunEntity> albumList) {
		this.albumList = albumList;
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

	public HttpTheSunTask(Handler handler, int httpCmd)
	{
		super(handler, httpCmd);
	}

	@Override
	public void responDataParse(Object... param)
	{
		// The base call parses the reply again and passes it to the empty default parse hook,
		// which sets nothing here.
		super.responDataParse(param);
		String info = (String) param[1];
		try {
			JSONObject jsonObject = new JSONObject(info);
			this.code = jsonObject.getString("code");
			this.data = jsonObject.getString("data");
			// Runs last, so code and data are already updated even when this parse throws.
			this.albumList = TheSunEntity.parse(this.data);
		} catch (JSONException e) {
			// If the reply is not JSON at all, this fails too and the fields keep their earlier
			// values.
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
