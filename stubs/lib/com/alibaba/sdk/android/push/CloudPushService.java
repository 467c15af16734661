// Replaces the Alibaba push SDK (not served by any registry): a plain stand-in; registering succeeds, nothing is delivered.
package com.alibaba.sdk.android.push;

import android.content.Context;

import java.util.UUID;

public class CloudPushService {

	private final String deviceId = UUID.randomUUID().toString().replace("-", "");
	private String account;

	public void setLogLevel(int level) {
	}

	public void register(Context context, CommonCallback callback) {
		callback.onSuccess();
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getUTDeviceId() {
		return deviceId;
	}

	public void bindAccount(String account) {
		this.account = account;
	}
}
