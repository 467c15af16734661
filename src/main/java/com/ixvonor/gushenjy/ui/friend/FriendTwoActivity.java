/*
 * Fragment that inflates the friend panel, binds its annotated click handler, and opens one of
 * four friend-related screens for the row that was tapped.
 */
package com.ixvonor.gushenjy.ui.friend;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.lyn.wkxannotationlib.view.ViewUtils;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.ui.BaseFragment;

public class FriendTwoActivity extends BaseFragment{

	@Override
	public View layout(LayoutInflater layoutInflater) {
		// Inflated with a null root, so it has no parent until BaseFragment attaches the returned
		// view.
		View vew=layoutInflater.inflate(R.layout.friend_two_view,null);
		// Binds the @OnClick handler below to views in this layout. Row taps do nothing until this
		// call runs.
		ViewUtils.inject(this, vew);
		return vew;
	}

	@OnClick({ R.id.user_gz_layout, R.id.user_fs_layout, R.id.user_zj_layout, R.id.user_hmd_layout })
	private void onClick(View v) {
		Bundle bundle;
		switch (v.getId()) {
		case R.id.user_gz_layout:
			bundle = new Bundle();
			// The follow and fans screens get a title string in a bundle. The footprint and
			// blacklist screens open with no extras.
			bundle.putString("title", "关注");
			openActivity(FriendFollowFansActivity.class, bundle);
			break;
		case R.id.user_fs_layout:
			bundle = new Bundle();
			bundle.putString("title", "粉丝");
			openActivity(FriendFansActivity.class, bundle);
			break;
		case R.id.user_zj_layout:
			openActivity(FriendFootprintActivity.class);
			break;
		case R.id.user_hmd_layout:
			openActivity(FriendBlackActivity.class);
			break;
		}
	}

	@Override
	public void releaseMemory() {
		
	}

}
