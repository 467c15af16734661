/*
 * Lists the posts of one live room and lets the signed-in user delete their own. getView fills a
 * recycled row with the avatar, an optional picture, name, content and a time label. It marks the
 * user's own posts with a red name and a visible delete icon, both decided by comparing user_id
 * with FileManagement.getUser(). Deleting runs in order: the icon's listener opens a confirm
 * dialog through MyAlertdialogUtil, and its submit button calls deleteLiveContent. That method
 * shows a progress dialog and sends the request; the reply, handled on the main thread, closes the
 * dialog and removes the row from the shared list.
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
import com.ixvonor.gushenjy.entity.LiveListByLiveRoomIdEntity;
import com.ixvonor.gushenjy.task.HttpLiveListByLiveRoomIdTask;
import com.ixvonor.gushenjy.utils.ImageUtils;
import com.ixvonor.gushenjy.utils.MyAlertdialogUtil;
import com.ixvonor.gushenjy.utils.TimeFormat;
import com.ixvonor.gushenjy.utils.Tools;
import com.ixvonor.gushenjy.widget.RoundImageView;

import java.util.ArrayList;

public class HomeDirectSeedingAdapter extends BaseAdapter {

	Context context;
	/**
	 * Replaced on each showProgressDialog call; closeProgressDialog dismisses whichever one was
	 * created last.
	 */
	private Dialog progressDialog;
	/**
	 * The constructor replaces this initial empty list with the caller's reference, so removals
	 * after a delete change the caller's list too.
	 */
	private ArrayList<LiveListByLiveRoomIdEntity> list = new ArrayList<LiveListByLiveRoomIdEntity>();

	public HomeDirectSeedingAdapter(Context context,
			ArrayList<LiveListByLiveRoomIdEntity> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LiveListByLiveRoomIdEntity hle = list.get(position);
		HomePageSgridHolder holder = null;
		if (convertView == null) {
			convertView = Utils.LoadXmlView(context,
					R.layout.home_direct_seeding_item_view);
			holder = new HomePageSgridHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (HomePageSgridHolder) convertView.getTag();
		}
		ImageUtils.loadImage(Tools.getPhotoOption(), holder.user_head_portrait,
				hle.getUsericon(), null);
		// An empty URL hides the picture, so a recycled row does not keep the previous post's
		// image.
		if (!hle.getURL().equals("")) {
			ImageUtils.loadImage(Tools.getPhotoOption(), holder.hds_item_img,
					hle.getURL(), null);
			holder.hds_item_img.setVisibility(View.VISIBLE);
		} else {
			holder.hds_item_img.setVisibility(View.GONE);
		}
		// With no signed-in user every name is black; otherwise only posts whose user_id matches
		// the user's id turn red.
		if(FileManagement.getUser()==null){
			holder.hds_item_name.setTextColor(context.getResources().getColor(R.color.black_text));
		}else{
			if(hle.getUser_id().equals(FileManagement.getUser().getUserid())){
				holder.hds_item_name.setTextColor(context.getResources().getColor(R.color.red));
			}else{
				holder.hds_item_name.setTextColor(context.getResources().getColor(R.color.black_text));
			}
		}
		holder.hds_item_name.setText(hle.getUsername());
		holder.hds_item_content.setText(hle.getContent());
		// Now is turned from milliseconds into seconds before formatting, since the same
		// timeStamp2Date call formats create_time and the two day strings are compared below.
		long time = System.currentTimeMillis() / 1000;
		String dq = TimeFormat.timeStamp2Date(time + "", "yyyy-MM-dd");
		String fwq = TimeFormat.timeStamp2Date(hle.getCreate_time(),
				"yyyy-MM-dd");
		// same day: show only the time, otherwise the date
		if (dq.equals(fwq)) {
			holder.hds_item_time.setText(TimeFormat.timeStamp2Date(
					hle.getCreate_time(), "HH:mm"));
		} else {
			holder.hds_item_time.setText(fwq);
		}
		// The delete icon follows the same ownership test as the red name, so it shows only on the
		// signed-in user's own posts.
		if(FileManagement.getUser()==null){
			holder.hds_item_delete_img.setVisibility(View.GONE);
		}else{
			if(hle.getUser_id().equals(FileManagement.getUser().getUserid())){
				holder.hds_item_delete_img.setVisibility(View.VISIBLE);
			}else{
				holder.hds_item_delete_img.setVisibility(View.GONE);
			}
		}
		// A new listener is bound on every call because recycled rows change position; it captures
		// this row's position and live_detail_id.
		holder.hds_item_delete_img.setOnClickListener(getOnClickListener(position, hle.getLive_detail_id()));
		return convertView;
	}
	

	/**
	 * Returns a listener that only asks for confirmation; nothing is deleted until the dialog's
	 * submit button fires.
	 */
	private View.OnClickListener getOnClickListener(final int index,final String live_detail_id) {
		final View.OnClickListener listener = new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				MyAlertdialogUtil.showAlertWindow(context,"确定删除此直播内容吗?",getListener(index,live_detail_id));
			}
		};
		
		return listener;
	}
	
	/**
	 * Handles both buttons of the confirm dialog by view id: submit starts the delete and closes
	 * the dialog, and close only closes it.
	 */
	private View.OnClickListener getListener(final int index,final String live_detail_id){
		final View.OnClickListener clickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				switch (view.getId()) {
				case R.id.submitTextView:
					deleteLiveContent(index,live_detail_id);
					MyAlertdialogUtil.close();
					break;
				case R.id.closeTextView:
					MyAlertdialogUtil.close();
					break;
				default:
					break;
				}
			}
		};
		return clickListener;
	}
	
	/**
	 * The Handler is bound to the main looper, so the reply, along with the list change,
	 * notifyDataSetChanged and the Toast, runs on the UI thread.
	 */
	public void deleteLiveContent(final int index,final String live_detail_id){
		showProgressDialog();
		HttpLiveListByLiveRoomIdTask task = new HttpLiveListByLiveRoomIdTask(
				new Handler(Looper.getMainLooper()) {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						closeProgressDialog();
						HttpLiveListByLiveRoomIdTask task = (HttpLiveListByLiveRoomIdTask) msg.obj;
						// Code "1" counts as success. The row with this live_detail_id is then
						// removed locally without reloading; any other code shows the server's
						// error text.
						if(task.getCode().equals("1")){
							// The row is found by live_detail_id rather than the captured index,
							// since an earlier delete may have shifted positions; if no row
							// matches, nothing is removed.
							for (int i = 0; i < list.size(); i++) {
								if (TextUtils.equals(live_detail_id, list.get(i).getLive_detail_id())) {
									list.remove(i);
									break;
								}
							}
							HomeDirectSeedingAdapter.this.notifyDataSetChanged();
						}else{
							Toast.makeText(context, task.getErrormsg(), Toast.LENGTH_LONG).show();
						}
					}

				}, 1);
		// The id to delete travels as a query parameter of the request URL.
		String mURL = "http://api.example/api/app?module=user&do=deleteLiveContent&live_detail_id="+live_detail_id;
		task.sendRequest(mURL, 2, new String[] {},
				new Object[] {}, null);
	}
	
	/**
	 * Guards against a close call made before any dialog was shown.
	 */
	protected void closeProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		
	}
	
	/**
	 * Builds a fresh cancelable dialog with a transparent window background, so the back key can
	 * dismiss it.
	 */
	protected void showProgressDialog() {
		progressDialog = new Dialog(context, R.style.progress_dialog);
		progressDialog.setContentView(R.layout.dialog);
		progressDialog.setCancelable(true);
		progressDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		progressDialog.show();
	}

	class HomePageSgridHolder {
		@ViewInject(R.id.user_head_portrait)
		public RoundImageView user_head_portrait;
		@ViewInject(R.id.hds_item_time)
		public TextView hds_item_time;
		@ViewInject(R.id.hds_item_name)
		public TextView hds_item_name;
		@ViewInject(R.id.hds_item_content)
		public TextView hds_item_content;
		@ViewInject(R.id.hds_item_img)
		public ImageView hds_item_img;
		@ViewInject(R.id.hds_item_delete_img)
		public ImageView hds_item_delete_img;
	}

}
