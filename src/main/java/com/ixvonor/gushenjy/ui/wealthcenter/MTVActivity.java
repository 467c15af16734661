/*
 * A text-entry screen that returns either a match introduction or a gift message to the screen
 * that opened it. Intent extras set the title, any existing introduction and a 500-character
 * limit, and a text watcher keeps a live character count. On submit, type "6" returns the text as
 * Game_intro; any other type returns it as inputStr with code "2" and an empty type. Both paths
 * refuse empty text and finish with result code 0.
 */
package com.ixvonor.gushenjy.ui.wealthcenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.ui.newgame.GameInformationActivity;
import com.ixvonor.gushenjy.utils.MyAlertdialogUtil;

@ContentView(R.layout.activity_mtv)
//赠言或比赛介绍输入界面
public class MTVActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.title_back)
	ImageView title_back;
	@ViewInject(R.id.title_name)
	TextView title_name;
	@ViewInject(R.id.inputEditText)
	EditText inputEditText;
	
	@ViewInject(R.id.inputnum)
	TextView inputnum;
	
	@ViewInject(R.id.setLength)
	TextView setLength;
	@ViewInject(R.id.submit)
	Button submit;
	String Game_intro;
	private String type = null;
	/**
	 * Current character count, shown in setLength.
	 */
	private int i;
	private String inputStr;
	/**
	 * Result intent created in onPreOnCreate and filled in only on submit.
	 */
	private Intent intentaction;
	
	/**
	 * 点击事件
	 * 
	 * @param view
	 *            view即被点击控件的组件
	 */
	@Override
	@OnClick({ R.id.title_back, R.id.submit })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.submit:
			// Type "6" is the match-introduction case; a null or any other type falls through to
			// the message case.
			if (type != null && type.equals("6")) {
				inputStr = inputEditText.getText().toString();
				if (inputStr.length() > 0) {
					intentaction.putExtra("Game_intro", inputStr);
					intentaction.putExtra("type", type);
					intentaction.setClass(this, GameInformationActivity.class);
					setResult(0, intentaction);
					finish();
				} else {
					MyAlertdialogUtil.showAlertdialog(this, R.layout.mytoast, "比赛介绍不能为空", 0);
				}
				
				
			} else {
				Bundle bundle = new Bundle();
				inputStr = inputEditText.getText().toString();
				if (inputStr.length() > 0) {
					bundle.putString("code", "2");
					intentaction.putExtra("inputStr", inputStr);
					intentaction.putExtras(bundle);
					intentaction.putExtra("type", "");
					intentaction.setClass(this, MeGgiftPackageActivity.class);
					setResult(0, intentaction);
					finish();
				} else {
					MyAlertdialogUtil.showAlertdialog(this, R.layout.mytoast, "赠言不能为空", 0);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		intentaction = new Intent();
		// Type is read only when extras exist; without them it stays null, and submit takes the
		// message path.
		if (getIntent().getExtras() != null) {
			type = getIntent().getExtras().getString("type");
		}
		if (getIntent().getExtras() != null) {
			String title = getIntent().getExtras().getString("title");
			Game_intro = getIntent().getExtras().getString("Game_intro");
			// An existing introduction is put back into the field and its length shown right away,
			// because the watcher is added only at the end of this method and would not count it.
			if (Game_intro!=null) {
				inputEditText.setText(Game_intro);
				setLength.setText(Game_intro.length() + "");
			}else {
				inputEditText.setHint("输入不超过500字...");
				inputnum.setText("/500");
			}
			title_name.setText(title);
			// The 500-character limit applies only when extras are present; without extras the
			// field has no length filter.
			inputEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(500) });
		} else {
			// Without extras the screen is titled as a message entry and shows no hint or /500
			// suffix.
			title_name.setText("赠言");
		}
		title_back.setImageResource(R.drawable.back_img);
		inputEditText.addTextChangedListener(textWatcher);
	}

	/**
	 * 输入框字数统计
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		// Both callbacks set the same count, so every edit updates the label twice with the same
		// value.
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			i = inputEditText.getText().toString().length();
			setLength.setText(i + "");
		}

		@Override
		public void afterTextChanged(Editable s) {
			i = inputEditText.getText().toString().length();
			setLength.setText(i + "");
		}
	};

	@Override
	public void releaseMemory() {

	}
}
