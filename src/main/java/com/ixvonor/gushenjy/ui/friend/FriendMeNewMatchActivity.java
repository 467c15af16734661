/*
 * Shows a paged, pull-to-refresh list of the current user's games from the remote "my_game"
 * endpoint, optionally narrowed by filter labels. The initial load and every refresh or load-more
 * go through one of the two request methods, chosen by whether filterList is set. Each request
 * appends the parsed GameData rows to listGameDatas and then hands that list to MyAdapter. The
 * footer button opens game creation, and tapping a row opens that game's detail screen. The
 * fragment, its callbacks and the adapter all share listGameDatas, filterList and the page counter
 * in MyListener.
 */
package com.ixvonor.gushenjy.ui.friend;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lyn.wkxannotationlib.http.AsyncHttpClient;
import com.lyn.wkxannotationlib.http.AsyncHttpResponseHandler;
import com.lyn.wkxannotationlib.http.RequestParams;
import com.lyn.wkxannotationlib.view.ViewUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.app.vo.GameData;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.ui.BaseFragment;
import com.ixvonor.gushenjy.ui.newgame.NewGameIndexActivity;
import com.ixvonor.gushenjy.ui.simulate.GameInfoActivity;
import com.ixvonor.gushenjy.utils.DateUtil;
import com.ixvonor.gushenjy.utils.ImageUtils;
import com.ixvonor.gushenjy.utils.JsonUtil;
import com.ixvonor.gushenjy.widget.PullToRefreshLayout;
import com.ixvonor.gushenjy.widget.PullableListViewNotSlide;
import com.ixvonor.gushenjy.widget.RoundedImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class FriendMeNewMatchActivity extends BaseFragment {
	private View view;
	private PullToRefreshLayout ptrl;
	private PullableListViewNotSlide listView;
	private Button buttonSubmit;

	/**
	 * Rows for every page loaded so far. After adapter.update the adapter holds this same list
	 * object, so clearing or appending here also changes what the adapter shows.
	 */
	private List<GameData> listGameDatas=null;
	private MyAdapter adapter=null;
	/**
	 * Filter labels from update. While it is null, refresh and load-more use the unfiltered
	 * request.
	 */
	private List<String> filterList=null;
	/**
	 * Kept so update can reset the listener's page counter to 1 when new filters arrive.
	 */
	private MyListener myListener;

	// 图片加载的配置
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.icon)
			.showImageForEmptyUri(R.drawable.icon)
			.showImageOnFail(R.drawable.icon).cacheInMemory(true)
			.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	
	/**
	 * Inflates the layout, binds annotated views through ViewUtils, then builds the list and
	 * starts the first load.
	 */
	@Override
	public View layout(LayoutInflater inflater) {
		view = inflater.inflate(R.layout.friendmenewmatch_view, null);
		ViewUtils.inject(this, view);
		initView();
		return view;
	};

	private void initView() {
		ptrl = ((PullToRefreshLayout) view.findViewById(R.id.refresh_view));
		// The listener is saved in a field as well as registered, because update needs to reach
		// its page counter.
		ptrl.setOnRefreshListener(myListener=new MyListener());
	
		listView = (PullableListViewNotSlide) view
				.findViewById(R.id.content_view);
		adapter=new MyAdapter();
		listView.setAdapter(adapter);
		listGameDatas=new ArrayList<GameData>();
		// The first load is unfiltered and uses page 1. The list must already exist before this
		// call, because the response callback appends to it.
		request(1);
		
		View butView=LayoutInflater.from(getActivity()).inflate(R.layout.button_view, null);
		buttonSubmit=(Button)butView.findViewById(R.id.submit);
		buttonSubmit.setText("创建比赛");
		buttonSubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(),NewGameIndexActivity.class);
				startActivityForResult(intent, 0);
			}
		});
		// The create-game button is added as a list footer, so it sits after the last loaded row
		// rather than at a fixed spot on screen.
		listView.addFooterView(butView);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Reads the tapped row by its list position from the fragment's list, and passes
				// the game's id and title to the detail screen.
				GameData data=listGameDatas.get(position);
				Intent intent=new Intent(getActivity(),GameInfoActivity.class);
				intent.putExtra("game_id", data.getGame_id());
				intent.putExtra("game_title", data.getGame_title());
				startActivityForResult(intent, 0);
			}
		});
	}
	/**
	 * 接收筛选条件
	 * @param listitem
	 */
	public void update(List<String> listitem){
		filterList=listitem;
		if(myListener!=null){
			// Resetting the page keeps a later load-more from asking for page N+1 of the old,
			// unfiltered results.
			myListener.page=1;
		}
		request(1,listitem);
	}
	private void request(int page,List<String> list) {
		try {
			showProgressDialog();
			// A first-page request replaces both the adapter and the list, so rows from earlier
			// filters or pages don't mix with the new results.
			if(page==1){
				adapter=new MyAdapter();
				listView.setAdapter(adapter);
				listGameDatas=new ArrayList<GameData>();
			}
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			params.put("module", "moni");
			params.put("do", "my_game");
			//我参与的全部比赛状态=1
			params.put("status", "1");
			
			// Each known label is turned into a code and stored under one of four keys:
			// game_event, game_progress, game_creator or game_type. Labels that match no branch
			// add nothing. Once item holds a code, the later label checks in the same pass can't
			// match it.
			for (String item : list) {
				if(item.equals("股票")){
					item="98658";
					params.put("game_event", item);
				}
				if(item.equals("基金")){
					item="34233";
					params.put("game_event", item);
				}
				if(item.equals("股指期货")){
					item="13424";
					params.put("game_event", item);
				}
				if(item.equals("商品期货")){
					item="93413";
					params.put("game_event", item);
				}
				
				if(item.equals("报名中")){
					item="231";
					params.put("game_progress", item);
				}
				if(item.equals("比赛中")){
					item="6723";
					params.put("game_progress", item);
				}
				if(item.equals("比赛结束")){
					item="5883";
					params.put("game_progress", item);
				}
				
				if(item.equals("有奖大赛")){
					item="177";
					params.put("game_creator", item);
				}
				if(item.equals("高校大赛")){
					item="8";
					params.put("game_creator", item);
				}
				if(item.equals("券商大赛")){
					item="9";
					params.put("game_creator", item);
				}
				if(item.equals("团队大赛")){
					item="11";
					params.put("game_creator", item);
				}
				if(item.equals("其他大赛")){
					item="353";
					params.put("game_creator", item);
				}
				if(item.equals("特殊大赛")){
					item="99";
					params.put("game_creator", item);
				}
				
				if(item.equals("公开赛")){
					item="901";
					params.put("game_type", item);
				}
				if(item.equals("邀请赛")){
					item="293";
					params.put("game_type", item);
				}
				
			}
			
			// The paging, user and filter params are serialised into the query string, and the
			// client posts to that URL.
			params.put("page", page+"");
			params.put("uid",FileManagement.getUser().getUid());
			String url = "http://open.app-host.example/api/app?"+params.toString();
			Log.v("out",url);
			client.post(url,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(String content) {
							super.onSuccess(content);
							closeProgressDialog();
							// The body is handled only when code is "1". A data value of exactly
							// "[]" is skipped, so an empty page leaves the list and adapter
							// unchanged.
							Map<String, Object> map = JsonUtil.getMapForJson(content);
							if (map.get("code").toString().equals("1")) {
								String result=map.get("data").toString();
								if(!result.equals("[]")){
									Type listType = new TypeToken<List<GameData>>(){}.getType();
									Gson gson=new Gson();
									List<GameData> users = gson.fromJson(result, listType);
									// Each new row is appended after the rows from earlier pages,
									// then the whole list is pushed to the adapter, which calls
									// notifyDataSetChanged.
									Iterator<GameData> iterator = users.iterator();
									while (iterator.hasNext()) {
										GameData game=iterator.next();
										listGameDatas.add(game);
									}
									adapter.update(listGameDatas);
									}
								}
							}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The unfiltered load. Unlike the filtered version, it neither replaces the adapter nor clears
	 * the list, so a refresh must clear listGameDatas before calling it with page 1.
	 */
	private void request(int page) {
		try {
			showProgressDialog();
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			params.put("module", "moni");
			params.put("do", "my_game");
			params.put("page", page+"");
			params.put("status", "1");
			params.put("uid", FileManagement.getUser().getUid());
			String url = "http://open.app-host.example/api/app?"+params.toString();
			Log.v("out","初始化="+url);
			client.post(url,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(String content) {
							super.onSuccess(content);
							closeProgressDialog();
							Map<String, Object> map = JsonUtil.getMapForJson(content);
							if (map.get("code").toString().equals("1")) {
								String result=map.get("data").toString();
								if(!result.equals("[]")){
									Type listType = new TypeToken<List<GameData>>(){}.getType();
									Gson gson=new Gson();
									List<GameData> users = gson.fromJson(result, listType);
									Iterator<GameData> iterator = users.iterator();
									// Besides the status=1 request param, the rows are also
									// filtered on the client side: only games whose status is "1"
									// are kept.
									while (iterator.hasNext()) {
										GameData game=iterator.next();
										//我参与的全部比赛状态=1
										if(game.getStatus().equals("1")){
											listGameDatas.add(game);
										}
									}
									adapter.update(listGameDatas);
									}
								}
							}

						@Override
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);
							// On failure only the progress dialog is closed, and the list keeps
							// its current rows.
							closeProgressDialog();
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Serves the rows of whichever list update last received. Before the first update it serves an
	 * empty list of its own, so getCount is 0.
	 */
	private class MyAdapter extends BaseAdapter {
		private LayoutInflater inflater=LayoutInflater.from(getContext());
		private List<GameData> listGameDatas=new ArrayList<GameData>();
		
		public MyAdapter() {
		
		}

		public void update(List<GameData> listGameDatas){
			this.listGameDatas=listGameDatas;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return listGameDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return listGameDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Row views are reused. A new view is inflated only when convertView is null, and its
			// child views are cached in a ViewHolder stored as the tag. Every field is then set
			// again, so a recycled view shows no data left over from its previous row.
			GameData data=listGameDatas.get(position);
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder=new ViewHolder();
				convertView=inflater.inflate(R.layout.friendmenewmatch_item, null);
				viewHolder.meParticipationMatch_name=(TextView)convertView.findViewById(R.id.meParticipationMatch_name);
				viewHolder.organizers=(TextView)convertView.findViewById(R.id.organizers);
				viewHolder.match_img=(RoundedImageView)convertView.findViewById(R.id.match_img);
				viewHolder.number=(TextView)convertView.findViewById(R.id.number);
				viewHolder.sign_up_time=(TextView)convertView.findViewById(R.id.sign_up_time);
				viewHolder.match_time=(TextView)convertView.findViewById(R.id.match_time);
				viewHolder.istype=(TextView)convertView.findViewById(R.id.match_time);
				viewHolder.game_progress=(LinearLayout)convertView.findViewById(R.id.game_progress);
				convertView.setTag(viewHolder);
			}else{
				viewHolder=(ViewHolder)convertView.getTag();
			}
			// Image loading uses options, which shows R.drawable.icon while the image loads, when
			// the URI is empty and when loading fails. It caches in memory and on disk and decodes
			// to RGB_565.
			ImageUtils.loadImage(options, viewHolder.match_img, data.getGame_img(), null);
			
			viewHolder.meParticipationMatch_name.setText(data.getGame_title());
			viewHolder.organizers.setText("主办方:\t"+data.getGame_sponsor());
			viewHolder.number.setText("报名人数:\t"+data.getCount());
			viewHolder.sign_up_time.setText("报名时间:\t"+DateUtil.getDateStr(data.getApply_begin_time())+"-"+DateUtil.getDateStr(data.getApply_end_time()));
			viewHolder.match_time.setText("比赛时间:\t"+DateUtil.getDateStr(data.getPlay_begin_time())+"-"+DateUtil.getDateStr(data.getPlay_end_time()));
			// The progress block is shown when the game has any game_progress value and hidden
			// when it is null. It has to be set both ways, because a recycled row may carry the
			// visibility from an earlier game.
			if(data.getGame_progress()!=null){
				viewHolder.game_progress.setVisibility(View.VISIBLE);
			}else{
				viewHolder.game_progress.setVisibility(View.GONE);
			}
			return convertView;
		}
	}

	class ViewHolder {
		TextView meParticipationMatch_name;
		TextView organizers;
		RoundedImageView match_img;
		TextView number;
		TextView sign_up_time;
		TextView match_time;
		TextView istype;
		LinearLayout game_progress;
	}

	/**
	 * Handles pull-down refresh and pull-up load-more. Each gesture is run through a Handler
	 * message delayed by 1000 ms, and uses the filtered request when filterList is set.
	 */
	private class MyListener implements PullToRefreshLayout.OnRefreshListener {
		/**
		 * Number of the last page requested. Refresh and update set it back to 1, and load-more
		 * increases it before each request.
		 */
		private int page = 1;

		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// Clearing first matters for the unfiltered path, which only ever appends. The
					// filtered path with page 1 creates a new list anyway.
					listGameDatas.clear();
					page = 1;
					if(filterList!=null){
						request(1,filterList);
					}else{
						request(1);
					}
					// The refresh indicator is closed as soon as the request is sent, not when the
					// response arrives.
					pullToRefreshLayout
							.refreshFinish(0);
				}
			}.sendEmptyMessageDelayed(0, 1000);
		}

		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// The page counter goes up before the request, so the first load-more after a
					// refresh asks for page 2.
					page++;
					if(filterList!=null){
						request(page,filterList);
					}else{
						request(page);
					}
					pullToRefreshLayout
							.loadmoreFinish(0);
				}
			}.sendEmptyMessageDelayed(0, 1000);
		}
	}
	/**
	 * Empty override, so there is nothing to release here. The list and adapter stay held by the
	 * fragment's fields.
	 */
	@Override
	public void releaseMemory() {
		
	}

}
