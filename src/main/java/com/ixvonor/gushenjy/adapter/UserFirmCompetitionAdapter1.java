/*
 * Lists competition records from GameRecordEntity items, reusing each inflated
 * user_firm_competition_list_item through a Holder filled by ViewUtils.inject. getView writes the
 * return ratio as a percentage and the rank with a fallback. It builds a title from the broker
 * name, a period label from getType and the stage number, then shows the player count and the
 * start and end dates.
 */
package com.ixvonor.gushenjy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lyn.wkxannotationlib.utils.Utils;
import com.lyn.wkxannotationlib.view.ViewUtils;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.entity.GameRecordEntity;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class UserFirmCompetitionAdapter1 extends BaseAdapter {

	private Context context;
	private ArrayList<GameRecordEntity> gameList;
	
	class Holder{
		@ViewInject(R.id.ufc_title)
		TextView ufc_title;
		@ViewInject(R.id.ufc_syl)
		TextView ufc_syl;
		@ViewInject(R.id.ufc_id)
		TextView ufc_id;
		@ViewInject(R.id.ufc_ranking)
		TextView ufc_ranking;
		@ViewInject(R.id.ufc_num)
		TextView ufc_num;
		@ViewInject(R.id.ufc_start_time)
		TextView ufc_start_time;
		@ViewInject(R.id.ufc_end_time)
		TextView ufc_end_time;
	}
	
	public UserFirmCompetitionAdapter1(Context context, ArrayList<GameRecordEntity> gameList) {
		this.context = context;
		this.gameList = gameList;
	}

	@Override
	public int getCount() {
		return gameList.size();
	}

	@Override
	public Object getItem(int position) {
		return gameList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GameRecordEntity gr = gameList.get(position);
		DecimalFormat df = new DecimalFormat("#.##");
		Holder holder = null;
		if (convertView == null) {
			convertView = Utils.LoadXmlView(context, R.layout.user_firm_competition_list_item);
			holder = new Holder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		// The ratio string is parsed, multiplied by 100 and formatted with at most two decimals,
		// so "0.05" shows "5%". A non-numeric ratio throws NumberFormatException.
		holder.ufc_syl.setText(df.format(Double.parseDouble(gr.getRatio())*100) + "%");
		
		String ranking = "";
		// A rank of "0" takes the shown place from rank_site instead.
		if (gr.getRank().equals("0")) {
			ranking = gr.getRank_site();
		} else {
			ranking = gr.getRank();
		}
		holder.ufc_ranking.setText(ranking);
		holder.ufc_title.setText(gr.getBroker_name() + getType(gr.getType()) + "【第"+ gr.getStage() + "期】");
		holder.ufc_id.setText(gr.getBroker_name2());
		holder.ufc_num.setText(gr.getCount_player() + "人");
		// Both dates need at least eight characters; slices 0-4, 4-6 and 6-8 are joined with dots.
		holder.ufc_start_time.setText(gr.getBegin_date().substring(0, 4)+"."+gr.getBegin_date().substring(4, 6)+"."+gr.getBegin_date().substring(6, 8));
		holder.ufc_end_time.setText(gr.getEnd_date().substring(0, 4)+"."+gr.getEnd_date().substring(4, 6)+"."+gr.getEnd_date().substring(6, 8));
		
		return convertView;
	}
	
	/**
	 * Maps the type code to a period suffix: "7" gives "-周排行", "30" gives "-月排行" and "91" gives
	 * "-季排行". Any other code falls through to "-年排行", and a null type throws on equals.
	 */
	private String getType(String type) {
		String typeReturn = "";
		if(type.equals("7")) {
			typeReturn = "-周排行";
		} else if(type.equals("30")) {
			typeReturn = "-月排行";
		} else if(type.equals("91")) {
			typeReturn = "-季排行";
		} else {
			typeReturn = "-年排行";
		}
		return typeReturn;
	}
}
