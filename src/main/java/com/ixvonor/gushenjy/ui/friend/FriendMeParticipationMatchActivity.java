/*
 * Shows the matches joined by the user from FileManagement.getUser() in a pull-to-refresh grid,
 * fetched page by page from the my_go action. Three request overloads share the fragment's
 * listGameDatas and adapter. The plain one appends a page to the current list. Title search and
 * label filtering first swap in a fresh adapter and list, then set filtered. MyListener runs
 * refresh and load-more after a one-second delay, and load-more only pages the unfiltered list;
 * tapping a row opens SimulateIndexActivity for that match's game_id.
 */
package com.ixvonor.gushenjy.ui.friend;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lyn.wkxannotationlib.http.AsyncHttpClient;
import com.lyn.wkxannotationlib.http.AsyncHttpResponseHandler;
import com.lyn.wkxannotationlib.http.RequestParams;
import com.lyn.wkxannotationlib.view.ViewUtils;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.app.vo.GameData;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.ui.BaseFragment;
import com.ixvonor.gushenjy.ui.simulate.SimulateIndexActivity;
import com.ixvonor.gushenjy.utils.DateUtil;
import com.ixvonor.gushenjy.utils.JsonUtil;
import com.ixvonor.gushenjy.widget.PullToRefreshLayout;
import com.ixvonor.gushenjy.widget.PullableGridView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FriendMeParticipationMatchActivity extends BaseFragment {
	private View view;
	
	private EditText searchEditText;
	/**
	 * Only afterTextChanged does any work, so every edit, each typed character included, sends a
	 * new request.
	 */
	TextWatcher textWatcher = new TextWatcher(){ 
		public void onTextChanged(CharSequence s, int start, int before, int count)  { 

		} 
		public void beforeTextChanged(CharSequence s, int start, int count, int after)  { 

		} 
		// Any text searches by title from page 1. Clearing the box reloads the plain list in
		// place of the search results.
		public void afterTextChanged(Editable s) { 
			String item = searchEditText.getText().toString();
			
			if(item.length()>0){
				update(item);
			} else {
				// The list is cleared in place, so the plain request appends into the list and
				// adapter last set up by the search. The MyListener page counter is not touched
				// here.
				filtered = false;
				listGameDatas.clear();
				request(1);
			}
		} 
		};
	
		/**
		 * Holds the row's TextViews, found once per inflated row and kept as the row's tag, so
		 * recycled rows skip findViewById.
		 */
		class ViewHolder{
			TextView meParticipationMatch_name,istype,organizers,number,sign_up_time,match_time,count_earnings,count_ranking;
		}
		
		
		private PullToRefreshLayout pulltorefreshlayout;
		private PullableGridView pullablegridview;
		
		private MyAdapter adapter = null;//定义适配器
		/**
		 * After each successful reply the adapter is handed this same list object, so grid click
		 * positions index it directly. Search and filter requests replace it with a new list,
		 * while refresh and the watcher clear it in place.
		 */
		private List<GameData> listGameDatas = null;
		/**
		 * True while title-search or label-filter results are shown; it makes load-more skip
		 * fetching further plain pages.
		 */
		private boolean filtered = false;
		
		
		private class MyAdapter extends BaseAdapter
		{
			private LayoutInflater inflater = LayoutInflater.from(FriendMeParticipationMatchActivity.this.getContext());
			/**
			 * Starts empty, so the grid shows no rows until the first update call.
			 */
			private List<GameData> listGameDatas = new ArrayList<GameData>();
			
			
			public MyAdapter(){
				
			}
			
			/**
			 * Keeps the caller's list itself rather than a copy of its items, so later adds to
			 * that list show up on the next notify.
			 */
			public void update(List<GameData> listGameDatas){
				this.listGameDatas = listGameDatas;
				notifyDataSetChanged();
			}
			
			@Override
			public int getCount() {
				return listGameDatas.size();
			}

			@Override
			public Object getItem(int position) {
				return this.listGameDatas.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder viewHolder = null;
				GameData dabean = this.listGameDatas.get(position);
				if (convertView == null) {
					viewHolder = new ViewHolder();
					convertView = this.inflater.inflate(
							R.layout.friendmeparticipationmatch_item, null);
					viewHolder.meParticipationMatch_name = (TextView) convertView.findViewById(R.id.meParticipationMatch_name);
					viewHolder.count_earnings = (TextView) convertView.findViewById(R.id.count_earnings);
					viewHolder.count_ranking = (TextView) convertView.findViewById(R.id.count_ranking);
					viewHolder.organizers = (TextView) convertView.findViewById(R.id.organizers);
					viewHolder.number = (TextView) convertView.findViewById(R.id.number);
					viewHolder.sign_up_time = (TextView) convertView.findViewById(R.id.sign_up_time);
					viewHolder.match_time = (TextView) convertView.findViewById(R.id.match_time);
					
					convertView.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder) convertView.getTag();
				}
				//初始化数据
				viewHolder.meParticipationMatch_name.setText(dabean.getGame_title());
				viewHolder.organizers.setText("主办方:\t"+dabean.getGame_sponsor());
				viewHolder.number.setText("报名人数:\t"+dabean.getCount());
				viewHolder.sign_up_time.setText("报名时间:\t"+DateUtil.getDateStr(dabean.getApply_begin_time())+"-"+DateUtil.getDateStr(dabean.getApply_end_time()));
				viewHolder.match_time.setText("比赛时间:\t"+DateUtil.getDateStr(dabean.getPlay_begin_time())+"-"+DateUtil.getDateStr(dabean.getPlay_end_time()));
				// Sign picks the colour: "-3.2" gives green rgb(35,199,0), while "0" or "5.1"
				// gives red rgb(254,40,41). A value that is not a number makes parseDouble throw
				// NumberFormatException.
				if(Double.parseDouble(dabean.getGame_bilv()) < 0) {
					viewHolder.count_earnings.setTextColor(Color.rgb(35, 199, 0));
				} else {
					viewHolder.count_earnings.setTextColor(Color.rgb(254, 40, 41));
				}
				viewHolder.count_earnings.setText(dabean.getGame_bilv()+"%");
				
				viewHolder.count_ranking.setText(dabean.getRank());

				return convertView;
			}
			
			
		}
		
		
		private class MyListener implements PullToRefreshLayout.OnRefreshListener
		{
			/**
			 * Starts at 1 and only grows. Each load-more on the unfiltered list asks for the next page, and onRefresh
			 * does not reset it.
			 */
			private int page = 1;//定义加载更多所需要的页面

			@Override
			public void onRefresh(final PullToRefreshLayout pullToRefreshLayout)
			{
				// The Handler is bound to the looper of the thread running this callback, and the
				// work runs 1000 ms after the pull.
				new Handler()
				{
					@Override
					public void handleMessage(Message msg)
					{
						
						filtered = false;
						listGameDatas.clear();
						// The counter is reset to 1 here, so the next load-more asks for page 2.
						page = 1;
						request(1);
						// 千万别忘了告诉控件刷新完毕了哦！
						pullToRefreshLayout.refreshFinish(0);
					}
				}.sendEmptyMessageDelayed(0, 1000); 
			}

			@Override
			public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout)
			{
				new Handler()
				{
					@Override
					public void handleMessage(Message msg)
					{
						// While search or filter results are shown, load-more only ends the
						// gesture and leaves page unchanged.
						if (!filtered) {
							page += 1;
							request( page );
						}
						
						pullToRefreshLayout.loadmoreFinish(0);
					}
				}.sendEmptyMessageDelayed(0, 1000); 
			}
			
		}
		
	@Override
	public View layout(LayoutInflater inflater) {
		// ViewUtils.inject must run before initView, which looks up views inside this inflated
		// view.
		view = inflater.inflate(R.layout.friendmeparticipationmatch_view, null);
		ViewUtils.inject(this, view);
		initView();
		
		return view;
	}
	
	private void initView(){
		//搜索编辑框
		searchEditText = (EditText) view.findViewById(R.id.searchEditText);
		searchEditText.addTextChangedListener(textWatcher); 
		
		//下拉刷新框
		pulltorefreshlayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
		pulltorefreshlayout.setOnRefreshListener(new MyListener());
		
		//主要内容
		pullablegridview = (PullableGridView) view.findViewById(R.id.content_view);
		adapter = new MyAdapter();
		pullablegridview.setAdapter(adapter);
		// Created after the adapter, so the adapter only receives this list on the first
		// successful reply.
		listGameDatas = new ArrayList<GameData>();
		pullablegridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		
		request(1);
		pullablegridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	        @Override
	        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	        	// Safe to index here only because adapter.update gave the adapter this same list,
	        	// so grid positions match.
	        	GameData user = listGameDatas.get(position);
	        	Intent intent = new Intent(getActivity(), SimulateIndexActivity.class);
	        	intent.putExtra("type", "1");
	        	intent.putExtra("game_id", user.getGame_id());
	        	startActivityForResult(intent, 0);
	        }
	    });
	}
	
	@Override
	public void releaseMemory() {
		
	}
	/**
	 * Always page 1. Because filtered is set, load-more never fetches further pages of a search or
	 * filter.
	 */
	public void update(String item){
		request(1, item);
	}
	
	public void update(List<String> listitem){
		request(1, listitem);
	}
	
	private void request(final int page, List<String> list) {
		try {
			showProgressDialog();
			// A fresh adapter and list are installed before sending, so the grid empties right
			// away and the reply fills only the new list.
			adapter = new MyAdapter();
			pullablegridview.setAdapter(adapter);
			listGameDatas = new ArrayList<GameData>();
			
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			params.put("module", "moni");
			params.put("do", "my_go");
			filtered = true;
			String item = null;
			// Each known label puts one of four keys: game_event, game_progress, game_creator or
			// game_type. Unknown labels add nothing. Two labels from one group put the same key
			// twice. An empty list sends only status, page and uid, like the plain request, but
			// still sets filtered.
			for(String items:list){
				if(items.equals("股票")){
					item = "98658";
					params.put("game_event",item);
				}
				if(items.equals("基金")){
					item = "34233";
					params.put("game_event",item);
				}
				if(items.equals("股指期货")){
					item = "13424";
					params.put("game_event",item);
				}
				if(items.equals("商品期货")){
					item = "93413";
					params.put("game_event",item);
				}
				if(items.equals("报名中")){
					item = "231";
					params.put("game_progress",item);
				}
				if(items.equals("比赛中")){
					item = "6723";
					params.put("game_progress",item);
				}
				if(items.equals("比赛结束")){
					item = "5883";
					params.put("game_progress",item);
				}
				if(items.equals("有奖大赛")){
					item = "177";
					params.put("game_creator",item);
				}
				if(items.equals("高校大赛")){
					item = "8";
					params.put("game_creator",item);
				}
				if(items.equals("券商大赛")){
					item = "9";
					params.put("game_creator",item);
				}
				if(items.equals("团队大赛")){
					item = "11";
					params.put("game_creator",item);
				}
				if(items.equals("其他大赛")){
					item = "353";
					params.put("game_creator",item);
				}
				if(items.equals("特殊大赛")){
					item = "99";
					params.put("game_creator",item);
				}
				if(items.equals("公开赛")){
					item = "901";
					params.put("game_type",item);
				}
				if(items.equals("邀请赛")){
					item = "293";
					params.put("game_type",item);
				}
			}
			
			params.put("status", "1");
			params.put("page", page + "");
			params.put("uid", FileManagement.getUser().getUid());
			// Parameters travel in the query string and the post has no body, unlike the title
			// search, which posts them as the body.
			String url = "http://stockgame.example/api/app?"+params.toString();
			client.post(url, new AsyncHttpResponseHandler(){
				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					
					
					// The try block around the send does not cover this callback, which runs later
					// when the reply arrives. The dialog is closed before parsing starts.
					closeProgressDialog();	
					Map<String, Object> map = JsonUtil.getMapForJson(content);
					// Any code other than "1" adds nothing, so a filter reply with an error leaves
					// the fresh list empty.
					if (map.get("code").toString().equals("1")) {
						// The msg check below scans the whole data text, so the word msg anywhere,
						// even inside a match title, skips parsing.
						String result = map.get("data").toString();
						//返回内容含有msg时不解析
						if (result.indexOf("msg") != -1) {
							
						} else {
							Type listType = new TypeToken<List<GameData>>() {}.getType();
							Gson gson = new Gson();
							List<GameData> listTmpDatas = gson.fromJson(result, listType);
							for (GameData mod : listTmpDatas) {
								listGameDatas.add(mod);
							}
							adapter.update(listGameDatas);
						}
					}
				}

				@Override
				public void onFailure(Throwable error) {
					super.onFailure(error);
					closeProgressDialog();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Appends to whatever listGameDatas holds and keeps the current adapter. Callers wanting page
	 * 1 alone first clear the list (onRefresh, the watcher) or start from a new one (initView).
	 */
	private void request(final int page) {
		try {
			showProgressDialog();
			
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			params.put("module", "moni");
			params.put("do", "my_go");
			
			params.put("status", "1");
			params.put("page", page + "");
			params.put("uid", FileManagement.getUser().getUid());
			String url = "http://stockgame.example/api/app?"+params.toString();
			client.post(url, new AsyncHttpResponseHandler(){
				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					
					
					closeProgressDialog();	
					Map<String, Object> map = JsonUtil.getMapForJson(content);
					if (map.get("code").toString().equals("1")) {
						String result = map.get("data").toString();
						//空列表时不解析
						if (result.equals("[]")) {
							
						} else {
							Type listType = new TypeToken<List<GameData>>() {}.getType();
							Gson gson = new Gson();
							List<GameData> listTmpDatas = gson.fromJson(result, listType);
							for (GameData mod : listTmpDatas) {
								listGameDatas.add(mod);
							}
							// The first call here hands the adapter the fragment's list; later
							// calls pass the same object again and just notify.
							adapter.update(listGameDatas);
						}
					}
				}

				@Override
				public void onFailure(Throwable error) {
					super.onFailure(error);
					closeProgressDialog();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Title search: the typed text goes in game_title, and a fresh adapter and list replace the
	 * current ones before sending.
	 */
	private void request(final int page, String item) {
		try {
			showProgressDialog();
			adapter = new MyAdapter();
			pullablegridview.setAdapter(adapter);
			listGameDatas = new ArrayList<GameData>();
			
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			params.put("module", "moni");
			params.put("do", "my_go");
			
			params.put("status", "1");
			params.put("game_title", item);
			filtered = true;
			final List<GameData> target = listGameDatas;
			params.put("page", page + "");
			params.put("uid", FileManagement.getUser().getUid());
			// Unlike the other two requests, the parameters are posted as the request body rather
			// than in the URL.
			client.post("http://stockgame.example/api/app", params,new AsyncHttpResponseHandler(){
				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					
					
					closeProgressDialog();	
					Map<String, Object> map = JsonUtil.getMapForJson(content);
					if (map.get("code").toString().equals("1")) {
						String result = map.get("data").toString();
						// Like the filter request, data containing msg is not parsed, and a reply
						// to an earlier search is dropped once a newer search has started.
						if (target == listGameDatas && result.indexOf("msg") == -1) {
							Type listType = new TypeToken<List<GameData>>() {}.getType();
							Gson gson = new Gson();
							List<GameData> listTmpDatas = gson.fromJson(result, listType);
							for (GameData mod : listTmpDatas) {
								listGameDatas.add(mod);
							}
							// Reached only when target is still the current list, so an outdated
							// search reply cannot add rows to the newer results.
							adapter.update(listGameDatas);
						}
						
					}
				}

				@Override
				public void onFailure(Throwable error) {
					super.onFailure(error);
					closeProgressDialog();
				}
			});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		
		
	}
