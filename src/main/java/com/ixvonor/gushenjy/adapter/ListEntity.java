package com.ixvonor.gushenjy.adapter;

import java.io.Serializable;

/**
 * A chip of a choice grid: its name and whether it is chosen.
 */
public class ListEntity implements Serializable {

	private String name;
	private boolean check;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
