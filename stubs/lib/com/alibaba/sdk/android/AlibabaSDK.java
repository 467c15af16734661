// Replaces the Alibaba OneSDK (not served by any registry): init and the services it hands out.
package com.alibaba.sdk.android;

import android.content.Context;

import com.alibaba.sdk.android.callback.InitResultCallback;

import java.util.HashMap;
import java.util.Map;

public class AlibabaSDK {

	private static final Map<Class<?>, Object> SERVICES = new HashMap<Class<?>, Object>();

	public static void asyncInit(Context context, final InitResultCallback callback) {
		StubChannel.onMain(new Runnable() {
			public void run() {
				callback.onSuccess();
			}
		});
	}

	@SuppressWarnings("unchecked")
	public static synchronized <T> T getService(Class<T> type) {
		Object service = SERVICES.get(type);
		if (service == null) {
			try {
				service = type.newInstance();
			} catch (Exception e) {
				throw new IllegalArgumentException(type.getName(), e);
			}
			SERVICES.put(type, service);
		}
		return (T) service;
	}

	/** No global properties are configured. */
	public static Object getGlobalProperty(String key) {
		return null;
	}
}
