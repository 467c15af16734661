/*
 * Collects one value under a fixed header, with an input hint that asks for a percentage.
 * Submitting returns the raw input text to the caller in the "rst_two" extra with RESULT_OK and
 * closes the screen. Back closes it with no result.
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
public class UserInvestInfoTwoActivity extends BaseActivity
{

    @Override
    public void onPreOnCreate(Bundle savedInstanceState)
    {
        this.initTitle();
    }

    private void initTitle()
    {
        title_back_one.setImageResource(R.drawable.back_img);
        title_name_one.setText("模拟盘累计收益");

        uii_update_edit.setHint("输入模拟盘累计收益(%)");
    }

    @OnClick(
    { R.id.uii_update_submit, R.id.title_back })
    private void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.title_back:
            this.finish();
            break;
        case R.id.uii_update_submit:
            Intent intent = new Intent();
            // The text is not parsed or checked, so the caller receives whatever was typed,
            // including an empty string or a non-numeric value.
            intent.putExtra("rst_two", uii_update_edit.getText().toString());
            this.setResult(RESULT_OK, intent);
            this.finish();
            break;
        default:
            break;
        }
    }

    /**
     * This field is bound to the same title_back id that onClick handles, so the image shows the
     * back icon and also finishes the screen.
     */
    @ViewInject(R.id.title_back)
    ImageView title_back_one;
    @ViewInject(R.id.title_name)
    TextView title_name_one;
    @ViewInject(R.id.uii_update_edit)
    EditText uii_update_edit;

    @Override
    public void releaseMemory()
    {
    }

}
