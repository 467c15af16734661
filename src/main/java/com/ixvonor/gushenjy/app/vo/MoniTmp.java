/*
 * Holds an item's id, name and status as strings; only name can be set by other code.
 */
package com.ixvonor.gushenjy.app.vo;

import java.io.Serializable;

/**
 * A simulated-account performance certification item (Gson).
 */
public class MoniTmp implements Serializable {

	private String yeji_id;
	private String name;
	private String status;

	public String getYeji_id() {
		return yeji_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStatus() {
		return status;
	}
}
