/*
 * Parses a JSON reply string into MyFocusListEntity objects and stores the reply's code plus its
 * data text, or its errormsg when the data path throws. The constructor passes the Handler and
 * command to HttpPubliData. The getters return results after responDataParse.
 */
package com.ixvonor.gushenjy.task;

import android.os.Handler;

import com.ixvonor.gushenjy.entity.MyFocusListEntity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpMyFocusListTask extends HttpPubliData
{

	/**
	 * Empty at start, so a caller reading getDataList before any successful parse gets a list with
	 * no items.
	 */
	private ArrayList<MyFocusListEntity> dataList = new ArrayList<MyFocusListEntity>();
	private String code;
	private String data;
	private String errormsg;

	public HttpMyFocusListTask(Handler mHandler, int httpCmd) {
		super(mHandler, httpCmd);
	}

	public ArrayList<MyFocusListEntity> getDataList() {
		return dataList;
	}

	public void setDataList(ArrayList<MyFocusListEntity> dataList) {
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
					
			dataList = MyFocusListEntity.parse(data);
		} catch (JSONException e) {

			// Reached on any JSONException above. code and errormsg are read again from the same
			// reply, and dataList is left as it was.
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
