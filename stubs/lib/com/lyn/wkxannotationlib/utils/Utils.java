// Replaces com.lyn.wkxannotationlib (not served by any registry): small view and string helpers.
package com.lyn.wkxannotationlib.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class Utils {

	public static View LoadXmlView(Context context, int layoutRes) {
		return LayoutInflater.from(context).inflate(layoutRes, null);
	}

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
