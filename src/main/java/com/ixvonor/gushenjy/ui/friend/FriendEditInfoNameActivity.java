/*
 * Edits a friend's remark text and returns it to the caller as the "content" extra with RESULT_OK.
 * The done item starts grey with no click listener, and a TextWatcher enables it only while the
 * field holds text, so an empty remark cannot be sent through it. Back just finishes without a
 * result.
 */
package com.ixvonor.gushenjy.ui.friend;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.ui.BaseActivity;

/**
 * 设置备注
 */
@ContentView(R.layout.friend_edit_info_name_view)
public class FriendEditInfoNameActivity extends BaseActivity implements View.OnClickListener{
	@ViewInject(R.id.title_back)
	ImageView title_back;
	@ViewInject(R.id.title_name)
	TextView title_name;
	@ViewInject(R.id.title_meun)
	TextView title_meun;
	@ViewInject(R.id.friend_edit_text)
	EditText friend_edit_text;
	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		initTitle();
	}

	private void initTitle() {
		title_back.setImageResource(R.drawable.back_img);
		title_name.setText("资料设置");
		title_meun.setText("完成");
		title_meun.setTextColor(getResources().getColor(R.color.gray_text));
		// Disabled until an edit makes the text non-empty.
		title_meun.setOnClickListener(null);
		friend_edit_text.addTextChangedListener(new EditChangedListener());
	}
	@OnClick({R.id.title_back,R.id.title_meun})
	public void onClick(View view){
		switch (view.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.title_meun:
			Intent intent = new Intent();
			// The calling screen reads the remark under the key "content".
			intent.putExtra("content", friend_edit_text.getText().toString());
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
	}
	@Override
	public void releaseMemory() {
		
	}
	
	/**
	 * Only afterTextChanged acts; it runs after every edit, so the done item tracks the current
	 * length.
	 */
	class EditChangedListener implements TextWatcher{

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			// the "done" button is only active while the text is not empty
			if(s.length()>0){
				title_meun.setTextColor(getResources().getColor(R.color.yellow_canary));
				// Registers this activity as the listener, so taps reach the title_meun case of
				// onClick.
				title_meun.setOnClickListener(FriendEditInfoNameActivity.this);
			}else{
				title_meun.setTextColor(getResources().getColor(R.color.gray_text));
				title_meun.setOnClickListener(null);
			}
		}
	}
}
