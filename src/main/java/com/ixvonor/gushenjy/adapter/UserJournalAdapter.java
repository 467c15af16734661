/*
 * Binds journal entries to rows that have a left content part and a right action part labelled
 * "删除". Each bind gives the left part the full row width and the right part a fixed width passed
 * to the constructor. The right part's click is passed to an optional IOnItemRightClickListener
 * along with the row position, so the caller decides what a click does.
 */
package com.ixvonor.gushenjy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lyn.wkxannotationlib.utils.Utils;
import com.lyn.wkxannotationlib.view.ViewUtils;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.entity.WeblogListEntity;
import com.ixvonor.gushenjy.utils.TimeFormat;

import java.util.ArrayList;

public class UserJournalAdapter extends BaseAdapter {

	
	ArrayList<WeblogListEntity> wleList;
	Context mContext;
	/**
	 * Width in pixels given to the right action part of every row.
	 */
	private int mRightWidth = 0;
	/**
	 * May be null; clicks on the right part are then ignored.
	 */
	private IOnItemRightClickListener mListener = null;

	/**
	 * Callback for clicks on a row's right part, reporting the clicked view and the row's position
	 * in the list.
	 */
	public interface IOnItemRightClickListener {
		void onRightClick(View v, int position);
	}

	public UserJournalAdapter(Context context,
			ArrayList<WeblogListEntity> wleList, int rightWidth,
			IOnItemRightClickListener l) {
		super();
		this.mContext = context;
		this.wleList = wleList;
		this.mRightWidth = rightWidth;
		this.mListener = l;
	}

	@Override
	public int getCount() {
		return wleList.size();
	}

	@Override
	public Object getItem(int position) {
		return wleList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The list index serves as the id, so ids change whenever entries are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final WeblogListEntity weblogListEntity = wleList.get(position);
		// Copied into a final local so the anonymous click listener below can capture it.
		final int thisPosition = position;
		ViewHolder item = null;
		if(null == convertView){
			convertView = Utils.LoadXmlView(mContext, R.layout.user_journal_item_view);
			item = new ViewHolder();
			ViewUtils.inject(item, convertView);
			convertView.setTag(item);
		}else{
			item = (ViewHolder) convertView.getTag();
		}
		
		// Layout params are set on every bind, not only on inflation, so a recycled row always
		// gets the current widths: the left part fills the row and the right part takes
		// mRightWidth.
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		item.item_left.setLayoutParams(lp1);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(mRightWidth, ViewGroup.LayoutParams.MATCH_PARENT);
		item.item_right.setLayoutParams(lp2);
		item.ujiv_content.setText(weblogListEntity.getTitle());
		// The creation timestamp goes through TimeFormat with a year-month-day pattern.
		item.ujiv_time.setText(TimeFormat.timeStamp2Date(weblogListEntity.getCreate_time(),"yyyy-MM-dd"));
		item.item_right_txt.setText("删除");
		// A fresh listener is set on each bind, so a recycled row reports its current position and
		// not the one it was first created for.
		item.item_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onRightClick(v, thisPosition);
				}
			}
		});
		return convertView;
	}

	private class ViewHolder {
		@ViewInject(R.id.ujiv_content)
		private TextView ujiv_content;
		@ViewInject(R.id.ujiv_time)
		private TextView ujiv_time;
		@ViewInject(R.id.item_right)
		View item_right;
		@ViewInject(R.id.item_right_txt)
		public TextView item_right_txt;
		@ViewInject(R.id.item_left)
		View item_left;
	}

}
