package com.ixvonor.gushenjy.utils;

import android.content.Context;

import com.ixvonor.gushenjy.bean.SharedPreferencesSava;
import com.ixvonor.gushenjy.ui.tidings.LoginSampleHelper;

/**
 * The IM kit of the user whose IM id and password were saved on this device.
 */
public class InitImKit {

	private static final String FILE = "im";

	public static void getInitImKit(Context context) {
		Object id = SharedPreferencesSava.getInstance().getObject(context, FILE, "id");
		LoginSampleHelper.getInstance().initIMKit(id == null ? "" : id.toString());
	}

	public static void saveIdPasswordToLocal(Context context, String id, String pwd) {
		SharedPreferencesSava.getInstance().savaObject(context, FILE, "id", id);
		SharedPreferencesSava.getInstance().savaObject(context, FILE, "pwd", pwd);
	}
}
