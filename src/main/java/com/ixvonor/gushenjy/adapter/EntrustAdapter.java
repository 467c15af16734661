/*
 * Lists stock orders with their status, amounts and times and a buy or sell icon. update swaps in
 * a new list and refreshes; getView binds a record into a reused row held by a ViewHolder in the
 * view tag. The status string picks the status label, its colour, and which second time and label
 * are shown.
 */
package com.ixvonor.gushenjy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.app.vo.CancellationsStocks;
import com.ixvonor.gushenjy.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class EntrustAdapter extends BaseAdapter {

	/**
	 * Starts empty so the list shows nothing before update; update stores the caller's list
	 * itself.
	 */
	private List<CancellationsStocks> list;
	private LayoutInflater inflater;

	public EntrustAdapter(Context context) {
		list = new ArrayList<CancellationsStocks>();
		inflater = LayoutInflater.from(context);
	}

	public void update(List<CancellationsStocks> listData) {
		this.list = listData;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 设置控件效果
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CancellationsStocks modle = list.get(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.history_item_view, null);
			viewHolder.daydeal_type = (ImageView) convertView.findViewById(R.id.daydeal_type);
			viewHolder.daydeal_name = (TextView) convertView.findViewById(R.id.daydeal_name);
			viewHolder.wutuonum = (TextView) convertView.findViewById(R.id.wutuonum);
			viewHolder.daydeal_jinenum = (TextView) convertView.findViewById(R.id.daydeal_jinenum);
			viewHolder.chengjiaotype = (TextView) convertView.findViewById(R.id.chengjiaotype);
			viewHolder.daydeal_shijian_time = (TextView) convertView.findViewById(R.id.daydeal_shijian_time);

			viewHolder.wutuotime = (TextView) convertView.findViewById(R.id.wutuotime);
			viewHolder.chengjiaotext = (TextView) convertView.findViewById(R.id.chengjiaotext);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// wutuonum gets the entrust amount and daydeal_jinenum the buy count, each after a tab.
		viewHolder.daydeal_name.setText(modle.getStock_name() + "(" + modle.getStock_code() + ")");
		viewHolder.wutuonum.setText("	" + modle.getEntrust_money());
		viewHolder.daydeal_jinenum.setText("	" + modle.getBuy_count());


			// Status and type are compared by calling equals on the returned value, so both must
			// be non-null.
			String Status = modle.getStatus();
			// Status "1": filled, shown in red, with created_at as the fill time under "成交时间:" and
			// entrust_time as the order time.
			if (modle.getStatus().equals("1")) {
				viewHolder.chengjiaotype.setText("	委托成交");
				viewHolder.chengjiaotype.setTextColor(Color.rgb(254, 30, 31));
				viewHolder.chengjiaotext.setText("成交时间:");
				viewHolder.daydeal_shijian_time.setText("	" + DateUtil.gettimeStr(modle.getCreated_at()));
				viewHolder.wutuotime.setText("	" + DateUtil.gettimeStr(modle.getEntrust_time()));
			}
			// Status "0": still pending, so the second label and time are cleared and a recycled
			// row shows no old values.
			if (Status.equals("0")) {
				viewHolder.chengjiaotype.setText("	委托中");
				viewHolder.chengjiaotype.setTextColor(Color.rgb(128, 177, 216));
				viewHolder.wutuotime.setText("	" + DateUtil.gettimeStr(modle.getEntrust_time()));
				viewHolder.chengjiaotext.setText("");
				viewHolder.daydeal_shijian_time.setText("");
			}
			// Status "-1": withdrawn, showing revoke_time under "撤单时间:"; any other status leaves
			// the label and times untouched.
			if (Status.equals("-1")) {
				viewHolder.chengjiaotype.setText("	委托撤单");
				viewHolder.chengjiaotype.setTextColor(Color.rgb(128, 177, 216));
				viewHolder.chengjiaotext.setText("撤单时间:");
				viewHolder.daydeal_shijian_time.setText("	" + DateUtil.gettimeStr(modle.getRevoke_time()));
				viewHolder.wutuotime.setText("	" + DateUtil.gettimeStr(modle.getEntrust_time()));
			}
		

		// Type "1" means buy; anything else shows the sell icon.
		if (modle.getType().equals("1")) {
			viewHolder.daydeal_type.setImageResource(R.drawable.buy);
		} else {
			viewHolder.daydeal_type.setImageResource(R.drawable.sell);
		}
		return convertView;
	}

	/**
	 * Caches the eight row views so lookup happens only when a row is first inflated.
	 */
	class ViewHolder {
		ImageView daydeal_type;
		TextView daydeal_name;
		TextView wutuonum;
		TextView daydeal_jinenum;
		TextView chengjiaotype;
		TextView daydeal_shijian_time;
		TextView wutuotime;
		TextView chengjiaotext;
	}
}
