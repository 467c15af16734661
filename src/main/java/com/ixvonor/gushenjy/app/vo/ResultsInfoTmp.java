/*
 * Read-only holder of an account, pwd, type and url, all strings.
 */
package com.ixvonor.gushenjy.app.vo;

import java.io.Serializable;

/**
 * A real-account performance certification item (Gson).
 */
public class ResultsInfoTmp implements Serializable {

	private String account;
	private String pwd;
	private String type;
	private String url;

	public String getAccount() {
		return account;
	}

	public String getPwd() {
		return pwd;
	}

	public String getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}
}
