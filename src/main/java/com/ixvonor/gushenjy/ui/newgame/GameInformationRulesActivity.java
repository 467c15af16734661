/*
 * Second step of contest creation. Four rows open the rules item screen with a title and a type
 * code from 1 to 4; the logo and wide image rows also pass back any image URL already returned.
 * The next button checks values stored through SharedPrefsUtil, not fields of this screen, in a
 * fixed order: logo, wide image, time, then starting money. The first missing one shows a dialog
 * and stops there. When all four are present it opens the submit screen and finishes.
 */
package com.ixvonor.gushenjy.ui.newgame;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.app.vo.StartingMoney;
import com.ixvonor.gushenjy.app.vo.TimeVo;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.utils.MyAlertdialogUtil;
import com.ixvonor.gushenjy.utils.SharedPrefsUtil;

/**
 * 比赛规则设置主页面
 */
@ContentView(R.layout.activity_gameinformationrules)
public class GameInformationRulesActivity extends BaseActivity implements
		View.OnClickListener {

	@ViewInject(R.id.title_name)
	TextView title_name;

	@ViewInject(R.id.title_back)
	ImageView title_back;

	@ViewInject(R.id.title_meun)
	TextView title_meun;

	/**
	 * Shared by all four rows, so a url or type put by one row is still present when another row
	 * opens.
	 */
	private Bundle bundle;
	private StartingMoney s = null;
	private TimeVo vo = null;
	/**
	 * Image URLs returned by the logo (type 1) and wide image (type 2) screens, kept only to
	 * prefill the next open of the same screen.
	 */
	private String url1;
	private String url2;

	private SharedPrefsUtil sharedPrefsUtil = null;

	@Override
	@OnClick({ R.id.click01, R.id.click04, R.id.click03, R.id.click02,
			R.id.title_back, R.id.title_meun, R.id.title_meun })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.click01:
			// 点击了添加logo
			bundle.putString("title", "比赛LOGO");
			// 1标示logo
			bundle.putString("type", "1");
			//up_imgde_url
			bundle.putString("url1", url1);
			super.openActivityResult(GameInformationRulesItemActivity.class,
					bundle);
			break;
		case R.id.click02:
			// 点击了添加全景图
			bundle.putString("title", "比赛横向大图");
			// 2标示全图
			bundle.putString("type", "2");
			//up_imgde_url
			bundle.putString("url2", url2);
			super.openActivityResult(GameInformationRulesItemActivity.class,
					bundle);
			break;
		case R.id.click03:
			// 点击了比赛赛程设置
			bundle.putString("title", "比赛赛程设置");
			// 3标示赛程
			bundle.putString("type", "3");
			// Schedule and money rows use openActivity, not a result, so nothing comes back to
			// onActivityResult from them; the next button reads their values from SharedPrefsUtil
			// instead.
			super.openActivity(GameInformationRulesItemActivity.class, bundle);
			break;
		case R.id.click04:
			// 点击了起始资金设置
			bundle.putString("title", "起始资金设置");
			// 4标示起始资金
			bundle.putString("type", "4");
			super.openActivity(GameInformationRulesItemActivity.class, bundle);
			break;

		case R.id.title_back:
			finish();
			break;
		case R.id.title_meun:
			// 判断数据有没有填写完
			s = (StartingMoney) sharedPrefsUtil.readObject("startingMoney" , "startingMoney");
			vo = (TimeVo) sharedPrefsUtil.readObject("TimeVo" , "TimeVo");

			//判断文件路径是否为空未空提示上传
			String GameImg = (String) sharedPrefsUtil.readObject("GameImg" , "GameImg");
			String GameThumb = (String) sharedPrefsUtil.readObject("GameThumb" , "GameThumb");

			//上传比赛图片
			if(GameThumb == null){
				MyAlertdialogUtil.showAlertdialog(this, R.layout.mytoast,
						"请上传比赛LOGO", 0);
				return;
			}
			//上传比赛大图
			if(GameImg == null){
				MyAlertdialogUtil.showAlertdialog(this, R.layout.mytoast,
						"请上传横向大图", 0);
				return;
			}
			//比赛时间
			if(vo == null){
				MyAlertdialogUtil.showAlertdialog(this, R.layout.mytoast,
						"请设置比赛时间", 0);
				return;
			}
			//比赛资金
			if(s == null){
				MyAlertdialogUtil.showAlertdialog(this, R.layout.mytoast,
						"请设置起始资金", 0);
				return;

			}
				super.openActivity(SubmitGameInformationRulesActivity.class);
				finish();
				break;
		default:
			break;
		}
	}

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		sharedPrefsUtil = new SharedPrefsUtil(this);
		title_name.setText("比赛规则设置");
		title_back.setImageResource(R.drawable.back_img);
		title_meun.setText("下一步");
		s = (StartingMoney) sharedPrefsUtil.readObject("startingMoney" , "startingMoney");
		vo = (TimeVo) sharedPrefsUtil.readObject("TimeVo" , "TimeVo");
		bundle = new Bundle();

	}

	@Override
	public void releaseMemory() {

	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the "type" extra chooses which URL to keep; the result code is not read.
		if(data != null	){
			String type = data.getStringExtra("type");
			//如果是1 证明是logo
			if (type.equals("1")) {
				// 将图片的地址保存起来

				url1 = data.getStringExtra("url1");

			}if (type.equals("2")) {
				// 将图片的地址保存起来
				url2 = data.getStringExtra("url2");
			}
		}
	}
}
