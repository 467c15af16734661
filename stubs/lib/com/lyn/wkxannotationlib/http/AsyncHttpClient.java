// Replaces com.lyn.wkxannotationlib (not served by any registry): asynchronous HTTP over HttpURLConnection.
package com.lyn.wkxannotationlib.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncHttpClient {

	private static final ExecutorService POOL = Executors.newCachedThreadPool();

	public void get(String url, AsyncHttpResponseHandler handler) {
		send("GET", url, null, handler);
	}

	public void post(String url, AsyncHttpResponseHandler handler) {
		send("POST", url, "", handler);
	}

	public void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		send("POST", url, params == null ? "" : params.toString(), handler);
	}

	private void send(final String method, final String url, final String body,
			final AsyncHttpResponseHandler handler) {
		final Handler main = new Handler(Looper.getMainLooper());
		POOL.execute(new Runnable() {
			public void run() {
				try {
					final String content = request(method, url, body);
					main.post(new Runnable() {
						public void run() {
							handler.onSuccess(content);
							handler.onFinish();
						}
					});
				} catch (final IOException e) {
					e.printStackTrace();
					main.post(new Runnable() {
						public void run() {
							handler.onFailure(e, e.getMessage());
							handler.onFinish();
						}
					});
				}
			}
		});
	}

	/** Sends one request and returns the body; body null means no request body. */
	private static String request(String method, String url, String body) throws IOException {
		// non-ASCII characters and spaces go percent-encoded in UTF-8 and an empty path becomes "/", as
		// Android's HTTP stack sends them;
		// the backend replacement speaks plain HTTP, so an https address goes there as http
		StringBuilder ascii = new StringBuilder();
		for (byte b : url.replaceFirst("^https://", "http://").replaceFirst("^(http://[^/?]+)\\?", "$1/?").getBytes("UTF-8")) {
			ascii.append(b < 0 || b == ' ' ? String.format("%%%02X", b & 0xff) : String.valueOf((char) b));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(ascii.toString()).openConnection();
		conn.setRequestMethod(method);
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		if (body != null) {
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
		}
		InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		if (in != null) {
			byte[] b = new byte[8192];
			for (int n; (n = in.read(b)) > 0;) {
				buf.write(b, 0, n);
			}
			in.close();
		}
		conn.disconnect();
		return buf.toString("UTF-8");
	}
}
