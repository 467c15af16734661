/*
 * Shows another user's simulated stock account. The top is a header with account totals,
 * subscription state and avatar, and below it is a pull-to-refresh list of that user's stock
 * positions. The RankTmp given to the constructor supplies the viewed user's ids. layout builds
 * the views and calls request for page 1, and its callback fills the header, appends parsed Stocks
 * to the shared list and hands that list to the adapter. Pulling down clears the list, refetches
 * page 1 and also runs requestmarket to update the market-hours text, while pulling up appends the
 * next page to the same list.
 */
package com.ixvonor.gushenjy.ui.friend;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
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
import com.ixvonor.gushenjy.app.vo.RankTmp;
import com.ixvonor.gushenjy.app.vo.Stocks;
import com.ixvonor.gushenjy.app.vo.UserInfo;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.ui.BaseFragment;
import com.ixvonor.gushenjy.ui.simulate.BuyActivity;
import com.ixvonor.gushenjy.ui.simulate.ContentActivity;
import com.ixvonor.gushenjy.ui.user.UserMyPageActivity;
import com.ixvonor.gushenjy.utils.ImageUtils;
import com.ixvonor.gushenjy.utils.JsonUtil;
import com.ixvonor.gushenjy.utils.MyAlertdialogUtil;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Suppressed because the SimpleDateFormat instances below are built without an explicit Locale.
 */
@SuppressLint("SimpleDateFormat")
public class FriendOthersConventiona extends BaseFragment {
	private View view;
	private PullableListViewNotSlide listView;
	/**
	 * Current subscribe-button label, either "已订阅" or "订阅". request, request1relation and
	 * setResultStr keep it in step with the button text, and getMap reports it.
	 */
	private String resultStr = null;
	private RankTmp rankTmp;
	/**
	 * Scratch map shared by every response callback. Each callback reassigns it level by level as
	 * it descends into nested JSON, so its contents are only meaningful inside the callback that
	 * set it.
	 */
	private Map<String, Object> resultMap = null;
	/**
	 * Backing list for the adapter. After adapter.update the adapter holds this same reference, so
	 * clear and add here change the rows once the adapter is notified.
	 */
	private List<Stocks> list = new ArrayList<Stocks>();
	private ConventionalSimulateAdapter adapter;
	private View headView;
	private PullToRefreshLayout ptrl;
	private TextView update_time;
	private RelativeLayout isdatetime;
	
	/**
	 * Collects relation, username, Role and avatar from request so that getMap can hand them out.
	 */
	private Map<String, Object> map;

	/**
	 * Latest account money value from request, passed into the buy and sell bundles. It stays null
	 * until the first successful response.
	 */
	private String money = null;

	private Button button;
	private Button lianxibutton;
	private RoundImageView user_img;
	/**
	 * Avatar display options: the round placeholder is used while loading, for an empty URI and on
	 * failure, and images are cached in memory and on disk.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.pic_avatarimg_round)
			.showImageForEmptyUri(R.drawable.pic_avatarimg_round)
			.showImageOnFail(R.drawable.pic_avatarimg_round).cacheInMemory(true)
			.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	/**
	 * rankTmp must be non-null, because layout, the click listeners and every refresh read its uid
	 * and user_id.
	 */
	public FriendOthersConventiona(RankTmp rankTmp) {
		super();
		this.rankTmp = rankTmp;
	}

	public RankTmp getResult() {
		return rankTmp;
	}

	public String getResultStr() {
		return resultStr;
	}

	/**
	 * A null key is ignored. Otherwise the button is relabelled, so this must only run after
	 * layout has assigned button.
	 */
	public void setResultStr(String key) {
		if (key != null) {

			this.resultStr = key;
			if (resultStr.equals("已订阅")) {
				button.setBackgroundResource(R.drawable.subscribe);
			} else {
				button.setBackgroundResource(R.drawable.subscribe);
			}
			button.setText(resultStr);
		}
	}
/**
 * Fetches market-hours settings and writes either a countdown to the next session opening or
 * "今天不开市" into update_time. It is only called from pull-down refresh.
 */
public void requestmarket(){
		
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("do", "market");
		params.put("module", "moni");
		
		client.post("http://open.example/api/app", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				resultMap = JsonUtil.getMapForJson(content);
				String code = resultMap.get("code").toString();
				if (code.equals("1")) {
					String data = resultMap.get("data").toString();
					
					Gson gson = new Gson();
					MarketTmp user = gson.fromJson(data, MarketTmp.class);
					
					// today "1" means there is trading today. time "1" hides the countdown row,
					// and any other value shows it and computes the countdown.
					if(user.getToday().equals("1")){
						if(user.getTime().equals("1")){
							isdatetime.setVisibility(View.GONE);
						}
						else{
							isdatetime.setVisibility(View.VISIBLE);
						
						try {
							DateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");
							Date date1=new Date();   
							String result1=df2.format(date1);
							
							 DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							 Date date=new Date();   
							 String result=df.format(date); 
							

						    // Reparsing the formatted current time drops milliseconds, so it
						    // compares at whole-second precision with the boundaries built below.
						    Date system =df.parse(result); 
						  
						    // Each boundary is today's date plus the server-given time plus ":00",
						    // so the server times must be "HH:mm". Any other form makes parse
						    // throw, and the catch below swallows it.
						    String timeAm_start=result1+" "+user.getAm_start()+":"+"00";
						    Date dAm_start=df.parse(timeAm_start);
						    
						    String timeAm_end=result1+" "+user.getAm_end()+":"+"00";
						    Date dAm_end=df.parse(timeAm_end);
						    
						    String timePm_start=result1+" "+user.getPm_start()+":"+"00";
						    Date dPm_start=df.parse(timePm_start);
						    String timePm_end=result1+" "+user.getPm_end()+":"+"00";
						    Date dPm_end=df.parse(timePm_end);
							


							// Before the morning start, the gap to am_start is used. For example,
							// at 08:30 with am_start 09:30, diff is -3600000, days 0, hours -1,
							// minutes 0, giving "-1小时0分", and stringFilter strips the '-' to show
							// "1小时0分".
							if(system.getTime()<dAm_start.getTime()){
								long diff=system.getTime() - dAm_start.getTime();
								long days=diff / (24 * 60 * 60 * 1000);
								long hours = (diff - days * (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
								long minutes = (diff - days * (24 * 60 * 60 * 1000) - hours * (60 * 60 * 1000)) / (60 * 1000);
								
								String msg=hours+"小时"+minutes+"分";
								update_time.setText( stringFilter(msg));
							}
							else if(system.getTime()>dAm_end.getTime()&&system.getTime()<dPm_start.getTime()){
								long diff=system.getTime() - dPm_start.getTime();
								long days=diff / (24 * 60 * 60 * 1000);
								long hours = (diff - days * (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
								long minutes = (diff - days * (24 * 60 * 60 * 1000) - hours * (60 * 60 * 1000)) / (60 * 1000);
								
								String msg=hours+"小时"+minutes+"分";
								update_time.setText( stringFilter(msg));
							}
							else if(system.getTime()>dPm_end.getTime()){
								// After the afternoon end, the target is the next calendar day's
								// am_start, built by adding one day with Calendar.
								Calendar calendar = new GregorianCalendar();
					            calendar.setTime(date);
					            calendar.add(Calendar.DATE,1);//把日期往后增加一天
					            date=calendar.getTime();   //这个时间就是日期往后推一天的结果 
					            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");  
					            
					            String dateString = formatter.format(date); 
					            String day=dateString+" "+user.getAm_start()+":"+"00";
					            Date end=df.parse(day);
					         	long diff=system.getTime() - end.getTime();
								long days=diff / (24 * 60 * 60 * 1000);
								long hours = (diff - days * (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
								long minutes = (diff - days * (24 * 60 * 60 * 1000) - hours * (60 * 60 * 1000)) / (60 * 1000);
								
								String msg=hours+"小时"+minutes+"分";
								update_time.setText( stringFilter(msg));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						}
					}
					else{
						update_time.setText("今天不开市");
					}
					
				}
				
			}
		});
}
/**
 * Deletes every ASCII and full-width punctuation character listed in the class, including '-', and
 * then trims. The countdown relies on this to drop minus signs.
 */
public String stringFilter(String str){   
    String regEx="[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？-]";   
    Pattern p = Pattern.compile(regEx);   
    Matcher m = p.matcher(str);   
    return m.replaceAll("").trim();   
} 
	/**
	 * Builds the views, wires the listeners and starts the first page load. ViewUtils.inject runs
	 * before the manual lookups.
	 */
	@Override
	public View layout(LayoutInflater inflater) {
		map = new HashMap<>();
		list = new ArrayList<>();
		view = inflater.inflate(R.layout.friendconventionalsimulate_view, null);
		ViewUtils.inject(this, view);
		ptrl = ((PullToRefreshLayout) view.findViewById(R.id.refresh_view));
		listView = ((PullableListViewNotSlide) view
				.findViewById(R.id.content_view));

		adapter = new ConventionalSimulateAdapter(getActivity());
		listView.setAdapter(adapter);
		headView = LayoutInflater.from(getActivity()).inflate(
				R.layout.other_haed, null);
		// The header occupies list position 0, which is why item clicks subtract one to reach list
		// indices.
		listView.addHeaderView(headView);
		update_time=(TextView) view.findViewById(R.id.update_time);
		
		isdatetime=(RelativeLayout) view.findViewById(R.id.isdatetime);
		isdatetime.setVisibility(View.VISIBLE);
		button = ((Button) headView.findViewById(R.id.isdingyue));
		button.setBackgroundResource(R.drawable.subscribe);
		lianxibutton=(Button) headView.findViewById(R.id.lianxiid);
		user_img=(RoundImageView) headView.findViewById(R.id.user_img);
		// isnull and view_xian are the empty-state views that request toggles on list size.
		isnull=(RelativeLayout) headView.findViewById(R.id.isnull);
		 view_xian=headView.findViewById(R.id.view_xian);
		user_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("uid",rankTmp.getUid());// 用户的uid
				bundle.putString("userid",rankTmp.getUser_id());// user_id
				openActivity(UserMyPageActivity.class, bundle);
			}
		});
		lianxibutton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("uid",rankTmp.getUid());// 用户的uid
				bundle.putString("userid",rankTmp.getUser_id());// user_id
				openActivity(UserMyPageActivity.class, bundle);
			}
		});

		// Initial load of page 1 for the viewed user. Later pages come only from MyListener.
		request(1,rankTmp.getUser_id());


		ptrl.setOnRefreshListener(new MyListener());
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String msg = null;
				// The action is chosen from the visible label: exactly "订阅" subscribes, and any
				// other text cancels.
				if (button.getText().equals("订阅")) {
					msg = "add";
				} else {

					msg = "cancel";
				}
				
				request1relation(msg, rankTmp.getUser_id());
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position 0 is the header view
				if (position < 1 || position > list.size()) {
					return;
				}
				// Passing the tapped stock as the selection makes getView reveal the buy, sell and
				// detail buttons on that row.
				Stocks s = list.get(position - 1);
				adapter.update(list, s);
			}
		});

		return view;
	}

	@Override
	public void releaseMemory() {

	}

	/**
	 * Per-row view cache stored as the row's tag so recycled rows skip findViewById.
	 */
	class ViewHolder {
		LinearLayout isshow_button;
		TextView stock_name;
		Button button_out;
		Button button_in;
		Button button_detail;
		TextView profit_money;
		TextView current_position;
		TextView position_cost;
		TextView stock_code;
		TextView profit;
		TextView available_positions;
		TextView price;
		/**
		 * Captured once from price at inflation so recycled rows can restore normal colors after a
		 * negative-profit tint.
		 */
		ColorStateList defaultColor;
	}

	private RelativeLayout isnull;
	private View view_xian;
	/**
	 * Loads one page of the user's account and positions. my_uid comes from
	 * FileManagement.getUser(), which must be non-null here.
	 */
	private void request(int page,String my_user_id) {
		showProgressDialog();// 加载进度条显示
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("do", "my_conventional_info");
		params.put("module", "moni");
		params.put("user_id",my_user_id);
		params.put("page", page+"");
		params.put("my_uid", FileManagement.getUser().getUid());
		
		// The parameters go into the query string and the post carries no body.
		String url = "http://open.example/api/app" + "?" + params.toString();
		client.post(url, new AsyncHttpResponseHandler() {
			@Override
			public void onFinish() {
				super.onFinish();
				closeProgressDialog();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				resultMap = JsonUtil.getMapForJson(content);
				String code = resultMap.get("code").toString();
				// Only code "1" is handled. The data field is itself JSON and is reparsed into
				// resultMap.
				if (code.equals("1")) {
					String result = resultMap.get("data").toString();
					resultMap = JsonUtil.getMapForJson(result);
					TextView total_money_tv = ((TextView) headView
							.findViewById(R.id.total_money));
					String total_money = resultMap.get("total_money")
							.toString();
					total_money_tv.setText("	" + total_money);

					String make = resultMap.get("make").toString();
					TextView make_tv = ((TextView) headView
							.findViewById(R.id.make));
					make_tv.setText("	" + make);

					String relation = resultMap.get("relation").toString();
					// relation "1" means already subscribed. Both the button text and resultStr
					// are set so that later clicks choose "cancel".
					if (relation.equals("1")) {
						button.setText("已订阅");
						resultStr = "已订阅";
					} else { 
						resultStr = "订阅";
						button.setText("订阅");
					}
					map.put("relation", relation);

					String total_stock = resultMap.get("total_stock")
							.toString();
					TextView total_stock_tv = ((TextView) headView
							.findViewById(R.id.total_stock));
					total_stock_tv.setText("	" + total_stock);

					String game_bilv = resultMap.get("game_bilv").toString();
					TextView game_bilv_tv = ((TextView) headView
							.findViewById(R.id.game_bilv));
					game_bilv_tv.setText("	" + game_bilv + "%");

					String profit = resultMap.get("profit").toString();
					TextView profit_tv = ((TextView) headView
							.findViewById(R.id.profit));
					profit_tv.setText("	" + profit + "%");

					money = resultMap.get("money").toString();
					TextView money_tv = ((TextView) headView
							.findViewById(R.id.money));
					money_tv.setText("	" + money);

					String stocks = resultMap.get("stocks").toString();

					// stocks is compared as its serialized text, so only the literal "[]" counts
					// as empty and then no rows are added.
					if (!stocks.equals("[]")) {
						total_money_tv.setTextColor(Color.rgb(0xfe, 0x05, 0x04));
						make_tv.setTextColor(Color.rgb(0xfe, 0x05, 0x04));
						profit_tv.setTextColor(Color.rgb(0xfe, 0x05, 0x04));
						game_bilv_tv.setTextColor(Color.rgb(0xfe, 0x05, 0x04));
						total_stock_tv
								.setTextColor(Color.rgb(0xfe, 0x05, 0x04));
						money_tv.setTextColor(Color.rgb(0xfe, 0x05, 0x04));

						Type listType = new TypeToken<List<Stocks>>() {
						}.getType();
						Gson gson = new Gson();
						List<Stocks> users = gson.fromJson(stocks, listType);
						// Rows are appended, not replaced, so load-more pages accumulate. Refresh
						// clears the list before calling request.
						for (Stocks li : users) {
							Stocks s = li;
							list.add(s);
						} 
						adapter.update(list, null);
					}
					String user_info = resultMap.get("user_info").toString();
					if (!user_info.equals("[]")) {
						resultMap = JsonUtil.getMapForJson(user_info);
						UserInfo info = new UserInfo();

						String nickname = resultMap.get("nickname").toString();
						info.setNickname(nickname);

						String groupid = resultMap.get("groupid").toString();
						info.setGroupid(groupid);

						String username = resultMap.get("username").toString();
						map.put("username", username);
						info.setUsername(username);
						TextView uev_username = ((TextView) headView.findViewById(R.id.uev_username));
						uev_username.setText(username);
						String vip_finish_time = resultMap.get("vip_finish_time").toString();
						info.setVip_finish_time(vip_finish_time);

						
						String role = resultMap.get("role").toString();
						info.setRole(role);
						
						TextView uev_userrole = ((TextView) headView.findViewById(R.id.uev_userrole));
						// Role "0" shows nothing, "1" shows "高手" and "2" shows "金主". Any other
						// value leaves the label's previous text.
						if(info.getRole().equals("0")){
							uev_userrole.setText("");
						}
						if(info.getRole().equals("1")){
							uev_userrole.setText("高手");
						}
						if(info.getRole().equals("2")){
							uev_userrole.setText("金主");
						}
						
					
						String avatar = resultMap.get("avatar").toString();
						// Role is stored as the displayed label, not the raw role code.
						map.put("Role", uev_userrole.getText().toString());
						
						info.setAvatar(avatar);
						map.put("avatar",info.getAvatar());
						
						ImageUtils.loadImage(options, user_img, info.getAvatar(),null);
					}

				}
				// This runs even when code is not "1", so the empty-state views always follow the
				// current list size.
				if (list.size() > 0) {
					view_xian.setVisibility(View.GONE);
					isnull.setVisibility(View.GONE);
				}
				else{
					view_xian.setVisibility(View.VISIBLE);
					isnull.setVisibility(View.VISIBLE);
				}
				
				closeProgressDialog();// 加载框隐藏
			}
		});
	}

	/**
	 * Returns the live map, not a copy, after refreshing its resultStr entry.
	 */
	public Map<String, Object> getMap() { 
		map.put("resultStr", resultStr);
		return map;
	}

	/**
	 * Subscribes or unsubscribes to the viewed user, with type "add" or "cancel". On code "1" it
	 * shows the server's msg and flips the label to match type.
	 */
	private void request1relation(final String type, String id) {
		showProgressDialog();// 加载进度条显示

		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();

		params.put("module", "moni");
		params.put("to_user_id", id);
		params.put("do", "relation");
		params.put("type", type);
		params.put("uid", FileManagement.getUser().getUid());
		Log.v("out_info", "http://open.example/api/app" + "?" + params.toString());
		client.post("http://open.example/api/app", params, new AsyncHttpResponseHandler() {
			@Override
			public void onFinish() {
				super.onFinish();
				closeProgressDialog();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// Closing here and again in onFinish dismisses the dialog before the alert
				// appears.
				closeProgressDialog();
				resultMap = JsonUtil.getMapForJson(content);
				String code = resultMap.get("code").toString();
				if (code.equals("1")) {
					String result = resultMap.get("data").toString();
					resultMap = JsonUtil.getMapForJson(result);
					String msg = resultMap.get("msg").toString();
					MyAlertdialogUtil.showAlertdialog(getActivity(), 0, msg, 0);// 显示提示框
					// The label follows the requested type rather than any state returned by the
					// server.
					if (type.equals("add")) {
						button.setText("已订阅");
						resultStr = "已订阅";
						button.setBackgroundResource(R.drawable.subscribe);
					} else {
						button.setText("订阅");
						resultStr = "订阅";
						button.setBackgroundResource(R.drawable.subscribe);
					}
				}
			}
		});
	}

	/**
	 * Renders the rows of the shared Stocks list. A single selected stock decides which row shows
	 * its action buttons.
	 */
	public class ConventionalSimulateAdapter extends BaseAdapter {
		private List<Stocks> list = new ArrayList<>();
		private LayoutInflater inflater;
		private Stocks stocks;

		public ConventionalSimulateAdapter(Context context) {
			super();
			inflater = LayoutInflater.from(context);
		}

		/**
		 * Replaces the list reference and the selection. Passing null as stocks hides the buttons
		 * on every row.
		 */
		public void update(List<Stocks> list, Stocks stocks) {
			this.list = list;
			this.stocks = stocks;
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			final Stocks entity = list.get(position);
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.stock_item, parent,
						false);
				holder = new ViewHolder();
				holder.isshow_button = (LinearLayout) convertView
						.findViewById(R.id.isshow_button);
				holder.stock_name = (TextView) convertView
						.findViewById(R.id.stock_name);
				holder.button_out = (Button) convertView
						.findViewById(R.id.button_out);
				holder.button_in = (Button) convertView
						.findViewById(R.id.button_in);
				holder.button_detail = (Button) convertView
						.findViewById(R.id.button_detail);

				holder.profit_money = (TextView) convertView
						.findViewById(R.id.profit_money);
				holder.current_position = (TextView) convertView
						.findViewById(R.id.current_position);
				holder.position_cost = (TextView) convertView
						.findViewById(R.id.position_cost);
				holder.stock_code = (TextView) convertView
						.findViewById(R.id.stock_code);
				holder.profit = (TextView) convertView
						.findViewById(R.id.profit);
				holder.available_positions = (TextView) convertView
						.findViewById(R.id.available_positions);
				holder.price = (TextView) convertView.findViewById(R.id.price);
				holder.defaultColor = holder.price.getTextColors();

				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Buttons appear only on the selected row, and only when the logged-in user's userid
			// equals that stock's user_id.
			if (stocks != null && stocks.equals(list.get(position))) {
				if (FileManagement.getUser() != null
						&& FileManagement.getUser().getUserid().equals(list
								.get(position).getUser_id())) {
					holder.isshow_button.setVisibility(View.VISIBLE);

				}
			} else {
				holder.isshow_button.setVisibility(View.GONE);

			}

			holder.stock_name.setText(entity.getStock_name());// 公司
			holder.profit_money.setText(entity.getProfit_money());
			holder.current_position.setText(entity.getCurrent_position());
			holder.position_cost.setText(entity.getPosition_cost());// 成本
			holder.stock_code.setText(entity.getTotal_money());

			holder.profit.setText(entity.getProfit());// 盈亏比例
			holder.available_positions.setText(entity.getAvailable_positions());
			holder.price.setText(entity.getPrice());

			// A negative profit_money tints every numeric field with a fixed color. Otherwise
			// defaultColor is restored so a recycled row does not keep the tint.
			if (Double.parseDouble(entity.getProfit_money()) < 0) {
				holder.profit_money
						.setTextColor(Color.rgb(0x63, 0xd3, 0x52));
				holder.current_position
						.setTextColor(Color.rgb(0x63, 0xd3, 0x52));
				holder.position_cost
						.setTextColor(Color.rgb(0x63, 0xd3, 0x52));
				holder.stock_code.setTextColor(Color.rgb(0x63, 0xd3, 0x52));
				holder.profit.setTextColor(Color.rgb(0x63, 0xd3, 0x52));
				holder.available_positions
						.setTextColor(Color.rgb(0x63, 0xd3, 0x52));
				holder.price.setTextColor(Color.rgb(0x63, 0xd3, 0x52));
			} else {
				holder.profit_money.setTextColor(holder.defaultColor);
				holder.current_position.setTextColor(holder.defaultColor);
				holder.position_cost.setTextColor(holder.defaultColor);
				holder.stock_code.setTextColor(holder.defaultColor);
				holder.profit.setTextColor(holder.defaultColor);
				holder.available_positions.setTextColor(holder.defaultColor);
				holder.price.setTextColor(holder.defaultColor);
			}

			// Buy sends code "1" and sell sends code "3" to BuyActivity, with the account money.
			// The result returns to the host activity, not to this fragment.
			holder.button_in.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent actionIntent = new Intent(getActivity(),
							BuyActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("money", money);
					bundle.putString("code", "1");
					bundle.putString("title", "买入");
					bundle.putSerializable("Stocks", entity);
					actionIntent.putExtras(bundle);
					getActivity().startActivityForResult(actionIntent, 0);
				}
			});
			holder.button_out.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent actionIntent = new Intent(getActivity(),
							BuyActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("money", money);
					bundle.putSerializable("Stocks", entity);
					bundle.putString("code", "3");// 买入卖出标识
					bundle.putString("title", "卖出");// 标题
					bundle.putString("submit", "卖出下单");
					actionIntent.putExtras(bundle);
					getActivity().startActivityForResult(actionIntent, 0);
				}
			});
			// The detail screen gets type "1" and the stock code.
			holder.button_detail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent actionIntent = new Intent(getActivity(),
							ContentActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("title", "交易明细");// 标题
					bundle.putString("type", "1");
					bundle.putString("code", entity.getStock_code());
					actionIntent.putExtras(bundle);
					getActivity().startActivityForResult(actionIntent, 0);
				}
			});
			return convertView;
		}
	}

	/**
	 * Holds the page counter for load-more. Refresh resets it to 1.
	 */
	private class MyListener implements PullToRefreshLayout.OnRefreshListener {
		int page = 1;

		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// Each action runs after a 1000 ms delay through a new Handler.
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					requestmarket();
					list.clear();
					adapter.notifyDataSetChanged();
					page = 1;
					request(1, rankTmp.getUser_id());
					// refreshFinish is called right after the request starts, not when its
					// response arrives.
					pullToRefreshLayout.refreshFinish(0);
				}
			}.sendEmptyMessageDelayed(0, 1000);
		}

		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// The page number is advanced before requesting, so the first load-more asks
					// for page 2.
					page = page + 1;
					request(page, rankTmp.getUser_id());
					pullToRefreshLayout.loadmoreFinish(0);
				}
			}.sendEmptyMessageDelayed(0, 1000);
		}
	}
}
