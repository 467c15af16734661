/*
 * Parses a JSON reply whose data field holds one object into a single ShowOrderDetailEntity, or
 * into a code and error message on failure. The data field of this class is never filled by
 * parsing, so getData returns only what setData stored.
 */
package com.ixvonor.gushenjy.task;

import android.os.Handler;

import com.ixvonor.gushenjy.entity.ShowOrderDetailEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpShowOrderDetailTask extends HttpPubliData
{
	/**
	 * Holds one entity, not a list, and starts as a fresh empty instance.
	 */
	private ShowOrderDetailEntity dataList = new ShowOrderDetailEntity();
	private String code;
	private String data;
	private String errormsg;
	
	public ShowOrderDetailEntity getDataList() {
		return dataList;
	}

	public void setDataList(ShowOrderDetailEntity dataList) {
		this.dataList = dataList;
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

	public HttpShowOrderDetailTask(Handler handler, int httpCmd)
	{
		super(handler, httpCmd);
	}

	@Override
	public void responDataParse(Object... param)
	{
		super.responDataParse(param);
		String info = (String) param[1];
		try {
			JSONObject jsonObject = new JSONObject(info);
			this.code = jsonObject.getString("code");
			// The data value is parsed again as an object, so data holding an array or plain text
			// throws and goes to the fallback.
			JSONObject data = new JSONObject(jsonObject.getString("data"));
			this.dataList = ShowOrderDetailEntity.parse(data);
		} catch (JSONException e) {
			// For {"code":"3","errormsg":"m"}, this sets code 3 and errormsg m and leaves the
			// entity unchanged.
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
