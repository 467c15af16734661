// Replaces the Alibaba media SDK (not served by any registry): ids for upload names.
package com.alibaba.sdk.android.media.utils;

import java.util.UUID;

public class StringUtils {

	public static String getUUID() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
