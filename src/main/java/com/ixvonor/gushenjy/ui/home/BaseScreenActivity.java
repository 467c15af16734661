package com.ixvonor.gushenjy.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.ui.BaseActivity;

/**
 * A filter screen: one choice per filter; RESULT_OK carries each filter's choice under its key,
 * "" for 不限 and otherwise the option's number (or its name, for a region or an amount of funds).
 */
@ContentView(R.layout.screen_view)
public abstract class BaseScreenActivity extends BaseActivity {

	@ViewInject(R.id.title_name)
	TextView title_name;
	@ViewInject(R.id.screen_filters)
	LinearLayout screen_filters;

	/** The regions a filter may name. */
	protected static final String[] REGIONS = { "不限", "北京市", "上海市", "广东省", "浙江省" };

	/** The filters whose choice is sent by name. */
	private static final java.util.List<String> BY_NAME = java.util.Arrays.asList("dist", "zj");

	/** The filters: key, label, then the options, the first being 不限. */
	protected abstract String[][] filters();

	private Spinner[] spinners;

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		title_name.setText("筛选");
		String[][] filters = filters();
		spinners = new Spinner[filters.length];
		for (int i = 0; i < filters.length; i++) {
			TextView label = new TextView(this);
			label.setText(filters[i][1]);
			screen_filters.addView(label);
			String[] options = new String[filters[i].length - 2];
			System.arraycopy(filters[i], 2, options, 0, options.length);
			spinners[i] = new Spinner(this);
			spinners[i].setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, options));
			screen_filters.addView(spinners[i]);
		}
	}

	@OnClick({ R.id.title_back, R.id.screen_submit })
	public void onClick(View v) {
		if (v.getId() == R.id.screen_submit) {
			Intent data = new Intent();
			String[][] filters = filters();
			for (int i = 0; i < filters.length; i++) {
				int chosen = spinners[i].getSelectedItemPosition();
				String value = chosen == 0 ? "" : BY_NAME.contains(filters[i][0]) ? filters[i][chosen + 2]
						: String.valueOf(chosen);
				data.putExtra(filters[i][0], value);
			}
			setResult(RESULT_OK, data);
		}
		finish();
	}

	@Override
	public void releaseMemory() {
	}
}
