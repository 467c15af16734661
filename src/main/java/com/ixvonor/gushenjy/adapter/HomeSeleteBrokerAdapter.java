/*
 * Plugs brokers into the shared A–Z row layout. The base adapter inflates each row and shows an
 * index letter only on the first broker of that letter, while this class supplies the letter, the
 * broker's name and its logo.
 */
package com.ixvonor.gushenjy.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvonor.gushenjy.entity.BrokerListEntity;
import com.ixvonor.gushenjy.utils.ImageUtils;
import com.ixvonor.gushenjy.utils.Tools;

import java.util.List;

/**
 * The brokers, A–Z.
 */
public class HomeSeleteBrokerAdapter extends SortLetterAdapter<BrokerListEntity> {

	public HomeSeleteBrokerAdapter(Context context, List<BrokerListEntity> list) {
		super(context, list);
	}

	@Override
	protected String sortLetters(BrokerListEntity item) {
		return item.getSortLetters();
	}

	@Override
	protected void bind(BrokerListEntity item, TextView name, ImageView icon) {
		name.setText(item.getName());
		ImageUtils.loadImage(Tools.getPhotoOption(), icon, item.getLogo(), null);
	}
}
