/*
 * Shows a friend's detail page. It fetches the profile for the user id passed in the intent, then
 * fills in the avatar, name, role, location, tags, certification icons and up to three album
 * covers. Taps go to that user's page, album, chat or remark editing. onPreOnCreate reads the
 * intent extras and starts the request, and the main-thread reply copies uid, friend_id,
 * friend_name and role into fields that onClick reads later, so these are still empty strings
 * until the reply arrives. Chat is only opened for a user of a different role, and only when the
 * logged-in user's VIP time passes TimeFormat.isVip.
 */
package com.ixvonor.gushenjy.ui.friend;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.entity.FriendDetailEntity;
import com.ixvonor.gushenjy.task.HttpFriendDetailTask;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.ui.tidings.ChattingFragmentSample;
import com.ixvonor.gushenjy.ui.user.UserMyAlbumActivity;
import com.ixvonor.gushenjy.ui.user.UserMyPageActivity;
import com.ixvonor.gushenjy.utils.ImageUtils;
import com.ixvonor.gushenjy.utils.TimeFormat;
import com.ixvonor.gushenjy.utils.Tools;
import com.ixvonor.gushenjy.widget.RoundImageView;

import java.util.ArrayList;

/**
 * 朋友详情
 */
@ContentView(R.layout.friend_info_view)
public class FriendInfoActivity extends BaseActivity {
	// head
	@ViewInject(R.id.title_meun)
	ImageView title_meun;
	@ViewInject(R.id.title_back)
	ImageView title_back;
	@ViewInject(R.id.title_name)
	TextView title_name;

	@ViewInject(R.id.user_head_portrait)
	RoundImageView user_head_portrait;
	@ViewInject(R.id.friend_info_name)
	TextView friend_info_name;
	@ViewInject(R.id.friend_info_role)
	TextView friend_info_role;
	@ViewInject(R.id.friend_info_address)
	TextView friend_info_address;
	@ViewInject(R.id.friend_info_style)
	TextView friend_info_style;
	@ViewInject(R.id.friend_info_nianhua)
	TextView friend_info_nianhua;
	@ViewInject(R.id.friend_info_type)
	TextView friend_info_type;

	@ViewInject(R.id.friend_info_one)
	ImageView friend_info_one;
	@ViewInject(R.id.friend_info_two)
	ImageView friend_info_two;
	@ViewInject(R.id.friend_info_three)
	ImageView friend_info_three;
	@ViewInject(R.id.friend_info_four)
	ImageView friend_info_four;
	@ViewInject(R.id.friend_info_five)
	ImageView friend_info_five;
	@ViewInject(R.id.friend_info_six)
	ImageView friend_info_six;

	@ViewInject(R.id.friend_info_album_one)
	ImageView friend_info_album_one;
	@ViewInject(R.id.friend_info_album_two)
	ImageView friend_info_album_two;
	@ViewInject(R.id.friend_info_album_three)
	ImageView friend_info_album_three;

	private String title = "";
	/**
	 * Comes from the intent's "uid" extra; it is the user_id of the detail request and is passed
	 * on as userid and as the album id.
	 */
	private String userId = "";
	/**
	 * Filled from the detail reply; it supplies the profile page's uid and the chat target.
	 */
	private String uid = "";

	// 编辑备注字段
	private String friend_id = "";
	/**
	 * Both are set from the reply and handed to FriendEditInfoActivity; they stay empty if the
	 * menu is tapped before the reply arrives.
	 */
	private String friend_name = "";

	/**
	 * The viewed user's role from the reply, compared with the logged-in user's role before
	 * chatting; it is empty until the reply arrives.
	 */
	private String role = "";

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		// The "name" extra becomes the title; the "uid" extra is the id whose details are fetched.
		title = getIntent().getStringExtra("name");
		userId = getIntent().getStringExtra("uid");
		// The request runs asynchronously, so the fields it fills are set later on the main
		// thread, after initTitle has run.
		getFriendDetail(userId);
		initTitle();
	}

	private void initTitle() {
		title_back.setImageResource(R.drawable.back_img);
		title_name.setText(title);
		title_meun.setImageResource(R.drawable.more_img);
	}

	@OnClick({ R.id.title_back, R.id.user_head_portrait, R.id.friend_info_name,
			R.id.friend_info_style, R.id.friend_info_nianhua,
			R.id.friend_info_type, R.id.friend_info_submit,
			R.id.friend_album_layout, R.id.title_meun })
	private void onClick(View v) {
		Intent intent;
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		// The avatar and the four profile text views all open the same profile page.
		case R.id.user_head_portrait:
		case R.id.friend_info_name:
		case R.id.friend_info_style:
		case R.id.friend_info_nianhua:
		case R.id.friend_info_type:
			bundle.putString("uid", uid);
			bundle.putString("userid", userId);
			openActivity(UserMyPageActivity.class, bundle);
			break;
		case R.id.friend_info_submit:
			// The same role blocks messaging. While role is still empty, before the reply, this
			// check passes for any non-empty role of the logged-in user.
			if (FileManagement.getUser().getRole().equals(role)) {
				showShortToast("同角色用户不能发送消息");
			} else {
				// 初步过滤普通会员不能发消息
				if (TimeFormat.isVip(FileManagement.getUser()
						.getVip_finish_time())) {
					// The chat target id is the friend's uid with "gs" in front of it.
					intent = new Intent(FriendInfoActivity.this,
							ChattingFragmentSample.class);
					intent.putExtra("targetId", "gs" + uid);
					startActivity(intent);
				} else {
					showShortToast("你不是VIP用户");
				}
			}
			break;
		case R.id.friend_album_layout:
			// The album screen receives the intent's user id under the key "id".
			bundle.putString("id", userId);
			openActivity(UserMyAlbumActivity.class, bundle);
			break;
		case R.id.title_meun:
			bundle.putString("friend_id", friend_id);
			bundle.putString("friend_name", friend_name);
			openActivity(FriendEditInfoActivity.class, bundle);
			break;
		default:
			break;
		}

	}

	@Override
	public void releaseMemory() {
	}

	// 朋友详情
	public void getFriendDetail(String user_id) {
		showProgressDialog();
		// The reply is handled like the list screens: both fields null means a network hint and
		// code "1" means success. Only the first entry is used, and an empty list leaves both the
		// page and the fields unchanged.
		HttpFriendDetailTask task = new HttpFriendDetailTask(
		// 运行在主线程，处理通信结果
				new Handler(Looper.getMainLooper()) {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						closeProgressDialog();
						HttpFriendDetailTask result = (HttpFriendDetailTask) msg.obj;
						if (result.getCode() == null
								&& result.getErrormsg() == null) {
							showShortToast("请检查网络");
						} else if (result.getCode().equals("1")) {
							ArrayList<FriendDetailEntity> infoList = result
									.getDataList();
							if (infoList.size() > 0) {
								// These copies are what onClick reads later.
								uid = infoList.get(0).getUid();
								friend_id = infoList.get(0).getUser_id();
								friend_name = infoList.get(0).getUsername();

								getInitView(infoList.get(0));
							}
						} else {
							showShortToast(result.getErrormsg());
						}
					}
				}, 1);
		task.sendRequest("http://api.stockapp.example/api/app?module=user&do=getFriendDetail&user_id="
				+ user_id, 1, new String[] {},
				new Object[] {}, null);
	}

	private void getInitView(FriendDetailEntity fdEntity) {
		ImageUtils.loadImage(Tools.getPhotoOption(), user_head_portrait,
				fdEntity.getUsericon(), null);
		friend_info_name.setText(fdEntity.getUsername());
		// Stored before the icons are set, so the chat check compares against the role of the user
		// being shown.
		role = fdEntity.getRole();
		friend_info_role.setText(getRole(fdEntity.getRole()));
		friend_info_address.setText(fdEntity.getResideprovince() + " "
				+ fdEntity.getResidecity() + " " + fdEntity.getResidedist());
		// An empty style leaves the view's layout text as it is; stored values separated by
		// newlines are shown joined by semicolons, so "a\nb" becomes "a;b".
		if (fdEntity.getStyle().length() > 0) {
			friend_info_style.setText(fdEntity.getStyle().replaceAll("\n", ";"));
		}
		friend_info_nianhua.setText(fdEntity.getNianhua());
		friend_info_type.setText(fdEntity.getType().replaceAll("\n", ";"));

		// 认证信息
		if (fdEntity.getRole().equals("1")) {
			setExpertVisibility(fdEntity);
		} else {
			setInvestorVisibility(fdEntity);
		}

		// 相册数据
		ArrayList<FriendDetailEntity> pictureList = fdEntity.getAlbumlist();
		int size = 0;
		// Caps the covers at three: 5 entries give size 3, and 2 entries give size 2.
		if (pictureList.size() >= 4) {
			size = 3;
		} else {
			size = pictureList.size();
		}
		// Pass i loads covers 0 through i, so after the loop the first min(count, 3) album views
		// hold the first covers in order. With 2 entries, album_one and album_two are set and
		// album_three keeps its layout image.
		for (int i = 0; i < size; i++) {
			switch (i) {
			case 0:
				ImageUtils.loadImage(Tools.getPhotoOption(),
						friend_info_album_one, pictureList.get(0)
								.getAlbumlist_coverpic(), null);
				break;
			case 1:
				ImageUtils.loadImage(Tools.getPhotoOption(),
						friend_info_album_one, pictureList.get(0)
								.getAlbumlist_coverpic(), null);
				ImageUtils.loadImage(Tools.getPhotoOption(),
						friend_info_album_two, pictureList.get(1)
								.getAlbumlist_coverpic(), null);
				break;
			case 2:
				ImageUtils.loadImage(Tools.getPhotoOption(),
						friend_info_album_one, pictureList.get(0)
								.getAlbumlist_coverpic(), null);
				ImageUtils.loadImage(Tools.getPhotoOption(),
						friend_info_album_two, pictureList.get(1)
								.getAlbumlist_coverpic(), null);
				ImageUtils.loadImage(Tools.getPhotoOption(),
						friend_info_album_three, pictureList.get(2)
								.getAlbumlist_coverpic(), null);
				break;
			default:
				break;
			}
		}
	}

	// 根据各项认证结果显示或隐藏对应图标
	private void setInvestorVisibility(FriendDetailEntity detail) {
		// Investors never show friend_info_five.
		friend_info_five.setVisibility(View.GONE);
		// mobile is compared with the literal text "null", not with a null reference; each is_*
		// flag hides its icon only when it is exactly "0".
		if (detail.getMobile().equals("null")) {
			friend_info_one.setVisibility(View.GONE);
		} else {
			friend_info_one.setVisibility(View.VISIBLE);
		}
		if (detail.getIs_idcard().equals("0")) {
			friend_info_two.setVisibility(View.GONE);
		} else {
			friend_info_two.setVisibility(View.VISIBLE);
		}
		if (detail.getIs_edu().equals("0")) {
			friend_info_three.setVisibility(View.GONE);
		} else {
			friend_info_three.setVisibility(View.VISIBLE);
		}
		// friend_info_four gets a drawable that depends on the role before its visibility is
		// decided.
		friend_info_four.setImageResource(R.drawable.home_index_item_img_seven);
		if (detail.getIs_money().equals("0")) {
			friend_info_four.setVisibility(View.GONE);
		} else {
			friend_info_four.setVisibility(View.VISIBLE);
		}
		if (detail.getIs_peixun().equals("0")) {
			friend_info_six.setVisibility(View.GONE);
		} else {
			friend_info_six.setVisibility(View.VISIBLE);
		}
	}

	// 根据各项认证结果显示或隐藏对应图标
	private void setExpertVisibility(FriendDetailEntity detail) {
		// This VISIBLE is overwritten further down by the is_work check.
		friend_info_five.setVisibility(View.VISIBLE);
		if (detail.getMobile().equals("null")) {
			friend_info_one.setVisibility(View.GONE);
		} else {
			friend_info_one.setVisibility(View.VISIBLE);
		}
		if (detail.getIs_idcard().equals("0")) {
			friend_info_two.setVisibility(View.GONE);
		} else {
			friend_info_two.setVisibility(View.VISIBLE);
		}
		if (detail.getIs_edu().equals("0")) {
			friend_info_three.setVisibility(View.GONE);
		} else {
			friend_info_three.setVisibility(View.VISIBLE);
		}
		friend_info_four.setImageResource(R.drawable.home_index_item_img_four);
		if (detail.getIs_money().equals("0")) {
			friend_info_four.setVisibility(View.GONE);
		} else {
			friend_info_four.setVisibility(View.VISIBLE);
		}
		if (detail.getIs_work().equals("0")) {
			friend_info_five.setVisibility(View.GONE);
		} else {
			friend_info_five.setVisibility(View.VISIBLE);
		}
		if (detail.getIs_peixun().equals("0")) {
			friend_info_six.setVisibility(View.GONE);
		} else {
			friend_info_six.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Maps "1" to 高手 and any other value, including an empty one, to 金主.
	 */
	private String getRole(String isRole) {
		String roleStr = "";
		if (isRole.equals("1")) {
			roleStr = "高手";
		} else {
			roleStr = "金主";
		}
		return roleStr;
	}
}
