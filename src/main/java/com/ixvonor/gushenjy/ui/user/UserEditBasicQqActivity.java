/*
 * Lets the user type a QQ number, shows its length as they type, and on submit returns the text
 * under the extra "qq" with RESULT_OK. UserEditBasicActivity reads that extra in onActivityResult
 * and puts it in its QQ field.
 */
package com.ixvonor.gushenjy.ui.user;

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

@ContentView(R.layout.user_edit_basic_qq_view)
public class UserEditBasicQqActivity extends BaseActivity {

	@ViewInject(R.id.title_back)
	ImageView title_back;
	@ViewInject(R.id.title_name)
	TextView title_name;

	@ViewInject(R.id.ueb_qq_submit)
	TextView ueb_qq_submit;

	@ViewInject(R.id.uebq_input_qq)
	EditText uebq_input_qq;

	@ViewInject(R.id.user_edit_basic_qq_num)
	TextView user_edit_basic_qq_num;

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		initTitle();
	}

	private void initTitle() {
		title_back.setImageResource(R.drawable.back_img);
		title_name.setText("QQ");
		uebq_input_qq.addTextChangedListener(new EditChangedListener());
	}

	@OnClick({ R.id.ueb_qq_submit, R.id.title_back })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.ueb_qq_submit:
			Intent intent = new Intent();
			// The text is returned as typed, without checks, so an empty entry clears the caller's
			// QQ field.
			intent.putExtra("qq", uebq_input_qq.getText().toString());
			// Backing out through title_back sets no result, so the caller keeps its old value.
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.title_back:
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	public void releaseMemory() {

	}

	/**
	 * Counts the characters in the QQ input so the counter view updates on every change.
	 */
	class EditChangedListener implements TextWatcher {
		private CharSequence temp;
		private int editStart;
		private int editEnd;
		private final int charMaxNum = 0;

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {

			// Shows the current length after each edit, for example "9" for a nine-digit number.
			user_edit_basic_qq_num.setText(s.length() + "");

		}
	}
}
