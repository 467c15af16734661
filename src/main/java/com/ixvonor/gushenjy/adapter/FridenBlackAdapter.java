/*
 * Lists blacklisted users, each row with avatar, name and a delete button, and removes one from
 * the blacklist after confirmation. Pressing delete opens a confirm dialog; its submit button
 * reads the logged-in user id and calls delFriendBlack, which shows a progress dialog and sends
 * the request through HttpFocusBlackListTask. The reply arrives on a main-looper Handler that
 * closes the progress dialog, then either drops the matching user from items and refreshes or
 * shows a toast.
 */
package com.ixvonor.gushenjy.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lyn.wkxannotationlib.utils.Utils;
import com.lyn.wkxannotationlib.view.ViewUtils;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.entity.FriendBlackEntity;
import com.ixvonor.gushenjy.task.HttpFocusBlackListTask;
import com.ixvonor.gushenjy.utils.ImageUtils;
import com.ixvonor.gushenjy.utils.MyAlertdialogUtil;
import com.ixvonor.gushenjy.utils.Tools;
import com.ixvonor.gushenjy.widget.BottomPopupWindow;
import com.ixvonor.gushenjy.widget.RoundImageView;

import java.util.ArrayList;

public class FridenBlackAdapter extends BaseAdapter {
	private BottomPopupWindow bottompopupwindow;
	Context context;
	private Dialog progressDialog;
	/**
	 * The caller's list, held as given; successful removals change it in place.
	 */
	ArrayList<FriendBlackEntity> items;

	public FridenBlackAdapter(Context context,
			ArrayList<FriendBlackEntity> items) {
		this.context = context;
		this.items = items;

	}

	@Override
	public int getCount() {

		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final FriendBlackEntity mfle = items.get(position);
		HomePageSgridHolder holder = null;
		if (convertView == null) {
			convertView = Utils.LoadXmlView(context,
					R.layout.friend_black_item_view);
			holder = new HomePageSgridHolder();
			// Fills the holder's @ViewInject fields from the inflated row, so the holder is tagged
			// once and reused.
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (HomePageSgridHolder) convertView.getTag();
		}
		ImageUtils.loadImage(Tools.getPhotoOption(),
				holder.user_head_portrait, mfle.getUsericon(),null);
		holder.friend_black_name.setText(mfle.getUsername());
		// The listener is replaced on every bind so a recycled row acts on the user it now shows.
		holder.friend_black_delete
				.setOnClickListener(getDeteleListener(mfle.getUser_id(),position));
		return convertView;
	}

	private View.OnClickListener getDeteleListener(final String block_user_id,final int index) {
		View.OnClickListener listener = new View.OnClickListener() {
			public void onClick(View arg0) {
				MyAlertdialogUtil.showAlertWindow(context,
						"确定将此人移除黑名单吗？",
						delFriendBlackClick(block_user_id,index));
			}
		};
		return listener;
	}
	/**
	 * 黑名单的弹窗按钮监听
	 * */
	private View.OnClickListener delFriendBlackClick(
			final String block_user_id,final int index) {
		View.OnClickListener itemsOnClick = new View.OnClickListener() {
			public void onClick(View v) {
				// Close only dismisses the dialog; submit starts the removal and closes the dialog
				// without waiting for the reply.
				switch (v.getId()) {
				case R.id.closeTextView:
					MyAlertdialogUtil.close();
					break;
				case R.id.submitTextView:
					String login_user_id = FileManagement.getUser()
							.getUserid();
					delFriendBlack(login_user_id, block_user_id,index);
					MyAlertdialogUtil.close();
					break;
				default:
					break;
				}
			}
		};
		return itemsOnClick;
	}

	/**
	 * 移除黑名单的
	 * 
	 */
	public void delFriendBlack(String login_user_id, final String block_user_id,final int index) {
		// The handler below closes this dialog whatever the result.
		showProgressDialog();
		HttpFocusBlackListTask httpBlackListTask = new HttpFocusBlackListTask(
				new Handler(Looper.getMainLooper()) {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						closeProgressDialog();
						HttpFocusBlackListTask userTask = (HttpFocusBlackListTask) msg.obj;
						// A null code together with a null message is treated as no network reply.
						if (userTask.getCode() == null && userTask.getErrormsg() == null) {
							Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT)
									.show();
						} else if (userTask.getCode().equals("1")) {
							// Removes by matching user id rather than the saved index, so the
							// right row goes even if earlier removals shifted positions; only the
							// first match is removed.
							for (int i = 0; i < items.size(); i++) {
								if (TextUtils.equals(block_user_id, items.get(i).getUser_id())) {
									items.remove(i);
									break;
								}
							}
							notifyDataSetChanged();
						} else {
							String error ;
							// An empty server message falls back to the network hint.
							if(userTask.getErrormsg().equals("")){
								error ="请检查网络";
							}else{
								error = userTask.getErrormsg();
							}
							Toast.makeText(context, error, Toast.LENGTH_SHORT)
									.show();
						}
					}
				}, 1);
		// Both user ids are appended to the query string as login_user_id and block_user_id.
		String url_search = "http://api.example/api/app?"
				+ "module=user&" + "do=delFriendBlack&" + "login_user_id="
				+ login_user_id + "&" + "block_user_id=" + block_user_id;
		httpBlackListTask.sendRequest(url_search, 1, new String[0], new Object[0], null);
	}

	protected void closeProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	protected void showProgressDialog() {
		// Each call makes a new Dialog and keeps only the newest in progressDialog; it is
		// cancelable, and its window background is transparent so only the layout shows.
		progressDialog = new Dialog(context, R.style.progress_dialog);
		progressDialog.setContentView(R.layout.dialog);
		progressDialog.setCancelable(true);
		progressDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		progressDialog.show();
	}

	class HomePageSgridHolder {
		@ViewInject(R.id.user_head_portrait)
		RoundImageView user_head_portrait;
		@ViewInject(R.id.friend_black_name)
		TextView friend_black_name;
		@ViewInject(R.id.friend_black_delete)
		ImageView friend_black_delete;

	}

}
