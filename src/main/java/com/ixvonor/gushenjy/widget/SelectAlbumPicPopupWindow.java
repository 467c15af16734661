package com.ixvonor.gushenjy.widget;

import android.app.Activity;
import android.view.View;

/**
 * The photo menu: make it the album's cover (btn_take_photo) or delete it (btn_pick_photo).
 */
public class SelectAlbumPicPopupWindow extends SelectPicPopupWindow {

	public SelectAlbumPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context, itemsOnClick, "设为封面", "删除照片");
	}
}
