/*
 * Holds the ranking rows parsed from the envelope's data. The list stays the empty one it starts
 * with if no answer came or parsing threw before the assignment.
 */
package com.ixvonor.gushenjy.task;

import android.os.Handler;

import com.ixvonor.gushenjy.entity.CompetitionRankingEntity;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * Parsed result of a competition ranking.
 */
public class HttpCompetitionRankingTask extends HttpEnvelopeTask
{

	private ArrayList<CompetitionRankingEntity> dataList = new ArrayList<CompetitionRankingEntity>();

	public HttpCompetitionRankingTask(Handler mHandler, int httpCmd) {
		super(mHandler, httpCmd);
	}

	public ArrayList<CompetitionRankingEntity> getDataList() {
		return dataList;
	}

	@Override
	protected void parseData(String data) throws JSONException
	{
		dataList = CompetitionRankingEntity.parse(data);
	}
}
