package com.ixvonor.gushenjy.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel adapter interface. Exposes data for wheel view.
 */
public interface WheelViewAdapter {

    // Gets items count
    int getItemsCount();

    // Gets the view for the item at the given index
    View getItem(int index, final View convertView, final ViewGroup parent);

    /* gets the view for an empty item */

    View getEmptyItem(final View convertView, final ViewGroup parent);

    /* registers observer for data series updates */

    void registerDataSetObserver(final DataSetObserver observer);

    /* unregister current observer */

    void unregisterDataSetObserver(final DataSetObserver observer);

}
