/*
 * Reads a JSON reply and turns its "data" text into MemberInvestDetailEntity objects, keeping the
 * reply's code and, on failure, the errormsg. The constructor forwards the Handler and command to
 * HttpPubliData. responDataParse must be called before the getters carry reply values.
 */
package com.ixvonor.gushenjy.task;

import android.os.Handler;

import com.ixvonor.gushenjy.entity.MemberInvestDetailEntity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpMemberInvestDetailTask extends HttpPubliData
{

	private ArrayList<MemberInvestDetailEntity> basicDetailEntity = new ArrayList<MemberInvestDetailEntity>();
	private String code;
	private String data;
	private String errormsg;

	public HttpMemberInvestDetailTask(Handler mHandler, int httpCmd) {
		super(mHandler, httpCmd);
	}

	public ArrayList<MemberInvestDetailEntity> getBasicDetailEntity() {
		return basicDetailEntity;
	}

	public void setBasicDetailEntity(ArrayList<MemberInvestDetailEntity> basicDetailEntity) {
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
		// The reply must arrive as a String at index 1 of params. Fewer than two params throws
		// ArrayIndexOutOfBoundsException, which is not caught here.
		String result = (String) params[1];

		try {
			JSONObject responseJb = new JSONObject(result);

			this.code = responseJb.getString("code");

			this.data = responseJb.getString("data");
					
			basicDetailEntity = MemberInvestDetailEntity.parse(data);
		} catch (JSONException e) {

			// Parses the reply again after any JSONException above. A successful run leaves
			// errormsg from an earlier failed run in place, because only this branch assigns it.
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
