/*
 * Shows the user's gift inventory in a grid and sends a chosen quantity of one gift, either to a
 * friend or, when started with type "tribe", to a group's moderator. onPreOnCreate reads the
 * intent and loads the inventory and gold balance through request(). For groups, it also looks up
 * the recipient id through getUserinfoByGroupid. The user picks a gift in the grid, and a friend
 * and a message through child activities whose results arrive in onActivityResult; pressing send
 * then splits the quantity between stock and gold and opens a confirmation dialog. Confirming runs
 * requestSendGiftTo, which reads the flags and cost set by the send click, so the two clicks must
 * come in that order.
 */
package com.ixvonor.gushenjy.ui.wealthcenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.conversation.YWConversation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lyn.wkxannotationlib.http.AsyncHttpClient;
import com.lyn.wkxannotationlib.http.AsyncHttpResponseHandler;
import com.lyn.wkxannotationlib.http.RequestParams;
import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.app.vo.Friend;
import com.ixvonor.gushenjy.app.vo.Present;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.entity.Gift;
import com.ixvonor.gushenjy.task.HttpFriendListTask;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.ui.tidings.ChattingOperationCustomSample;
import com.ixvonor.gushenjy.ui.tidings.LoginSampleHelper;
import com.ixvonor.gushenjy.utils.InitImKit;
import com.ixvonor.gushenjy.utils.JsonUtil;
import com.ixvonor.gushenjy.utils.MyAlertdialogUtil;
import com.ixvonor.gushenjy.widget.NoScrollGridView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的礼物包裹
 * 
 */
@ContentView(R.layout.activity_meggiftpackage)
public class MeGgiftPackageActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Shared by both network calls and created in onPreOnCreate, so no request may be started
	 * before that method runs.
	 */
	private AsyncHttpClient client;
	@ViewInject(R.id.title_back)
	ImageView title_back;
	@ViewInject(R.id.title_name)
	TextView title_name;
	@ViewInject(R.id.meGgiftPackage01)
	RelativeLayout meGgiftPackage01;
	@ViewInject(R.id.noScrollGridView)
	NoScrollGridView noScrollGridView;
	/**
	 * Filled by request() and indexed by grid click position; request() appends to it without
	 * clearing it first.
	 */
	private List<Gift> listGift;// 礼物包数据res
	private GiftAdapter giftAdapter; // 礼物包适配器
	// 来源类型（"tribe" 为群）
	private String type;
	// 金币余额
	private double countgold;
	private int present_gold = 0;
	// 当前选择的礼物总数
	private int presentnum = 0;
	// 单种礼物 总数量
	private int giftCount = 0;
	/**
	 * Each valid send click resets all three flags and then sets exactly one of them: stock covers
	 * the quantity, stock plus gold covers it, or gold alone covers it. requestSendGiftTo chooses
	 * present_num and present_gold from whichever flag is set.
	 */
	boolean sentFromStock = false;
	boolean sentPartlyWithGold = false;
	boolean sentAllWithGold = false;
	// 我的礼物消耗数量
	private int liwuxiaohao = 0;
	// 我的金币消耗数量
	private int jinbixiaohao = 0;
	// 编辑
	@ViewInject(R.id.setmtv)
	TextView setmtv;
	// 金币不足
	private View.OnClickListener ms = new View.OnClickListener() {

		// Listener for the low-balance dialog; both of its buttons only close the dialog.
		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			// 关闭
			case R.id.closeTextView:
				MyAlertdialogUtil.close();
				break;
			// 充值 确定
			case R.id.submitTextView:
				MyAlertdialogUtil.close();

				break;
			default:
				break;
			}
		}
	};
	// 选择对方的id
	@ViewInject(R.id.setMeFriend)
	TextView setMeFriend;

	/**
	 * submitTextView is not in the annotation list, but the activity itself is handed to
	 * showAlertWindow as a listener, so the confirm button also lands in this switch.
	 */
	@Override
	@OnClick({ R.id.title_back, R.id.meGgiftPackage01, R.id.meGgiftPackage02,
			R.id.sendcklic, R.id.closeTextView })
	public void onClick(View view) {
		Bundle b = new Bundle();
		switch (view.getId()) {
		case R.id.title_back:
			this.finish();
			break;
		case R.id.meGgiftPackage01:
			// Code "1" tells onActivityResult that the result is a chosen friend; any other code
			// is read as a message text.
			b.putString("code", "1");
			super.openActivityResult(MeFriendListActivity.class, b);
			break;
		case R.id.meGgiftPackage02:
			b.putString("code", "2");
			super.openActivityResult(MTVActivity.class, b);
			break;
		// 赠送 按钮
		case R.id.sendcklic:
			String present_num = inputNumber.getText().toString();
			// Checks run in order: a gift must be picked, then, outside groups, a friend and a
			// message, and finally a positive quantity.
			if (sendgift == null) {
				showShortToast("请选择要赠送的礼物");
			} else {
				// 非群厅
				if (!type.equals("tribe")) {
					// In group mode the friend and message checks are skipped, because the
					// recipient comes from userId, which is filled by the moderator lookup.
					if (entity == null) {
						showShortToast("请选择要赠送的好友");
						break;
					} else {
						if (mtvStr == null) {
							showShortToast("赠言不能为空");
							break;
						}
					}
				}

				// The next branch calls parseInt, which throws NumberFormatException for non-digit
				// text or a value outside the int range.
				if (present_num == null || "".equals(present_num)) {
					showShortToast("请输入要赠送的礼物数量");
					break;
				} else if (Integer.parseInt(present_num) <= 0) {
					showShortToast("礼物数量无效");
					break;
				} else {
					// The mode flags and gold cost are reset here so that values from an earlier
					// attempt cannot leak into this send.
					presentnum = Integer.parseInt(present_num);
					sentFromStock = false;
					sentPartlyWithGold = false;
					sentAllWithGold = false;
					jinbixiaohao = 0;

					giftCount = Integer.parseInt(sendgift.getGiftCount());
					// Example with an apple (price 18) and 3 in stock: asking for 5 takes the
					// partial branch, which gives (5-3)*18 = 36 gold. With 0 in stock, asking for
					// 2 takes the gold-only branch, which gives 2*18 = 36 gold.
					if (presentnum <= giftCount) {
						sentFromStock = true;
						// Arguments, all passed as strings: stock count, balance, units taken from
						// stock, and gold cost.
						MyAlertdialogUtil.showAlertWindow(this, giftCount
								+ "", countgold + "", presentnum + "", "0",
								MeGgiftPackageActivity.this, sendgift
										.getGiftName(),
								sendgift.getGiftName());
						break;
					} else if (presentnum > giftCount) {
						if (giftCount > 0) {
						sentPartlyWithGold = true;
						jinbixiaohao = ((presentnum - giftCount) * Integer
								.parseInt(sendgift.getGiftPrice()));
						MyAlertdialogUtil.showAlertWindow(this, giftCount
								+ "", countgold + "", giftCount + "",
								jinbixiaohao + "",
								MeGgiftPackageActivity.this, sendgift
										.getGiftName(),
								sendgift.getGiftName());
						} else {
							sentAllWithGold = true;
							jinbixiaohao = presentnum
									* Integer.parseInt(sendgift.getGiftPrice());
							MyAlertdialogUtil.showAlertWindow(this, giftCount
									+ "", countgold + "", "0", jinbixiaohao
									+ "", MeGgiftPackageActivity.this,
									sendgift.getGiftName(),
									sendgift.getGiftName());
						}

					}
				}
			}
			break;
		case R.id.closeTextView:
			MyAlertdialogUtil.close();
			break;
		case R.id.submitTextView:// 赠送按钮
			MyAlertdialogUtil.close();
			// A stock-only send keeps jinbixiaohao at 0, so it passes whenever the balance is not
			// negative.
			if (jinbixiaohao <= countgold) {
				requestSendGiftTo();// 赠送礼物包接口
			} else {
				MyAlertdialogUtil.showAlertWindow(this, "您的帐户余额不足，请充值后在赠送",
						ms);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The recipient is the picked friend's id when present, otherwise the moderator id from the
	 * group lookup. present_num is the number of units taken from stock, present_gold is the gold
	 * spent, and select_num is the total quantity requested.
	 */
	private void requestSendGiftTo() {
		showProgressDialog();
		RequestParams params = new RequestParams();
		params.put("module", "wealthcenter");
		params.put("do", "send_gift_to");
		params.put("uid", FileManagement.getUser().getUserid());
		// 判断用户 id 是否为空 是
		String user_id = "";
		if (entity != null && entity.getUser_id() != null) {
			user_id = entity.getUser_id();
		} else {
			user_id = userId;
		}
		params.put("sendto_uid", user_id);
		// 礼物的id
		params.put("present_id", sendgift.getIndex());

		if (sentFromStock) {
			params.put("present_num", presentnum + "");
			params.put("present_gold", "0");
		}
		// 情况2 部分消耗
		if (sentPartlyWithGold) {
			params.put("present_num", giftCount + "");
			params.put("present_gold", jinbixiaohao + "");
		}
		// 情况3 全部消耗
		if (sentAllWithGold) {
			params.put("present_num", "0");
			params.put("present_gold", jinbixiaohao + "");
		}
		// 已选中的礼物 总数量
		params.put("select_num", presentnum + "");
		// 寄言
		params.put("mesg", mtvStr);
		// Unlike request(), the parameters are put into the query string, and the post carries no
		// body parameters.
		String url = "http://api.example/api/app?" + params.toString();
		client.post(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				closeProgressDialog();
				// Group mode only reports success by posting a custom message into the group
				// conversation named by the intent extra "conversation". A missing code or any
				// code other than "1" shows the server's errormsg, or a fallback text, and keeps
				// the screen open.
				if (type.equals("tribe")) {
					Map<String, Object> map = JsonUtil.getMapForJson(content);
					if (map.get("code") == null
							|| !map.get("code").toString().equals("1")) {
						Object errormsg = map.get("errormsg");
						showLongToast(errormsg != null ? errormsg.toString()
								: "赠送失败");
						return;
					}
					String conversationId = getIntent().getStringExtra(
							"conversation");

					// The IM kit is initialised before the conversation lookup that depends on it.
					InitImKit.getInitImKit(MeGgiftPackageActivity.this);
					YWConversation conversationByConversationId = LoginSampleHelper
							.getInstance().getIMKit().getConversationService()
							.getConversationByConversationId(conversationId);
					// In group mode the message check was skipped, so a null message becomes empty
					// text before it is added to the chat line.
					if (mtvStr == null) {
						mtvStr = "";
					}
					ChattingOperationCustomSample
							.sendTribeCustomMessage(
									conversationByConversationId,
									FileManagement.getUser().getUsername()
											+ "送给版主 " + sendgift.getGiftName()
											+ " X" + presentnum + "\n赠言:"
											+ mtvStr);
					finish();
				} else {
					// Outside groups the toast shows data.message on success or errormsg
					// otherwise, and the screen closes in both cases.
					Map<String, Object> map = JsonUtil.getMapForJson(content);
					String code = map.get("code").toString();
					if (code.equals("1")) {
						String dataStr = map.get("data").toString();
						Map<String, Object> dataMap = JsonUtil
								.getMapForJson(dataStr);
						String message = dataMap.get("message").toString();
						showLongToast(message);
						MeGgiftPackageActivity.this.finish();
					} else {
						String errormsg = map.get("errormsg").toString();
						showLongToast(errormsg);
						MeGgiftPackageActivity.this.finish();
					}
				}
			}
		});
	}

	// 赠送的礼物
	private Gift sendgift = null;
	@ViewInject(R.id.inputNumber)
	EditText inputNumber;
	private Friend entity = null;// 赠送的好友
	private String mtvStr = null;// 赠言
	private String gold = null;
	private String userId = "";

	/**
	 * data is null when the child screen closes without a result. requestCode is not checked; the
	 * "code" extra alone tells a friend pick ("1") from a message.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data == null) {
		} else if (data.getExtras().getString("code").equals("1")) {
			entity = (Friend) data.getExtras().getSerializable("entity");
			if (entity != null) {
				setMeFriend.setText(entity.getUser_name());
			}

		} else {
			mtvStr = data.getStringExtra("inputStr");
			if (mtvStr != null) {
				setmtv.setText(mtvStr);
			}
		}
	}

	/**
	 * Posts with body parameters. When code is "1" it parses data.present into Present items and
	 * reads data.gold into countgold. A missing code shows a network hint, and any other code
	 * changes nothing.
	 */
	private void request() {
		showProgressDialog();
		RequestParams params = new RequestParams();
		params.put("module", "wealthcenter");
		params.put("do", "my_gift");
		params.put("uid", FileManagement.getUser().getUserid());
		String url = "http://api.example/api/app";
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String data) {
				closeProgressDialog();
				Map<String, Object> map = JsonUtil.getMapForJson(data);
				if (map.get("code") == null) {
					showShortToast("请检查网络");
					return;
				}
				// Each server present_id from "1" to "6" maps to a local image, name and unit
				// price in gold: 1, 18, 58, 88, 188 and 388. Ids outside that set are skipped.
				if (map.get("code").toString().equals("1")) {
					data = map.get("data").toString();
					Map<String, Object> maps = JsonUtil.getMapForJson(data);
					String present = maps.get("present").toString();
					String countgoldStr = maps.get("gold").toString();
					countgold = Double.parseDouble(countgoldStr);
					Gson gson = new Gson();
					// This local type hides the activity's type field inside the callback.
					Type type = new TypeToken<List<Present>>() {
					}.getType();
					List<Present> users = gson.fromJson(present, type);
					Iterator<Present> iterator = users.iterator();
					while (iterator.hasNext()) {
						Present present2 = (Present) iterator.next();
						if (present2.getPresent_id().equals("1")) {
							Gift giftone = new Gift();
							giftone.setGiftBitmap(R.drawable.hua);
							giftone.setGiftName("鲜花");
							giftone.setGiftCount(present2.getPresent_num());
							giftone.setGiftPrice("1");
							giftone.setIndex(present2.getPresent_id());

							listGift.add(giftone);
						}
						if (present2.getPresent_id().equals("2")) {
							Gift apple = new Gift();
							apple.setGiftBitmap(R.drawable.apple);
							apple.setGiftName("苹果");
							apple.setGiftCount(present2.getPresent_num());
							apple.setGiftPrice("18");
							apple.setIndex(present2.getPresent_id());
							listGift.add(apple);
						}
						if (present2.getPresent_id().equals("3")) {
							Gift cake = new Gift();
							cake.setGiftBitmap(R.drawable.dangao);
							cake.setGiftName("蛋糕");
							cake.setGiftCount(present2.getPresent_num());
							cake.setGiftPrice("58");
							cake.setIndex(present2.getPresent_id());
							listGift.add(cake);
						}
						if (present2.getPresent_id().equals("4")) {
							Gift gift = new Gift();
							gift.setGiftBitmap(R.drawable.dafudai);
							gift.setGiftName("大福袋");
							gift.setGiftCount(present2.getPresent_num());
							gift.setGiftPrice("88");
							gift.setIndex(present2.getPresent_id());
							listGift.add(gift);
						}
						if (present2.getPresent_id().equals("5")) {
							Gift gift = new Gift();
							gift.setGiftBitmap(R.drawable.dajidali);
							gift.setGiftName("大吉大利");
							gift.setGiftCount(present2.getPresent_num());
							gift.setGiftPrice("188");
							gift.setGiftCount(present2.getPresent_num());
							gift.setIndex(present2.getPresent_id());
							listGift.add(gift);
						}
						if (present2.getPresent_id().equals("6")) {
							Gift gift = new Gift();
							gift.setGiftBitmap(R.drawable.yuanbao);
							gift.setGiftName("元宝");
							gift.setGiftCount(present2.getPresent_num());
							gift.setGiftPrice("388");
							gift.setIndex(present2.getPresent_id());
							listGift.add(gift);
						}
					}
					// The adapter is attached only after the data arrives, so getCount never runs
					// while its list is still null.
					giftAdapter.update(listGift);
					noScrollGridView.setAdapter(giftAdapter);
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				closeProgressDialog();
				showShortToast("请检查网络");
			}
		});
	}

	/**
	 * The "type" extra must be present, because equals is called on it directly. In group mode the
	 * "gold" extra is passed as the group id to the moderator lookup, and the friend picker row is
	 * hidden.
	 */
	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		client = new AsyncHttpClient();
		type = getIntent().getStringExtra("type");
		if (type.equals("tribe")) {
			gold = getIntent().getStringExtra("gold");
			getUserinfoByGroupid(gold);
			meGgiftPackage01.setVisibility(View.GONE);
		}
		listGift = new ArrayList<Gift>();
		title_name.setText("我的礼物包裹");
		title_back.setImageResource(R.drawable.back_img);
		giftAdapter = new GiftAdapter();
		// 取掉点击时的背景
		noScrollGridView.setSelector(new ColorDrawable(0));
		request();
		noScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Selecting a gift fills in its whole stock count as the quantity and tells the
				// adapter which cell to highlight.
				sendgift = listGift.get(position);
				inputNumber.setText(sendgift.getGiftCount());
				giftAdapter.update(sendgift);
			}
		});
	}

	@Override
	public void releaseMemory() {

	}

	/**
	 * Holds the gift list and the currently selected gift. update(List) must be called before the
	 * grid asks for a count, and update(Gift) only changes which cell is highlighted.
	 */
	class GiftAdapter extends BaseAdapter {
		private List<Gift> lists;
		private LayoutInflater inflater = LayoutInflater
				.from(MeGgiftPackageActivity.this);
		private Gift gift;

		public void update(List<Gift> lists) {
			this.lists = lists;
			this.notifyDataSetChanged();
		}

		public void update(Gift gift) {
			this.gift = gift;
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
			// Reuses cell views through the ViewHolder stored as the view tag, so each cell is
			// inflated only once.
			ViewHolder viewHolder = null;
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

			Gift g = lists.get(position);

			viewHolder.giftCountTextView.setText(g.getGiftCount());
			viewHolder.giftImageView.setImageResource(g.getGiftBitmap());

			// The per-cell button is hidden in every cell. The gift that matches the selected one
			// by Gift.equals gets gift_bg, and all others get a light grey background.
			viewHolder.submit.setVisibility(View.GONE);
			if (g.equals(gift)) {
				viewHolder.giftImageView.setBackgroundResource(R.drawable.gift_bg);
			} else {
				viewHolder.giftImageView.setBackgroundColor(Color.rgb(235, 235,
						235));
			}

			return convertView;
		}

		class ViewHolder {
			ImageView giftImageView;
			TextView giftCountTextView;
			Button submit;
		}

	}

	// 获取群版主 id
	public void getUserinfoByGroupid(String group_id) {
		// The handler runs on the main looper, so the toasts here are shown on the UI thread.
		HttpFriendListTask task = new HttpFriendListTask(
				new Handler(Looper.getMainLooper()) {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						HttpFriendListTask task = (HttpFriendListTask) msg.obj;
						// A result with neither a code nor an error message is treated as a
						// network failure.
						if (task.getCode() == null
								&& task.getErrormsg() == null) {
							showShortToast("请检查网络");
							return;
						} else if ("1".equals(task.getCode())) {
							try {
								JSONArray jo = new JSONArray(task.getData());
								// Each entry overwrites userId, so the last user_id wins; an empty
								// array leaves userId as the empty string.
								for (int i = 0; i < jo.length(); i++) {
									JSONObject obj = jo.getJSONObject(i);
									userId = obj.getString("user_id");
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {

							// A failed code with an empty errormsg falls back to the network hint.
							if (task.getErrormsg().equals("")) {
								showShortToast("请检查网络");
							} else {
								showShortToast(task.getErrormsg());
							}
						}
					}
				}, 1);
		// The group id is concatenated into the query string as it is, with no encoding.
		task.sendRequest(
				"http://api.example/api/app?module=user&do=getUserinfoByGroupid&group_id="
						+ group_id, 1, new String[] {}, new Object[] {}, null);
	}

}
