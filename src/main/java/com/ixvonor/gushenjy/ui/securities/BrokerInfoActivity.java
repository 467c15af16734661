/*
 * Shows the detail page of one broker, whose id and title come from the launching intent. On start
 * it posts the id to the broker service, and a successful reply fills the name, statistics, rating
 * bar and logo and keeps the parsed BrokerTmp in a field. The buttons reuse that state: the score
 * button passes the BrokerTmp to the comments list, and the ranking button passes the broker id to
 * the ranking screen.
 */
package com.ixvonor.gushenjy.ui.securities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lyn.wkxannotationlib.http.AsyncHttpClient;
import com.lyn.wkxannotationlib.http.AsyncHttpResponseHandler;
import com.lyn.wkxannotationlib.http.RequestParams;
import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.app.vo.BrokerTmp;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.ui.home.HomeSeleteRankingActivity;
import com.ixvonor.gushenjy.utils.ImageUtils;
import com.ixvonor.gushenjy.utils.JsonUtil;
import com.ixvonor.gushenjy.utils.Tools;

import java.util.Map;

@ContentView(R.layout.activity_brokerinfo)
public class BrokerInfoActivity extends BaseActivity implements View.OnClickListener {

	private String broker;
	private String title;
	@ViewInject(R.id.title_back)
	ImageView title_back;

	@ViewInject(R.id.logo)
	ImageView logo;

	@ViewInject(R.id.title_name)
	TextView title_name;

	@ViewInject(R.id.full_name)
	TextView full_name;

	@ViewInject(R.id.ratingBar1)
	RatingBar ratingBar1;

	@ViewInject(R.id.count_views)
	TextView count_views;

	@ViewInject(R.id.level)
	TextView level;

	@ViewInject(R.id.city)
	TextView city;

	@ViewInject(R.id.date)
	TextView date;

	@ViewInject(R.id.count_good)
	TextView count_good;

	@ViewInject(R.id.reg_capital)
	TextView reg_capital;

	@ViewInject(R.id.ipo)
	TextView ipo;

	@ViewInject(R.id.intro)
	TextView intro;

	private AsyncHttpClient client = null;
	private RequestParams params = null;
	/**
	 * Holds the outer reply first and is then reassigned to the inner data object, which is where
	 * info and score are read.
	 */
	private Map<String, Object> resultMap = null;
	private BrokerTmp brokerTmp = null;

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {

		client = new AsyncHttpClient();
		// Without extras no broker id is known, so neither the title nor the request is set up;
		// only the back icon is shown.
		if (getIntent().getExtras() != null) {
			broker = getIntent().getExtras().getString("broker_id");
			title = getIntent().getExtras().getString("title");
			title_name.setText(title);

			request();
		}
		title_back.setImageResource(R.drawable.back_img);
	}

	private void request() {
		showProgressDialog();
		params = new RequestParams();
		params.put("app", "1");
		params.put("broker", broker);
		String url = "http://broker.shipan.stockapp.example?" + params.toString();
		Log.v("out_info", url);
		client.post(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				closeProgressDialog();
				resultMap = JsonUtil.getMapForJson(content);
				// The reply is nested: data is parsed again into a map whose info entry is the
				// broker JSON for Gson and whose score entry is a numeric string.
				if (resultMap.get("code").toString().equals("1")) {
					String info = resultMap.get("data").toString();
					resultMap = JsonUtil.getMapForJson(info);
					String result = resultMap.get("info").toString();
					Gson gson = new Gson();
					brokerTmp = gson.fromJson(result, BrokerTmp.class);
					full_name.setText(brokerTmp.getFull_name());
					count_views.setText("访问人数: " + brokerTmp.getCount_views());
					level.setText("证监会评级:  " + brokerTmp.getLevel());
					city.setText("注册地方:  " + brokerTmp.getCity());
					date.setText("成立日期:  " + brokerTmp.getDate());
					reg_capital.setText("注册资本:  " + brokerTmp.getReg_capital()
							+ "亿元");
					// The ipo flag is overwritten in the object itself, with "1" becoming the yes
					// label and anything else the no label, so the BrokerTmp later passed to the
					// comments screen carries the label rather than the flag.
					if (brokerTmp.getIpo().equals("1")) {
						brokerTmp.setIpo("是");
					} else {
						brokerTmp.setIpo("否");
					}
					String score = resultMap.get("score").toString();
					count_good.setText(score + " ");
					ipo.setText("是否上市:  " + brokerTmp.getIpo());
					intro.setText(brokerTmp.getIntro());
					// The score text also drives the rating bar, so a score of "4.5" shows as 4.5
					// stars; a non-numeric score throws NumberFormatException here.
					float sc = Float.parseFloat(score);
					ratingBar1.setRating(sc);
					// The logo field is a file name appended to the static broker path.
					String url = "http://static.stockapp.example/broker/"
							+ brokerTmp.getLogo();
					ImageUtils.loadImage(Tools.getPhotoOption(), logo, url,
							null);

				}
			}
		});
	}

	@Override
	public void releaseMemory() {
	}

	@Override
	@OnClick({ R.id.yejipaiming, R.id.pingfen, R.id.title_back })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.pingfen:
			Bundle bundle = new Bundle();
			// brokerTmp is set only by a successful reply, so before that the bundle carries null.
			bundle.putSerializable("BrokerTmp", brokerTmp);
			openActivity(CommentsListActivity.class, bundle);
			break;

		case R.id.yejipaiming:
			Intent intent = new Intent(BrokerInfoActivity.this,
					HomeSeleteRankingActivity.class);
			intent.putExtra("broker", broker);
			startActivity(intent);
			break;
		default:
			break;
		}

	}
}
