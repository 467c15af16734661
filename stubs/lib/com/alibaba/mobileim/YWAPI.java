// Replaces the OpenIM SDK (not served by any registry): hands out the IM kit of an app key.
package com.alibaba.mobileim;

import java.util.HashMap;
import java.util.Map;

public class YWAPI {

	private static final Map<String, YWIMKit> KITS = new HashMap<String, YWIMKit>();

	public static synchronized YWIMKit getIMKitInstance(String userId, String appKey) {
		YWIMKit kit = KITS.get(appKey);
		if (kit == null) {
			kit = new YWIMKit(appKey);
			KITS.put(appKey, kit);
		}
		return kit;
	}
}
