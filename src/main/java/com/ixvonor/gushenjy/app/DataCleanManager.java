/*
 * Walks the internal cache directory and, when present, the external one. Sizes are summed
 * recursively and turned into text, and clearing deletes everything below each directory but keeps
 * the directories themselves.
 */
package com.ixvonor.gushenjy.app;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

/**
 * The size of the app's caches and their clearing, for the settings screen.
 */
public class DataCleanManager {

	public static String getTotalCacheSize(Context context) throws Exception {
		long size = size(context.getCacheDir());
		// getExternalCacheDir can return null when external storage is unavailable, so it is
		// checked before use.
		if (context.getExternalCacheDir() != null) {
			size += size(context.getExternalCacheDir());
		}
		return format(size);
	}

	/** Empties the caches; true when nothing is left in them. */
	public static boolean clearAllCache(Context context) throws Exception {
		boolean ok = clear(context.getCacheDir());
		if (context.getExternalCacheDir() != null) {
			ok &= clear(context.getExternalCacheDir());
		}
		return ok;
	}

	/**
	 * A plain file, or a directory whose listing fails, counts as its own length.
	 */
	private static long size(File file) {
		File[] children = file.listFiles();
		if (children == null) {
			return file.length();
		}
		long size = 0;
		for (File child : children) {
			size += size(child);
		}
		return size;
	}

	private static boolean clear(File dir) {
		boolean ok = true;
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				// Children are cleared before their parent because a directory must be empty to
				// delete. If clearing a child fails, && skips deleting it and the result turns
				// false.
				ok &= clear(child) && child.delete();
			}
		}
		return ok;
	}

	/**
	 * Uses binary units with two decimals: 1023 gives 1023B, 1536 gives 1.50KB and 1048576 gives
	 * 1.00MB.
	 */
	private static String format(long size) {
		DecimalFormat f = new DecimalFormat("0.00");
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			return f.format(size / 1024.0) + "KB";
		}
		return f.format(size / 1024.0 / 1024.0) + "MB";
	}
}
