/*
 * Serializable wrapper for a single game_img string, null until set.
 */
package com.ixvonor.gushenjy.app.vo;

import java.io.Serializable;

public class GameImg implements Serializable {
	private String game_img;

	public String getGame_img() {
		return game_img;
	}

	public void setGame_img(String game_img) {
		this.game_img = game_img;
	}
}
