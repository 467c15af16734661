/*
 * Read-only holder for the day, the current time and the morning and afternoon start and end, all
 * as unparsed strings.
 */
package com.ixvonor.gushenjy.app.vo;

import java.io.Serializable;

/**
 * Market opening times (Gson).
 */
public class MarketTmp implements Serializable {

	private String today;
	private String time;
	private String am_start;
	private String am_end;
	private String pm_start;
	private String pm_end;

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
}
