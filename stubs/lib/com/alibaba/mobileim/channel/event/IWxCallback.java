// Replaces the OpenIM SDK (not served by any registry): the answer of an IM call, on the main thread.
package com.alibaba.mobileim.channel.event;

public interface IWxCallback {
	void onSuccess(Object... result);

	void onProgress(int progress);

	void onError(int code, String info);
}
