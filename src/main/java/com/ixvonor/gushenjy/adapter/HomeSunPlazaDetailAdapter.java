/*
 * Binds a list of ShowOrderDetailEntity comments to rows and handles each row's delete, report and
 * reply buttons. getView fills a recycled row and colours red any name that belongs to the
 * logged-in user. It picks which buttons show by comparing three ids: the current user id, the id
 * set through getOrderId, and the comment author's id. Delete opens a confirm window that calls
 * delShowOrderReview, which sends an HTTP request. On a main-thread reply with code "1", it
 * removes the matching entry from the shared sdList and refreshes. Reply writes static fields on
 * HomeSunPlazaDetailActivity and reveals the layout passed in; report and reply send a logged-out
 * user to the login screen.
 */
package com.ixvonor.gushenjy.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lyn.wkxannotationlib.utils.Utils;
import com.lyn.wkxannotationlib.view.ViewUtils;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.entity.ShowOrderDetailEntity;
import com.ixvonor.gushenjy.task.HttpTheSunTask;
import com.ixvonor.gushenjy.ui.home.HomeSunPlazaDetailActivity;
import com.ixvonor.gushenjy.ui.user.UserLoginActivity;
import com.ixvonor.gushenjy.utils.ImageUtils;
import com.ixvonor.gushenjy.utils.MyAlertdialogUtil;
import com.ixvonor.gushenjy.utils.TimeFormat;
import com.ixvonor.gushenjy.utils.Tools;
import com.ixvonor.gushenjy.widget.RoundImageView;

import java.util.ArrayList;

public class HomeSunPlazaDetailAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Kept by reference, not copied, so removals made by delShowOrderReview also shrink the
	 * caller's list.
	 */
	private ArrayList<ShowOrderDetailEntity> sdList;
	private Dialog progressDialog;
	/**
	 * The view shown by the reply button; the adapter only changes its visibility.
	 */
	private LinearLayout layout;
	private int isclick;
	private String orderId, userid;

	/**
	 * 初始化适配器
	 */
	public HomeSunPlazaDetailAdapter(Context _context,
			ArrayList<ShowOrderDetailEntity> sdList, LinearLayout layout,
			int isclick) {
		this.context = _context;
		this.sdList = sdList;
		this.layout = layout;
		this.isclick = isclick;
		// The user id is read once here. An empty string stands for no login, so it matches no
		// non-empty author or reply id. A login made after construction is not seen until a new
		// adapter is built.
		if (FileManagement.getUser() == null) {
			userid = "";
		} else {
			userid = FileManagement.getUser().getUserid();
		}
	}

	/**
	 * Stores the id that getView compares with the current user id and with each comment author's
	 * id. If it is never set, userid.equals(orderId) is false and every row uses the second group
	 * of button rules.
	 */
	public void getOrderId(String oid) {
		orderId = oid;
	}

	@Override
	public int getCount() {
		return sdList.size();
	}

	@Override
	public Object getItem(int position) {
		return sdList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HomePageSgridHolder hpsHolder = null;
		final ShowOrderDetailEntity sode = sdList.get(position);
		if (convertView == null) {
			convertView = Utils.LoadXmlView(context,
					R.layout.home_sun_plaza_detail_item_view);
			hpsHolder = new HomePageSgridHolder();
			ViewUtils.inject(hpsHolder, convertView);
			convertView.setTag(hpsHolder);
		} else {
			hpsHolder = (HomePageSgridHolder) convertView.getTag();
		}
		ImageUtils.loadImage(Tools.getPhotoOption(),
				hpsHolder.user_head_portrait, sode.getCommentlist_usericon(),
				null);
		hpsHolder.home_sun_plaza_detail_item_time.setText(TimeFormat
				.timeStamp2Date(sode.getCommentlist_dateline(), "yyyy-MM-dd"));
		String content = sode.getCommentlist_content();
		hpsHolder.home_sun_plaza_detail_item_content.setText(content);
		// A cid of "0" shows one name, in name2, with name1 and the label hidden. Any other cid
		// shows the writer in name1, the label, and the replied-to user in name2.
		if (sode.getCommentlist_cid().equals("0")) {
			if (userid.equals(sode.getCommentlist_user_id())) {
				hpsHolder.home_sun_plaza_detail_item_name_text
						.setVisibility(View.GONE);
				hpsHolder.home_sun_plaza_detail_item_name1
						.setVisibility(View.GONE);
				hpsHolder.home_sun_plaza_detail_item_name2
						.setText(sode.getCommentlist_username());
				hpsHolder.home_sun_plaza_detail_item_name2
						.setTextColor(context.getResources().getColor(
								R.color.red));
			} else {
				hpsHolder.home_sun_plaza_detail_item_name_text
						.setVisibility(View.GONE);
				hpsHolder.home_sun_plaza_detail_item_name1
						.setVisibility(View.GONE);
				hpsHolder.home_sun_plaza_detail_item_name2
						.setText(sode.getCommentlist_username());
				hpsHolder.home_sun_plaza_detail_item_name2
						.setTextColor(context.getResources().getColor(
								R.color.black_text));
			}
		} else {
			// Of the writer and the replied-to user, whichever matches the current user is
			// coloured red; the writer is checked first.
			if (userid.equals(sode.getCommentlist_user_id())) {
				hpsHolder.home_sun_plaza_detail_item_name1
						.setVisibility(View.VISIBLE);
				hpsHolder.home_sun_plaza_detail_item_name1.setText(sode
						.getCommentlist_username());
				hpsHolder.home_sun_plaza_detail_item_name1
						.setTextColor(context.getResources().getColor(
								R.color.red));
				hpsHolder.home_sun_plaza_detail_item_name2.setText(sode
						.getCommentlist_replay_username());
				hpsHolder.home_sun_plaza_detail_item_name2
						.setTextColor(context.getResources().getColor(
								R.color.black_text));
				hpsHolder.home_sun_plaza_detail_item_name_text
						.setVisibility(View.VISIBLE);
			} else if (userid.equals(sode.getCommentlist_replay_uid())) {
				hpsHolder.home_sun_plaza_detail_item_name1
						.setVisibility(View.VISIBLE);
				hpsHolder.home_sun_plaza_detail_item_name1.setText(sode
						.getCommentlist_username());
				hpsHolder.home_sun_plaza_detail_item_name1
						.setTextColor(context.getResources().getColor(
								R.color.black_text));
				hpsHolder.home_sun_plaza_detail_item_name2.setText(sode
						.getCommentlist_replay_username());
				hpsHolder.home_sun_plaza_detail_item_name2
						.setTextColor(context.getResources().getColor(
								R.color.red));
				hpsHolder.home_sun_plaza_detail_item_name_text
						.setVisibility(View.VISIBLE);
			} else {
				hpsHolder.home_sun_plaza_detail_item_name1
						.setVisibility(View.VISIBLE);
				hpsHolder.home_sun_plaza_detail_item_name1.setText(sode
						.getCommentlist_username());
				hpsHolder.home_sun_plaza_detail_item_name1
						.setTextColor(context.getResources().getColor(
								R.color.black_text));
				hpsHolder.home_sun_plaza_detail_item_name2.setText(sode
						.getCommentlist_replay_username());
				hpsHolder.home_sun_plaza_detail_item_name2
						.setTextColor(context.getResources().getColor(
								R.color.black_text));
				hpsHolder.home_sun_plaza_detail_item_name_text
						.setVisibility(View.VISIBLE);
			}
		}
		// For example, with current user "7" and orderId "7", a comment by "7" shows only delete
		// and a comment by "9" shows delete and reply. With current user "5" and orderId "7", a
		// comment by "7" shows report and reply, a comment by "5" shows only delete, and a comment
		// by "9" shows nothing.
		if (userid.equals(orderId)) {
			if (sode.getCommentlist_user_id().equals(orderId)) {
				hpsHolder.home_sun_plaza_detail_item_detele
						.setVisibility(View.VISIBLE);
				hpsHolder.home_sun_plaza_detail_item_report
						.setVisibility(View.GONE);
				hpsHolder.home_sun_plaza_detail_item_reply
						.setVisibility(View.GONE);
			} else {
				hpsHolder.home_sun_plaza_detail_item_detele
						.setVisibility(View.VISIBLE);
				hpsHolder.home_sun_plaza_detail_item_report
						.setVisibility(View.GONE);
				hpsHolder.home_sun_plaza_detail_item_reply
						.setVisibility(View.VISIBLE);
			}

		} else {
			if (sode.getCommentlist_user_id().equals(orderId)) {
				hpsHolder.home_sun_plaza_detail_item_detele
						.setVisibility(View.GONE);
				hpsHolder.home_sun_plaza_detail_item_report
						.setVisibility(View.VISIBLE);
				hpsHolder.home_sun_plaza_detail_item_reply
						.setVisibility(View.VISIBLE);
			} else if (userid.equals(sode.getCommentlist_user_id())) {
				hpsHolder.home_sun_plaza_detail_item_detele
						.setVisibility(View.VISIBLE);
				hpsHolder.home_sun_plaza_detail_item_report
						.setVisibility(View.GONE);
				hpsHolder.home_sun_plaza_detail_item_reply
						.setVisibility(View.GONE);
			} else {
				hpsHolder.home_sun_plaza_detail_item_detele
						.setVisibility(View.GONE);
				hpsHolder.home_sun_plaza_detail_item_report
						.setVisibility(View.GONE);
				hpsHolder.home_sun_plaza_detail_item_reply
						.setVisibility(View.GONE);
			}

		}
		// 删除监听
		hpsHolder.home_sun_plaza_detail_item_detele
				.setOnClickListener(getListener(sode.getCommentlist_id(),
						position));
		// 举报监听
		hpsHolder.home_sun_plaza_detail_item_report
				.setOnClickListener(getReportListener());
		// 回复监听
		hpsHolder.home_sun_plaza_detail_item_reply.setOnClickListener(getReplyListener(sode.getCommentlist_id()));

		return convertView;
	}

	class HomePageSgridHolder {
		@ViewInject(R.id.user_head_portrait)
		public RoundImageView user_head_portrait;
		@ViewInject(R.id.home_sun_plaza_detail_item_time)
		public TextView home_sun_plaza_detail_item_time;
		@ViewInject(R.id.home_sun_plaza_detail_item_content)
		public TextView home_sun_plaza_detail_item_content;
		@ViewInject(R.id.home_sun_plaza_detail_item_detele)
		public ImageView home_sun_plaza_detail_item_detele;
		@ViewInject(R.id.home_sun_plaza_detail_item_reply)
		public ImageView home_sun_plaza_detail_item_reply;
		@ViewInject(R.id.home_sun_plaza_detail_item_report)
		public ImageView home_sun_plaza_detail_item_report;
		@ViewInject(R.id.home_sun_plaza_detail_item_name1)
		public TextView home_sun_plaza_detail_item_name1;
		@ViewInject(R.id.home_sun_plaza_detail_item_name2)
		public TextView home_sun_plaza_detail_item_name2;
		@ViewInject(R.id.home_sun_plaza_detail_item_name_text)
		public TextView home_sun_plaza_detail_item_name_text;
	}

	/**
	 * Deletion needs confirmation: the click only opens the alert, and the id and position are
	 * passed on to the alert's button handler.
	 */
	private View.OnClickListener getListener(final String id, final int position) {
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyAlertdialogUtil.showAlertWindow(context, "确定要删除该信息吗?",
						itemsOnClickListener(id, position));
			}
		};
		return listener;
	}

	// 删除通告
	private View.OnClickListener itemsOnClickListener(final String id,
			final int position) {
		// Submit starts the delete before closing the alert, so the progress dialog from
		// delShowOrderReview appears as the alert goes away.
		View.OnClickListener itemsOnClick = new View.OnClickListener() {
			public void onClick(View v) {
				// 隐藏弹出窗口
				switch (v.getId()) {
				case R.id.closeTextView:
					MyAlertdialogUtil.close();
					break;
				case R.id.submitTextView:
					delShowOrderReview(id, position);
					MyAlertdialogUtil.close();
					break;
				}
			}
		};
		return itemsOnClick;
	}
	
	//举报
	private View.OnClickListener getReportListener() {
		// A logged-out user is sent to the login screen instead of seeing the confirm window.
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (FileManagement.getUser() == null) {
					Intent intent = new Intent(context,UserLoginActivity.class);
					context.startActivity(intent);
				} else {
					MyAlertdialogUtil.showAlertWindow(context, "确定要举报该信息吗?",
							reportOnClick);
				}
			}
		};
		return listener;
	}
	
	
	/**
	 * A single instance is shared by all rows and carries no row data.
	 */
	View.OnClickListener reportOnClick=new View.OnClickListener() {
		public void onClick(View v) {
			// 隐藏弹出窗口
			switch (v.getId()) {
			case R.id.closeTextView:
				MyAlertdialogUtil.close();
				break;
			case R.id.submitTextView:
				MyAlertdialogUtil.close();
				break;
			}
		}
	};
	//回复
	private View.OnClickListener getReplyListener(final String cid) {
		// A logged-out user is sent to the login screen; otherwise the comment id is handed over
		// and the input layout is revealed.
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (FileManagement.getUser() == null) {
					Intent intent = new Intent(context,UserLoginActivity.class);
					context.startActivity(intent);
				} else {
					// These fields are static, so the most recent reply click on any row decides
					// what the activity reads.
					HomeSunPlazaDetailActivity.cid=cid;
					HomeSunPlazaDetailActivity.isclick=2;
					layout.setVisibility(View.VISIBLE);
				}
			}
		};
		return listener;
	}

	// 删除回复
	public void delShowOrderReview(final String reviewid, final int position) {
		// The row is looked up by its comment id when the response arrives, so earlier removals
		// do not change which item is removed.
		showProgressDialog();
		// The handler is bound to the main looper, so the list change and notifyDataSetChanged run
		// on the UI thread.
		HttpTheSunTask th = new HttpTheSunTask(new Handler(
				Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				closeProgressDialog();
				HttpTheSunTask hw = (HttpTheSunTask) msg.obj;
				// The progress dialog is closed before the code check, so any code other than "1"
				// leaves the list unchanged and still ends the wait.
				if (hw.getCode().equals("1")) {
					for (int i = 0; i < sdList.size(); i++) {
						if (reviewid.equals(sdList.get(i).getCommentlist_id())) {
							sdList.remove(i);
							break;
						}
					}
					notifyDataSetChanged();
				}
			};
		}, 1);
		// reviewid is appended to the query as-is.
		String url = "http://open.stockapp.example/api/app?module="
				+ "user&do=delShowOrderReview&reviewid="
				+ reviewid;
		th.sendRequest(url, 1, new String[] {}, new Object[] {}, null);
	}

	// 取消dialog
	protected void closeProgressDialog() {
		// The null check covers a close that arrives before any dialog was shown.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	};

	/**
	 * Each call builds a new dialog and overwrites the field, so closeProgressDialog only
	 * dismisses the most recent one.
	 */
	protected void showProgressDialog() {
		/** 初始化dialog **/
		progressDialog = new Dialog(context, R.style.progress_dialog);
		progressDialog.setContentView(R.layout.dialog);
		// The user can cancel the wait with the back key, and the response is still handled
		// afterwards.
		progressDialog.setCancelable(true);
		progressDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		progressDialog.show();
	};

}
