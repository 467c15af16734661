/*
 * Serializable subset of contest fields (money, creator, event and type) that GameData also has
 * under the same names, so values map across key for key. All four are Strings, null until set,
 * and the setters store them unchanged.
 */
package com.ixvonor.gushenjy.app.vo;

import java.io.Serializable;

public class StartingMoney implements Serializable {
	private String game_money;
	private String game_creator;
	private String game_event;
	private String game_type;
	
	public String getGame_money() {
		return game_money;
	}
	public void setGame_money(String game_money) {
		this.game_money = game_money;
	}
	public String getGame_creator() {
		return game_creator;
	}
	public void setGame_creator(String game_creator) {
		this.game_creator = game_creator;
	}
	public String getGame_event() {
		return game_event;
	}
	public void setGame_event(String game_event) {
		this.game_event = game_event;
	}
	public String getGame_type() {
		return game_type;
	}
	public void setGame_type(String game_type) {
		this.game_type = game_type;
	}
	
}
