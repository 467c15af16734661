package com.ixvonor.gushenjy.entity;

import java.io.Serializable;

/**
 * A picture of a show-order being edited.
 */
public class TheSunGridEntity implements Serializable {

	private String imageUrl;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
