package com.ixvonor.gushenjy.ui.friend;

import android.support.v4.app.Fragment;

import com.ixvonor.gushenjy.ui.BaseTwoPageActivity;

/**
 * The friends tab: the friend list, and follows, fans, footprints and the blacklist.
 */
public class FriendActivity extends BaseTwoPageActivity {

	@Override
	protected String[] titles() {
		return new String[] { "我的好友", "好友", "关注" };
	}

	@Override
	protected Fragment[] pages() {
		return new Fragment[] { new FriendOneActivity(), new FriendTwoActivity() };
	}
}
