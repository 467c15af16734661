/*
 * Shows the current user's entries for today from the moni today_lists call, in one of two modes
 * picked by the intent extra "type". Mode "1" adds a status=1 filter and shows rows through
 * ContentAdapter in mode 2. Any other value omits that filter and shows rows through
 * EntrustAdapter. Each page of rows is appended to one shared list that is then handed to the
 * active adapter. MyListener clears that list on refresh and advances its own page counter on
 * load-more.
 */
package com.ixvonor.gushenjy.ui.simulate;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.ixvonor.gushenjy.adapter.ContentAdapter;
import com.ixvonor.gushenjy.adapter.EntrustAdapter;
import com.ixvonor.gushenjy.app.vo.CancellationsStocks;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.utils.JsonUtil;
import com.ixvonor.gushenjy.widget.PullToRefreshLayout;
import com.ixvonor.gushenjy.widget.PullableGridView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 当日成交和委托
 *
 */
@ContentView(R.layout.day_view)
public class DayDealActivity extends BaseActivity implements View.OnClickListener {
	
	@ViewInject(R.id.title_back)
	ImageView title_back;
	
	@ViewInject(R.id.title_name)
	TextView title_name;

	
	@ViewInject(R.id.content_view)
	PullableGridView listGridView;
	
	@ViewInject(R.id.refresh_view)
	PullToRefreshLayout refresh_view;
	
	private String game_id;
	private String type =null;
	private ContentAdapter adapter ;
	private List<CancellationsStocks> list;
	private EntrustAdapter entrustAdapter;
	
	private Map<String, Object> resultMap=null;
	
	/**
	 * Both fields are replaced on every request, so they refer only to the most recent call.
	 */
	private AsyncHttpClient client=null;
	private RequestParams params=null;
	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		game_id = this.getIntent().getExtras().getString("game_id");
		String title = this.getIntent().getExtras().getString("title");
		type = this.getIntent().getExtras().getString("type");
		// getExtras() must be non-null and must carry "type", or this equals call throws a
		// NullPointerException.
		if(type.equals("1")){
			list = new ArrayList<CancellationsStocks>();
			adapter = new ContentAdapter(DayDealActivity.this, 2);
			listGridView.setAdapter(adapter);
			requestOnTheDay(1);
		}else{
			// Both modes use the same list field, so the refresh code can clear it without
			// checking the mode.
			list = new ArrayList<CancellationsStocks>();
			entrustAdapter = new EntrustAdapter(DayDealActivity.this);
	    	listGridView.setAdapter(entrustAdapter);
	    	requestOnTheDayEntrust(1);
		}
		title_name.setText(title);
		title_back.setImageResource(R.drawable.back_img);
		refresh_view.setOnRefreshListener(new MyListener());
		
	}
	
	@Override
	public void releaseMemory() {
		
	}

	 @OnClick(R.id.title_back)
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			this.finish();
			break;
		default:
			break;
		}
		
	}
	
	private class  MyListener implements PullToRefreshLayout.OnRefreshListener  {
		
		private int page = 1;

		/**
		 * After a 1000 ms delay on a Handler, the list is cleared and page 1 is requested for the
		 * current mode. The layout is told the refresh is done right after the request starts.
		 */
		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					page = 1;
					list.clear();
					if(type.equals("1")){
						requestOnTheDay(1);
					}else{
						requestOnTheDayEntrust(1);
					}
					// 千万别忘了告诉控件刷新完毕了哦！
					pullToRefreshLayout.refreshFinish(0);
				}
			}.sendEmptyMessageDelayed(0, 1000);
		}

		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			new Handler() {
				@Override
				public void handleMessage(Message msg) {

					// Starting from 1, the first load-more asks for page 2.
					page++;
					if(type.equals("1")){
						requestOnTheDay(page);
					}else{
						requestOnTheDayEntrust(page);
					}

					// 千万别忘了告诉控件加载完毕了哦！
					pullToRefreshLayout.loadmoreFinish(0);
				}
			}.sendEmptyMessageDelayed(0, 1000);
		}
		
	}
	
	/**
	 * Requests one page filtered by status=1 and stock_type=1. On code "1" the dialog is closed in
	 * both branches: when "data" contains "msg", nothing is added, and otherwise the parsed rows
	 * are appended and the list is passed to ContentAdapter.
	 */
	private void requestOnTheDay(int page) {
		showProgressDialog();
		client = new AsyncHttpClient();
		params = new RequestParams();
		params.put("do", "today_lists");
		params.put("module", "moni");
		if(game_id!=null){
			params.put("game_id", game_id);
		}
		params.put("page", String.valueOf(page));
		// This status filter is the only parameter that sets this request apart from the entrust
		// request below.
		params.put("status", "1");
		params.put("stock_type", "1");
		params.put("uid", FileManagement.getUser().getUid());
		
		String url = "http://open.stockgame.example/api/app?"+params.toString();
		client.post(url, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				resultMap = JsonUtil.getMapForJson(content);
				if(resultMap.get("code").toString().equals("1")){
					String result = resultMap.get("data").toString();
					if(result.indexOf("msg") != -1){
						closeProgressDialog();
						return;
					}
					Type listType = new TypeToken<List<CancellationsStocks>>(){}.getType();
					Gson gson = new Gson();
					List<CancellationsStocks> users = gson.fromJson(result, listType);
			    	for (CancellationsStocks data : users) {
			    		list.add(data);
					}
			    	
			    	closeProgressDialog();
			    	adapter.update(list);
				}
			}
		});
	}
	
	/**
	 * Sends the same today_lists request without the status filter and hands the rows to
	 * EntrustAdapter. The catch only prints the trace.
	 */
	private void requestOnTheDayEntrust(int page) {
		try {
			showProgressDialog();
			client = new AsyncHttpClient();
			params = new RequestParams();
			params.put("do", "today_lists");
			params.put("module", "moni");
			params.put("page", String.valueOf(page));
			if(game_id!=null){
				params.put("game_id", game_id);
			}
			params.put("stock_type", "1");
			params.put("uid", FileManagement.getUser().getUid());
			
			String url = "http://open.stockgame.example/api/app?"+params.toString();
			client.post(url, new AsyncHttpResponseHandler(){
				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					resultMap = JsonUtil.getMapForJson(content);
					if(resultMap.get("code").toString().equals("1")){
						String result = resultMap.get("data").toString();
						if(result.indexOf("msg") != -1){
							closeProgressDialog();
							return;
						}
						Type listType = new TypeToken<List<CancellationsStocks>>(){}.getType();
						Gson gson = new Gson();
						List<CancellationsStocks> users = gson.fromJson(result, listType);
				    	for (CancellationsStocks data : users) {
				    		list.add(data);
						}
				    	
				    	closeProgressDialog();
				    	entrustAdapter.update(list);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
}
