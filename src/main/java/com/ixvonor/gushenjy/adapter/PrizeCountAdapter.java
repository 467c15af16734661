package com.ixvonor.gushenjy.adapter;

import android.content.Context;

import com.ixvonor.gushenjy.app.vo.Prize;

/**
 * The prizes of a game: rank, title and prize.
 */
public class PrizeCountAdapter extends PrizeAdapter {

	public PrizeCountAdapter(Context context) {
		super(context);
	}

	@Override
	protected String text(Prize prize) {
		return "第" + prize.getRank() + "名  " + prize.getTitle() + "  " + prize.getPrize();
	}
}
