/*
 * Parses a JSON reply string into MemberFriendDetailEntity objects, recording the reply's code and
 * either its data text or errormsg. The constructor passes the Handler and command to
 * HttpPubliData. Values become available through the getters after responDataParse runs.
 */
package com.ixvonor.gushenjy.task;

import android.os.Handler;

import com.ixvonor.gushenjy.entity.MemberFriendDetailEntity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpMemberFriendDetailTask extends HttpPubliData
{

	private ArrayList<MemberFriendDetailEntity> memberFriendDetailEntities = new ArrayList<MemberFriendDetailEntity>();
	private String code;
	private String data;
	private String errormsg;

	public HttpMemberFriendDetailTask(Handler mHandler, int httpCmd) {
		super(mHandler, httpCmd);
	}

	public ArrayList<MemberFriendDetailEntity> getBasicDetailEntity() {
		return memberFriendDetailEntities;
	}

	/**
	 * Swaps in the given list as a whole. A later successful responDataParse overwrites it again.
	 */
	public void setBasicDetailEntity(ArrayList<MemberFriendDetailEntity> memberEduDetailEntities) {
		this.memberFriendDetailEntities = memberEduDetailEntities;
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

		// Fields are assigned in order: code, then data, then the list. A failure partway leaves
		// the earlier ones set, e.g. a reply without "data" still sets code.
		try {
			JSONObject responseJb = new JSONObject(result);

			this.code = responseJb.getString("code");

			this.data = responseJb.getString("data");
					
			memberFriendDetailEntities = MemberFriendDetailEntity.parse(data);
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
