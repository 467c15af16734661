/*
 * One text-entry screen serves five contest fields, chosen by a "type" extra from 1 to 5 sent with
 * a title and the current value. Setup prefills the input or shows a hint. It caps length at 15,
 * 10 or 20 characters for sponsor, contact name and title; mobile and email get no cap, and their
 * message line is hidden. Submit checks the text and returns it under a field-specific key with
 * the same type, which the caller uses to pick the field to fill.
 */
package com.ixvonor.gushenjy.ui.newgame;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.utils.InputStringUtil;
import com.ixvonor.gushenjy.utils.MyAlertdialogUtil;

/**
 * 信息输入的界面集合类
 */
@ContentView(R.layout.activity_informationinput)
public class InformationInputActivity extends BaseActivity implements
		View.OnClickListener {

	@ViewInject(R.id.title_name)
	TextView title_name;
	@ViewInject(R.id.title_back)
	ImageView title_back;
	@ViewInject(R.id.input)
	EditText input;

	@ViewInject(R.id.msg)
	TextView msg;

	private String inputStr;

	/**
	 * Read once in setup and branched on by both setup and submit, so the screen must be started
	 * with a "type" extra.
	 */
	private String type;

	/**
	 * Result intent created once per open; the caller reads only its extras.
	 */
	private Intent intentaction;

	@Override
	@OnClick({ R.id.submit, R.id.title_back })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			inputStr = input.getText().toString();
			// Empty input is rejected, but any non-empty text passes, spaces included; types 3 and
			// 4 must also pass the InputStringUtil phone or email check before returning.
			if (type.equals("1")) {
				// 如果是1 证明是添加主班方
				if (inputStr.length() != 0) {
					intentaction.setClass(this, GameInformationActivity.class);
					// type标示为1
					intentaction.putExtra("Game_sponsor",inputStr);
					intentaction.putExtra("type", type);
					// Result code 0 is sent; GameInformationActivity ignores the code and acts on
					// the extras, while the back button returns no data, so the field stays
					// unchanged.
					setResult(0, intentaction);
					finish();
				} else {
					MyAlertdialogUtil.showAlertdialog(this, R.layout.mytoast,
							"主办方名称不能为空", 0);
				}
			}
			if (type.equals("2")) {
				// 如果是2证明是联系人
				if (inputStr.length() != 0) {
					// type标示为2
					intentaction.putExtra("type", type);
					intentaction.putExtra("Contact_name", inputStr);
					intentaction.setClass(this, GameInformationActivity.class);
					setResult(0, intentaction);
					finish();
				} else {
					MyAlertdialogUtil.showAlertdialog(this, R.layout.mytoast,
							"联系人不能为空", 0);
				}
			}

			if (type.equals("3")) {
				// 如果是3证明是联系电话
				if (inputStr.length() != 0) {
					// 判断格式
					if (InputStringUtil.checkMobileNumber(inputStr)) {

						// type标示为3
						intentaction.setClass(this,
								GameInformationActivity.class);
						intentaction.putExtra("type", type);
						intentaction.putExtra("Contact_mobile", inputStr);
						setResult(0, intentaction);
						finish();
					} else {
						MyAlertdialogUtil.showAlertdialog(this,
								R.layout.mytoast, "号码格式不正确", 0);
					}
				} else {
					MyAlertdialogUtil.showAlertdialog(this, R.layout.mytoast,
							"联系电话不能为空", 0);
				}
			}
			if (type.equals("4")) {
				// 如果是4证明是电子邮箱
				if (inputStr.length() != 0) {
					// 判断格式
					if (InputStringUtil.checkEmail(inputStr)) {
						// type标示为4
						intentaction.putExtra("type", type);
						intentaction.putExtra("Contact_email", inputStr);
						intentaction.setClass(this,
								GameInformationActivity.class);
						setResult(0, intentaction);
						finish();
					} else {
						MyAlertdialogUtil.showAlertdialog(this,
								R.layout.mytoast, "电子邮箱格式错误", 0);
					}

				} else {
					MyAlertdialogUtil.showAlertdialog(this, R.layout.mytoast,
							"电子邮箱不能为空", 0);
				}
			}

			// 如果是5证明比赛名称
			if (type.equals("5")) {
				if (inputStr.length() != 0) {
					// type标示为5
					intentaction.setClass(this,
							GameInformationActivity.class);
					intentaction.putExtra("type", type);
					intentaction.putExtra("Game_title", inputStr);
					setResult(0, intentaction);
					finish();
				}else{
					MyAlertdialogUtil.showAlertdialog(this, R.layout.mytoast,
							"比赛名称不能为空", 0);
				}
			}

			break;
		case R.id.title_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		intentaction = new Intent();
		// getExtras() must be non-null here, so this screen has to be opened with a bundle holding
		// title and type.
		String title = getIntent().getExtras().getString("title");
		type = getIntent().getExtras().getString("type");
		title_name.setText(title);
		title_back.setImageResource(R.drawable.back_img);
		if (type.equals("1")) {
			//如果是主办方
			String Game_sponsor = getIntent().getExtras().getString(
					"Game_sponsor");
			if (Game_sponsor != null) {
				input.setText(Game_sponsor);
			} else {
				input.setHint("输入主办方名称");
			}
			msg.setText("名称不得超过15个字");
			// LengthFilter limits further typing to 15 characters, matching the message set above
			// it.
			input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(15) });
		}
		if (type.equals("2")) {
			String Contact_name = getIntent().getExtras()
					.getString("Contact_name");
			if (Contact_name != null) {
				input.setText(Contact_name);
			} else {
				input.setHint("输入联系人");
			}
			msg.setText("联系人不得超过10个字");
			input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
		}
		if (type.equals("3")) {
			String Contact_mobile = getIntent().getExtras().getString(
					"Contact_mobile");
			if (Contact_mobile != null) {
				input.setText(Contact_mobile);
			} else {
				input.setHint("输入联系电话");
			}
			// Mobile and email have no length filter; their format is checked only on submit.
			msg.setVisibility(View.GONE);
		}
		if (type.equals("4")) {
			String Contact_email = getIntent().getExtras().getString(
					"Contact_email");
			if (Contact_email != null) {
				input.setText(Contact_email);
			} else {
				input.setHint("输入电子邮箱");
			}
			msg.setVisibility(View.GONE);
		}
		if (type.equals("5")) {
			// type为5证明是比赛名称输入
			String Game_title = getIntent().getExtras().getString("Game_title");
			if (Game_title != null) {
				input.setText(Game_title);
			} else {
				input.setHint("输入比赛名称");
			}
			msg.setText("名称不得超过20个字");
			input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
		}
	}

	@Override
	public void releaseMemory() {

	}
}
