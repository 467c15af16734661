/*
 * Lists prizes in the same row layout as the A–Z lists, with the letter header hidden. Each row
 * shows text() and a picture, and subclasses such as PrizeCountAdapter change only the text.
 */
package com.ixvonor.gushenjy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lyn.wkxannotationlib.utils.Utils;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.app.vo.Prize;
import com.ixvonor.gushenjy.utils.ImageUtils;
import com.ixvonor.gushenjy.utils.Tools;


/**
 * The prizes of a game being created: picture and title.
 */
public class PrizeAdapter extends ItemListAdapter<Prize> {

	public PrizeAdapter(Context context) {
		// Starts empty; rows arrive through update().
		super(context, null);
	}

	/** The row's text. */
	protected String text(Prize prize) {
		return prize.getTitle();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : Utils.LoadXmlView(context, R.layout.sort_letter_item);
		Prize prize = list.get(position);
		view.findViewById(R.id.catalog).setVisibility(View.GONE);
		((TextView) view.findViewById(R.id.title)).setText(text(prize));
		String image = prize.getImage() != null ? prize.getImage() : prize.getImagePath() == null ? null : "file://" + prize.getImagePath();
		ImageUtils.loadImage(Tools.getPhotoOption(), (ImageView) view.findViewById(R.id.icon), image, null);
		return view;
	}
}
