/*
 * Plugs friend entries into the shared A–Z row layout. The base adapter inflates each row and
 * decides where index letters show, and calls back here for each row's letter and for its name and
 * avatar.
 */
package com.ixvonor.gushenjy.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvonor.gushenjy.entity.FriendList2Entity;
import com.ixvonor.gushenjy.utils.ImageUtils;
import com.ixvonor.gushenjy.utils.Tools;

import java.util.List;

/**
 * My friends, A–Z.
 */
public class FriendOneAdapter extends SortLetterAdapter<FriendList2Entity> {

	public FriendOneAdapter(Context context, List<FriendList2Entity> list) {
		super(context, list);
	}

	@Override
	protected String sortLetters(FriendList2Entity item) {
		return item.getSortLetters();
	}

	@Override
	protected void bind(FriendList2Entity item, TextView name, ImageView icon) {
		name.setText(item.getFriend_name());
		ImageUtils.loadImage(Tools.getPhotoOption(), icon, item.getUsericon(), null);
	}
}
