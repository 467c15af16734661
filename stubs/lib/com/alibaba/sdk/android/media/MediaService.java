// Replaces the Alibaba media SDK (not served by any registry): uploads stored with the API replacement.
package com.alibaba.sdk.android.media;

import com.alibaba.sdk.android.StubChannel;
import com.alibaba.sdk.android.media.upload.UploadListener;
import com.alibaba.sdk.android.media.upload.UploadOptions;
import com.alibaba.sdk.android.media.upload.UploadTask;
import com.alibaba.sdk.android.media.utils.FailReason;
import com.alibaba.sdk.android.media.utils.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLEncoder;

public class MediaService {

	public void enableHttpDNS() {
	}

	public void enableLog() {
	}

	public String upload(File file, String namespace, UploadOptions options, UploadListener listener) {
		byte[] data;
		try {
			FileInputStream in = new FileInputStream(file);
			data = new byte[(int) file.length()];
			int off = 0;
			for (int n; off < data.length && (n = in.read(data, off, data.length - off)) > 0;) {
				off += n;
			}
			in.close();
		} catch (IOException e) {
			data = null;
		}
		return upload(data, file.getName(), namespace, options, listener);
	}

	/** Stores the bytes under namespace/dir/(alias or fileName); the result's url serves them back. */
	public String upload(final byte[] data, final String fileName, final String namespace,
			final UploadOptions options, final UploadListener listener) {
		final UploadTask task = new UploadTask(StringUtils.getUUID(), data == null ? 0 : data.length);
		StubChannel.inBackground(new Runnable() {
			public void run() {
				try {
					if (data == null) {
						throw new IOException("nothing to upload");
					}
					String name = options == null ? fileName : options.path(fileName);
					final String url = StubChannel.call("/media/upload?namespace=" + URLEncoder.encode(namespace, "UTF-8")
							+ "&name=" + URLEncoder.encode(name, "UTF-8"), data).trim();
					StubChannel.onMain(new Runnable() {
						public void run() {
							task.complete(url);
							listener.onUploading(task);
							listener.onUploadComplete(task);
						}
					});
				} catch (final IOException e) {
					StubChannel.onMain(new Runnable() {
						public void run() {
							listener.onUploadFailed(task, new FailReason(e.toString()));
						}
					});
				}
			}
		});
		return task.getId();
	}
}
