/*
 * Shows a fixed list of report reasons under the title 选择举报原因. Tapping any row opens
 * FriendEditInfoReportViewActivity and closes this screen. onPreOnCreate sets up the title bar,
 * turns the report array into adapter rows through getData, and attaches the row click handler.
 * The back image reaches onClick through the @OnClick annotation rather than a listener set in
 * code.
 */
package com.ixvonor.gushenjy.ui.friend;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.ui.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.friend_edit_info_report_view)
public class FriendEditInfoReportActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.title_back)
    ImageView title_back;
    @ViewInject(R.id.title_name)
    TextView title_name;
    @ViewInject(R.id.friend_edit_info_report_list)
    ListView friend_edit_info_report_list;
    /**
     * Each entry becomes one list row, shown in this order, so adding or removing an entry changes
     * the list with no other edit.
     */
    private String[] report = {"色情低俗", "广告骚扰", "政治敏感", "欺诈骗钱", "违法(暴力恐怖,违禁品等)", "侵权"};
    @Override
    public void onPreOnCreate(Bundle savedInstanceState) {
        initTitle();
        // Each row map's "title" value is drawn into the upiv_text view of user_pattern_item_view,
        // so this key must match the one getData writes.
        SimpleAdapter adapters = new SimpleAdapter(this, getData(), R.layout.user_pattern_item_view, new String[] { "title" }, new int[] { R.id.upiv_text });
        friend_edit_info_report_list.setAdapter(adapters);
        adapters.notifyDataSetChanged();
        friend_edit_info_report_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openActivity(FriendEditInfoReportViewActivity.class);
                // Finishing here means going back from the thanks screen skips this list; the
                // tapped position is not passed on.
                finish();
            }
        });
    }
    private void initTitle(){
        title_back.setImageResource(R.drawable.back_img);
        title_name.setText("选择举报原因");
    }
    @Override
    @OnClick({R.id.title_back})
    public void onClick(View view) {
        switch (view.getId()) {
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
    private ArrayList<Map<String, String>> getData() {
        ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();

        for (int i = 0; i < report.length; i++) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("title", report[i].toString());
            list.add(map);
        }
        return list;
    }
}
