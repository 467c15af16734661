package com.ixvonor.gushenjy.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps Serializable objects and ints in named preferences files, each under a key; an object is
 * stored as its serialized bytes in Base64.
 */
public class SharedPreferencesSava {

	private static final SharedPreferencesSava INSTANCE = new SharedPreferencesSava();

	public static SharedPreferencesSava getInstance() {
		return INSTANCE;
	}

	private static SharedPreferences prefs(Context context, String file) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	public void savaObject(Context context, String file, String key, Object value) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(value);
			out.close();
			prefs(context, file).edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The object stored under key, or null when there is none or it can't be read. */
	public Object getObject(Context context, String file, String key) {
		String text = prefs(context, file).getString(key, null);
		if (text == null) {
			return null;
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)));
			Object value = in.readObject();
			in.close();
			return value;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public void removeAct(Context context, String file, String key) {
		prefs(context, file).edit().remove(key).commit();
	}

	public void savaIntValue(Context context, String file, String key, int value) {
		prefs(context, file).edit().putInt(key, value).commit();
	}

	public int getIntValue(Context context, String file, String key) {
		return prefs(context, file).getInt(key, 0);
	}
}
