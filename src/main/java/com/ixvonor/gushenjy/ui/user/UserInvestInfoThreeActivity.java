/*
 * Collects free text on a screen whose header title comes from the launching intent's "title"
 * extra, and shows a live character count under the input. A watcher on the input rewrites the
 * count after every edit. Tapping submit returns the typed text to the caller in the "content"
 * extra with RESULT_OK and closes the screen. Tapping back closes it without setting a result.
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

@ContentView(R.layout.uii_three_view)
public class UserInvestInfoThreeActivity extends BaseActivity
{
    String title = "";
    @Override
    public void onPreOnCreate(Bundle savedInstanceState)
    {
        this.title = this.getIntent().getStringExtra("title");
        // initTitle dereferences the injected view fields, so it has to run after they are bound.
        initTitle();
    }

    private void initTitle()
    {
        title_back.setImageResource(R.drawable.back_img);
        title_name.setText(this.title);

        // The listener is registered once here, and from then on the count follows every later
        // edit, including pasted or deleted text.
        uebq_input_autograph.addTextChangedListener(new EditChangedListener());
    }

    @ViewInject(R.id.title_back)
    ImageView title_back;
    @ViewInject(R.id.title_name)
    TextView title_name;
    @OnClick(
    { R.id.ueb_autograph_submit, R.id.title_back })
    private void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.title_back:
            this.finish();
            break;
        case R.id.ueb_autograph_submit:
            Intent intent = new Intent();
            // The text is passed exactly as typed, with no trimming, so an empty input yields an
            // empty string.
            intent.putExtra("content", uebq_input_autograph.getText().toString());
            this.setResult(RESULT_OK, intent);
            this.finish();
            break;
        default:
            break;
        }
    }

    @ViewInject(R.id.uebq_input_autograph)
    EditText uebq_input_autograph;
    @ViewInject(R.id.user_edit_basic_autograph_num)
    TextView user_edit_basic_autograph_num;

    @Override
    public void releaseMemory()
    {
    }

    class EditChangedListener implements TextWatcher
    {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {

        }

        @Override
        public void afterTextChanged(Editable s)
        {
            // Shows the current length in characters: typing "abc" displays 3, and clearing the
            // input displays 0.
            user_edit_basic_autograph_num.setText(s.length() + "");
        }

    }
}
