/*
 * Parses a JSON reply into LiveListByLiveRoomIdEntity objects and records the reply's code along
 * with its data text, or its errormsg when the data path fails. The constructor passes the Handler
 * and command to HttpPubliData. The getters hold reply values only after responDataParse has run.
 */
package com.ixvonor.gushenjy.task;

import android.os.Handler;

import com.ixvonor.gushenjy.entity.LiveListByLiveRoomIdEntity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpLiveListByLiveRoomIdTask extends HttpPubliData
{

	private ArrayList<LiveListByLiveRoomIdEntity> dataList = new ArrayList<LiveListByLiveRoomIdEntity>();
	private String code;
	private String data;
	private String errormsg;

	public HttpLiveListByLiveRoomIdTask(Handler mHandler, int httpCmd) {
		super(mHandler, httpCmd);
	}

	public ArrayList<LiveListByLiveRoomIdEntity> getDataList() {
		return dataList;
	}

	public void setDataList(ArrayList<LiveListByLiveRoomIdEntity> dataList) {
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
		// params[1] is cast to String and must hold the JSON reply. A non-String value throws
		// ClassCastException outside both catches.
		String result = (String) params[1];

		try {
			JSONObject responseJb = new JSONObject(result);

			this.code = responseJb.getString("code");

			this.data = responseJb.getString("data");
					
			dataList = LiveListByLiveRoomIdEntity.parse(data);
		} catch (JSONException e) {

			// Any JSONException from the first attempt, including one from the entity parser,
			// brings control here. dataList then keeps its previous contents.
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
