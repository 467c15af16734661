/*
 * Shows a grid of types and hands the tapped one back to the screen that opened it. The caller
 * passes a screen title and a "type" code as extras. Only code "1" fills the list, with three
 * prize-ranking kinds, and wires taps. A tap highlights the choice, returns it in the "settype"
 * extra with result code 0, and finishes. BaseTypeAdapter reads listType and the inflater straight
 * from the activity, so both are created before the adapter is attached.
 */
package com.ixvonor.gushenjy.ui.newgame;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.basetype_item)
public class BaseTypeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Caches a cell's two views on the recycled convertView, so reuse skips findViewById.
     */
    class ViewHolder {
        ImageView typeImageView;
        TextView typeTextView;
    }
    private String title = null;
    private String type = null;
    @ViewInject(R.id.title_back)
    ImageView title_back;
    @ViewInject(R.id.title_name)
    TextView title_name;
    @ViewInject(R.id.typeGridView)
    GridView typeGridView;
    private List<String> listType;
    private LayoutInflater inflater;
    private Intent intent;

    @Override
    @OnClick({R.id.title_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPreOnCreate(Bundle savedInstanceState) {
        listType = new ArrayList<String>();
        intent = new Intent();
        inflater = LayoutInflater.from(this);
        adapter = new BaseTypeAdapter();
        typeGridView.setAdapter(adapter);
        typeGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));// 需点击时使用
        // The launching intent must carry extras with a "type" string; otherwise these reads or
        // the equals call below throw.
        title = getIntent().getExtras().getString("title");
        type = getIntent().getExtras().getString("type");
        // Any code other than "1" leaves listType empty, so the grid shows nothing and has no
        // click handler.
        if (type.equals("1")) {
            prizeType();
            typeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> arg0, View arg1, int index,
                                        long arg3) {
                    String type = listType.get(index);
                    adapter.update(type);
                    intent.setClass(BaseTypeActivity.this, AddPrizeActivity.class);
                    intent.putExtra("settype",type);
                    // Result code 0 is RESULT_CANCELED, but AddPrizeActivity reads "settype"
                    // before checking the result code, so the choice still arrives.
                    setResult(0, intent);
                    finish();
                }
            });
        }
        title_name.setText(title);
        title_back.setImageResource(R.drawable.back_img);
    }

    @Override
    public void releaseMemory() {

    }

    class BaseTypeAdapter extends BaseAdapter {

        /**
         * Stores the selection and redraws, so getView highlights the cell whose text equals it.
         */
        public void update(String selectedType) {
            this.selectedType = selectedType;
            this.notifyDataSetChanged();
        }

        /**
         * 记录用户选择的类型
         */
        private String selectedType;

        @Override
        public int getCount() {
            return listType.size();
        }

        @Override
        public Object getItem(int position) {
            return listType.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            String model = listType.get(position);

            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.basetype_view, null);
                holder.typeImageView = (ImageView) convertView.findViewById(R.id.typeImageView);
                holder.typeTextView = (TextView) convertView.findViewById(R.id.typeTextView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.typeTextView.setText(model);
            // Both branches set colour and visibility, because a recycled cell may still carry the
            // previous item's highlight. The selected cell gets orange text and a visible mark;
            // the others get black text and a mark removed from the layout.
            if (selectedType != null && selectedType.equals(model)) {
                holder.typeTextView.setTextColor(Color.rgb(255, 175, 50));
                holder.typeImageView.setVisibility(View.VISIBLE);
            } else {
                holder.typeTextView.setTextColor(Color.rgb(0, 0, 0));
                holder.typeImageView.setVisibility(View.GONE);
            }

            return convertView;
        }

    }

    BaseTypeAdapter adapter;

    /**
     * The three prize kinds: overall, weekly and monthly ranking awards, in the order they appear
     * in the grid.
     */
    private void prizeType() {
        listType.add("总榜奖");
        listType.add("周榜奖");
        listType.add("月榜奖");
    }

}
