/*
 * Holds one account as text. Accounts are equal by code alone, so sets and list lookups treat two
 * entries with the same non-null code as one.
 */
package com.ixvonor.gushenjy.app.vo;

import java.io.Serializable;

/**
 * A securities account offered for a competition (Gson).
 */
public class AccountTmp implements Serializable {

	private String account_type;
	private String code;
	private String name;

	public String getAccount_type() {
		return account_type;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof AccountTmp && code != null && code.equals(((AccountTmp) o).code);
	}

	@Override
	public int hashCode() {
		return code == null ? 0 : code.hashCode();
	}
}
