/*
 * Serializable wrapper for a single game_thumb string, which stays null until setGame_thumb is
 * called.
 */
package com.ixvonor.gushenjy.app.vo;

import java.io.Serializable;

public class GameThumb implements Serializable {
	private String game_thumb;

	public String getGame_thumb() {
		return game_thumb;
	}

	public void setGame_thumb(String game_thumb) {
		this.game_thumb = game_thumb;
	}

}
