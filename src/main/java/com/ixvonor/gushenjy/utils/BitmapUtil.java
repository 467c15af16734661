/*
 * Decodes bitmaps from a file path, a resource or a content URI, and shrinks a bitmap to fit a box
 * without ever enlarging it.
 */
package com.ixvonor.gushenjy.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads and scales bitmaps.
 */
public class BitmapUtil {

	public static Bitmap getBitmap(String path) {
		return BitmapFactory.decodeFile(path);
	}

	public static Bitmap getBitmap(Context context, int resId) {
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}

	/**
	 * An IOException from opening or closing the stream is printed and yields null.
	 */
	public static Bitmap getBitmapFromUri(Context context, Uri uri) {
		try {
			InputStream in = context.getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** The bitmap scaled to fit within width x height, keeping its proportions. */
	public static Bitmap ratio(Bitmap bitmap, float width, float height) {
		// The smaller ratio makes both sides fit: 400x200 into 100x100 gives min(0.25, 0.5) =
		// 0.25, so 100x50.
		float scale = Math.min(width / bitmap.getWidth(), height / bitmap.getHeight());
		// A bitmap that already fits is returned as the same object.
		if (scale >= 1) {
			return bitmap;
		}
		// Each side is kept at 1 pixel or more. For 1000x2 at scale 0.1 the height would round to
		// 0, so it becomes 1.
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
				Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
	}
}
