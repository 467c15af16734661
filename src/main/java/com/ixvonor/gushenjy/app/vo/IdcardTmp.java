/*
 * Read-only holder of a status and three photo references, front, back and hold, all as strings.
 */
package com.ixvonor.gushenjy.app.vo;

import java.io.Serializable;

/**
 * Identity certification photos and their review status (Gson).
 */
public class IdcardTmp implements Serializable {

	private String status;
	private String front;
	private String back;
	private String hold;

	public String getStatus() {
		return status;
	}

	public String getFront() {
		return front;
	}

	public String getBack() {
		return back;
	}

	public String getHold() {
		return hold;
	}
}
