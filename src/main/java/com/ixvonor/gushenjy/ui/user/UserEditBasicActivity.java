/*
 * Loads the signed-in user's basic profile from the server, fills the form with it, lets the user
 * change birth date, residence, QQ and email, and posts the whole record back. The fetched record
 * mbdeEntity is shared state: the two pickers write into bYear/bMonth/bDay and
 * mProvince/mCity/mCounty, which stay empty until something is picked, and the save handler falls
 * back to mbdeEntity for any field still empty. Both pickers reuse CityPickerDialog's three-level
 * province/city/county shape. Each list is loaded once by a background task and then cached. QQ
 * and email come back from child screens through onActivityResult, and network replies are handled
 * on main-looper Handlers.
 */
package com.ixvonor.gushenjy.ui.user;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.entity.City;
import com.ixvonor.gushenjy.entity.County;
import com.ixvonor.gushenjy.entity.MemberBasicDetailEntity;
import com.ixvonor.gushenjy.entity.Province;
import com.ixvonor.gushenjy.task.HttpMemberBasicDetailTask;
import com.ixvonor.gushenjy.task.HttpUpdateInvestmentTask;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.utils.TimeFormat;
import com.ixvonor.gushenjy.widget.citypicker.CityPickerDialog;
import com.ixvonor.gushenjy.widget.citypicker.Util;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;

/**
 * 
 * 编辑用户资料信息页面
 */
@ContentView(R.layout.user_edit_basic_view)
public class UserEditBasicActivity extends BaseActivity {

	@ViewInject(R.id.title_back)
	ImageView title_back;
	@ViewInject(R.id.title_name)
	TextView title_name;
	// 完成
	@ViewInject(R.id.title_meun)
	TextView title_meun;

	@ViewInject(R.id.ued_phone_text)
	TextView ued_phone_text;
	@ViewInject(R.id.ued_mail_text)
	TextView ued_mail_text;
	@ViewInject(R.id.ued_address_text)
	TextView ued_address_text;
	@ViewInject(R.id.ued_time_text)
	TextView ued_time_text;

	@ViewInject(R.id.ueb_usersex)
	TextView ueb_usersex;
	@ViewInject(R.id.ueb_username)
	TextView ueb_username;
	@ViewInject(R.id.uebv_qq_num)
	TextView uebv_qq_num;
	@ViewInject(R.id.uebv_autograph_text)
	TextView uebv_autograph_text;

	// email
	@ViewInject(R.id.ued_mail_text_img)
	ImageView ued_mail_text_img;

	@ViewInject(R.id.ued_phone_text_img)
	ImageView ued_phone_text_img;

	/**
	 * Filled by InitAreaTask from the address.txt asset; a non-empty list counts as loaded, so
	 * later taps open the picker without reloading.
	 */
	private ArrayList<Province> provinces = new ArrayList<Province>();
	/**
	 * Birth-date tree from TimeFormat.getProvince(), read by the picker as year, month and day in
	 * place of province, city and county.
	 */
	private ArrayList<Province> timeData = new ArrayList<Province>();
	/**
	 * Request codes are matched in onActivityResult: REQUESTCODE is used for the QQ screen and
	 * REQUESTCODEEMAIL for the email screen.
	 */
	public static final int REQUESTCODE = 1111;
	public static final int REQUESTCODETWO = 2222;
	public static final int REQUESTCODEEMAIL = 333;

	// 更新参数
	private String mProvince = "", mCity = "", mCounty = "", bYear = "",
			bMonth = "", bDay = "";

	// 基本资料信息
	private MemberBasicDetailEntity mbdeEntity = new MemberBasicDetailEntity();

	/**
	 * The form is filled only when the reply arrives, so until then mbdeEntity is the empty entity
	 * created at field initialisation.
	 */
	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		// 请求基本资料信息
		getMemberBasicDetail(FileManagement.getUser().getUserid());

		initTitle();
	}

	private void initTitle() {
		title_back.setImageResource(R.drawable.back_img);
		title_name.setText("基本资料");
		title_meun.setText("完成");
	}

	@OnClick({ R.id.title_meun, R.id.title_back, R.id.ued_address_text,
			R.id.ued_phone_text, R.id.ued_mail_text, R.id.ued_time_text,
			R.id.user_edit_basic_qq })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_back:
			finish();
			break;

		case R.id.title_meun:
			// 完成编辑
			/**
			 * 
			 * 1.判断用户手否有输入更改，若未更改，则提交之前取到的字段
			 * 如未更改手机，邮箱，qq，此三个字段使用之前的，若更改了，则传入新的字段
			 */
			String year = "", month = "", day = "", province = "", city = "", dist = "";

			// Picked birth names carry unit suffixes, so substring keeps only the digits, for
			// example "1990年" gives "1990" and "05月" gives "05". This assumes a four-digit year
			// and two-digit month and day, since a shorter name would make substring throw.
			if (bYear.equals("")) {
				year = mbdeEntity.getBirthyear();
			} else {
				year = bYear.substring(0, 4);
			}

			if (bMonth.equals("")) {
				month = mbdeEntity.getBirthmonth();
			} else {
				month = bMonth.substring(0, 2);
			}

			if (bDay.equals("")) {
				day = mbdeEntity.getBirthday();
			} else {
				day = bDay.substring(0, 2);
			}

			// An empty value means no address was picked (or the pick had no usable name), so the
			// stored value is sent again unchanged.
			if (mProvince.equals("")) {
				province = mbdeEntity.getResideprovince();
			} else {
				province = mProvince;
			}

			if (mCity.equals("")) {
				city = mbdeEntity.getResidecity();
			} else {
				city = mCity;
			}

			if (mCounty.equals("")) {
				dist = mbdeEntity.getResidedist();
			} else {
				dist = mCounty;
			}

			// Mobile, QQ and email are read from the form text, which holds either the fetched
			// value or one returned by a child screen. Name, gender and role are always resent
			// from mbdeEntity.
			updateUserbasicinfo(
					// user_id
					mbdeEntity.getUser_id(),
					// role
					mbdeEntity.getRole(),
					// username
					mbdeEntity.getUsername(),
					// gender
					mbdeEntity.getGender(),
					// mobile
					ued_phone_text.getText().toString(),
					// QQ
					uebv_qq_num.getText().toString(),
					// email
					ued_mail_text.getText().toString(),
					// birthyear
					year,
					// birthmonth
					month,
					// birthday
					day,
					// resideprovince
					province,
					// residecity
					city,
					// residedist
					dist);
			break;

		// The first tap loads timeData on a background task whose onPostExecute opens the dialog;
		// later taps reuse the cached list.
		case R.id.ued_time_text:
			if (timeData.size() > 0) {
				showTimeDialog();
			} else {
				new InitTimeTask(UserEditBasicActivity.this)
						.execute(new Integer[] { 0 });
			}
			break;

		case R.id.ued_address_text:
			if (provinces.size() > 0) {
				showAddressDialog();
			} else {
				new InitAreaTask(UserEditBasicActivity.this)
						.execute(new Integer[] { 0 });
			}
			break;

		// Opens the email binding screen; its reply returns under REQUESTCODEEMAIL with the extra
		// "email". getDataInit removes this click listener once an email is already bound.
		case R.id.ued_mail_text:
			Bundle email = new Bundle();
			email.putString("title", "安全邮箱");
			email.putString("hintName", "请输入Email");
			email.putString("hintSubmit", "保存");
			email.putString("edie", "1");
			openActivityResult(UserBindActivity.class, email,
					REQUESTCODEEMAIL);
			break;

		// The QQ screen returns its text under the extra "qq".
		case R.id.user_edit_basic_qq:
			Intent qq_intent = new Intent(UserEditBasicActivity.this,
					UserEditBasicQqActivity.class);
			startActivityForResult(qq_intent, REQUESTCODE);
			break;

		case R.id.ued_phone_text:
			showShortToast("ued_phone_text");
			break;

		default:
			break;
		}
	}

	private void showAddressDialog() {
		new CityPickerDialog(UserEditBasicActivity.this, provinces, null, null,
				null, new CityPickerDialog.onCityPickedListener() {
					@Override
					public void onPicked(Province selectProvince,
							City selectCity, County selectCounty) {
						// Names that are null or the literal text "null" become empty so the save
						// handler falls back to the stored value. For example, a county with no
						// name leaves mCounty "" and the stored residedist is sent.
						mProvince = (selectProvince.getAreaName() == null || selectProvince
								.getAreaName().equals("null")) ? ""
								: selectProvince.getAreaName();
						mCity = (selectCity.getAreaName() == null || selectCity
								.getAreaName().equals("null")) ? ""
								: selectCity.getAreaName();
						// The county itself may be null, not just its name, so it is checked
						// first.
						mCounty = (selectCounty == null
								|| selectCounty.getAreaName() == null || selectCounty
								.getAreaName().equals("null")) ? ""
								: selectCounty.getAreaName();

						// The label joins the three parts with spaces, so an empty county leaves a
						// trailing space.
						String address = mProvince + " " + mCity + " "
								+ mCounty;
						ued_address_text.setText(address);
					}
				}).show();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK, such as backing out of a child screen, leave the form
		// unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// qq
			case REQUESTCODE:
				uebv_qq_num.setText(data.getStringExtra("qq"));
				break;

			// autograph
			case REQUESTCODETWO:
				uebv_autograph_text.setText((data.getStringExtra("autograph")));
				break;
			case REQUESTCODEEMAIL:
				ued_mail_text.setText(data.getStringExtra("email"));
				break;

			default:
				break;
			}

		}

	}

	@Override
	public void releaseMemory() {
	}

	/**
	 * Builds the birth-date list off the main thread, with a loading dialog shown from
	 * onPreExecute until onPostExecute.
	 */
	private class InitTimeTask extends AsyncTask<Integer, Integer, Boolean> {
		Context mContext;
		Dialog progressDialog;

		public InitTimeTask(Context context) {
			this.mContext = context;
			progressDialog = Util.createLoadingDialog(mContext, "请稍等...", true, 0);
		}

		@Override
		protected void onPreExecute() {
			progressDialog.show();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			progressDialog.dismiss();
			// Success is judged by the list size, not by the returned flag, which is always true
			// here.
			if (timeData.size() > 0) {
				showTimeDialog();
			} else {
				Toast.makeText(mContext, "数据初始化失败", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected Boolean doInBackground(Integer... params) {
			// Replaces timeData wholesale rather than appending, so a repeat run cannot duplicate
			// entries.
			timeData = TimeFormat.getProvince();
			return true;
		}
	}

	private void showTimeDialog() {
		new CityPickerDialog(UserEditBasicActivity.this, timeData, null, null,
				null, new CityPickerDialog.onCityPickedListener() {
					@Override
					public void onPicked(Province selectProvince,
							City selectCity, County selectCounty) {
						bYear = selectProvince.getAreaName();
						bMonth = selectCity.getAreaName();
						bDay = selectCounty.getAreaName();
						ued_time_text.setText(selectProvince.getAreaName()
								.replace("年", "-")
								+ selectCity.getAreaName().replace("月", "-")
								+ selectCounty.getAreaName().replace("日", ""));

					}
				}).show();

	}

	/**
	 * Loads the province tree from the address.txt asset off the main thread, then opens the
	 * address picker or shows a failure toast.
	 */
	private class InitAreaTask extends AsyncTask<Integer, Integer, Boolean> {
		Context mContext;
		Dialog progressDialog;

		public InitAreaTask(Context context) {
			this.mContext = context;
			progressDialog = Util.createLoadingDialog(mContext, "请稍等...", true, 0);
		}

		@Override
		protected void onPreExecute() {
			progressDialog.show();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			progressDialog.dismiss();
			if (provinces.size() > 0) {
				showAddressDialog();
			} else {
				Toast.makeText(mContext, "数据初始化失败", Toast.LENGTH_SHORT).show();
			}

		}

		@Override
		protected Boolean doInBackground(Integer... params) {
			InputStream in = null;
			try {

				in = mContext.getResources().getAssets().open("address.txt");
				// The whole asset is read in one call sized by available(), decoded as UTF-8 and
				// parsed as a JSON array of province objects.
				int length = in.available();
				byte[] buffer = new byte[length];
				in.read(buffer);
				String result = EncodingUtils.getString(buffer, "UTF-8");
				JSONArray array = new JSONArray(result);
				Gson gson = new Gson();

				for (int i = 0; i < array.length(); i++) {
					// Each element is parsed separately, so a bad element is skipped and the rest
					// are kept.
					try {
						Province province = gson.fromJson(array.getString(i),
								Province.class);
						provinces.add(province);
					} catch (Exception e) {
					}
				}
			} catch (Exception e) {
				// A failure here returns false, but onPostExecute checks only the list size, so
				// provinces added before the failure still open the picker.
				return false;
			} finally {
				try {
					if (null != in) {
						in.close();
					}
				} catch (IOException e) {
				}
			}

			return true;
		}
	}

	// 请求用户基本资料信息，得到mbdeEntity
	public void getMemberBasicDetail(String user_id) {
		// The progress dialog opened here is closed first thing in the reply handler.
		showProgressDialog();
		HttpMemberBasicDetailTask mTask = new HttpMemberBasicDetailTask(
				new Handler(Looper.getMainLooper()) {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						closeProgressDialog();

						HttpMemberBasicDetailTask userTask = (HttpMemberBasicDetailTask) msg.obj;
						// A null code with a null error message is treated as no network reply.
						// Code "1" is success, and anything else shows the server's message or the
						// network message when that is empty.
						if (userTask.getCode() == null
								&& userTask.getErrormsg() == null) {
							showShortToast("请检查网络");
						} else if (userTask.getCode() != null
								&& userTask.getCode().equals("1")) {
							ArrayList<MemberBasicDetailEntity> mList = userTask
									.getBasicDetailEntity();
							// Only the first entity in the reply is used.
							mbdeEntity = mList.get(0);

							getDataInit(mbdeEntity);
						} else {
							showShortToast((userTask.getErrormsg() == null || userTask
									.getErrormsg().equals("")) ? "请检查网络"
									: userTask.getErrormsg());
						}

					}
				}, 1);
		// The user id travels in the query string, and no named fields are sent.
		String params = "http://service.example/api/app?"
				+ "module=user"
				+ "&do=getMemberBasicDetail"
				+ "&user_id=" + user_id;

		mTask.sendRequest(params, 1, new String[0], new Object[0],
				null);
	}

	// 初始化用户资料
	private void getDataInit(MemberBasicDetailEntity mBasicDetailEntity) {

		ueb_username.setText(mBasicDetailEntity.getUsername());
		ueb_usersex.setText(getSex(mBasicDetailEntity.getGender()));
		ued_time_text.setText(mBasicDetailEntity.getBirthyear() + "-"
				+ mBasicDetailEntity.getBirthmonth() + "-"
				+ mBasicDetailEntity.getBirthday());
		ued_address_text.setText(mBasicDetailEntity.getResideprovince() + " "
				+ mBasicDetailEntity.getResidecity() + " "
				+ mBasicDetailEntity.getResidedist());

		// A mobile value of "0" means the field may still be edited. Any other value is shown, and
		// the arrow is hidden and the click listener removed so the number cannot be changed here.
		if (!mBasicDetailEntity.getMobile().equals("0")) {
			// mbdeEntity.mobile字段 若等于“0”，则允许修改
			ued_phone_text.setText(mBasicDetailEntity.getMobile());
			ued_phone_text.setTextColor(getResources().getColor(
					R.color.black_text));
			ued_phone_text_img.setVisibility(View.GONE);
			ued_phone_text.setOnClickListener(null);
		}
		// The same "0" rule applies to email, which also locks the email row when an address is
		// already bound.
		if (!mBasicDetailEntity.getEmail().equals("0")) {
			// mbdeEntity.email字段 若等于“0”，则允许修改
			ued_mail_text.setText(mBasicDetailEntity.getEmail());
			ued_mail_text_img.setVisibility(View.GONE);
			ued_mail_text.setOnClickListener(null);
		}

		uebv_qq_num.setText(mBasicDetailEntity.getQQ());

	}

	// 性别判断
	private String getSex(String sex) {
		String gender = "";

		if (sex.equals("0")) {
			gender = "保密";
		} else if (sex.equals("1")) {
			gender = "男";
		} else if (sex.equals("2")) {
			gender = "女";
		}

		return gender;
	}

	// 编辑用户基本资料
	public void updateUserbasicinfo(String user_id, String role,
			String username, String gender, String mobile, String QQ,
			String email, String birthyear, String birthmonth, String birthday,
			String resideprovince, String residecity, String residedist) {
		showProgressDialog();
		HttpUpdateInvestmentTask mTask = new HttpUpdateInvestmentTask(
				new Handler(Looper.getMainLooper()) {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						closeProgressDialog();

						HttpUpdateInvestmentTask userTask = (HttpUpdateInvestmentTask) msg.obj;
						if (userTask.getCode() == null
								&& userTask.getErrormsg() == null) {
							showShortToast("请检查网络");
						} else if ("1".equals(userTask.getCode())) {
							showShortToast("信息保存成功");
							// The screen closes only after a successful save; on failure it stays
							// open with the edits kept.
							finish();
						} else {
							showShortToast((userTask.getErrormsg() == null || userTask
									.getErrormsg().equals("")) ? "请检查网络"
									: userTask.getErrormsg());
						}

					}
				}, 1);
		String params = "http://service.example/api/app?"
				+ "module=user"
				+ "&do=updateUserbasicinfo";

		// The names and values arrays are matched by position, so both must keep the same order
		// when a field is added or moved.
		String[] names = { "user_id", "role", "username", "gender", "mobile",
				"QQ", "email", "birthyear", "birthmonth", "birthday",
				"resideprovince", "residecity", "residedist" };

		Object[] values = { user_id, role, username, gender, mobile, QQ, email,
				birthyear, birthmonth, birthday, resideprovince, residecity,
				residedist };

		// Unlike the fetch, this request passes the field names and values instead of packing them
		// into the URL.
		mTask.sendRequest(params, 2, names,
				values, null);
	}

}
