/*
 * Lets the user view and edit their education record: highest degree, major, undergraduate major,
 * date ranges, schools, certificates and training. On start it loads the saved record from the
 * server and fills the form from it. The three radio groups are kept as integer codes, which
 * getZgxl turns into label strings when saving. School and training text comes back from child
 * activities through onActivityResult. Each date range takes two picks in the same picker: the
 * first is held in startTime and the second completes the range. The finish button posts every
 * field back and closes the screen on success.
 */
package com.ixvonor.gushenjy.ui.user;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.adapter.ListEntity;
import com.ixvonor.gushenjy.adapter.MyAdapter;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.entity.City;
import com.ixvonor.gushenjy.entity.County;
import com.ixvonor.gushenjy.entity.MemberEduDetailEntity;
import com.ixvonor.gushenjy.entity.Province;
import com.ixvonor.gushenjy.task.HttpMemberEduDetailTask;
import com.ixvonor.gushenjy.task.HttpUpdateInvestmentTask;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.utils.TimeFormat;
import com.ixvonor.gushenjy.widget.CustomGridView;
import com.ixvonor.gushenjy.widget.citypicker.CityPickerDialog;
import com.ixvonor.gushenjy.widget.citypicker.Util;

import java.util.ArrayList;

/*
 * 教育经历
 */
@ContentView(R.layout.user_education_view)
public class UserEducationActivity extends BaseActivity {
	@ViewInject(R.id.title_back)
	ImageView title_back;
	@ViewInject(R.id.title_name)
	TextView title_name;
	@ViewInject(R.id.title_meun)
	TextView title_meun;
	@ViewInject(R.id.uev_scrollview)
	ScrollView uev_scrollview;

	// 最高学历
	@ViewInject(R.id.uev_text_one)
	TextView uev_text_one;
	/**
	 * Request code for the child activity that edits uev_text_one; onActivityResult uses it to
	 * route the returned text.
	 */
	private static final int UEVONE = 1401;
	@ViewInject(R.id.uev_zuigaoxueli_time)
	TextView uev_zuigaoxueli_time;
	@ViewInject(R.id.uev_zgxl_bs)
	TextView uev_zgxl_bs;
	@ViewInject(R.id.uev_zgxl_ss)
	TextView uev_zgxl_ss;
	@ViewInject(R.id.uev_zgxl_bk)
	TextView uev_zgxl_bk;
	@ViewInject(R.id.uev_zgxl_dz)
	TextView uev_zgxl_dz;
	@ViewInject(R.id.uev_zgxl_qt)
	TextView uev_zgxl_qt;
	/**
	 * Selected highest-education code, 1 to 5; getZgxl turns it into the label sent to the server.
	 * It stays 1 unless a tap or loaded data changes it.
	 */
	private int zhxl = 1;
	@ViewInject(R.id.uev_zy_wu)
	TextView uev_zy_wu;
	@ViewInject(R.id.uev_zy_jrhyxg)
	TextView uev_zy_jrhyxg;
	@ViewInject(R.id.uev_zy_hjlzy)
	TextView uev_zy_hjlzy;
	@ViewInject(R.id.uev_zy_jsjlzy)
	TextView uev_zy_jsjlzy;
	@ViewInject(R.id.uev_zy_qtzy)
	TextView uev_zy_qtzy;
	/**
	 * Major code, 6 to 10. It shares getZgxl with zhxl and bkzy, so the three code ranges must not
	 * overlap.
	 */
	private int zy = 6;
	// 本科
	@ViewInject(R.id.uev_text_two)
	TextView uev_text_two;
	private static final int UEVTWO = 1402;
	@ViewInject(R.id.uev_benke_time)
	TextView uev_benke_time;
	@ViewInject(R.id.uev_bkzy_wu)
	TextView uev_bkzy_wu;
	@ViewInject(R.id.uev_bkzy_jrhyxg)
	TextView uev_bkzy_jrhyxg;
	@ViewInject(R.id.uev_bkzy_hjlzy)
	TextView uev_bkzy_hjlzy;
	@ViewInject(R.id.uev_bkzy_jsjlzy)
	TextView uev_bkzy_jsjlzy;
	@ViewInject(R.id.uev_bkzy_qtzy)
	TextView uev_bkzy_qtzy;
	/**
	 * Undergraduate major code, 11 to 15; getZgxl gives these the same labels as codes 6 to 10.
	 */
	private int bkzy = 11;
	// 从业相关资格
	@ViewInject(R.id.cyzg_grid)
	CustomGridView cyzg_grid;
	/**
	 * Radio markers; onPreOnCreate sets their bounds because setCompoundDrawables draws nothing
	 * without them.
	 */
	private Drawable no, yes;
	private MyAdapter adapter;
	/**
	 * Grid items built from str and bl and read back on save. initGridView appends to this list,
	 * so a second call would duplicate the items.
	 */
	private ArrayList<ListEntity> list = new ArrayList<ListEntity>();
	/**
	 * These labels are shown in the grid, sent to the server as certificate text and matched
	 * exactly against the saved text in getInitData.
	 */
	private String[] str = { "证券从业资格", "期货从业资格", "证券投资顾问", "资格CEA", "其他" };
	/**
	 * Checked state parallel to str, by index; getInitData overwrites it with the loaded data.
	 */
	private boolean[] bl = { true, false, false, false, false };
	// 培训经历
	@ViewInject(R.id.uev_text_three)
	TextView uev_text_three;
	private static final int UEVTHREE = 1403;
	@ViewInject(R.id.uev_pxkl_layout)
	LinearLayout uev_pxkl_layout;
	/**
	 * Picker data, loaded once by InitTimeTask and then reused; its three levels serve as year,
	 * month and day.
	 */
	private ArrayList<Province> timeData = new ArrayList<Province>();
	/**
	 * Empty means the next pick is a start date; otherwise it holds the start date between the two
	 * picker dialogs.
	 */
	private String startTime = "";
	/**
	 * Target of the date picker: 1 is the highest-education range, 2 the undergraduate range.
	 */
	private int isTime = 0;
	private MemberEduDetailEntity memberEduDetailEntity = new MemberEduDetailEntity();

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		// The drawables are prepared before loading starts because every form-filling path marks
		// radios with yes and no.
		yes = getResources().getDrawable(R.drawable.radio_yes);
		yes.setBounds(0, 0, yes.getMinimumWidth(), yes.getMinimumHeight());
		no = getResources().getDrawable(R.drawable.radio_no);
		no.setBounds(0, 0, no.getMinimumWidth(), no.getMinimumHeight());
		// Role "2" hides the training section, but uev_text_three is still sent on save.
		if (FileManagement.getUser().getRole().equals("2")) {
			uev_pxkl_layout.setVisibility(View.GONE);
		}
		initTitle();
		// The grid is built only inside the response handler, once the saved certificates are
		// known.
		getMemberEduDetail(FileManagement.getUser().getUserid());
	}

	private void initGridView() {
		for (int i = 0; i < str.length; i++) {
			ListEntity le = new ListEntity();
			le.setName(str[i]);
			le.setCheck(bl[i]);
			list.add(le);
		}
		adapter = new MyAdapter(this, list);
		cyzg_grid.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		uev_scrollview.scrollTo(10, 10);
	}

	private void initTitle() {
		title_back.setImageResource(R.drawable.back_img);
		title_name.setText("教育经历");
		title_meun.setText("完成");
	}

	@OnClick(value = { R.id.title_back, R.id.uev_zgxl_bs, R.id.uev_zgxl_ss,
			R.id.uev_text_one, R.id.uev_zgxl_bk, R.id.uev_zgxl_dz,
			R.id.uev_zgxl_qt, R.id.uev_zy_wu, R.id.uev_zy_jrhyxg,
			R.id.uev_zy_hjlzy, R.id.uev_zy_jsjlzy, R.id.uev_zy_qtzy,
			R.id.uev_zuigaoxueli_time, R.id.uev_text_two, R.id.uev_bkzy_wu,
			R.id.uev_bkzy_jrhyxg, R.id.uev_bkzy_hjlzy, R.id.uev_bkzy_jsjlzy,
			R.id.uev_bkzy_qtzy, R.id.uev_benke_time, R.id.uev_text_three,
			R.id.title_meun })
	private void onClick(View view) {
		// Carries the "title" extra for the child-activity cases; the other cases ignore it.
		Bundle bundle = new Bundle();
		switch (view.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.title_meun:
			// Each checked name is followed by "\n"; for example, checking the first and third
			// items gives "证券从业资格\n证券投资顾问\n", which getInitData splits on "\n" to restore.
			StringBuffer cyzg = new StringBuffer();
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).isCheck()) {
					cyzg.append(list.get(i).getName().toString()).append("\n");
				}
			}
			// Only the two date ranges are required; the school and training fields may be sent
			// empty.
			if (uev_zuigaoxueli_time.getText().toString().equals("")) {
				showShortToast("请填写资料");
			} else if (uev_benke_time.getText().toString().equals("")) {
				showShortToast("请填写资料");
			} else {
				// Splits a range into start and end; for example, "2010-9-1 至 2014-7-1" gives
				// index 0 "2010-9-1" and index 1 "2014-7-1".
				String[] timeOne = uev_zuigaoxueli_time.getText().toString()
						.split(" 至 ");
				String[] timeTwo = uev_benke_time.getText().toString().split(
						" 至 ");
				// The argument order follows updateSchoolinfo's parameters: zy fills profession
				// and bkzy fills college_profession.
				updateSchoolinfo(FileManagement.getUser().getUserid(),
						getZgxl(zhxl), getZgxl(zy),
						uev_text_one.getText().toString(),
						timeOne[0].toString(), timeOne[1].toString(),
						getZgxl(bkzy), uev_text_two.getText().toString(),
						cyzg.toString(), timeTwo[0].toString(),
						timeTwo[1].toString(), uev_text_three.getText()
								.toString());
			}

			break;
		// Each radio case clears its whole group, stores the code and then marks only the tapped
		// item.
		case R.id.uev_zgxl_bs:
			initRadio(no);
			zhxl = 1;
			uev_zgxl_bs.setCompoundDrawables(yes, null, null, null);
			break;
		case R.id.uev_zgxl_ss:
			initRadio(no);
			zhxl = 2;
			uev_zgxl_ss.setCompoundDrawables(yes, null, null, null);
			break;
		case R.id.uev_zgxl_bk:
			initRadio(no);
			zhxl = 3;
			uev_zgxl_bk.setCompoundDrawables(yes, null, null, null);
			break;
		case R.id.uev_zgxl_dz:
			initRadio(no);
			zhxl = 4;
			uev_zgxl_dz.setCompoundDrawables(yes, null, null, null);
			break;
		case R.id.uev_zgxl_qt:
			initRadio(no);
			zhxl = 5;
			uev_zgxl_qt.setCompoundDrawables(yes, null, null, null);
			break;
		case R.id.uev_zy_wu:
			initRadioZy(no);
			zy = 6;
			uev_zy_wu.setCompoundDrawables(yes, null, null, null);
			break;
		case R.id.uev_zy_jrhyxg:
			initRadioZy(no);
			zy = 7;
			uev_zy_jrhyxg.setCompoundDrawables(yes, null, null, null);
			break;
		case R.id.uev_zy_hjlzy:
			initRadioZy(no);
			zy = 8;
			uev_zy_hjlzy.setCompoundDrawables(yes, null, null, null);
			break;
		case R.id.uev_zy_jsjlzy:
			initRadioZy(no);
			zy = 9;
			uev_zy_jsjlzy.setCompoundDrawables(yes, null, null, null);
			break;
		case R.id.uev_zy_qtzy:
			initRadioZy(no);
			zy = 10;
			uev_zy_qtzy.setCompoundDrawables(yes, null, null, null);
			break;
		// Opens the text editor; the result arrives in onActivityResult under UEVONE.
		case R.id.uev_text_one:
			// 最高学历毕业学校
			bundle.putString("title", "最高学历毕业学校");
			openActivityResult(UserEditBasicAutographActivity.class, bundle,
					UEVONE);
			break;
		case R.id.uev_zuigaoxueli_time:
			// isTime is set before the picker opens because the dialog reads it only when the
			// second pick completes.
			isTime = 1;
			// On the first tap the data is empty, so InitTimeTask loads it and opens the dialog
			// itself in onPostExecute.
			if (timeData.size() > 0) {
				showTimeDialog();
			} else {
				new InitTimeTask(this).execute(0);
			}
			break;
		case R.id.uev_text_two:
			// 本科毕业学校
			bundle.putString("title", "本科毕业学校");
			openActivityResult(UserEditBasicAutographActivity.class, bundle,
					UEVTWO);
			break;
		case R.id.uev_bkzy_wu:
			initRadioBkZy(no);
			bkzy = 11;
			uev_bkzy_wu.setCompoundDrawables(yes, null, null, null);
			break;
		case R.id.uev_bkzy_jrhyxg:
			initRadioBkZy(no);
			bkzy = 12;
			uev_bkzy_jrhyxg.setCompoundDrawables(yes, null, null, null);
			break;
		case R.id.uev_bkzy_hjlzy:
			initRadioBkZy(no);
			bkzy = 13;
			uev_bkzy_hjlzy.setCompoundDrawables(yes, null, null, null);
			break;
		case R.id.uev_bkzy_jsjlzy:
			initRadioBkZy(no);
			bkzy = 14;
			uev_bkzy_jsjlzy.setCompoundDrawables(yes, null, null, null);
			break;
		case R.id.uev_bkzy_qtzy:
			initRadioBkZy(no);
			bkzy = 15;
			uev_bkzy_qtzy.setCompoundDrawables(yes, null, null, null);
			break;
		case R.id.uev_benke_time:
			isTime = 2;
			if (timeData.size() > 0) {
				showTimeDialog();
			} else {
				new InitTimeTask(this).execute(0);
			}
			break;
		case R.id.uev_text_three:
			//培训经历
			bundle.putString("title", "培训经历");
			openActivityResult(UserInvestInfoThreeActivity.class, bundle,
					UEVTHREE);
			break;
		default:
			break;
		}
	}

	@Override
	public void releaseMemory() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are applied, so a cancelled editor leaves the existing text; the
		// new text comes in the "content" extra.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case UEVONE:
				uev_text_one.setText(data.getStringExtra("content"));
				break;
			case UEVTWO:
				uev_text_two.setText(data.getStringExtra("content"));
				break;
			case UEVTHREE:
				uev_text_three.setText(data.getStringExtra("content"));
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Sets every highest-education marker to d; callers pass no and then mark the chosen item with
	 * yes.
	 */
	private void initRadio(Drawable d) {
		uev_zgxl_bs.setCompoundDrawables(d, null, null, null);
		uev_zgxl_ss.setCompoundDrawables(d, null, null, null);
		uev_zgxl_bk.setCompoundDrawables(d, null, null, null);
		uev_zgxl_dz.setCompoundDrawables(d, null, null, null);
		uev_zgxl_qt.setCompoundDrawables(d, null, null, null);
	}

	private void initRadioZy(Drawable d) {
		uev_zy_wu.setCompoundDrawables(d, null, null, null);
		uev_zy_jrhyxg.setCompoundDrawables(d, null, null, null);
		uev_zy_hjlzy.setCompoundDrawables(d, null, null, null);
		uev_zy_jsjlzy.setCompoundDrawables(d, null, null, null);
		uev_zy_qtzy.setCompoundDrawables(d, null, null, null);
	}

	private void initRadioBkZy(Drawable d) {
		uev_bkzy_wu.setCompoundDrawables(d, null, null, null);
		uev_bkzy_jrhyxg.setCompoundDrawables(d, null, null, null);
		uev_bkzy_hjlzy.setCompoundDrawables(d, null, null, null);
		uev_bkzy_jsjlzy.setCompoundDrawables(d, null, null, null);
		uev_bkzy_qtzy.setCompoundDrawables(d, null, null, null);
	}

	/**
	 * Maps a radio code to its label. Codes 6 to 10 and 11 to 15 give identical labels, and any
	 * unknown key returns "".
	 */
	private String getZgxl(int key) {
		String str = "";
		switch (key) {
		case 1:
			str = "博士";
			break;
		case 2:
			str = "硕士";
			break;
		case 3:
			str = "本科";
			break;
		case 4:
			str = "大专";
			break;
		case 5:
			str = "其他";
			break;
		case 6:
			str = "无";
			break;
		case 7:
			str = "金融行业相关";
			break;
		case 8:
			str = "会计类专业";
			break;
		case 9:
			str = "计算机类专业";
			break;
		case 10:
			str = "其他专业";
			break;
		case 11:
			str = "无";
			break;
		case 12:
			str = "金融行业相关";
			break;
		case 13:
			str = "会计类专业";
			break;
		case 14:
			str = "计算机类专业";
			break;
		case 15:
			str = "其他专业";
			break;

		default:
			break;
		}
		return str;
	}

	/**
	 * Loads picker data off the main thread. doInBackground replaces the shared timeData field,
	 * and onPostExecute runs on the main thread to show the picker.
	 */
	private class InitTimeTask extends AsyncTask<Integer, Integer, Boolean> {
		Context mContext;
		Dialog progressDialog;

		public InitTimeTask(Context context) {
			this.mContext = context;
			// The loading dialog is created in the constructor so onPreExecute can show it before
			// work begins.
			progressDialog = Util.createLoadingDialog(mContext, "请稍等...", true,
					0);
		}

		@Override
		protected void onPreExecute() {
			progressDialog.show();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			progressDialog.dismiss();
			// Success is judged by whether timeData has entries, because doInBackground always
			// returns true.
			if (timeData.size() > 0) {
				showTimeDialog();
			} else {
				Toast.makeText(mContext, "数据初始化失败", Toast.LENGTH_SHORT)
						.show();
			}

		}

		@Override
		protected Boolean doInBackground(Integer... params) {
			timeData = TimeFormat.getProvince();
			return true;
		}
	}

	// 选择时间
	private void showTimeDialog() {
		// The area picker is reused for dates: the Province level is the year, City the month and
		// County the day.
		CityPickerDialog cityPicker = new CityPickerDialog(this, timeData,
				null, null, null, new CityPickerDialog.onCityPickedListener() {
					@Override
					public void onPicked(Province selectProvince,
							City selectCity, County selectCounty) {
						// Turns the labels into a date string; for example, "2010年", "9月" and "1日"
						// become "2010-9-1".
						String time = selectProvince.getAreaName().replace("年",
								"-")
								+ selectCity.getAreaName().replace("月", "-")
								+ selectCounty.getAreaName().replace("日", "");
						// The first pick stores the start and reopens the picker for the end. If
						// the second dialog is dismissed without a pick, startTime stays set, so
						// the next pick is treated as the end.
						if (startTime.equals("")) {
							startTime = time;
							showTimeDialog();
						} else {
							// Any isTime other than 1 writes to the undergraduate range.
							if (isTime == 1) {
								uev_zuigaoxueli_time.setText(startTime + " 至 "
										+ time);
							} else {
								uev_benke_time.setText(startTime + " 至 " + time);
							}
							// Clearing startTime lets the next range start again from its first
							// pick.
							startTime = "";
						}
					}
				});
		cityPicker.show();
	}

	public void updateSchoolinfo(String user_id, String education,
			String profession, String school, String top_starttime,
			String top_endtime, String college_profession,
			String college_school, String certificate,
			String college_starttime, String college_endtime,
			String training_experience) {
		showProgressDialog();
		// The handler is bound to the main looper, so the toasts and finish in it run on the UI
		// thread.
		HttpUpdateInvestmentTask task = new HttpUpdateInvestmentTask(
				new Handler(Looper.getMainLooper()) {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						closeProgressDialog();
						HttpUpdateInvestmentTask userTask = (HttpUpdateInvestmentTask) msg.obj;
						// When both code and errormsg are null, the request is treated as a
						// network failure; code "1" means saved; any other code shows the server
						// message, or a network hint when that message is empty.
						if (userTask.getCode() == null
								&& userTask.getErrormsg() == null) {
							showShortToast("请检查网络");
						} else {
							if (userTask.getCode().equals("1")) {
								showShortToast("信息保存成功");
								finish();
							} else {
								String content = "";
								if (userTask.getErrormsg().equals("")) {
									content = "请检查网络";
								} else {
									content = userTask.getErrormsg();
								}
								showShortToast(content);
							}
						}
					}
				}, 1);
		// The names and values arrays are parallel: each name pairs with the value at the same
		// index, so their order must stay matched.
		task.sendRequest(
				"http://open.server.example/api/app?module=user&do=updateSchoolinfo",
				2, new String[] { "user_id",
						"education", "profession", "school", "top_starttime",
						"top_endtime", "college_profession", "college_school",
						"certificate", "college_starttime", "college_endtime",
						"training_experience" }, new Object[] { user_id,
						education, profession, school, top_starttime,
						top_endtime, college_profession, college_school,
						certificate, college_starttime, college_endtime,
						training_experience }, null);
	}

	public void getMemberEduDetail(String user_id) {
		showProgressDialog();
		// The response handler runs on the main looper and always closes the progress dialog
		// first.
		HttpMemberEduDetailTask task = new HttpMemberEduDetailTask(
				new Handler(Looper.getMainLooper()) {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						closeProgressDialog();
						HttpMemberEduDetailTask userTask = (HttpMemberEduDetailTask) msg.obj;
						// Every branch ends with exactly one grid build, either directly or
						// through getInitData, so the list is filled once.
						if (userTask.getCode() == null
								&& userTask.getErrormsg() == null) {
							showShortToast("请检查网络");
							initGridView();
						} else {
							if (userTask.getCode() != null
									&& userTask.getCode().equals("1")) {
								ArrayList<MemberEduDetailEntity> mList = userTask
										.getBasicDetailEntity();
								// Only the first returned record is used; an empty result keeps
								// the default form.
								if (mList.size() > 0) {
									memberEduDetailEntity = mList.get(0);
									getInitData();
								} else {
									initGridView();
								}
							} else {
								String content = "";
								if (userTask.getErrormsg().equals("")) {
									content = "请检查网络";
								} else {
									content = userTask.getErrormsg();
								}
								showShortToast(content);
								initGridView();
							}
						}
					}
				}, 1);
		task.sendRequest(
				"http://open.server.example/api/app?module=user&do=getMemberEduDetail&user_id=" + user_id,
				1, new String[] {}, new Object[] {}, null);
	}

	/**
	 * Fills the form from the loaded record. Times are joined with " 至 " so the save path can
	 * split them again. The radios are then set from labels, and the certificate checks are
	 * restored before the grid is built.
	 */
	private void getInitData() {
		uev_text_one.setText(memberEduDetailEntity.getSchool());
		uev_zuigaoxueli_time.setText(memberEduDetailEntity.getTop_starttime()
				+ " 至 " + memberEduDetailEntity.getTop_endtime());
		uev_text_two.setText(memberEduDetailEntity.getCollege_school());
		uev_benke_time.setText(memberEduDetailEntity.getCollege_starttime()
				+ " 至 " + memberEduDetailEntity.getCollege_endtime());
		uev_text_three.setText(memberEduDetailEntity.getTraining_experience());
		getEducation(memberEduDetailEntity.getEducation());
		getProfession(memberEduDetailEntity.getProfession());
		getCollegeProfession(memberEduDetailEntity.getCollege_profession());
		// An empty certificate string keeps the bl defaults. Otherwise all checks are cleared and
		// only exact name matches are set again. For example, "期货从业资格\n其他\n" gives {false, true,
		// false, false, true}; String.split drops the trailing empty part, and names not found in
		// str are ignored.
		if (!memberEduDetailEntity.getCertificate().equals("")) {
			String[] type = memberEduDetailEntity.getCertificate().split("\n");
			for (int i = 0; i < bl.length; i++) {
				bl[i] = false;
			}
			for (int j = 0; j < type.length; j++) {
				for (int i = 0; i < str.length; i++) {
					if (type[j].equals(str[i])) {
						bl[i] = true;
					}
				}
			}
		}
		initGridView();
	}

	/**
	 * Reverse of getZgxl for codes 1 to 5; any unmatched label, including "", selects code 5.
	 */
	private void getEducation(String key) {
		initRadio(no);
		if (key.equals("博士")) {
			zhxl = 1;
			uev_zgxl_bs.setCompoundDrawables(yes, null, null, null);
		} else if (key.equals("硕士")) {
			zhxl = 2;
			uev_zgxl_ss.setCompoundDrawables(yes, null, null, null);
		} else if (key.equals("本科")) {
			zhxl = 3;
			uev_zgxl_bk.setCompoundDrawables(yes, null, null, null);
		} else if (key.equals("大专")) {
			zhxl = 4;
			uev_zgxl_dz.setCompoundDrawables(yes, null, null, null);
		} else {
			zhxl = 5;
			uev_zgxl_qt.setCompoundDrawables(yes, null, null, null);
		}
	}

	/**
	 * Reverse of getZgxl for codes 6 to 10; any unmatched label selects code 10.
	 */
	private void getProfession(String key) {
		initRadioZy(no);
		if (key.equals("无")) {
			zy = 6;
			uev_zy_wu.setCompoundDrawables(yes, null, null, null);
		} else if (key.equals("金融行业相关")) {
			zy = 7;
			uev_zy_jrhyxg.setCompoundDrawables(yes, null, null, null);
		} else if (key.equals("会计类专业")) {
			zy = 8;
			uev_zy_hjlzy.setCompoundDrawables(yes, null, null, null);
		} else if (key.equals("计算机类专业")) {
			zy = 9;
			uev_zy_jsjlzy.setCompoundDrawables(yes, null, null, null);
		} else {
			zy = 10;
			uev_zy_qtzy.setCompoundDrawables(yes, null, null, null);
		}
	}

	/**
	 * Same mapping as getProfession but for codes 11 to 15; any unmatched label selects code 15.
	 */
	private void getCollegeProfession(String key) {
		initRadioBkZy(no);
		if (key.equals("无")) {
			bkzy = 11;
			uev_bkzy_wu.setCompoundDrawables(yes, null, null, null);
		} else if (key.equals("金融行业相关")) {
			bkzy = 12;
			uev_bkzy_jrhyxg.setCompoundDrawables(yes, null, null, null);
		} else if (key.equals("会计类专业")) {
			bkzy = 13;
			uev_bkzy_hjlzy.setCompoundDrawables(yes, null, null, null);
		} else if (key.equals("计算机类专业")) {
			bkzy = 14;
			uev_bkzy_jsjlzy.setCompoundDrawables(yes, null, null, null);
		} else {
			bkzy = 15;
			uev_bkzy_qtzy.setCompoundDrawables(yes, null, null, null);
		}
	}
}
