/*
 * Parses a JSON reply whose "data" is itself an object holding "account" and "games". It fills a
 * GameRecordEntity list and an AccountRecordEntity list, and stores the reply's code and data
 * text, or errormsg when parsing fails. The constructor forwards the Handler and command to
 * HttpPubliData. The getters reflect the latest responDataParse call.
 */
package com.ixvonor.gushenjy.task;

import android.os.Handler;

import com.ixvonor.gushenjy.entity.AccountRecordEntity;
import com.ixvonor.gushenjy.entity.GameRecordEntity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpGameRecordTask extends HttpPubliData
{
	private ArrayList<AccountRecordEntity> accountList = new ArrayList<AccountRecordEntity>();
	private ArrayList<GameRecordEntity> gamesList = new ArrayList<GameRecordEntity>();
	private String code;
	private String data;
	private String errormsg;

	public HttpGameRecordTask(Handler mHandler, int httpCmd) {
		super(mHandler, httpCmd);
	}
	public ArrayList<AccountRecordEntity> getAccountList() {
		return accountList;
	}

	public void setAccountList(ArrayList<AccountRecordEntity> accountList) {
		this.accountList = accountList;
	}

	public ArrayList<GameRecordEntity> getGamesList() {
		return gamesList;
	}

	public void setGamesList(ArrayList<GameRecordEntity> gamesList) {
		this.gamesList = gamesList;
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

		try 
		{
			JSONObject responseJb = new JSONObject(result);

			this.code = responseJb.getString("code");

			this.data = responseJb.getString("data");
			
			// The data text is parsed a second time as an object. If it is missing "account" or
			// "games", this throws JSONException and control goes to the catch.
			JSONObject responseJ = new JSONObject(data);

			String account =  responseJ.getString("account");
			
			String games =  responseJ.getString("games");
			
			// Games are parsed before accounts, so a JSONException from GameRecordEntity.parse
			// leaves both lists unchanged. One from AccountRecordEntity.parse leaves gamesList
			// already replaced.
			gamesList = GameRecordEntity.parse(games);
			
			accountList = AccountRecordEntity.parse(account);
			
		} catch (JSONException e) {

			// The reply is read again for code and errormsg. If "code" is present but "errormsg"
			// is absent, code is set and errormsg keeps its old value.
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
