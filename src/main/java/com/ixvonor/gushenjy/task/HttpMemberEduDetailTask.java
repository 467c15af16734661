/*
 * Parses a JSON reply string into MemberEduDetailEntity objects, together with the reply's code
 * and its data text or errormsg. The constructor passes the Handler and command on to
 * HttpPubliData. responDataParse must run before the getters return reply values.
 */
package com.ixvonor.gushenjy.task;

import android.os.Handler;

import com.ixvonor.gushenjy.entity.MemberEduDetailEntity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpMemberEduDetailTask extends HttpPubliData
{

	private ArrayList<MemberEduDetailEntity> memberEduDetailEntities = new ArrayList<MemberEduDetailEntity>();
	private String code;
	private String data;
	private String errormsg;

	public HttpMemberEduDetailTask(Handler mHandler, int httpCmd) {
		super(mHandler, httpCmd);
	}

	/**
	 * Returns the list built by the last successful parse, or the empty starting list if none has
	 * succeeded.
	 */
	public ArrayList<MemberEduDetailEntity> getBasicDetailEntity() {
		return memberEduDetailEntities;
	}

	public void setBasicDetailEntity(ArrayList<MemberEduDetailEntity> memberEduDetailEntities) {
		this.memberEduDetailEntities = memberEduDetailEntities;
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
					
			memberEduDetailEntities = MemberEduDetailEntity.parse(data);
		} catch (JSONException e) {

			// Here the reply is parsed again to pick up code and errormsg. Given {"code":"2"},
			// code becomes "2", the errormsg read throws, and errormsg is left unchanged.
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
