/*
 * Runs the account sign-up screen. It collects a username, gender, account role, region, a phone
 * number or email, a password twice and a verification code, checks them in a fixed order, posts a
 * registration request, and on success logs the new account in. One annotated onClick handles
 * every tap and writes the state fields (input_type, user_type, gender_type, read, onckliSms) that
 * the submit branch later reads. The code button starts a 60-second TimeCount whose ticks let
 * submit proceed. The region list is parsed from an asset by InitAreaTask on first use and then
 * shown through CityPickerDialog.
 */
package com.ixvonor.gushenjy.ui.user;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.mobileim.YWLoginParam;
import com.google.gson.Gson;
import com.lyn.wkxannotationlib.http.AsyncHttpClient;
import com.lyn.wkxannotationlib.http.AsyncHttpResponseHandler;
import com.lyn.wkxannotationlib.http.RequestParams;
import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.entity.City;
import com.ixvonor.gushenjy.entity.County;
import com.ixvonor.gushenjy.entity.Province;
import com.ixvonor.gushenjy.entity.User;
import com.ixvonor.gushenjy.task.HttpUserLoginTask;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.ui.tidings.LoginSampleHelper;
import com.ixvonor.gushenjy.utils.InitImKit;
import com.ixvonor.gushenjy.utils.InputStringUtil;
import com.ixvonor.gushenjy.utils.MyAlertdialogUtil;
import com.ixvonor.gushenjy.utils.SharedPrefsUtil;
import com.ixvonor.gushenjy.widget.citypicker.CityPickerDialog;
import com.ixvonor.gushenjy.widget.citypicker.Util;

import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.UUID;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.user_register_view)
public class UserRegisterActivity extends BaseActivity {
	@ViewInject(R.id.title_back)
	ImageView title_back;// 返回
	@ViewInject(R.id.title_name)
	TextView title_name;// 标题
	@ViewInject(R.id.user_register_men)
	TextView user_register_men;// 男性
	@ViewInject(R.id.user_register_women)
	TextView user_register_women;// 女性
	@ViewInject(R.id.user_register_address)
	TextView user_register_address;// 地址
	@ViewInject(R.id.submit)
	Button submit;// 注册
	
	@ViewInject(R.id.user_register_phone)
	TextView user_register_phone;// 手机
	@ViewInject(R.id.user_register_mail)
	TextView user_register_mail;// 邮箱
	@ViewInject(R.id.is_phone_mail_text)
	TextView is_phone_mail_text;
	@ViewInject(R.id.is_phone_mail_edit)
	EditText is_phone_mail_edit;
	@ViewInject(R.id.user_register_code)
	TextView user_register_code;// 发送
	@ViewInject(R.id.user_register_read)
	TextView user_register_read;// 阅读
	@ViewInject(R.id.uds_select_left_xx)
	View uds_select_left_xx;// 左分割线
	@ViewInject(R.id.uds_select_left_text)
	TextView uds_select_left_text;// 商户
	@ViewInject(R.id.uds_select_rigth_xx)
	View uds_select_rigth_xx;// 右分割线
	@ViewInject(R.id.uds_select_rigth_text)
	TextView uds_select_rigth_text;// 个人
	
	/**
	 * Created in onPreOnCreate; getcode, the email-code check on submit and userLogin all read or
	 * write through it, so it must exist before any click.
	 */
	private SharedPrefsUtil sharedPrefsUtil;
	private int input_type=1;//输入框类型 ， 手机号 （1）， 或者是 email（2）
	private int user_type=1;//用户类型  默认商户（1） ， 个人（2）
	private int gender_type=1;//人类性别 默认男（1）女（2）
	
	private String province;// 省
	private String city;// 市
	private String county;// 县
	/**
	 * Filled lazily by InitAreaTask from the address asset; an empty list is the signal to load it
	 * before the picker is shown.
	 */
	private ArrayList<Province> provinces = new ArrayList<Province>();// 省数组
	
	//计时器
	private TimeCount time;
	/**
	 * Set to 1 by TimeCount.onTick and back to 0 by onFinish, so submit only gets past the code
	 * check while a countdown is running, that is, within 60 seconds of asking for a code.
	 */
	private  int onckliSms=0;//0没点击    1点击
	/**
	 * Held in fields because the registration success callback reuses them to log in with the same
	 * username and password.
	 */
	private String usernameStr;
	 private String userpwdStr;
	/**
	 * Starts at 1, so the agreement counts as accepted until the user taps it off.
	 */
	private int read=1;//是否阅读 1 阅读  0  未阅读
	
	
	
	/**
	 * 在调用子类的onCreate()生命周期时先调用，做一些初始化数据
	 */
	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		sharedPrefsUtil=new SharedPrefsUtil(UserRegisterActivity.this);
		initTitle();
	}
	
	
	private void initTitle() {
		// 60000 ms total with a 1000 ms interval gives about one tick per second for a minute; the
		// object is reused by each code request.
		time = new TimeCount(60000, 1000);// 构造CountDownTimer对象
		title_back.setImageResource(R.drawable.back_img);// 返回
		title_name.setText("注册");
		
	}
	
	@OnClick({R.id.submit, R.id.title_back,R.id.user_register_women, R.id.user_register_men, R.id.uds_select_left_layout, R.id.uds_select_rigth_layout,R.id.user_register_address,R.id.user_register_phone,R.id.user_register_mail,R.id.user_register_code,R.id.user_register_read})
	private void onClick(View paramView) {
		// The four icons are rebuilt with explicit bounds on every click because
		// setCompoundDrawables draws nothing for a drawable whose bounds are unset.
		Drawable radio_yes = getResources().getDrawable(R.drawable.radio_yes);//选中
        radio_yes.setBounds(0, 0, radio_yes.getMinimumWidth(),radio_yes.getMinimumHeight());

		Drawable radio_no = getResources().getDrawable(R.drawable.radio_no);//没选中
		radio_no.setBounds(0, 0, radio_no.getMinimumWidth(),radio_no.getMinimumHeight());
		
		 Drawable right_yes= getResources().getDrawable(R.drawable.check_yes);   //选中 
		 right_yes.setBounds(0, 0, right_yes.getMinimumWidth(),right_yes.getMinimumHeight()); 
			
		 Drawable right_no= getResources().getDrawable(R.drawable.check_no);  //没选中
		 right_no.setBounds(0, 0, right_no.getMinimumWidth(),right_no.getMinimumHeight()); 

		
		switch (paramView.getId()) {
		// Checks run in this order, and the first failure shows its alert and stops: username,
		// phone or email, repeat password, passwords equal, code requested, region picked, code
		// entered, agreement read. Only the repeat password is tested for emptiness; the equality
		// test covers the first one.
		case R.id.submit: {
			//注册
			EditText usercode=(EditText) findViewById(R.id.usercode);
			String usercodeStr=usercode.getText().toString();//验证码
			EditText userpwd=(EditText) findViewById(R.id.userpwd);
			userpwdStr=userpwd.getText().toString();//密码
			
			
			EditText userpassword=(EditText) findViewById(R.id.userpassword);
			String userpasswordStr=userpassword.getText().toString();//重复密码
			
			
			EditText is_phone_mail_edit=(EditText) findViewById(R.id.is_phone_mail_edit);
			String is_phone_mail_text=is_phone_mail_edit.getText().toString();//手机号码或邮箱
			
			EditText username=(EditText) findViewById(R.id.username);
			usernameStr=username.getText().toString();//用户名
			
			if(usernameStr.length()>0){
				
				if(is_phone_mail_text.length()>0){
					
					if(userpasswordStr.length()>0){
						
						if(userpasswordStr.equals(userpwdStr)){
							
							
							
							if(onckliSms==1){
								
								if(user_register_address.getText().toString().length()>0){
										if(usercodeStr.length()>0){
											// This break leaves the whole switch, so no request is
											// sent while the agreement is unticked.
											if(read!=1){
												MyAlertdialogUtil.showAlertdialog(UserRegisterActivity.this, 0, "请阅读并同意用户协议", 0);
												break;
											}
											//注册
											if(input_type==1){
												// The phone goes in the mobile slot and email is
												// null, so request adds only the mobile parameter.
												request(usernameStr, gender_type+"", province, city, county, is_phone_mail_text, userpasswordStr, null, user_type+"");
											}else{
												// Compares against the value getcode saved when the
												// email code was sent; typing a different six digits
												// shows the email-code error instead.
												if(((String) sharedPrefsUtil.readObject("emailecode", "emailecode")).equals(usercodeStr)){
													request(usernameStr, gender_type+"", province, city, county, null, userpasswordStr, is_phone_mail_text, user_type+"");
												}else{
													MyAlertdialogUtil.showAlertdialog(UserRegisterActivity.this, 0, "邮箱验证码错误", 0);
												}
											}
										}else{
											MyAlertdialogUtil.showAlertdialog(UserRegisterActivity.this, 0, "验证码不能为空", 0);
										}
									
								
								}else{
									MyAlertdialogUtil.showAlertdialog(UserRegisterActivity.this, 0, "请选择地区", 0);
								}
							}else{
								MyAlertdialogUtil.showAlertdialog(UserRegisterActivity.this, 0, "请获取验证码", 0);
							}
							
						}else{
							MyAlertdialogUtil.showAlertdialog(UserRegisterActivity.this, 0, "两次输入的密码不一致", 0);
						}
					}else{
						MyAlertdialogUtil.showAlertdialog(UserRegisterActivity.this, 0, "密码不能为空", 0);
					}
				}else{
					// The empty-contact message follows the current input_type, so it matches the
					// field label set by the phone and mail branches.
					if(input_type==1){
						MyAlertdialogUtil.showAlertdialog(UserRegisterActivity.this, 0, "手机号码不能为空", 0);
					}else{
						MyAlertdialogUtil.showAlertdialog(UserRegisterActivity.this, 0, "邮箱不能为空", 0);
					}
				}
			}else{
				MyAlertdialogUtil.showAlertdialog(UserRegisterActivity.this, 0, "用户名不能为空", 0);
			}
			break;
		}
		case R.id.title_back:
			//返回
			finish();
			break;
		case R.id.uds_select_left_layout:
			//商户
			user_type=1;
			uds_select_left_text.setTextColor(getResources().getColor(R.color.yellow_canary));
			uds_select_left_xx.setBackgroundResource(R.color.yellow_canary);
			uds_select_rigth_text.setTextColor(getResources().getColor(R.color.black));
			uds_select_rigth_xx.setBackgroundResource(R.color.whitesmoke);
			
			break;
		case R.id.uds_select_rigth_layout:
			//个人
			user_type=2;
			uds_select_left_text.setTextColor(getResources().getColor(R.color.black));
			uds_select_left_xx.setBackgroundResource(R.color.whitesmoke);
			uds_select_rigth_text.setTextColor(getResources().getColor(R.color.yellow_canary));
			uds_select_rigth_xx.setBackgroundResource(R.color.yellow_canary);
			
			break;
		case R.id.user_register_men:
			gender_type=1;
			user_register_men.setCompoundDrawables(radio_yes, null, null, null);
			user_register_women.setCompoundDrawables(radio_no, null, null, null);
			break;
		case R.id.user_register_women:
			//女
			gender_type=2;
			user_register_men.setCompoundDrawables(radio_no, null, null, null);
			user_register_women.setCompoundDrawables(radio_yes, null, null, null);
			break;
		case R.id.user_register_address:
			//地区弹窗
			if (provinces.size() > 0) {//判断是否存在地址
				showAddressDialog();
			} else {//没有地址
				new InitAreaTask(UserRegisterActivity.this).execute(0);
			}
			break;
		case R.id.user_register_phone:
			//手机号码
			input_type=1;
			user_register_phone.setCompoundDrawables(radio_yes, null, null, null);
			user_register_mail.setCompoundDrawables(radio_no, null, null, null);
			is_phone_mail_text.setText("手机号码");
			is_phone_mail_edit.setHint("请输入手机号码");
			is_phone_mail_edit.setInputType(InputType.TYPE_CLASS_PHONE);
			break;
		case R.id.user_register_mail:
			//邮箱
			input_type=2;
			user_register_phone.setCompoundDrawables(radio_no, null, null, null);
			user_register_mail.setCompoundDrawables(radio_yes, null, null, null);
			is_phone_mail_text.setText("邮箱");
			is_phone_mail_edit.setHint("请输入邮箱地址");
			is_phone_mail_edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			
			break;
		case R.id.user_register_code:
			//验证码
			
			String istext=is_phone_mail_edit.getText().toString();
			// The countdown starts only after the number or address passes its format check. It
			// does not wait for the server's reply, so onckliSms becomes 1 even if sending fails.
			if(input_type==1){
				if(InputStringUtil.checkMobileNumber(istext)){
					requestsms(istext);
					time.start();// 开始计时
				}else{
					MyAlertdialogUtil.showAlertdialog(UserRegisterActivity.this, 0, "手机号码不正确", 0);
				}
				
			}else{
				//邮箱
				if(InputStringUtil.checkEmail(istext)){
					// getcode both creates and saves the code, so the value mailed and the value
					// checked on submit are the same string.
					requestemail( getcode(), istext);
					time.start();// 开始计时
				}else{
					MyAlertdialogUtil.showAlertdialog(UserRegisterActivity.this, 0, "邮箱地址不正确", 0);
				}
				
			}
			break;
		case R.id.user_register_read:
			//阅读
			if(read==1){
				user_register_read.setCompoundDrawables(right_no, null, null, null);
				read=0;
			}else{
				user_register_read.setCompoundDrawables(right_yes, null, null, null);
				read=1;
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 注册
	 */
	private void request(String username,String gender,String resideprovince,String residecity,String residedist,String mobile,String password,String email,String role){
		// The progress dialog opened here is closed in both callbacks below.
		showProgress("正在提交...");
		AsyncHttpClient client=new AsyncHttpClient();
		
		RequestParams params=new  RequestParams();
		params.put("module", "user");
		params.put("do", "register");
		params.put("username", username);
		params.put("gender", gender);
		params.put("resideprovince", resideprovince);
		params.put("residecity", residecity);
		params.put("residedist", residedist);
		// Exactly one of mobile or email is non-null, depending on input_type at submit, so only
		// that contact field is posted.
		if(mobile!=null){
			params.put("mobile", mobile);
		}
		if(email!=null){
			params.put("email", email);
		}
		  params.put("password", password);
		  params.put("role", role);
		
		
		String url ="http://open.app.example/api/app"; 
		client.post(url, params, new AsyncHttpResponseHandler() {
			public void onFailure(Throwable error, String content) {
				closeProgressDialog();
				showShortToast("请检查网络");
			}
			
			public void onSuccess(String content) {
				super.onSuccess(content);
				Log.v("out_info", content);
				closeProgressDialog();
				try {
					JSONObject obj=new JSONObject(content);
					// A code of "1" means the account was created; any other code shows the
					// server's errormsg. A reply that is not valid JSON, or lacks these keys,
					// lands in the catch and shows a generic failure toast.
					if(obj.getString("code").equals("1")){
						
						//登陆操作
						userLogin(usernameStr, userpwdStr);
						
						
					}else{
						showShortToast(obj.getString("errormsg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showShortToast("注册失败，请稍后重试");
				}
				
			}
			
		});
	}
	
	
	/**
	 * 地址弹窗
	 */
	private void showAddressDialog(){
		CityPickerDialog cpd = new CityPickerDialog(UserRegisterActivity.this,provinces,null,null,null, new CityPickerDialog.onCityPickedListener() {
			
			
			@Override
			public void onPicked(Province selectProvince, City selectCity,
					County selectCounty) {
				// A null or empty area name becomes "", so the joined address never contains the
				// text "null".
				UserRegisterActivity.this.province = selectProvince
						.getAreaName() == null
						|| selectProvince.getAreaName().equals("") ? ""
						: selectProvince.getAreaName();
				UserRegisterActivity.this.city = selectCity.getAreaName() == null
						|| selectCity.getAreaName().equals("") ? ""
						: selectCity.getAreaName();
				UserRegisterActivity.this.county = selectCounty.getAreaName() == null
						|| selectCounty.getAreaName().equals("") ? ""
						: selectCounty.getAreaName();
				// Parts are joined with tabs; for example "A", "B", "C" give "A\tB\tC", which is
				// shown in the address field that submit later checks for content.
				String address=UserRegisterActivity.this.province+"\t"+UserRegisterActivity.this.city+"\t"+UserRegisterActivity.this.county;
				user_register_address.setText(address);
			}
		});
		cpd.show();
	}
	
	/**
	 * 发送短信
	 * @param istext
	 */
	private void requestsms(String istext){
		AsyncHttpClient client=new AsyncHttpClient();

		RequestParams params=new  RequestParams();
		//短信
		params.put("module", "user");
		params.put("do", "sendsms");
		params.put("mobile", istext);
		// The parameters travel in the query string and the post carries no body; the success
		// callback only closes any progress dialog.
		String url ="http://open.app.example/api/app?"+params.toString(); 
		
		client.post(url, new AsyncHttpResponseHandler() {
			public void onSuccess(String content) {
				super.onSuccess(content);
				closeProgressDialog();
			};
			
		});
		
	}
	
	/**
	 * 发送邮箱
	 * @param emailecode 
	 * @param email
	 */
	private void requestemail(String emailecode,String email){
		AsyncHttpClient client=new AsyncHttpClient();

		RequestParams params=new  RequestParams();
		//邮箱
		params.put("email", email);
		params.put("code", emailecode);
		// Sends the locally generated code with the address as a GET query; the reply is not
		// inspected.
		String url ="http://site.app.example/api/send?"+params.toString(); 
		
		client.get(url, new AsyncHttpResponseHandler() {
			public void onSuccess(String content) {
				super.onSuccess(content);
				closeProgressDialog();
			};
			
		});
		
	}
	
	
	// Area解析异步
	private class InitAreaTask extends AsyncTask<Integer, Integer, Boolean> {
		Context mContext;
		Dialog progressDialog;

		public InitAreaTask(Context context) {
			super();
			this.mContext = context;
			// The dialog is built in the constructor so it is ready for onPreExecute on the UI
			// thread.
			progressDialog = Util.createLoadingDialog(mContext, "请稍等...", true, 0);

		}

		protected void onPreExecute() {

			progressDialog.show();
			
		}

		protected void onPostExecute(Boolean result) {
			progressDialog.dismiss();
			// Decides by the list size rather than the result flag, so a load that parsed zero
			// provinces also ends with the failure toast.
			if (provinces.size() > 0) {
				// 弹窗
				showAddressDialog();

			} else {
				// 异常提示
				Toast.makeText(mContext, "数据初始化失败", Toast.LENGTH_SHORT).show();
			}
		}

		/**
		 * Reads the whole address asset into one buffer sized by available(), decodes it as UTF-8
		 * and parses a JSON array of province objects. Each element is converted separately, so a
		 * bad element is skipped without stopping the rest. It returns true once the array itself
		 * parsed.
		 */
		@SuppressWarnings("deprecation")
		protected Boolean doInBackground(Integer... params) {
			InputStream in = null;
			try {
				in = mContext.getResources().getAssets().open("address.txt");
				byte[] arrayOfByte = new byte[in.available()];
				in.read(arrayOfByte);
				String address = EncodingUtils.getString(arrayOfByte, "UTF-8");
				JSONArray jsonList = new JSONArray(address);
				Gson g = new Gson();
				
				for (int i = 0; i < jsonList.length(); i++) {
					try {
						
							// Appends to the activity's list from the background thread;
							// onPostExecute reads it only after this returns.
							provinces.add((g.fromJson(jsonList.getString(i),
									Province.class)));
					} catch (Exception e) {

					}
				}

				return true;
			} catch (Exception e) {
				return false;
			} finally {
				// The stream is closed on both the success and exception paths, and any close
				// error is ignored.
				if (in != null) {
					try {
						in.close();
						in = null;
					} catch (IOException e) {
					}
				}
			}
		}
	}
	
	@Override
	public void releaseMemory() {
		
	}
	
	 /**
	  * 生成邮箱验证码并保存
	  */
	 private String getcode() {    
		  
	        // Builds a six-character code from a random double's decimal text. For example,
	        // "0.123456789" gives substring(3, 9) = "234567", which skips "0." and the first
	        // fractional digit.
	        SecureRandom r = new SecureRandom();  
	        Double d = r.nextDouble();  
	        String s = d + "";  
	        s = s.substring(3, 9);  
	        // Saved under the same key that the submit branch reads, so each new request replaces
	        // the code to be matched.
	        sharedPrefsUtil.sava("emailecode", "emailecode", s);
	        return s; 
	}


	 
	 
	 
	 
	 /**
		 * 登陆
		 */
		public void userLogin(final String name, final String pwd) {
			
			showProgressDialog();
			
			// The handler runs on the main looper so it can touch views; msg.obj carries the
			// finished HttpUserLoginTask with its code, user and errormsg.
			HttpUserLoginTask httpUserLoginTask=new HttpUserLoginTask(new Handler(Looper.getMainLooper()){
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg); 
					//网络请求结束了
					closeProgressDialog();
					
					HttpUserLoginTask userTask =(HttpUserLoginTask) msg.obj;
					
					// On code "1" the credentials are saved, the user gets the plain password and
					// is stored in FileManagement, an ordered account broadcast goes out, the IM
					// kit is set up and signed in with "gs" plus the uid, and the screen closes.
					if (userTask.getCode() != null && userTask.getCode().equals("1")) {
						//登陆成功的事件
						sharedPrefsUtil.sava("username", "username", name);
						sharedPrefsUtil.sava("password", "password", pwd);
						
						showShortToast("登录成功");
						User user=(User) userTask.getUser();
						user.setPwd(pwd);
						FileManagement.setUser(user);

							Intent intent = new Intent();
								intent.setAction("com.xx.account");
								intent.putExtra("isWho", "login");
								sendOrderedBroadcast(intent, null);
							
				        // The kit is set up before LoginSampleHelper's IM kit is used for login on
				        // the next line.
				        InitImKit.getInitImKit(UserRegisterActivity.this);
				        
				        LoginSampleHelper.getInstance().getIMKit().getLoginService().login(
						        YWLoginParam.createLoginParam("gs" + FileManagement.getUser().getUid(), "YOUR_IM_PASSWORD"), null);
				        
				        finish();
						
					}else{
						String error;
						// An empty errormsg is shown as a network hint; otherwise the server's
						// message is shown as is.
						if (userTask != null && userTask.getErrormsg().equals("")) {
							error = "请检查网络";
						} else {
							error = userTask.getErrormsg();
						}
						showShortToast(error);
					}
				}
			},1);
			
			// Posts username, password and a device id; the id is the 36-character hyphenated UUID
			// from getUdid cut to its first 32 characters.
			httpUserLoginTask.sendRequest("http://open.app.example/api/app?module=user&do=login", 2,
					new String[] { "username", "password", "udid" }, new Object[] { name, pwd, getUdid().substring(0, 32) }, null);
		}
	 

		/**
		 * Builds a stable id by hashing the device id, the SIM serial and ANDROID_ID. A null value
		 * is concatenated as the text "null" before hashing, so the id is still built.
		 */
		private String getUdid() {
			TelephonyManager tm = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
			final String tmDevice, tmSerial, androidId;
			tmDevice = "" + tm.getDeviceId();
			tmSerial = "" + tm.getSimSerialNumber();
			androidId = "" + android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
			// ANDROID_ID's hash forms the high 64 bits; the low 64 combine the device-id hash
			// shifted up 32 bits with the SIM-serial hash.
			UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
			String deviceId = deviceUuid.toString();
			return deviceId;
		}
		
		
		/**
		 * 计时器
		 */
		class TimeCount extends CountDownTimer {
			public TimeCount(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
			}

			@Override
			public void onFinish() {// 计时完毕时触发
				// Clears the requested-code flag, so submit asks for a new code, and makes the
				// button clickable again with its original label and style.
				onckliSms=0;
				user_register_code.setText("获取验证码");
				user_register_code.setTextColor(getResources().getColor(R.color.white_canary));
				user_register_code.setBackgroundResource(R.drawable.add_text_yellow_bg);
				user_register_code.setClickable(true);
			}

			@Override
			public void onTick(long millisUntilFinished) {// 计时过程显示
				// Set on every tick, so a code counts as requested from the first tick until
				// onFinish.
				onckliSms=1;
				user_register_code.setClickable(false);
				// Integer division shows whole remaining seconds, e.g. 45800 ms left gives "(45)".
				user_register_code.setText("重发验证码(" + millisUntilFinished / 1000 + ")");
				user_register_code.setTextColor(getResources().getColor(R.color.gray_text));
				user_register_code.setBackgroundResource(R.drawable.add_text_white_bg);
			}
			
		}

}
