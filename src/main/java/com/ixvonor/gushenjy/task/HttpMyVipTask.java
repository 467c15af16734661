/*
 * Converts a JSON reply string into MyVipEntity objects and keeps the reply's code, together with
 * its data text or its errormsg. The constructor hands the Handler and command to HttpPubliData.
 * The getters return reply values once responDataParse has run.
 */
package com.ixvonor.gushenjy.task;

import android.os.Handler;

import com.ixvonor.gushenjy.entity.MyVipEntity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpMyVipTask extends HttpPubliData
{

	private ArrayList<MyVipEntity> myVipList = new ArrayList<MyVipEntity>();
	private String code;
	private String data;
	private String errormsg;

	public HttpMyVipTask(Handler mHandler, int httpCmd) {
		super(mHandler, httpCmd);
	}

	public ArrayList<MyVipEntity> getMyVipList() {
		return myVipList;
	}

	public void setMyVipList(ArrayList<MyVipEntity> myVipList) {
		this.myVipList = myVipList;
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
		// The JSON reply is expected at params[1] as a String. A value of another type throws
		// ClassCastException before any field changes.
		String result = (String) params[1];

		try {
			JSONObject responseJb = new JSONObject(result);

			this.code = responseJb.getString("code");

			this.data = responseJb.getString("data");
					
			myVipList = MyVipEntity.parse(data);
		} catch (JSONException e) {

			try {
				JSONObject responseJb = new JSONObject(result);

				this.code = responseJb.getString("code");

				this.errormsg = responseJb.getString("errormsg");
			} catch (JSONException e1) {

				// Printed when the reply is not JSON or lacks "code" or "errormsg". Any field
				// assigned earlier in this call keeps its new value.
				e1.printStackTrace();
			}
		}
	}
}
