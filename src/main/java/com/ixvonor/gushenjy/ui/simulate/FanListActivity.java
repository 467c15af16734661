/*
 * Shows a grid of the users whose relation record points at the logged-in user (to_uid equals that
 * user's uid) and loads them page by page from the backend query endpoint. onPreOnCreate builds
 * the adapter, reads the title extra and fetches page 1. request parses each successful reply with
 * Gson and appends the users to listInfos. It then hands that same list object to FanAdapter, so
 * the activity and the adapter share one list. Pull-to-refresh clears the list and reloads page 1;
 * pull-up asks for the next page. Tapping a cell opens that user's page.
 */
package com.ixvonor.gushenjy.ui.simulate;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.ixvonor.gushenjy.app.vo.UserInfo;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.ui.user.UserMyPageActivity;
import com.ixvonor.gushenjy.utils.ImageUtils;
import com.ixvonor.gushenjy.utils.JsonUtil;
import com.ixvonor.gushenjy.utils.Tools;
import com.ixvonor.gushenjy.widget.PullToRefreshLayout;
import com.ixvonor.gushenjy.widget.PullableGridView;
import com.ixvonor.gushenjy.widget.RoundImageView;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 模拟炒股的粉丝列表界面
 */
@ContentView(R.layout.activity_content)
public class FanListActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.refresh_view)
	PullToRefreshLayout ptrl;
	@ViewInject(R.id.content_view)
	PullableGridView listView;
	FanAdapter adapter;
	@ViewInject(R.id.title_back)
	ImageView title_back;
	@ViewInject(R.id.title_name)
	TextView title_name;

	/**
	 * Holds every user loaded so far, in page order; the adapter keeps a reference to this same
	 * object after the first successful reply.
	 */
	private List<UserInfo> listInfos;

	@OnClick({ R.id.title_back })
	@Override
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
	public void releaseMemory() {

	}

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		listInfos = new ArrayList<UserInfo>();

		adapter = new FanAdapter();

		// Needs an Intent with extras; getExtras() returns null when there are none, and the call
		// then throws.
		String title = getIntent().getExtras().getString("title");
		title_name.setText(title);

		title_back.setImageResource(R.drawable.back_img);
		ptrl.setOnRefreshListener(new MyListener());
		listView.setAdapter(adapter);

		request(1);

		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position can index listInfos directly because the adapter displays this very
				// list.
				UserInfo info =listInfos.get(position);
				Bundle bundle = new Bundle();
				// The same uid is passed under both "uid" and "userid".
				bundle.putString("uid", info.getUid());
				bundle.putString("userid", info.getUid());
				openActivity(UserMyPageActivity.class, bundle);

			}
		});
	}
	
	
    private void request(int page)
    {
    	showProgressDialog();
    	
        try {
        	AsyncHttpClient client = new AsyncHttpClient();
		 	RequestParams params = new RequestParams();
			params.put("module", "query");
			params.put("page", page+"");
			params.put("project", "moni");
			params.put("model", "relation");
			params.put("do", "get");
			// The where clause is URL-encoded on its own, e.g. uid 42 becomes "to_uid%3D42".
			params.put("where", URLEncoder.encode("to_uid="+FileManagement.getUser().getUid(),"utf-8"));
			client.post("http://open.backend.example/api/app", params, new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					// The dialog is closed before the reply is checked, so it also goes away when
					// the code is not "1".
					closeProgressDialog();
					Map<String, Object> resultMap = JsonUtil
							.getMapForJson(content);
					// The code is compared as text, so the reply must stringify to exactly "1".
					if (resultMap.get("code").toString().equals("1")) {
						String result = resultMap.get("data").toString();
						// A data string containing "msg" anywhere is not parsed as a user list,
						// and the grid is left unchanged.
						if(result.indexOf("msg")==-1)
						{
							Type listType = new TypeToken<List<UserInfo>>() {
							}.getType();
							Gson gson = new Gson();
							List<UserInfo> users = gson.fromJson(result, listType);
							// Results are appended, not replaced, so page 2 follows page 1 in the
							// grid.
							for (UserInfo userinfo : users) {
								listInfos.add(userinfo);
							}
							adapter.update(listInfos);
						}

					}
				}
			});
		
		} catch (Exception e) {
			e.printStackTrace();
			
		}
    }
	
	
	
	
	class FanAdapter extends BaseAdapter {
		private LayoutInflater inflater = LayoutInflater
				.from(FanListActivity.this);
		/**
		 * Empty until the first update, so getCount is 0 before any reply arrives.
		 */
		private List<UserInfo> listInfos = new ArrayList<UserInfo>();

		/**
		 * Stores the caller's reference, not a copy, then tells the grid to redraw.
		 */
		public void update(List<UserInfo> listInfos) {
			this.listInfos = listInfos;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return listInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return listInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			UserInfo userInfo = listInfos.get(position);
			ViewHolder viewHolder = null;
			// Inflates and caches the child views only for a new row; recycled rows reuse the
			// holder stored in the tag.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.fan_view, null);
				viewHolder.user_img = (RoundImageView) convertView
						.findViewById(R.id.user_img);
				viewHolder.shouyilv = (TextView) convertView
						.findViewById(R.id.shouyilv);
				viewHolder.diqu = (TextView) convertView.findViewById(R.id.diqu);
				viewHolder.uev_userrole = (TextView) convertView
						.findViewById(R.id.uev_userrole);
				viewHolder.uev_username = (TextView) convertView
						.findViewById(R.id.uev_username);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.uev_username.setText(userInfo.getUsername());
			// Other roles get empty text so that a recycled row does not keep the label from its
			// previous user.
			if (!userInfo.getRole().equals("1") && !userInfo.getRole().equals("2")) {
				viewHolder.uev_userrole.setText("");
			}
			// Role "1" shows 高手 and role "2" shows 金主.
			if (userInfo.getRole().equals("1")) {
				viewHolder.uev_userrole.setText("高手");
			}
			if (userInfo.getRole().equals("2")) {
				viewHolder.uev_userrole.setText("金主");
			}
			viewHolder.shouyilv.setText(userInfo.getNianhua());
			// Province and city are joined by one space.
			viewHolder.diqu.setText(userInfo.getProvince()+" "+userInfo.getCity());
			ImageUtils.loadImage(Tools.getPhotoOption(), viewHolder.user_img,
					userInfo.getAvatar(), null);
			return convertView;
		}

	}

	class ViewHolder {
		TextView uev_userrole;
		TextView uev_username;
		TextView diqu;
		TextView shouyilv;
		RoundImageView user_img;
	}

	private class MyListener implements PullToRefreshLayout.OnRefreshListener {
		/**
		 * Last page requested; load-more increments it and refresh resets it to 1.
		 */
		int page = 1;

		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// The Handler posts to the looper of the thread that calls onRefresh, so the reload
			// runs 1000 ms after the pull.
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					page = 1;
					listInfos.clear();
					// refreshFinish is called as soon as the request is sent, not when its reply
					// arrives.
					request(1);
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

					// Incremented before the request, so after a refresh the first load-more
					// fetches page 2.
					page++;
					request(page);
					pullToRefreshLayout.loadmoreFinish(0);
				}
			}.sendEmptyMessageDelayed(0, 1000);
		}

	}
}
