/*
 * Mutable holder for four times: sign-up start and end, and play start and end. Each is a string
 * in whatever format the setter receives; nothing here parses or orders them.
 */
package com.ixvonor.gushenjy.app.vo;

import java.io.Serializable;

/**
 * The sign-up and play times of a custom game, kept in the preferences.
 */
public class TimeVo implements Serializable {

	private String apply_begin_time;
	private String apply_end_time;
	private String play_begin_time;
	private String play_end_time;

	public String getApply_begin_time() {
		return apply_begin_time;
	}

	public void setApply_begin_time(String apply_begin_time) {
		this.apply_begin_time = apply_begin_time;
	}

	public String getApply_end_time() {
		return apply_end_time;
	}

	public void setApply_end_time(String apply_end_time) {
		this.apply_end_time = apply_end_time;
	}

	public String getPlay_begin_time() {
		return play_begin_time;
	}

	public void setPlay_begin_time(String play_begin_time) {
		this.play_begin_time = play_begin_time;
	}

	public String getPlay_end_time() {
		return play_end_time;
	}

	public void setPlay_end_time(String play_end_time) {
		this.play_end_time = play_end_time;
	}
}
