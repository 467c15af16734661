/*
 * Shows one shared order post, picked by the "showid" intent extra, as a header view holding its
 * text, date, counts and up to three images, with a ListView of comments below it fed from sdList.
 * Creation records a view and builds the header and the adapter. Each onResume clears the list and
 * fetches the detail again, and the main-thread handler of that fetch fills the header and appends
 * the comments. Like and unlike requests flip islikeImg and adjust islikeNum locally on success,
 * while posting a comment clears the list and fetches everything again.
 */
package com.ixvonor.gushenjy.ui.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.adapter.HomeSunPlazaDetailAdapter;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.entity.ShowOrderDetailEntity;
import com.ixvonor.gushenjy.task.HttpHomeListTask;
import com.ixvonor.gushenjy.task.HttpShowOrderDetailTask;
import com.ixvonor.gushenjy.task.HttpTheSunTask;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.ui.user.UserLoginActivity;
import com.ixvonor.gushenjy.utils.ImageUtils;
import com.ixvonor.gushenjy.utils.TimeFormat;
import com.ixvonor.gushenjy.utils.Tools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

//晒单详情
@ContentView(R.layout.home_sun_plaza_detail_view)
public class HomeSunPlazaDetailActivity extends BaseActivity{
	/**
	 * These views are bound from the content layout by the annotation library; the header's views
	 * further down are looked up by hand in initView because they live in a separately inflated
	 * layout.
	 */
	@ViewInject(R.id.title_back)
	ImageView	title_back;
	@ViewInject(R.id.title_name)
	TextView	title_name;
	@ViewInject(R.id.hspdv_list)
	ListView hspdv_list;
	@ViewInject(R.id.hspdv_layout)
	LinearLayout hspdv_layout;
	@ViewInject(R.id.hspdv_edit)
	EditText hspdv_edit;
	
	private TextView homt_sun_plaza_detail_content,homt_sun_plaza_detail_time,homt_sun_plaza_detail_looknum;
	private TextView homt_sun_plaza_detail_commentnum,homt_sun_plaza_detail_likenum;
	private ImageView homt_sun_plaza_detail_tp_one,homt_sun_plaza_detail_tp_two,homt_sun_plaza_detail_tp_three;
	private LinearLayout homt_sun_plaza_detail_two_layout;
	
	private ImageView homt_sun_plaza_detail_commentnum_img;
	private ImageView homt_sun_plaza_detail_likenum_img;
	private HomeSunPlazaDetailAdapter adapter;
	/**
	 * Refreshed in onResume from FileManagement, so a login made in UserLoginActivity is picked up
	 * when the user returns here.
	 */
	private String userid = "";
	private boolean islikeImg;//是不是点过赞了。
	/**
	 * Local like count shown in the header, parsed from the server's likenum and then moved by one
	 * on each successful like or unlike.
	 */
	private int islikeNum;
	/**
	 * Latest detail entity, replaced on each successful fetch.
	 */
	ShowOrderDetailEntity sodeList = new ShowOrderDetailEntity();
	/**
	 * Handed to the adapter by reference; showData appends to it, so every path that fetches again
	 * clears it first, or the comments would appear twice.
	 */
	private ArrayList<ShowOrderDetailEntity> sdList = new ArrayList<ShowOrderDetailEntity>();
	String showid = "";
	/**
	 * Reply target sent when isclick is not 1; within this class it is only read, and keeps its
	 * default "0" unless assigned elsewhere.
	 */
	public static String cid = "0";
	/**
	 * Set to 1 when the header's comment icon is tapped, which makes submit send cid "0"; its
	 * value at creation is also passed to the adapter's constructor.
	 */
	public static int isclick = 0;
	
	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		// Read first, because initTitle's view-count request uses showid.
		showid = getIntent().getStringExtra("showid");
		initTitle();
		View title_view = LayoutInflater.from(this).inflate(R.layout.home_sun_plaza_detail_title_view, null);
		initView(title_view);
		// The header is added before setAdapter, since ListView on older platforms rejects
		// addHeaderView once an adapter is set.
		hspdv_list.addHeaderView(title_view);
		adapter = new HomeSunPlazaDetailAdapter(HomeSunPlazaDetailActivity.this, sdList,hspdv_layout,isclick);
		hspdv_list.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		
	}

	@Override
	public void releaseMemory() {
		
	}

	private void initView(View title_view) {
		homt_sun_plaza_detail_content = (TextView) title_view.findViewById(R.id.homt_sun_plaza_detail_content);
		homt_sun_plaza_detail_time = (TextView) title_view.findViewById(R.id.homt_sun_plaza_detail_time);
		homt_sun_plaza_detail_tp_one = (ImageView) title_view.findViewById(R.id.homt_sun_plaza_detail_tp_one);
		homt_sun_plaza_detail_tp_two = (ImageView) title_view.findViewById(R.id.homt_sun_plaza_detail_tp_two);
		homt_sun_plaza_detail_two_layout = (LinearLayout) title_view.findViewById(R.id.homt_sun_plaza_detail_two_layout);
		homt_sun_plaza_detail_tp_three = (ImageView) title_view.findViewById(R.id.homt_sun_plaza_detail_tp_three);
		homt_sun_plaza_detail_looknum = (TextView) title_view.findViewById(R.id.homt_sun_plaza_detail_looknum);
		homt_sun_plaza_detail_commentnum_img = (ImageView) title_view.findViewById(R.id.homt_sun_plaza_detail_commentnum_img);
		homt_sun_plaza_detail_commentnum = (TextView) title_view.findViewById(R.id.homt_sun_plaza_detail_commentnum);
		homt_sun_plaza_detail_likenum_img = (ImageView) title_view.findViewById(R.id.homt_sun_plaza_detail_likenum_img);
		homt_sun_plaza_detail_likenum = (TextView) title_view.findViewById(R.id.homt_sun_plaza_detail_likenum);
	}
	
	private void initTitle(){
		// The view count is raised once per creation, not once per resume.
		addShowOrderlooknum(showid);
		title_back.setImageResource(R.drawable.back_img);
		title_name.setText("晒单详情");
		title_back.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
			
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(FileManagement.getUser() == null){
			userid = "";
		}else{
			userid = FileManagement.getUser().getUserid();
		}
		// Cleared before the fetch because showData adds to the list rather than replacing it.
		sdList.clear();
		getShowOrderDetail(showid, userid);
	}
	
	@OnClick({R.id.hspdv_submit})
	private void onClick(View v){
		switch (v.getId()) {
		case R.id.hspdv_submit:
			if(FileManagement.getUser() != null){
				String cidee = "";
				// A tap on the header's comment icon sets isclick to 1, so the comment goes out
				// with cid "0"; otherwise the static cid is used as the reply target.
				if(isclick == 1){
					cidee = "0";
				}else{
					cidee = cid;
				}
				String content_ = hspdv_edit.getText().toString();
				reviewShowOrder(showid, FileManagement.getUser().getUserid(),FileManagement.getUser().getUsername(), content_, "", cidee);
				// The input area is hidden as soon as the request is sent, before the server
				// answers; the typed text stays in the EditText.
				hspdv_layout.setVisibility(View.GONE);
			}else{
				openActivity(UserLoginActivity.class);
			}
			break;
		}
	}
	
	
	/**
	 * 获得晒单详情
	 * @param showid      晒单ID
	 * @param login_user_id      用户id    =="" 说明没有登录 否则为登录的id
	 */
	public void getShowOrderDetail(String showid,String login_user_id) {
		showProgressDialog();
		HttpShowOrderDetailTask httpTask = new HttpShowOrderDetailTask(
				new Handler(Looper.getMainLooper()) {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						closeProgressDialog();
						HttpShowOrderDetailTask request = (HttpShowOrderDetailTask) msg.obj;
						// If either field came back, code "1" means success; any other code shows
						// errormsg, or the network hint when errormsg is null or empty. If both
						// are null, only the network hint is shown.
						if ((request.getCode() != null) || (request.getErrormsg() != null)) { 
							if ("1".equals(request.getCode())) {
								sodeList = request.getDataList();
								// Gives the adapter the post owner's user id before the list is
								// filled.
								adapter.getOrderId(sodeList.getUser_id());
								showData(sodeList);
							} else {
								String errorStr = "";
								if (request.getErrormsg() == null || request.getErrormsg().equals("")) {
									errorStr = "请检查网络";
								} else {
									errorStr = request.getErrormsg();
								}
								showShortToast(errorStr);
							}
						} else {
							showShortToast("请检查网络");
						}
					}
				}, 1);
		String url = "http://open.shop.example/api/app?module=user&do=getShowOrderDetail&showid="+showid+"&login_user_id="+login_user_id;
		httpTask.sendRequest(url, 1, new String[] {},
				new Object[] {}, null);
	}
	
	/**
	 * 显示相关数据
	 * @param sode
	 */
	private void showData(ShowOrderDetailEntity sode){
		homt_sun_plaza_detail_content.setText(sode.getContent());
		homt_sun_plaza_detail_time.setText(TimeFormat.timeStamp2Date(sode.getDateline(), "yyyy-MM-dd"));
		homt_sun_plaza_detail_looknum.setText(sode.getLooknum());
		homt_sun_plaza_detail_commentnum.setText(sode.getCommentnum());
		homt_sun_plaza_detail_likenum.setText(sode.getLikenum());
		// The image field is split on ";": for "a.jpg;b.jpg" there are two parts, so the first two
		// image views load and the row holding the third stays hidden; with three or more parts
		// only the first three are shown.
		String[] tp = sode.getImage().split(";");
		if(tp.length == 1){
			ImageUtils.loadImage(Tools.getPhotoOption(), homt_sun_plaza_detail_tp_one, tp[0], null);
			homt_sun_plaza_detail_two_layout.setVisibility(View.GONE);
		}else if(tp.length == 2){
			ImageUtils.loadImage(Tools.getPhotoOption(), homt_sun_plaza_detail_tp_one, tp[0], null);
			ImageUtils.loadImage(Tools.getPhotoOption(), homt_sun_plaza_detail_tp_two, tp[1], null);
			homt_sun_plaza_detail_two_layout.setVisibility(View.GONE);
		}else{
			ImageUtils.loadImage(Tools.getPhotoOption(), homt_sun_plaza_detail_tp_one, tp[0], null);
			ImageUtils.loadImage(Tools.getPhotoOption(), homt_sun_plaza_detail_tp_two, tp[1], null);
			ImageUtils.loadImage(Tools.getPhotoOption(), homt_sun_plaza_detail_tp_three, tp[2], null);
			homt_sun_plaza_detail_two_layout.setVisibility(View.VISIBLE);
		}
		
		// Only the value "1" counts as already liked; any other string leaves the post unliked.
		if(sode.getIs_like().equals("1")){//====1说明已赞过
			islikeImg = true;
		}else{
			islikeImg = false;
		}
		if(islikeImg){
			homt_sun_plaza_detail_likenum_img.setImageResource(R.drawable.like_yes);
		}else{
			homt_sun_plaza_detail_likenum_img.setImageResource(R.drawable.like_no);
		}
		// likenum must be a decimal integer string here; e.g. "5" gives 5, and a later successful
		// like shows 6.
		islikeNum = Integer.parseInt(sode.getLikenum());
		// A fresh listener is set on each load; it reads the field islikeImg at click time, so
		// taps after a like or unlike follow the latest state.
		homt_sun_plaza_detail_likenum_img.setOnClickListener(isLike(showid, islikeImg));
		//===========================	下面为评论的内容
		homt_sun_plaza_detail_commentnum_img.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				if(FileManagement.getUser() != null){
					// Marks that the comment was opened from the header, so submit replies to the
					// post itself with cid "0".
					isclick = 1;
					hspdv_layout.setVisibility(View.VISIBLE);
				}else{
					openActivity(UserLoginActivity.class);
				}
			}
			
		});
		// Appends the server's comment list to the adapter's list, then refreshes the ListView.
		sdList.addAll(sode.getCommentlist());
		adapter.notifyDataSetChanged();
	}
	
	private OnClickListener isLike(final String showid,boolean islike){
		OnClickListener click = new OnClickListener(){

			@Override
			public void onClick(View v) {
				if(FileManagement.getUser() != null){
					// An already liked post sends the unlike request; otherwise the like request.
					// Both need a logged-in user, else the login screen opens.
					if(islikeImg){
						revokeShowOrderlikenum(showid,FileManagement.getUser().getUserid());
					}else{
						addShowOrderlikenum(showid,FileManagement.getUser().getUserid());
					}
				}else{
					openActivity(UserLoginActivity.class);
				}
			}
			
		};
		return click;
		
	}
	
	/**
	 * 给这里需要添加一个浏览次数
	 */
	public void addShowOrderlooknum(String showid) {
		// The handler only calls super, so the view-count reply, success or failure, is ignored.
		HttpHomeListTask httpTask = new HttpHomeListTask(
				new Handler(Looper.getMainLooper()) {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
					}
				}, 1);
		String url = "http://open.shop.example/api/app?module=user&do=addShowOrderlooknum&showid="+showid;
		httpTask.sendRequest(url, 1, new String[] {},
				new Object[] {}, null);
	}
	
	/**
	 * 点赞
	 */
	public void addShowOrderlikenum(String showid,String user_id) {
		 
		showProgressDialog();
		HttpTheSunTask httpTask = new HttpTheSunTask(
				new Handler(Looper.getMainLooper()) {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						closeProgressDialog();
						HttpTheSunTask request = (HttpTheSunTask) msg.obj;
						if(request == null){
							showShortToast("请检查网络");
						}else{
							// Only code "1" changes the screen: count up by one, filled icon,
							// islikeImg true; any other code leaves the state as it was, without a
							// message.
							if (request.getCode().equals("1")) {
								homt_sun_plaza_detail_likenum.setText(String.valueOf(++islikeNum));
								homt_sun_plaza_detail_likenum_img.setImageResource(R.drawable.like_yes);
								islikeImg = true;
							}
						}
					}
				}, 1);
		String url = "http://open.shop.example/api/app?module=user&do=addShowOrderlikenum&showid="+showid+"&user_id="+user_id;
		httpTask.sendRequest(url, 1, new String[] {},
				new Object[] {}, null);
	}
	
	/**
	 * 取消赞
	 */
	public void revokeShowOrderlikenum(String showid,String user_id) {
		showProgressDialog();
		HttpTheSunTask httpTask = new HttpTheSunTask(
				new Handler(Looper.getMainLooper()) {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						closeProgressDialog();
						HttpTheSunTask request = (HttpTheSunTask) msg.obj;
						if(request == null){
							showShortToast("请检查网络");
						}else{
							if (request.getCode().equals("1")) {
								// Mirrors the like handler: on code "1" the count goes down by
								// one, e.g. 6 to 5, and the icon returns to like_no.
								homt_sun_plaza_detail_likenum.setText(String.valueOf(--islikeNum));
								homt_sun_plaza_detail_likenum_img.setImageResource(R.drawable.like_no);
								islikeImg = false;
							}
						}
					}
				}, 1);
		String url = "http://open.shop.example/api/app?module=user&do=revokeShowOrderlikenum&showid="+showid+"&user_id="+user_id;
		httpTask.sendRequest(url, 1, new String[] {},
				new Object[] {}, null);
	}
	
	/**发布评论
	 * @param rid       晒单ID
	 * @param user_id   回评用户ID
	 * @param username  回复评论用户名称
	 * @param content   评论内容
	 * @param imgpath   评论图片路径
	 * @param cid	       被回评的共同数据ID	----回评别人的时候 必须
	 */
	public void reviewShowOrder(String rid ,String user_id ,String username,String content,String imgpath,String cid){
		showProgressDialog();
		HttpTheSunTask httpTask = new HttpTheSunTask(
				new Handler(Looper.getMainLooper()) {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						closeProgressDialog();
						HttpTheSunTask request = (HttpTheSunTask) msg.obj;
						if(request == null){
							showShortToast("请检查网络");
						}else{
							if (request.getCode().equals("1")) {
								// On success the list is cleared and the detail fetched again with
								// the current user's id, so the new comment and the new counts
								// come from the server.
								sdList.clear();
								getShowOrderDetail(showid,FileManagement.getUser().getUserid());
							}
						}
					}
				}, 1);
		// Every parameter goes through encodeParam, so Chinese text or spaces in the content
		// travel percent-encoded in UTF-8; submit passes "" as imgpath.
		String url = "http://open.shop.example/api/app?module=user&do=reviewShowOrder&rid="+encodeParam(rid)+"&user_id="+encodeParam(user_id)+"&username="+encodeParam(username)
				+"&content="+encodeParam(content)+"&imgpath="+encodeParam(imgpath)+"&cid="+encodeParam(cid);
		httpTask.sendRequest(url, 1, new String[] {},
				new Object[] {}, null);
	}
	
	/**
	 * Null becomes ""; otherwise the value is form-encoded in UTF-8, e.g. "a b&c" becomes
	 * "a+b%26c". The catch returns the raw value, although UTF-8 is a charset every Java platform
	 * must support.
	 */
	private static String encodeParam(String value) {
		if (value == null) {
			return "";
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
	
}
