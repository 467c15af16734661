/*
 * Shows a user's posts (TheSunEntity) as rows with content text, a yyyy-MM-dd date, up to three
 * images and view, comment and like counts. Each row has a delete icon that opens a confirmation
 * dialog through MyAlertdialogUtil, and an edit icon that starts UserModifyShowOrderActivity with
 * the post's id, content and raw image string. Confirming calls delShowOrder, which sends a delete
 * request through HttpTheSunTask and removes the entry when the response reaches the main thread.
 * The adapter, its click listeners and the response handler all share theSunList, the same list
 * object the caller passed in.
 */
package com.ixvonor.gushenjy.adapter;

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
import android.widget.Toast;

import com.lyn.wkxannotationlib.utils.Utils;
import com.lyn.wkxannotationlib.view.ViewUtils;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.entity.TheSunEntity;
import com.ixvonor.gushenjy.task.HttpTheSunTask;
import com.ixvonor.gushenjy.ui.user.UserModifyShowOrderActivity;
import com.ixvonor.gushenjy.utils.ImageUtils;
import com.ixvonor.gushenjy.utils.MyAlertdialogUtil;
import com.ixvonor.gushenjy.utils.TimeFormat;
import com.ixvonor.gushenjy.utils.Tools;

import java.util.ArrayList;

public class UserTheSunAdapter extends BaseAdapter {

	Context context;
	/**
	 * Shared by reference with the caller, so a removal in delShowOrder also changes the caller's
	 * list.
	 */
	ArrayList<TheSunEntity> theSunList;

	public UserTheSunAdapter(Context context,
			ArrayList<TheSunEntity> theSunList) {
		this.context = context;
		this.theSunList = theSunList;
	}

	@Override
	public int getCount() {
		return theSunList.size();
	}

	@Override
	public Object getItem(int position) {
		return theSunList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HomePageSgridHolder holder = null;
		TheSunEntity tse = theSunList.get(position);
		// New rows are inflated and injected once; recycled rows reuse the holder stored in the
		// tag.
		if (convertView == null) {
			convertView = Utils.LoadXmlView(context,
					R.layout.user_the_sun_item);
			holder = new HomePageSgridHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (HomePageSgridHolder) convertView.getTag();
		}
		holder.utsiv_title.setText(tse.getContent());
		holder.utsiv_time.setText(TimeFormat.timeStamp2Date(tse.getDateline(),
				"yyyy-MM-dd"));
		// 图片地址以分号分隔，最多显示三张
		String[] img = tse.getImage().split(";");
		// For example, "a;b;c;d" splits into four parts and takes the three-or-more branch, which
		// loads only a, b and c. "a;" splits into just ["a"] because split drops trailing empty
		// parts. Each loaded address gets the same fixed suffix appended.
		if (img.length == 1) {
			ImageUtils.loadImage(Tools.getPhotoOption(), holder.utsiv_img_one,
					img[0] + "@300w_250h_1e", null);
			// Visibility is set in every branch because a recycled row may still show images from
			// an earlier post; INVISIBLE rather than GONE keeps the empty second slot's space.
			holder.utsiv_img_two.setVisibility(View.INVISIBLE);
			holder.img_layout_one.setVisibility(View.VISIBLE);
			holder.img_layout.setVisibility(View.GONE);
		} else if (img.length == 2) {
			ImageUtils.loadImage(Tools.getPhotoOption(), holder.utsiv_img_one,
					img[0] + "@300w_250h_1e", null);
			ImageUtils.loadImage(Tools.getPhotoOption(), holder.utsiv_img_two,
					img[1] + "@300w_250h_1e", null);
			holder.utsiv_img_two.setVisibility(View.VISIBLE);
			holder.img_layout_one.setVisibility(View.VISIBLE);
			holder.img_layout.setVisibility(View.GONE);
		} else if (img.length >= 3) {
			ImageUtils.loadImage(Tools.getPhotoOption(), holder.utsiv_img_one,
					img[0] + "@300w_250h_1e", null);
			ImageUtils.loadImage(Tools.getPhotoOption(), holder.utsiv_img_two,
					img[1] + "@300w_250h_1e", null);
			ImageUtils.loadImage(Tools.getPhotoOption(),
					holder.utsiv_img_three, img[2] + "@300w_250h_1e", null);
			holder.utsiv_img_two.setVisibility(View.VISIBLE);
			holder.utsiv_img_three.setVisibility(View.VISIBLE);
			holder.img_layout.setVisibility(View.VISIBLE);
			holder.img_layout_one.setVisibility(View.VISIBLE);
		} else {
			holder.img_layout.setVisibility(View.GONE);
			holder.img_layout_one.setVisibility(View.GONE);
		}
		holder.utsiv_looknum.setText(tse.getLooknum());
		holder.utsiv_commentnum.setText(tse.getCommentnum());
		holder.utsiv_likenum.setText(tse.getLikenum());

		// Listeners are rebuilt on each bind so that a recycled row acts on its current position.
		holder.utsiv_detele_img.setOnClickListener((getDeteleListener(position)));
		holder.utsiv_edit_img.setOnClickListener(getEditListener(position));
		return convertView;
	}

	private android.view.View.OnClickListener getDeteleListener(final int index) {
		android.view.View.OnClickListener deteleListener = new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The index is fixed when the row is bound, but the id is read from the list when
				// the click happens.
				String showid = theSunList.get(index).getId();
				getDialog(showid, index);

			}
		};
		return deteleListener;
	}
	
	private android.view.View.OnClickListener getEditListener(final int index) {
		android.view.View.OnClickListener deteleListener = new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The image string is passed unsplit under "imgurl", so the edit screen receives
				// every address, not just the three shown.
				Intent intent = new Intent(context,UserModifyShowOrderActivity.class);
				intent.putExtra("showid", theSunList.get(index).getId());
				intent.putExtra("content", theSunList.get(index).getContent());
				intent.putExtra("imgurl", theSunList.get(index).getImage());
			    context.startActivity(intent);

			}
		};
		return deteleListener;
	}

	/**
	 * Its fields are bound to the row layout's views by id through ViewUtils.inject.
	 */
	class HomePageSgridHolder {
		@ViewInject(R.id.utsiv_img_one)
		public ImageView utsiv_img_one;
		@ViewInject(R.id.utsiv_img_two)
		public ImageView utsiv_img_two;
		@ViewInject(R.id.utsiv_img_three)
		public ImageView utsiv_img_three;
		@ViewInject(R.id.utsiv_img_four)
		public ImageView utsiv_img_four;
		@ViewInject(R.id.utsiv_title)
		public TextView utsiv_title;
		@ViewInject(R.id.utsiv_time)
		public TextView utsiv_time;
		@ViewInject(R.id.utsiv_looknum)
		public TextView utsiv_looknum;
		@ViewInject(R.id.utsiv_looknum_img)
		public ImageView utsiv_looknum_img;
		@ViewInject(R.id.utsiv_commentnum)
		public TextView utsiv_commentnum;
		@ViewInject(R.id.utsiv_commentnum_img)
		public ImageView utsiv_commentnum_img;
		@ViewInject(R.id.utsiv_likenum)
		public TextView utsiv_likenum;
		@ViewInject(R.id.utsiv_likenum_img)
		public ImageView utsiv_likenum_img;
		@ViewInject(R.id.utsiv_detele_img)
		public ImageView utsiv_detele_img;
		@ViewInject(R.id.utsiv_edit_img)
		public ImageView utsiv_edit_img;
		@ViewInject(R.id.img_layout_one)
		LinearLayout img_layout_one;
		@ViewInject(R.id.img_layout)
		LinearLayout img_layout;
	}

	
	/*删除晒单*/
	public void delShowOrder(String showid, final int index) {
		// Deletes on the server. The list entry is removed only if the response code is "1";
		// otherwise a toast is shown. The handler runs on the main looper, so the list change and
		// the refresh happen on the UI thread. The entry is captured when the request is sent, so
		// other removals before the response arrives do not change which entry is removed.
		String uri;
		int type = 1;
		final TheSunEntity entity = theSunList.get(index);

		HttpTheSunTask task = new HttpTheSunTask(new Handler(
				Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// The handler casts msg.obj to HttpTheSunTask, so the task must post itself as the
				// message object.
				HttpTheSunTask theSunTask=(HttpTheSunTask) msg.obj;
				if (theSunTask.getCode().equals("1")) {
					theSunList.remove(entity);
					notifyDataSetChanged();
				}else{
					Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
				}

			}
		}, 1);
		// The id travels in the query string; the parameter name and value arrays passed below are
		// empty.
		uri = "http://open.stockapp.example/api/app?module=user&do=delShowOrder&showid=" + showid;

		task.sendRequest(uri, type, new String[] {}, new Object[] {}, null);
	}
	
	
	private void getDialog(String showid,int index) {
		MyAlertdialogUtil.showAlertWindow(context, "确认删除此晒单吗？",
				getListener(showid,index));
	}

	/**
	 * One listener serves both dialog buttons; it tells them apart by the clicked view's id.
	 */
	private View.OnClickListener getListener(final String showid,final int index) {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.closeTextView:
					MyAlertdialogUtil.close();
					break;
				case R.id.submitTextView:
					// delShowOrder only sends the request, so the list is still unchanged here;
					// the row goes away later, when the handler removes the entity and refreshes.
					delShowOrder(showid,index);
					notifyDataSetChanged();
					MyAlertdialogUtil.close();
					break;
				default:
					break;
				}
			}
		};
	}
}
