/*
 * Serves as the base for the list adapters here: subclasses write getView, while this class holds
 * the backing list and answers count and item from it.
 */
package com.ixvonor.gushenjy.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter over a list of items that update() replaces.
 */
public abstract class ItemListAdapter<T> extends BaseAdapter {

	protected final Context context;
	protected List<T> list;

	protected ItemListAdapter(Context context, List<T> list) {
		this.context = context;
		// A null list becomes empty, so getCount works before the first update.
		this.list = list == null ? new ArrayList<T>() : list;
	}

	public void update(List<T> list) {
		this.list = list;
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

	/**
	 * Ids are just positions, so they shift when the list is replaced.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}
}
