package com.ixvonor.gushenjy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lyn.wkxannotationlib.utils.Utils;
import com.ixvonor.gushenjy.R;

import java.util.List;

/**
 * An A–Z list: each row shows its index letter above the first row of that letter.
 */
public abstract class SortLetterAdapter<T> extends ItemListAdapter<T> {

	protected SortLetterAdapter(Context context, List<T> list) {
		super(context, list);
	}

	/** The row's index letter. */
	protected abstract String sortLetters(T item);

	/** Shows the row's name and icon. */
	protected abstract void bind(T item, TextView name, ImageView icon);

	public void updateListView(List<T> list) {
		update(list);
	}

	/** The first row whose letter is this one, or -1. */
	public int getPositionForSection(int section) {
		for (int i = 0; i < list.size(); i++) {
			String letters = sortLetters(list.get(i));
			if (letters != null && letters.length() > 0 && Character.toUpperCase(letters.charAt(0)) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : Utils.LoadXmlView(context, R.layout.sort_letter_item);
		T item = list.get(position);
		TextView catalog = (TextView) view.findViewById(R.id.catalog);
		String letter = sortLetters(item);
		boolean first = position == getPositionForSection(letter.charAt(0));
		catalog.setVisibility(first ? View.VISIBLE : View.GONE);
		catalog.setText(letter);
		bind(item, (TextView) view.findViewById(R.id.title), (ImageView) view.findViewById(R.id.icon));
		return view;
	}
}
