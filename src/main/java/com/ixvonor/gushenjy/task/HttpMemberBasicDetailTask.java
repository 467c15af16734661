/*
 * Reads a JSON reply and turns its "data" text into MemberBasicDetailEntity objects, keeping the
 * reply's code and, if that path fails, the errormsg field. The constructor gives the Handler and
 * command to HttpPubliData. Callers read the results through the getters once responDataParse has
 * finished.
 */
package com.ixvonor.gushenjy.task;

import android.os.Handler;

import com.ixvonor.gushenjy.entity.MemberBasicDetailEntity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpMemberBasicDetailTask extends HttpPubliData
{

	/**
	 * Begins as an empty list, and is replaced as a whole by a successful parse or by the setter.
	 */
	private ArrayList<MemberBasicDetailEntity> basicDetailEntity = new ArrayList<MemberBasicDetailEntity>();
	private String code;
	private String data;
	private String errormsg;

	public HttpMemberBasicDetailTask(Handler mHandler, int httpCmd) {
		super(mHandler, httpCmd);
	}

	public ArrayList<MemberBasicDetailEntity> getBasicDetailEntity() {
		return basicDetailEntity;
	}

	public void setBasicDetailEntity(ArrayList<MemberBasicDetailEntity> basicDetailEntity) {
		this.basicDetailEntity = basicDetailEntity;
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
					
			// Reached only after "code" and "data" were both read. If this parse throws
			// JSONException, code and data are already set when the catch runs.
			basicDetailEntity = MemberBasicDetailEntity.parse(data);
		} catch (JSONException e) {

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
