/*
 * Shows a paged, pull-to-refresh list of simulated trading contests loaded from the app API, with
 * a footer button that opens contest creation and row taps that open a contest's detail screen.
 * layout inflates the view, and initView wires the refresh listener, requests page 1, then builds
 * the footer, the adapter and the backing list. Each request sends module, do, status, page and
 * the current user's uid. On a reply with code "1", it appends the parsed GameData entries to
 * listGameDatas and hands that list to the adapter. update stores filter labels that later
 * refreshes and page loads reuse.
 */
package com.ixvonor.gushenjy.ui.friend;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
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
public class FriendCustomSimulateActivity extends BaseFragment {
	/**
	 * Root view, set in layout and searched by initView for its widgets.
	 */
	private View view;
	private PullToRefreshLayout ptrl;
	private PullableListViewNotSlide listView;
	private MyAdapter adapter;
	private Button buttonSubmit;
	/**
	 * Shared result list: response handlers append to it, adapter.update points the adapter at
	 * this same list, and row clicks index into it. It is replaced by a new empty list in initView
	 * and on each filtered page-1 request, and it is cleared on refresh.
	 */
	private List<GameData> listGameDatas = null;
	/**
	 * Filter labels from the last update call; while non-null, refresh and load-more send the
	 * filtered request instead of the plain one.
	 */
	private List<String> filterList = null;
	/**
	 * Kept so update can reset its page counter to 1.
	 */
	private MyListener myListener;
	/**
	 * Shows the icon drawable while loading, for an empty URI and on failure, caches in memory and
	 * on disk, and decodes as RGB_565, which uses 2 bytes per pixel instead of 4 for ARGB_8888.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.icon)   
	.showImageForEmptyUri(R.drawable.icon)   
	.showImageOnFail(R.drawable.icon)   
	.cacheInMemory(true)   
	.cacheOnDisk(true) 
	.imageScaleType(ImageScaleType.EXACTLY)
	.bitmapConfig(Bitmap.Config.RGB_565).build();
	@Override
	public  View layout(LayoutInflater inflater) {
		view = inflater.inflate(R.layout.friendcustomsimulate_view, null);
		// Binds the annotated fields of this fragment to the inflated view before initView looks
		// up its own widgets.
		ViewUtils.inject(this,view);
		initView();
		return view;
	}

	private void initView() {
		ptrl = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
		ptrl.setOnRefreshListener(myListener = new MyListener());
		listView = (PullableListViewNotSlide) view.findViewById(R.id.content_view);
		// The first page is requested before adapter and listGameDatas are created below; the
		// response handler uses both, so this relies on the asynchronous reply arriving after
		// initView has finished.
		request(1);
		View butView = LayoutInflater.from(getActivity()).inflate(R.layout.button_view, null);
		buttonSubmit = (Button)butView.findViewById(R.id.submit);
		buttonSubmit.setText("创建比赛");
		buttonSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openActivity(NewGameIndexActivity.class);
			}
		});
		listView.addFooterView(butView);

		adapter = new MyAdapter();
		listView.setAdapter(adapter);
		listGameDatas = new ArrayList<GameData>();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Passes the tapped contest's id and title to the detail screen, started from this
				// fragment with request code 0.
				GameData gameData = listGameDatas.get(position);
				Intent intent = new Intent(getActivity(),GameInfoActivity.class);
				intent.putExtra("game_id", gameData.getGame_id());
				intent.putExtra("game_title", gameData.getGame_title());
				startActivityForResult(intent,0);
			}
		});
	}


	/**
	 * Applies a new filter: stores it for later refresh and load-more, resets paging to 1 and
	 * sends a filtered page-1 request, which also replaces the adapter and list. myListener is
	 * only set in initView, so this must not run before layout.
	 */
	public void update(List<String> listitem){
		filterList = listitem;
		myListener.page = 1;
		request(1,listitem);

	}

	@Override
	public void releaseMemory() {
	}
	/**
	 * Pull-to-refresh callbacks; page holds the last page requested so load-more can ask for the
	 * next one.
	 */
	private class MyListener implements PullToRefreshLayout.OnRefreshListener{

		private int page=1;
		private int type;

		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// The work runs 1000 ms later on the looper of the thread that created this Handler.
			Handler handler = new Handler(){

				@Override
				public void handleMessage(Message msg) {
					// Clears the shown rows before the page-1 reload, so the response replaces the
					// old rows rather than appending to them.
					listGameDatas.clear();
					adapter.notifyDataSetChanged();
					page = 1;
					if (filterList != null) {
						request(1, filterList);
					} else {
						request(1);
					}
					// The refresh indicator ends as soon as the request is sent, without waiting
					// for the reply.
					pullToRefreshLayout.refreshFinish(0);

				}
			};
			handler.sendEmptyMessageDelayed(0, 1000);
		}
		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			Handler handler = new Handler(){

				@Override
				public void handleMessage(Message msg) {
					// Example: after the initial load page is 1, so the first load-more asks for
					// page 2 and the next for page 3, and each page's rows are appended to
					// listGameDatas.
					page = page+1;
					if (filterList != null) {
						request(page, filterList);
					} else {
						request(page);
					}
					pullToRefreshLayout.loadmoreFinish(0);
				}
			};
			handler.sendEmptyMessageDelayed(0, 1000);
		}
	}

	/**
	 * Row adapter over whatever list update last gave it; it starts with its own empty list, so
	 * getCount is 0 until the first response.
	 */
	private class MyAdapter extends BaseAdapter {

		private LayoutInflater inflater = LayoutInflater.from(getContext());
		private List<GameData> listGameDatas = new ArrayList<GameData>();

		/**
		 * Adopts the caller's list reference, so rows added to that list later appear on the next
		 * notifyDataSetChanged.
		 */
		public void update(List<GameData> listGameDatas) {
			this.listGameDatas = listGameDatas;
			this.notifyDataSetChanged();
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
			ViewHolder viewHolder = null;
			GameData gameData = listGameDatas.get(position);
			// Recycled rows keep their ViewHolder in the view tag, so findViewById runs only when
			// a row is first inflated.
			if(convertView==null){
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.friendmenewmatch_item,null);
				viewHolder.meParticipationMatch_name = (TextView)convertView.findViewById(R.id.meParticipationMatch_name);
				viewHolder.organizers = (TextView)convertView.findViewById(R.id.organizers);
				viewHolder.match_img = (RoundedImageView)convertView.findViewById(R.id.match_img);
				viewHolder.number = (TextView)convertView.findViewById(R.id.number);
				viewHolder.sign_up_time = (TextView)convertView.findViewById(R.id.sign_up_time);
				viewHolder.match_time = (TextView)convertView.findViewById(R.id.match_time);
				viewHolder.istype = (TextView) convertView.findViewById(R.id.match_time);
				viewHolder.game_progress = (LinearLayout) convertView.findViewById(R.id.game_progress);
				viewHolder.isjoin = (LinearLayout) convertView.findViewById(R.id.isjoin);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			ImageUtils.loadImage(options, viewHolder.match_img, gameData.getGame_img(), null);
			viewHolder.meParticipationMatch_name.setText(gameData.getGame_title());
			viewHolder.organizers.setText("主办方:\t"+gameData.getGame_sponsor());
			viewHolder.number.setText("报名人数:\t"+gameData.getCount());
			// Each range is shown as start-end, with both ends formatted by DateUtil.getDateStr.
			viewHolder.sign_up_time.setText("报名时间:\t"+DateUtil.getDateStr(gameData.getApply_begin_time())+"-"+DateUtil.getDateStr(gameData.getApply_end_time()));
			viewHolder.match_time.setText("比赛时间:\t"+DateUtil.getDateStr(gameData.getPlay_begin_time())+"-"+DateUtil.getDateStr(gameData.getPlay_end_time()));
			// Both branches set visibility because a recycled row may still carry the previous
			// item's state. The progress block shows whenever game_progress is non-null, and the
			// joined marker only when isapply is exactly "1".
			if(gameData.getGame_progress()!=null){
				viewHolder.game_progress.setVisibility(View.VISIBLE);
			}else{
				viewHolder.game_progress.setVisibility(View.GONE);
			}
			if(gameData.getIsapply().equals("1")){
				viewHolder.isjoin.setVisibility(View.VISIBLE);
			}else{
				viewHolder.isjoin.setVisibility(View.GONE);
			}
			return convertView;
		}

	}
	class ViewHolder{
		TextView meParticipationMatch_name;
		TextView organizers;
		TextView sign_up_time;
		TextView match_time;
		TextView number;
		TextView istype;
		RoundedImageView match_img;
		LinearLayout game_progress;
		LinearLayout isjoin;
	}
	/**
	 * Unfiltered page request. It appends to listGameDatas without clearing it, so a page-1 call
	 * replaces old rows only when the caller has cleared the list first, as onRefresh does.
	 */
	private void request(int page) {
		try {
			// The progress dialog is closed in both onSuccess and onFailure.
			showProgressDialog();
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			params.put("module","moni");
			params.put("do","game_lists");
			params.put("status","1");
			params.put("page",""+page);
			params.put("uid",FileManagement.getUser().getUid());
			String url = "http://api.example/api/app?"+params.toString();
			client.post(url, new AsyncHttpResponseHandler(){
				@Override
				public void onFailure(Throwable error, String content) {
					super.onFailure(error, content);
					closeProgressDialog();
				}
				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					closeProgressDialog();
					// The reply is read as a map with a code field. On code "1", the data field
					// holds a JSON array of GameData. Any other code, or an empty array "[]",
					// leaves the list and adapter untouched.
					Map<String, Object> map = JsonUtil.getMapForJson(content);
					String code = map.get("code").toString();
					if(code.equals("1")){	
						String data = map.get("data").toString();
						if(!data.equals("[]")){
							// The TypeToken subclass keeps the generic List<GameData> type for
							// Gson, which a plain class literal would lose.
							Type userType = new TypeToken<List<GameData>>(){}.getType();
							Gson gson = new Gson();
							List<GameData> obj_users = gson.fromJson(data, userType);
							Iterator<GameData> it = obj_users.iterator();
							while(it.hasNext()){
								GameData gameData = it.next();
								listGameDatas.add(gameData);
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
	 * Filtered page request. For page 1 it installs a fresh adapter and a new empty listGameDatas,
	 * so the reply starts a new list; later pages append to the current one.
	 */
	private void request(int page,List<String> list) {
		try {
			showProgressDialog();
			if (page == 1) {
				adapter = new MyAdapter();
				listView.setAdapter(adapter);
				listGameDatas = new ArrayList<GameData>();
			}
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			params.put("module","moni");
			params.put("do","game_lists");
			params.put("status","1");
			String str = null;
			// map the selected filter labels to their request parameter codes
			for(int i=0;i<list.size();i++){
				// Each label is checked against every known name, and a match puts its code under
				// game_event, game_progress, game_creator or game_type. Because str is then
				// overwritten with the code, no later check in the same pass can match. Unknown
				// labels add nothing.
				str = list.get(i);
				if(str.equals("股票")){
					str="98658";
					params.put("game_event",	str);
				}
				if(str.equals("基金")){
					str="34233";
					params.put("game_event", str);
				}
				if(str.equals("股指期货")){
					str="13424";
					params.put("game_event", str);
				}
				if(str.equals("商品期货")){
					str="93413";
					params.put("game_event", str);
				}
				if(str.equals("报名中")){
					str="231";
					params.put("game_progress", str);
				}
				if(str.equals("比赛中")){
					str="6723";
					params.put("game_progress", str);
				}
				if(str.equals("比赛结束")){
					str="5883";
					params.put("game_progress", str);
				}
				if(str.equals("有奖大赛")){
					str="177";
					params.put("game_creator", str);						
				}
				if(str.equals("高校大赛")){
					str="8";
					params.put("game_creator", str);
					
				}
				if(str.equals("券商大赛")){
					str="9";
					params.put("game_creator", str);
					
				}
				if(str.equals("团队大赛")){
					str="11";
					params.put("game_creator", str);
					
				}
				if(str.equals("其他大赛")){
					str="353";
					params.put("game_creator", str);
					
				}
				if(str.equals("特殊大赛")){
					str="99";
					params.put("game_creator", str);
					
				}
				if(str.equals("公开赛")){
					str="901";
					params.put("game_type", str);
				}
				if(str.equals("邀请赛")){
					str="293";
					params.put("game_type", str);
				}
			}
			params.put("status","1");
			params.put("page",""+page);
			params.put("uid",FileManagement.getUser().getUid());
			String url = "http://api.example/api/app?"+params.toString();
			client.post(url, new AsyncHttpResponseHandler(){
				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					closeProgressDialog();
					// Handled the same way as the unfiltered reply: on code "1" with a non-empty
					// data array, rows are appended and the adapter is updated.
					Map<String, Object> map = JsonUtil.getMapForJson(content);
					String code = map.get("code").toString();
					if(code.equals("1")){	
						String data = map.get("data").toString();
						if(!data.equals("[]")){
							Type userType = new TypeToken<List<GameData>>(){}.getType();
							Gson gson = new Gson();
							List<GameData> obj_users = gson.fromJson(data, userType);
							Iterator<GameData> it = obj_users.iterator();
							while(it.hasNext()){
								GameData gameData = it.next();
								listGameDatas.add(gameData);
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
}
