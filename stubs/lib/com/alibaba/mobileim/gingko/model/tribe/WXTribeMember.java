// Replaces the OpenIM SDK (not served by any registry): a tribe member, known by its long id.
package com.alibaba.mobileim.gingko.model.tribe;

public class WXTribeMember {

	private final String uid;

	public WXTribeMember(String uid) {
		this.uid = uid;
	}

	public String getUid() {
		return uid;
	}
}
