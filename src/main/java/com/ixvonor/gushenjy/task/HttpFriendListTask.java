/*
 * Reads a JSON reply string and turns its "data" part into FriendListEntity objects, also keeping
 * the reply's code and, on failure, its errormsg. The Handler and command go to HttpPubliData
 * through the constructor. The getters reflect the most recent responDataParse call.
 */
package com.ixvonor.gushenjy.task;

import android.os.Handler;

import com.ixvonor.gushenjy.entity.FriendListEntity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpFriendListTask extends HttpPubliData
{

	private ArrayList<FriendListEntity> dataList = new ArrayList<FriendListEntity>();
	private String code;
	private String data;
	private String errormsg;

	public HttpFriendListTask(Handler mHandler, int httpCmd) {
		super(mHandler, httpCmd);
	}

	public ArrayList<FriendListEntity> getDataList() {
		return dataList;
	}

	public void setDataList(ArrayList<FriendListEntity> dataList) {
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

			// "data" is stored as text and then handed to FriendListEntity.parse, so the list and
			// the raw data string come from the same value.
			this.data = responseJb.getString("data");

			dataList = FriendListEntity.parse(data);
		} catch (JSONException e) {

			// Any JSONException above lands here and the reply is parsed afresh. Fields a run does
			// not reach, such as dataList here or errormsg on success, keep their earlier values.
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
