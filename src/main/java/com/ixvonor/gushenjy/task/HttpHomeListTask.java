/*
 * Parses a JSON reply string into HomeListEntity objects, storing the reply's code with either the
 * data text or errormsg. The Handler and command are passed to HttpPubliData when the task is
 * built. The values are read through the getters after responDataParse.
 */
package com.ixvonor.gushenjy.task;

import android.os.Handler;

import com.ixvonor.gushenjy.entity.HomeListEntity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpHomeListTask extends HttpPubliData
{

	/**
	 * Empty until replaced, so getHomeList never hands out null unless setHomeList is given null.
	 */
	private ArrayList<HomeListEntity> homeList = new ArrayList<HomeListEntity>();
	private String code;
	private String data;
	private String errormsg;

	public HttpHomeListTask(Handler mHandler, int httpCmd) {
		super(mHandler, httpCmd);
	}

	public ArrayList<HomeListEntity> getHomeList() {
		return homeList;
	}

	public void setHomeList(ArrayList<HomeListEntity> homeList) {
		this.homeList = homeList;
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
					
			homeList = HomeListEntity.parse(data);
		} catch (JSONException e) {

			try {
				JSONObject responseJb = new JSONObject(result);

				// code is read again because the first attempt may have failed before reaching it.
				// When the text is not JSON at all, this read throws too and nothing changes.
				this.code = responseJb.getString("code");

				this.errormsg = responseJb.getString("errormsg");
			} catch (JSONException e1) {

				e1.printStackTrace();
			}
		}
	}
}
