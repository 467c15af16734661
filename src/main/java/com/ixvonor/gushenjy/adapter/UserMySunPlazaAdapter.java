/*
 * Binds shared posts to rows that show the author's avatar, name, role and badge icons, the post
 * text and date, up to three images, view, comment and like counts, and a like toggle. getView
 * picks one of two badge routines from the author's role, lays out images by how many entries the
 * image field holds, and attaches a click listener that holds the post id, current like state and
 * position. A click sends a user who is not logged in to the login screen; otherwise it sends an
 * add-like or revoke-like request while a progress dialog shows. On a response code of "1" the
 * handler edits the matching entity in place and redraws the list.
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
import com.ixvonor.gushenjy.entity.TheSunEntity;
import com.ixvonor.gushenjy.task.HttpTheSunTask;
import com.ixvonor.gushenjy.ui.user.UserLoginActivity;
import com.ixvonor.gushenjy.utils.ImageUtils;
import com.ixvonor.gushenjy.utils.TimeFormat;
import com.ixvonor.gushenjy.utils.Tools;
import com.ixvonor.gushenjy.widget.RoundImageView;

import java.util.ArrayList;

public class UserMySunPlazaAdapter extends BaseAdapter {
	/**
	 * Holds the dialog made by the most recent showProgressDialog call; closeProgressDialog
	 * dismisses only that one.
	 */
	private Dialog progressDialog;
	Context context;
	ArrayList<TheSunEntity> items;
	/**
	 * Shared by all rows: each getView overwrites it, and its value is copied into that row's
	 * click listener at bind time.
	 */
	private boolean islike = false;

	public UserMySunPlazaAdapter(Context context, ArrayList<TheSunEntity> items) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final TheSunEntity tse = items.get(position);
		HomePageSgridHolder holder = null;
		if (convertView == null) {
			convertView = Utils.LoadXmlView(context, R.layout.user_my_sun_plaza_item_view);
			holder = new HomePageSgridHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (HomePageSgridHolder) convertView.getTag();
		}
		// Author data is always read from the first element of the userinfo list, so an empty list
		// throws here.
		ImageUtils.loadImage(Tools.getPhotoOption(), holder.homt_sun_plaza_img, tse.getUserinfo().get(0).getUserinfo_usericon(), null);
		holder.homt_sun_plaza_name.setText(tse.getUserinfo().get(0).getUserinfo_username());
		// Role "1" gets the "高手" label and badges from gs; any other role gets "金主" and badges
		// from jz.
		if (tse.getUserinfo().get(0).getUserinfo_role().equals("1")) {
			holder.homt_sun_plaza_role.setText("高手");
			gs(holder, tse);
		} else {
			holder.homt_sun_plaza_role.setText("金主");
			jz(holder, tse);
		}
		holder.homt_sun_plaza_content.setText(tse.getContent());
		holder.homt_sun_plaza_time.setText(TimeFormat.timeStamp2Date(tse.getDateline(), "yyyy-MM-dd"));
		// The image field is split on ";", so "a;b" yields two entries; an empty field yields one
		// empty entry and takes the one-image branch.
		String[] img = tse.getImage().split(";");
		// A fixed suffix is appended to each image address before loading, and visibility is reset
		// in each branch because the row may be recycled.
		if (img.length == 1) {
			ImageUtils.loadImage(Tools.getPhotoOption(), holder.homt_sun_plaza_tp_one, img[0]+"@300w_250h_1e", null);
			holder.homt_sun_plaza_tp_two.setVisibility(View.INVISIBLE);
			holder.homt_sun_plaza_two_layout.setVisibility(View.GONE);
		} else if (img.length == 2) {
			ImageUtils.loadImage(Tools.getPhotoOption(), holder.homt_sun_plaza_tp_one, img[0]+"@300w_250h_1e", null);
			ImageUtils.loadImage(Tools.getPhotoOption(), holder.homt_sun_plaza_tp_two, img[1]+"@300w_250h_1e", null);
			holder.homt_sun_plaza_tp_two.setVisibility(View.VISIBLE);
			holder.homt_sun_plaza_two_layout.setVisibility(View.GONE);

		} else if (img.length == 3) {
			ImageUtils.loadImage(Tools.getPhotoOption(), holder.homt_sun_plaza_tp_one, img[0]+"@300w_250h_1e", null);
			ImageUtils.loadImage(Tools.getPhotoOption(), holder.homt_sun_plaza_tp_two, img[1]+"@300w_250h_1e", null);
			ImageUtils.loadImage(Tools.getPhotoOption(), holder.homt_sun_plaza_tp_three, img[2]+"@300w_250h_1e", null);
			holder.homt_sun_plaza_tp_two.setVisibility(View.VISIBLE);
			holder.homt_sun_plaza_tp_three.setVisibility(View.VISIBLE);
			holder.homt_sun_plaza_two_layout.setVisibility(View.VISIBLE);
		} else {
			holder.homt_sun_plaza_two_layout.setVisibility(View.GONE);
		}
		holder.homt_sun_plaza_looknum.setText(tse.getLooknum());
		holder.homt_sun_plaza_commentnum.setText(tse.getCommentnum());
		holder.homt_sun_plaza_likenum.setText(tse.getLikenum());
		// Only "0" counts as not liked; any other value shows the liked icon and sets the flag to
		// true.
		if (tse.getIslike().equals("0")) {
			islike = false;
			holder.homt_sun_plaza_likenum_img.setImageResource(R.drawable.like_no);
		} else {
			islike = true;
			holder.homt_sun_plaza_likenum_img.setImageResource(R.drawable.like_yes);
		}
		// The listener is built now, so it keeps this row's id, like state and position until the
		// row is bound again.
		holder.homt_sun_plaza_likenum_img.setOnClickListener(isLike(tse.getId(), islike, position));
		return convertView;
	}

	/**
	 * Sets badges for non-"1" roles: img_five is always hidden, img_four uses the seven drawable,
	 * and each other badge is hidden when its flag is "0" or, for mobile, when the value is the
	 * text "null".
	 */
	private void jz(HomePageSgridHolder holder, TheSunEntity hle) {
		holder.homt_sun_plaza_img_five.setVisibility(View.GONE);
		if (hle.getUserinfo().get(0).getUserinfo_mobile().equals("null")) {
			holder.homt_sun_plaza_img_one.setVisibility(View.GONE);
		} else {
			holder.homt_sun_plaza_img_one.setVisibility(View.VISIBLE);
		}
		if (hle.getUserinfo().get(0).getUserinfo_is_idcard().equals("0")) {
			holder.homt_sun_plaza_img_two.setVisibility(View.GONE);
		} else {
			holder.homt_sun_plaza_img_two.setVisibility(View.VISIBLE);
		}
		if (hle.getUserinfo().get(0).getUserinfo_is_edu().equals("0")) {
			holder.homt_sun_plaza_img_three.setVisibility(View.GONE);
		} else {
			holder.homt_sun_plaza_img_three.setVisibility(View.VISIBLE);
		}
		holder.homt_sun_plaza_img_four.setImageResource(R.drawable.home_index_item_img_seven);
		if (hle.getUserinfo().get(0).getUserinfo_is_money().equals("0")) {
			holder.homt_sun_plaza_img_four.setVisibility(View.GONE);
		} else {
			holder.homt_sun_plaza_img_four.setVisibility(View.VISIBLE);
		}
		if (hle.getUserinfo().get(0).getUserinfo_is_peixun().equals("0")) {
			holder.homt_sun_plaza_img_six.setVisibility(View.GONE);
		} else {
			holder.homt_sun_plaza_img_six.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sets badges for role "1": img_four uses the four drawable, and img_five is first made
	 * visible, then shown or hidden by the is_work flag.
	 */
	private void gs(HomePageSgridHolder holder, TheSunEntity hle) {
		holder.homt_sun_plaza_img_five.setVisibility(View.VISIBLE);
		if (hle.getUserinfo().get(0).getUserinfo_mobile().equals("null")) {
			holder.homt_sun_plaza_img_one.setVisibility(View.GONE);
		} else {
			holder.homt_sun_plaza_img_one.setVisibility(View.VISIBLE);
		}
		if (hle.getUserinfo().get(0).getUserinfo_is_idcard().equals("0")) {
			holder.homt_sun_plaza_img_two.setVisibility(View.GONE);
		} else {
			holder.homt_sun_plaza_img_two.setVisibility(View.VISIBLE);
		}
		if (hle.getUserinfo().get(0).getUserinfo_is_edu().equals("0")) {
			holder.homt_sun_plaza_img_three.setVisibility(View.GONE);
		} else {
			holder.homt_sun_plaza_img_three.setVisibility(View.VISIBLE);
		}
		holder.homt_sun_plaza_img_four.setImageResource(R.drawable.home_index_item_img_four);
		if (hle.getUserinfo().get(0).getUserinfo_is_money().equals("0")) {
			holder.homt_sun_plaza_img_four.setVisibility(View.GONE);
		} else {
			holder.homt_sun_plaza_img_four.setVisibility(View.VISIBLE);
		}
		if (hle.getUserinfo().get(0).getUserinfo_is_work().equals("0")) {
			holder.homt_sun_plaza_img_five.setVisibility(View.GONE);
		} else {
			holder.homt_sun_plaza_img_five.setVisibility(View.VISIBLE);
		}
		if (hle.getUserinfo().get(0).getUserinfo_is_peixun().equals("0")) {
			holder.homt_sun_plaza_img_six.setVisibility(View.GONE);
		} else {
			holder.homt_sun_plaza_img_six.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Returns a listener that needs a logged-in user; a true islike sends a revoke request and
	 * false sends an add request, both for the captured post and position.
	 */
	private View.OnClickListener isLike(final String showid, final boolean islike, final int index) {
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (FileManagement.getUser() == null) {
					Intent intent = new Intent(context, UserLoginActivity.class);
					context.startActivity(intent);
					return;
				}
				if (islike) {
					revokeShowOrderlikenum(showid, FileManagement.getUser().getUserid(), index);
				} else {
					addShowOrderlikenum(showid, FileManagement.getUser().getUserid(), index);

				}

			}
		};
		return listener;
	}

	/**
	 * Shows the dialog, then sends the request; the handler runs on the main looper, so it can
	 * touch views and call notifyDataSetChanged.
	 */
	public void addShowOrderlikenum(String showid, String user_id, final int index) {
		showProgressDialog();
		HttpTheSunTask task = new HttpTheSunTask(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				closeProgressDialog();
				HttpTheSunTask theSunTask = (HttpTheSunTask) msg.obj;
				// On code "1" the post at index is marked liked and its count goes up by one, so
				// "12" becomes "13"; a count that is not an integer makes parseInt throw.
				if (theSunTask.getCode().equals("1")) {
					// the entity is already in the list; update it in place
					TheSunEntity te = items.get(index);
					te.setIslike("1");
					te.setLikenum(new StringBuilder().append(Integer.parseInt(te.getLikenum()) + 1).toString());
					notifyDataSetChanged();
				}
			}
		}, 1);
		task.sendRequest("http://open.api.example/api/app?module=user&do=addShowOrderlikenum&showid=" + showid + "&user_id=" + user_id, 1, new String[] {}, new Object[] {}, null);
	}

	/**
	 * Mirrors addShowOrderlikenum with the opposite effect: on code "1" the post is marked not
	 * liked and its count drops by one, so "13" becomes "12".
	 */
	public void revokeShowOrderlikenum(String showid, String user_id, final int index) {
		showProgressDialog();
		HttpTheSunTask task = new HttpTheSunTask(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				closeProgressDialog();
				HttpTheSunTask theSunTask = (HttpTheSunTask) msg.obj;
				if (theSunTask.getCode().equals("1")) {
					// the entity is already in the list; update it in place
					TheSunEntity te = items.get(index);
					te.setIslike("0");
					te.setLikenum(new StringBuilder().append(Integer.parseInt(te.getLikenum()) - 1).toString());
					notifyDataSetChanged();
				}
			}
		}, 1);
		task.sendRequest("http://open.api.example/api/app?module=user&do=revokeShowOrderlikenum&showid=" + showid + "&user_id=" + user_id, 1, new String[] {}, new Object[] {}, null);
	}

	/**
	 * Safe to call before any dialog has been shown, because a null dialog is skipped.
	 */
	protected void closeProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Builds a new cancelable dialog on every call with a transparent window background and
	 * replaces the stored reference, so an earlier dialog is no longer tracked.
	 */
	protected void showProgressDialog() {
		progressDialog = new Dialog(context, R.style.progress_dialog);
		progressDialog.setContentView(R.layout.dialog);
		progressDialog.setCancelable(true);
		progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		progressDialog.show();
	}

	/**
	 * Injected views of one row; the comment-count icon is injected but never set in getView.
	 */
	class HomePageSgridHolder {
		@ViewInject(R.id.homt_sun_plaza_img)
		RoundImageView homt_sun_plaza_img;
		@ViewInject(R.id.homt_sun_plaza_name)
		TextView homt_sun_plaza_name;
		@ViewInject(R.id.homt_sun_plaza_role)
		TextView homt_sun_plaza_role;
		@ViewInject(R.id.homt_sun_plaza_content)
		TextView homt_sun_plaza_content;
		@ViewInject(R.id.homt_sun_plaza_time)
		TextView homt_sun_plaza_time;
		@ViewInject(R.id.homt_sun_plaza_tp_one)
		ImageView homt_sun_plaza_tp_one;
		@ViewInject(R.id.homt_sun_plaza_tp_two)
		ImageView homt_sun_plaza_tp_two;
		@ViewInject(R.id.homt_sun_plaza_tp_three)
		ImageView homt_sun_plaza_tp_three;
		@ViewInject(R.id.homt_sun_plaza_looknum)
		TextView homt_sun_plaza_looknum;
		@ViewInject(R.id.homt_sun_plaza_commentnum)
		TextView homt_sun_plaza_commentnum;
		@ViewInject(R.id.homt_sun_plaza_likenum)
		TextView homt_sun_plaza_likenum;
		@ViewInject(R.id.homt_sun_plaza_img_one)
		ImageView homt_sun_plaza_img_one;
		@ViewInject(R.id.homt_sun_plaza_img_two)
		ImageView homt_sun_plaza_img_two;
		@ViewInject(R.id.homt_sun_plaza_img_three)
		ImageView homt_sun_plaza_img_three;
		@ViewInject(R.id.homt_sun_plaza_img_four)
		ImageView homt_sun_plaza_img_four;
		@ViewInject(R.id.homt_sun_plaza_img_five)
		ImageView homt_sun_plaza_img_five;
		@ViewInject(R.id.homt_sun_plaza_img_six)
		ImageView homt_sun_plaza_img_six;
		@ViewInject(R.id.homt_sun_plaza_two_layout)
		LinearLayout homt_sun_plaza_two_layout;
		@ViewInject(R.id.homt_sun_plaza_likenum_img)
		ImageView homt_sun_plaza_likenum_img;
		@ViewInject(R.id.homt_sun_plaza_commentnum_img)
		ImageView homt_sun_plaza_commentnum_img;

	}
}
