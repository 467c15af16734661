/*
 * Plain serializable holder of fourteen strings, reached only through getters and setters. Nothing
 * here parses JSON, so a creator must fill it field by field. Counts, times and money amounts are
 * all kept as text, so a caller has to parse them before any comparison or arithmetic.
 */
package com.ixvonor.gushenjy.entity;

import java.io.Serializable;

public class MeParticipationMatchEntity implements Serializable {

	private String match_type;
	private String number;
	private String sign_up_time;
	private String match_time;
	private String organizers;
	private String count_ranking;
	private String count_fans;
	/**
	 * The accessor names follow this field's spelling exactly: getMeParticipationMatch_name and
	 * setMeParticipationMatch_name.
	 */
	private String meParticipationMatch_name;
	private String count_earnings;
	private String count_market_value;
	private String count_assets;
	/**
	 * The capital P carries into the accessors, getDay_Profit_loss and setDay_Profit_loss.
	 */
	private String day_Profit_loss;
	private String available_money;
	private String day_earnings;
	
	public String getMatch_type() {
		return match_type;
	}
	public void setMatch_type(String match_type) {
		this.match_type = match_type;
	}
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public String getSign_up_time() {
		return sign_up_time;
	}
	public void setSign_up_time(String sign_up_time) {
		this.sign_up_time = sign_up_time;
	}
	public String getMatch_time() {
		return match_time;
	}
	public void setMatch_time(String match_time) {
		this.match_time = match_time;
	}
	public String getOrganizers() {
		return organizers;
	}
	public void setOrganizers(String organizers) {
		this.organizers = organizers;
	}
	public String getCount_ranking() {
		return count_ranking;
	}
	public void setCount_ranking(String count_ranking) {
		this.count_ranking = count_ranking;
	}
	public String getCount_fans() {
		return count_fans;
	}
	public void setCount_fans(String count_fans) {
		this.count_fans = count_fans;
	}
	public String getMeParticipationMatch_name() {
		return meParticipationMatch_name;
	}
	public void setMeParticipationMatch_name(String meParticipationMatch_name) {
		this.meParticipationMatch_name = meParticipationMatch_name;
	}
	public String getCount_earnings() {
		return count_earnings;
	}
	public void setCount_earnings(String count_earnings) {
		this.count_earnings = count_earnings;
	}
	public String getCount_market_value() {
		return count_market_value;
	}
	public void setCount_market_value(String count_market_value) {
		this.count_market_value = count_market_value;
	}
	public String getCount_assets() {
		return count_assets;
	}
	public void setCount_assets(String count_assets) {
		this.count_assets = count_assets;
	}
	public String getDay_Profit_loss() {
		return day_Profit_loss;
	}
	public void setDay_Profit_loss(String day_Profit_loss) {
		this.day_Profit_loss = day_Profit_loss;
	}
	public String getAvailable_money() {
		return available_money;
	}
	public void setAvailable_money(String available_money) {
		this.available_money = available_money;
	}
	public String getDay_earnings() {
		return day_earnings;
	}
	public void setDay_earnings(String day_earnings) {
		this.day_earnings = day_earnings;
	}
	
}
