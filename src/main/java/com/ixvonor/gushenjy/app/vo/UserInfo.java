/*
 * Holds a user's avatar, role, names, group, VIP end time, location, nianhua and uid as strings.
 */
package com.ixvonor.gushenjy.app.vo;

import java.io.Serializable;

/**
 * A user as the simulated-trading pages show it (Gson).
 */
public class UserInfo implements Serializable {

	private String avatar;
	private String role;
	private String username;
	private String groupid;
	private String nickname;
	/**
	 * vip_finish_time is kept as text and never parsed here.
	 */
	private String vip_finish_time;
	/**
	 * city, nianhua, province and uid have getters only, so other code can read but not set them;
	 * the other fields can be changed through setters.
	 */
	private String city;
	private String nianhua;
	private String province;
	private String uid;

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getGroupid() {
		return groupid;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getVip_finish_time() {
		return vip_finish_time;
	}

	public void setVip_finish_time(String vip_finish_time) {
		this.vip_finish_time = vip_finish_time;
	}

	public String getCity() {
		return city;
	}

	public String getNianhua() {
		return nianhua;
	}

	public String getProvince() {
		return province;
	}

	public String getUid() {
		return uid;
	}
}
