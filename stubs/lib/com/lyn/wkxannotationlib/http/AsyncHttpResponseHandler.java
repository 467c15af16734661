// Replaces com.lyn.wkxannotationlib (not served by any registry): the answer of an AsyncHttpClient request.
package com.lyn.wkxannotationlib.http;

public class AsyncHttpResponseHandler {

	/** Called on the main thread with the response body. */
	public void onSuccess(String content) {
	}
}
