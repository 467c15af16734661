// Replaces the Alibaba OneSDK (not served by any registry): the answer of asyncInit.
package com.alibaba.sdk.android.callback;

public interface InitResultCallback {
	void onSuccess();

	void onFailure(int code, String msg);
}
