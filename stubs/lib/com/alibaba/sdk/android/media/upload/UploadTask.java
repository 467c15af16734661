// Replaces the Alibaba media SDK (not served by any registry): one upload and its result.
package com.alibaba.sdk.android.media.upload;

public class UploadTask {

	public static class Result {
		public String url;
		public String requestId;
	}

	private final String id;
	private long current;
	private final long total;
	private Result result;

	public UploadTask(String id, long total) {
		this.id = id;
		this.total = total;
	}

	public String getId() {
		return id;
	}

	/** Marks the whole file sent and stored at url. */
	public void complete(String url) {
		current = total;
		result = new Result();
		result.url = url;
		result.requestId = id;
	}

	public long getCurrent() {
		return current;
	}

	public long getTotal() {
		return total;
	}

	public Result getResult() {
		return result;
	}
}
