/*
 * Shows the security center. It loads the member's basic details once, and those details decide
 * how the phone and email rows behave. It reloads the security score each time the screen resumes.
 * Both requests go through HttpMemberBasicDetailTask with a Handler on the main looper, so their
 * replies are handled on the UI thread, where the views and mList are touched. The phone and email
 * rows do nothing until the detail request has stored an entry in mList; the password row always
 * opens the password screen.
 */
package com.ixvonor.gushenjy.ui.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.entity.MemberBasicDetailEntity;
import com.ixvonor.gushenjy.task.HttpMemberBasicDetailTask;
import com.ixvonor.gushenjy.ui.BaseActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(value=R.layout.user_security_view)
public class UserSecurityActivity extends BaseActivity {

	@ViewInject(value=R.id.title_name)
	TextView title_name;
	@ViewInject(value=R.id.title_back)
	ImageView title_back;
	@ViewInject(value=R.id.security_num)
	TextView security_num;
	/**
	 * Replaced by the detail request's entity list when it answers with code "1"; only its first
	 * entry is read.
	 */
	private ArrayList<MemberBasicDetailEntity> mList = new ArrayList<MemberBasicDetailEntity>();
	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		intTitle();
		
		// Called here rather than in onResume, so the details are fetched once per creation and
		// not refreshed after returning from the bind screens.
		getMemberBasicDetail(FileManagement.getUser().getUserid());
	}
	@Override
	public void releaseMemory() {
		
	}
	private void intTitle(){
		title_back.setImageResource(R.drawable.back_img);
		title_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title_name.setText("安全中心");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the foreground, so the score shown is reloaded after the
		// password or bind screens close.
		getSafeScoreNum(FileManagement.getUser().getUserid());
	}

	@OnClick(value={R.id.user_security_pwd_layout,R.id.user_security_phone_layout,
			R.id.user_security_email_layout})
	private void onClick(View view){
		switch (view.getId()) {
		case R.id.user_security_pwd_layout:
		  openActivity(UserSecurityUpdatePwdActivity.class);
			break;
		case R.id.user_security_phone_layout:
			// Both branches pass the same hints and "edie" value "3"; only the title differs,
			// chosen by whether the stored mobile is an empty string.
			if(mList.size()>0){
				Bundle bundle = new Bundle();
				if(mList.get(0).getMobile().equals("")){
					bundle.putString("title", "绑定手机");
					bundle.putString("hintName", "请输入手机号码");
					bundle.putString("hintSubmit", "绑定手机");
					bundle.putString("edie", "3");
				}else{
					bundle.putString("title", "重新绑定");
					bundle.putString("hintName", "请输入手机号码");
					bundle.putString("hintSubmit", "绑定手机");
					bundle.putString("edie", "3");
				}
				openActivity(UserBindActivity.class,bundle);
			}
			break;
		case R.id.user_security_email_layout:
			if(mList.size()>0){
				Bundle bundle = new Bundle();
				// Same pattern as the phone row, with "edie" set to "2" and the title chosen by
				// whether the stored email is empty.
				if(mList.get(0).getEmail().equals("")){
					bundle.putString("title", "安全邮箱");
					bundle.putString("hintName", "请输入Email");
					bundle.putString("hintSubmit", "保存");
					bundle.putString("edie", "2");
				}else{
					bundle.putString("title", "重绑邮箱");
					bundle.putString("hintName", "请输入Email");
					bundle.putString("hintSubmit", "保存");
					bundle.putString("edie", "2");
				}
				openActivity(UserBindActivity.class,bundle);
			}
			break;
		}
	}
	
	 
    /**
     * 获取用户基本详情
     * @param user_id 用户id
     */
    public void getMemberBasicDetail(String user_id){
		HttpMemberBasicDetailTask sTask= new HttpMemberBasicDetailTask(
				new Handler(Looper.getMainLooper()){
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						HttpMemberBasicDetailTask task=(HttpMemberBasicDetailTask) msg.obj;
						// Both fields null is treated as a network failure; code "1" means data,
						// and any other code shows the server's errormsg, replaced by the network
						// message when that is empty.
						if(task.getCode()==null&&task.getErrormsg()==null){
							showShortToast("请检查网络");
						}else{
							if(task.getCode()!=null&&task.getCode().equals("1")){//有数据
								mList=task.getBasicDetailEntity();
							}else{
								String error = task.getErrormsg();
								if(error.equals(""))
									error="请检查网络";
								showShortToast(error);
							}
						}
				}
		},1);
      sTask.sendRequest("http://open.stockapp.example/api/app?module=user&do=getMemberBasicDetail"+
				"&user_id="+user_id, 1
				, new String[]{},
				new Object[]{}, 
				null);
	}
	
    /**
     * 获取安全积分
     * @param user_id 用户id
     */
    public void getSafeScoreNum(String user_id){
    	showProgressDialog();
		HttpMemberBasicDetailTask sTask= new HttpMemberBasicDetailTask(
				new Handler(Looper.getMainLooper()){
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					// The dialog opened at the start of getSafeScoreNum is closed first, before
					// any branch, so every reply dismisses it.
					closeProgressDialog();
					HttpMemberBasicDetailTask task=(HttpMemberBasicDetailTask) msg.obj;
					if(task.getCode()==null&&task.getErrormsg()==null){
						showShortToast("请检查网络");
					}else{
						if(task.getCode()!=null&&task.getCode().equals("1")){//有数据
							try {
								// The reply's data is parsed as JSON and its score_num string is
								// shown with the 分 suffix, e.g. "80" becomes "80分"; a parse error
								// is only logged and the previous text stays.
								JSONObject jDetail = new JSONObject(task.getData());
								String num = jDetail.getString("score_num");
								security_num.setText(num+"分");
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}else{
							String error = task.getErrormsg();
							if(error.equals(""))
								error="请检查网络";
							showShortToast(error);
						}
					}
				}
		},1);
		sTask.sendRequest("http://open.stockapp.example/api/app?module=user&do=getSafeScoreNum"+
				"&user_id="+user_id, 1
				, new String[]{},
				new Object[]{}, 
				null);
	}
}
