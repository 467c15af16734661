/*
 * Shows the user's simulated stock account as a fragment: a header with account totals and user
 * info, a paged list of held stocks, and a countdown to the next market session. layout() builds
 * the views and starts both loads: request(1) for the account, and requestmarket() for the session
 * times. request fills the header, stores the cash value in money and appends stocks to list,
 * which the adapter shares after its first update. Showing or hiding the fragment and
 * pull-to-refresh clear list and reload page 1, while load-more asks for the next page. onResume
 * wires the header buttons and rows to the trade, cancel, query, ranking and fan screens.
 */
package com.ixvonor.gushenjy.ui.friend;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.ixvonor.gushenjy.app.vo.MarketTmp;
import com.ixvonor.gushenjy.app.vo.Stocks;
import com.ixvonor.gushenjy.app.vo.UserInfo;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.ui.BaseFragment;
import com.ixvonor.gushenjy.ui.simulate.BuyActivity;
import com.ixvonor.gushenjy.ui.simulate.CancellationsActivity;
import com.ixvonor.gushenjy.ui.simulate.ContentActivity;
import com.ixvonor.gushenjy.ui.simulate.FanListActivity;
import com.ixvonor.gushenjy.ui.simulate.QueryActivity;
import com.ixvonor.gushenjy.ui.simulate.SellActivity;
import com.ixvonor.gushenjy.ui.user.UserMyPageActivity;
import com.ixvonor.gushenjy.utils.ImageUtils;
import com.ixvonor.gushenjy.utils.JsonUtil;
import com.ixvonor.gushenjy.widget.PullToRefreshLayout;
import com.ixvonor.gushenjy.widget.PullableListViewNotSlide;
import com.ixvonor.gushenjy.widget.RoundImageView;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * 传统模拟
 * 
 * */
@SuppressLint({ "InflateParams", "SimpleDateFormat" })
public class FriendConventionalSimulateActivty extends BaseFragment{
	private PullToRefreshLayout ptrl;
	private PullableListViewNotSlide listView;
	private	View view;
	private ConventionalSimulateAdapter adapter;
	Button button01,button02,button03,button04;
	private View headView;
	private RoundImageView user_img;
	private ImageView uev_uservip;
	private RelativeLayout user_count_paiming,isnull;
	private RelativeLayout fanlist,isdatetime;
	private TextView update_time;
	private AsyncHttpClient client;
	private View view_xian;
	private RequestParams params;
	// onLoadMore advances page. Refresh and onHiddenChanged reset it to 1 and ask for page 1.
	private int page=1;
	// Scratch map reused by both response callbacks; each callback overwrites it before reading
	// it. request reassigns it twice as it goes down into data and then user_info.
	private Map<String, Object> resultMap = null;
	// Held stocks gathered across pages. After the first successful request the adapter holds this
	// same list, so list.clear() followed by notifyDataSetChanged empties the visible rows too.
	private List<Stocks> list=new ArrayList<Stocks>();
	// Cash value from the last successful request. It is passed to the buy and sell screens and
	// stays null until a response arrives.
	private String money=null;
	// Avatar options: the round placeholder is shown while loading, for an empty URI and on
	// failure, and images are cached in memory and on disk.
	DisplayImageOptions options = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.pic_avatarimg_round) // resource or drawable
	.showImageForEmptyUri(R.drawable.pic_avatarimg_round) // resource or drawable
    .showImageOnFail(R.drawable.pic_avatarimg_round) // resource or drawable
	.cacheInMemory(true)
	.cacheOnDisk(true)
	.imageScaleType(ImageScaleType.EXACTLY)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.build();

	// Runs on both hiding and showing, since hidden is not checked, so the market times and page 1
	// are reloaded either way.
	@Override
	public void onHiddenChanged(boolean hidden) {	
		super.onHiddenChanged(hidden);
		requestmarket();
		list.clear();
		adapter.notifyDataSetChanged();
		page = 1;
		request(1);

	}
	@Override
	public View layout(LayoutInflater inflater) {
		// Replaces the list, so anything gathered by an earlier view is dropped.
		list=new ArrayList<Stocks>();
		client = new AsyncHttpClient();
		view = inflater.inflate(R.layout.friendconventionalsimulate_view, null);
		ViewUtils.inject(this, view);	
		// Until request calls update, the adapter shows its own empty list rather than this
		// fragment's list.
		adapter=new ConventionalSimulateAdapter(getActivity());
		ptrl=(PullToRefreshLayout)view.findViewById(R.id.refresh_view);
		listView=(PullableListViewNotSlide)view.findViewById(R.id.content_view);			
		// The header holds the totals, user info, action buttons and empty-state views; request
		// reaches its TextViews through headView.
		headView = LayoutInflater.from(getActivity()).inflate(
				R.layout.conventionalsimulate_haed, null);
		uev_uservip=(ImageView)headView.findViewById(R.id.uev_uservip);
		user_count_paiming=(RelativeLayout)headView.findViewById(R.id.user_count_paiming);
		// update_time and isdatetime come from the main layout, not the header. The time bar
		// starts visible until requestmarket decides.
		update_time=(TextView)view.findViewById(R.id.update_time);
		isdatetime=(RelativeLayout)view.findViewById(R.id.isdatetime);
		isdatetime.setVisibility(View.VISIBLE);
		fanlist=(RelativeLayout)headView.findViewById(R.id.fanlist);
		button01=(Button)headView.findViewById(R.id.Button01);
		button02=(Button)headView.findViewById(R.id.Button02);
		button03=(Button)headView.findViewById(R.id.Button03);
		button04=(Button)headView.findViewById(R.id.Button04);
		view_xian=(View)headView.findViewById(R.id.view_xian);
		isnull=(RelativeLayout)headView.findViewById(R.id.isnull);	
		// The header is added before setAdapter, which older ListView versions require. It takes
		// list position 0, which the item click handler skips.
		listView.addHeaderView(headView);	
		listView.setAdapter(adapter);
		request(1);
		requestmarket();
		ptrl.setOnRefreshListener(new MyListener());
		user_img=(RoundImageView)headView.findViewById(R.id.user_img);
		user_img.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Bundle arguments = new Bundle();
				// Opens the current user's own page, identified by uid and userid from the stored
				// user.
				arguments.putString("uid", FileManagement.getUser().getUid());
				arguments.putString("userid", FileManagement.getUser().getUserid());
				openActivity(UserMyPageActivity.class, arguments);
			}
		});
		return view;
	}
	// Fetches the day's market flags and session times and sets the countdown bar. It uses a local
	// client, not the field shared with request.
	public void requestmarket(){
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("do", "market");
		params.put("module", "moni");
		client.post("http://open.stockapp.example/api/app", params,new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				resultMap = JsonUtil.getMapForJson(content);
				String code = resultMap.get("code").toString();
				if (code.equals("1")) {
					String data = resultMap.get("data").toString();
					Gson gson=new Gson();
                    MarketTmp user=gson.fromJson(data, MarketTmp.class);
                   // today "1" leads on to the time check; any other value shows the closed-today
                   // text.
                   if (user.getToday().equals("1")) {
                	   // time "1" hides the countdown bar entirely; any other value shows it and
                	   // computes the text.
                	   if (user.getTime().equals("1")) {
                		   isdatetime.setVisibility(View.GONE);
						}else {
                			isdatetime.setVisibility(View.VISIBLE);  //显示时间
                			// Only three windows set a countdown: before the morning open, the
                			// midday break and after the afternoon close. During a session no
                			// branch runs and update_time keeps its earlier text, as it does when
                			// a session time fails to parse.
                			try {
                				DateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");
            					Date date1 = new Date();
            					String result1=df2.format(date1);					
            					// Formatting now and parsing it back drops the milliseconds, so
            					// system compares with the parsed session times at whole-second
            					// precision.
            					DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");				
            					Date date = new Date();
            					String result=df.format(date);
            					Date system = df.parse(result);
            					
            					// Session times arrive as hours and minutes; seconds and today's
            					// date are added to get a full timestamp, for example "2024-01-02
            					// 09:30:00" from "09:30".
            					String timeAm_start=result1+" "+user.getAm_start()+":00";
            					Date dAm_start = df.parse(timeAm_start);
            					String timeAm_end=result1+" "+user.getAm_end()+":00";
            					Date dAm_end = df.parse(timeAm_end);
            					String timePm_start=result1+" "+user.getPm_start()+":00";
            					Date dPm_start = df.parse(timePm_start);
            					String timePm_end=result1+" "+user.getPm_end()+":00";
            					Date dPm_end = df.parse(timePm_end);
            					
            					//上午  还没开盘
            					if (system.getTime()<dAm_start.getTime()) {
            						//下面是时间的计算
            						long diff = system.getTime()-dAm_start.getTime();
        							// diff is now minus the open, so it is negative and hours and
        							// minutes come out negative. At 08:00 with a 09:30 open, diff
        							// is -5,400,000 ms, dayCount 0, hours -1 and minutes -30. That
        							// gives "-1小时-30分", which stringFilter turns into "1小时30分".
        							long dayCount=diff / (24 * 60 * 60 * 1000);  
        							long hours =(diff-dayCount*24 * 60 * 60 * 1000)/ (60 * 60 * 1000);  
        						    long minutes = (diff-dayCount*24 * 60 * 60 * 1000-hours*60 * 60 * 1000)/ (60 * 1000);
        						    String msg=hours+"小时"+minutes+"分";
        						    update_time.setText(stringFilter(msg));
								}else if (system.getTime()>dAm_end.getTime() && system.getTime()<dPm_start.getTime()) {  //中午休息
									//下面是时间的计算
            						long diff = system.getTime()-dPm_start.getTime();
        							long dayCount=diff / (24 * 60 * 60 * 1000);  
        							long hours =(diff-dayCount*24 * 60 * 60 * 1000)/ (60 * 60 * 1000);  
        						    long minutes = (diff-dayCount*24 * 60 * 60 * 1000-hours*60 * 60 * 1000)/ (60 * 1000);
        						    String msg=hours+"小时"+minutes+"分";
        						    update_time.setText(stringFilter(msg));
								}else if (system.getTime()>dPm_end.getTime()) {
									// After the close, the target is tomorrow's morning open. At
									// 16:00 with a 09:30 open, diff is -63,000,000 ms, which gives
									// hours -17 and minutes -30, shown as "17小时30分".
									Calendar calendar = new GregorianCalendar();  
								    calendar.setTime(date);  
								    calendar.add(calendar.DATE,1);//把日期往后增加一天.整数往后推,负数往前移动  
								    date=calendar.getTime();   //这个时间就是日期往后推一天的结果   
								    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");  
								    String dateString = formatter.format(date); 
								    String day=dateString+" "+user.getAm_start()+":00";
								   Date end = df.parse(day);
								   long diff = system.getTime()-end.getTime();
   							       long dayCount=diff / (24 * 60 * 60 * 1000);  
   							       long hours =(diff-dayCount*24 * 60 * 60 * 1000)/ (60 * 60 * 1000);  
   							       long minutes = (diff-dayCount*24 * 60 * 60 * 1000-hours*60 * 60 * 1000)/ (60 * 1000);
   							       String msg=hours+"小时"+minutes+"分";
   							       update_time.setText(stringFilter(msg));	
								}
    						} catch (Exception e) {
    							e.printStackTrace();
    						}
                			
						}	
					}else {
						// Shown when today is not "1", and the time bar's visibility is left as it
						// was.
						update_time.setText("今天不开市");	
					}	
				}
			}});
	}
	// Removes every listed ASCII and full-width punctuation mark, including '-', then trims. This
	// is what strips the minus signs from the countdown text.
	public String stringFilter(String str) {
		String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？-]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.replaceAll("").trim();
	}
	@Override
	public void onResume() {
		super.onResume();
		
		// Listeners are set on each resume, and each call replaces the earlier one. A row tap
		// passes the tapped stock to the adapter as the selected entry, which shows that row's
		// button bar and hides all others.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position 0 is the header view
				if (position < 1) {
					return;
				}
				// The header shifts rows by one, so list index is position - 1.
				Stocks s=list.get(position-1);
				adapter.update(list, s);	
			}
		});
		// Buy from the header sends the current cash and code "1" without a stock, so the buy
		// screen starts without one.
		button01.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), BuyActivity.class);
				Bundle arguments = new Bundle();
				String moneyStr=money;			
				arguments.putString("money", moneyStr);
				arguments.putString("code", "1");
				arguments.putString("title", "买入");
				intent.putExtras(arguments);	
				getActivity().startActivityForResult(intent,0);
			}
		});
		// Sell from the header opens SellActivity with code "3" and the cash value, but without a
		// stock.
		button02.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), SellActivity.class);
				Bundle arguments = new Bundle();
				arguments.putString("money",money);
				arguments.putString("code","3");
				arguments.putString("title", "卖出");
				intent.putExtras(arguments);	
				getActivity().startActivityForResult(intent,0);
			}
		});
		button03.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), CancellationsActivity.class);
				getActivity().startActivityForResult(intent,0);
			}
		});
		button04.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), QueryActivity.class);
				getActivity().startActivityForResult(intent,0);
			}
		});
		// Opens the ranking screen as type "2"; the row detail button uses type "1" with the same
		// activity.
		user_count_paiming.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), ContentActivity.class);
				Bundle arguments = new Bundle();
				arguments.putString("title", "总排名");
				arguments.putString("type", "2");
				intent.putExtras(arguments);
				getActivity().startActivityForResult(intent,0);
			}
		});
		fanlist.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle arguments = new Bundle();
				arguments.putString("title", "粉丝");	
				intent.putExtras(arguments);						
				intent.setClass(getActivity(), FanListActivity.class);
				getActivity().startActivityForResult(intent,0);
			}
		});
	}
	@Override
	public void releaseMemory() {}
	
	// Loads one page of the user's holdings plus the account header and user info. The progress
	// dialog opened here is closed when the request finishes.
	private void request(int page) {
		// The dialog is closed both in onFinish and at the end of onSuccess.
		showProgressDialog();
		params = new RequestParams();
		params.put("do", "my_conventional_info");
		params.put("module", "moni");
		params.put("page", page+"");
		params.put("status", "1");
		params.put("uid", FileManagement.getUser().getUid());
		// The parameters go into the URL query string, and the post carries no body.
		String url = "http://open.stockapp.example/api/app?" + params.toString();
		client.post(url, new AsyncHttpResponseHandler() {

			@Override
			public void onFinish() {
				super.onFinish();
				closeProgressDialog();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// When code is not "1", the header is left unchanged, but the empty-state check
				// below still runs.
				resultMap = JsonUtil.getMapForJson(content);
				String code = resultMap.get("code").toString();
				if (code.equals("1")) {
					String result = resultMap.get("data").toString();
					// From here on resultMap holds the data object, not the whole response.
					resultMap = JsonUtil.getMapForJson(result);	
					TextView total_money_tv=(TextView)headView.findViewById(R.id.total_money);
					String total_money=resultMap.get("total_money").toString();
					total_money_tv.setText("	"+total_money);
					String make=resultMap.get("make").toString();
					TextView make_tv=(TextView)headView.findViewById(R.id.make);
					// Values below zero are shown in green and zero or above in red; a non-numeric
					// value throws from parseDouble.
					if (Double.parseDouble(make)<0) {
						make_tv.setTextColor(Color.rgb(77, 206, 54));
					}else {
						make_tv.setTextColor(Color.rgb(254, 5, 4));
					}
					make_tv.setText("	"+make);
					resultMap.get("relation").toString();	
					String total_stock=resultMap.get("total_stock").toString();
					TextView total_stock_tv=(TextView)headView.findViewById(R.id.total_stock);
					total_stock_tv.setText("	"+total_stock);
					String game_bilv=resultMap.get("game_bilv").toString();
					TextView game_bilv_tv=(TextView)headView.findViewById(R.id.game_bilv);
					if (Double.parseDouble(game_bilv)<0) {
						game_bilv_tv.setTextColor(Color.rgb(77, 206, 54));
					}else {
						game_bilv_tv.setTextColor(Color.rgb(254, 5, 4));
					}
					game_bilv_tv.setText("	"+game_bilv+"%");
					String profit=resultMap.get("profit").toString();
					TextView profit_tv=(TextView)headView.findViewById(R.id.profit);
					if (Double.parseDouble(profit)<0) {
						profit_tv.setTextColor(Color.rgb(77, 206, 54));
					}else {
						profit_tv.setTextColor(Color.rgb(254, 5, 4));
					}
					profit_tv.setText("	"+profit+"%");
					// Kept in the field so the header and row buy and sell buttons can pass it on.
					money=resultMap.get("money").toString();
					TextView money_tv=(TextView)headView.findViewById(R.id.money);
					money_tv.setText("	"+money);		
					String stocks=resultMap.get("stocks").toString();	
					
					total_money_tv.setTextColor(Color.rgb(254, 5, 4));
					total_stock_tv.setTextColor(Color.rgb(254, 5, 4));
					money_tv.setTextColor(Color.rgb(254, 5, 4));
					
					// An empty JSON array comes back as the string "[]", and the Gson parse is
					// skipped for it.
					if (!stocks.equals("[]")) {
					Type listType = new TypeToken<List<Stocks>>(){}.getType();
					Gson gson=new Gson();
					List<Stocks> listUsers=gson.fromJson(stocks, listType);
					// Each page appends to list, so load-more adds rows. Passing null as the
					// selection hides every row's button bar again.
					for (Stocks user : listUsers) {
						list.add(user);
					}					
					adapter.update(list, null);
					}				
					
					// user_info is skipped when it is the string "[]". Otherwise resultMap is
					// reassigned once more to the user object.
					String user_info=resultMap.get("user_info").toString();
					if (!user_info.equals("[]")) {
					resultMap = JsonUtil.getMapForJson(user_info);	
					UserInfo userinfo=new UserInfo();
					String nickname=resultMap.get("nickname").toString();
					userinfo.setNickname(nickname);
					String groupid=resultMap.get("groupid").toString();
					userinfo.setGroupid(groupid);
					String username=resultMap.get("username").toString();
					userinfo.setUsername(username);
					TextView uev_username=(TextView)headView.findViewById(R.id.uev_username);
					uev_username.setText(username);
					
					String vip_finish_time=resultMap.get("vip_finish_time").toString();
					userinfo.setVip_finish_time(vip_finish_time);
					String role=resultMap.get("role").toString();
					userinfo.setRole(role);
					TextView uev_userrole=(TextView)headView.findViewById(R.id.uev_userrole);
					// Role "0" clears the label and roles "1" and "2" set the two titles; any
					// other value leaves the previous text.
					if (userinfo.getRole().equals("0")) {
						uev_userrole.setText("");
					}
					if (userinfo.getRole().equals("1")) {
						uev_userrole.setText("高手");
					}
					if (userinfo.getRole().equals("2")) {
						uev_userrole.setText("金主");
					}
					String avatar=resultMap.get("avatar").toString();
					userinfo.setAvatar(avatar);
					// Only the avatar is loaded from the filled UserInfo; the nickname, group and
					// VIP time set on it are not shown.
					ImageUtils.loadImage(options,user_img, userinfo.getAvatar(), null);
					}				
				}
				// The divider and empty-state view are shown only when no stocks have been
				// gathered across all loaded pages.
				if(list.size()>0){
					view_xian.setVisibility(View.GONE);
					isnull.setVisibility(View.GONE);
				}else {
					view_xian.setVisibility(View.VISIBLE);
					isnull.setVisibility(View.VISIBLE);
				}
				closeProgressDialog();
			}
		});
	}
	// Renders each held stock as a row and shows action buttons only under the selected stock.
	public class ConventionalSimulateAdapter extends BaseAdapter {
		 /**
		  * Starts as its own empty list; update swaps in the fragment's list by reference rather
		  * than copying it.
		  */
		 private List<Stocks> list = new ArrayList<Stocks>();
		 private Stocks stocks;
		 private LayoutInflater inflater;
		 public ConventionalSimulateAdapter(Context context){
			 	inflater = LayoutInflater.from(context);
	        }
		 
		 /**
		  * Passing a stock selects that row; passing null clears the selection. Both cases refresh
		  * every visible row.
		  */
		 public void update(List<Stocks> list,Stocks stocks){
		     this.list = list;
		     this.stocks=stocks;
		     notifyDataSetChanged();
		 }
		 @Override
	        public int getCount() {
	        	return list.size();
	        }

	        @Override
	        public Object getItem(int position) {
	        	return list.get(position);
	        }

	        @Override
	        public long getItemId(int position) {
	        	return position;
	        }

	        @Override
	        public View getView(final int positions, View convertView, ViewGroup parent) {
	        	// entity is final so the click listeners below can capture this row's stock.
	        	final Stocks entity = (Stocks) list.get(positions);
	        	ViewHolder holder;
				// Recycled rows reuse the ViewHolder from their tag, so findViewById runs only
				// when a row is first inflated.
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.stock_item,parent,false);
					holder = new ViewHolder();
					holder.isshow_button=(LinearLayout)convertView.findViewById(R.id.isshow_button);
					holder.stock_name=(TextView)convertView.findViewById(R.id.stock_name);
					holder.button_out=(Button)convertView.findViewById(R.id.button_out);
					holder.button_in=(Button)convertView.findViewById(R.id.button_in);
					holder.button_detail=(Button)convertView.findViewById(R.id.button_detail);
					holder.profit_money=(TextView)convertView.findViewById(R.id.profit_money);
					holder.current_position=(TextView)convertView.findViewById(R.id.current_position);
					holder.position_cost=(TextView)convertView.findViewById(R.id.position_cost);
					holder.stock_code=(TextView)convertView.findViewById(R.id.stock_code);
					holder.profit=(TextView)convertView.findViewById(R.id.profit);
					holder.available_positions=(TextView)convertView.findViewById(R.id.available_positions);
					holder.price=(TextView)convertView.findViewById(R.id.price);
					convertView.setTag(holder);
				}else {
				  holder = (ViewHolder) convertView.getTag();
				}						
				// A recycled row may still show another row's buttons, so visibility is set in
				// every case.
				if (stocks!=null) {
					if (stocks.equals(list.get(positions))) {
						holder.isshow_button.setVisibility(View.VISIBLE);
						}else {
							holder.isshow_button.setVisibility(View.GONE);
						}	
				}else{
					holder.isshow_button.setVisibility(View.GONE);
				}
				holder.stock_name.setText(entity.getStock_name());
				holder.profit_money.setText(entity.getProfit_money());
				holder.current_position.setText(entity.getCurrent_position());
				holder.position_cost.setText(entity.getPosition_cost());
				holder.stock_code.setText(entity.getTotal_money());
				holder.profit.setText(entity.getProfit()+"%");
				holder.available_positions.setText(entity.getAvailable_positions());
				holder.price.setText(entity.getPrice());
				// The row's text is green when profit_money is negative and red otherwise; a
				// non-numeric value throws.
				if (Double.parseDouble(entity.getProfit_money())<0) {
					holder.profit_money.setTextColor(Color.rgb(99, 211, 82));
					holder.current_position.setTextColor(Color.rgb(99, 211, 82));
					holder.position_cost.setTextColor(Color.rgb(99, 211, 82));
					holder.stock_code.setTextColor(Color.rgb(99, 211, 82));
					holder.profit.setTextColor(Color.rgb(99, 211, 82));
					holder.available_positions.setTextColor(Color.rgb(99, 211, 82));
					holder.price.setTextColor(Color.rgb(99, 211, 82));
				}else {
					holder.profit_money.setTextColor(Color.rgb(254, 61, 61));
					holder.current_position.setTextColor(Color.rgb(254, 61, 61));
					holder.position_cost.setTextColor(Color.rgb(254, 61, 61));
					holder.stock_code.setTextColor(Color.rgb(254, 61, 61));
					holder.profit.setTextColor(Color.rgb(254, 61, 61));
					holder.available_positions.setTextColor(Color.rgb(254, 61, 61));
					holder.price.setTextColor(Color.rgb(254, 61, 61));
				}	
				// Listeners are set again on every bind, because a recycled row would otherwise
				// still act on the stock it showed before.
				holder.button_in.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(getActivity(), BuyActivity.class);
						Bundle arguments = new Bundle();
						arguments.putString("money", money);
						arguments.putString("code", "1");
						arguments.putString("title", "买入");
						arguments.putSerializable("Stocks",  entity);
						intent.putExtras(arguments);	
						getActivity().startActivityForResult(intent,0);
					}
				});
				// Sell from a row also opens BuyActivity. It passes code "3", the stock, and the
				// row's available and current positions.
				holder.button_out.setOnClickListener(new View.OnClickListener() {				
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(getActivity(), BuyActivity.class);
						Bundle arguments = new Bundle();
						arguments.putString("money", money);	
						arguments.putSerializable("Stocks",  entity);
						arguments.putString("code","3");
						arguments.putString("available_positions", entity.getAvailable_positions());
						arguments.putString("current_position",entity.getCurrent_position());	
						arguments.putString("title", "卖出");
						intent.putExtras(arguments);						
						getActivity().startActivityForResult(intent,0);
					}
				});
				// Opens the trade detail as type "1" for this row's stock code.
				holder.button_detail.setOnClickListener(new View.OnClickListener() {			
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(getActivity(), ContentActivity.class);
						Bundle arguments = new Bundle();
						arguments.putString("title", "交易明细");
						arguments.putString("type", "1");
						arguments.putString("code", entity.getStock_code());			
						intent.putExtras(arguments);
						getActivity().startActivityForResult(intent,0);
					}
				});		
	            return convertView;
	        }	          
	     /**
	      * Holds the row's views so a recycled row can be bound without new lookups.
	      */
	     class ViewHolder{
	    	    LinearLayout isshow_button;
				TextView stock_name,profit_money,current_position,position_cost,stock_code,
				profit,available_positions,price;
				Button button_out,button_in,button_detail;
				
	     }
	}
	//刷新
	private class MyListener implements PullToRefreshLayout.OnRefreshListener {
		/**
		 * Waits one second through a Handler on the main thread, then reloads the market times and
		 * page 1 after clearing the list.
		 */
		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// 下拉刷新操作			
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					requestmarket();
					list.clear();
					adapter.notifyDataSetChanged();
					page = 1;
					request(1);
					// Called right after the requests are sent, so the refresh indicator closes
					// before the data arrives.
					pullToRefreshLayout.refreshFinish(0);
				}
			}.sendEmptyMessageDelayed(0, 1000);

		}

		/**
		 * Loads the next page after a one-second delay and appends it through request.
		 */
		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {

			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// page advances even when the previous page failed or came back empty; only a
					// refresh or showing the fragment again resets it.
					page = page + 1;
					request(page);
					pullToRefreshLayout.loadmoreFinish(0);
				}
			}.sendEmptyMessageDelayed(0, 1000);
		}

	}



}
