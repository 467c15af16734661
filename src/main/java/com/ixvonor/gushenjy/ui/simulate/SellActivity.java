/*
 * Lists the user's sellable positions in a pull-to-refresh list and lets each row start a sell
 * order. onPreOnCreate wires the adapter and listener, reads the code, money and game id extras,
 * and requests page one; each response's rows are appended to stocks, which is then handed to
 * SellAdapter. Pull-down clears and reloads page one, while pull-up fetches the next page. A row's
 * button opens BuyActivity in sell mode with the stock, its positions, the money and the game id.
 */
package com.ixvonor.gushenjy.ui.simulate;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lyn.wkxannotationlib.http.AsyncHttpClient;
import com.lyn.wkxannotationlib.http.AsyncHttpResponseHandler;
import com.lyn.wkxannotationlib.http.RequestParams;
import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.app.vo.Stocks;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.utils.JsonUtil;
import com.ixvonor.gushenjy.widget.PullToRefreshLayout;
import com.ixvonor.gushenjy.widget.PullableListViewNotSlide;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@ContentView(R.layout.activity_sell)
public class SellActivity extends BaseActivity implements View.OnClickListener {

	private Bundle bundle;

	@ViewInject(R.id.title_back)
	ImageView title_back;

	@ViewInject(R.id.title_name)
	TextView title_name;

	private SellAdapter adapter;

	@ViewInject(R.id.content_view)
	PullableListViewNotSlide content_view;

	@ViewInject(R.id.refresh_view)
	PullToRefreshLayout refresh_view;

	private TextView dateTextView;
	private TextView timeTextView;

	/**
	 * After the first successful response the adapter holds this same list object, so clearing or
	 * appending here changes what the adapter shows.
	 */
	private List<Stocks> stocks;

	private String code;

	private String money;

	private String game_id;

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		stocks = new ArrayList<Stocks>();
		bundle = new Bundle();
		adapter = new SellAdapter();
		content_view.setAdapter(adapter);
		refresh_view.setOnRefreshListener(new MyListener());
		title_name.setText("卖出");
		title_back.setImageResource(R.drawable.back_img);
		if (getIntent() != null && getIntent().getExtras() != null) {
			code = getIntent().getExtras().getString("code");
			money = getIntent().getExtras().getString("money");
		}
		if (getIntent().getExtras() != null) {
			game_id = getIntent().getExtras().getString("game_id");
		}
		request("1");
	}

	private void request(String page) {
		showProgressDialog();
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// Filters travel as plain parameters; game_id is added only when a game was passed in.
		params.put("module", "moni");
		params.put("page", page);
		params.put("uid", FileManagement.getUser().getUid());
		params.put("do", "sell_list");
		if (game_id != null) {
			params.put("game_id", game_id);
		}
		String url = "http://api.example/api/app?" + params.toString();
		client.post(url, new AsyncHttpResponseHandler() {
			public void onSuccess(String content) {
				super.onSuccess(content);
				closeProgressDialog();
				// Unlike the history screen, the reply's "code" is not checked; "data" is read
				// directly, and a string containing "msg" means there are no rows to add.
				String result = JsonUtil.getMapForJson(content).get("data").toString();
				if (result.indexOf("msg") == -1) {
					Type listType = new TypeToken<List<Stocks>>() {
					}.getType();
					Gson gson = new Gson();
					List<Stocks> users = gson.fromJson(result, listType);
					// Rows are appended, so each loaded page extends the list.
					for (Iterator<Stocks> iterator = users.iterator(); iterator.hasNext();) {
						Stocks stock = iterator.next();
						stocks.add(stock);
					}
					adapter.update(stocks);
				}
			}

			// A failed request closes the progress dialog and shows a short toast; the list keeps
			// its current rows.
			public void onFailure(Throwable error, String content) {
				closeProgressDialog();
				Toast.makeText(SellActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void releaseMemory() {
	}

	@Override
	@OnClick({ 2131296736, 2131296274 })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_back:
			finish();
			break;
		default:
			break;
		}
	}

	private class MyListener implements PullToRefreshLayout.OnRefreshListener {

		/**
		 * Page counter for load-more; refresh sets it back to 1.
		 */
		private int page = 1;

		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// 下拉刷新操作
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					stocks.clear();
					// The adapter shares this list after the first update, so it is told right
					// away that the rows are gone instead of waiting for the reload.
					adapter.notifyDataSetChanged();
					page = 1;
					request("1");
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
					// The counter is advanced before the request, so the first pull-up asks for
					// page 2.
					page++;
					request(page + "");
					// 千万别忘了告诉控件加载完毕了哦！
					pullToRefreshLayout.loadmoreFinish(0);
				}
			}.sendEmptyMessageDelayed(0, 1000);
		}

	}

	class SellAdapter extends BaseAdapter {

		/**
		 * Starts as its own empty list so getCount works before any response; update then swaps in
		 * the activity's list.
		 */
		private List<Stocks> stocks = new ArrayList<Stocks>();

		private LayoutInflater inflater;

		public SellAdapter() {
			inflater = LayoutInflater.from(SellActivity.this);
		}

		public void update(List<Stocks> stocks) {
			// Keeps the caller's list by reference rather than copying it.
			this.stocks = stocks;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return stocks.size();
		}

		@Override
		public Object getItem(int position) {
			return stocks.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final Stocks stock = stocks.get(position);

			ViewHolder viewHolder = null;

			// Row views are inflated once and their child views cached in a ViewHolder tag, so
			// recycled rows skip the lookups.
			if (convertView == null) {
				viewHolder = new ViewHolder();

				convertView = inflater.inflate(R.layout.sell_item_view, null);

				viewHolder.stock_name = (TextView) convertView.findViewById(R.id.stock_name);
				viewHolder.stock_code = (TextView) convertView.findViewById(R.id.stock_code);
				viewHolder.profit_money = (TextView) convertView.findViewById(R.id.profit_money);
				viewHolder.profit = (TextView) convertView.findViewById(R.id.profit);
				viewHolder.time = (TextView) convertView.findViewById(R.id.time);
				viewHolder.date = (TextView) convertView.findViewById(R.id.date);
				viewHolder.sumit = (Button) convertView.findViewById(R.id.submit);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			viewHolder.stock_name.setText(stock.getStock_name());
			viewHolder.stock_code.setText(stock.getStock_code());
			// The views are filled by what the code sets, not by their ids: profit_money shows
			// position cost, time shows available positions and date shows profit money.
			viewHolder.profit_money.setText(stock.getPosition_cost());
			// Profit must be a numeric string or parseDouble throws; only values above zero are
			// red, so both 0 and -1.5 get greenyellow2.
			double pro = Double.parseDouble(stock.getProfit());
			if (pro > 0) {
				viewHolder.profit.setTextColor(getResources().getColor(R.color.red));
			} else {
				viewHolder.profit.setTextColor(getResources().getColor(R.color.greenyellow2));
			}
			if (Double.parseDouble(stock.getProfit_money()) > 0) {
				viewHolder.date.setTextColor(getResources().getColor(R.color.red));
			} else {
				viewHolder.date.setTextColor(getResources().getColor(R.color.greenyellow2));
			}
			// The parsed double is shown, so "2.50" appears as "2.5".
			viewHolder.profit.setText(pro + "");
			viewHolder.time.setText(stock.getAvailable_positions());
			viewHolder.date.setText(stock.getProfit_money());

			viewHolder.sumit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(SellActivity.this, BuyActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("Stocks", stock);
					// "code" "3" together with the title and submit text are the extras that open
					// BuyActivity as a sell order for this row's stock.
					bundle.putString("code", "3");
					bundle.putString("title", "卖出");
					bundle.putString("submit", "卖出下单");
					bundle.putString("available_positions", stock.getAvailable_positions());
					bundle.putString("current_position", stock.getCurrent_position());
					bundle.putString("game_id", game_id);
					bundle.putString("money", money);
					if (game_id != null) {
						bundle.putString("game_id", game_id);
					}
					intent.putExtras(bundle);
					startActivityForResult(intent, 0);
				}
			});

			return convertView;
		}

	}

	/**
	 * Cached child views of one sell row, stored as the row's tag; sumit is the row's submit
	 * button.
	 */
	class ViewHolder {
		TextView stock_name;
		TextView stock_code;
		TextView profit_money;
		TextView profit;
		TextView date;
		TextView time;
		Button sumit;
	}

}
