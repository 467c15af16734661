/*
 * Holds one order as text, with no logic of its own. Every value, including counts, money and
 * times, stays a string, so callers parse what they need.
 */
package com.ixvonor.gushenjy.app.vo;

import java.io.Serializable;

/**
 * A stock order of a simulated account (Gson).
 */
public class CancellationsStocks implements Serializable {

	private String buy_count;
	private String buy_count_money;
	private String buy_stock_money;
	private String created_at;
	private String entrust_money;
	private String entrust_time;
	private String extras;
	private String game_id;
	private String id;
	private String revoke_time;
	/**
	 * status and type keep whatever codes the response carries, unchanged.
	 */
	private String status;
	private String stock_code;
	private String stock_name;
	private String type;

	public String getBuy_count() {
		return buy_count;
	}

	public String getBuy_count_money() {
		return buy_count_money;
	}

	public String getBuy_stock_money() {
		return buy_stock_money;
	}

	public String getCreated_at() {
		return created_at;
	}

	public String getEntrust_money() {
		return entrust_money;
	}

	public String getEntrust_time() {
		return entrust_time;
	}

	public String getExtras() {
		return extras;
	}

	public String getGame_id() {
		return game_id;
	}

	public String getId() {
		return id;
	}

	public String getRevoke_time() {
		return revoke_time;
	}

	public String getStatus() {
		return status;
	}

	public String getStock_code() {
		return stock_code;
	}

	public String getStock_name() {
		return stock_name;
	}

	public String getType() {
		return type;
	}
}
