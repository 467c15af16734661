/*
 * Lets the user type a signature, shows its length live, and on submit returns the text to the
 * caller under the extra "content" with RESULT_OK. The title comes from the launching intent's
 * "title" extra.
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

@ContentView(R.layout.user_edit_basic_autograph_view)
public class UserEditBasicAutographActivity extends BaseActivity {

	@ViewInject(R.id.title_back)
	ImageView title_back;
	@ViewInject(R.id.title_name)
	TextView title_name;

	@ViewInject(R.id.ueb_autograph_submit)
	TextView ueb_autograph_submit;

	@ViewInject(R.id.uebq_input_autograph)
	EditText uebq_input_autograph;

	@ViewInject(R.id.user_edit_basic_autograph_num)
	TextView user_edit_basic_autograph_num;
	
	String title = "";

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		// This is null when the caller sets no "title" extra.
		title = getIntent().getStringExtra("title");
		initTitle();
	}

	private void initTitle() {
		title_back.setImageResource(R.drawable.back_img);
		title_name.setText(title);
		// The listener is attached here, so the counter only updates after the first edit.
		uebq_input_autograph.addTextChangedListener(new EditChangedListener());
	}

	@OnClick({ R.id.title_back, R.id.ueb_autograph_submit })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_back:
			finish();
			break;
		// Returns whatever is typed, including an empty string.
		case R.id.ueb_autograph_submit:
			Intent intent = new Intent();
			intent.putExtra("content", uebq_input_autograph.getText().toString());
			// Setting the result before finish is what lets the caller read the extra in
			// onActivityResult.
			setResult(RESULT_OK, intent);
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
	 * Keeps the counter view in step with the input field.
	 */
	class EditChangedListener implements TextWatcher {
		private final int charMaxNum = 140;

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {

			// Shows the character count after each edit, for example "12" for twelve characters.
			user_edit_basic_autograph_num.setText(s.length() + "");
		}
	}
}
