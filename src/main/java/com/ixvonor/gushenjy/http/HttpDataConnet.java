package com.ixvonor.gushenjy.http;

import android.os.Handler;
import android.os.Message;

import com.lyn.wkxannotationlib.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP base of the tasks: sends one request off the main thread, lets the task parse the body
 * (param[1]), then hands the task to the handler as Message.obj (what = httpCmd). When no answer
 * comes the body is not parsed, so the task's code and errormsg stay null.
 */
public class HttpDataConnet {

	public static final int GET = 1;
	public static final int POST = 2;

	private final Handler handler;
	private final int httpCmd;

	public HttpDataConnet(Handler handler, int httpCmd) {
		this.handler = handler;
		this.httpCmd = httpCmd;
	}

	/** method 1 is GET, 2 is POST with keys/values as form fields; fileKeys is not sent. */
	public void sendRequest(final String url, final int method, final String[] keys,
			final Object[] values, String[] fileKeys) {
		new Thread() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) ascii(url).openConnection();
					if (method == POST) {
						RequestParams params = new RequestParams();
						for (int i = 0; keys != null && i < keys.length; i++) {
							params.put(keys[i], values[i] == null ? null : values[i].toString());
						}
						conn.setDoOutput(true);
						conn.getOutputStream().write(params.toString().getBytes("UTF-8"));
					}
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					try {
						for (int n; (n = in.read(buf)) > 0;) {
							body.write(buf, 0, n);
						}
					} finally {
						in.close();
						conn.disconnect();
					}
					responDataParse(httpCmd, body.toString("UTF-8"));
				} catch (IOException e) {
					e.printStackTrace();
				}
				Message msg = handler.obtainMessage(httpCmd, HttpDataConnet.this);
				handler.sendMessage(msg);
			}
		}.start();
	}

	public void responDataParse(Object... param) {
	}

	/**
	 * The address with its non-ASCII characters and spaces percent-encoded in UTF-8 and an empty path
	 * made "/", as Android's HTTP stack sends it.
	 */
	static URL ascii(String url) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (byte b : url.replaceFirst("^(http://[^/?]+)\\?", "$1/?").getBytes("UTF-8")) {
			if (b < 0 || b == ' ') {
				sb.append(String.format("%%%02X", b & 0xff));
			} else {
				sb.append((char) b);
			}
		}
		return new URL(sb.toString());
	}
}
