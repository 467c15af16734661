/*
 * Binds a list of account records to rows that show broker name, account code and a review status.
 * Row views are inflated once, their child views are injected into a Holder by annotation, and the
 * holder is kept in the view's tag so recycled rows skip the lookup. A status of "1" shows a
 * success message and a date range built from two eight-character date strings; any other status
 * shows a pending message and hides the date label.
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
import com.ixvonor.gushenjy.entity.AccountRecordEntity;

import java.util.ArrayList;

public class UserFirmCompetitionAdapter2 extends BaseAdapter {
	/**
	 * Held by reference, so changes the caller makes to this list show up on the next redraw.
	 */
	private ArrayList<AccountRecordEntity> accountList;
	private Context context ;
	public UserFirmCompetitionAdapter2(Context context, ArrayList<AccountRecordEntity> accountList){
		this.context = context;
		this.accountList = accountList;
	}
	@Override
	public int getCount() {
		return accountList.size();
	}
	@Override
	public Object getItem(int position) {
		return accountList.get(position);
	}
	@Override
	public long getItemId(int position) {
		// Every row reports the same id, zero.
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AccountRecordEntity ar = accountList.get(position);
		Holder holder;
		// A null convertView means no recycled row is available, so a new one is inflated and its
		// holder is attached as the tag.
		if(convertView==null){
			convertView = Utils.LoadXmlView(this.context, R.layout.user_firm_competition_list_item2);
			holder = new Holder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		holder.account_name.setText(ar.getBroker_name());
		holder.account_id.setText(ar.getAccount_code());
		// A null status throws here, because equals is called on the returned value.
		if(ar.getStatus().equals("1")){
			holder.account_status.setText("认证成功!");
			holder.account_time_text.setVisibility(View.VISIBLE);
			// Each date string is cut at offsets 4, 6 and 8 and joined with dots, so "12345678"
			// becomes "1234.56.78" and the two dates are joined with "-"; a string shorter than
			// eight characters throws.
			holder.account_time.setText(new StringBuilder(ar.getMin_date().substring(0,4)).append(".")
					.append(ar.getMin_date().substring(4, 6)).append(".").append(ar.getMin_date().substring(6, 8))
					.append("-").append(ar.getMax_date().substring(0,4)).append(".")
					.append(ar.getMax_date().substring(4, 6)).append(".").append(ar.getMax_date().substring(6, 8)).toString());
		}else{
			holder.account_status.setText("审核中...");
			holder.account_time_text.setVisibility(View.GONE);
			holder.account_time.setText("暂无数据!");
		}
		
		return convertView;
	}
	
	class Holder{
		@ViewInject(R.id.account_name)
		TextView account_name;
		@ViewInject(R.id.account_id)
		TextView account_id;
		@ViewInject(R.id.account_time_text)
		TextView account_time_text;
		@ViewInject(R.id.account_time)
		TextView account_time;
		@ViewInject(R.id.account_status)
		TextView account_status;
	}
}
