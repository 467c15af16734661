/*
 * Lists search results as code and name rows; it starts empty and is filled through update().
 */
package com.ixvonor.gushenjy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lyn.wkxannotationlib.utils.Utils;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.app.vo.StocksTmp;


/**
 * Stocks found by a search: code and name.
 */
public class SearchAdapter extends ItemListAdapter<StocksTmp> {

	public SearchAdapter(Context context) {
		super(context, null);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder rides in the row's tag, so each inflated row looks up its two text views once
		// and recycled rows just reuse them.
		ViewHolder holder;
		if (convertView == null) {
			convertView = Utils.LoadXmlView(context, R.layout.search_item);
			holder = new ViewHolder();
			holder.codeTextView = (TextView) convertView.findViewById(R.id.codeTextView);
			holder.nameTextView = (TextView) convertView.findViewById(R.id.nameTextView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.codeTextView.setText(list.get(position).getCode());
		holder.nameTextView.setText(list.get(position).getName());
		return convertView;
	}
}
