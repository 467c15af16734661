/*
 * Shows the signed-in user's account for one simulated trading game. The screen has a header with
 * totals, profile and action buttons, a list of held stocks, and a countdown to the next trading
 * session. layout builds the views and sends two independent HTTP posts: request loads account
 * figures and one page of holdings, and requestmarket loads the session times. Each page's
 * holdings are appended to a list that the adapter holds by reference. Pull-down clears that list
 * and restarts at page 1, and pull-up asks for the next page. onResume wires the header buttons
 * and row selection, and all of them except the fan list pass game_id to the screen they open.
 */
package com.ixvonor.gushenjy.ui.friend;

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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * layout must run before onResume and before any refresh, because both use the views and the HTTP
 * client that layout creates.
 */
public class FriendMyGame extends BaseFragment {
	private PullToRefreshLayout ptrl;// 刷新加载视图控件
	private PullableListViewNotSlide listView;// 刷新加载内容控件
	/**
	 * Rebuilt on every call to request, so it only ever holds the query for the latest page.
	 */
	private RequestParams params;
	private ConventionalSimulateAdapter adapter;
	private RelativeLayout isnull;
	/**
	 * Reset to 1 on refresh and raised by every load-more, even when the page it asked for
	 * returned no stocks.
	 */
	private int page = 1;// 分页必备页数
	/**
	 * Both response handlers overwrite this one field, and request reassigns it three times
	 * (response, then data, then user_info), so each read belongs right after its own assignment.
	 */
	private Map<String, Object> resultMap = null;
	/**
	 * Holdings from all loaded pages; after the first adapter.update the adapter holds this same
	 * object, so clearing it here also empties the adapter's data.
	 */
	private List<Stocks> list = new ArrayList<Stocks>();
	/**
	 * Shown together with isnull whenever the list is empty after a response.
	 */
	private View view_xian;
	/**
	 * Available cash from the last successful account response, passed as text to the buy and sell
	 * screens; null until that response arrives.
	 */
	private String money = null;
	/**
	 * Shows either the countdown to the next session or the market-closed message.
	 */
	private TextView update_time;
	/*******************************************************************/
	private AsyncHttpClient client;
	private View view;// View布局
	private View headView;// 列表头部布局
	/**
	 * The four header buttons (buy, sell, cancel orders, query); their listeners are attached in
	 * onResume, not in layout.
	 */
	Button button01;
	Button button02;
	Button button03;
	Button button04;
	private RelativeLayout fanlist;
	private ImageView uev_uservip;
	private RoundImageView user_img;
	/**
	 * Tapping it opens the overall ranking for this game.
	 */
	private RelativeLayout user_count_paiming;
	/**
	 * 图片加载第一种方式参数
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
	// 加载等待时显示的图片
			.showImageOnLoading(R.drawable.pic_avatarimg_round)
			// 加载空Uri时显示的图片
			.showImageForEmptyUri(R.drawable.pic_avatarimg_round)
			// 加载失败时显示的图片
			.showImageOnFail(R.drawable.pic_avatarimg_round)
			// 加载后在内存的缓存中
			.cacheInMemory(true)
			// 加载后在SD卡中的缓存中
			.cacheOnDisk(true)
			.imageScaleType(ImageScaleType.EXACTLY)
			// 设置图片的解码类型
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	/**
	 * Holds the countdown; visible by default, then hidden or shown by the market response.
	 */
	private RelativeLayout isdatetime;
	private String game_id;// 游戏id

	/**
	 * The id is kept for every request and every trading screen; views are built later in layout.
	 */
	public FriendMyGame(String game_id) {
		this.game_id = game_id;
	}

	/**
	 * Inflates the root and the header, creates the client, starts both requests, then attaches
	 * the refresh listener and avatar click; returns the root view.
	 */
	@Override
	public View layout(LayoutInflater inflater) {
		// A fresh list for each inflation so holdings from an earlier view are not shown again.
		list = new ArrayList<Stocks>();
		// request reads this field, so it has to exist before request(1) below.
		client = new AsyncHttpClient();
		view = inflater
				.inflate(R.layout.friendconventionalsimulate_view, null);
		ViewUtils.inject(this, view);
		adapter = new ConventionalSimulateAdapter(getActivity());
		ptrl = ((PullToRefreshLayout) view.findViewById(R.id.refresh_view));
		listView = (PullableListViewNotSlide) view
				.findViewById(R.id.content_view);
		listView.setAdapter(adapter);
		headView = LayoutInflater.from(getActivity()).inflate(
				R.layout.conventionalsimulate_haed, null);
		uev_uservip = (ImageView) headView.findViewById(R.id.uev_uservip);
		user_count_paiming = (RelativeLayout) headView
				.findViewById(R.id.user_count_paiming);
		update_time = (TextView) view.findViewById(R.id.update_time);
		isdatetime = (RelativeLayout) view.findViewById(R.id.isdatetime);
		// Stays visible until the market response decides whether a countdown is needed.
		isdatetime.setVisibility(View.VISIBLE);
		fanlist = (RelativeLayout) headView.findViewById(R.id.fanlist);
		button01 = (Button) headView.findViewById(R.id.Button01);
		button02 = (Button) headView.findViewById(R.id.Button02);
		button03 = (Button) headView.findViewById(R.id.Button03);
		button04 = (Button) headView.findViewById(R.id.Button04);
		view_xian = headView.findViewById(R.id.view_xian);
		isnull = (RelativeLayout) headView.findViewById(R.id.isnull);
		// The header becomes list position 0, which is why the item click handler reads
		// list.get(position - 1).
		listView.addHeaderView(headView);
		// The account and market requests run independently; neither waits for the other.
		request(1);
		requestmarket();
		ptrl.setOnRefreshListener(new MyListener());
		user_img = (RoundImageView) headView.findViewById(R.id.user_img);
		// The avatar opens the user's own page, using the uid and userid of the stored user.
		user_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("uid", FileManagement.getUser().getUid());
				bundle.putString("userid", FileManagement.getUser().getUserid());
				openActivity(UserMyPageActivity.class, bundle);
			}
		});
		return view;
	}

	/**
	 * Uses its own client and params, not the fields, so it can run alongside request without
	 * touching that query.
	 */
	public void requestmarket() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("do", "market");
		params.put("module", "moni");
		params.put("game_id", this.game_id);
		// Parameters go into the query string of a POST with no body.
		String url = "http://open.example/api/app?" + params.toString();
		// 请求网络
		client.post(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);

				resultMap = JsonUtil.getMapForJson(content);
				// A response without "code" makes toString throw here; for any code other than "1"
				// nothing on screen changes.
				String code = resultMap.get("code").toString();
				if (code.equals("1")) {
					String rules = resultMap.get("data").toString();
					Gson gson = new Gson();
					MarketTmp user = (MarketTmp) gson.fromJson(rules,
							MarketTmp.class);
					// today "1" means there is trading today; any other value shows the closed
					// message in place of a countdown.
					if (user.getToday().equals("1")) {

						// time "1" hides the countdown area entirely.
						if (user.getTime().equals("1")) {
							isdatetime.setVisibility(View.GONE);
						} else {
							isdatetime.setVisibility(View.VISIBLE);
							/**************************************************************************************************************/
							// 交易开始时间
							try {
								// The current time is formatted to whole seconds and parsed back,
								// which drops the milliseconds so it lines up with the ":00"
								// boundaries below.
								DateFormat df2 = new SimpleDateFormat(
										"yyyy-MM-dd");
								Date date1 = new Date();
								String result1 = df2.format(date1);
								DateFormat df = new SimpleDateFormat(
										"yyyy-MM-dd HH:mm:ss");
								Date date = new Date();
								String result = df.format(date);
								Date system = df.parse(result);
								
								// Each boundary is today's date plus a value such as "09:30" plus
								// ":00"; a value in another form makes parse throw, and the catch
								// below leaves the text unchanged.
								String timeAm_start = result1 + " "
										+ user.getAm_start() + ":00";
								Date dAm_start = df.parse(timeAm_start);
								// 上午交易结束时间
								String timeAm_end = result1 + " "
										+ user.getAm_end() + ":00";
								Date dAm_end = df.parse(timeAm_end);
								// 下午交易开始时间
								String timePm_start = result1 + " "
										+ user.getPm_start() + ":00";
								Date dPm_start = df.parse(timePm_start);
								// 下午交易结束时间
								String timePm_end = result1 + " "
										+ user.getPm_end() + ":00";
								Date dPm_end = df.parse(timePm_end);

								/**************************************************************************************************************/
								if (system.getTime() < dAm_start.getTime()) {
									long diff = system.getTime()
											- dAm_start.getTime();
									// 1000 * 60 * 60 * 24 is 86,400,000 and fits in int. days only
									// serves to strip whole days before hours and is not shown.
									long days = diff / (1000 * 60 * 60 * 24);
									long hours = (diff - days * (1000 * 60 * 60 * 24))
											/ (1000 * 60 * 60);
									long minutes = (diff - days
											* (1000 * 60 * 60 * 24) - hours
											* (1000 * 60 * 60))
											/ (1000 * 60);
									String msg = hours + "小时" + minutes + "分";
									update_time.setText(stringFilter(msg));
								} else if (system.getTime() > dAm_end.getTime()
										&& system.getTime() < dPm_start
												.getTime()) {
									// In the midday break the countdown targets the afternoon
									// start, with the same negative diff and sign stripping.
									long diff = system.getTime()
											- dPm_start.getTime();
									long days = diff / (1000 * 60 * 60 * 24);
									long hours = (diff - days * (1000 * 60 * 60 * 24))
											/ (1000 * 60 * 60);
									long minutes = (diff - days
											* (1000 * 60 * 60 * 24) - hours
											* (1000 * 60 * 60))
											/ (1000 * 60);
									String msg = hours + "小时" + minutes + "分";
									update_time.setText(stringFilter(msg));
								} else if (system.getTime() > dPm_end.getTime()) {
									// Calendar.add rolls over month and year ends, which building
									// the next day by hand from the date string would not.
									Calendar calendar = new GregorianCalendar();
									calendar.setTime(date);
									calendar.add(calendar.DATE, 1);// 把日期往后增加一天.整数往后推,负数往前移动
									date = calendar.getTime(); // 这个时间就是日期往后推一天的结果
									SimpleDateFormat formatter = new SimpleDateFormat(
											"yyyy-MM-dd");
									String dateString = formatter.format(date);
									String day = dateString + " "
											+ user.getAm_start() + ":00";
									Date end = df.parse(day);
									long diff = system.getTime()
											- end.getTime();
									long days = diff / (1000 * 60 * 60 * 24);
									long hours = (diff - days * (1000 * 60 * 60 * 24))
											/ (1000 * 60 * 60);
									long minutes = (diff - days
											* (1000 * 60 * 60 * 24) - hours
											* (1000 * 60 * 60))
											/ (1000 * 60);
									String msg = hours + "小时" + minutes + "分";
									update_time.setText(stringFilter(msg));
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} else {
						update_time.setText("今天不开市");
					}
				}
			}
		});
	}

	/**
	 * Deletes every character in the class below, including the ASCII hyphen at its end, then
	 * trims. This is what removes the minus signs from the countdown: "-1小时-30分" becomes "1小时30分".
	 */
	public String stringFilter(String str) {
		// 清除掉所有特殊字符
		String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？-]";
		Pattern p = Pattern.compile(regEx);
		return p.matcher(str).replaceAll("").trim();
	}

	/**
	 * Listeners are attached again on every resume, each replacing the previous one on the same
	 * view.
	 */
	public void onResume() {
		super.onResume();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long uid) {
				// position 0 is the header view
				if (position < 1) {
					return;
				}
				// Selecting a row reveals its button bar. Tapping the same row again keeps it
				// selected, and a later request call clears the selection with null.
				Stocks s = (Stocks) list.get(position - 1);
				adapter.update(list, s);
			}
		});
		button01.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 交易买入
				Intent actionIntent = new Intent(getActivity(),
						BuyActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("game_id", game_id);//比赛id
				// May still be null if the account response has not arrived; it is passed on as
				// is.
				String moneyStr = money;
				bundle.putString("money", moneyStr);
				bundle.putString("code", "1");
				bundle.putString("title", "买入");
				actionIntent.putExtras(bundle);
				// Launched through the host activity, so results reach the activity's
				// onActivityResult rather than this fragment's.
				getActivity().startActivityForResult(actionIntent, 0);
			}
		});
		button02.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 交易卖出
				Intent actionIntent = new Intent(getActivity(),
						SellActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("money", money);
				// Sell uses code "3" where buy uses "1", plus its own submit label.
				bundle.putString("code", "3");
				bundle.putString("title", "卖出");
				bundle.putString("submit", "卖出下单");
				bundle.putString("game_id", game_id);//比赛id
				actionIntent.putExtras(bundle);
				getActivity().startActivityForResult(actionIntent, 0);
			}
		});
		button03.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 交易撤单
				Bundle bundle = new Bundle();
				bundle.putString("game_id", game_id);//比赛id
				Intent actionIntent = new Intent(getActivity(),
						CancellationsActivity.class);
				actionIntent.putExtras(bundle);
				getActivity().startActivityForResult(actionIntent, 0);
			}
		});
		button04.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 交易查询
				Intent actionIntent = new Intent(getActivity(),
						QueryActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("game_id", game_id);//比赛id
				actionIntent.putExtras(bundle);
				getActivity().startActivityForResult(actionIntent, 0);
			}
		});
		user_count_paiming.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 交易排名
				Intent actionIntent = new Intent(getActivity(),
						ContentActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", "总排名");
				// ContentActivity is opened with type "2" for the ranking; row details use type
				// "1".
				bundle.putString("type", "2");
				bundle.putString("game_id", game_id);//比赛id
				actionIntent.putExtras(bundle);
				getActivity().startActivityForResult(actionIntent, 0);

			}
		});
		fanlist.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 交易粉丝列表
				Intent actionIntent = new Intent(getActivity(),
						FanListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", "粉丝");
				actionIntent.putExtras(bundle);
				// Sets the same target class the intent was already created with.
				actionIntent.setClass(getActivity(), FanListActivity.class);
				getActivity().startActivityForResult(actionIntent, 0);
			}
		});
	}

	public void releaseMemory() {
	}

	// 数据接口传送请求
	private void request(int page) {
		// The dialog is closed on both success and failure. The page's holdings are appended to
		// list, never replacing it.
		showProgressDialog();
		params = new RequestParams();
		params.put("do", "my_go_info");
		params.put("module", "moni");
		params.put("game_id", game_id);
		params.put("page", String.valueOf(page));
		// Sent as "1" on every page request, together with the stored user's uid.
		params.put("get_price", "1");
		params.put("uid", FileManagement.getUser().getUid());
		String url = "http://open.example/api/app?" + params.toString();
		// 请求网络
		client.post(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);

				// Parsed twice: first the outer response for code, then its data string for the
				// account figures.
				resultMap = JsonUtil.getMapForJson(content);
				String code = resultMap.get("code").toString();
				if (code.equals("1")) {
					String rules = resultMap.get("data").toString();
					resultMap = JsonUtil.getMapForJson(rules);// 获取玩家信息

					// 总资产
					TextView total_money_tv = (TextView) headView
							.findViewById(R.id.total_money);
					String total_money = resultMap.get("total_money")
							.toString();
					// Each figure is prefixed with a tab character inside the string literal.
					total_money_tv.setText("	" + total_money);
					// 盈亏
					String make = resultMap.get("make").toString();
					TextView make_tv = (TextView) headView
							.findViewById(R.id.make);
					make_tv.setText("	" + make);
					// 好友倍率
					resultMap.get("relation").toString();
					// 持仓总量
					String total_stock = resultMap.get("total_stock")
							.toString();
					TextView total_stock_tv = (TextView) headView
							.findViewById(R.id.total_stock);
					total_stock_tv.setText("	" + total_stock);
					// 大赛倍率
					String game_bilv = resultMap.get("game_bilv").toString();
					TextView game_bilv_tv = (TextView) headView
							.findViewById(R.id.game_bilv);
					game_bilv_tv.setText("	" + game_bilv + "%");
					// 收益率
					String profit = resultMap.get("profit").toString();
					TextView profit_tv = (TextView) headView
							.findViewById(R.id.profit);
					profit_tv.setText("	" + profit + "%");
					// 当前可用
					money = resultMap.get("money").toString();
					TextView money_tv = (TextView) headView
							.findViewById(R.id.money);
					money_tv.setText("	" + money);
					// 持仓股票
					String stocks = resultMap.get("stocks").toString();
					// The textual form of stocks is compared with "[]"; only a non-empty array
					// recolors the header and appends rows.
					if (!stocks.equals("[]")) {
						// The header figures turn red when holdings are present; nothing here sets
						// them back when a later page is empty.
						total_money_tv.setTextColor(Color
								.rgb(0xfe, 0x05, 0x04));
						make_tv.setTextColor(Color.rgb(0xfe, 0x05, 0x04));
						profit_tv.setTextColor(Color.rgb(0xfe, 0x05, 0x04));
						game_bilv_tv.setTextColor(Color.rgb(0xfe, 0x05, 0x04));
						total_stock_tv.setTextColor(Color
								.rgb(0xfe, 0x05, 0x04));
						money_tv.setTextColor(Color.rgb(0xfe, 0x05, 0x04));
						Type listType = new TypeToken<List<Stocks>>() {
						}.getType();
						Gson gson = new Gson();
						List<Stocks> list02 = (List<Stocks>) gson.fromJson(
								stocks, listType);
						// Rows are appended, so pages accumulate; only onRefresh empties the list
						// before asking for page 1 again.
						Iterator<Stocks> iterator02 = list02.iterator();
						while (iterator02.hasNext()) {
							Stocks stocks02 = (Stocks) iterator02.next();
							list.add(stocks02);
						}
						// Passing null clears any row selection, so every button bar is hidden
						// after new data arrives.
						adapter.update(list, null);
					}
					/**
					 * 用户信息
					 */
					String user_info = resultMap.get("user_info").toString();
					// An empty user_info leaves the name, role and avatar from the previous load.
					if (!user_info.equals("[]")) {
						resultMap = JsonUtil.getMapForJson(user_info);// 获取玩家信息
						UserInfo userinfo = new UserInfo();
						// 昵称
						String nickname = resultMap.get("nickname").toString();
						userinfo.setNickname(nickname);
						// 用户组
						String groupid = resultMap.get("groupid").toString();
						userinfo.setGroupid(groupid);
						// 用户名
						String username = resultMap.get("username").toString();
						userinfo.setUsername(username);
						TextView uev_username = (TextView) headView
								.findViewById(R.id.uev_username);
						uev_username.setText(username);

						// 会员到期时间
						String vip_finish_time = resultMap.get(
								"vip_finish_time").toString();
						userinfo.setVip_finish_time(vip_finish_time);
						// 角色
						String role = resultMap.get("role").toString();
						userinfo.setRole(role);
						TextView uev_userrole = (TextView) headView
								.findViewById(R.id.uev_userrole);
						// Role "0" clears the label, "1" and "2" set their titles, and any other
						// value leaves the previous text.
						if (userinfo.getRole().equals("0")) {
							uev_userrole.setText("");
						}
						if (userinfo.getRole().equals("1")) {
							uev_userrole.setText("高手");
						}
						if (userinfo.getRole().equals("2")) {
							uev_userrole.setText("金主");
						}
						// 用户头像
						String avatar = resultMap.get("avatar").toString();
						userinfo.setAvatar(avatar);
						// Uses the options field, so a missing or failed avatar shows the round
						// placeholder.
						ImageUtils.loadImage(options, user_img,
								userinfo.getAvatar(), null);

					}
				}
				// Runs for every successful response, whatever its code, so the empty-state views
				// follow the accumulated list.
				if (list.size() > 0) {
					view_xian.setVisibility(View.GONE);
					isnull.setVisibility(View.GONE);
				} else {
					view_xian.setVisibility(View.VISIBLE);
					isnull.setVisibility(View.VISIBLE);
				}
				closeProgressDialog();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				closeProgressDialog();
				showShortToast("请检查网络");
			}
		});
	}

	/**
	 * Renders one row per held stock and shows the action bar only on the row matching the
	 * selected stock.
	 */
	public class ConventionalSimulateAdapter extends BaseAdapter {
		private List<Stocks> list = new ArrayList<Stocks>();
		/**
		 * The selected stock, or null when no row shows its buttons.
		 */
		private Stocks stocks;
		private LayoutInflater inflater;

		public ConventionalSimulateAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
		}

		/**
		 * Keeps the caller's list reference rather than a copy, so later changes to that list show
		 * up at the next redraw.
		 */
		public void update(List<Stocks> list, Stocks stocks) {
			this.list = list;
			this.stocks = stocks;
			notifyDataSetChanged();
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates a row only when no recycled view is given, caching its subviews in a ViewHolder
		 * kept in the tag.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			final Stocks entity = list.get(position);
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.stock_item, parent,
						false);
				viewHolder = new ViewHolder();
				viewHolder.isshow_button = (LinearLayout) convertView
						.findViewById(R.id.isshow_button);
				// 股票名称
				viewHolder.stock_name = (TextView) convertView
						.findViewById(R.id.stock_name);
				// 卖出按钮
				viewHolder.button_out = (Button) convertView
						.findViewById(R.id.button_out);
				// 买入按钮
				viewHolder.button_in = (Button) convertView
						.findViewById(R.id.button_in);
				// 明细按钮
				viewHolder.button_detail = (Button) convertView
						.findViewById(R.id.button_detail);
				// 收益
				viewHolder.profit_money = (TextView) convertView
						.findViewById(R.id.profit_money);
				// 当前持仓
				viewHolder.current_position = (TextView) convertView
						.findViewById(R.id.current_position);
				// 持仓成本
				viewHolder.position_cost = (TextView) convertView
						.findViewById(R.id.position_cost);
				// 仓位总市值
				viewHolder.stock_code = (TextView) convertView
						.findViewById(R.id.stock_code);
				// 收益率
				viewHolder.profit = (TextView) convertView
						.findViewById(R.id.profit);
				// 可用持仓
				viewHolder.available_positions = (TextView) convertView
						.findViewById(R.id.available_positions);
				// 当前价
				viewHolder.price = (TextView) convertView
						.findViewById(R.id.price);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Selection is decided by Stocks.equals against the stock at this position.
			if (stocks != null && stocks.equals(list.get(position))) {
				viewHolder.isshow_button.setVisibility(View.VISIBLE);
			} else {
				viewHolder.isshow_button.setVisibility(View.GONE);
			}
			// 股票名称
			viewHolder.stock_name.setText(entity.getStock_name());
			// 收益
			viewHolder.profit_money.setText(entity.getProfit_money());
			// 当前持仓
			viewHolder.current_position.setText(entity.getCurrent_position());
			// 持仓成本
			viewHolder.position_cost.setText(entity.getPosition_cost());
			// 仓位总市值
			viewHolder.stock_code.setText(entity.getTotal_money());
			// 收益率
			viewHolder.profit.setText(entity.getProfit());
			// 可用持仓
			viewHolder.available_positions.setText(entity
					.getAvailable_positions());
			// 当前价
			viewHolder.price.setText(entity.getPrice());
			// profit_money must be numeric text or parseDouble throws. "-12.5" colors the whole
			// row green, and "0" or any positive value colors it red.
			if (Double.parseDouble(entity.getProfit_money()) < 0) {
				viewHolder.profit_money.setTextColor(Color.rgb(99, 211, 82));
				viewHolder.current_position.setTextColor(Color.rgb(99, 211, 82));
				viewHolder.position_cost.setTextColor(Color.rgb(99, 211, 82));
				viewHolder.stock_code.setTextColor(Color.rgb(99, 211, 82));
				viewHolder.profit.setTextColor(Color.rgb(99, 211, 82));
				viewHolder.available_positions
						.setTextColor(Color.rgb(99, 211, 82));
				viewHolder.price.setTextColor(Color.rgb(99, 211, 82));
			} else {
				viewHolder.profit_money.setTextColor(Color.rgb(0xfe, 0x3d, 0x3d));
				viewHolder.current_position
						.setTextColor(Color.rgb(0xfe, 0x3d, 0x3d));
				viewHolder.position_cost
						.setTextColor(Color.rgb(0xfe, 0x3d, 0x3d));
				viewHolder.stock_code.setTextColor(Color.rgb(0xfe, 0x3d, 0x3d));
				viewHolder.profit.setTextColor(Color.rgb(0xfe, 0x3d, 0x3d));
				viewHolder.available_positions
						.setTextColor(Color.rgb(0xfe, 0x3d, 0x3d));
				viewHolder.price.setTextColor(Color.rgb(0xfe, 0x3d, 0x3d));

			}

			// 买入点击
			viewHolder.button_in.setOnClickListener(new View.OnClickListener() {
				// The listeners are set again on every bind because rows are recycled; entity is
				// this position's stock, so a reused row acts on its current stock.
				public void onClick(View v) {
					Intent actionIntent = new Intent(getActivity(),
							BuyActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("game_id", game_id);//比赛id
					String moneyStr = money;
					bundle.putString("money", moneyStr);
					bundle.putString("code", "1");
					bundle.putString("title", "买入");
					// The stock goes into the bundle as a Serializable, and buy carries code "1".
					bundle.putSerializable("Stocks", entity);
					actionIntent.putExtras(bundle);
					getActivity().startActivityForResult(actionIntent, 0);
				}
			});
			// 卖出点击
			viewHolder.button_out
					.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// The row's sell action opens BuyActivity with code "3", along with
							// the stock's available and current positions.
							Intent actionIntent = new Intent(getActivity(),
									BuyActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("money", money);
							bundle.putSerializable("Stocks", entity);
							bundle.putString("code", "3");
							bundle.putString("title", "卖出");
							bundle.putString("submit", "卖出下单");
							bundle.putString("available_positions",
									entity.getAvailable_positions());
							bundle.putString("current_position",
									entity.getCurrent_position());
							bundle.putString("game_id", game_id);//比赛id
							actionIntent.putExtras(bundle);
							getActivity().startActivityForResult(actionIntent, 0);
						}
					});
			// 明细点击
			viewHolder.button_detail
					.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							Intent actionIntent = new Intent(getActivity(),
									ContentActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("title", "交易明细");
							// Details open with type "1" and the stock code, scoped to this game.
							bundle.putString("type", "1");
							bundle.putString("code",
									entity.getStock_code());
							bundle.putString("game_id", game_id);//比赛id
							actionIntent.putExtras(bundle);
							getActivity().startActivityForResult(actionIntent, 0);
						}
					});
			return convertView;
		}

		/**
		 * Holds the row's subviews so a recycled row skips its findViewById lookups.
		 */
		class ViewHolder {
			TextView stock_name;
			LinearLayout isshow_button;
			Button button_out;
			Button button_in;
			Button button_detail;
			TextView profit_money;
			TextView current_position;
			TextView position_cost;
			/**
			 * getView fills this view with getTotal_money, not with the stock code.
			 */
			TextView stock_code;
			TextView profit;
			TextView available_positions;
			TextView price;
		}

	}

	/**
	 * 刷新加载监听事件
	 * 
	 */
	private class MyListener implements PullToRefreshLayout.OnRefreshListener {
		/**
		 * Runs after a 1000 ms delay on the Handler of the calling thread. It reloads the market,
		 * empties the list, resets to page 1 and requests it. refreshFinish is called as soon as
		 * the requests are sent, not when they complete.
		 */
		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// 下拉刷新操作
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					requestmarket();
					list.clear();
					// 刷新后从第一页重新分页
					page = 1;
					request(1);
					// 千万别忘了告诉控件刷新完毕了哦！
					pullToRefreshLayout.refreshFinish(0);
				}
			}.sendEmptyMessageDelayed(0, 1000);
		}

		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			// 加载操作
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// The page number rises before the request, so the first load-more asks for
					// page 2.
					page += 1;
					request(page);
					// 千万别忘了告诉控件加载完毕了哦！
					pullToRefreshLayout.loadmoreFinish(0);
				}
			}.sendEmptyMessageDelayed(0, 1000);
		}

	}

}
