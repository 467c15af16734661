/*
 * Lists the contest accounts of the logged-in user and lets one be chosen. On start, request()
 * loads the accounts into the activity's list, which the inner adapter then shares. Tapping a row
 * stores that account in accountTmp and hands it to the adapter to highlight. The done button
 * opens SubmitGameActivity with the chosen account. The submit button queries the account endpoint
 * and routes by its code to either the add-account screen or the payment screen.
 */
package com.ixvonor.gushenjy.ui.securities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.ixvonor.gushenjy.app.vo.AccountTmp;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.utils.JsonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_choosesecurities)
public class ChooseSecuritiesActivity extends BaseActivity implements
		View.OnClickListener {

	@ViewInject(R.id.title_back)
	ImageView title_back;

	@ViewInject(R.id.title_meun)
	TextView title_meun;

	@ViewInject(R.id.title_name)
	TextView title_name;

	@ViewInject(R.id.listSecurities)
	ListView listSecurities;

	/**
	 * Backing list shared with the adapter after the first successful load; item clicks index into
	 * it, so its order matches the adapter's rows.
	 */
	private List<AccountTmp> list;

	private ChooseSecuritiesAdapter adapter;

	/**
	 * Currently selected account; it stays null until a row is tapped, and while null the done
	 * button only shows a toast.
	 */
	private AccountTmp accountTmp = null;

	@Override
	@OnClick({ R.id.title_back, R.id.title_meun, R.id.submit })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;

		case R.id.title_meun:
			if (accountTmp != null) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("AccountTmp", accountTmp);
				openActivityResult(SubmitGameActivity.class, bundle);
			} else {
				showLongToast("选择帐号");
			}
			
			break;
		case R.id.submit:
			requestaccount();
			break;
		default:
			break;
		}
	}

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		list = new ArrayList<AccountTmp>();
		adapter = new ChooseSecuritiesAdapter();
		title_back.setImageResource(R.drawable.back_img);
		title_name.setText("选择帐号");
		title_meun.setText("完成");
		listSecurities.setAdapter(adapter);
		request();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Setting the listener on every resume just replaces the previous one.
		listSecurities.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				accountTmp = list.get(position);
				adapter.update(accountTmp);
			}

		});
	}

	@Override
	public void releaseMemory() {
	}

	/**
	 * A code of "1" from the account endpoint opens the add-account screen; any other code opens
	 * the payment-type screen.
	 */
	private void requestaccount() {
		showProgressDialog();
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("login_user_id", FileManagement.getUser().getUserid());
		params.put("app", "1");

		String url = "http://user.shipan.stockapp.example/account?" + params.toString();
		client.post(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				closeProgressDialog();
				Map<String, Object> resultMap = JsonUtil.getMapForJson(content);

				if (resultMap.get("code").toString().equals("1")) {
					
					openActivity(AddAccountActivity.class);
				}else{
					openActivity(PayTypeActivity.class);
				}
			}
		});

	}
	
	private void request() {
		showProgressDialog();
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("login_user_id", FileManagement.getUser().getUserid());
		params.put("app", "1");

		String url = "http://rank.shipan.stockapp.example/api/account?" + params.toString();
		client.post(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				closeProgressDialog();
				Map<String, Object> resultMap = JsonUtil.getMapForJson(content);
				if (resultMap.get("code").toString().equals("1")) {
					String data = resultMap.get("data").toString();
					// When data is exactly "[]", nothing is parsed and the list stays empty;
					// otherwise each parsed account is appended to list and the adapter is pointed
					// at that same list.
					if (!data.equals("[]")) {
						Gson gson = new Gson();
						Type listType = new TypeToken<List<AccountTmp>>() {
						}.getType();
						List<AccountTmp> gift = gson.fromJson(data, listType);
						for (AccountTmp accountTmp : gift) {
							list.add(accountTmp);
						}
						adapter.update(list);
					}
				}
			}
		});

	}

	/**
	 * Draws one row per account from its own list reference and marks the row whose item equals
	 * the selection Tmp; both update methods only swap state and ask the ListView to redraw.
	 */
	class ChooseSecuritiesAdapter extends BaseAdapter {
		private List<AccountTmp> listAccountTmps = new ArrayList<AccountTmp>();
		private LayoutInflater inflater;
		/**
		 * Mirror of accountTmp; it is the same instance taken from the list, so equals matches its
		 * own row.
		 */
		private AccountTmp Tmp;

		public ChooseSecuritiesAdapter() {
			inflater = LayoutInflater.from(ChooseSecuritiesActivity.this);

		}

		public void update(List<AccountTmp> listAccountTmps) {
			this.listAccountTmps = listAccountTmps;
			this.notifyDataSetChanged();
		}

		public void update(AccountTmp accountTmp) {
			this.Tmp = accountTmp;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return listAccountTmps.size();
		}

		@Override
		public Object getItem(int position) {
			return listAccountTmps.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled: a new row is inflated and its views are cached in a ViewHolder
			// tag, while a reused row takes the cached holder.
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.choosesecurities_view,
						null);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.istrueImageView = (ImageView) convertView
						.findViewById(R.id.istrueImageView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Account types 1 to 4 map to the weekly, monthly, quarterly and yearly labels; any
			// other value leaves typ null, which concatenation prints as "null". For example, name
			// A, code 123 and type 2 give "A: 123(月赛)".
			String typ = null;
			if (listAccountTmps.get(position).getAccount_type().equals("1")) {
				typ = "周赛";
			}
			if (listAccountTmps.get(position).getAccount_type().equals("2")) {
				typ = "月赛";
			}
			if (listAccountTmps.get(position).getAccount_type().equals("3")) {
				typ = "季赛";
			}
			if (listAccountTmps.get(position).getAccount_type().equals("4")) {
				typ = "年赛";
			}
			holder.name
					.setText(listAccountTmps.get(position).getName()
							+ ":"
							+ " "
							+ listAccountTmps.get(position).getCode()
							+ "("
							+ typ + ")");
			// highlight the selected account
			if (Tmp != null) {
				// Only the matching row shows the tick and orange text; every other row is reset
				// to hidden and black, since recycled views keep their last state.
				if (Tmp.equals(listAccountTmps.get(position))) {
					holder.istrueImageView.setVisibility(View.VISIBLE);
					holder.name.setTextColor(Color.rgb(0xfe, 0xbd, 0x55));
				} else {
					holder.istrueImageView.setVisibility(View.GONE);
					holder.name.setTextColor(Color.rgb(0x00, 0x00, 0x00));
				}
			}
			return convertView;
		}
	}

	/**
	 * Caches the two child views of a row so getView skips findViewById on reuse.
	 */
	class ViewHolder {
		TextView name;
		ImageView istrueImageView;

	}
}
