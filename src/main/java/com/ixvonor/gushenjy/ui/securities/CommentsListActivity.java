/*
 * Shows one broker's reviews in a pull-to-refresh list, filtered by verdict, and lets the user
 * open the review form. onPreOnCreate reads the broker from the intent and loads page 1. The
 * filter tabs, the form's return and pull-down refresh each clear reviewsTmps, reset page to 1 and
 * call request again; pull-up instead raises page by one. request posts type, page and broker id,
 * appends the parsed reviews to reviewsTmps and hands that list to the adapter. The tab counts are
 * refreshed only from page-1 replies, and because type and page are fields shared by every path,
 * callers must set them before calling request.
 */
package com.ixvonor.gushenjy.ui.securities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lyn.wkxannotationlib.http.AsyncHttpClient;
import com.lyn.wkxannotationlib.http.AsyncHttpResponseHandler;
import com.lyn.wkxannotationlib.http.RequestParams;
import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.adapter.CommentsListAdapter;
import com.ixvonor.gushenjy.app.vo.BrokerTmp;
import com.ixvonor.gushenjy.app.vo.ReviewsTmp;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.utils.JsonUtil;
import com.ixvonor.gushenjy.widget.PullToRefreshLayout;
import com.ixvonor.gushenjy.widget.PullableListViewNotSlide;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *劵商评论列表
 */
@ContentView(R.layout.commentslist_activity)
public class CommentsListActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.title_back)
	ImageView title_back;
	@ViewInject(R.id.title_name)
	TextView title_name;
	
	private BrokerTmp brokerTmp;
	@ViewInject(R.id.count)
	TextView count;
	@ViewInject(R.id.count_good)
	TextView count_good;
	@ViewInject(R.id.count_medium)
	TextView count_medium;
	@ViewInject(R.id.count_bad)
	TextView count_bad;
	@ViewInject(R.id.content_view)
	PullableListViewNotSlide listView;// 列表
	private CommentsListAdapter adapter;
	/**
	 * Collects reviews across pages. Every path that restarts at page 1 clears it first; otherwise
	 * the new results would be appended after the old ones.
	 */
	private List<ReviewsTmp> reviewsTmps;// 评论列表
	@ViewInject(R.id.refresh_view)
	PullToRefreshLayout refresh_view;
	/**
	 * Filter code sent as "type": 0 means all, 3 good, 6 medium and 9 bad. These are the same
	 * codes InputReviewsActivity sends as "uevaluation".
	 */
	private int type=0;
	/**
	 * Page of the latest request. Pull-up raises it by one, and every other reload resets it to 1.
	 */
	private int page=1;
	/**
	 * Holds the last parsed reply and is overwritten by each successful request.
	 */
	private Map<String, Object> resultMap = null;

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		reviewsTmps = new ArrayList<ReviewsTmp>();//评论
		adapter = new CommentsListAdapter(this);
		listView.setAdapter(adapter);
		title_name.setText("劵商评分");
		title_back.setImageResource(R.drawable.back_img);
		// Requires a Serializable "BrokerTmp" extra. Its broker id is sent with every request and
		// passed on to the review form.
		brokerTmp = (BrokerTmp) getIntent().getExtras().getSerializable("BrokerTmp");//经纪商实体
		request(page);// 网络请求获取评价列表
		refresh_view.setOnRefreshListener(new MyListener());
	}
	/**
	 * 页面点击跳转及事件
	 */
	@Override
	@OnClick({ R.id.submit, R.id.count_good, R.id.title_back, R.id.count,R.id.count_medium,R.id.count_bad})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:// 点击跳转输入页面
			Bundle bundle = new Bundle();//传值给输入页面
			// Only the broker id is passed on, under the key "broker" that InputReviewsActivity
			// reads.
			bundle.putString("broker", brokerTmp.getBroker_id());
			// Opened for a result, so onActivityResult reloads the list once the form closes.
			openActivityResult(InputReviewsActivity.class, bundle);
			break;
		case R.id.title_back:
			finish();
			break;
		case R.id.count:// 点击全部
			// Clearing before the request stops the old filter's reviews from mixing with the new
			// ones. The tapped tab is highlighted and the other three are greyed.
			reviewsTmps.clear();
			count.setBackgroundResource(R.drawable.button_color);
			count.setTextColor(Color.rgb(255, 255, 255));
			count_good.setBackgroundResource(R.drawable.input_huise);
			count_good.setTextColor(Color.rgb(195, 195, 195));
			count_medium.setBackgroundResource(R.drawable.input_huise);
			count_medium.setTextColor(Color.rgb(195, 195, 195));
			count_bad.setBackgroundResource(R.drawable.input_huise);
			count_bad.setTextColor(Color.rgb(195, 195, 195));
			type=0;
			page=1;//请求第一页
			request(page);
			break;
		case R.id.count_good:// 点击好评
			reviewsTmps.clear();
			count_good.setBackgroundResource(R.drawable.button_color);
			count_good.setTextColor(Color.rgb(255, 255, 255));
			
			count_medium.setBackgroundResource(R.drawable.input_huise);
			count_medium.setTextColor(Color.rgb(195, 195, 195));
			count_bad.setBackgroundResource(R.drawable.input_huise);
			count_bad.setTextColor(Color.rgb(195, 195, 195));
			count.setBackgroundResource(R.drawable.input_huise);
			count.setTextColor(Color.rgb(195, 195, 195));
			// 3 is the good-review code, which is also the form's default verdict.
			type=3;
			page=1;
			request(page);
			break;
		case R.id.count_medium:// 点击中评
			reviewsTmps.clear();
			count_medium.setBackgroundResource(R.drawable.button_color);
			count_medium.setTextColor(Color.rgb(255, 255, 255));
			
			count_good.setBackgroundResource(R.drawable.input_huise);
			count_good.setTextColor(Color.rgb(195, 195, 195));
			
			count_bad.setBackgroundResource(R.drawable.input_huise);
			count_bad.setTextColor(Color.rgb(195, 195, 195));
			count.setBackgroundResource(R.drawable.input_huise);
			count.setTextColor(Color.rgb(195, 195, 195));
			type=6;
			page=1;
			request(page);
			break;
		case R.id.count_bad:// 点击差评
			reviewsTmps.clear();
			count_bad.setBackgroundResource(R.drawable.button_color);
			count_bad.setTextColor(Color.rgb(255, 255, 255));
			
			count_good.setBackgroundResource(R.drawable.input_huise);
			count_good.setTextColor(Color.rgb(195, 195, 195));
			count_medium.setBackgroundResource(R.drawable.input_huise);
			count_medium.setTextColor(Color.rgb(195, 195, 195));
			count.setBackgroundResource(R.drawable.input_huise);
			count.setTextColor(Color.rgb(195, 195, 195));
			type=9;
			page=1;
			request(page);
			break;
		default:
			break;
		}
	}

	/**
	 * 评论网络请求
	 * @param page
	 */
	private void request(final int page) {
		// The dialog is closed in both the success and failure callbacks.
		showProgressDialog();
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("app", "1");
		// type is read from the field at call time, while page comes from the parameter.
		params.put("type", type+"");
		params.put("page", page + "");
		params.put("broker", brokerTmp.getBroker_id());
		// Every parameter travels in the query string of the posted URL.
		String url = "http://broker.trading.example/api/reviews"
				+ "?" + params.toString();
		Log.v("out_info", url);
		client.post(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				closeProgressDialog();
				resultMap = JsonUtil.getMapForJson(content);//返回数据
				String code = resultMap.get("code").toString();//状态
				// Tab counts are taken only from page-1 replies, so loading more pages leaves the
				// labels unchanged. This happens before the success code is checked.
				if(page==1){
					String good_count=resultMap.get("good_count").toString();//好评
					String all_count=resultMap.get("count").toString();//全部
					String bad_count=resultMap.get("bad_count").toString();//差评
					String medium_count =resultMap.get("medium_count").toString();//中评
					
					count.setText("全部("+all_count+")");
					count_good.setText("好评("+good_count+")");
					count_medium.setText("中评("+medium_count+")");
					count_bad.setText("差评("+bad_count+")");				
				}
				if (code.equals("1")) {//成功
					String data = resultMap.get("data").toString();
					// A reply whose data is the literal "[]" adds nothing, so on a later page the
					// shown list stays as it is.
					if(!data.equals("[]")){
						Type listType = new TypeToken<List<ReviewsTmp>>() {}.getType();
						Gson gson = new Gson();
						List<ReviewsTmp> reviewstmp = gson.fromJson(data, listType);
						// Appends rather than replaces, so page 2 follows page 1. For example, 10
						// reviews plus 10 more gives the adapter 20.
						for (ReviewsTmp tmp : reviewstmp) {
							reviewsTmps.add(tmp);
						}
						adapter.update(reviewsTmps);
					}else{
						//根据类型判断出现一条也没有的
						if(page==1){//如果第一页为空
							// An empty first page means the chosen filter has no reviews. The
							// adapter gets an empty list so rows from the previous filter
							// disappear.
							reviewsTmps.clear();
							adapter.update(reviewsTmps);
						}
					}
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// On failure only the dialog is closed; the list and page keep their state.
				closeProgressDialog();
			}
		});
	}
	//输入页面返回刷新页面
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for any request or result code, so every return from the form reloads from page 1.
		page=1;
		reviewsTmps.clear();
		request(1);
	}

	@Override
	public void releaseMemory() {
	}
	
	/**
	 * 下拉刷新操作
	 * 
	 */
	private class MyListener implements PullToRefreshLayout.OnRefreshListener {
		
		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// 下拉刷新操作
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					page=1;
					reviewsTmps.clear();
					request(1);				
					pullToRefreshLayout.refreshFinish(0);					
				}
			}.sendEmptyMessageDelayed(0, 1000);
		}
		//加载下一页
		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			// 加载操作
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// page advances before the request is sent. For example, from page 2 the next
					// load asks for page 3.
					page=page + 1;
					request(page);					
					pullToRefreshLayout
							.loadmoreFinish(0);
				}
			}.sendEmptyMessageDelayed(0, 1000);
		}

	}

}
