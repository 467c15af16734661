/*
 * Read-only holder for one quote: current, closing, opening, high and low prices, profit,
 * totalNumber and turnover, then five buy and five sell levels. Each level is given as an amount
 * field and a matching Price field. Every value is a string as received, so comparing or computing
 * needs parsing first.
 */
package com.ixvonor.gushenjy.app.vo;

import java.io.Serializable;

/**
 * A stock's quote with five levels of bids and asks (Gson).
 */
public class StockInfo implements Serializable {

	private String currentPrice;
	private String closingPrice;
	private String openningPrice;
	/**
	 * The getters for hPrice and lPrice are gethPrice and getlPrice, which follow the field
	 * spelling rather than getHPrice.
	 */
	private String hPrice;
	private String lPrice;
	private String profit;
	private String profit_money;
	private String totalNumber;
	private String turnover;
	/**
	 * Levels pair by name: buyOne goes with buyOnePrice, and so on up to buyFive with
	 * buyFivePrice.
	 */
	private String buyOne;
	private String buyTwo;
	private String buyThree;
	private String buyFour;
	private String buyFive;
	private String buyOnePrice;
	private String buyTwoPrice;
	private String buyThreePrice;
	private String buyFourPrice;
	private String buyFivePrice;
	/**
	 * Sell levels pair the same way, from sellOne with sellOnePrice through sellFive with
	 * sellFivePrice.
	 */
	private String sellOne;
	private String sellTwo;
	private String sellThree;
	private String sellFour;
	private String sellFive;
	private String sellOnePrice;
	private String sellTwoPrice;
	private String sellThreePrice;
	private String sellFourPrice;
	private String sellFivePrice;

	public String getCurrentPrice() {
		return currentPrice;
	}

	public String getClosingPrice() {
		return closingPrice;
	}

	public String getOpenningPrice() {
		return openningPrice;
	}

	public String gethPrice() {
		return hPrice;
	}

	public String getlPrice() {
		return lPrice;
	}

	public String getProfit() {
		return profit;
	}

	public String getProfit_money() {
		return profit_money;
	}

	public String getTotalNumber() {
		return totalNumber;
	}

	public String getTurnover() {
		return turnover;
	}

	public String getBuyOne() {
		return buyOne;
	}

	public String getBuyTwo() {
		return buyTwo;
	}

	public String getBuyThree() {
		return buyThree;
	}

	public String getBuyFour() {
		return buyFour;
	}

	public String getBuyFive() {
		return buyFive;
	}

	public String getBuyOnePrice() {
		return buyOnePrice;
	}

	public String getBuyTwoPrice() {
		return buyTwoPrice;
	}

	public String getBuyThreePrice() {
		return buyThreePrice;
	}

	public String getBuyFourPrice() {
		return buyFourPrice;
	}

	public String getBuyFivePrice() {
		return buyFivePrice;
	}

	public String getSellOne() {
		return sellOne;
	}

	public String getSellTwo() {
		return sellTwo;
	}

	public String getSellThree() {
		return sellThree;
	}

	public String getSellFour() {
		return sellFour;
	}

	public String getSellFive() {
		return sellFive;
	}

	public String getSellOnePrice() {
		return sellOnePrice;
	}

	public String getSellTwoPrice() {
		return sellTwoPrice;
	}

	public String getSellThreePrice() {
		return sellThreePrice;
	}

	public String getSellFourPrice() {
		return sellFourPrice;
	}

	public String getSellFivePrice() {
		return sellFivePrice;
	}
}
