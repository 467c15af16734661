/*
 * Turns a JSON reply into MemberExperienceDetailEntity objects and stores the reply's code, its
 * data text, or its errormsg when the data path throws. The Handler and command go to
 * HttpPubliData in the constructor. The getters show the results of the most recent
 * responDataParse call.
 */
package com.ixvonor.gushenjy.task;

import android.os.Handler;

import com.ixvonor.gushenjy.entity.MemberExperienceDetailEntity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpMemberExperienceDetailTask extends HttpPubliData
{

	/**
	 * Holds an empty list until a successful parse or setBasicDetailEntity replaces it.
	 */
	private ArrayList<MemberExperienceDetailEntity> mMemberExperienceDetailEntities = new ArrayList<MemberExperienceDetailEntity>();
	private String code;
	private String data;
	private String errormsg;

	public HttpMemberExperienceDetailTask(Handler mHandler, int httpCmd) {
		super(mHandler, httpCmd);
	}

	public ArrayList<MemberExperienceDetailEntity> getBasicDetailEntity() {
		return mMemberExperienceDetailEntities;
	}

	public void setBasicDetailEntity(ArrayList<MemberExperienceDetailEntity> mMemberExperienceDetailEntities) {
		this.mMemberExperienceDetailEntities = mMemberExperienceDetailEntities;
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
					
			// The list is replaced only if the parser returns without a JSONException. Otherwise
			// the old list stays.
			mMemberExperienceDetailEntities = MemberExperienceDetailEntity.parse(data);
		} catch (JSONException e) {

			try {
				JSONObject responseJb = new JSONObject(result);

				this.code = responseJb.getString("code");

				this.errormsg = responseJb.getString("errormsg");
			} catch (JSONException e1) {

				// Reached when even the fallback read fails, for example because the text is not
				// JSON. Only the stack trace is printed, and fields set before the failure keep
				// their new values.
				e1.printStackTrace();
			}
		}
	}
}
