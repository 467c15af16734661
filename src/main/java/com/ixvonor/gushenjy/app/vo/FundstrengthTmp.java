/*
 * Read-only holder for four numbered items, each with a status, a content text and an image, all
 * as strings.
 */
package com.ixvonor.gushenjy.app.vo;

import java.io.Serializable;

/**
 * Funds-strength certification items and their review status (Gson).
 */
public class FundstrengthTmp implements Serializable {

	/**
	 * None of the twelve fields has a setter, so other code can only read them.
	 */
	private String status1;
	private String status2;
	private String status3;
	private String status4;
	private String w1_content;
	private String w2_content;
	private String w3_content;
	private String w4_content;
	private String w1_image;
	private String w2_image;
	private String w3_image;
	private String w4_image;

	public String getStatus1() {
		return status1;
	}

	public String getStatus2() {
		return status2;
	}

	public String getStatus3() {
		return status3;
	}

	public String getStatus4() {
		return status4;
	}

	public String getW1_content() {
		return w1_content;
	}

	public String getW2_content() {
		return w2_content;
	}

	public String getW3_content() {
		return w3_content;
	}

	public String getW4_content() {
		return w4_content;
	}

	public String getW1_image() {
		return w1_image;
	}

	public String getW2_image() {
		return w2_image;
	}

	public String getW3_image() {
		return w3_image;
	}

	public String getW4_image() {
		return w4_image;
	}
}
