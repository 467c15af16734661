/*
 * Binds a list of RankTmp rows to a list widget. update swaps in a new list and triggers a redraw,
 * while getCount and getItem read that list. getView inflates totalnumber_item_view only when no
 * row is available to reuse, caches its child views in a ViewHolder tag, then fills the name, role
 * label, percentages, money, stock name and a top-three medal. The list starts empty, so the
 * adapter shows nothing until update is called.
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
import com.ixvonor.gushenjy.app.vo.RankTmp;

import java.util.ArrayList;
import java.util.List;

public class SubscribeAdapter extends BaseAdapter {
	private List<RankTmp> list = new ArrayList<RankTmp>();
    private LayoutInflater inflater ;
	public SubscribeAdapter(Context context) {
		inflater=LayoutInflater.from(context);
	}
	
	/**
	 * Keeps the caller's list reference itself; notifyDataSetChanged makes the attached view call
	 * getCount and getView again against it.
	 */
	public void update(List<RankTmp> list) {  
        this.list = list;  
        notifyDataSetChanged();  
    }  
	
	public int getCount() {
		return list.size();
	}
	
	public Object getItem(int position) {
		return list.get(position);
	}
	
	public long getItemId(int position) {
		return position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		RankTmp stocks=list.get(position);
		ViewHolder holder=null;
		// A null convertView means no row can be reused, so one is inflated and every child is
		// looked up once; otherwise the holder in the tag gives the same views without more
		// findViewById calls.
		if(convertView==null){ 
			holder=new ViewHolder();
			convertView=inflater.inflate(R.layout.totalnumber_item_view, null);
			holder.daydeal_type=(TextView) convertView.findViewById(R.id.daydeal_type);
			holder.daydeal_name=(TextView) convertView.findViewById(R.id.daydeal_name);
			holder.count=(TextView) convertView.findViewById(R.id.count);
			holder.daycount=(TextView) convertView.findViewById(R.id.daycount);
			holder.zhoucount=(TextView) convertView.findViewById(R.id.zhoucount);
			holder.chichangcount=(TextView) convertView.findViewById(R.id.chichangcount);
			holder.zican=(TextView) convertView.findViewById(R.id.zican);
			holder.daydeal_name_type=(TextView) convertView.findViewById(R.id.daydeal_name_type);
			holder.submit=(TextView) convertView.findViewById(R.id.submit);
			holder.daydeal_type_img=(ImageView) convertView.findViewById(R.id.daydeal_type_img);
			convertView.setTag(holder);// 把ViewHolder对象存储在View中
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		holder.submit.setVisibility(View.GONE);
		holder.daydeal_name.setText("	"+stocks.getNick_name());
		// The role code picks the label: "1" gives "高手", "2" gives "金主", "0" clears it; a null
		// role throws on equals.
		if(stocks.getRole().equals("1")){
			holder.daydeal_name_type.setText("	高手");
		}
		if(stocks.getRole().equals("2")){
			holder.daydeal_name_type.setText("	金主");
		}
		if(stocks.getRole().equals("0")){
			holder.daydeal_name_type.setText("");
		}
		
		// The day rate is parsed only to choose the colour: below zero is green, zero or above is
		// red. The shown text is the raw string plus "%", and a non-numeric string throws
		// NumberFormatException.
		if (Double.parseDouble(stocks.getDay_bilv())<0) {
			holder.daycount.setTextColor(Color.rgb(37, 200, 0));
		} else {
			holder.daycount.setTextColor(Color.rgb(254, 0, 2));
		}
		holder.daycount.setText("	"+stocks.getDay_bilv()+"%");
		holder.zhoucount.setText("	"+stocks.getWeek_bilv()+"%");
		holder.count.setText("	"+stocks.getGame_bilv()+"%");
		holder.zican.setText("	"+stocks.getTotal_money());
		holder.chichangcount.setText("	"+stocks.getStock_name());
		// Ranks "1" to "3" show the matching medal, set VISIBLE each time because a reused row may
		// have hidden it.
		if(stocks.getRank().equals("1")){
			holder.daydeal_type_img.setVisibility(View.VISIBLE);
			holder.daydeal_type_img.setImageResource(R.drawable.one);
		}else if(stocks.getRank().equals("2")){
			holder.daydeal_type_img.setVisibility(View.VISIBLE);
			holder.daydeal_type_img.setImageResource(R.drawable.two);
		}else if(stocks.getRank().equals("3")){
			holder.daydeal_type_img.setVisibility(View.VISIBLE);
			holder.daydeal_type_img.setImageResource(R.drawable.three);
		}else{
			// recycled rows must not keep a medal from a previous item
			holder.daydeal_type_img.setVisibility(View.GONE);
		}
		return convertView;
	}
	

		class ViewHolder {
			TextView daydeal_type;
			TextView daydeal_name;
			TextView count;
			TextView daycount;
			TextView zhoucount;
			TextView chichangcount;
			TextView zican;
			TextView daydeal_name_type;
			TextView submit;
			ImageView daydeal_type_img;
		}

        
}
