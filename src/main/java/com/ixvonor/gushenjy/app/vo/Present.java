/*
 * Serializable pair of a present id and a count, both Strings, so present_num must be parsed
 * before arithmetic and is null until set.
 */
package com.ixvonor.gushenjy.app.vo;

import java.io.Serializable;

public class Present implements Serializable{
	private String present_id;
	private String present_num;
	public String getPresent_id() {
		return present_id;
	}
	public void setPresent_id(String present_id) {
		this.present_id = present_id;
	}
	public String getPresent_num() {
		return present_num;
	}
	public void setPresent_num(String present_num) {
		this.present_num = present_num;
	}
	
}
