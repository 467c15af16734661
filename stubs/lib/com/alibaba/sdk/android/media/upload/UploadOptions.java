// Replaces the Alibaba media SDK (not served by any registry): where an upload is stored.
package com.alibaba.sdk.android.media.upload;

public class UploadOptions {

	private String tag;
	private String dir;
	private String aliases;

	/** The stored name: dir/(alias, or the file's name). */
	public String path(String fileName) {
		String name = aliases != null ? aliases : fileName;
		return dir == null ? name : dir.replaceAll("^/+|/+$", "") + "/" + name;
	}

	public static class Builder {

		private final UploadOptions options = new UploadOptions();

		public Builder tag(String tag) {
			options.tag = tag;
			return this;
		}

		public Builder dir(String dir) {
			options.dir = dir;
			return this;
		}

		public Builder aliases(String aliases) {
			options.aliases = aliases;
			return this;
		}

		public UploadOptions build() {
			return options;
		}
	}
}
