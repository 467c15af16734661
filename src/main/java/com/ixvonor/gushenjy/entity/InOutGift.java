/*
 * Plain serializable holder of six strings that are reached only through getters and setters.
 * Nothing here parses JSON, so the code that creates an instance has to fill it with the setters.
 */
package com.ixvonor.gushenjy.entity;

import java.io.Serializable;

public class InOutGift implements Serializable {

	private String username;
	private String create_time;
	/**
	 * Stored as text, so a caller must parse it before doing any arithmetic.
	 */
	private String present_num;
	private String present_name;
	private String mesg;
	private String url;
	
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getPresent_num() {
		return present_num;
	}
	public void setPresent_num(String present_num) {
		this.present_num = present_num;
	}
	public String getPresent_name() {
		return present_name;
	}
	public void setPresent_name(String present_name) {
		this.present_name = present_name;
	}
	public String getMesg() {
		return mesg;
	}
	public void setMesg(String mesg) {
		this.mesg = mesg;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
}
