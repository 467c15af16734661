/*
 * Menu of eight cooperation categories. Each entry opens HomeCooperationFindMasterActivity with
 * the category label under iswho and, under isRole, the role to search for, which is the opposite
 * of the current user's role.
 */
package com.ixvonor.gushenjy.ui.home;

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

@ContentView(R.layout.home_cooperation_view)
public class HomeCooperationActivity extends BaseActivity {
	@ViewInject(R.id.title_back)
	ImageView title_back;
	@ViewInject(R.id.title_name)
	TextView title_name;
	private Bundle bundle;
	/**
	 * Role to search for, fixed once during setup. Every category click reuses it.
	 */
	private String role ="";

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		initTitle();
		//根据当前用户角色确定要查询的角色
		if(FileManagement.getUser() ==null){
			role="1";
		}else{
			if(FileManagement.getUser().getRole().equals("1")){
				role="2";
			} else{
				role="1";
			}
		}
		
		
	}

	private void initTitle() {
		title_back.setImageResource(R.drawable.back_img);
		title_name.setText("合作专区");
	}

	@OnClick({ R.id.title_back, R.id.hcv_one, R.id.hcv_two, R.id.hcv_three, R.id.hcv_four, R.id.hcv_five, R.id.hcv_six, R.id.hcv_seven, R.id.hcv_eight })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.hcv_one:
			// A fresh Bundle on each click keeps a bundle already handed to a started activity
			// from being changed by a later click.
			bundle = new Bundle();
			bundle.putString("iswho", "专户理财");
			bundle.putString("isRole", role);
			openActivity(HomeCooperationFindMasterActivity.class, bundle);
			break;
		case R.id.hcv_two:
			bundle = new Bundle();
			bundle.putString("iswho", "远程喊单");
			bundle.putString("isRole", role);
			openActivity(HomeCooperationFindMasterActivity.class, bundle);
			break;
		case R.id.hcv_three:
			bundle = new Bundle();
			bundle.putString("iswho", "现场喊单");
			bundle.putString("isRole", role);
			openActivity(HomeCooperationFindMasterActivity.class, bundle);
			break;
		case R.id.hcv_four:
			bundle = new Bundle();
			bundle.putString("iswho", "带盘指导");
			bundle.putString("isRole", role);
			openActivity(HomeCooperationFindMasterActivity.class, bundle);
			break;
		case R.id.hcv_five:
			bundle = new Bundle();
			bundle.putString("iswho", "资管产品");
			bundle.putString("isRole", role);
			openActivity(HomeCooperationFindMasterActivity.class, bundle);
			break;
		case R.id.hcv_six:
			bundle = new Bundle();
			bundle.putString("iswho", "炒股培训");
			bundle.putString("isRole", role);
			openActivity(HomeCooperationFindMasterActivity.class, bundle);
			break;
		case R.id.hcv_seven:
			bundle = new Bundle();
			bundle.putString("iswho", "个人账户配资");
			bundle.putString("isRole", role);
			openActivity(HomeCooperationFindMasterActivity.class, bundle);
			break;
		case R.id.hcv_eight:
			bundle = new Bundle();
			bundle.putString("iswho", "房产抵押融资");
			bundle.putString("isRole", role);
			openActivity(HomeCooperationFindMasterActivity.class, bundle);
			break;
		}
	}

	@Override
	public void releaseMemory() {

	}
}
