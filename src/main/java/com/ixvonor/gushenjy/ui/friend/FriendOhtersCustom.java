/*
 * Shows another user's competition entries in a pull-to-refresh list, under a header with that
 * user's name, role, avatar and a subscribe button. The RankTmp given to the constructor supplies
 * the user ids used by every request and by the profile links. layout() builds the views, puts the
 * header above the list and requests page 1. request() appends parsed GameData rows to the
 * fragment's list and hands that list to the adapter, while MyListener either clears it and
 * reloads page 1 or asks for the next page. The subscribe button posts an add or cancel relation
 * request and, on success, flips its label and resultStr.
 */
package com.ixvonor.gushenjy.ui.friend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.ixvonor.gushenjy.app.vo.RankTmp;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.ui.BaseFragment;
import com.ixvonor.gushenjy.ui.user.UserMyPageActivity;
import com.ixvonor.gushenjy.utils.DateUtil;
import com.ixvonor.gushenjy.utils.ImageUtils;
import com.ixvonor.gushenjy.utils.JsonUtil;
import com.ixvonor.gushenjy.utils.MyAlertdialogUtil;
import com.ixvonor.gushenjy.widget.PullToRefreshLayout;
import com.ixvonor.gushenjy.widget.PullableListViewNotSlide;
import com.ixvonor.gushenjy.widget.RoundImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FriendOhtersCustom extends BaseFragment {
	private View view;
	private PullToRefreshLayout ptrl;
	private PullableListViewNotSlide listView;
	OhtersCustomAdapter adapter;
	private Map<String, Object> userMap;
	private View headView;
	private RoundImageView user_img;
	private Button lianxibutton;
	/**
	 * Current subscription label. setMap sets it from the map, a successful relation request
	 * replaces it, and setresultStr returns it.
	 */
	private String resultStr = null;
	/**
	 * Avatar display settings: the round placeholder shows while loading, for an empty URI and on
	 * failure, and images are cached in memory and on disk as RGB_565 bitmaps.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.pic_avatarimg_round)
			.showImageForEmptyUri(R.drawable.pic_avatarimg_round)
			.showImageOnFail(R.drawable.pic_avatarimg_round)
			.cacheInMemory(true).cacheOnDisk(true)
			.imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	/**
	 * resultMap, client and params are shared by both request methods, and each call replaces them
	 * with fresh objects.
	 */
	private Map<String, Object> resultMap = null;
	private AsyncHttpClient client = null;
	private RequestParams params = null;
	private Button button;
	/**
	 * Rows gathered across pages. After the first update the adapter holds this same list object,
	 * so clearing it also empties what the adapter shows.
	 */
	private List<GameData> lisGameDatas;
	private RankTmp rankTmp;
	/**
	 * Returns the current label, so a caller can read the subscription state after the user has
	 * toggled it.
	 */
	public String setresultStr() {
		return resultStr;
	}

	/**
	 * Must be called after layout(), because it writes into headView, user_img and button. Each of
	 * the four keys must map to a non-null value, since toString is called on every one of them.
	 */
	public void setMap(Map<String, Object> userMap) {
		this.userMap = userMap;

		resultStr = userMap.get("resultStr").toString();
		String avatar = userMap.get("avatar").toString();
		String username = userMap.get("username").toString();
		String Role = userMap.get("Role").toString();

		TextView uev_username = (TextView) headView
				.findViewById(R.id.uev_username);
		uev_username.setText(username);
		TextView uev_userrole = (TextView) headView
				.findViewById(R.id.uev_userrole);
		uev_userrole.setText(Role);

		ImageUtils.loadImage(options, user_img, avatar, null);

		button.setText(resultStr);

	}

	@Override
	public View layout(LayoutInflater inflater) {
		userMap = new HashMap<String, Object>();
		lisGameDatas = new ArrayList<GameData>();
		adapter = new OhtersCustomAdapter(getActivity());

		view = inflater
				.inflate(R.layout.friendconventionalsimulate_view, null);
		ViewUtils.inject(this, view);
		ptrl = ((PullToRefreshLayout) view.findViewById(R.id.refresh_view));
		listView = ((PullableListViewNotSlide) view
				.findViewById(R.id.content_view));
		view = inflater
				.inflate(R.layout.friendconventionalsimulate_view, null);
		ViewUtils.inject(this, view);
		ptrl = ((PullToRefreshLayout) view.findViewById(R.id.refresh_view));
		listView = ((PullableListViewNotSlide) view
				.findViewById(R.id.content_view));

		// The header comes from its own layout. Its table-title and content sections are hidden,
		// so only the profile block and its buttons show above the rows.
		headView = LayoutInflater.from(getActivity()).inflate(
				R.layout.other_haed, null);

		LinearLayout tabletitle = (LinearLayout) headView
				.findViewById(R.id.tabletitle);
		tabletitle.setVisibility(View.GONE);
		LinearLayout contentid = (LinearLayout) headView
				.findViewById(R.id.contentid);
		contentid.setVisibility(View.GONE);
		// The header is added before setAdapter, the order ListView needs on older Android
		// versions.
		listView.addHeaderView(headView);
		button = (Button) headView.findViewById(R.id.isdingyue);
		listView.setAdapter(adapter);
		ptrl.setOnRefreshListener(new MyListener());
		// First load asks for page 1 of the ranked user's entries. rankTmp must already be set by
		// the constructor.
		request(1, rankTmp.getUser_id());

		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String msg;
				// The request type is chosen by exact label text: "订阅" sends "add", and any other
				// text, such as "已订阅", sends "cancel".
				if (button.getText().equals("订阅")) {
					msg = "add";
				} else {
					msg = "cancel";
				}

				request1relation(msg,rankTmp.getUser_id());
			}
		});

		// The contact button and the avatar (below) both open the profile screen with the same uid
		// and userid extras.
		lianxibutton = (Button) headView.findViewById(R.id.lianxiid);
		lianxibutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("uid", rankTmp.getUid());
				bundle.putString("userid", rankTmp.getUser_id());
				openActivity(UserMyPageActivity.class, bundle);
			}
		});
		user_img = (RoundImageView) headView.findViewById(R.id.user_img);
		user_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("uid", rankTmp.getUid());
				bundle.putString("userid", rankTmp.getUser_id());
				openActivity(UserMyPageActivity.class, bundle);
			}
		});
		return view;
	}

	public FriendOhtersCustom(RankTmp rankTmp) {
		this.rankTmp = rankTmp;
	}

	/**
	 * Posts a subscribe or unsubscribe request for the given user on behalf of the logged-in uid.
	 * The progress dialog shown here is closed in both the success and the failure callback.
	 */
	private void request1relation(final String type,final String id) {
		showProgressDialog();
		client = new AsyncHttpClient();
		params = new RequestParams();
		params.put("module", "moni");
		params.put("to_user_id", id);
		params.put("do", "relation");
		params.put("type", type);
		params.put("uid",FileManagement.getUser().getUid());

		client.post("http://api.service-host.example/api/app", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						closeProgressDialog();
						// On code "1", the data field is itself JSON and is parsed again to get
						// the msg shown in the dialog. Any other code only closes the dialog and
						// leaves the label unchanged.
						resultMap = JsonUtil.getMapForJson(content);
						if (resultMap.get("code").toString().equals("1")) {
							String result = resultMap.get("data").toString();
							resultMap = JsonUtil.getMapForJson(result);
							String msg = resultMap.get("msg").toString();
							MyAlertdialogUtil.showAlertdialog(getActivity(), 0,
									msg, 0);
							// Label and resultStr are switched together so later clicks send the
							// opposite type. Both branches set the same background.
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

	/**
	 * Row adapter for GameData entries. getItemId returns the position itself.
	 */
	class OhtersCustomAdapter extends BaseAdapter {
		/**
		 * Starts empty, so getCount is 0 until update is first called.
		 */
		private List<GameData> lisGameDatas = new ArrayList<GameData>();
		private LayoutInflater inflater;

		public OhtersCustomAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		/**
		 * Stores the given list itself rather than a copy, then redraws.
		 */
		public void update(List<GameData> lisGameDatas) {
			this.lisGameDatas = lisGameDatas;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return lisGameDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return lisGameDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			GameData entity = lisGameDatas.get(position);
			// Rows are inflated only when there is no recycled view. Otherwise the ViewHolder
			// stored in the tag is reused, which saves the findViewById lookups.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.ohterscustom_view, parent,false);
				holder = new ViewHolder();

				holder.bisainame = (TextView) convertView.findViewById(R.id.bisainame);
				holder.count_earnings = (TextView) convertView.findViewById(R.id.count_earnings);
				holder.count_ranking = (TextView) convertView.findViewById(R.id.count_ranking);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.douzhiname = (TextView) convertView.findViewById(R.id.douzhiname);
				holder.bisaifanwei = (TextView) convertView.findViewById(R.id.bisaifanwei);
				holder.bisaitype = (TextView) convertView.findViewById(R.id.bisaitype);
				holder.sign_up_time = (TextView) convertView.findViewById(R.id.sign_up_time);
				holder.match_time = (TextView) convertView.findViewById(R.id.match_time);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// 赋值
			holder.bisainame.setText(entity.getGame_title());
			holder.count_earnings.setText(entity.getRank());
			// The rate is parsed as a double to pick the colour. For example, "-3.2" shows as
			// "-3.2%" in green (56,201,31), while "5" shows as "5%" in red (254,69,70).
			if (Double.parseDouble(entity.getGame_bilv()) < 0) {
				holder.count_earnings.setTextColor(Color.rgb(56, 201, 31));
			} else {
				holder.count_earnings.setTextColor(Color.rgb(254, 69, 70));
			}
			// This text replaces the rank written a few lines above, so the earnings field ends up
			// showing the rate with "%".
			holder.count_earnings.setText(entity.getGame_bilv() + "%");
			holder.name.setText("主办方:\t" + entity.getGame_sponsor());
			holder.douzhiname.setText("投资品种:\t" + entity.getGame_event());
			holder.bisaifanwei.setText("比赛范围:\t" + entity.getGame_type());
			holder.count_ranking.setText(entity.getRank());
			holder.bisaitype.setText("\t" + entity.getGame_progress());
			// Each time range is two DateUtil-formatted dates joined by "-".
			holder.sign_up_time.setText("报名时间:\t"
					+ DateUtil.getDateStr(entity.getApply_begin_time()) + "-"
					+ DateUtil.getDateStr(entity.getApply_end_time()));
			holder.match_time.setText("比赛时间:\t"
					+ DateUtil.getDateStr(entity.getPlay_begin_time()) + "-"
					+ DateUtil.getDateStr(entity.getPlay_end_time()));
			return convertView;
		}

	}

	/**
	 * Loads one page of entries for the given user. The params are put into the URL query string,
	 * and the POST carries no body params. On code "1" with non-empty data, the rows are parsed
	 * with Gson and appended, so page 2 rows follow page 1 rows.
	 */
	private void request(final int page, String my_user_id) {
		showProgressDialog();
		client = new AsyncHttpClient();
		params = new RequestParams();
		params.put("do", "my_go");
		params.put("module", "moni");
		params.put("user_id", my_user_id);
		params.put("page", page + "");
		params.put("my_uid", FileManagement.getUser().getUid());
		String url = "http://api.service-host.example/api/app?" + params.toString();
		client.post(url, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				closeProgressDialog();
				resultMap = JsonUtil.getMapForJson(content);

				if (resultMap.get("code").toString().equals("1")) {
					String data = resultMap.get("data").toString();
					// An empty JSON array skips parsing and the adapter update, so a load-more
					// past the last page changes nothing.
					if (!data.equals("[]")) {
						Type listType = new TypeToken<List<GameData>>() {
						}.getType();
						Gson gson = new Gson();
						List<GameData> users = gson.fromJson(data, listType);
						Iterator<GameData> iterator = users.iterator();

						while (iterator.hasNext()) {
							GameData game = iterator.next();
							lisGameDatas.add(game);
						}
						// Passes the fragment's own list, which makes the adapter share it from
						// now on.
						adapter.update(lisGameDatas);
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

	private class MyListener implements PullToRefreshLayout.OnRefreshListener {
		/**
		 * Last page requested. It starts at 1 to match the request made in layout().
		 */
		int page = 1;

		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// The work runs 1000 ms later on a Handler bound to the thread that called onRefresh.
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// The old rows are cleared before page 1 is fetched, so the reload does not
					// append after stale entries.
					lisGameDatas.clear();
					adapter.notifyDataSetChanged();
					page = 1;
					request(1,rankTmp.getUser_id());
					// refreshFinish is called as soon as the request starts, not when the response
					// arrives.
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
					// Each load-more asks for the next page. For example, after two load-mores
					// page 3 is requested.
					page++;
					request(page,rankTmp.getUser_id());
					pullToRefreshLayout
							.loadmoreFinish(0);

				}
			}.sendEmptyMessageDelayed(0, 1000);
		}
	}

	/**
	 * Holds a row's TextViews in the row view's tag, so recycled rows skip the lookups.
	 */
	class ViewHolder {
		TextView bisainame;//比赛的名字
		TextView count_earnings;//收益率
		TextView count_ranking;//排名
		TextView name;//主办方
		TextView douzhiname;//投资品种
		TextView bisaifanwei;//比赛范围
		TextView bisaitype;//比赛进度
		TextView sign_up_time;//报名时间
		TextView match_time;//比赛时间

	}
}
