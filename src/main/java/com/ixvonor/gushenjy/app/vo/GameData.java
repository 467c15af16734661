/*
 * Serializable record of one contest: title, sponsor, starting money, level, images, the
 * registration and play time windows, contact details, sign-up requirement flags, status and
 * ranking data. Every field is a String with a plain getter and setter, so numbers and times
 * arrive as text and callers parse or compare them, for example status with equals, not ==. Fields
 * are null until set.
 */
package com.ixvonor.gushenjy.app.vo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape; adding or
 * removing a field changes it, and older serialized copies then fail to load.
 */
public class GameData implements Serializable{
	private String game_title;// 标题
	private String user_id;// 用户 
	private String game_sponsor;// 主办方
	/**
	 * Kept as text, so parse it before doing any arithmetic.
	 */
	private String game_money;// 启动资金
	private String game_type;// 赛事级别
	private String game_thumb;// 缩略图
	private String game_img;// 图片
	private String game_event;// 赛事名称
	private String game_creator;// 赛事创建人
	private String game_progress;// 赛事进度
	private String game_score;// 赛事计分
	/**
	 * The four time fields are stored as received, and nothing here checks that a begin time
	 * precedes its end time.
	 */
	private String apply_begin_time;// 报名开始时间
	private String apply_end_time;// 报名结束时间
	private String play_begin_time;// 比赛开始时间
	private String play_end_time;// 比赛结束时间
	private String contact_name;// 联系人
	private String contact_mobile;// 联系电话
	private String contact_email;// 联系邮箱
	private String created_at;// 创建时间
	private String updated_at;// 更新时间
	private String required_real_name;// 是否需要填写真实姓名
	private String required_email;// 是否需要填写邮箱
	private String required_mobile;// 是否需要填写手机号码
	private String required_mobile_validate;// 是否需要验证手机
	private String required_mobile_n;
	private String isapply; // 是否可以报名
	private String game_id;
	private String listorder;
	private String status;// 状态 1 报名中 2 已报名 3 已截止 0 已取消
	private String level;
	private String count;
	private String rank;
	
	
	private String game_bilv;

	
	
	public String getGame_bilv() {
		return game_bilv;
	}

	/**
	 * Like every setter here, it stores the reference without trimming or validation, and passing
	 * null clears the field.
	 */
	public void setGame_bilv(String game_bilv) {
		this.game_bilv = game_bilv;
	}

	public String getIsapply() {
		return isapply;
	}

	public void setIsapply(String isapply) {
		this.isapply = isapply;
	}

	public String getGame_id() {
		return game_id;
	}

	public void setGame_id(String game_id) {
		this.game_id = game_id;
	}

	public String getListorder() {
		return listorder;
	}

	public void setListorder(String listorder) {
		this.listorder = listorder;
	}

	public String getGame_title() {
		return game_title;
	}

	public void setGame_title(String game_title) {
		this.game_title = game_title;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getGame_sponsor() {
		return game_sponsor;
	}

	public void setGame_sponsor(String game_sponsor) {
		this.game_sponsor = game_sponsor;
	}

	public String getGame_money() {
		return game_money;
	}

	public void setGame_money(String game_money) {
		this.game_money = game_money;
	}

	public String getGame_type() {
		return game_type;
	}

	public void setGame_type(String game_type) {
		this.game_type = game_type;
	}

	public String getGame_thumb() {
		return game_thumb;
	}

	public void setGame_thumb(String game_thumb) {
		this.game_thumb = game_thumb;
	}

	public String getGame_img() {
		return game_img;
	}

	public void setGame_img(String game_img) {
		this.game_img = game_img;
	}

	public String getGame_event() {
		return game_event;
	}

	public void setGame_event(String game_event) {
		this.game_event = game_event;
	}

	public String getGame_creator() {
		return game_creator;
	}

	public void setGame_creator(String game_creator) {
		this.game_creator = game_creator;
	}

	public String getGame_progress() {
		return game_progress;
	}

	public void setGame_progress(String game_progress) {
		this.game_progress = game_progress;
	}

	public String getGame_score() {
		return game_score;
	}

	public void setGame_score(String game_score) {
		this.game_score = game_score;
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

	public String getContact_name() {
		return contact_name;
	}

	public void setContact_name(String contact_name) {
		this.contact_name = contact_name;
	}

	public String getContact_mobile() {
		return contact_mobile;
	}

	public void setContact_mobile(String contact_mobile) {
		this.contact_mobile = contact_mobile;
	}

	public String getContact_email() {
		return contact_email;
	}

	public void setContact_email(String contact_email) {
		this.contact_email = contact_email;
	}

	public String getApply_begin_time() {
		return apply_begin_time;
	}

	public void setApply_begin_time(String apply_begin_time) {
		this.apply_begin_time = apply_begin_time;
	}

	public String getCreated_at() {
		return created_at;
	}

	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}

	public String getUpdated_at() {
		return updated_at;
	}

	public void setUpdated_at(String updated_at) {
		this.updated_at = updated_at;
	}

	public String getRequired_real_name() {
		return required_real_name;
	}

	public void setRequired_real_name(String required_real_name) {
		this.required_real_name = required_real_name;
	}

	public String getRequired_email() {
		return required_email;
	}

	public void setRequired_email(String required_email) {
		this.required_email = required_email;
	}

	public String getRequired_mobile() {
		return required_mobile;
	}

	public void setRequired_mobile(String required_mobile) {
		this.required_mobile = required_mobile;
	}

	public String getRequired_mobile_validate() {
		return required_mobile_validate;
	}

	public void setRequired_mobile_validate(String required_mobile_validate) {
		this.required_mobile_validate = required_mobile_validate;
	}

	public String getRequired_mobile_n() {
		return required_mobile_n;
	}

	public void setRequired_mobile_n(String required_mobile_n) {
		this.required_mobile_n = required_mobile_n;
	}

	/**
	 * Returns null until setStatus is called, so compare with "1".equals(getStatus()) to avoid a
	 * NullPointerException.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}
	
}
