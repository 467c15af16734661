/*
 * Holds the blacklist entries parsed from the envelope's data. The list stays the empty one it
 * starts with if no answer came or parsing threw before the assignment.
 */
package com.ixvonor.gushenjy.task;

import android.os.Handler;

import com.ixvonor.gushenjy.entity.FriendBlackEntity;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * Parsed result of a blacklist request.
 */
public class HttpFocusBlackListTask extends HttpEnvelopeTask
{

	private ArrayList<FriendBlackEntity> dataList = new ArrayList<FriendBlackEntity>();

	public HttpFocusBlackListTask(Handler mHandler, int httpCmd) {
		super(mHandler, httpCmd);
	}

	public ArrayList<FriendBlackEntity> getDataList() {
		return dataList;
	}

	@Override
	protected void parseData(String data) throws JSONException
	{
		dataList = FriendBlackEntity.parse(data);
	}
}
