/*
 * Shows each ListEntity as a centered text chip whose colors follow its chosen flag. A tap flips
 * the flag on that same entity and redraws the grid, so the caller's list ends up holding the
 * choices.
 */
package com.ixvonor.gushenjy.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvonor.gushenjy.R;

import java.util.List;

/**
 * A grid of choice chips; tapping a chip turns its choice on or off.
 */
public class MyAdapter extends ItemListAdapter<ListEntity> {

	public MyAdapter(Context context, List<ListEntity> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled views come only from this adapter's own chips, so the cast to TextView holds.
		TextView chip = convertView == null ? new TextView(context) : (TextView) convertView;
		final ListEntity entity = list.get(position);
		chip.setGravity(Gravity.CENTER);
		chip.setPadding(8, 16, 8, 16);
		chip.setText(entity.getName());
		chip.setTextColor(context.getResources().getColor(entity.isCheck() ? R.color.white : R.color.black_text));
		chip.setBackgroundColor(context.getResources().getColor(entity.isCheck() ? R.color.yellow_canary : R.color.whitesmoke));
		// A new listener is set on every bind because a recycled chip may now stand for another
		// entity.
		chip.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				entity.setCheck(!entity.isCheck());
				notifyDataSetChanged();
			}
		});
		return chip;
	}
}
