/*
 * Shows a list of stock trade records, each row with name and code, amounts, time and a buy or
 * sell icon. update replaces the backing list and refreshes; getView binds one record, reusing
 * rows through a ViewHolder kept in the view tag. The type passed to the constructor picks a
 * binding branch: 1 and 2 fill the same fields, and any other value sets nothing on the row.
 */
package com.ixvonor.gushenjy.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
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

public class ContentAdapter extends BaseAdapter {

	private List<CancellationsStocks> list;
	/**
	 * Fixed at construction; getView handles only 1 and 2.
	 */
	private int type;
	private LayoutInflater inflater;

	public ContentAdapter(Context context, int type) {
		this.type = type;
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
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CancellationsStocks modle = list.get(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.daydeal_item_view, null);
			viewHolder.daydeal_type = (ImageView) convertView
					.findViewById(R.id.daydeal_type);
			viewHolder.daydeal_name = (TextView) convertView
					.findViewById(R.id.daydeal_name);
			viewHolder.daydeal_jiagenum = (TextView) convertView
					.findViewById(R.id.daydeal_jiagenum);
			viewHolder.daydeal_jinenum = (TextView) convertView
					.findViewById(R.id.daydeal_jinenum);
			viewHolder.daydeal_shuliangnum = (TextView) convertView
					.findViewById(R.id.daydeal_shuliangnum);
			viewHolder.daydeal_shijian_time = (TextView) convertView
					.findViewById(R.id.daydeal_shijian_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (type == 1) {
			viewHolder.daydeal_name.setText(modle.getStock_name() + "("
					+ modle.getStock_code() + ")");
			// Each value is prefixed with a tab character; jiagenum gets buy_stock_money,
			// shuliangnum gets buy_count_money and jinenum gets buy_count.
			viewHolder.daydeal_jiagenum.setText("	" + modle.getBuy_stock_money());
			viewHolder.daydeal_shuliangnum.setText("	" + modle.getBuy_count_money());
			viewHolder.daydeal_jinenum.setText("	" + modle.getBuy_count());
			// An empty created_at blanks the time so a recycled row does not keep the previous
			// record's time; other values go through DateUtil.getDateStr.
			if (!"".equals(modle.getCreated_at()))
				viewHolder.daydeal_shijian_time.setText("	" + DateUtil.getDateStr(modle.getCreated_at()));
			else
				viewHolder.daydeal_shijian_time.setText("");
			// Type "1" marks a buy; a null type or any other value shows the sell icon.
			if (null != modle.getType() && modle.getType().equals("1")) {
				viewHolder.daydeal_type.setImageResource(R.drawable.buy);
			} else {

				viewHolder.daydeal_type.setImageResource(R.drawable.sell);
			}
		}
		if (type == 2) {
			viewHolder.daydeal_name.setText(modle.getStock_name() + "("
					+ modle.getStock_code() + ")");
			viewHolder.daydeal_jiagenum.setText("	"
					+ modle.getBuy_stock_money());
			viewHolder.daydeal_shuliangnum.setText("	"
					+ modle.getBuy_count_money());
			viewHolder.daydeal_jinenum.setText("	" + modle.getBuy_count());
			if (!"".equals(modle.getCreated_at()))
				viewHolder.daydeal_shijian_time.setText("	"
						+ DateUtil.getDateStr(modle.getCreated_at()));
			else
				viewHolder.daydeal_shijian_time.setText("");
			// Unlike branch 1, a null type here sets no icon, so a recycled row keeps the icon it
			// had.
			if (modle != null && modle.getType() != null) {
				if (modle.getType().equals("1")) {
					viewHolder.daydeal_type.setImageResource(R.drawable.buy);
				} else {
					viewHolder.daydeal_type.setImageResource(R.drawable.sell);
				}
			}
		}
		return convertView;
	}

	/**
	 * Holds the row's views so findViewById runs only when a row is first inflated.
	 */
	class ViewHolder {
		ImageView daydeal_type;
		TextView daydeal_name;
		TextView daydeal_jiagenum;
		TextView daydeal_jinenum;
		TextView daydeal_shuliangnum;
		TextView daydeal_shijian_time;
	}
}
