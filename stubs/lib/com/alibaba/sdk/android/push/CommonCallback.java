// Replaces the Alibaba push SDK (not served by any registry): the answer of register.
package com.alibaba.sdk.android.push;

public interface CommonCallback {
	void onSuccess();

	void onFailed(String errorCode, String errorMessage);
}
