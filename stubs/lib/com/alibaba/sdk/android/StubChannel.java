// Part of the replacement of the Alibaba SDKs (not served by any registry): how the replacements reach the API replacement over HTTP.
package com.alibaba.sdk.android;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class StubChannel {

	/** The host of the IM and media services; the JVM's proxy setting brings it to the API replacement. */
	public static final String HOST = "http://openim.example";

	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	/** POSTs body (GET when null) to HOST + path and returns the answer's body. */
	public static String call(String path, byte[] body) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(HOST + path).openConnection();
		if (body != null) {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/octet-stream");
			conn.getOutputStream().write(body);
		}
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}

	public static void onMain(Runnable r) {
		MAIN.post(r);
	}

	public static void inBackground(Runnable r) {
		new Thread(r).start();
	}
}
