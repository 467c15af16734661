/*
 * Holds the offer's rows parsed from the envelope's data. The list stays the empty one it starts
 * with if no answer came or parsing threw before the assignment.
 */
package com.ixvonor.gushenjy.task;

import android.os.Handler;

import com.ixvonor.gushenjy.entity.CoopDetailEntity;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * Parsed result of a cooperation offer.
 */
public class HttpCoopDetailTask extends HttpEnvelopeTask
{

	private ArrayList<CoopDetailEntity> coopDetailList = new ArrayList<CoopDetailEntity>();

	public HttpCoopDetailTask(Handler mHandler, int httpCmd) {
		super(mHandler, httpCmd);
	}

	public ArrayList<CoopDetailEntity> getCoopDetailList() {
		return coopDetailList;
	}

	@Override
	protected void parseData(String data) throws JSONException
	{
		coopDetailList = CoopDetailEntity.parse(data);
	}
}
