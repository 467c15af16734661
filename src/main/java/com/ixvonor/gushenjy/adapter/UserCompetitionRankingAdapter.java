/*
 * Renders competition ranking rows from CompetitionRankingEntity items. getView reuses each
 * inflated user_competition_ranking_item_view through a Holder filled by ViewUtils.inject. It then
 * resolves the shown rank, sets a subscription label, formats fractional strings as percentages
 * with at most two decimals, colours the signed ones, and reformats the end date. Every numeric
 * field arrives as a string, so a value that does not parse makes getView throw.
 */
package com.ixvonor.gushenjy.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lyn.wkxannotationlib.utils.Utils;
import com.lyn.wkxannotationlib.view.ViewUtils;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.entity.CompetitionRankingEntity;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class UserCompetitionRankingAdapter extends BaseAdapter {

	private Context context;
	ArrayList<CompetitionRankingEntity> dataList;

	class Holder {
		@ViewInject(R.id.ucrv_num)
		TextView ucrv_num;
		@ViewInject(R.id.ranking_isfocus)
		TextView ranking_isfocus;
		@ViewInject(R.id.ranking_ratio)
		TextView ranking_ratio;
		@ViewInject(R.id.ranking_nianhua)
		TextView ranking_nianhua;
		@ViewInject(R.id.ranking_role)
		TextView ranking_role;
		@ViewInject(R.id.ranking_huiche)
		TextView ranking_huiche;
		@ViewInject(R.id.ranking_username)
		TextView ranking_username;
		@ViewInject(R.id.ranking_shengzhi)
		TextView ranking_shengzhi;
		@ViewInject(R.id.ranking_chenggong)
		TextView ranking_chenggong;
		@ViewInject(R.id.ranking_zonghesuan)
		TextView ranking_zonghesuan;
		@ViewInject(R.id.ranking_begin_money)
		TextView ranking_begin_money;
		@ViewInject(R.id.ranking_end_date)
		TextView ranking_end_date;
	}

	public UserCompetitionRankingAdapter(Context context, ArrayList<CompetitionRankingEntity> dataList) {
		this.context = context;
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CompetitionRankingEntity cr = dataList.get(position);
		Holder holder = null;
		if (convertView == null) {
			convertView = Utils.LoadXmlView(context,R.layout.user_competition_ranking_item_view);
			holder = new Holder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// "#.##" keeps up to two decimals and drops trailing zeros: a ratio "0.1234" becomes 12.34
		// and shows "12.34%", while "0.25" shows "25%".
		DecimalFormat df = new DecimalFormat("#.##");
		String isfoucus = "";
		String rank = "";

		// The three medals are fetched on each call and given bounds from their minimum size,
		// because setCompoundDrawables draws a drawable using the bounds already set on it.
		Drawable drawable_one=context.getResources().getDrawable(R.drawable.one);  
		drawable_one.setBounds(0, 0, drawable_one.getMinimumWidth(), drawable_one.getMinimumHeight());
		Drawable drawable_two=context.getResources().getDrawable(R.drawable.two);  
		drawable_two.setBounds(0, 0, drawable_two.getMinimumWidth(), drawable_two.getMinimumHeight());
		Drawable drawable_three=context.getResources().getDrawable(R.drawable.three);  
		drawable_three.setBounds(0, 0, drawable_three.getMinimumWidth(), drawable_three.getMinimumHeight());
		
		
		// A rank of "0" falls back to rank_site; for example, rank "0" with rank_site "2" shows
		// the second-place medal.
		if (cr.getRank().equals("0")) {
			rank = cr.getRank_site();
		} else {
			rank = cr.getRank();
		}
		
		// Places 1 to 3 put a medal on the right and clear the text. Any other place shows the
		// text and clears all compound drawables, because a recycled row may still carry a medal.
		if(rank.equals("1")) {
			holder.ucrv_num.setCompoundDrawables(null, null, drawable_one, null);
			holder.ucrv_num.setText("");
		} else if(rank.equals("2")){
			holder.ucrv_num.setCompoundDrawables(null, null, drawable_two, null);
			holder.ucrv_num.setText("");
		} else if(rank.equals("3")){
			holder.ucrv_num.setCompoundDrawables(null, null, drawable_three, null);
			holder.ucrv_num.setText("");
		} else {
			holder.ucrv_num.setText(rank);
			holder.ucrv_num.setCompoundDrawables(null, null, null, null);
		}

		// An isfocus of "0" shows "订阅"; every other value shows "已订阅".
		if (cr.getIsfocus().equals("0")) {
			isfoucus = "订阅";
		} else {
			isfoucus = "已订阅";
		}

		holder.ranking_isfocus.setText(isfoucus);
		Double ratio = Double.parseDouble(cr.getRatio());
		// Only values strictly above zero are red; zero and negatives use greenyellow2. The text
		// is the same in both branches, and nianhua and huiche follow the same rule.
		if (ratio > 0) {
			holder.ranking_ratio.setText(df.format(ratio * 100) + "%");
			holder.ranking_ratio.setTextColor(context.getResources().getColor(R.color.red));
		} else {
			holder.ranking_ratio.setText(df.format(ratio * 100) + "%");
			holder.ranking_ratio.setTextColor(context.getResources().getColor(R.color.greenyellow2));
		}
		
		Double nianhua = Double.parseDouble(cr.getNianhua());
		if (nianhua > 0) {
			holder.ranking_nianhua.setText(df.format(nianhua * 100) + "%");
			holder.ranking_nianhua.setTextColor(context.getResources().getColor(R.color.red));
		} else {
			holder.ranking_nianhua.setText(df.format(nianhua * 100) + "%");
			holder.ranking_nianhua.setTextColor(context.getResources().getColor(R.color.greenyellow2));
		}
		
		Double huiche = Double.parseDouble(cr.getHuiche());
		if (huiche > 0) {
			holder.ranking_huiche.setText(df.format(huiche * 100) + "%");
			holder.ranking_huiche.setTextColor(context.getResources().getColor(R.color.red));
		} else {
			holder.ranking_huiche.setText(df.format(huiche * 100) + "%");
			holder.ranking_huiche.setTextColor(context.getResources().getColor(R.color.greenyellow2));
		}
		
		holder.ranking_username.setText(cr.getUsername());
		
		// shengzhi and chenggong are scaled and formatted the same way but keep the layout's
		// default colour.
		Double shengzhi = Double.parseDouble(cr.getShengzhi());
		holder.ranking_shengzhi.setText(df.format(shengzhi * 100) + "%");
		Double chenggong = Double.parseDouble(cr.getChenggong());
		holder.ranking_chenggong.setText(df.format(chenggong * 100) + "%");
		holder.ranking_zonghesuan.setText(cr.getZonghesuan());
		holder.ranking_begin_money.setText(cr.getBegin_money());
		
		// The end date needs at least eight characters: slices 0-4, 4-6 and 6-8 are joined with
		// dots, and a shorter string throws StringIndexOutOfBoundsException.
		holder.ranking_end_date.setText(cr.getEnd_date().substring(0, 4)+ "." + cr.getEnd_date().substring(4, 6) + "."+ cr.getEnd_date().substring(6, 8));

		return convertView;
	}

}
