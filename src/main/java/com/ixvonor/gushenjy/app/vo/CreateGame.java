/*
 * Collects a game's contact details, sponsor, title, intro and prize list through plain setters,
 * with no checks.
 */
package com.ixvonor.gushenjy.app.vo;

import java.io.Serializable;

/**
 * A custom game being created, kept in the preferences.
 */
public class CreateGame implements Serializable {

	private String contact_email;
	private String contact_mobile;
	private String contact_name;
	private String game_sponsor;
	private String game_title;
	private String game_intro;
	/**
	 * Java serialization of this object also writes this list and each Prize, so the list set here
	 * must be a Serializable type such as ArrayList; Prize already implements Serializable.
	 */
	private java.util.List<Prize> prizeList;

	public String getContact_email() {
		return contact_email;
	}

	public void setContact_email(String contact_email) {
		this.contact_email = contact_email;
	}

	public String getContact_mobile() {
		return contact_mobile;
	}

	public void setContact_mobile(String contact_mobile) {
		this.contact_mobile = contact_mobile;
	}

	public String getContact_name() {
		return contact_name;
	}

	public void setContact_name(String contact_name) {
		this.contact_name = contact_name;
	}

	public String getGame_sponsor() {
		return game_sponsor;
	}

	public void setGame_sponsor(String game_sponsor) {
		this.game_sponsor = game_sponsor;
	}

	public String getGame_title() {
		return game_title;
	}

	public void setGame_title(String game_title) {
		this.game_title = game_title;
	}

	public String getGame_intro() {
		return game_intro;
	}

	public void setGame_intro(String game_intro) {
		this.game_intro = game_intro;
	}

	public java.util.List<Prize> getPrizeList() {
		return prizeList;
	}

	public void setPrizeList(java.util.List<Prize> prizeList) {
		this.prizeList = prizeList;
	}
}
