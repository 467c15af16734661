/*
 * Each start resets the shared progress to 0 and downloads on a new thread, so onStartCommand
 * returns at once. The .apk goes under the external files directory, or under internal files when
 * that is unavailable. It is published only after its last byte, and then the service stops
 * itself.
 */
package com.ixvonor.gushenjy.sevices;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ixvonor.gushenjy.app.SpecialCollectionApp;
import com.ixvonor.gushenjy.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new version of the app (SpecialCollectionApp.android_downloadUrl) into
 * FileUtil.updateFile; getUpdateCount() tells how far, 0 to 100, or -1 when the download failed.
 */
public class UpdateService extends Service {

	/**
	 * Static and volatile, so any thread can poll the download thread's latest value without a
	 * service instance.
	 */
	private static volatile int updateCount;

	public static int getUpdateCount() {
		return updateCount;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// With no intent, or no app_name, the file is saved as update.apk.
		String name = intent == null ? null : intent.getStringExtra("app_name");
		final File file = new File(getExternalFilesDir(null) != null ? getExternalFilesDir(null) : getFilesDir(),
				(name == null ? "update" : name) + ".apk");
		final String url = SpecialCollectionApp.android_downloadUrl;
		updateCount = 0;
		new Thread() {
			@Override
			public void run() {
				try {
					download(url, file);
					FileUtil.updateFile = file;
					updateCount = 100;
				} catch (Exception e) {
					e.printStackTrace();
					updateCount = -1;
				}
				stopSelf();
			}
		}.start();
		return START_NOT_STICKY;
	}

	private static void download(String url, File file) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		long total = conn.getContentLength();
		InputStream in = conn.getInputStream();
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buf = new byte[8192];
				long done = 0;
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
					done += n;
					// Without a Content-Length the total is -1 and progress stays 0 until the end.
					// With a total of 20000, 5000 bytes done gives 25.
					if (total > 0) {
						// 100 is kept for the moment the file is complete
						updateCount = (int) Math.min(99, done * 100 / total);
					}
				}
			} catch (Exception e) {
				// A failed write removes the partial file and rethrows, so run sets -1.
				out.close();
				file.delete();
				throw e;
			}
			out.close();
		} finally {
			in.close();
		}
	}
}
