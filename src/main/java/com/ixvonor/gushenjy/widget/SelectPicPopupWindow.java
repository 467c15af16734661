package com.ixvonor.gushenjy.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.ixvonor.gushenjy.R;

/**
 * A menu at the bottom: take a photo or pick one from the gallery. Both buttons go to the caller's
 * listener; cancel closes the menu.
 */
public class SelectPicPopupWindow extends PopupWindow {

	public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		this(context, itemsOnClick, "拍照", "从相册选择");
	}

	/** A menu with these two labels; a null label hides its button. */
	protected SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick, String take, String pick) {
		super(context);
		View view = View.inflate(context, R.layout.select_pic_popup, null);
		label((Button) view.findViewById(R.id.btn_take_photo), take, itemsOnClick);
		label((Button) view.findViewById(R.id.btn_pick_photo), pick, itemsOnClick);
		view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(view);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0));
	}

	private static void label(Button button, String text, View.OnClickListener listener) {
		if (text == null) {
			button.setVisibility(View.GONE);
		} else {
			button.setText(text);
			button.setOnClickListener(listener);
		}
	}
}
