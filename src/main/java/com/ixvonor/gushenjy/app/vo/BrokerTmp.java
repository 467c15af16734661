/*
 * Broker detail record that adds registered capital, case, consultation and review counts and a
 * home-page flag to the broker list entity.
 */
package com.ixvonor.gushenjy.app.vo;

import com.ixvonor.gushenjy.entity.BrokerListEntity;

import java.io.Serializable;

/**
 * All fields are Strings, so counts such as count_good must be parsed by callers and are null
 * until set; Serializable lets instances travel in Intent extras.
 */
public class BrokerTmp extends BrokerListEntity implements Serializable{
	private String reg_capital;//注册资本
	private String	count_orders;//服务案例
	private String count_views;//咨询量
	private String count_good;//好评
	private String count_medium;//中评
	private String count_bad;//差评
	private String is_index;//是否上首页
	
	
	
	public String getReg_capital() {
		return reg_capital;
	}
	public void setReg_capital(String reg_capital) {
		this.reg_capital = reg_capital;
	}
	public String getCount_orders() {
		return count_orders;
	}
	public void setCount_orders(String count_orders) {
		this.count_orders = count_orders;
	}
	public String getCount_views() {
		return count_views;
	}
	public void setCount_views(String count_views) {
		this.count_views = count_views;
	}
	public String getCount_good() {
		return count_good;
	}
	public void setCount_good(String count_good) {
		this.count_good = count_good;
	}
	public String getCount_medium() {
		return count_medium;
	}
	public void setCount_medium(String count_medium) {
		this.count_medium = count_medium;
	}
	public String getCount_bad() {
		return count_bad;
	}
	public void setCount_bad(String count_bad) {
		this.count_bad = count_bad;
	}
	public String getIs_index() {
		return is_index;
	}
	public void setIs_index(String is_index) {
		this.is_index = is_index;
	}
	
	
}
