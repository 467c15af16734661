package com.ixvonor.gushenjy.app.vo;

import java.io.Serializable;

/**
 * A stock found by search (Gson).
 */
public class StocksTmp implements Serializable {

	private String code;
	private String name;

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}
}
