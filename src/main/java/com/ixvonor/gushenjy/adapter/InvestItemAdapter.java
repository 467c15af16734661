/*
 * Shows a list of MoniTmp accounts, each with its name and a status icon. update replaces the
 * backing list and refreshes, and getView reuses rows through a ViewHolder kept as the row's tag.
 * The icon is chosen by comparing the status string with fixed values and is cleared first, so a
 * recycled row never keeps another account's icon.
 */
package com.ixvonor.gushenjy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.app.vo.MoniTmp;
import com.ixvonor.gushenjy.utils.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

public class InvestItemAdapter extends BaseAdapter {
	private LayoutInflater inflater; // 视图容器
	/**
	 * Starts empty, so getCount returns 0 until update is called.
	 */
	private List<MoniTmp> lists = new ArrayList<MoniTmp>();
	private Context context;
	public InvestItemAdapter(Context ct) {
		context = ct;
		 inflater = LayoutInflater.from(ct);
	}
	
	public void update(List<MoniTmp> list){
		// The caller's list is kept by reference, so the list shown is the same object the caller
		// holds.
		this.lists = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			// The row is inflated with no parent; the views found here are cached in the holder so
			// later calls skip findViewById.
			convertView = inflater.inflate(R.layout.invest_item_view, null);
			viewHolder.accountstate = (ImageView) convertView.findViewById(R.id.accountstate);
			viewHolder.accountNum = (TextView) convertView.findViewById(R.id.accountNum);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		MoniTmp account = lists.get(position);
		// The account's name goes into the accountNum view.
		viewHolder.accountNum.setText(account.getName());
		// A null status sets no icon. Statuses "1" and "4" share one icon. Any value other than 1
		// to 4 shows no icon.
		viewHolder.accountstate.setImageDrawable(null);
		if(account.getStatus() != null){
			if(account.getStatus().equals("1") || account.getStatus().equals("4"))
			{
				viewHolder.accountstate.setImageBitmap(BitmapUtil.getBitmap(context, R.drawable.attestation_d));
			}
			if(account.getStatus().equals("2"))
			{
				viewHolder.accountstate.setImageBitmap(BitmapUtil.getBitmap(context, R.drawable.attestation_t));
			}
			if(account.getStatus().equals("3"))
			{
				viewHolder.accountstate.setImageBitmap(BitmapUtil.getBitmap(context, R.drawable.attestation_w));
			}
		}
		
		return convertView;
	}

	
	/**
	 * Holds the row's two views, found once at inflation and reused through the row's tag.
	 */
	class ViewHolder {
		TextView accountNum;
		ImageView accountstate;
	}
	
}
