package com.ixvonor.gushenjy.utils;

import android.content.Context;

import com.ixvonor.gushenjy.bean.SharedPreferencesSava;

/**
 * A screen's handle on the preferences: objects saved in a file under a key.
 */
public class SharedPrefsUtil {

	private final Context context;

	public SharedPrefsUtil(Context context) {
		this.context = context;
	}

	public void sava(String file, String key, Object value) {
		SharedPreferencesSava.getInstance().savaObject(context, file, key, value);
	}

	public Object readObject(String file, String key) {
		return SharedPreferencesSava.getInstance().getObject(context, file, key);
	}
}
