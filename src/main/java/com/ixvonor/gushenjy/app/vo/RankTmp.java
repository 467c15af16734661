/*
 * Read-only holder for one ranking row. day_bilv, week_bilv, game_bilv, rank, money and ids all
 * stay strings as received, so sorting or arithmetic needs parsing by the caller.
 */
package com.ixvonor.gushenjy.app.vo;

import java.io.Serializable;

/**
 * A row of a simulated-trading ranking (Gson).
 */
public class RankTmp implements Serializable {

	private String day_bilv;
	private String week_bilv;
	private String game_bilv;
	private String nick_name;
	private String rank;
	private String role;
	private String stock_name;
	private String total_money;
	private String uid;
	private String user_id;
	private String extras;

	public String getDay_bilv() {
		return day_bilv;
	}

	public String getWeek_bilv() {
		return week_bilv;
	}

	public String getGame_bilv() {
		return game_bilv;
	}

	public String getNick_name() {
		return nick_name;
	}

	public String getRank() {
		return rank;
	}

	public String getRole() {
		return role;
	}

	public String getStock_name() {
		return stock_name;
	}

	public String getTotal_money() {
		return total_money;
	}

	public String getUid() {
		return uid;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getExtras() {
		return extras;
	}
}
