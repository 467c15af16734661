/*
 * Holds the partners found by cooperation type, parsed from the envelope's data. The list stays
 * the empty one it starts with if no answer came or parsing threw before the assignment.
 */
package com.ixvonor.gushenjy.task;

import android.os.Handler;

import com.ixvonor.gushenjy.entity.HomeCooperationListEntity;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * Parsed result of a search for partners by cooperation type.
 */
public class HttpCooperationListByRoleTask extends HttpEnvelopeTask
{

	private ArrayList<HomeCooperationListEntity> homeList = new ArrayList<HomeCooperationListEntity>();

	public HttpCooperationListByRoleTask(Handler mHandler, int httpCmd) {
		super(mHandler, httpCmd);
	}

	public ArrayList<HomeCooperationListEntity> getHomeList() {
		return homeList;
	}

	@Override
	protected void parseData(String data) throws JSONException
	{
		homeList = HomeCooperationListEntity.parse(data);
	}
}
