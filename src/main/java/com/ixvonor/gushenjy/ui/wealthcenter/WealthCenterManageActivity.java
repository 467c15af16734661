/*
 * Shows the user's gold balance and a grid of owned gifts, and converts gifts into gold.
 * onPreOnCreate sets up the title bar, inflates the stub button and calls requestGift. requestGift
 * posts a my_gift request, fills the shared listGift from the reply and binds it to the grid
 * through GiftAdapter. The bottom button totals the gifts and opens a confirm window; confirming
 * calls requestGoldAll, which posts trans_to_gold_all and then clears and reloads the list. A
 * gift's own button opens ExchangeActivity for a result, and any returning result also clears and
 * reloads, because requestGift only appends.
 */
package com.ixvonor.gushenjy.ui.wealthcenter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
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
import com.ixvonor.gushenjy.app.vo.Present;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.entity.Gift;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.utils.JsonUtil;
import com.ixvonor.gushenjy.utils.MyAlertdialogUtil;
import com.ixvonor.gushenjy.widget.NoScrollGridView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 财富管理
 */
@ContentView(R.layout.activity_wealthcentermanage)
@TargetApi(Build.VERSION_CODES.KITKAT)
public class WealthCenterManageActivity extends BaseActivity implements
		View.OnClickListener {

	@ViewInject(R.id.title_back)
	ImageView title_back;
	@ViewInject(R.id.title_meun)
	TextView title_meun;
	@ViewInject(R.id.title_name)
	TextView title_name;
	@ViewInject(R.id.moneycount)
	TextView moneycount;
	@ViewInject(R.id.noScrollGridView)
	NoScrollGridView noScrollGridView;
	@ViewInject(R.id.buttonVS)
	ViewStub buttonVS;
	/**
	 * Not injected: it lives in the layout held by buttonVS, so it can only be looked up after
	 * inflate() in onPreOnCreate.
	 */
	private Button submit;
	private AsyncHttpClient client;
	private GiftAdapter giftAdapter;
	/**
	 * Created with the activity, so posted runnables run on the looper of the thread that built
	 * it; used to defer reloads until the current callback has returned.
	 */
	private Handler handler = new Handler();
	/**
	 * Shared with GiftAdapter by reference after update(), so clearing it here also empties the
	 * adapter's data.
	 */
	private List<Gift> listGift;
	/**
	 * Balance string exactly as sent by the server; it stays null until the first successful
	 * my_gift reply.
	 */
	private String gold = null;

	/**
	 * Besides the two annotated title views, this handles the stub button registered in
	 * onPreOnCreate and the closeTextView and submitTextView ids; the activity is the listener
	 * passed to showAlertWindow.
	 */
	@OnClick({ R.id.title_back, R.id.title_meun })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.title_meun:
			// 充值
			super.openActivity(TopUpActivity.class);
			break;
		case R.id.submit:
			double gifttotal = 0;
			for (Gift gift : listGift) {

				// Each gift adds count × price × 0.9; e.g. 2 apples at price 18 add 2*18*0.9 =
				// 32.4. Both strings are parsed as int, so a non-numeric count throws
				// NumberFormatException.
				double gc = Integer.parseInt(gift.getGiftCount()) * Integer.parseInt(gift.getGiftPrice()) * 0.9;

				gifttotal += gc;
			}
			// An empty list or all-zero counts leave the total at 0, so the not-enough-gifts toast
			// is shown instead of the confirm window.
			if (gifttotal>0) {
			   // The total is only displayed, e.g. "32.4"; the request that follows confirmation
			   // sends no amount, just the uid.
			   MyAlertdialogUtil.showAlertWindow(this, "将礼物全部兑换成金币",new StringBuilder(String.valueOf(gifttotal)).toString(), this);
			}else {
				MyAlertdialogUtil.showAlertdialog(this, R.layout.mytoast,
						"没有足够的礼物兑换", 0);
			}
			
			break;
		case R.id.closeTextView:
			MyAlertdialogUtil.close();
			break;
		case R.id.submitTextView:
			MyAlertdialogUtil.close();
			requestGoldAll();
			break;

		}
	}

	private void requestGoldAll() {
		showProgressDialog();
		RequestParams params = new RequestParams();
		params.put("module", "wealthcenter");
		params.put("do", "trans_to_gold_all");
		params.put("uid", FileManagement.getUser().getUserid());

		client.post("http://api.example/api/app", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);

						closeProgressDialog();

						Map<String, Object> map = JsonUtil
								.getMapForJson(content);
						// Only code "1" counts as success; any other or missing code changes
						// nothing here beyond the progress dialog being closed.
						if (map.get("code") != null
								&& map.get("code").toString().equals("1")) {
							String str = map.get("data").toString();
							Map<String, Object> map1 = JsonUtil
									.getMapForJson(str);
							// The message inside data becomes the toast text; a missing msg key
							// makes toString() throw NullPointerException.
							String msg = map1.get("msg").toString();
							MyAlertdialogUtil.showAlertdialog(
									WealthCenterManageActivity.this,
									R.layout.mytoast, msg, 0);
							// Cleared before reloading because requestGift appends to listGift
							// rather than replacing it.
							listGift.clear();
							
							// Posting runs the reload on a later pass of the looper instead of
							// inside this callback.
							handler.post(new Runnable() {

								@Override
								public void run() {
									requestGift();
								}
							});

						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						closeProgressDialog();
					}

				});

	}

	private void requestGift() {
		showProgressDialog();

		RequestParams params = new RequestParams();
		params.put("module", "wealthcenter");
		params.put("do", "my_gift");
		params.put("uid", FileManagement.getUser().getUserid());

		client.post("http://api.example/api/app", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(String content) {
						Map<String, Object> map = JsonUtil
								.getMapForJson(content);
						if (map.get("code") != null
								&& map.get("code").toString().equals("1")) {
							String str = map.get("data").toString();
							Map<String, Object> map1 = JsonUtil
									.getMapForJson(str);
							// gold and present are read from the data object; either key missing
							// makes toString() throw NullPointerException.
							gold = map1.get("gold").toString();
							moneycount.setText(gold);
							String present = map1.get("present").toString();
							Log.v("params=", present);

							Gson gson = new Gson();

							Type listType = new TypeToken<List<Present>>() {
							}.getType();

							// present is itself a JSON array string; the TypeToken keeps the
							// generic List<Present> type so Gson builds Present objects.
							List<Present> users = gson.fromJson(present,
									listType);

							// Each present_id from "1" to "6" maps to a fixed icon, name and price
							// string; e.g. id "3" with present_num "4" becomes a 蛋糕 entry with
							// count 4 and price 58. Any other id is skipped.
							for (Present presentData : users) {
								if (presentData.getPresent_id().equals("1")) {
									Gift gift = new Gift();
									gift.setGiftBitmap(R.drawable.hua);
									gift.setGiftName("鲜花");
									gift.setGiftCount(presentData.getPresent_num());
									gift.setGiftPrice("1");
									gift.setIndex(presentData.getPresent_id());
									listGift.add(gift);
								}
								if (presentData.getPresent_id().equals("2")) {
									Gift gift = new Gift();
									gift.setGiftBitmap(R.drawable.apple);
									gift.setGiftName("苹果");
									gift.setGiftCount(presentData.getPresent_num());
									gift.setGiftPrice("18");
									gift.setIndex(presentData.getPresent_id());
									listGift.add(gift);
								}
								if (presentData.getPresent_id().equals("3")) {
									Gift gift = new Gift();
									gift.setGiftBitmap(R.drawable.dangao);
									gift.setGiftName("蛋糕");
									gift.setGiftCount(presentData.getPresent_num());
									gift.setGiftPrice("58");
									gift.setIndex(presentData.getPresent_id());
									listGift.add(gift);
								}
								if (presentData.getPresent_id().equals("4")) {
									Gift gift = new Gift();
									gift.setGiftBitmap(R.drawable.dafudai);
									gift.setGiftName("大福袋");
									gift.setGiftCount(presentData.getPresent_num());
									gift.setGiftPrice("88");
									gift.setIndex(presentData.getPresent_id());
									listGift.add(gift);
								}
								if (presentData.getPresent_id().equals("5")) {
									Gift gift = new Gift();
									gift.setGiftBitmap(R.drawable.dajidali);
									gift.setGiftName("大吉大利");
									gift.setGiftCount(presentData.getPresent_num());
									gift.setGiftPrice("188");
									gift.setGiftCount(presentData.getPresent_num());
									gift.setIndex(presentData.getPresent_id());
									listGift.add(gift);
								}
								if (presentData.getPresent_id().equals("6")) {
									Gift gift = new Gift();
									gift.setGiftBitmap(R.drawable.yuanbao);
									gift.setGiftName("元宝");
									gift.setGiftCount(presentData.getPresent_num());
									gift.setGiftPrice("388");
									gift.setIndex(presentData.getPresent_id());
									listGift.add(gift);
								}
							}
							// update() must run before setAdapter, since getCount() reads lists,
							// which is null until the first update.
							giftAdapter.update(listGift);
							noScrollGridView.setAdapter(giftAdapter);

						}

					}

					@Override
					public void onFinish() {
						super.onFinish();
						closeProgressDialog();
					}
				});
	}

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		// The list and adapter exist before requestGift is called so its callback can append to
		// them.
		listGift = new ArrayList<Gift>();
		giftAdapter = new GiftAdapter();
		this.noScrollGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

		client = new AsyncHttpClient();
		title_name.setText("财富管理");
		title_meun.setText("充值");
		title_back.setImageResource(R.drawable.back_img);
		// The stub must be inflated before findViewById can return the submit button it contains.
		buttonVS.inflate();
		submit = (Button) findViewById(R.id.submit);
		submit.setOnClickListener(this);
		submit.setText("全部兑换");
		requestGift();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		listGift.clear();
		handler.post(new Runnable() {

			@Override
			public void run() {
				requestGift();
			}
		});

	}

	/**
	 * Grid adapter over the activity's gift list; it keeps the list passed to update() rather than
	 * a copy.
	 */
	class GiftAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private List<Gift> lists;

		public GiftAdapter() {
			inflater = LayoutInflater.from(WealthCenterManageActivity.this);
		}

		public void update(List<Gift> lists) {
			this.lists = lists;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return lists.size();
		}

		@Override
		public Object getItem(int position) {
			return lists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;

			// Rows are reused through a ViewHolder stored in the view tag, so lookups happen only
			// when a row is first inflated.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.gift_view, null);
				viewHolder.giftImageView = (ImageView) convertView
						.findViewById(R.id.giftImageView);
				viewHolder.giftCountTextView = (TextView) convertView
						.findViewById(R.id.giftCountTextView);
				viewHolder.submit = (Button) convertView
						.findViewById(R.id.submit);
				convertView.setTag(viewHolder);
			} else {

				viewHolder = (ViewHolder) convertView.getTag();
			}
			final Gift gift = lists.get(position);
			viewHolder.giftCountTextView.setText(gift.getGiftCount());
			viewHolder.giftImageView.setImageResource(gift.getGiftBitmap());
			// The listener is set on every bind, so a recycled row's button always refers to the
			// gift now shown in it.
			viewHolder.submit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 兑换礼物
					Bundle bundle = new Bundle();
					// The gift travels as a Serializable extra under key "gift"; the result that
					// comes back triggers the reload in onActivityResult.
					bundle.putSerializable("gift", gift);
					openActivityResult(ExchangeActivity.class, bundle);

				}
			});

			return convertView;
		}

		class ViewHolder {
			ImageView giftImageView;
			TextView giftCountTextView;
			Button submit;

		}

	}

	@Override
	public void releaseMemory() {

	}
}
