// Part of the replacement of the OpenIM SDK (not served by any registry): one IM call, answered on the main thread.
package com.alibaba.mobileim;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.sdk.android.StubChannel;

import java.io.IOException;
import java.net.URLEncoder;

public abstract class ImCall implements Runnable {

	/** Member ids are the app key's prefix before the login id ("gs" + uid). */
	public static final String MEMBER_PREFIX = "ir7j0pge";

	private final String path;
	private final byte[] body;
	private final IWxCallback callback;

	protected ImCall(String path, byte[] body, IWxCallback callback) {
		this.path = path;
		this.body = body;
		this.callback = callback;
	}

	public static String enc(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/** Turns the server's answer into the callback's result. */
	protected abstract Object[] result(String answer) throws Exception;

	public void start() {
		StubChannel.inBackground(this);
	}

	public void run() {
		Object[] result;
		String error;
		try {
			result = result(StubChannel.call(path, body));
			error = null;
		} catch (Exception e) {
			result = null;
			error = e.toString();
		}
		final Object[] res = result;
		final String err = error;
		if (callback == null) {
			return;
		}
		StubChannel.onMain(new Runnable() {
			public void run() {
				if (err == null) {
					callback.onSuccess(res);
				} else {
					callback.onError(-1, err);
				}
			}
		});
	}
}
