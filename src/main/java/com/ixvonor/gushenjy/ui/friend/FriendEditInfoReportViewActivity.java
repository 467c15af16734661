/*
 * Shows the thank-you screen reached after a report reason is picked. The title bar gets a back
 * image, the title 感谢举报 and the menu text 确定, and both the back image and the menu close the
 * screen.
 */
package com.ixvonor.gushenjy.ui.friend;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.ui.BaseActivity;

@ContentView(R.layout.friend_edit_info_report_v_view)
public class FriendEditInfoReportViewActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.title_back)
    ImageView title_back;
    @ViewInject(R.id.title_name)
    TextView title_name;
    @ViewInject(R.id.title_meun)
    TextView title_meun;
    @Override
    public void onPreOnCreate(Bundle savedInstanceState) {
        initTitle();
    }

    private void initTitle(){
        title_back.setImageResource(R.drawable.back_img);
        title_name.setText("感谢举报");
        title_meun.setText("确定");
    }
    @Override
    @OnClick({R.id.title_back,R.id.title_meun})
    public void onClick(View view) {
        // title_back and title_meun both fall through to finish(), so either one simply closes the
        // screen; any other id is ignored.
        switch (view.getId()) {
            case R.id.title_back:
            case R.id.title_meun:
                finish();
                break;
            default:
                break;
        }
    }
    @Override
    public void releaseMemory() {

    }
}
