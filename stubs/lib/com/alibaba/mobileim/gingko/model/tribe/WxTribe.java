// Replaces the OpenIM SDK (not served by any registry): a tribe (group chat).
package com.alibaba.mobileim.gingko.model.tribe;

public class WxTribe {

	private final long tribeId;

	public WxTribe(long tribeId) {
		this.tribeId = tribeId;
	}

	public long getTribeId() {
		return tribeId;
	}
}
