/*
 * Holds one gift kind's name, count, price and an int giftBitmap value. These are filled only
 * through setters, since nothing here reads JSON.
 */
package com.ixvonor.gushenjy.entity;

import java.io.Serializable;

/**
 * A kind of gift in the gift package.
 */
public class Gift implements Serializable {

	private String index;
	private String giftName;
	/**
	 * Count and price are Strings, so a total such as 3 gifts at 20 each needs both values
	 * converted to numbers first.
	 */
	private String giftCount;
	private String giftPrice;
	private int giftBitmap;

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public String getGiftName() {
		return giftName;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}

	public String getGiftCount() {
		return giftCount;
	}

	public void setGiftCount(String giftCount) {
		this.giftCount = giftCount;
	}

	public String getGiftPrice() {
		return giftPrice;
	}

	public void setGiftPrice(String giftPrice) {
		this.giftPrice = giftPrice;
	}

	public int getGiftBitmap() {
		return giftBitmap;
	}

	public void setGiftBitmap(int giftBitmap) {
		this.giftBitmap = giftBitmap;
	}
}
