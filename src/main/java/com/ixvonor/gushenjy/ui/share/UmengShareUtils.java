package com.ixvonor.gushenjy.ui.share;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares a text. The social share service it is named for is not in this build, so the text is
 * offered through Android's share sheet.
 */
public class UmengShareUtils {

	private final Activity activity;
	private final String content;

	public UmengShareUtils(Activity activity, String content) {
		this.activity = activity;
		this.content = content;
	}

	public void share() {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, content);
		activity.startActivity(Intent.createChooser(send, "分享"));
	}

	/** The share sheet signs nobody in, so a returning result has nothing to hand on. */
	public void authSSO(int requestCode, int resultCode, Intent data) {
	}
}
