/*
 * Mutable holder for one option's name, with a plain getter and setter.
 */
package com.ixvonor.gushenjy.app.vo;

import java.io.Serializable;

/**
 * A game filter option (Gson).
 */
public class game implements Serializable {

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
