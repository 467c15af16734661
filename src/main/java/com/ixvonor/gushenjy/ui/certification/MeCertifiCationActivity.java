/*
 * Shows the user's certification items and service state. onPreOnCreate sets the title, shows only
 * the funding item for role "2", then calls request, which fetches auth_info and stores the type
 * and status that the click handler reads. Until status arrives, tapping any item other than back
 * or submit re-issues the fetch instead of navigating. Once it arrives, status "0" makes every
 * item show an under-review toast, and other values open that item's screen. Submit either
 * refreshes (type "1") or fetches payment options and opens the payment screen with the server's
 * data.
 */
package com.ixvonor.gushenjy.ui.certification;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lyn.wkxannotationlib.http.AsyncHttpClient;
import com.lyn.wkxannotationlib.http.AsyncHttpResponseHandler;
import com.lyn.wkxannotationlib.http.RequestParams;
import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.utils.DateUtil;
import com.ixvonor.gushenjy.utils.JsonUtil;

import java.util.Map;

@ContentView(R.layout.activity_mecertificationa)
public class MeCertifiCationActivity extends BaseActivity implements View.OnClickListener{

	@ViewInject(R.id.title_back)
	ImageView title_back;
	
	@ViewInject(R.id.title_name)
	TextView title_name;
	
	@ViewInject(R.id.attestation_type)
	ImageView imageView;
	 
	
	@ViewInject(R.id.setservicetime)
	TextView setservicetime;
	
	@ViewInject(R.id.myservice_type_text)
	TextView myservice_type_text;
	
	@ViewInject(R.id.trainingupdate)
	TextView trainingupdate;
	
	@ViewInject(R.id.moneypower)
	RelativeLayout moneypower;
	
	@ViewInject(R.id.invest)
	RelativeLayout invest;
	
	@ViewInject(R.id.getjob)
	RelativeLayout getjob;
	/**
	 * Both stay null until the first successful auth_info response fills them from its data JSON.
	 */
	private String type;
	private String status;
	@Override
	public void releaseMemory() {
		
	}

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		 initTitle();
		 request();
	}
	
	private void initTitle(){
		 title_name.setText("我的认证");
		 title_back.setImageResource(R.drawable.back_img);
		 if (FileManagement.getUser().getRole().equals("2")) {
			 	moneypower.setVisibility(View.VISIBLE);
				invest.setVisibility(View.GONE);
				getjob.setVisibility(View.GONE);
				trainingupdate.setText("教育/培训");
			}
	}
	
	@OnClick({R.id.submit,R.id.userId,R.id.moneypower,R.id.invest,R.id.getjob,R.id.qualification,R.id.title_back})
	@Override
	public void onClick(View v) {
		// The item branches below call status.equals, so this guard re-fetches instead of entering
		// them while status is null.
		if (status == null && v.getId() != R.id.title_back && v.getId() != R.id.submit) {
			request();
			return;
		}
		switch (v.getId()) {
	
		case  R.id.submit:	 

			// Type "1" is the opened-service state set in request, so submit only shows a toast
			// and refreshes; other types go to payment options.
			if(type.equals("1")){
				Toast toast = Toast.makeText(this, "提交成功", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 10);
				toast.show();
				request();
			}else{
				requestPay();
			 }
			 
			break;
				
		case R.id.userId: 
				if (!status.equals("0")) {
					openActivity(IDCertificationActivity.class);//跳转到认证页面
				}else{
				Toast toast = Toast.makeText(this,"认证审核中，请耐心等待！", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 10);
				toast.show();
				}
		 			 
			break;
			
		case R.id.moneypower:
				if (!status.equals("0")) {
					openActivity(MoneyCertificationActivity.class);//跳转到认证页面
				}else{
				Toast toast = Toast.makeText(this,"认证审核中，请耐心等待！", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 10);
				toast.show();
				}
			break;
			
		case R.id.invest:
				 	 
				if (!status.equals("0")) {
					openActivity(InvestActivity.class);//跳转到认证页面
				}else{
				Toast toast = Toast.makeText(this,"认证审核中，请耐心等待！", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 10);
				toast.show();
				}
			break;
			
		case R.id.getjob:
				if (!status.equals("0")) {
					openActivity(WorkListActivity.class);
				}else{
				Toast toast = Toast.makeText(this,"认证审核中，请耐心等待！", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 10);
				toast.show();
				}
			break;
			
		// Passes status and the label's current text as the title, which is "教育/培训" for role "2".
		case R.id.qualification:
				if (!status.equals("0")) {
					  Bundle bundle = new Bundle();  
					  bundle.putString("status", status); 
					  bundle.putString("title", trainingupdate.getText().toString());
					  openActivity(EducationProveActivity.class, bundle);
				}else{
				Toast toast = Toast.makeText(this,"认证审核中，请耐心等待！", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 10);
				toast.show();
				}
			break;
			
		case R.id.title_back:
			super.finish();
			break;
		}
	}
	private void requestPay(){

		showProgressDialog();
		AsyncHttpClient  client = new AsyncHttpClient();
		 RequestParams params  = new RequestParams();
		 params.put("module", "auth");
		 params.put("do", "pay_option");
		 params.put("user_id", FileManagement.getUser().getUserid());
		 // The parameters go into the query string of a POST.
		 String url = "http://api.example/api/app?"+params.toString();
		 client.post(url, new AsyncHttpResponseHandler(){
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				closeProgressDialog();
			}
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				closeProgressDialog();
				Map<String, Object> resultMap = JsonUtil.getMapForJson(content);
				String code = resultMap.get("code").toString();
				// On code "1" the raw data string is forwarded under "pay" for the payment screen;
				// other codes only close the progress dialog.
				if (code.equals("1")) {
					String data = resultMap.get("data").toString();
				 	  Bundle bundle = new Bundle();  
				       bundle.putString("pay", data);	
					 openActivity(CertificationPayActivity.class, bundle);				
				}
			}
		});				
	}
	
	private void request(){
		 
		 showProgressDialog();
		 AsyncHttpClient  client = new AsyncHttpClient();
		 RequestParams params  = new RequestParams();
		 params.put("module", "auth");
		 params.put("do", "auth_info");
		 params.put("user_id", FileManagement.getUser().getUserid());
		 String url = "http://api.example/api/app?"+params.toString();
		 client.post(url, new AsyncHttpResponseHandler(){
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				closeProgressDialog();
			}
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				closeProgressDialog();
				Map<String, Object> resultMap = JsonUtil.getMapForJson(content);
				String code = resultMap.get("code").toString();
				if (code.equals("1")) {
				String data = resultMap.get("data").toString();
						 Map<String, Object> resultMaps = JsonUtil.getMapForJson(data);   
						// Types "0" and "2" show not opened and hide the period. Type "1" shows
						// the validity period from create_time to end_time via
						// DateUtil.getDateStr. Any other value leaves both views unchanged.
						type =  resultMaps.get("type").toString(); 
						status = resultMaps.get("status").toString();   
						 if (type.equals("0")) {
							 myservice_type_text.setText("未开通认证服务");
							 setservicetime.setVisibility(View.GONE);
						}
						 if (type.equals("1")) {
							 String create_timetime = resultMaps.get("create_time").toString();
							 String end_timetime = resultMaps.get("end_time").toString();
							 myservice_type_text.setText("您已开通认证服务");
							 setservicetime.setText("有效期为:"+DateUtil.getDateStr(create_timetime)+"至"+DateUtil.getDateStr(end_timetime));
						}
						 if (type.equals("2")) {
							 myservice_type_text.setText("未开通认证服务");
							 setservicetime.setVisibility(View.GONE);
						}				
				}
			}
		});
		
	}
	 
	
}
