/*
 * A two-page screen whose tab titles and fragments come from titles() and pages(). It exposes
 * itself through a static field for other code to reach.
 */
package com.ixvonor.gushenjy.ui.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ixvonor.gushenjy.ui.BaseTwoPageActivity;

/**
 * My real-account competitions: my records, and my certified securities accounts.
 */
public class UserFirmCompetitionActivity extends BaseTwoPageActivity {

	public static UserFirmCompetitionActivity getInterest = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so it is already reachable while the base class builds the
		// pages.
		getInterest = this;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected String[] titles() {
		return new String[] { "实盘比赛", "我的比赛", "我的账户" };
	}

	@Override
	protected Fragment[] pages() {
		return new Fragment[] { new UserFirmCompetitionFragment1(), new UserFirmCompetitionFragment2() };
	}
}
