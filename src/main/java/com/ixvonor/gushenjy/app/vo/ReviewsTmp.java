/*
 * Read-only holder of a review's content, creation time, type and username as strings.
 */
package com.ixvonor.gushenjy.app.vo;

import java.io.Serializable;

/**
 * A review of a broker (Gson).
 */
public class ReviewsTmp implements Serializable {

	private String content;
	private String create_time;
	private String type;
	private String username;

	public String getContent() {
		return content;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getType() {
		return type;
	}

	public String getUsername() {
		return username;
	}
}
