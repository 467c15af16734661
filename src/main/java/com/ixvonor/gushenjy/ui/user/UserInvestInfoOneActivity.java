/*
 * Single-field input screen that returns what the user typed: submit puts the text, unchanged, in
 * the "rst" extra with RESULT_OK and closes, while the back arrow closes with no result set.
 * UserInvestInfoActivity opens it under request ONE, shows the text with '%' appended and on save
 * keeps only what precedes the first '%'.
 */
package com.ixvonor.gushenjy.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.ui.BaseActivity;

@ContentView(R.layout.user_invest_info_update_view)
public class UserInvestInfoOneActivity extends BaseActivity {

	@ViewInject(R.id.title_back) ImageView title_back_one;
	@ViewInject(R.id.title_name) TextView title_name_one;
	
	@ViewInject(R.id.uii_update_edit) EditText uii_update_edit;
	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		initTitle();
	}
	
	@Override
	public void releaseMemory() {
		
	}
	
	private void initTitle() {
		title_back_one.setImageResource(R.drawable.back_img);
		title_name_one.setText("实盘累计收益");
		uii_update_edit.setHint("输入实盘累计收益(%)");
	}
	
	@OnClick({R.id.title_back,R.id.uii_update_submit})
	private void onClick(View v) {
		switch(v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.uii_update_submit:
			Intent intent = new Intent();
			// The key must stay "rst", the name the caller reads in its ONE branch.
			intent.putExtra("rst", uii_update_edit.getText().toString());
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
		
	}
}
