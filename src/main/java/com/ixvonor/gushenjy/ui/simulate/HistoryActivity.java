/*
 * Shows the user's historical simulated stock trades in a pull-to-refresh grid, optionally
 * narrowed to a date range. The launching intent supplies the title, a type and an optional game
 * id, and only type "1" creates the list and adapter and requests the first page. Pull-down and
 * pull-up go through MyListener, which tries the date-filtered request first and falls back to the
 * unfiltered one when no valid range is set. Picking a date in the dialog updates a label, copies
 * both labels into startTime and endTime, and reloads page one for that range. Both request
 * variants append parsed rows to the shared list and push it to the adapter.
 */
package com.ixvonor.gushenjy.ui.simulate;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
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
import com.ixvonor.gushenjy.app.vo.CancellationsStocks;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.utils.JsonUtil;
import com.ixvonor.gushenjy.widget.PullToRefreshLayout;
import com.ixvonor.gushenjy.widget.PullableGridView;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.history_view)
public class HistoryActivity extends BaseActivity implements View.OnClickListener {


	@ViewInject(R.id.title_back)
	ImageView title_back;

	@ViewInject(R.id.title_name)
	TextView title_name;

	@ViewInject(R.id.content_view)
	PullableGridView listGridView;

	ContentAdapter adapter;

	@ViewInject(R.id.refresh_view)
	PullToRefreshLayout refresh_view;

	/**
	 * Rows from every loaded page accumulate here; each response appends and then hands the whole
	 * list to the adapter, so clearing it is what starts a fresh result set.
	 */
	private List<CancellationsStocks> list;

	private ImageView daydeal_type;

	@ViewInject(R.id.starttime)
	TextView starttime;
	@ViewInject(R.id.endtime)
	TextView endtime;

	private String game_id;

	private String type;

	/**
	 * Copies of the two date labels in "yyyy-MM-dd" form, set only after a date is confirmed in
	 * the dialog; while either is null the date filter is skipped.
	 */
	private String startTime = null;
	private String endTime = null;

	@Override
	@OnClick({ 2131296736, 2131297187, 2131297190 })
	public void onClick(View view) {
		// The start and end labels share one picker dialog; the label passed in is the one that
		// receives the chosen date.
		switch (view.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.start:
			showAlertDate(starttime);
			break;
		case R.id.end:
			showAlertDate(endtime);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {

		// The intent must carry extras and a non-null "type", otherwise these calls throw; game_id
		// may be absent, which selects the filter without a game.
		game_id = getIntent().getExtras().getString("game_id");
		String title = getIntent().getExtras().getString("title");
		type = getIntent().getExtras().getString("type");

		// For any type other than "1" no list, adapter or request is created.
		if (type.equals("1")) {
			list = new ArrayList<CancellationsStocks>();
			adapter = new ContentAdapter(HistoryActivity.this, 1);
			request(1);
		}

		title_name.setText(title);
		title_back.setImageResource(R.drawable.back_img);
		refresh_view.setOnRefreshListener(new MyListener());
		listGridView.setAdapter(adapter);

	}

	private Map<String, Object> resultMap = null;

	/**
	 * Replaced on every request, so only the most recent client and parameter set are held.
	 */
	private AsyncHttpClient client = null;
	private RequestParams params = null;

	private class MyListener implements PullToRefreshLayout.OnRefreshListener {

		/**
		 * Page counter shared by refresh and load-more; refresh resets it to 1 and each load-more
		 * advances it by one before requesting.
		 */
		private int page = 1;

		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// 下拉刷新操作
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// The list is emptied first because both request paths only append;
					// requestByDate returns false when no valid range is set, and then the
					// unfiltered page 1 is requested instead.
					if (type.equals("1")) {
						list.clear();
						page = 1;
						if (!requestByDate(1)) {
							request(1);
						}
					}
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
					// With a range set, the next page of the date-filtered query is fetched,
					// otherwise the next unfiltered page.
					page++;
					if (type.equals("1") && !requestByDate(page)) {
						request(page);
					}
					// 千万别忘了告诉控件加载完毕了哦！
					pullToRefreshLayout.loadmoreFinish(0);
				}
			}.sendEmptyMessageDelayed(0, 1000);
		}

	}

	// 模拟交易查询
	private void request(int page) {
		try {
			showProgressDialog();
			client = new AsyncHttpClient();
			params = new RequestParams();
			params.put("do", "get");
			params.put("module", "query");
			params.put("model", "stock");
			params.put("page", page + "");
			if (game_id != null) {
				// The whole filter is URL-encoded into one value, so its inner '&' and '=' travel
				// inside the single "where" parameter instead of becoming separate parameters.
				params.put("where", URLEncoder.encode("game_id=" + game_id + "&stock_type=1&status=1&uid=" + FileManagement.getUser().getUid(), "utf-8"));
			} else {
				params.put("where", URLEncoder.encode("stock_type=1&status=1&uid=" + FileManagement.getUser().getUid(), "utf-8"));
			}
			String url = "http://api.example/api/app?" + params.toString();
			client.post(url, new AsyncHttpResponseHandler() {
				// A reply counts only when "code" is "1"; a "data" string containing "msg" is
				// treated as a message rather than a list and leaves the rows unchanged.
				public void onSuccess(String content) {
					super.onSuccess(content);
					closeProgressDialog();
					resultMap = JsonUtil.getMapForJson(content);
					if (resultMap.get("code").toString().equals("1")) {
						String result = resultMap.get("data").toString();
						if (result.indexOf("msg") == -1) {
							Type listType = new TypeToken<List<CancellationsStocks>>() {
							}.getType();
							Gson gson = new Gson();
							List<CancellationsStocks> users = gson.fromJson(result, listType);
							// Rows are appended, so page 2 follows page 1 in the grid rather than
							// replacing it.
							for (Iterator<CancellationsStocks> iterator = users.iterator(); iterator.hasNext();) {
								CancellationsStocks users1 = iterator.next();
								list.add(users1);
							}
							adapter.update(list);
						}
					}
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void request(int page, String start, String end) {
		try {
			// Page 1 starts a new date-filtered result set, so earlier rows are dropped here;
			// later pages append.
			if (page == 1) {
				list.clear();
			}
			showProgressDialog();
			client = new AsyncHttpClient();
			params = new RequestParams();
			params.put("do", "get");
			params.put("module", "query");
			params.put("model", "stock");
			params.put("page", page + "");
			// Timestamps are in milliseconds; the first 10 digits give seconds
			if (game_id != null) {
				// A 13-digit millisecond value such as 1234567890000 becomes "1234567890", the
				// same instant in seconds.
				params.put("where", URLEncoder.encode("time1=" + start.substring(0, 10) + "&time2=" + end.substring(0, 10) + "&stock_type=1&game_id=" + game_id + "&status=1&uid="
						+ FileManagement.getUser().getUid(), "utf-8"));
			} else {
				params.put("where", URLEncoder.encode("time1=" + start.substring(0, 10) + "&time2=" + end.substring(0, 10) + "&stock_type=1&status=1&uid=" + FileManagement.getUser().getUid(), "utf-8"));
			}

			String url = "http://api.example/api/app?" + params.toString();
			client.post(url, new AsyncHttpResponseHandler() {
				public void onSuccess(String content) {
					super.onSuccess(content);
					closeProgressDialog();
					resultMap = JsonUtil.getMapForJson(content);
					if (resultMap.get("code").toString().equals("1")) {
						String result = resultMap.get("data").toString();
						if (result.indexOf("msg") == -1) {
							Type listType = new TypeToken<List<CancellationsStocks>>() {
							}.getType();
							Gson gson = new Gson();
							List<CancellationsStocks> users = gson.fromJson(result, listType);
							for (Iterator<CancellationsStocks> iterator = users.iterator(); iterator.hasNext();) {
								CancellationsStocks users1 = iterator.next();
								list.add(users1);
							}
							adapter.update(list);
						}

					}
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void releaseMemory() {

	}

	private boolean requestByDate(int page) {
		// Text "--" in a label counts as no date chosen, as does a null copy.
		if (startTime == null || endTime == null || startTime.equals("--") || endTime.equals("--")) {
			return false;
		}
		try {
			// Each date is parsed as midnight in the device's default time zone; an unparsable
			// label makes the method return false so the caller falls back to the unfiltered
			// request.
			SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd");
			String start = simpleDate.parse(startTime).getTime() + "";
			String end = simpleDate.parse(endTime).getTime() + "";
			request(page, start, end);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	private void showAlertDate(final TextView textView) {
		LayoutInflater inflater = LayoutInflater.from(this);
		View convertView = inflater.inflate(R.layout.datetime_view, null);
		final DatePicker getDatePicker = (DatePicker) convertView.findViewById(R.id.getDatePicker);
		// The picker opens on a fixed preset date, not on the date already shown in the label.
		getDatePicker.updateDate(2012, 8, 9);
		final AlertDialog myDialog = new AlertDialog.Builder(this).create();
		myDialog.setCancelable(false);
		myDialog.show();
		myDialog.getWindow().clearFlags(131072);
		myDialog.getWindow().setContentView(convertView);
		myDialog.getWindow().findViewById(R.id.resetDatePicker).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				myDialog.dismiss();
			}
		});
		myDialog.getWindow().findViewById(R.id.submitDatePicker).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myDialog.dismiss();
				int year = getDatePicker.getYear();
				// DatePicker months are zero-based, so index 2 becomes 3 and is padded to "03"; a
				// day of 9 becomes "09", matching the "yyyy-MM-dd" pattern requestByDate parses.
				int monthTemp = getDatePicker.getMonth() + 1;
				String month = null;
				if (monthTemp < 10) {
					month = "0" + monthTemp;
				} else {
					month = monthTemp + "";
				}
				int dayTemp = getDatePicker.getDayOfMonth();
				String day = null;
				if (dayTemp < 10) {
					day = "0" + dayTemp;
				} else {
					day = dayTemp + "";
				}
				textView.setText(year + "-" + month + "-" + day);

				// Both labels are read after the update, so choosing only one side leaves the
				// other as its existing text, and requestByDate then loads nothing new until both
				// are real dates.
				startTime = starttime.getText().toString();
				endTime = endtime.getText().toString();
				requestByDate(1);
			}
		});
	}
}
