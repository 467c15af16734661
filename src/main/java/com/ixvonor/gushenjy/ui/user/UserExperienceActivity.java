/*
 * Lets the user view and edit their professional history. On creation it loads the saved record
 * from the server and fills five text fields and the employed/freelance toggle. Each text field is
 * edited in a separate UserInvestInfoThreeActivity screen, and the text that screen returns is
 * written back into the field chosen by the request code. The "完成" title button sends every field
 * back to the server. The jzzt field is shared state: the radio clicks and getInitVIew both set
 * it, and the save reads it to decide whether the company text is sent.
 */
package com.ixvonor.gushenjy.ui.user;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.entity.MemberExperienceDetailEntity;
import com.ixvonor.gushenjy.task.HttpMemberExperienceDetailTask;
import com.ixvonor.gushenjy.task.HttpUpdateInvestmentTask;
import com.ixvonor.gushenjy.ui.BaseActivity;

import java.util.ArrayList;

/**
 * 从业经历
 */
@ContentView(R.layout.user_experience_view)
public class UserExperienceActivity extends BaseActivity {

	/**
	 * Selected and unselected radio images shared by the two status labels; they are prepared once
	 * and reused by every toggle.
	 */
	private Drawable one, two;
	/**
	 * Request codes for the five editor screens; onActivityResult maps each one to a single text
	 * field, so the values only need to be distinct.
	 */
	private static final int ONE = 1301;
	private static final int TWO = 1302;
	private static final int THREE = 1303;
	private static final int FOUR = 1304;
	private static final int FIVE = 1305;

	@ViewInject(R.id.title_meun)
	TextView title_meun;
	@ViewInject(R.id.title_name)
	TextView title_name;
	@ViewInject(R.id.title_back)
	ImageView title_back;

	@ViewInject(R.id.uev_text_one)
	TextView uev_text_one;
	@ViewInject(R.id.uev_text_two)
	TextView uev_text_two;
	@ViewInject(R.id.uev_text_three)
	TextView uev_text_three;
	@ViewInject(R.id.uev_text_four)
	TextView uev_text_four;
	@ViewInject(R.id.uev_text_five)
	TextView uev_text_five;

	@ViewInject(R.id.uev_job_layout)
	LinearLayout uev_job_layout;
	@ViewInject(R.id.uev_job)
	TextView uev_job;
	@ViewInject(R.id.uev_free_job)
	TextView uev_free_job;

	// 0: 在职, 1: 自由职业
	private int jzzt = 0;

	/**
	 * Starts as an empty instance and is replaced by the first record of a successful server
	 * response before getInitVIew copies it into the views.
	 */
	private MemberExperienceDetailEntity memberExperienceDetailEntity = new MemberExperienceDetailEntity();

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		one = getResources().getDrawable(R.drawable.radio_yes);
		// setCompoundDrawables draws using the drawable's own bounds, so without these setBounds
		// calls the radio icons would have zero size and not appear.
		one.setBounds(0, 0, one.getMinimumWidth(), one.getMinimumHeight());
		two = getResources().getDrawable(R.drawable.radio_no);
		two.setBounds(0, 0, two.getMinimumWidth(), two.getMinimumHeight());
		initTitle();
		// The fetch is asynchronous, so the fields show their layout defaults until the response
		// handler calls getInitVIew.
		getMemberExperienceDetail(FileManagement.getUser().getUserid());
	}

	private void initTitle() {
		title_back.setImageResource(R.drawable.back_img);
		title_name.setText("从业经历");
		title_meun.setText("完成");
	}

	@Override
	public void releaseMemory() {
	}

	@OnClick({ R.id.uev_one, R.id.uev_three, R.id.uev_four, R.id.uev_five,
			R.id.uev_six, R.id.title_back, R.id.title_meun, R.id.uev_job,
			R.id.uev_free_job })
	private void onClick(View view) {
		Bundle bundle = null;
		switch (view.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.title_meun:
			// When jzzt is 1 (freelance) company stays "", so any text still held in uev_text_two
			// is not sent; with jzzt 0 the field's text is sent as is.
			String company = "";
			if (jzzt == 0) {
				company = uev_text_two.getText().toString();
			}
			// jzzt + "" turns the status into the string "0" or "1" for the request.
			updateWorkinfo(FileManagement.getUser().getUserid(), uev_text_one
					.getText().toString(), jzzt + "", company,
					uev_text_three.getText().toString(), uev_text_four
							.getText().toString(), uev_text_five.getText()
							.toString());
			break;
		case R.id.uev_one:
			// Each editor screen receives only a title and hands back its text under the "content"
			// extra.
			bundle = new Bundle();
			bundle.putString("title", "工作经历");
			openActivityResult(UserInvestInfoThreeActivity.class, bundle, ONE);
			break;
		case R.id.uev_three:
			bundle = new Bundle();
			bundle.putString("title", "就职公司简介");
			openActivityResult(UserInvestInfoThreeActivity.class, bundle, TWO);
			break;
		case R.id.uev_four:
			bundle = new Bundle();
			bundle.putString("title", "媒体报道");
			openActivityResult(UserInvestInfoThreeActivity.class, bundle, THREE);
			break;
		case R.id.uev_five:
			bundle = new Bundle();
			bundle.putString("title", "发表文章");
			openActivityResult(UserInvestInfoThreeActivity.class, bundle, FOUR);
			break;
		case R.id.uev_six:
			bundle = new Bundle();
			bundle.putString("title", "个人荣誉");
			openActivityResult(UserInvestInfoThreeActivity.class, bundle, FIVE);
			break;
		case R.id.uev_job:
			// Same three steps as the matching branch of getInitVIew; the two places must stay in
			// step so the icons, jzzt and the company layout agree.
			jzzt = 0;
			uev_job.setCompoundDrawables(one, null, null, null);
			uev_free_job.setCompoundDrawables(two, null, null, null);
			uev_job_layout.setVisibility(View.VISIBLE);
			break;
		case R.id.uev_free_job:
			jzzt = 1;
			uev_free_job.setCompoundDrawables(one, null, null, null);
			uev_job.setCompoundDrawables(two, null, null, null);
			uev_job_layout.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK; a cancelled editor leaves its field unchanged.
		if (resultCode == -1) {
			switch (requestCode) {
			case ONE:
				uev_text_one.setText(data.getStringExtra("content"));
				break;
			case TWO:
				uev_text_two.setText(data.getStringExtra("content"));
				break;
			case THREE:
				uev_text_three.setText(data.getStringExtra("content"));
				break;
			case FOUR:
				uev_text_four.setText(data.getStringExtra("content"));
				break;
			case FIVE:
				uev_text_five.setText(data.getStringExtra("content"));
				break;
			}
		}
	}

	/**
	 * 保存投资人从业经历
	 * 
	 * @param user_id
	 */
	public void updateWorkinfo(String user_id, String work_history,
			String work_status, String company, String media_report,
			String media_article, String honor) {
		showProgressDialog();
		// The Handler is bound to the main looper so the toast, dialog and finish calls run on the
		// UI thread; the finished task arrives as msg.obj.
		HttpUpdateInvestmentTask task = new HttpUpdateInvestmentTask(
				new Handler(Looper.getMainLooper()) {
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						closeProgressDialog();
						HttpUpdateInvestmentTask userTask = (HttpUpdateInvestmentTask) msg.obj;
						// Both code and message being null is treated as no response at all.
						if (userTask.getCode() == null && userTask
								.getErrormsg() == null) {
							showShortToast("请检查网络");
						} else if (userTask.getCode().equals("1")) {
							showShortToast("信息保存成功");
							finish();
						} else {
							showShortToast(userTask.getErrormsg().equals("") ? "请检查网络"
									: userTask.getErrormsg());
						}
					}

				}, 1);
		// Field names and values are passed as two parallel arrays, so their orders must match
		// entry for entry.
		task.sendRequest("http://open.stockapp.example/api/app?module=user&do=updateWorkinfo",
				2, new String[] { "user_id", "work_history", "work_status",
						"company", "media_report", "media_article", "honor" },
				new Object[] { user_id, work_history, work_status, company,
						media_report, media_article, honor }, null);
	}

	/**
	 * 获取投资人从业经历详情
	 * 
	 * @param user_id
	 */
	public void getMemberExperienceDetail(String user_id) {
		showProgressDialog();
		HttpMemberExperienceDetailTask task = new HttpMemberExperienceDetailTask(
				new Handler(Looper.getMainLooper()) {
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						closeProgressDialog();
						HttpMemberExperienceDetailTask userTask = (HttpMemberExperienceDetailTask) msg.obj;
						if (userTask.getCode() == null && userTask
								.getErrormsg() == null) {
							showShortToast("请检查网络");
						} else {
							// A success with an empty list leaves the views at their defaults and
							// shows no message.
							if(userTask.getCode()!=null&&userTask.getCode().equals("1")){
								ArrayList<MemberExperienceDetailEntity> mList=userTask.getBasicDetailEntity();
								if(mList.size()>0){
									// Only the first record is used; any further records are
									// ignored.
									memberExperienceDetailEntity=mList.get(0);
									getInitVIew();
								}
							}else{
								showShortToast(userTask.getErrormsg().equals("") ? "请检查网络"
										: userTask.getErrormsg());
							}
						}
					}

				}, 1);
		// The user id is appended to the query string; no other parameters are sent.
		task.sendRequest(
				"http://open.stockapp.example/api/app?module=user&do=getMemberExperienceDetail&user_id="
						+ user_id, 1, new String[0], new Object[0], null);
	}

	/**
	 * Copies the loaded record into the five fields and sets the status toggle from work_status.
	 */
	private void getInitVIew(){
		uev_text_one.setText(memberExperienceDetailEntity.getWork_history());
		uev_text_two.setText(memberExperienceDetailEntity.getCompany());
		uev_text_three.setText(memberExperienceDetailEntity.getMedia_report());
		uev_text_four.setText(memberExperienceDetailEntity.getMedia_article());
		uev_text_five.setText(memberExperienceDetailEntity.getHonor());
		// Only "0" selects employed; any other value, for example "1", selects freelance and hides
		// the company layout.
		if(memberExperienceDetailEntity.getWork_status().equals("0")){
			jzzt = 0;
			uev_job.setCompoundDrawables(one, null, null, null);
			uev_free_job.setCompoundDrawables(two, null, null, null);
			uev_job_layout.setVisibility(View.VISIBLE);
		}else{
			jzzt = 1;
			uev_free_job.setCompoundDrawables(one, null, null, null);
			uev_job.setCompoundDrawables(two, null, null, null);
			uev_job_layout.setVisibility(View.GONE);
		}
	}
}
