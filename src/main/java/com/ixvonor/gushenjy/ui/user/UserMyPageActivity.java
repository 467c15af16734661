/*
 * Shows another user's (or the signed-in user's own) profile page and lets a signed-in VIP chat
 * with, befriend or follow that user. onPreOnCreate reads "userid" and "uid" from the intent, logs
 * the visit and requests the profile through getUserdetailinfo. When the response arrives, the
 * handler fills the release list, stores groupid, role and isFriend, and may join the user's live
 * group before initData renders the fields. The click handlers then read those stored values, so
 * chat, friend and live-room actions depend on the profile having loaded first. Follow state is
 * kept in the static isFocus flag, which initData, the two confirm dialogs and addFocus all
 * update.
 */
package com.ixvonor.gushenjy.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.Time;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.gingko.model.tribe.WXTribeMember;
import com.alibaba.mobileim.gingko.model.tribe.WxTribe;
import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.adapter.UserMyReleaseAdapter;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.entity.PublishCoopEntity;
import com.ixvonor.gushenjy.task.HttpPublishCoopTask;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.ui.home.HomeGraphicLiveDetailActivity;
import com.ixvonor.gushenjy.ui.tidings.ChattingFragmentSample;
import com.ixvonor.gushenjy.ui.tidings.ChattingUICustomSample;
import com.ixvonor.gushenjy.ui.tidings.LoginSampleHelper;
import com.ixvonor.gushenjy.utils.ImageUtils;
import com.ixvonor.gushenjy.utils.MyAlertdialogUtil;
import com.ixvonor.gushenjy.utils.TimeFormat;
import com.ixvonor.gushenjy.utils.Tools;
import com.ixvonor.gushenjy.widget.NoScrollListview;
import com.ixvonor.gushenjy.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 类 名 称：UserMyPageActivity 类 描 述：用户个人主页
 * 
 */
@ContentView(R.layout.user_my_page_view)
public class UserMyPageActivity extends BaseActivity {

	@ViewInject(R.id.type_list)
	NoScrollListview type_list;

	@ViewInject(R.id.user_head_portrait)
	RoundImageView user_head_portrait;// 用户头像

	@ViewInject(R.id.user_my_index_username)
	TextView user_my_index_username;// 用户名称

	@ViewInject(R.id.user_my_index_vip)
	ImageView user_my_index_vip;// VIP

	// 角色
	@ViewInject(R.id.user_my_index_role)
	TextView user_my_index_role;

	// 个人信息
	@ViewInject(R.id.user_my_index_img_five)
	ImageView user_my_index_img_five;// 工作

	@ViewInject(R.id.user_my_index_img_one)
	ImageView user_my_index_img_one;// 电话

	@ViewInject(R.id.user_my_index_img_two)
	ImageView user_my_index_img_two;// 身份认证

	@ViewInject(R.id.user_my_index_img_three)
	ImageView user_my_index_img_three;// 学历

	@ViewInject(R.id.user_my_index_img_four)
	ImageView user_my_index_img_four;// 资金

	@ViewInject(R.id.user_my_index_img_six)
	ImageView user_my_index_img_six;// 资格认证

	@ViewInject(R.id.user_my_index_sex)
	TextView user_my_index_sex;// 性别

	@ViewInject(R.id.user_my_index_age)
	TextView user_my_index_age;// 年龄

	@ViewInject(R.id.user_my_index_education)
	TextView user_my_index_education;// 学历

	@ViewInject(R.id.user_my_index_phone)
	TextView user_my_index_phone;// 手机

	@ViewInject(R.id.user_my_index_qq)
	TextView user_my_index_qq;// QQ

	@ViewInject(R.id.user_my_index_email)
	TextView user_my_index_email;// Email

	@ViewInject(R.id.user_my_index_address)
	TextView user_my_index_address;// 地址

	@ViewInject(R.id.touzi_layout_text)
	TextView touzi_layout_text;

	// 投资
	@ViewInject(R.id.user_my_index_money_text)
	TextView user_my_index_money_text;// 资金部分文字

	@ViewInject(R.id.user_my_index_money)
	TextView user_my_index_money;// 资金

	@ViewInject(R.id.user_my_index_style_text)
	TextView user_my_index_style_text;// 风格部分文字

	@ViewInject(R.id.user_my_index_style)
	TextView user_my_index_style;// 风格

	@ViewInject(R.id.user_my_index_type_text)
	TextView user_my_index_type_text;// 类型部分文字

	@ViewInject(R.id.user_my_index_type)
	TextView user_my_index_type;// 类型

	// 经历上的滚动条
	@ViewInject(R.id.umpv_scrollview)
	ScrollView umpv_scrollview;

	@ViewInject(R.id.title_back)
	ImageView title_back;

	@ViewInject(R.id.title_name)
	TextView title_name;

	@ViewInject(R.id.uhpv_three)
	TextView uhpv_three;

	@ViewInject(R.id.layout_xia)
	LinearLayout layout_xia;

	@ViewInject(R.id.uhpv_two)
	TextView uhpv_two;

	@ViewInject(R.id.my_jl)
	TextView my_jl;

	@ViewInject(R.id.my_sd)
	TextView my_sd;

	@ViewInject(R.id.my_xc)
	TextView my_xc;

	@ViewInject(R.id.my_hz)
	TextView my_hz;

	// 高手
	@ViewInject(R.id.user_my_index_idea)
	TextView user_my_index_idea;// 实盘理念

	@ViewInject(R.id.user_my_index_strategy)
	TextView user_my_index_strategy;// 策略管理

	// 高手
	@ViewInject(R.id.user_my_index_idea_layout)
	LinearLayout user_my_index_idea_layout;// 实盘理念

	@ViewInject(R.id.user_my_index_strategy_layout)
	LinearLayout user_my_index_strategy_layout;// 策略管理

	@ViewInject(R.id.page_img_)
	ImageView page_img_;// 页面1

	// 高手
	@ViewInject(R.id.my_rz)
	TextView my_rz;

	@ViewInject(R.id.my_direct_seeding)
	RelativeLayout my_direct_seeding;

	/**
	 * Set to the newest instance in onPreOnCreate so other screens can reach it; onDestroy clears
	 * it only if it still points at this instance, so a newer page is not unregistered by an older
	 * one.
	 */
	public static UserMyPageActivity getUserMyPageInterest = null;
	private UserMyReleaseAdapter adapter;
	/**
	 * Backing list shared with UserMyReleaseAdapter; it is cleared and refilled in place so the
	 * adapter keeps the same reference.
	 */
	private ArrayList<PublishCoopEntity> weblogListEntities = new ArrayList<PublishCoopEntity>();
	private String uid = "";
	private String userId;// 用户ID
	/**
	 * Stays null until the profile response sets it from the entity's group id.
	 */
	private String groupid;// 群ID
	/**
	 * Static, so the follow state is shared by every open instance of this page; it picks which
	 * confirm dialog the follow button opens.
	 */
	public static boolean isFocus;
	/**
	 * "0" means the viewed user is not a friend; the value comes from the profile response's
	 * is_friend.
	 */
	private String isFriend = "";
	/**
	 * The viewed user's role from the profile; the chat button compares it with the signed-in
	 * user's role.
	 */
	private String role; // 角色

	@Override
	public void onPreOnCreate(Bundle bundle) {
		getUserMyPageInterest = this;
		// Scrolls before any data arrives; initData repeats the same scroll after the fields are
		// filled, because filling them can change the content height.
		umpv_scrollview.scrollTo(10, 10);
		// 获得从上一页传的值
		userId = getIntent().getStringExtra("userid");
		uid = getIntent().getStringExtra("uid");

		// A guest sends an empty login_user_id and visitor_id, so the server handles both requests
		// as anonymous.
		if (FileManagement.getUser() == null) {
			getUserdetailinfo(uid, userId, "");
			addVisitor(userId, "");
		} else {
			getUserdetailinfo(uid, userId, FileManagement.getUser().getUserid());
			addVisitor(userId, FileManagement.getUser().getUserid());
		}

		initTitle();
		initAdapter();
	}

	@Override
	public void onDestroy() {
		if (getUserMyPageInterest == this) {
			getUserMyPageInterest = null;
		}
		super.onDestroy();
	}

	@Override
	public void releaseMemory() {

	}

	private void initAdapter() {
		// The adapter is created after the requests are sent; this works because the response
		// handler runs later on the main looper and only calls notifyDataSetChanged on this
		// adapter.
		adapter = new UserMyReleaseAdapter(UserMyPageActivity.this, weblogListEntities);
		type_list.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		type_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// Each row opens its release detail and passes both the coop id and the profile
				// owner's id.
				bundle.putString("id", weblogListEntities.get(position).getCoopList_coop_id());
				bundle.putString("userid", userId);
				openActivity(UserMyReleaseDetailActivity.class, bundle);
			}
		});

	}

	/**
	 * 初始化标题
	 */
	private void initTitle() {
		title_back.setImageResource(R.drawable.back_img);

		// Guests and other users' pages get the "他的" labels and a visible layout_xia; only a page
		// whose userId matches the signed-in id gets "我的" labels with layout_xia hidden.
		if (FileManagement.getUser() == null) {
			title_name.setText("他的主页");
			layout_xia.setVisibility(View.VISIBLE);
			my_jl.setText("他的经历");
			my_sd.setText("他的晒单");
			my_xc.setText("他的相册");

			my_rz.setText("他的日志");
			my_hz.setText("他愿合作");
		} else {
			if (userId.equals(FileManagement.getUser().getUserid())) {
				title_name.setText("我的主页");
				layout_xia.setVisibility(View.GONE);
				my_jl.setText("我的经历");
				my_sd.setText("我的晒单");
				my_xc.setText("我的相册");

				my_rz.setText("我的日志");
				my_hz.setText("我愿合作");
			} else {
				title_name.setText("他的主页");

				layout_xia.setVisibility(View.VISIBLE);
				my_jl.setText("他的经历");
				my_sd.setText("他的晒单");
				my_xc.setText("他的相册");

				my_rz.setText("他的日志");
				my_hz.setText("他愿合作");
			}
		}
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 聊天 加好友 加关注 我的日志 我的经历 我的相册 我的晒单 直播观看
	 */
	@OnClick({ R.id.my_journal, R.id.my_album, R.id.my_the_sun, R.id.my_make_friends, R.id.my_experience, R.id.uhpv_three, R.id.uhpv_two, R.id.uhpv_one, R.id.my_direct_seeding })
	private void onClick(View view) {
		Bundle bundle = new Bundle();
		switch (view.getId()) {
		// Chat needs four checks in order: signed in, VIP by vip_finish_time, a role different
		// from the profile's role, and isFriend not equal to "0". The chat target is uid with a
		// "gs" prefix.
		case R.id.uhpv_one://聊天

			 if (FileManagement.getUser() == null) {//当没有登录时
				 openActivity(UserLoginActivity.class);
			 } else {
				 //判断身份如果是VIP用户之外的，不能发信息
				 if (!TimeFormat.isVip(FileManagement.getUser().getVip_finish_time())) {
					 showShortToast("你不是VIP用户");
					 return;
				 } else {
					 if(FileManagement.getUser().getRole().equals(role)){
						 showShortToast("同角色用户不能发送消息");
					 }else{
						 //判断是否是好友，如果是就可以拉起聊天界面
						 if(isFriend.equals("0")){
							 showShortToast("需要加好友才能发送消息");
						 }else{
							 Intent intent = new Intent(this, ChattingFragmentSample.class);
							 intent.putExtra("targetId", "gs"+uid);
							 startActivity(intent);
						 }
					 }
				 }
			 }

			break;
		case R.id.uhpv_two://加好友
			//当没有登录时
			if (FileManagement.getUser() == null) {
				openActivity(UserLoginActivity.class);
			} else {
				//判断身份如果是VIP用户之外的，不能加好友
				if (!TimeFormat.isVip(FileManagement.getUser().getVip_finish_time())) {
					showShortToast("你不是VIP用户");
					return;
				}else {
					//加好友的接口
					applyFriend(FileManagement.getUser().getUserid(), userId);
					
				}
			}
			break;
		case R.id.uhpv_three://加关注
			//当没有登录时
			if (FileManagement.getUser() == null) {
				openActivity(UserLoginActivity.class);
			} else {
				//判断身份如果是VIP用户之外的，不能关注
				if (!TimeFormat.isVip(FileManagement.getUser().getVip_finish_time())) {
					showShortToast("你不是VIP用户");
					return;
				} else {
					//弹出提示框
					if (isFocus) {
						MyAlertdialogUtil.showAlertWindow(UserMyPageActivity.this, "确定要取消关注该用户吗？", listener);
					} else {
						MyAlertdialogUtil.showAlertWindow(UserMyPageActivity.this, "确定要关注该用户吗？", listener1);
					}
				}
			}
			break;

		// Journal, album, show-off, dating and experience all pass the viewed userId under the key
		// "id", so each page shows this user's data and not the viewer's.
		case R.id.my_journal:// 我的日志
			bundle.putString("id", userId);
			openActivity(UserMyJournalActivity.class, bundle);
			break;
		case R.id.my_album:// 我的相册
			bundle.putString("id", userId);
			openActivity(UserMyAlbumActivity.class, bundle);
			break;
		case R.id.my_the_sun:// 我的晒单

			bundle.putString("id", userId);
			openActivity(UserMySunPlazaActivity.class, bundle);
			break;
		case R.id.my_make_friends:// 我的交友
			bundle.putString("id", userId);
			openActivity(UserMyDatingInformationActivity.class, bundle);
			break;
		case R.id.my_experience:// 我的经历
			bundle.putString("id", userId);
			openActivity(UserMyExperienceActivity.class, bundle);
			break;
		case R.id.my_direct_seeding:// 直播间

			// An empty groupid means the user has no live room; otherwise the live detail page
			// gets user_id, uid and group.
			if (groupid.equals("")) {
				showShortToast("该用户没有开通直播间");
			} else {
				bundle.putString("user_id", userId);
				bundle.putString("uid", uid);
				bundle.putString("group", groupid);
				openActivity(HomeGraphicLiveDetailActivity.class, bundle);
			}
			break;
			
		}
	}

	// 弹框监听事件1
	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.closeTextView:
				MyAlertdialogUtil.close();
				break;
			case R.id.submitTextView:
				addFocus(FileManagement.getUser().getUserid(), userId, "0");

				MyAlertdialogUtil.close();
				break;
			}
		}
	};
	// 弹框监听事件2
	View.OnClickListener listener1 = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.closeTextView:
				MyAlertdialogUtil.close();
				break;
			case R.id.submitTextView:
				addFocus(FileManagement.getUser().getUserid(), userId, "1");
				isFocus = true;
				MyAlertdialogUtil.close();
				break;
			}
		}
	};

	/**
	 * Fetches the profile; the handler runs on the main looper, so it can touch views directly. A
	 * code and errormsg that are both null means no reply, code "1" means success, and any other
	 * code shows errormsg, falling back to the network hint when errormsg is empty.
	 */
	public void getUserdetailinfo(String uid, String user_id, String login_user_id) {
		showProgressDialog();
		HttpPublishCoopTask task = new HttpPublishCoopTask(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				closeProgressDialog();
				HttpPublishCoopTask userTask = (HttpPublishCoopTask) msg.obj;
				if (userTask.getCode() == null && userTask.getErrormsg() == null) {
					showShortToast("请检查网络");
				} else if (userTask.getCode().equals("1")) {
					ArrayList<PublishCoopEntity> mList = userTask.getPublishCoopList();
					// Only the first entity is used; an empty list leaves the page unchanged and
					// the progress dialog closed.
					if (mList.size() > 0) {
						PublishCoopEntity pce = mList.get(0);
						weblogListEntities.clear();
						groupid = pce.getGroupid();
						role = pce.getRole();
						isFriend = pce.getIs_friend();
						weblogListEntities.addAll(pce.getCoopList());
						adapter.notifyDataSetChanged();
						// Joining the live group needs a signed-in user, because the membership
						// check reads the signed-in user's uid. The values "''", "" and "0" count
						// as no group.
						if (FileManagement.getUser() != null && !groupid.equals("''") && !groupid.equals("") && !groupid.equals("0")) {
							JoinGroup(groupid);
						}
						initData(pce);
					}

				} else {
					String error = "";
					if (userTask.getErrormsg().equals("")) {
						error = "请检查网络";
					} else {
						error = userTask.getErrormsg();
					}
					showShortToast(error);
				}
			}
		}, 1);
		task.sendRequest("http://open.example/api/app?module=user&do=getUserdetailinfo&uid=" + uid + "&user_id=" + user_id + "&login_user_id=" + login_user_id, 1, new String[] {},
				new Object[] {}, null);
	}

	/**
	 * Fills every profile field from one entity, chooses the expert or investor layout by role,
	 * and masks contact details for viewers who are neither the owner nor a VIP.
	 */
	private void initData(PublishCoopEntity pce) {
		// 头像
		ImageUtils.loadImage(Tools.getPhotoOption(), user_head_portrait, pce.getUsericon(), null);

		// VIP判断
		if (pce.getEnd_time().equals("")) {
			user_my_index_vip.setVisibility(View.GONE);
		} else {
			// end_time is compared with the current time in epoch seconds; once the current
			// seconds exceed end_time the VIP badge is hidden, and an empty end_time also hides
			// it.
			if ((System.currentTimeMillis() / 1000) > Long.parseLong(pce.getEnd_time())) {
				user_my_index_vip.setVisibility(View.GONE);
			} else {
				user_my_index_vip.setVisibility(View.VISIBLE);
			}
		}

		// 用户名
		user_my_index_username.setText(pce.getUsername());

		// 角色
		if (pce.getRole().equals("1")) {
			user_my_index_role.setText("高手");
			showExpertLayout(pce);
			my_direct_seeding.setVisibility(View.VISIBLE);

		} else {
			user_my_index_role.setText("金主");
			showInvestorLayout(pce);
			my_direct_seeding.setVisibility(View.GONE);
		}

		// 性别
		if (pce.getGender().equals("1")) {
			user_my_index_sex.setText("男");
		} else if (pce.getGender().equals("0")) {
			user_my_index_sex.setText("保密");
		} else {
			user_my_index_sex.setText("女");
		}

		// 年龄
		if (!pce.getBirthyear().equals("")) {
			// Age is the current year in the GMT+8 zone minus the birth year, so someone born late
			// in a year shows one year older until their birthday; an empty birth year leaves the
			// age text untouched.
			int year = Integer.parseInt(pce.getBirthyear());
			Time time = new Time("GMT+8");
			time.setToNow();
			user_my_index_age.setText((time.year - year) + "岁");
		}

		// 学历
		user_my_index_education.setText(pce.getEducation());

		// 手机
		String mobile = pce.getMobile();

		// QQ
		String qq = pce.getQQ();

		// Email
		String email = pce.getEmail();

		// The owner and VIP viewers see full contact details; everyone else, including guests,
		// sees masked values.
		if (FileManagement.getUser() != null && userId.equals(FileManagement.getUser().getUserid())) {
			user_my_index_phone.setText(mobile);
			user_my_index_qq.setText(qq);
			user_my_index_email.setText(email);
		} else {
			if (FileManagement.getUser() != null && TimeFormat.isVip(FileManagement.getUser().getVip_finish_time())) {
				user_my_index_phone.setText(mobile);
				user_my_index_qq.setText(qq);
				user_my_index_email.setText(email);
			} else {
				if (mobile.length() > 0) {
					// Masking keeps all but the last four characters; an 11-character mobile shows
					// its first 7 followed by "****", and a 9-digit QQ shows its first 5.
					user_my_index_phone.setText(mobile.substring(0, mobile.length() - 4) + "****");
				} else {
					user_my_index_phone.setText(mobile);
				}

				if (qq.length() > 0) {
					user_my_index_qq.setText(qq.substring(0, qq.length() - 4) + "****");
				} else {
					user_my_index_qq.setText(qq);
				}

				if (email.length() > 0) {
					// Email drops its last eight characters, and Math.max keeps the cut at 0, so a
					// 6-character address becomes just "****".
					user_my_index_email.setText(email.substring(0, Math.max(0, email.length() - 8)) + "****");
				} else {
					user_my_index_email.setText(email);
				}
			}
		}

		// 住址
		user_my_index_address.setText(pce.getResideprovince() + " " + pce.getResidecity() + " " + pce.getResidedist());

		// 高手
		user_my_index_idea.setText(pce.getIdea());

		user_my_index_strategy.setText(pce.getStrategy());

		//防止乱关注弹框使用
		if (pce.getIs_follow().equals("1")) {
			uhpv_three.setText("取消关注");
			isFocus = true;
		} else {
			uhpv_three.setText("添加关注");
			isFocus = false;
		}

		umpv_scrollview.scrollTo(10, 10);

	}

	// 显示金主布局
	private void showInvestorLayout(PublishCoopEntity pce) {
		// Investor layout: the work badge is always hidden, and each other badge shows only when
		// its flag is neither empty nor "0". The mobile badge is the exception, being hidden for
		// an empty value or the text "null".
		user_my_index_img_five.setVisibility(View.GONE);

		if (pce.getMobile().equals("") || pce.getMobile().equals("null")) {
			user_my_index_img_one.setVisibility(View.GONE);
		} else {
			user_my_index_img_one.setVisibility(View.VISIBLE);
		}

		if (pce.getIs_idcard().equals("") || pce.getIs_idcard().equals("0")) {
			user_my_index_img_two.setVisibility(View.GONE);
		} else {
			user_my_index_img_two.setVisibility(View.VISIBLE);
		}
		if (pce.getIs_edu().equals("") || pce.getIs_edu().equals("0")) {
			user_my_index_img_three.setVisibility(View.GONE);
		} else {
			user_my_index_img_three.setVisibility(View.VISIBLE);
		}

		if (pce.getIs_money().equals("") || pce.getIs_money().equals("0")) {
			// Both branches set the same investor image; only the visibility depends on is_money.
			user_my_index_img_four.setImageResource(R.drawable.home_index_item_img_seven);
			user_my_index_img_four.setVisibility(View.GONE);
		} else {
			user_my_index_img_four.setImageResource(R.drawable.home_index_item_img_seven);
			user_my_index_img_four.setVisibility(View.VISIBLE);
		}

		if (pce.getIs_peixun().equals("") || pce.getIs_peixun().equals("0")) {
			user_my_index_img_six.setVisibility(View.GONE);
		} else {
			user_my_index_img_six.setVisibility(View.VISIBLE);
		}

		touzi_layout_text.setText("投资期望");

		user_my_index_money_text.setText("需求年化收益率:");
		user_my_index_money.setText(pce.getNianhua());

		user_my_index_style_text.setText("喜好高手操作风格:");
		// Multi-line style and type values are joined with ";", so "A\nB" is shown as "A;B".
		user_my_index_style.setText(pce.getStyle().replaceAll("\n", ";"));

		user_my_index_type_text.setText("希望合作模式:");
		user_my_index_type.setText(pce.getType().replaceAll("\n", ";"));

		// Expert-only sections (page image, trading idea, strategy) are hidden for investors.
		page_img_.setVisibility(View.GONE);
		user_my_index_idea_layout.setVisibility(View.GONE);// 实盘理念
		user_my_index_strategy_layout.setVisibility(View.GONE);// 策略管理
	}

	// 显示高手布局
	private void showExpertLayout(PublishCoopEntity pce) {
		// Shown first, then overridden below by the is_work flag, so the final visibility depends
		// only on is_work.
		user_my_index_img_five.setVisibility(View.VISIBLE);
		if (pce.getMobile().equals("") || pce.getMobile().equals("null")) {
			user_my_index_img_one.setVisibility(View.GONE);
		} else {
			user_my_index_img_one.setVisibility(View.VISIBLE);
		}

		if (pce.getIs_idcard().equals("") || pce.getIs_idcard().equals("0")) {
			user_my_index_img_two.setVisibility(View.GONE);
		} else {
			user_my_index_img_two.setVisibility(View.VISIBLE);
		}
		if (pce.getIs_edu().equals("") || pce.getIs_edu().equals("0")) {
			user_my_index_img_three.setVisibility(View.GONE);
		} else {
			user_my_index_img_three.setVisibility(View.VISIBLE);
		}

		if (pce.getIs_money().equals("") || pce.getIs_money().equals("0")) {
			// Experts get a different money badge image from investors; the is_money flag still
			// controls visibility in the same way.
			user_my_index_img_four.setImageResource(R.drawable.home_index_item_img_four);
			user_my_index_img_four.setVisibility(View.GONE);
		} else {
			user_my_index_img_four.setImageResource(R.drawable.home_index_item_img_four);
			user_my_index_img_four.setVisibility(View.VISIBLE);
		}

		if (pce.getIs_work().equals("") || pce.getIs_work().equals("0")) {
			user_my_index_img_five.setVisibility(View.GONE);
		} else {
			user_my_index_img_five.setVisibility(View.VISIBLE);
		}

		if (pce.getIs_peixun().equals("") || pce.getIs_peixun().equals("0")) {
			user_my_index_img_six.setVisibility(View.GONE);
		} else {
			user_my_index_img_six.setVisibility(View.VISIBLE);
		}

		touzi_layout_text.setText("投资信息");

		// For experts the money row shows the requested cooperation funds instead of the
		// investor's expected annual return.
		user_my_index_money_text.setText("需求合作资金:");
		user_my_index_money.setText(pce.getMoney());

		user_my_index_style_text.setText("操作风格:");
		user_my_index_style.setText(pce.getStyle().replaceAll("\n", ";"));

		user_my_index_type_text.setText("希望合作模式:");
		user_my_index_type.setText(pce.getType().replaceAll("\n", ";"));

		page_img_.setVisibility(View.VISIBLE);
		user_my_index_idea_layout.setVisibility(View.VISIBLE);// 实盘理念
		user_my_index_strategy_layout.setVisibility(View.VISIBLE);// 策略管理

	}

	// 加好友(friend_id //请求加好友的用户ID,owner_id//被请求加好友的用户ID)
	public void applyFriend(String friend_id, String owner_id) {
		showProgressDialog();
		HttpPublishCoopTask task = new HttpPublishCoopTask(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				closeProgressDialog();
				HttpPublishCoopTask userTask = (HttpPublishCoopTask) msg.obj;

				// Only a code of "1" counts as success; a missing code with a present errormsg
				// falls to the error toast.
				if (userTask.getCode() == null && userTask.getErrormsg() == null) {
					showShortToast("请检查网络");
				} else if (userTask.getCode() != null && userTask.getCode().equals("1")) {
					showShortToast("请求发送成功");
				} else {
					String error = "";
					if (userTask.getErrormsg().equals("")) {
						error = "请检查网络";
					} else {
						error = userTask.getErrormsg();
					}
					showShortToast(error);
				}
			}
		}, 1);
		task.sendRequest("http://open.example/api/app?module=user&do=applyFriend&friend_id=" + friend_id + "&owner_id=" + owner_id, 1, new String[] {}, new Object[] {}, null);
	}

	// 关注/取消关注(follower_id //关注人ID,leader_id//被关注者ID,status：1关注;0取消关注)
	public void addFocus(String follower_id, String leader_id, final String status) {
		showProgressDialog();
		HttpPublishCoopTask task = new HttpPublishCoopTask(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				closeProgressDialog();
				HttpPublishCoopTask userTask = (HttpPublishCoopTask) msg.obj;
				if (userTask.getCode() == null && userTask.getErrormsg() == null) {
					showShortToast("请检查网络");
				} else if (userTask.getCode() != null && userTask.getCode().equals("1")) {
					// status is final so the handler can tell follow from unfollow; only the
					// unfollow success clears isFocus, because listener1 already set it for
					// follows.
					if (status.equals("1")) {
						showShortToast("关注成功");
						uhpv_three.setText("取消关注");
					} else {
						showShortToast("取消关注成功");
						uhpv_three.setText("添加关注");
						isFocus = false;
					}

				} else {
					String error = "";
					if (userTask.getErrormsg().equals("")) {
						error = "请检查网络";
					} else {
						error = userTask.getErrormsg();
					}
					showShortToast(error);
				}
			}
		}, 1);
		task.sendRequest("http://open.example/api/app?module=user&do=addFocus&follower_id=" + follower_id + "&leader_id=" + leader_id + "&status=" + status, 1, new String[] {},
				new Object[] {}, null);
	}

	// 控制关注内容
	public void gztext(int isFollow) {
		// 0 shows "添加关注" and any other value shows "取消关注"; it changes only the text and leaves
		// isFocus as it is.
		if (isFollow == 0) { // 未关注
			uhpv_three.setText("添加关注");
		} else {// 已关注

			uhpv_three.setText("取消关注");
		}
	}

	// 加入直播间
	private void JoinGroup(final String group) {
		// Sets the static isTitle flag on ChattingUICustomSample before the tribe is fetched;
		// Long.parseLong throws for a group id that is not numeric.
		ChattingUICustomSample.isTitle = true;
		LoginSampleHelper.getInstance().getIMKit().getTribeService().getTribeFromServer(getIWxCallback(group), Long.parseLong(group));

	}

	private IWxCallback getIWxCallback(final String groupId) {
		IWxCallback myCallback = new IWxCallback() {

			@Override
			public void onSuccess(Object... arg0) {
				// The first callback argument is cast to WxTribe; a tribe id of 0 stops the flow,
				// so the member lookup and join are skipped.
				WxTribe tribe = (WxTribe) arg0[0];

				if (tribe.getTribeId() != 0) {
					LoginSampleHelper.getInstance().getIMKit().getTribeService().getMembersFromServer(new IWxCallback() {

						@Override
						public void onSuccess(Object... arg0) {
							List<WXTribeMember> m = (List<WXTribeMember>) arg0[0];
							boolean flag = false;
							// Scans every member for an IM uid made of a fixed prefix plus the
							// signed-in user's uid; the loop does not stop at a match but only
							// sets the flag.
							for (int i = 0; i < m.size(); i++) {
								WXTribeMember member = m.get(i);
								if (member.getUid().equals("ir7j0pgegs" + FileManagement.getUser().getUid())) {
									flag = true;
								}
							}
							// Joins only when no member matched, so repeat visits do not join
							// again; passing null means the join result is not observed.
							if (!flag) {
								LoginSampleHelper.getInstance().getIMKit().getTribeService().joinTribe(null, Long.parseLong(groupId));
							}
						}

						@Override
						public void onProgress(int arg0) {
						}

						@Override
						public void onError(int arg0, String arg1) {
						}
					}, Long.parseLong(groupId));
				}
			}

			@Override
			public void onProgress(int arg0) {
				// Progress and error codes are only printed to standard output; the page shows
				// nothing to the user either way.
				System.out.println(arg0 + "");
			}

			@Override
			public void onError(int arg0, String arg1) {
				System.out.println(arg0 + "");
			}

		};
		return myCallback;
	}
	
	// 记录用户来访(host_id //被访问者ID,visitor_id//来访者ID)
	public void addVisitor(String host_id, String visitor_id) {
		// Records the visit without a progress dialog; success is silent, and only a missing reply
		// (null code and errormsg) shows a toast.
		HttpPublishCoopTask task = new HttpPublishCoopTask(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				HttpPublishCoopTask userTask = (HttpPublishCoopTask) msg.obj;
				if (userTask.getCode() == null && userTask.getErrormsg() == null) {
					showShortToast("请检查网络");
				}
			}
		}, 1);
		task.sendRequest("http://open.example/api/app?module=user&do=addVisitor&host_id=" + host_id + "&visitor_id=" + visitor_id, 1, new String[] {}, new Object[] {}, null);
	}

}
