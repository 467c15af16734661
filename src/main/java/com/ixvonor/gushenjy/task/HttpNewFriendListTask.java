/*
 * Turns a JSON reply into a result code plus a list of NewFriendListEntity items, or into a code
 * plus error message when the list part cannot be read. Callers read the outcome through the
 * getters, which only reflect a reply after responDataParse has run.
 */
package com.ixvonor.gushenjy.task;

import android.os.Handler;

import com.ixvonor.gushenjy.entity.NewFriendListEntity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpNewFriendListTask extends HttpPubliData
{
	/**
	 * Starts as an empty list, so getDataList returns a list even before any reply arrives.
	 */
	private ArrayList<NewFriendListEntity> dataList = new ArrayList<NewFriendListEntity>();
	private String code;
	private String data;
	private String errormsg;
	
	public ArrayList<NewFriendListEntity> getDataList() {
		return dataList;
	}

	public void setDataList(ArrayList<NewFriendListEntity> dataList) {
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

	public HttpNewFriendListTask(Handler handler, int httpCmd)
	{
		super(handler, httpCmd);
	}

	@Override
	public void responDataParse(Object... param)
	{
		// The base class parses the same text first, but this class keeps its empty parse hook, so
		// only the code below sets fields.
		super.responDataParse(param);
		String info = (String) param[1];
		try {
			JSONObject jsonObject = new JSONObject(info);
			this.code = jsonObject.getString("code");
			this.data = jsonObject.getString("data");
			this.dataList = NewFriendListEntity.parse(this.data);
		} catch (JSONException e) {
			// Reached when data is missing or its entity parse throws: for
			// {"code":"1","errormsg":"x"}, code becomes 1, errormsg x, and the list keeps its
			// earlier value.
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
