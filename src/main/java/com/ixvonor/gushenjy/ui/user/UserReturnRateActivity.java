/*
 * Offers a fixed list of five annualized-return ranges and returns the tapped one to the screen
 * that opened it. initView binds the rows built by getDate to the list. A row tap puts the chosen
 * entry into a result Intent with RESULT_OK and finishes. The back arrow finishes without setting
 * a result.
 */
package com.ixvonor.gushenjy.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.ui.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(value=R.layout.user_return_rate_view)
public class UserReturnRateActivity extends BaseActivity {

	@ViewInject(value=R.id.title_name)
	TextView title_name;
	@ViewInject(value=R.id.title_meun)
	TextView title_meun;
	@ViewInject(value=R.id.title_back)
	ImageView title_back;
	@ViewInject(value=R.id.user_return_rate_list)
	ListView user_return_rate_list;
	/**
	 * 50%以下，50%-100%，100%-150%，150%-200%，200%以上
	 */
	private String[] rates = {"50%以下","50%-100%","100%-150%","150%-200%","200%以上"};

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		initTitle();
		initView();
	}
	@Override
	public void releaseMemory() {
		
	}
	
	private void initView(){
		SimpleAdapter adapter = new SimpleAdapter(this, getDate(), R.layout.user_return_rate_item_view,
				new String[] { "rate" }, new int[] { R.id.urrv_item_text });
		user_return_rate_list.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		
		user_return_rate_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// getDate builds a fresh list on each call, so this rebuilds it and picks the same
				// row by position; the extra holds the HashMap's toString, e.g. "{rate=50%-100%}"
				// for position 1, not the bare range text.
				intent.putExtra("urr_date", getDate().get(position).toString());
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}
	
	private void initTitle(){
		title_back.setImageResource(R.drawable.back_img);
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title_name.setText("年化收益率");
		title_meun.setText("");
	}
	
	
	/**
	 * Wraps each range in a one-key map under "rate", the key the adapter maps onto the row's text
	 * view; order follows the rates array, so list position i matches rates[i].
	 */
	private List<Map<String, String>> getDate(){
		List<Map<String, String>> list = new ArrayList<Map<String,String>>();
		
		for(int i=0;i<rates.length;i++){
			Map<String, String> map = new HashMap<String, String>();
			map.put("rate", rates[i]);
			list.add(map);
		}
		return list;
	}
}
