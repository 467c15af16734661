/*
 * Lists the user's open orders (query stock_type=1, status=0, optionally limited to one game) in a
 * pull-to-refresh grid and lets each row revoke its order. reqeust fetches one page and appends
 * the parsed rows to the shared list. The adapter then holds that list by reference, so clearing
 * list also empties the adapter's data. MyListener drives paging: refresh clears the list and
 * reloads page 1, and load-more advances its page counter. After a revoke, requestCan shows the
 * server message and resets to page 1 the same way.
 */
package com.ixvonor.gushenjy.ui.simulate;

import android.annotation.SuppressLint;
import android.graphics.Color;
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lyn.wkxannotationlib.http.AsyncHttpClient;
import com.lyn.wkxannotationlib.http.AsyncHttpResponseHandler;
import com.lyn.wkxannotationlib.http.RequestParams;
import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.app.vo.CancellationsStocks;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.utils.JsonUtil;
import com.ixvonor.gushenjy.utils.MyAlertdialogUtil;
import com.ixvonor.gushenjy.widget.PullToRefreshLayout;
import com.ixvonor.gushenjy.widget.PullableGridView;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 
* @ClassName: CancellationsActivity 
* @Description: 撤单页面
 */

@ContentView(R.layout.activity_cancellations)
@SuppressLint("NewApi")
public class CancellationsActivity extends BaseActivity implements View.OnClickListener  {
	@ViewInject(R.id.title_name)
	TextView title_name;
	@ViewInject(R.id.title_back)
	ImageView title_back;
	@ViewInject(R.id.refresh_view)
	PullToRefreshLayout refresh_view;
	@ViewInject(R.id.content_view)
	PullableGridView listGridView;
	
	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		// game_id stays null when no extras were passed, and the query then covers all games.
		if(getIntent().getExtras()!=null){
			game_id=getIntent().getExtras().getString("game_id");
		}
		list=new ArrayList<CancellationsStocks>();
        title_name.setText("撤单");
        title_back.setImageResource(R.drawable.back_img);
        adapter = new SellAdapter();
        listGridView.setAdapter(adapter);
        // The first page is requested before the refresh listener is attached; pull gestures only
        // take over paging from here on.
        reqeust(1);
        myListener = new MyListener();
        refresh_view.setOnRefreshListener(myListener);
	}

	private MyListener myListener;

	/**
	 * Both requests share this field and each response overwrites it; requestCan replaces it with
	 * the nested data map.
	 */
	private Map<String, Object> resultMap = null;
	private AsyncHttpClient client=null;
	private RequestParams params = null;
	private Handler handler = new Handler();
	String game_id;
	/*--------------------------------
	* @desc 网络请求
	---------------------------------*/
	private void reqeust(int page) {
		
		 try {
			 showProgressDialog();
            client=new AsyncHttpClient();
            params= new RequestParams();
            params.put("module", "query");
            params.put("model", "stock");
            params.put("do", "get");
            params.put("page", page+"");
            if(game_id!=null){
            	// The whole where clause is URL-encoded into one parameter so its own & and =
            	// separators survive inside the query string. For example, uid 7 and game 3 encode
            	// "stock_type=1&status=0&uid=7&game_id=3".
            	params.put("where", java.net.URLEncoder.encode("stock_type=1&status=0&uid="+FileManagement.getUser().getUid()+"&game_id="+game_id, "utf-8"));
            }else{
            	params.put("where", java.net.URLEncoder.encode("stock_type=1&status=0&uid="+FileManagement.getUser().getUid(), "utf-8"));
            }
            
        	
        	String url = "http://api.stockgame.example/api/app?"+params.toString();
        	client.post(url, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					closeProgressDialog();
					resultMap = JsonUtil.getMapForJson(content);
					// Only code "1" is handled; any other response leaves the list and the grid as
					// they are.
					if (resultMap.get("code").toString().equals("1")) {
						String result = resultMap.get("data").toString();
	
						// A data payload containing "msg" is treated as having no rows, so nothing
						// is appended.
						if (result.indexOf("msg") != -1
								) {
							return;
						}
	
						Type listType = new TypeToken<List<CancellationsStocks>>() {
						}.getType();
						Gson gson = new Gson();
	
						List<CancellationsStocks> users = (List<CancellationsStocks>) gson
								.fromJson(result, listType);
	
						// Rows are appended, not replaced, so load-more pages accumulate; callers
						// clear list first when they want a fresh page 1.
						for (CancellationsStocks data : users) {
							list.add(data);
						}
	
						// Passes the activity's own list, so from here on the adapter and the
						// activity share one list object.
						adapter.update(list);
	
					}
				}
			});
        	
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	class SellAdapter extends BaseAdapter{
		
		 /**
		  * Starts as an empty list so getCount is 0 until the first update.
		  */
		 private List<CancellationsStocks> stocks = new ArrayList<CancellationsStocks>();
		 private LayoutInflater inflater;
		 
		 public SellAdapter() {
			inflater = LayoutInflater.from(CancellationsActivity.this);
		}
		 public void update(List<CancellationsStocks> stocks){
			 this.stocks = stocks;
			 this.notifyDataSetChanged();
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
			final CancellationsStocks s= stocks.get(position);
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView=inflater.inflate(R.layout.sell_item_view, null);
				viewHolder=new ViewHolder();
				viewHolder.stock_name=(TextView) convertView.findViewById(R.id.stock_name);
				viewHolder.stock_code=(TextView) convertView.findViewById(R.id.stock_code);
				viewHolder.profit_money=(TextView) convertView.findViewById(R.id.profit_money);
				viewHolder.profit=(TextView) convertView.findViewById(R.id.profit);
				viewHolder.time=(TextView) convertView.findViewById(R.id.time);
				viewHolder.date=(TextView) convertView.findViewById(R.id.date);
				viewHolder.sumit=(Button) convertView.findViewById(R.id.submit);
				convertView.setTag(viewHolder);
			}else{
				viewHolder=(ViewHolder) convertView.getTag();
			}
			viewHolder.stock_name.setText(s.getStock_name());
			viewHolder.stock_code.setText(s.getStock_code());
			viewHolder.profit_money.setText(s.getBuy_stock_money());
			viewHolder.profit_money.setTextColor(Color.rgb(0, 0, 0));
			viewHolder.profit.setText(s.getBuy_count());
			viewHolder.profit.setTextColor(Color.rgb(0, 0, 0));
			// Row type "1" labels the button as cancelling a buy order; any other type labels it
			// as cancelling a sell order.
			if(s.getType().equals("1"))
				viewHolder.sumit.setText("撤销买单");
			else
				viewHolder.sumit.setText("撤销卖单");
			// The time view shows the day (yyyy-MM-dd) and the date view shows the clock time
			// (HH:mm:ss), both taken from the same entrust timestamp.
			viewHolder.time.setText(timeStamp2Date(s.getEntrust_time(),"yyyy-MM-dd"));
			viewHolder.date.setText(timeStamp2Date(s.getEntrust_time(),"HH:mm:ss"));
			viewHolder.date.setTextColor(Color.rgb(0, 0, 0));
			// A new listener is set on every bind, so a recycled row revokes the order it now
			// shows, not the one it was inflated for.
			viewHolder.sumit.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					requestCan(s.getId(),s.getGame_id());
				}
			});
			return convertView;
		}
		
	}
	class ViewHolder{
		TextView stock_code;
		TextView stock_name;
		TextView time;
		TextView date;
		TextView profit_money;
		TextView profit;
		Button sumit;
	}
	private List<CancellationsStocks> list;
	CancellationsActivity.SellAdapter adapter;
	
	/**
	 * Keeps the load-more page counter; requestCan sets it back to 1 directly after a revoke.
	 */
	private class MyListener implements PullToRefreshLayout.OnRefreshListener{

		private int page=1;
		
		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// 下拉刷新操作
			 new Handler() {
				@Override
				public void handleMessage(Message msg) {
					page = 1;
					list.clear();
					reqeust(1);
					// 千万别忘了告诉控件已经结束了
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
					// Pages grow by one on each load-more (1, 2, 3, ...), and each response is
					// appended to the list.
					page++;
					reqeust(page);
					// 千万别忘了告诉控件加载完毕了
					pullToRefreshLayout.loadmoreFinish(0);
				}
			}.sendEmptyMessageDelayed(0, 1000);
		}
		
	}
	
	
	@Override
	@OnClick({R.id.title_back})
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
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

	/**
	 * Converts a Unix time in seconds to text by appending "000" to get milliseconds, so
	 * "1500000000" becomes 1500000000000L. Null, empty or the literal "null" return an empty
	 * string, and a missing format falls back to yyyy-MM-dd HH:mm:ss. A non-numeric string makes
	 * Long.valueOf throw.
	 */
	public String timeStamp2Date(String seconds,String format) {
        if(seconds == null || seconds.isEmpty() || seconds.equals("null")){
            return "";
        }
        if(format == null || format.isEmpty()){
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(Long.valueOf(seconds+"000")));
    }
	/**
	 * Revokes one order: code is the row's id and is sent as "id", and game_id is added only when
	 * present.
	 */
	private void requestCan(String code,String game_id){
		showProgressDialog();
		client = new AsyncHttpClient();
		params = new RequestParams();

		params.put("module", "moni");
		params.put("uid", FileManagement.getUser().getUid());
		params.put("do", "revoke");
		if (game_id != null) {
			params.put("game_id", game_id);
		}
		params.put("id",code);
		String url = "http://api.stockgame.example/api/app?" + params.toString();
		client.post(url, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				closeProgressDialog();
				String alertstr;
				resultMap = JsonUtil.getMapForJson(content);
				if (resultMap.get("code").toString().equals("1")) {
					String result = resultMap.get("data").toString();
					// On success the message sits inside data, so data is parsed again and its
					// "msg" is shown; on failure "errormsg" is shown instead.
					resultMap = JsonUtil.getMapForJson(result);
					alertstr = resultMap.get("msg").toString();
				}else{
					alertstr = resultMap.get("errormsg").toString();
				}
				MyAlertdialogUtil.showAlertdialog(CancellationsActivity.this, R.layout.mytoast,alertstr,0);
				// The reload is posted to the handler, so the list is cleared and page 1 refetched
				// after the alert has been shown.
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						myListener.page = 1;
						list.clear();
						reqeust(1);
					}
				});
			}
		});
	}
}
