/*
 * Plain holder for a friend's id, name and index letters; every field has a getter and a setter
 * with no checks.
 */
package com.ixvonor.gushenjy.app.vo;

import java.io.Serializable;

/**
 * A friend to send a gift to.
 */
public class Friend implements Serializable {

	private String user_id;
	private String user_name;
	private String sortLetters;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
