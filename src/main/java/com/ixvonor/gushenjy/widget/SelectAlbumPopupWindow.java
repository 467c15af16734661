package com.ixvonor.gushenjy.widget;

import android.app.Activity;
import android.view.View;

/**
 * The album menu: delete the album (btn_pick_photo).
 */
public class SelectAlbumPopupWindow extends SelectPicPopupWindow {

	public SelectAlbumPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context, itemsOnClick, null, "删除相册");
	}
}
