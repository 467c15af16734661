/*
 * Wealth center hub. On creation it posts a my_gold request for the current user and keeps the
 * returned gold value. Its four entries route to other screens. The gold string is only passed on
 * to MeGgiftPackageActivity, so that screen receives null if tapped before a successful response
 * or after a response whose code is not "1".
 */
package com.ixvonor.gushenjy.ui.wealthcenter;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lyn.wkxannotationlib.http.AsyncHttpClient;
import com.lyn.wkxannotationlib.http.AsyncHttpResponseHandler;
import com.lyn.wkxannotationlib.http.RequestParams;
import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.utils.JsonUtil;

import java.util.Map;

@ContentView(R.layout.activity_wealthcenterhome)
public class WealthCenterHomeActivity extends BaseActivity implements
		View.OnClickListener {
	@ViewInject(R.id.title_back)
	ImageView title_back;
	@ViewInject(R.id.title_name)
	TextView title_name;
	private AsyncHttpClient client;
	/**
	 * Stays null until onSuccess parses a "1" response.
	 */
	private String gold = null;

	@Override
	@OnClick(value = { R.id.title_back, R.id.wealthCenterHome01,
			R.id.wealthCenterHome02, R.id.wealthCenterHome03,
			R.id.wealthCenterHome04 })
	public void onClick(View v) {
		// A new bundle for each click. Entries 03 and 04 open the same screen and differ only by
		// typeManue "1" or "2".
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.wealthCenterHome01:
			super.openActivity(WealthCenterManageActivity.class);
			break;
		case R.id.wealthCenterHome02:
			bundle.putString("gold", gold);
			bundle.putString("type", "");
			super.openActivity(MeGgiftPackageActivity.class, bundle);
			break;
		case R.id.wealthCenterHome03:
			bundle.putString("typeManue", "1");
			super.openActivity(InOutGiftActivity.class, bundle);
			break;
		case R.id.wealthCenterHome04:
			bundle.putString("typeManue", "2");
			super.openActivity(InOutGiftActivity.class, bundle);
			break;
		case R.id.title_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		// The client must exist before request() posts with it.
		client = new AsyncHttpClient();
		title_name.setText("财富中心");
		title_back.setImageResource(R.drawable.back_img);// 返回按钮
		request();
	}

	/**
	 * Posts module, do and uid as form parameters; the dialog shown here is closed in onFinish
	 * rather than onSuccess.
	 */
	private void request() {
		showProgressDialog();
		RequestParams params = new RequestParams();
		params.put("module", "wealthcenter");
		params.put("do", "my_gold");
		params.put("uid", FileManagement.getUser().getUserid());
		Log.v("params=", params.toString());
		client.post("http://open.apisite.example/api/app", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						Map<String, Object> map = JsonUtil
								.getMapForJson(content);
						if (map.get("code") != null
								&& map.get("code").toString().equals("1")) {
							// The data field is parsed a second time as its own JSON object, and
							// gold is read from it as a string.
							String data = map.get("data").toString();
							Map<String, Object> dataMap = JsonUtil
									.getMapForJson(data);
							gold = dataMap.get("gold").toString();
							Log.v("params=", gold + "|gold");
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						closeProgressDialog();
					}
				});
	}

	@Override
	public void releaseMemory() {

	}
}
