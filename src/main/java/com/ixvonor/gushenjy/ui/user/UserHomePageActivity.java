/*
 * Shows another user's home page with a back arrow and a fixed title; the back arrow closes the
 * screen, and each of three entries opens the login screen only when FileManagement has no current
 * user.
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
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.ui.BaseActivity;

@ContentView(R.layout.user_home_page_view)
public class UserHomePageActivity extends BaseActivity {

	@ViewInject(R.id.title_back) ImageView title_back_one;
	@ViewInject(R.id.title_name) TextView title_name_one;
	
	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		initTitle();
	}
	
	@Override
	public void releaseMemory() {
		
	}
	
	private void initTitle() {
		title_back_one.setImageResource(R.drawable.back_img);
		title_name_one.setText("他的主页");
	}
	
	@OnClick({R.id.title_back,R.id.uhpv_one,R.id.uhpv_two,R.id.uhpv_three})
	public void onClick(View v) {
		  switch(v.getId()) {
		  case R.id.title_back:
			  finish();
		      break;
		  case R.id.uhpv_one:
			  // The three entries share this check: with a logged-in user the tap does nothing,
			  // and without one it opens UserLoginActivity without calling finish, so this screen
			  // stays beneath the login screen.
			  if(FileManagement.getUser() == null) {
				  openActivity(UserLoginActivity.class);
			  }
			  break;
		  case R.id.uhpv_two:
			  if(FileManagement.getUser() == null) {
				  openActivity(UserLoginActivity.class);
			  }
			  break;
		  case R.id.uhpv_three:
			  if(FileManagement.getUser() == null) {
				  openActivity(UserLoginActivity.class);
			  }
			  break;
		  }
	}
}
