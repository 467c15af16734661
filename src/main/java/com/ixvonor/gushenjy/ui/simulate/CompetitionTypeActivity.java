/*
 * Switches between two panels and tracks a single choice among four options by showing one check
 * image at a time. Tapping competitiontype_rly opens the second panel; button_rl01 returns to the
 * first panel and hides every check image. Each of button_rl02 to button_rl05 shows its own image
 * and hides the other three, so at most one image stays visible.
 */
package com.ixvonor.gushenjy.ui.simulate;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.ui.BaseActivity;

@ContentView(R.layout.activity_competitiontype)
public class CompetitionTypeActivity extends BaseActivity implements View.OnClickListener{
	
	@ViewInject(R.id.button_lly01)
	LinearLayout button_lly01;
	@ViewInject(R.id.button_lly02)
	LinearLayout button_lly02;
	@ViewInject(R.id.button_rl02_img)
	ImageView button_rl02_img;
	@ViewInject(R.id.button_rl03_img)
	ImageView button_rl03_img;
	@ViewInject(R.id.button_rl04_img)
	ImageView button_rl04_img;
	@ViewInject(R.id.button_rl05_img)
	ImageView button_rl05_img;
	private int i;
	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		
	}
	
	@Override
	@OnClick({R.id.button_rl01,R.id.button_rl02,R.id.button_rl03,R.id.button_rl04,R.id.button_rl05,R.id.competitiontype_rly})
	public void onClick(View v) {
		switch (v.getId()) {
			// Only the panel visibility changes here; the check images keep their state until
			// button_rl01 hides them.
			case R.id.competitiontype_rly:			
				button_lly02.setVisibility(View.VISIBLE);
				button_lly01.setVisibility(View.GONE);
		    	break;
			case R.id.button_rl01:
				button_lly02.setVisibility(View.GONE);
				button_lly01.setVisibility(View.VISIBLE);
				button_rl02_img.setVisibility(View.GONE);
				button_rl03_img.setVisibility(View.GONE);
				button_rl04_img.setVisibility(View.GONE);
				button_rl05_img.setVisibility(View.GONE);
		    	break;
			// Each option case hides the other three images explicitly, so adding an option means
			// updating every case.
			case R.id.button_rl02:
				button_rl02_img.setVisibility(View.VISIBLE);
				button_rl03_img.setVisibility(View.GONE);
				button_rl04_img.setVisibility(View.GONE);
				button_rl05_img.setVisibility(View.GONE);
		    	break;
			case R.id.button_rl03:
				button_rl03_img.setVisibility(View.VISIBLE);
				button_rl02_img.setVisibility(View.GONE);
				button_rl04_img.setVisibility(View.GONE);
				button_rl05_img.setVisibility(View.GONE);
		    	break;
			case R.id.button_rl04:
				button_rl04_img.setVisibility(View.VISIBLE);
				button_rl02_img.setVisibility(View.GONE);
				button_rl03_img.setVisibility(View.GONE);
				button_rl05_img.setVisibility(View.GONE);
		    	break;
			case R.id.button_rl05:
				button_rl05_img.setVisibility(View.VISIBLE);
				button_rl02_img.setVisibility(View.GONE);
				button_rl03_img.setVisibility(View.GONE);
				button_rl04_img.setVisibility(View.GONE);
		    	break;
			default:
			    break;
	    }
	}

	@Override
	public void releaseMemory() {
		
	}
}
