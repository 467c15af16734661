/*
 * Supplies the footprint screen's header, its two button labels and its two pages. The second
 * title labels the first page and the third title labels the second.
 */
package com.ixvonor.gushenjy.ui.friend;

import android.support.v4.app.Fragment;

import com.ixvonor.gushenjy.ui.BaseTwoPageActivity;

/**
 * Footprints: who visited me, and whom I visited.
 */
public class FriendFootprintActivity extends BaseTwoPageActivity {

	@Override
	protected String[] titles() {
		return new String[] { "足迹", "谁看过我", "我看过谁" };
	}

	@Override
	protected Fragment[] pages() {
		return new Fragment[] { new FriendFootprintOneFragment(), new FriendFootprintTwoFragment() };
	}
}
