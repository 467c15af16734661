/*
 * Runs one editing screen of a contest's rules, chosen by the "type" extra: "1" and "2" take one
 * uploaded picture, "3" takes apply and play dates, and "4" takes starting money, mode, content
 * and a two-way radio choice. onPreOnCreate reads the type, shows the matching section and refills
 * it from objects saved in SharedPrefsUtil. Edits feed back through onActivityResult (picker
 * labels, photos), the upload listener and date dialogs. Submit validates the section, saves it to
 * SharedPrefsUtil, returns the type with result code 0 and finishes.
 */
package com.ixvonor.gushenjy.ui.newgame;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.media.upload.UploadListener;
import com.alibaba.sdk.android.media.upload.UploadOptions;
import com.alibaba.sdk.android.media.upload.UploadTask;
import com.alibaba.sdk.android.media.utils.BitmapUtils;
import com.alibaba.sdk.android.media.utils.FailReason;
import com.alibaba.sdk.android.media.utils.StringUtils;
import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.adapter.GridAdapter;
import com.ixvonor.gushenjy.app.SpecialCollectionApp;
import com.ixvonor.gushenjy.app.vo.Parameter;
import com.ixvonor.gushenjy.app.vo.StartingMoney;
import com.ixvonor.gushenjy.app.vo.TimeVo;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.ui.certification.TradingTypeActivity;
import com.ixvonor.gushenjy.utils.BitmapUtil;
import com.ixvonor.gushenjy.utils.DateUtil;
import com.ixvonor.gushenjy.utils.FileUtils;
import com.ixvonor.gushenjy.utils.ImageItem;
import com.ixvonor.gushenjy.utils.MyAlertdialogUtil;
import com.ixvonor.gushenjy.utils.SharedPrefsUtil;
import com.ixvonor.gushenjy.utils.Utils;
import com.ixvonor.gushenjy.widget.BottomPopupWindow;
import com.ixvonor.gushenjy.widget.NoScrollGridView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 规则的编辑界面
 */
@ContentView(R.layout.activity_gameinformationrules_item)
public class GameInformationRulesItemActivity extends BaseActivity implements OnClickListener{

	@ViewInject(R.id.text)
	TextView text;
	
	@ViewInject(R.id.user_register_men)
	TextView user_register_men;
	
	@ViewInject(R.id.user_register_women)
	TextView user_register_women;

	@ViewInject(R.id.noScrollGridView)
	NoScrollGridView noScrollGridView;
	
	@ViewInject(R.id.title_back)
	ImageView title_back;
	
	@ViewInject(R.id.title_name)
	TextView title_name;
	
	
	@ViewInject(R.id.apply_begin_time)
	TextView apply_begin_time;
	
	@ViewInject(R.id.apply_end_time)
	TextView apply_end_time;
	
	@ViewInject(R.id.play_begin_time)
	TextView play_begin_time;
	
	@ViewInject(R.id.play_end_time)
	TextView play_end_time;
	
	@ViewInject(R.id.settime)
	LinearLayout settime;
	
	
	@ViewInject(R.id.click01)
	LinearLayout click01;
	
	@ViewInject(R.id.click02)
	LinearLayout click02;
	
	@ViewInject(R.id.click03)
	LinearLayout click03;
	
	@ViewInject(R.id.istrue)
	LinearLayout istrue;//视图
	
	@ViewInject(R.id.setclick01)
	TextView setclick01;
	
	@ViewInject(R.id.setclick02)
	TextView setclick02;
	
	@ViewInject(R.id.setclick03)
	TextView setclick03;
	
	/**
	 * Reused for the two radio icons; each tap or restore loads fresh drawables and sets their
	 * bounds.
	 */
	Drawable drawable1;
	
	Drawable drawable2;
	/**
	 * Shows the uploaded images of lists; built in onPreOnCreate with mode 1 and refreshed after
	 * every add or delete.
	 */
	private GridAdapter adapter;
	/**
	 * Backing list of the grid; grows only in onPreOnCreate (preloaded path) and onUploadComplete,
	 * shrinks on delete confirm.
	 */
	private List<ImageItem> lists;
	/**
	 * One Bundle reused for the three TradingTypeActivity launches; each launch overwrites its
	 * "code" and "title" keys.
	 */
	private Bundle bundle;
	/**
	 * Image path for type "1", first from the intent extra, then the local copy of the last picked
	 * photo; sent back as "url1" on submit.
	 */
	private String url1;
	private String url2;
	private BottomPopupWindow bottompopupwindow;
	/**
	 * Section selector from the launching intent; read unguarded by onClick, onPreOnCreate,
	 * onActivityResult and the upload listener, so the extra must be present.
	 */
	private String type = null;
	private String imgUrl = null;
	/**
	 * Recreated before each save or read; keys are paired (name, name), e.g. "TimeVo"/"TimeVo".
	 */
	private SharedPrefsUtil sPrefsUtil = null;

	public static final String TAG = "SubmitGameInformationRulesActivity";

	/**
	 * Single handler for all annotated views; submit runs the checks for the current type only,
	 * while the other ids open pickers, date dialogs or toggle the radio.
	 */
	@Override
	@OnClick({ R.id.submit, R.id.click01, R.id.apply_begin_time, R.id.play_begin_time,R.id.click02,R.id.click03,R.id.apply_end_time,R.id.play_end_time,R.id.user_register_men,R.id.user_register_women,R.id.title_back })
	public void onClick(View v) {
		Intent intentaction;
		switch (v.getId()) {
		

		// 提交
		case R.id.submit:
			if (type.equals("1")) {
				// url_img is null on each launch and is set only when an upload completes, so a
				// preloaded url1 alone does not pass this check.
				if(url_img == null){
					MyAlertdialogUtil.showAlertdialog(this, R.layout.mytoast, "请上传图片", 0);
				}else{
					intentaction = new Intent(this,GameInformationRulesActivity.class);
					intentaction.putExtra("type", type);
					intentaction.putExtra("url1", url1);
					setResult(0, intentaction);
					finish();
				}
				
			}
			if (type.equals("2")) {
				if(url_img == null){
					MyAlertdialogUtil.showAlertdialog(this, R.layout.mytoast, "请上传图片", 0);
				}else{
					intentaction = new Intent(this,GameInformationRulesActivity.class);
					intentaction.putExtra("type", type);
					intentaction.putExtra("url2", url2);
					setResult(0, intentaction);
					finish();
				}
				
			}
			// Type "3" reads the four date labels, which showAlertDate fills as yyyy-MM-dd text,
			// and converts them to Date with DateUtil.formatStr.
			if(type.equals("3")){
				String applybegintime =  apply_begin_time.getText().toString();
				String applyendtime  = apply_end_time.getText().toString();
				
				Date applybegintime_date = DateUtil.formatStr(null, applybegintime);
				Date applyendtime_date = DateUtil.formatStr(null, applyendtime);
				
				
				String playbegintime = play_begin_time.getText().toString();
				String playendtime = play_end_time.getText().toString();
				
				Date playbegintime_date = DateUtil.formatStr(null, playbegintime);
				Date playendtime_date = DateUtil.formatStr(null, playendtime);
					
				//判断时间
				if(applybegintime_date.getTime() < playbegintime_date.getTime()){
					// Reached only when apply begin is strictly earlier than play begin; equal
					// days give equal millis, so picking the same day for both shows the second
					// toast below.
					if(applyendtime_date.getTime() < playendtime_date.getTime()){
						
						//数据装入对象
						TimeVo vo = new TimeVo();
						// Each date is stored as its millisecond count in text; date() reverses
						// this when the screen is reopened.
						vo.setApply_begin_time(DateUtil.formatStr(null, applybegintime).getTime()+"");
						vo.setApply_end_time(DateUtil.formatStr(null, applyendtime).getTime()+"");
						vo.setPlay_begin_time(DateUtil.formatStr(null, playbegintime).getTime()+"");
						vo.setPlay_end_time(DateUtil.formatStr(null, playendtime).getTime()+"");
						sPrefsUtil = new SharedPrefsUtil(GameInformationRulesItemActivity.this);
						// Overwrites any earlier TimeVo, so reopening type "3" shows these values
						// instead of today's date.
						sPrefsUtil.sava("TimeVo", "TimeVo", vo);
						
						intentaction = new Intent();
						intentaction.putExtra("type", type);
						intentaction.setClass(GameInformationRulesItemActivity.this, GameInformationRulesActivity.class);
						setResult(0, intentaction);
						
						finish();
					}else{
						showLongToast("报名结束必须小于比赛开始结束");
					}
				}else{
					showLongToast("报名时间必须小于比赛开始时间");
				}
			}
			
			// Type "4" requires all three picker labels to be filled; each empty one stops submit
			// with its own alert and leaves the screen open.
			if(type.equals("4")){
				
					String setclick1 = setclick01.getText().toString();
					String setclick2 = setclick02.getText().toString();
					String setclick3 = setclick03.getText().toString();
					if(setclick1.length() == 0){
						MyAlertdialogUtil.showAlertdialog(this, R.layout.mytoast,
								"请选择起始资金", 0);
						return ;
					}
					
					if(setclick2.length() == 0){
						MyAlertdialogUtil.showAlertdialog(this, R.layout.mytoast,
								"请选择比赛模式", 0);
						return ;
					}
					
					if(setclick3.length() == 0){
						MyAlertdialogUtil.showAlertdialog(this, R.layout.mytoast,
								"请选择比赛内容", 0);
						return ;
					}
					
					
					
					// startingMoney exists only when type is "4", since onPreOnCreate creates it
					// in that branch alone. gameType is the last radio tapped, or the stored type
					// that the radios show.
					startingMoney.setGame_type(gameType);
					sPrefsUtil = new SharedPrefsUtil(GameInformationRulesItemActivity.this);
					sPrefsUtil.sava("startingMoney", "startingMoney", startingMoney);
					
					intentaction = new Intent();
					intentaction.putExtra("type", type);
					intentaction.setClass(GameInformationRulesItemActivity.this, GameInformationRulesActivity.class);
					setResult(0, intentaction);
					
					finish();
			}
			
			
			break;
		// Code 2 asks TradingTypeActivity for a starting-money label; its reply comes back through
		// onActivityResult with "code" "2".
		case R.id.click01:
			bundle.putInt("code", 2);
			bundle.putString("title", "起始资金");
			super.openActivityResult(TradingTypeActivity.class, bundle);
			break;
			
		// All four date fields share showAlertDate, which writes the chosen day straight into the
		// tapped TextView.
		case R.id.apply_begin_time:
			showAlertDate(apply_begin_time);
			break;
		case R.id.play_begin_time:
			showAlertDate(play_begin_time);
			break;
		case R.id.click02:
			bundle.putInt("code", 3);
			bundle.putString("title", "比赛模式");
			super.openActivityResult(TradingTypeActivity.class, bundle);
			break;
		case R.id.click03:
			bundle.putInt("code", 4);
			bundle.putString("title", "比赛内容");
			super.openActivityResult(TradingTypeActivity.class, bundle);
			break;
		case R.id.apply_end_time:
			showAlertDate(apply_end_time);
			break;
		case R.id.play_end_time:
			showAlertDate(play_end_time);
			break;
		// Marks the first radio and clears the second; gameType "901" is what submit stores for
		// this choice.
		case R.id.user_register_men:
			drawable1= getResources().getDrawable(R.drawable.radio_yes);
			// setCompoundDrawables draws with the drawable's own bounds, so without setBounds the
			// icon would have zero size and not appear.
			drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
			
			user_register_men.setCompoundDrawables(drawable1, null, null, null);
			
			drawable2= getResources().getDrawable(R.drawable.radio_no);
			drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
			
			user_register_women.setCompoundDrawables(drawable2, null, null, null);
			gameType = "901";
			break;
			
		case R.id.user_register_women:

			drawable1= getResources().getDrawable(R.drawable.radio_no);
			drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
			
			user_register_men.setCompoundDrawables(drawable1, null, null, null);
			
			drawable2= getResources().getDrawable(R.drawable.radio_yes);
			drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
			
			user_register_women.setCompoundDrawables(drawable2, null, null, null);
			// The second radio stores "293", the same value onPreOnCreate checks to restore this
			// selection.
			gameType = "293";
			break;
		
		case R.id.title_back:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Shows a date picker in a custom dialog and, on confirm, writes the picked day into textView
	 * as year-month-day with two-digit month and day.
	 */
	private void showAlertDate(final TextView textView){
		LayoutInflater inflater = LayoutInflater.from(GameInformationRulesItemActivity.this);
		View convertView = inflater.inflate(R.layout.datetime_view, null);
		final DatePicker getDatePicker = (DatePicker) convertView.findViewById(R.id.getDatePicker);
		// Fixed start value for the picker; it does not read the date already shown in textView.
		getDatePicker.updateDate(2012, 8, 9);
		final AlertDialog myDialog = new AlertDialog.Builder(GameInformationRulesItemActivity.this).create();
		// Not cancelable, so only the two buttons inside the layout close the dialog.
		myDialog.setCancelable(false);
		myDialog.show();
		// Clearing this flag lets the picker's text fields receive the soft keyboard.
		myDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		// Content is set after show() because the dialog builds its own layout when first shown
		// and would replace an earlier one.
		myDialog.getWindow().setContentView(convertView);
		myDialog.getWindow().findViewById(R.id.resetDatePicker).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				myDialog.dismiss();
			}
		});
		myDialog.getWindow().findViewById(R.id.submitDatePicker).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				myDialog.dismiss();
				int y = getDatePicker.getYear();
				// DatePicker months run from 0, so index 2 becomes 3 and is padded to "03"; day 15
				// stays "15".
				int m = getDatePicker.getMonth() + 1;
				String mStr ;
				if(m < 10){
					mStr = "0" + m;
				}else{
					mStr = m + "";
				}
				int d = getDatePicker.getDayOfMonth();
				String dStr ;
				if(d < 10){
					dStr = "0" + d;
				}else{
					dStr = d + "";
				}
				textView.setText(y+"-"+mStr+"-"+dStr);
			}
		});
		
		
	}
	
	
	/**
	 * Remote URL of the last completed upload, cleared on delete confirm; submit for types "1" and
	 * "2" requires it.
	 */
	public String url_img;

	/**
	 * 图片上传
	 * 
	 * @param path
	 *            图片路径
	 */

	public void uploadFile(final String path, boolean compress) {
		// An empty or null path only shows a toast and no upload starts.
		if (TextUtils.isEmpty(path)) {
			showShortToast( "请选择图片!!!!");
		} else {
			// A random alias names the stored object, so repeated uploads of the same file do not
			// collide.
			final String fileName = "image_" + StringUtils.getUUID();// 获取存储图片名

			final File file = new File(path); // 获取存储的图片路径
			/***
			 * UploadOptions Ali 自定义配置
			 */
			final UploadOptions options = new UploadOptions.Builder()
					.tag(String.valueOf(SystemClock.elapsedRealtime()))
					.dir("/pic").aliases(fileName).build();
			// Without compression the file goes to the media service as is, from the calling
			// thread.
			if (!compress) {// false的情况
				mTaskId = SpecialCollectionApp.mediaService.upload(file,
						"gushenjiaoyou", options, mListener);
			} else {// 图片大小改变 压缩
				// Compression reads and encodes the file, so it runs on the shared executor;
				// mTaskId is then written from that worker thread.
				Utils.SERVICE.submit(new Runnable() {

					@Override
					public void run() {
						// Shrinks the image to fit about 640 by 960 at quality 100; when this
						// yields null nothing is uploaded and only an error is logged.
						byte[] data = BitmapUtils.getSmallBitmapBytes(path,
								640, 960, 100);
						if (data != null) {
							mTaskId = SpecialCollectionApp.mediaService
									.upload(data, fileName, "gushenjiaoyou",
											options, mListener);
						} else {
							Log.e(TAG, "getSmallBitmapBytes  fail");
						}
					}
				});
			}
		}
	}
	/**
	 * Callbacks for every upload started here; must be built by initUpload before uploadFile runs.
	 */
	public UploadListener mListener;
	/**
	 * Id of the upload in progress, cleared when it completes or is cancelled.
	 */
	public String mTaskId;
	/**
	 * Builds mListener; called last in onPreOnCreate, so it exists before any picture can be
	 * picked.
	 */
	private void initUpload() {
		mListener = new UploadListener() {
			@Override
			public void onUploading(UploadTask uploadTask) {
				// Progress is reported on each chunk. The loader closes when the upload is done or
				// has failed.
				updateProgress(uploadTask.getCurrent(), uploadTask.getTotal());
			}

			@Override
			public void onUploadFailed(UploadTask uploadTask,
					FailReason failReason) {
				UploadTask.Result result = uploadTask.getResult();
				if (result != null) {
					String requestId = result.requestId;
				}
				closeProgressDialog();
				showShortToast("图片上传失败");
			}

			// On success the remote URL is saved under "GameThumb" for type "1" and under
			// "GameImg" for any other type, and becomes url_img for the submit check.
			@Override
			public void onUploadComplete(UploadTask uploadTask) {
				UploadTask.Result res = uploadTask.getResult();// 上传成功返回地址
				closeProgressDialog();
				if(type.equals("1")){
					sPrefsUtil = new SharedPrefsUtil(GameInformationRulesItemActivity.this);
					sPrefsUtil.sava("GameThumb", "GameThumb", res.url);
					url_img = res.url;
					showShortToast("图片上传成功");			
				}else{
					sPrefsUtil = new SharedPrefsUtil(GameInformationRulesItemActivity.this);
					sPrefsUtil.sava("GameImg", "GameImg", res.url);
					showShortToast("图片上传成功");			
					url_img = res.url;
				}
				
				
				// The grid shows the picked photo only from here on, as an item holding the remote
				// URL, not the local file.
				ImageItem imageItem = new ImageItem();
				imageItem.setImgUrl(res.url);
				lists.add(imageItem);
				
				 adapter.update(lists,"idinit");
				mTaskId = null;
			}

			@Override
			public void onUploadCancelled(UploadTask uploadTask) {
				mTaskId = null;
			}
			
		};
	}
	@Override
	public void releaseMemory() {

	}

	
	
	
	/**
	 * 更新上传的进度
	 * 
	 * @param current
	 * @param total
	 */
	private void updateProgress(long current, long total) {
		if (current != total) {
			int i = (int) (((double) current / total) * 100);
		}
	}
	/**
	 *  转换时间格式
	 */
	private String date(String beginDate){
		// Turns a millisecond string saved by submit into yyyy-MM-dd; a value that is not a number
		// throws NumberFormatException.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String sd = sdf.format(new Date(Long.parseLong(beginDate)));
		return sd;
	}
	/**
	 * Reads the type, shows and refills its section from saved state, sets up the image grid and
	 * the title, and builds the upload listener last.
	 */
	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		type = this.getIntent().getExtras().getString("type");
		sPrefsUtil = new SharedPrefsUtil(GameInformationRulesItemActivity.this);
		if(type.equals("3")){
			settime.setVisibility(LinearLayout.VISIBLE);	
			
			// Without a saved TimeVo all four fields start at today's date, so a direct submit
			// fails the strict-earlier checks.
			TimeVo vo = (TimeVo) sPrefsUtil.readObject("TimeVo", "TimeVo");
			if(vo != null){
				apply_begin_time.setText(date(vo.getApply_begin_time()));
				apply_end_time.setText(date(vo.getApply_end_time()));
				play_begin_time.setText(date(vo.getPlay_begin_time()));
				play_end_time.setText(date(vo.getPlay_end_time()));
			}else{
				play_begin_time.setText(DateUtil.getDate("yyyy-MM-dd"));
				play_end_time.setText(DateUtil.getDate("yyyy-MM-dd"));
				apply_begin_time.setText(DateUtil.getDate("yyyy-MM-dd"));
				apply_end_time.setText(DateUtil.getDate("yyyy-MM-dd"));
				settime.setVisibility(LinearLayout.VISIBLE);	
			}
			
			
			
		}
		if(type.equals("4")){
			istrue.setVisibility(LinearLayout.VISIBLE);	
			// Created only for type "4"; onActivityResult and submit write into it and rely on it
			// existing.
			startingMoney = new StartingMoney();
			
			// A saved object replaces the fresh one, so earlier picks survive a reopen and only
			// changed fields are overwritten.
			StartingMoney money = (StartingMoney) sPrefsUtil.readObject("startingMoney", "startingMoney");
			if(money != null){
				startingMoney = money;

				// Only "100000" shows as the lower amount; any other stored value shows "100万".
				if(money.getGame_money().equals("100000")){
					setclick01.setText("10万");
				}else{
					setclick01.setText("100万");
				}
				// Each stored code maps back to the label the picker returned; an unknown code
				// leaves the previous item value, here null.
				String item = null;
				if(money.getGame_creator().equals("177")){
					item="有奖大赛";
				}
				if(money.getGame_creator().equals("8")){
					item="高校大赛";
				}
				if(money.getGame_creator().equals("9")){
					item="券商大赛";
				}
				if(money.getGame_creator().equals("11")){
					item="团队大赛";
				}
				if(money.getGame_creator().equals("353")){
					item="其他大赛";
				}
				if(money.getGame_creator().equals("99")){
					item="特殊大赛";
				}
				setclick02.setText(item);
				
				// item still holds the mode label here, so an unknown content code shows the mode
				// label instead.
				if(money.getGame_event().equals("98658")){
					item = "股票";
				}
				if(money.getGame_event().equals("34233")){
					item ="基金";
				}
				if(money.getGame_event().equals("13424")){
					item="股指期货";
				}
				if(money.getGame_event().equals("93413")){
					item="商品期货";
				}
				
				setclick03.setText(item);
				
				
				
				// Only "293" selects the second radio; any other stored value selects the first.
				if(money.getGame_type().equals("293")){
					drawable1= getResources().getDrawable(R.drawable.radio_no);
					drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
					
					user_register_men.setCompoundDrawables(drawable1, null, null, null);
					
					drawable2= getResources().getDrawable(R.drawable.radio_yes);
					drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
					
					user_register_women.setCompoundDrawables(drawable2, null, null, null);
				}else{
					drawable1= getResources().getDrawable(R.drawable.radio_yes);
					drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
					
					user_register_men.setCompoundDrawables(drawable1, null, null, null);
					
					drawable2= getResources().getDrawable(R.drawable.radio_no);
					drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
					
					user_register_women.setCompoundDrawables(drawable2, null, null, null);
				}
			}
			
		}
		
		// The selection held for submit starts at what the radios show: "293" or else "901".
		gameType = startingMoney != null && "293".equals(startingMoney.getGame_type()) ? "293" : "901";
		// Fresh for each launch; types "1" and "2" then seed it with the path from the intent, if
		// any.
		lists = new ArrayList<ImageItem>();
		
		noScrollGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new GridAdapter(GameInformationRulesItemActivity.this,1);
		adapter.update(lists);
		noScrollGridView.setAdapter(adapter);
		bundle = new Bundle();
		
		String title  = this.getIntent().getExtras().getString("title");
		title_name.setText(title);
		title_back.setImageResource(R.drawable.back_img);
		if(type.equals("1")){
			text.setVisibility(TextView.VISIBLE);
			noScrollGridView.setVisibility(TextView.VISIBLE);
			
			// The preloaded item uses a local path and the "sele" update mode, unlike uploaded
			// items which carry a URL and use "idinit".
			url1 = this.getIntent().getExtras().getString("url1");
			
			if(url1 != null){
				ImageItem imageItem = new ImageItem();
				imageItem.setImagePath(url1);
				lists.add(imageItem);
				adapter.update(lists,"sele");
			}
			
		}
		if(type.equals("2")){
			text.setVisibility(TextView.VISIBLE);
			noScrollGridView.setVisibility(TextView.VISIBLE);
			
			
			url2 = this.getIntent().getExtras().getString("url2");
			
			if(url2 != null){
				ImageItem imageItem = new ImageItem();
				imageItem.setImagePath(url2);
				lists.add(imageItem);
				adapter.update(lists,"sele");
			}
			
			
			
			
		}
		
		initUpload();
		
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		noScrollGridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
				 // Index lists.size(), one past the last image, opens the photo menu; any lower
				 // index asks to delete that image.
				 if(arg2 == lists.size()){
					 	
						bottompopupwindow = new BottomPopupWindow(GameInformationRulesItemActivity.this,
								startItemsOnClick,1,
								"在线拍照", "取消",
								"本地上传");
						bottompopupwindow.showAtLocation((View) findViewById(R.id.submit),	Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
						bottompopupwindow.update();						
				 }else{
					// Remembered for delteItemsOnClick, which removes the item at this index when
					// the user confirms.
					position = arg2;
					MyAlertdialogUtil.showAlertWindow(GameInformationRulesItemActivity.this,
							"确定要删除吗?", delteItemsOnClick);
				 }
			}
		});
		
	}
	/**
	 * Handles the delete prompt; confirm clears url_img, so submit for types "1" and "2" needs a
	 * new upload.
	 */
	private OnClickListener delteItemsOnClick = new OnClickListener() {
		@Override
		public void onClick(View v) {

			switch (v.getId()) {

			// 取消
			case R.id.closeTextView:
				MyAlertdialogUtil.close();
				break;

			// 确认
			case R.id.submitTextView:
				imgUrl = null;
				url_img = null;
				MyAlertdialogUtil.close();
				ImageItem imageItem = lists.get(position);
				if(lists.size() >  position){
					lists.remove(imageItem);
					
					adapter.update(lists);
				}
				break;
			}
		}
	};
	/**
	 * Photo menu: the first button starts the camera, the second the gallery, the third just
	 * closes; the replies arrive in onActivityResult by request code.
	 */
	private OnClickListener startItemsOnClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intentFromGallery = new Intent();
			switch (v.getId()) {
			// 相机拍照
			case R.id.buttonMenu01:
				bottompopupwindow.close();
				Intent intentt = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(intentt, CAMERA_REQUEST_CODE);
				
				break;
			// 相册选取照片
			case R.id.buttonMenu02:
				bottompopupwindow.close();
				intentFromGallery.setType("image/*"); // 查看类型
				intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
				
				startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);

				break;
			// 取消
			case R.id.buttonMenu03:
				bottompopupwindow.close();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Request codes matched in onActivityResult to tell gallery replies from camera replies.
	 */
	private static final int IMAGE_REQUEST_CODE = 0; // 相册
	private static final int CAMERA_REQUEST_CODE = 1; // 照相
	private String imgname = null;
	/**
	 * Game type sent on submit; set from saved state in onPreOnCreate and changed by the radio
	 * taps.
	 */
	private String gameType;

	private StartingMoney startingMoney = null;
	
	
	/**
	 * Grid index picked for deletion; valid only between the tap and the confirm.
	 */
	private int position;
	/**
	 * Handles two kinds of replies: picker results carry a "code" extra and fill startingMoney,
	 * while photo results are keyed by request code and start an upload.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(data != null){
			String code = data.getStringExtra("code");
			if(code != null){
				
				
				// Code "2" maps the money label to its amount: "10万" gives "100000", any other
				// label, e.g. "100万", gives "1000000".
				if(code.equals("2")){
					String item=data.getStringExtra("result");
					setclick01.setText(item);			
					if(item.equals("10万")){
						startingMoney.setGame_money("100000");
					}else{
						startingMoney.setGame_money("1000000");
					}
				}
				if(code.equals("3")){
					String item=data.getStringExtra("result");
					setclick02.setText(item);
					// Known mode labels become their stored codes; an unknown label is stored as
					// the label text itself.
					if(item.equals("有奖大赛")){
						item="177";
					}
					if(item.equals("高校大赛")){
						item="8";
					}
					if(item.equals("券商大赛")){
						item="9";
					}
					if(item.equals("团队大赛")){
						item="11";
					}
					if(item.equals("其他大赛")){
						item="353";
					}
					if(item.equals("特殊大赛")){
						item="99";
					}
					startingMoney.setGame_creator(item);
				}
				
				if(code.equals("4")){
					String item=data.getStringExtra("result");
					setclick03.setText(item);
					
					if(item.equals("股票")){
						item = "98658";
					}
					if(item.equals("基金")){
						item ="34233";
					}
					if(item.equals("股指期货")){
						item="13424";
					}
					if(item.equals("商品期货")){
						item="93413";
					}
					startingMoney.setGame_event(item);
				}
				
				
				
			}
			
			
			
            
		}

		
		ImageItem imageItem = new ImageItem();
		// The current time in millis names the local copy, so each pick gets its own file.
		imgname = System.currentTimeMillis() + "";

		// Every reply that is not cancelled opens the progress dialog; the upload listener closes
		// it when the upload ends.
		if (resultCode != RESULT_CANCELED) {
			showProgressDialog();

			switch (requestCode) {
			case IMAGE_REQUEST_CODE:// 从相册
				// The gallery returns a content Uri; the bitmap is read from it, scaled toward 168
				// by 168 for the item, then saved.
				Uri imageUri = data.getData();
				if(imageUri != null){
					Uri bitmapUri = Uri.parse(imageUri.toString());
					Bitmap bitmapImg = BitmapUtil.getBitmapFromUri(this,
							bitmapUri);
					bitmapImg = BitmapUtil.ratio(bitmapImg, 168f, 168f);
					imageItem.setBitmap(bitmapImg);

					/* 调用saveBitmap方法保存照片到SD卡 把sdCard路径和imageItem的imagePath加起来就行了 */
					imageItem.setImagePath(Parameter.imgPath + imgname + ".JPEG");
					
					// The local path goes to url1 for type "1" and to url2 for any other type,
					// matching the key submit returns.
					if(type.equals("1")){
						url1 = imageItem.getImagePath();
					}else{
						url2 = imageItem.getImagePath();
					}
					FileUtils.saveBitmap(bitmapImg, imgname);
					
					// The saved, already scaled copy is the file uploaded, with further
					// compression in uploadFile.
					uploadFile(imageItem.getImagePath(), true);
					imgUrl = "1";
				}

				break;
			case CAMERA_REQUEST_CODE:// 用相机
				showProgressDialog();
				// The camera intent has no output file, so the photo arrives as a small bitmap in
				// the "data" extra.
				Bitmap bitmapImg = (Bitmap) data.getParcelableExtra("data");
				// Without a bitmap the dialog opened above is closed and nothing is saved or
				// uploaded.
				if (bitmapImg == null) {
					closeProgressDialog();
					break;
				}
				bitmapImg = BitmapUtil.ratio(bitmapImg, 168f, 168f);
				imageItem.setBitmap(bitmapImg);

				/* 调用saveBitmap方法保存照片到SD卡 把sdCard路径和imageItem的imagePath加起来就行了 */
				imageItem.setImagePath(Parameter.imgPath + imgname + ".JPEG");
				
				if(type.equals("1")){
					url1 = imageItem.getImagePath();
				}else{
					url2 = imageItem.getImagePath();
				}
				FileUtils.saveBitmap(bitmapImg, imgname);
				
				uploadFile(imageItem.getImagePath(), true);// 上传图片
				imgUrl = "2";
				
				
				break;

			default:
				break;
			}
		}
	}
	
	
	
	


}
