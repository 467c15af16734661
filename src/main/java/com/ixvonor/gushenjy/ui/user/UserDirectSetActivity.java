/*
 * Live-room settings screen with a back button and entries, one of which opens the blacklist
 * screen.
 */
package com.ixvonor.gushenjy.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.ui.BaseActivity;

@ContentView(R.layout.user_direct_set_view)
public class UserDirectSetActivity extends BaseActivity {
	
	/*
	 * 标题栏
	 */
	@ViewInject(R.id.title_back)
	ImageView title_back;
	@ViewInject(R.id.title_name)
	TextView title_name;
	
	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		initTitle();
	}
	
	private void initTitle() {
		title_back.setImageResource(R.drawable.back_img);
		title_name.setText("直播室设置");
		// The back icon's listener is set directly here, while the entries below are wired through
		// the click annotation.
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	
	@OnClick(value = {R.id.udsv_hmd, R.id.udsv_fy})
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.udsv_hmd:
			// Opens the paged blacklist screen for the logged-in user.
			openActivity(UserDirectBlackActivity.class);
			break;
		case R.id.udsv_fy:
			break;
		}
	}

	@Override
	public void releaseMemory() {
	}
}
