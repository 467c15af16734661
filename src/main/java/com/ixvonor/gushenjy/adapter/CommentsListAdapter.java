/*
 * Feeds a list view of user reviews: update swaps in a new list and refreshes, and getView fills
 * each row, reusing recycled rows through a ViewHolder stored in the view's tag. Each review's
 * type string is read as a fraction and scaled to a five-star rating shown on the row's RatingBar.
 */
package com.ixvonor.gushenjy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.app.vo.ReviewsTmp;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CommentsListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Starts empty so getCount returns 0 until update supplies data; update stores the caller's
	 * list itself.
	 */
	private List<ReviewsTmp> listReviewsTmps = new ArrayList<ReviewsTmp>();

	public CommentsListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void update(List<ReviewsTmp> listData) {
		listReviewsTmps = listData;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return listReviewsTmps.size();
	}

	@Override
	public Object getItem(int position) {
		return listReviewsTmps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Locale.US fixes the decimal separator to a dot, so the formatted text can be parsed back
		// by Float.parseFloat.
		DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.commentslist_view, null);
			viewHolder.ratingBar1 = (RatingBar) convertView.findViewById(R.id.ratingBar1);
			viewHolder.content = (TextView) convertView.findViewById(R.id.content);
			viewHolder.username = (TextView) convertView.findViewById(R.id.username);
			viewHolder.create_time = (TextView) convertView.findViewById(R.id.create_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ReviewsTmp model = (ReviewsTmp) listReviewsTmps.get(position);
		viewHolder.create_time.setText(model.getCreate_time());
		viewHolder.username.setText(model.getUsername());
		viewHolder.content.setText(model.getContent());
		// The type must be numeric text; for example "0.5" gives 2.5, which formats to "2.5" (at
		// most two decimals) and becomes 2.5 stars.
		double typeText = Double.parseDouble(model.getType());
		float f = Float.parseFloat(df.format(typeText * 5));
		viewHolder.ratingBar1.setRating(f);
		return convertView;
	}

	class ViewHolder {
		RatingBar ratingBar1;
		TextView content;
		TextView username;
		TextView create_time;
	}
}
