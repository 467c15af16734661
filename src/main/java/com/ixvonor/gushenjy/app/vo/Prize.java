/*
 * Mutable holder for one prize. PrizeAdapter shows image when it is set and otherwise shows
 * imagePath as a local file, and PrizeCountAdapter joins rank, title and prize into one line.
 */
package com.ixvonor.gushenjy.app.vo;

import java.io.Serializable;

/**
 * A prize of a custom game.
 */
public class Prize implements Serializable {

	private String id;
	private String title;
	private String type;
	/**
	 * rank and prize are strings joined into text as is, e.g. rank 1, title Cup and prize 100 show
	 * as 第1名  Cup  100.
	 */
	private String rank;
	private String prize;
	private String image;
	private String imagePath;
	private String imagename;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getPrize() {
		return prize;
	}

	public void setPrize(String prize) {
		this.prize = prize;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getImagename() {
		return imagename;
	}

	public void setImagename(String imagename) {
		this.imagename = imagename;
	}
}
