// Replaces the Alibaba media SDK (not served by any registry): the course of an upload, told on the main thread.
package com.alibaba.sdk.android.media.upload;

import com.alibaba.sdk.android.media.utils.FailReason;

public interface UploadListener {
	void onUploading(UploadTask task);

	void onUploadFailed(UploadTask task, FailReason reason);

	void onUploadComplete(UploadTask task);

	void onUploadCancelled(UploadTask task);
}
