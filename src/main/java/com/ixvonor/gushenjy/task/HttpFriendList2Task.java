/*
 * Parses a JSON reply string into FriendList2Entity objects and records the reply's code, plus its
 * data text on success or its errormsg on failure. Building the task hands the Handler and command
 * to HttpPubliData. responDataParse must run before the getters hold reply values.
 */
package com.ixvonor.gushenjy.task;

import android.os.Handler;

import com.ixvonor.gushenjy.entity.FriendList2Entity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpFriendList2Task extends HttpPubliData
{

	private ArrayList<FriendList2Entity> dataList = new ArrayList<FriendList2Entity>();
	private String code;
	private String data;
	private String errormsg;

	public HttpFriendList2Task(Handler mHandler, int httpCmd) {
		super(mHandler, httpCmd);
	}

	public ArrayList<FriendList2Entity> getDataList() {
		return dataList;
	}

	public void setDataList(ArrayList<FriendList2Entity> dataList) {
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
		// params[1] must be the reply as a String. Any other type makes this cast throw
		// ClassCastException, which neither catch handles.
		String result = (String) params[1];

		try {
			JSONObject responseJb = new JSONObject(result);

			this.code = responseJb.getString("code");

			this.data = responseJb.getString("data");

			dataList = FriendList2Entity.parse(data);
		} catch (JSONException e) {

			try {
				JSONObject responseJb = new JSONObject(result);

				this.code = responseJb.getString("code");

				this.errormsg = responseJb.getString("errormsg");
			} catch (JSONException e1) {

				// Reached when the reply is not JSON or lacks "code" or "errormsg". Any field
				// already assigned keeps its value: with {"code":"5"}, code ends as "5" and
				// errormsg stays unchanged.
				e1.printStackTrace();
			}
		}
	}
}
