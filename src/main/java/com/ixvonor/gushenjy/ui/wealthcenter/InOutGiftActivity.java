/*
 * Shows a paged grid of the gifts the user received or sent, chosen by the "typeManue" extra. Each
 * page is fetched with a POST that carries its parameters in the URL. The response is parsed with
 * Gson and appended to one shared list, which the adapter shows in full. A pull-to-refresh
 * listener keeps its own page number: pulling down clears the list and reloads page 1, and pulling
 * up asks for the next page, each after a one-second delay.
 */
package com.ixvonor.gushenjy.ui.wealthcenter;

import android.graphics.drawable.ColorDrawable;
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
import com.ixvonor.gushenjy.adapter.InOutGiftAdapter;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.entity.InOutGift;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.utils.JsonUtil;
import com.ixvonor.gushenjy.widget.PullToRefreshLayout;
import com.ixvonor.gushenjy.widget.PullableGridView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 收到礼物和送出礼物
 * 
 * */
@ContentView(R.layout.activity_inoutgift) 
public class InOutGiftActivity extends BaseActivity implements View.OnClickListener{
	
	@ViewInject(R.id.title_back)
	ImageView title_back;
	@ViewInject(R.id.title_name)
	TextView title_name;
	
	@ViewInject(R.id.gvlist)
	PullableGridView listGridView;
	private List<InOutGift> list;
	private InOutGiftAdapter adapter;
	@ViewInject(R.id.refresh_view)
	PullToRefreshLayout refresh_view;
	/**
	 * Holds the raw extra only until onPreOnCreate replaces it with the title text.
	 */
	private String typeManue;
	
	private AsyncHttpClient client;
	private Gson gson;
	private Type listType;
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
		list = new ArrayList<InOutGift>();
		client = new AsyncHttpClient();
		// An extra of "1" selects received gifts (type 1); any other value selects sent gifts
		// (type 2).
		typeManue = getIntent().getExtras().getString("typeManue");
		int type=0;
		if (typeManue.equals("1")) {
			typeManue = "收到礼物";
			type =1;
		}else {
			typeManue = "送出礼物";
			type =2;
		}
		title_name.setText(typeManue);
		title_back.setImageResource(R.drawable.back_img);
		adapter = new InOutGiftAdapter(this);
		listGridView.setSelector(new ColorDrawable(0));
		// The first page is loaded here, outside the listener, whose own counter also starts at 1,
		// so the first pull-up asks for page 2.
		request(type,1);
		refresh_view.setOnRefreshListener(new MyListener(type));
	}
	
	/**
	 * Page state lives in this listener, not in the activity, and type is fixed when the listener
	 * is created.
	 */
	private class MyListener implements PullToRefreshLayout.OnRefreshListener {
		private int page = 1;
		private int type;

		MyListener(int type){
			this.type = type;
		}

		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {

			// The work is posted through a Handler with a one-second delay and runs in
			// handleMessage.
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// 刷新后从第一页重新加载
					page = 1;
					if (type==1) {
						// Clearing before the request keeps a fresh page 1 from being appended
						// after pages already shown.
						list.clear();
						request(type,1);
					}else{
						list.clear();
						request(type,1);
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
					// The page number moves forward even if the request then fails or returns no
					// gifts.
					page = page + 1;
					if (type==1) {
						request(type,page);
					}else {
						request(type,page);
					}
					
					// The control is told that loading is done right after the request is sent,
					// before its response arrives.
					pullToRefreshLayout.loadmoreFinish(0);
				}
			}.sendEmptyMessageDelayed(0, 1000);

		}
	}
	
	/**
	 * 网络请求
	 */
	private void request(int type,int page){
		showProgressDialog();
		// Gson and the list type are rebuilt on each call and kept in fields that the response
		// callback reads.
		gson = new Gson();
		listType = new TypeToken<List<InOutGift>>() {
		}.getType();
		RequestParams params = new RequestParams();
		params.put("module", "wealthcenter");
		if (type==1) {
			params.put("do", "received_gift");
		}else {
			params.put("do", "send_gift");
		}
		params.put("uid", FileManagement.getUser().getUserid());
		params.put("page",page+"");
		
		// The parameters travel as the URL's query string; the post itself sends no parameter
		// body.
		String url  ="http://open.host.example/api/app"+"?"+params.toString();
		client.post(url,new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				closeProgressDialog();
				Map<String, Object> map = JsonUtil.getMapForJson(content);
				// The code must be present, non-empty and "1"; anything else leaves the list and
				// the grid unchanged.
				if (map.get("code")!=null && !"".equals(map.get("code")) &&  map.get("code").toString().equals("1")) {
					String data = map.get("data").toString();
					// A data string that contains msg is treated as a message rather than a gift
					// list and is not parsed, so the grid keeps what it already shows.
					if (!data.contains("msg")) {
						List<InOutGift> gift = gson.fromJson(data,listType);
						for (Iterator iterator = gift.iterator(); iterator.hasNext();) {
							InOutGift giftInfor = (InOutGift) iterator.next();
							list.add(giftInfor);
						}
						// The adapter gets the whole accumulated list and the type each time, and
						// is set on the grid only the first time.
						adapter.update(list, type);
						if (listGridView.getAdapter() != adapter) {
							listGridView.setAdapter(adapter);
						}
					}
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				closeProgressDialog();
			}
			
		});
	}
	@Override
	public void releaseMemory() {

	}
}
