/*
 * Read-only holder for one holding: code, name, price, profit, cost and position sizes, total
 * money and user. It also carries the day and session times found in MarketTmp. Identity rests on
 * stock_code.
 */
package com.ixvonor.gushenjy.app.vo;

import java.io.Serializable;

/**
 * A holding of a simulated account (Gson).
 */
public class Stocks implements Serializable {

	private String stock_code;
	private String stock_name;
	private String price;
	private String profit;
	private String profit_money;
	private String position_cost;
	private String current_position;
	private String available_positions;
	private String total_money;
	private String user_id;
	private String today;
	private String time;
	private String am_start;
	private String am_end;
	private String pm_start;
	private String pm_end;

	public String getStock_code() {
		return stock_code;
	}

	public String getStock_name() {
		return stock_name;
	}

	public String getPrice() {
		return price;
	}

	public String getProfit() {
		return profit;
	}

	public String getProfit_money() {
		return profit_money;
	}

	public String getPosition_cost() {
		return position_cost;
	}

	public String getCurrent_position() {
		return current_position;
	}

	public String getAvailable_positions() {
		return available_positions;
	}

	public String getTotal_money() {
		return total_money;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getToday() {
		return today;
	}

	public String getTime() {
		return time;
	}

	public String getAm_start() {
		return am_start;
	}

	public String getAm_end() {
		return am_end;
	}

	public String getPm_start() {
		return pm_start;
	}

	public String getPm_end() {
		return pm_end;
	}

	/**
	 * Two holdings are equal when both have the same non-null stock_code, whatever the other
	 * fields say, so two copies of one stock with different prices still match in contains, remove
	 * and sets.
	 */
	@Override
	public boolean equals(Object o) {
		return o instanceof Stocks && stock_code != null && stock_code.equals(((Stocks) o).stock_code);
	}

	/**
	 * Hashes the same field that equals compares, giving 0 for a null code, which keeps hash-based
	 * sets consistent.
	 */
	@Override
	public int hashCode() {
		return stock_code == null ? 0 : stock_code.hashCode();
	}
}
