/*
 * Drives an order-entry screen for simulated stock trading, in buy or sell mode chosen by the
 * "code" extra. Typing a stock code starts a search whose results fill mListView. Picking a
 * result, or arriving with a Stocks extra, calls requestStockInfo, which fills the quote panel and
 * sets the price. In buy mode it also sets the largest lot-rounded share count that the cash in
 * "money" allows. The plus and minus buttons and the BuyTypeActivity result rescale that count by
 * a fraction, and submit sends the order through requestBuy; list, adapter, coutMoney, max and
 * resultMap are shared between the UI handlers and the HTTP callbacks.
 */
package com.ixvonor.gushenjy.ui.simulate;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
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
import com.ixvonor.gushenjy.adapter.SearchAdapter;
import com.ixvonor.gushenjy.app.vo.StockInfo;
import com.ixvonor.gushenjy.app.vo.Stocks;
import com.ixvonor.gushenjy.app.vo.StocksTmp;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.utils.JsonUtil;
import com.ixvonor.gushenjy.utils.MyAlertdialogUtil;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@ContentView(R.layout.activity_buy_view)
public class BuyActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.title_back)
	ImageView title_back;
	@ViewInject(R.id.title_name)
	TextView title_name;
	@ViewInject(R.id.stock_code_EditText)
	EditText stock_code_EditText;
	@ViewInject(R.id.stock_name_TextView)
	TextView stock_name_TextView;
	@ViewInject(R.id.entrust_money)
	EditText entrust_money;
	@ViewInject(R.id.buytype)
	TextView buytype;
	@ViewInject(R.id.buy_count)
	EditText buy_count;
	@ViewInject(R.id.moneyTextView)
	TextView moneyTextView;
	@ViewInject(R.id.maxguTextView)
	TextView maxguTextView;
	@ViewInject(R.id.mListView)
	ListView mListView;
	@ViewInject(R.id.submit)
	Button submit;
	@ViewInject(R.id.stocks_info)
	ScrollView stocks_info;
	@ViewInject(R.id.info01)
	TextView info01;
	@ViewInject(R.id.info02)
	TextView info02;
	/**
	 * Holding passed in by the caller. When present, its code, name and price prefill the form and
	 * the code field is locked.
	 */
	private Stocks stocks;
	/**
	 * Sent with the order only when the caller supplied it.
	 */
	private String game_id;
	
	private String title =null;
	/**
	 * Mode flag from the intent. "1" shows buy labels and computes buyable shares. "3" makes
	 * requestBuy send type sell and bases fractions on held shares. Any other value gets the sell
	 * labels but still sends type buy.
	 */
	private String code =null;
	/**
	 * Available cash as text. It is parsed with Double.parseDouble whenever a buy count is
	 * recomputed, so it must be numeric in buy mode.
	 */
	private String money;
	/**
	 * Cash as a number, set from money in buy mode. The plus and minus buttons divide it by the
	 * price.
	 */
	private double coutMoney;
	/**
	 * Unrounded share count from the prefill or the plus and minus buttons. requestStockInfo uses
	 * its own local copy and leaves this one alone.
	 */
	private double max;
	@Override
	protected void onResume() {
		super.onResume();
		// Installed again on each resume. A pick copies the row into the form, empties and hides
		// the list, and loads the quote for the chosen code.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				stocksTmp = list.get(position);
				stock_code_EditText.setText(stocksTmp.getCode());
				stock_name_TextView.setText(stocksTmp.getName());
				// Setting the code text above fires mTextWatcher, which shows the list and starts
				// a new search. Clearing and hiding the list afterwards keeps the dropdown closed
				// when that search replies.
				list.clear();
				adapter.update(list);
				mListView.setVisibility(View.GONE);
				requestStockInfo(stocksTmp.getCode());

			}
		});

	}

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		// The same list object is handed to the adapter on every update, so search replies refill
		// it in place.
		list = new ArrayList<StocksTmp>();
		adapter = new SearchAdapter(this);
		mListView.setAdapter(adapter);
		if (getIntent().getExtras() != null) {
			game_id = getIntent().getExtras().getString("game_id");

			title = getIntent().getExtras().getString("title");
			title_name.setText(title);
			code = getIntent().getExtras().getString("code");
			money = getIntent().getExtras().getString("money");
			 stocks= (Stocks) getIntent().getExtras().getSerializable("Stocks");
			
			// code must be among the extras whenever extras exist. "1" selects the buy layout;
			// anything else selects the sell layout.
			if (code.equals("1")) {
				submit.setText("买入下单");
				moneyTextView.setText(money);
				if(stocks != null){
					
					stock_code_EditText.setText(stocks.getStock_code());
					// The quote loads asynchronously. Its callback later overwrites the price,
					// resets the fraction to "全部" and recomputes the count set below.
					requestStockInfo(stocks.getStock_code());
					stock_code_EditText.setEnabled(false);
					stock_name_TextView.setText(stocks.getStock_name());
					entrust_money.setText(stocks.getPrice());
				
					coutMoney = Double.parseDouble(money);
					double Prices = Double.parseDouble(stocks.getPrice());
					// Shares affordable at the passed price, then cut to whole lots of 100. Money
					// 10000 at price 12.5 gives 800, which is 8 lots shown as "800". At price 150
					// it gives 66.67, which is 0 lots shown as "0".
					max = coutMoney / Prices;
					int results = (int) Math.floor(max) / 100;

					// Appending "00" to the lot count prints lots times 100 without multiplying.
					// The zero case is printed bare so it reads "0" rather than "000".
					if (results < 1) {
						maxguTextView.setText(" " +results  );
						buy_count.setText(results + "");
					} else {
						maxguTextView.setText(" " +results   + "00");
						buy_count.setText(results + "00");
					}
				}

			} else {
				submit.setText("卖出下单");
				info01.setText("持有股数");
				info02.setText("最大可卖");
				if(stocks != null){
				
					stock_code_EditText.setText(stocks.getStock_code());
					
					stock_code_EditText.setEnabled(false);
					stock_name_TextView.setText(stocks.getStock_name());
					entrust_money.setText(stocks.getPrice());
					requestStockInfo(stocks.getStock_code());
				}
				// In sell mode the two labels are reused: moneyTextView shows shares held and
				// maxguTextView shows shares that may be sold. onActivityResult later parses the
				// latter as an integer.
				String current_position = getIntent().getExtras().getString("current_position");
				String available_positions = getIntent().getExtras().getString("available_positions");
				moneyTextView.setText(current_position);
				maxguTextView.setText(available_positions);
				
			}
			
		}
		
		// Added only after the prefill, so setting the locked code above does not start a search.
		stock_code_EditText.addTextChangedListener(mTextWatcher);
		title_back.setImageResource(R.drawable.back_img);
	}
	

	/**
	 * Every edit of the code field shows the list and, if text remains, searches. Clearing the
	 * field resets the name label, empties the list and hides the quote panel.
	 */
	TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			mListView.setVisibility(View.VISIBLE);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			String code = stock_code_EditText.getText().toString();
			if (code.length() > 0) {
				// Each keystroke sends its own search, and replies refill the shared list as they
				// arrive.
				request(code);
			} else {
				stock_name_TextView.setText("股票名称");
				list.clear();
				adapter.update(list);
				stocks_info.setVisibility(View.GONE);
			}

		}

	};

	@Override
	public void releaseMemory() {

	}

	// ============ Http ================//
	private Map<String, Object> resultMap = null;
	/**
	 * client and params are replaced on every request, so they only hold the most recent call's
	 * objects.
	 */
	private AsyncHttpClient client = null;
	/**
	 * Backing list for the adapter, refilled in place by search replies.
	 */
	private List<StocksTmp> list = null;
	private RequestParams params = null;
	private SearchAdapter adapter;
	/**
	 * Row last chosen from the search results.
	 */
	private StocksTmp stocksTmp;

	/**
	 * Searches stocks matching the typed text. The where value is URL-encoded before it is added
	 * to the form parameters.
	 */
	private void request(String name) {
		try {
			client = new AsyncHttpClient();
			params = new RequestParams();
			params.put("do", "get");
			params.put("model", "stock_search");
			params.put("module", "query");
			String where = URLEncoder.encode("q=" + name, "utf-8");
			params.put("where", where);
			client.post("http://open.trading.example/api/app", params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);

					resultMap = JsonUtil.getMapForJson(content);
					String result = resultMap.get("data").toString();
					// A "data" value containing "msg" is treated as a no-match reply and empties
					// the list. Otherwise data is parsed as a JSON array of StocksTmp.
					int a = result.indexOf("msg");
					if (a == -1) {

						// TypeToken keeps the element type, so Gson builds StocksTmp objects
						// rather than generic maps.
						Type listType = new TypeToken<List<StocksTmp>>() {
						}.getType();

						Gson gson = new Gson();

						List<StocksTmp> users = gson.fromJson(result, listType);

						list.clear();
						for (StocksTmp s : users) {
							list.add(s);
							adapter.update(list);
						}
					} else {
						list.clear();
						adapter.update(list);
					}

				}
			});
		} catch (Exception e) {
			// Exceptions while encoding or sending are only logged, and no search result arrives.
			e.printStackTrace();
		}

	}

	@Override
	@OnClick({ R.id.submit, R.id.title_back, R.id.butrrly,R.id.jia_img,R.id.jian_img })
	public void onClick(View v) {
		// Formats prices to two decimals, so 12.3 minus 0.01 prints "12.29" rather than the raw
		// double.
		DecimalFormat df = new DecimalFormat("######0.00");
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.submit:
			final String buycount = buy_count.getText().toString();
			final String stockname = stock_code_EditText.getText().toString();
			final String entrustmoney = entrust_money.getText().toString();
			final String stock = stock_name_TextView.getText().toString();

			// stockname actually holds the code field and stock holds the name label. Only the
			// first empty field is reported.
			if (stockname.length() == 0) {
				MyAlertdialogUtil.showAlertdialog(this, R.layout.mytoast, "股票名称不能为空", 0);
			} else if (entrustmoney.length() == 0) {
				MyAlertdialogUtil.showAlertdialog(this, R.layout.mytoast, "价格不能为空", 0);
			} else if (buycount.length() == 0) {
				MyAlertdialogUtil.showAlertdialog(this, R.layout.mytoast, "股数不能为空", 0);
			} else {
				requestBuy(stockname, entrustmoney, buycount, stock);

			}
			break;
		case R.id.butrrly:
			// Opens the fraction picker with the current mode. The choice comes back through
			// onActivityResult with request code 0.
			Intent intent = new Intent(this, BuyTypeActivity.class);
			intent.putExtra("code", code);
			startActivityForResult(intent, 0);
			break;
		case R.id.jian_img:
			String strprice01 = entrust_money.getText().toString();

			if (strprice01.length() == 0) {
				MyAlertdialogUtil.showAlertdialog(this, R.layout.mytoast, "请输入价格", 0);
			} else {
				double price = Double.parseDouble(strprice01);
				// The decrement is skipped once the price is zero or below. The count is still
				// recomputed from that price.
				if (price > 0) {
				price = price - 0.01;
				entrust_money.setText(String.valueOf(df.format(price)));
				}

				// Outside mode "3" the count follows the current fraction: cash divided by price
				// and by 1 to 5, then cut to lots of 100. For example, 10000 at 9.99 with "1/2"
				// gives 500.5, then 5 lots, shown as "500". An unlisted fraction text leaves the
				// previous max in place.
				if (!code.equals("3")) {

					if (buytype.getText().equals("全部")) {
						max = coutMoney / price;
					}
					if (buytype.getText().equals("1/2")) {
						max = coutMoney / price / 2;
					}
					if (buytype.getText().equals("1/3")) {
						max = coutMoney / price / 3;
					}
					if (buytype.getText().equals("1/4")) {
						max = coutMoney / price / 4;
					}
					if (buytype.getText().equals("1/5")) {
						max = coutMoney / price / 5;
					}
					int results = (int) Math.floor(max) / 100;

					if (results < 1) {
						buy_count.setText(results + "");
					} else {
						buy_count.setText(results + "00");
					}

				}

			}
			break;
		case R.id.jia_img:

			String strprice02 = entrust_money.getText().toString();
			if (strprice02.length() == 0) {
				MyAlertdialogUtil.showAlertdialog(this, R.layout.mytoast, "请输入价格", 0);
			} else {

				// The increment has no upper bound. The count is then recomputed from the new
				// price, as for the minus button.
				double price = Double.parseDouble(strprice02) + 0.01;
				entrust_money.setText(String.valueOf(df.format(price)));

				if (!code.equals("3")) {

					if (buytype.getText().equals("全部")) {
						max = coutMoney / price;
					}
					if (buytype.getText().equals("1/2")) {
						max = coutMoney / price / 2;
					}
					if (buytype.getText().equals("1/3")) {
						max = coutMoney / price / 3;
					}
					if (buytype.getText().equals("1/4")) {
						max = coutMoney / price / 4;
					}
					if (buytype.getText().equals("1/5")) {
						max = coutMoney / price / 5;
					}
					int results = (int) Math.floor(max) / 100;

					if (results < 1) {
						buy_count.setText(results + "");
					} else {
						buy_count.setText(results + "00");
					}
				}

			}
			break;
		default:
			break;
		}
	}

	/**
	 * Sends the order with every value in the URL query string. type is "sell" only in mode "3".
	 */
	private void requestBuy(String stockcode, String entrustmoney, String buycount, String stockname) {
		showProgressDialog();
		client = new AsyncHttpClient();
		params = new RequestParams();
		params.put("do", "buy");
		 if (code.equals("3")) {
		   
		    params.put("type", "sell");
		    }else {
		    
		    params.put("type", "buy");
		    }
		
		if (game_id != null) {
			params.put("game_id", game_id);
		}
		params.put("module", "moni");
		params.put("stock_code", stockcode);
		params.put("stock_name", stockname);
		params.put("entrust_money", entrustmoney);
		params.put("buy_count", buycount);
		// FileManagement.getUser() must return a user, since its uid is read directly.
		params.put("uid", FileManagement.getUser().getUid());
		String url = "http://open.trading.example/api/app?" + params.toString();
		client.post(url, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				closeProgressDialog();
				resultMap = JsonUtil.getMapForJson(content);

				// A "code" of "1" means success: the server's msg is shown in a dialog that closes
				// itself after one second. Any other code shows errormsg as a toast.
				if (resultMap.get("code").toString().equals("1")) {
					final String msg = resultMap.get("msg").toString();
					AlertDialog dialog = MyAlertdialogUtil.showAlertdialog(BuyActivity.this, msg, 0);
					closeAlertdialog(dialog);
				} else {
					String msg = resultMap.get("errormsg").toString();
					showShortToast(msg);

				}

			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// The progress dialog is closed on both reply paths, so it does not stay up after
				// a failed order.
				closeProgressDialog();
				showShortToast("网络请求失败");
			}
		});

	}

	/**
	 * Dismisses the dialog once, 1000 ms later, from the Timer's own thread. Cancelling the timer
	 * inside the task ends that thread after the single run.
	 */
	public void closeAlertdialog(final AlertDialog dialog) {
		final Timer timer = new Timer();
		final TimerTask task = new TimerTask() {
			@Override
			public void run() {
				dialog.dismiss();
				timer.cancel();

			}
		};
		timer.schedule(task, 1000);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (data != null) {
			String code = data.getStringExtra("code");
			String item = data.getStringExtra("item");
if (!code.equals("3")) {
			buytype.setText(item);

		
			// In buy mode the count is recomputed from the cash text and the current price. For
			// example, money 10000, price 20 and "1/3" give 166.67, which floors to 166, 1 lot,
			// shown as "100". Nothing changes if the price field is empty.
			String strprice = entrust_money.getText().toString();
			if (strprice.length() > 0) {
				double coutMoney = Double.parseDouble(money);
				double price = Double.parseDouble(strprice);
				if (code.equals("1")) {
					int results = 0;
					if (item.equals("全部")) {
						 results = (int) Math.floor(coutMoney / price) / 100;
						if (results < 1) {
							buy_count.setText(results + "");
						} else {
							buy_count.setText(results + "00");
						}
					}
					if (item.equals("1/2")) {
						    results = (int) Math.floor(coutMoney / price / 2) / 100;
						if (results < 1) {
							buy_count.setText(results + "");
						} else {
							buy_count.setText(results + "00");
						}
					}
					if (item.equals("1/3")) {
						    results = (int) Math.floor(coutMoney / price / 3) / 100;
						if (results < 1) {
							buy_count.setText(results + "");
						} else {
							buy_count.setText(results + "00");
						}
					}
					if (item.equals("1/4")) {
						    results = (int) Math.floor(coutMoney / price / 4) / 100;
						if (results < 1) {
							buy_count.setText(results + "");
						} else {
							buy_count.setText(results + "00");
						}
					}
					if (item.equals("1/5")) {
						    results = (int) Math.floor(coutMoney / price / 5) / 100;
						if (results < 1) {
							buy_count.setText(results + "");
						} else {
							buy_count.setText(results + "00");
						}
					}

				}
			}
} else {
		// Selling splits the sellable shares in maxguTextView, which must hold a plain integer. A
		// share above 1000 is cut to whole hundreds, so 4500 with "1/2" gives 2250 and shows
		// "2200". Smaller shares stay exact, so 1500 gives 750.
		String c = maxguTextView.getText().toString();
		int count = Integer.parseInt(c);
			 if (item.equals("全部")) {
				buy_count.setText(count+"");
				}
			
			if (item.equals("1/2")) {
				int s = count/2;
				if (s > 1000) {
					buy_count.setText(s / 100 + "00");
				} else {
					buy_count.setText(s+"");
				}
				}
				if (item.equals("1/3")) {
					int s = count/3;
					if (s > 1000) {
						buy_count.setText(s / 100 + "00");
					} else {
						buy_count.setText(s+"");
					}
					}
					if (item.equals("1/4")) {
						int s = count/4;
						if (s > 1000) {
							buy_count.setText(s / 100 + "00");
						} else {
							buy_count.setText(s+"");
						}
						}
						if (item.equals("1/5")) {
							int s = count/5;
							if (s > 1000) {
								buy_count.setText(s / 100 + "00");
							} else {
								buy_count.setText(s+"");
							}
							}
			
			
		}

			
		}
	}

	/**
	 * Loads the quote for one code and fills the form and the five-level order book. The progress
	 * dialog closes on a network failure, on a non-"1" status, or after the panel is filled.
	 */
	private void requestStockInfo(String code) {
		try {
			showProgressDialog();
			client = new AsyncHttpClient();
			params = new RequestParams();
			params.put("do", "get");
			params.put("project", "moni");
			params.put("module", "query");
			params.put("model", "stock_info");

			String where = URLEncoder.encode("stock_code=" + code, "utf-8");
			params.put("where", where);

			String url = "http://open.trading.example/api/app?" + params.toString();
			client.post(url, new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					resultMap = JsonUtil.getMapForJson(content);
					// This local code is the reply status. The mode flag is reached below as
					// BuyActivity.this.code.
					String code = resultMap.get("code").toString();
					if (code.equals("1")) {
						stocks_info.setVisibility(View.VISIBLE);

					} else {
						stocks_info.setVisibility(View.GONE);
						closeProgressDialog();
						return;
					}

					String result = resultMap.get("data").toString();

					Gson gson = new Gson();
					StockInfo stockInfo = gson.fromJson(result, StockInfo.class);

					// Every loaded quote replaces the price and resets the fraction to "全部".
					entrust_money.setText(stockInfo.getCurrentPrice());
					
					buytype.setText("全部"); 
					
					double Prices = Double.parseDouble(stockInfo.getCurrentPrice());
					
					
					// In buy mode the count is all the cash over the current price in lots of 100,
					// displayed like the prefill. This max is local, so the field used by the plus
					// and minus buttons is not updated.
					if (BuyActivity.this.code.equals("1")) {
					coutMoney = Double.parseDouble(money);
					double max = coutMoney / Prices;
					int results = (int) Math.floor(max) / 100;

					if (results < 1) {
						maxguTextView.setText(" " +results  );
						buy_count.setText(results + "");
					} else {
						maxguTextView.setText(" " +results   + "00");
						buy_count.setText(results + "00");
					}
					}

					// Previous close is the reference. Price, open, high, low and order-book
					// levels below it are drawn in green, Color.rgb(15, 171, 18); values at or
					// above it are not recolored.
					double zuoshouCount = Double.parseDouble(stockInfo.getClosingPrice());

					TextView jiage = (TextView) findViewById(R.id.jiage);
					jiage.setText(stockInfo.getCurrentPrice());
					double jiageCount = Double.parseDouble(stockInfo.getCurrentPrice());
					if (jiageCount < zuoshouCount) {
						jiage.setTextColor(Color.rgb(15, 171, 18));
					}

					TextView dianshu = (TextView) findViewById(R.id.dianshu);
					dianshu.setText(stockInfo.getProfit_money());
					// Change amount and percentage turn green when negative, compared with zero
					// rather than with the close.
					if (Double.parseDouble(stockInfo.getProfit_money()) < 0) {
						dianshu.setTextColor(Color.rgb(15, 171, 18));
					}

					TextView lilv = (TextView) findViewById(R.id.lilv);
					lilv.setText(stockInfo.getProfit() + "%");
					if (Double.parseDouble(stockInfo.getProfit()) < 0) {
						lilv.setTextColor(Color.rgb(15, 171, 18));
					}

					TextView jintianshu = (TextView) findViewById(R.id.jintianshu);
					jintianshu.setText(stockInfo.getOpenningPrice());
					double jintianshuCount = Double.parseDouble(stockInfo.getOpenningPrice());
					if (jintianshuCount < zuoshouCount) {
						jintianshu.setTextColor(Color.rgb(15, 171, 18));
					}

					TextView zuoshoushu = (TextView) findViewById(R.id.zuoshoushu);
					zuoshoushu.setText(stockInfo.getClosingPrice());

					TextView zuigaoshu = (TextView) findViewById(R.id.zuigaoshu);
					zuigaoshu.setText(stockInfo.gethPrice());

					double zuigaoshuCount = Double.parseDouble(stockInfo.gethPrice());
					if (zuigaoshuCount < zuoshouCount) {
						zuigaoshu.setTextColor(Color.rgb(15, 171, 18));
					}

					TextView zuidishu = (TextView) findViewById(R.id.zuidishu);
					zuidishu.setText(stockInfo.getlPrice());
					double zuidishuCount = Double.parseDouble(stockInfo.getlPrice());
					if (zuidishuCount < zuoshouCount) {
						zuidishu.setTextColor(Color.rgb(15, 171, 18));
					}

					TextView zongshunum = (TextView) findViewById(R.id.zongshunum);

					// Volume and turnover are shown in units of ten thousand, rounded up, so
					// 123456 becomes 12.3456 and prints "13万".
					double zongliang = Double.parseDouble(stockInfo.getTotalNumber()) / 10000;
					zongshunum.setText(((int) Math.ceil(zongliang)) + "万");

					TextView zongenum = (TextView) findViewById(R.id.zongenum);
					double zonge = Double.parseDouble(stockInfo.getTurnover()) / 10000;
					zongenum.setText(((int) Math.ceil(zonge)) + "万");

					// Sell levels five down to one, each a price with its quantity. Both turn
					// green together when the price is below the close.
					TextView maiwujiage = (TextView) findViewById(R.id.maiwujiage);
					maiwujiage.setText(stockInfo.getSellFivePrice());
					TextView maiwujiagenum = (TextView) findViewById(R.id.maiwujiagenum);
					maiwujiagenum.setText(stockInfo.getSellFive());
					double maiwujiageCount = Double.parseDouble(stockInfo.getSellFivePrice());
					if (maiwujiageCount < zuoshouCount) {
						maiwujiage.setTextColor(Color.rgb(15, 171, 18));
						maiwujiagenum.setTextColor(Color.rgb(15, 171, 18));
					}

					TextView maisijiage = (TextView) findViewById(R.id.maisijiage);
					maisijiage.setText(stockInfo.getSellFourPrice());
					TextView maisijiagenum = (TextView) findViewById(R.id.maisijiagenum);
					maisijiagenum.setText(stockInfo.getSellFour());
					double maisijiageCount = Double.parseDouble(stockInfo.getSellFourPrice());
					if (maisijiageCount < zuoshouCount) {
						maisijiage.setTextColor(Color.rgb(15, 171, 18));
						maisijiagenum.setTextColor(Color.rgb(15, 171, 18));
					}

					TextView maisanjiage = (TextView) findViewById(R.id.maisanjiage);
					maisanjiage.setText(stockInfo.getSellThreePrice());
					TextView maisanjiagenum = (TextView) findViewById(R.id.maisanjiagenum);
					maisanjiagenum.setText(stockInfo.getSellThree());
					double maisanjiageCount = Double.parseDouble(stockInfo.getSellThreePrice());
					if (maisanjiageCount < zuoshouCount) {
						maisanjiage.setTextColor(Color.rgb(15, 171, 18));
						maisanjiagenum.setTextColor(Color.rgb(15, 171, 18));
					}

					TextView maierjiage = (TextView) findViewById(R.id.maierjiage);
					maierjiage.setText(stockInfo.getSellTwoPrice());
					TextView maierjiagenum = (TextView) findViewById(R.id.maierjiagenum);
					maierjiagenum.setText(stockInfo.getSellTwo());
					double maierjiageCount = Double.parseDouble(stockInfo.getSellTwoPrice());
					if (maierjiageCount < zuoshouCount) {
						maierjiage.setTextColor(Color.rgb(15, 171, 18));
						maierjiagenum.setTextColor(Color.rgb(15, 171, 18));
					}

					TextView maiyijiage = (TextView) findViewById(R.id.maiyijiage);
					maiyijiage.setText(stockInfo.getSellOnePrice());
					TextView maiyijiagenum = (TextView) findViewById(R.id.maiyijiagenum);
					maiyijiagenum.setText(stockInfo.getSellOne());
					double maiyijiageCount = Double.parseDouble(stockInfo.getSellOnePrice());
					if (maiyijiageCount < zuoshouCount) {
						maiyijiage.setTextColor(Color.rgb(15, 171, 18));
						maiyijiagenum.setTextColor(Color.rgb(15, 171, 18));
					}
					// ==================买==================//

					TextView mwujiage = (TextView) findViewById(R.id.mwujiage);
					// Buy levels five down to one follow the same pattern as the sell side.
					mwujiage.setText(stockInfo.getBuyFivePrice());
					TextView mwujiagenum = (TextView) findViewById(R.id.mwujiagenum);
					mwujiagenum.setText(stockInfo.getBuyFive());

					double mwujiageCount = Double.parseDouble(stockInfo.getBuyFivePrice());
					if (mwujiageCount < zuoshouCount) {
						mwujiage.setTextColor(Color.rgb(15, 171, 18));
						mwujiagenum.setTextColor(Color.rgb(15, 171, 18));
					}

					TextView msijiage = (TextView) findViewById(R.id.msijiage);
					msijiage.setText(stockInfo.getBuyFourPrice());
					TextView msijiagenum = (TextView) findViewById(R.id.msijiagenum);
					msijiagenum.setText(stockInfo.getBuyFour());
					double msijiageCount = Double.parseDouble(stockInfo.getBuyFourPrice());
					if (msijiageCount < zuoshouCount) {
						msijiage.setTextColor(Color.rgb(15, 171, 18));
						msijiagenum.setTextColor(Color.rgb(15, 171, 18));
					}

					TextView msanjiage = (TextView) findViewById(R.id.msanjiage);
					msanjiage.setText(stockInfo.getBuyThreePrice());
					TextView msanjiagenum = (TextView) findViewById(R.id.msanjiagenum);
					msanjiagenum.setText(stockInfo.getBuyThree());
					double msanjiageCount = Double.parseDouble(stockInfo.getBuyThreePrice());
					if (msanjiageCount < zuoshouCount) {
						msanjiage.setTextColor(Color.rgb(15, 171, 18));
						msanjiagenum.setTextColor(Color.rgb(15, 171, 18));
					}

					TextView merjiage = (TextView) findViewById(R.id.merjiage);
					merjiage.setText(stockInfo.getBuyTwoPrice());
					TextView merjiagenum = (TextView) findViewById(R.id.merjiagenum);
					merjiagenum.setText(stockInfo.getBuyTwo());
					double merjiageCount = Double.parseDouble(stockInfo.getBuyTwoPrice());
					if (merjiageCount < zuoshouCount) {
						merjiage.setTextColor(Color.rgb(15, 171, 18));
						merjiagenum.setTextColor(Color.rgb(15, 171, 18));
					}

					TextView myijiage = (TextView) findViewById(R.id.myijiage);
					myijiage.setText(stockInfo.getBuyOnePrice());
					TextView myijiagenum = (TextView) findViewById(R.id.myijiagenum);
					myijiagenum.setText(stockInfo.getBuyOne());
					double myijiageCount = Double.parseDouble(stockInfo.getBuyOnePrice());
					if (myijiageCount < zuoshouCount) {
						myijiage.setTextColor(Color.rgb(15, 171, 18));
						myijiagenum.setTextColor(Color.rgb(15, 171, 18));
					}
					// Reached only if every value above parsed. A Double.parseDouble exception
					// ends the callback before this line.
					closeProgressDialog();
				}

				@Override
				public void onFailure(Throwable error, String content) {
					super.onFailure(error, content);
					// On network failure the form keeps its previous values; only the dialog is
					// closed.
					closeProgressDialog();
				}
			});
		} catch (Exception e) {
			// Only errors raised while encoding or sending are caught here. The callbacks run
			// later, outside this try.
			e.printStackTrace();
		}

	}

}
