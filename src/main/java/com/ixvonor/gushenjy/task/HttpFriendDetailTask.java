/*
 * Turns a JSON reply string into a list of FriendDetailEntity objects, and keeps the reply's code
 * together with either its data text or its error message. The constructor passes the Handler and
 * command to HttpPubliData. Callers should run responDataParse before reading the getters.
 */
package com.ixvonor.gushenjy.task;

import android.os.Handler;

import com.ixvonor.gushenjy.entity.FriendDetailEntity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpFriendDetailTask extends HttpPubliData
{

	/**
	 * Starts empty, so getDataList returns a list rather than null until a parse or the setter
	 * replaces it.
	 */
	private ArrayList<FriendDetailEntity> dataList = new ArrayList<FriendDetailEntity>();
	private String code;
	private String data;
	private String errormsg;

	public HttpFriendDetailTask(Handler mHandler, int httpCmd) {
		super(mHandler, httpCmd);
	}

	public ArrayList<FriendDetailEntity> getDataList() {
		return dataList;
	}

	public void setDataList(ArrayList<FriendDetailEntity> dataList) {
		this.dataList = dataList;
	}

	public String getCode()
	{
		return code;
	}
	
	public void setCode(String code)
	{
		this.code = code;
	}
	
	public String getData()
	{
		return data;
	}
	
	public void setData(String data)
	{
		this.data = data;
	}

	public String getErrormsg()
	{
		return errormsg;
	}
	
	public void setErrormsg(String errormsg)
	{
		this.errormsg = errormsg;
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
					
			dataList = FriendDetailEntity.parse(data);
		} catch (JSONException e) {

			// Reached when anything in the try throws JSONException, such as a missing "data" key.
			// The reply is read again for code and errormsg: {"code":"3","errormsg":"e"} sets both
			// and leaves dataList as it was.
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
