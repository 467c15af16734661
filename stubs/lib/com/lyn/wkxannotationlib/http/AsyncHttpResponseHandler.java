// Replaces com.lyn.wkxannotationlib (not served by any registry): the answer of an AsyncHttpClient request.
package com.lyn.wkxannotationlib.http;

public class AsyncHttpResponseHandler {

	/** Called on the main thread with the response body. */
	public void onSuccess(String content) {
	}

	/** Called on the main thread when no answer came. */
	public void onFailure(Throwable error) {
	}

	/** Called on the main thread when no answer came; content is the error's message. */
	public void onFailure(Throwable error, String content) {
		onFailure(error);
	}

	/** Called on the main thread after onSuccess or onFailure. */
	public void onFinish() {
	}
}
