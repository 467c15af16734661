package com.ixvonor.gushenjy.ui.tidings;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.mobileim.YWIMKit;

import com.ixvonor.gushenjy.ui.BaseFragmentActivity;

/**
 * The one-to-one chat with the user of extra "targetId" ("gs" + uid), or the chat of the tribe
 * of extra "tribeId".
 */
public class ChattingFragmentSample extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout root = new FrameLayout(this);
		root.setId(View.generateViewId());
		setContentView(root);
		YWIMKit kit = LoginSampleHelper.getInstance().getIMKit();
		String targetId = getIntent().getStringExtra("targetId");
		Fragment chat = targetId != null ? kit.getChattingFragment(targetId)
				: kit.getTribeChattingFragment(getIntent().getLongExtra("tribeId", 0));
		getSupportFragmentManager().beginTransaction().add(root.getId(), chat).commit();
	}
}
