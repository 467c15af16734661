/*
 * Notification settings screen with four on/off toggles drawn as images. Each tap flips one
 * boolean field and swaps that image between the open_yes and open_no drawables. The flags live
 * only in this activity instance, so a new instance starts again from their initial values.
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

/**
 * 设置---消息提示
 */
@ContentView(R.layout.user_set_up_msg_view)
public class UserSetUpMsgActivity extends BaseActivity {

	@ViewInject(R.id.title_name)
	 TextView title_name;
	@ViewInject(R.id.title_back)
	 ImageView title_back;
	@Override
	public void onPreOnCreate(Bundle arg0) {
		initTitle();
	}
	
	
	private void initTitle() {
		title_back.setImageResource(R.drawable.back_img);
		title_name.setText("消息通知设置");
	}
	
	
	@ViewInject(R.id.user_set_up_mag_one_img)
	ImageView  user_set_up_mag_one_img;
	@ViewInject(R.id.user_set_up_mag_two_img)
	ImageView  user_set_up_mag_two_img;
	@ViewInject(R.id.user_set_up_mag_three_img)
	ImageView  user_set_up_mag_three_img;
	@ViewInject(R.id.user_set_up_mag_four_img)
	ImageView  user_set_up_mag_four_img;
	
	/**
	 * Only "one" has an explicit initializer; the others take the default false. The instance
	 * block below then sets "one" and "two" to true, so toggles one and two start on and three and
	 * four start off.
	 */
	private boolean four,three,two,one = false;
	{
		one=true;two=true;
	}
	@OnClick({R.id.title_back,R.id.user_set_up_mag_one_img,R.id.user_set_up_mag_two_img,R.id.user_set_up_mag_three_img,R.id.user_set_up_mag_four_img})
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.user_set_up_mag_one_img:
			// Every toggle follows the same pattern: when on, it shows open_no and clears its
			// flag; when off, it shows open_yes and sets its flag.
			if(one){
				user_set_up_mag_one_img.setImageResource(R.drawable.open_no);
				one=false;
			}else{
				user_set_up_mag_one_img.setImageResource(R.drawable.open_yes);
				one=true;
			} 
			break;
		case R.id.user_set_up_mag_two_img:
			if(two){
				user_set_up_mag_two_img.setImageResource(R.drawable.open_no);
				two=false;
			}else{
				user_set_up_mag_two_img.setImageResource(R.drawable.open_yes);
				two=true;
			} 
			break;
		case R.id.user_set_up_mag_three_img:
			if(three){
				user_set_up_mag_three_img.setImageResource(R.drawable.open_no);
				three=false;
			}else{
				user_set_up_mag_three_img.setImageResource(R.drawable.open_yes);
				three=true;
			} 
			break;
		case R.id.user_set_up_mag_four_img:
			if(four){
				user_set_up_mag_four_img.setImageResource(R.drawable.open_no);
				four=false;
			}else{
				user_set_up_mag_four_img.setImageResource(R.drawable.open_yes);
				four=true;
			} 
			break;

		}
	}

	@Override
	public void releaseMemory() {
		
	}
	 
	
}
