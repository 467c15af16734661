/*
 * Base for the task classes: it reads the reply text from param[1] and, when Utils.isEmpty reports
 * it non-empty, parses it as JSON and hands it to the parse hook.
 */
package com.ixvonor.gushenjy.task;

import android.os.Handler;

import com.lyn.wkxannotationlib.utils.Utils;
import com.ixvonor.gushenjy.http.HttpDataConnet;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpPubliData extends HttpDataConnet
{
	public HttpPubliData(Handler handler, int httpCmd)
	{
		super(handler, httpCmd);
	}
	
	/**
	 * Does nothing here; subclasses may override it to read the parsed reply.
	 */
	public void parse(JSONObject object){
		
	}

	@Override
	public void responDataParse(Object... param)
	{
		String resutl = (String) param[1];
		try {
			if (!Utils.isEmpty(resutl)) {
				parse(new JSONObject(resutl));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
