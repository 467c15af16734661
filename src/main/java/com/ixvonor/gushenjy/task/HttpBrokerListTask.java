/*
 * Holds the brokers parsed from the envelope's data. The list stays the empty one it starts with
 * if no answer came or parsing threw before the assignment.
 */
package com.ixvonor.gushenjy.task;

import android.os.Handler;

import com.ixvonor.gushenjy.entity.BrokerListEntity;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * Parsed result of the broker list.
 */
public class HttpBrokerListTask extends HttpEnvelopeTask
{

	private ArrayList<BrokerListEntity> dataList = new ArrayList<BrokerListEntity>();

	public HttpBrokerListTask(Handler mHandler, int httpCmd) {
		super(mHandler, httpCmd);
	}

	public ArrayList<BrokerListEntity> getDataList() {
		return dataList;
	}

	@Override
	protected void parseData(String data) throws JSONException
	{
		dataList = BrokerListEntity.parse(data);
	}
}
