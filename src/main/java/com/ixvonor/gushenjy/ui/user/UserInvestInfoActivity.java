/*
 * Edits the signed-in user's investment profile: on open it fetches the saved profile, fills text
 * rows, six amount radios and two multi-select grids, and the title menu tap posts every field
 * back. Rows open helper screens with startActivityForResult, and onActivityResult writes each
 * returned value into its row by request code. Grid selections live in two ListEntity lists built
 * from fixed name arrays and parallel flag arrays, which initViewDate overwrites from the saved
 * newline-joined strings before initData builds the lists. Role "1" shows one set of rows; other
 * roles hide several rows and relabel four captions.
 */
package com.ixvonor.gushenjy.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.adapter.ListEntity;
import com.ixvonor.gushenjy.adapter.MyAdapter;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.entity.MemberInvestDetailEntity;
import com.ixvonor.gushenjy.task.HttpMemberInvestDetailTask;
import com.ixvonor.gushenjy.task.HttpUpdateInvestmentTask;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.widget.CustomGridView;

import java.util.ArrayList;

@ContentView(R.layout.user_invest_info_view)
public class UserInvestInfoActivity extends BaseActivity {

	@ViewInject(R.id.title_back) ImageView title_back;
	@ViewInject(R.id.title_name) TextView title_name;
	@ViewInject(R.id.title_meun) TextView title_meun;
	
	@ViewInject(R.id.caozuo_grid) CustomGridView caozuo_grid; 
	/**
	 * Holds the last adapter created by initData, which is the one for list1 on caozuo_grid.
	 */
	private MyAdapter adapter;
	/**
	 * Entries shown in hezuo_grid, built from str and bl; the save sends the names whose isCheck
	 * is set as the type field.
	 */
	private ArrayList<ListEntity> list = new ArrayList<ListEntity>();
	private String[] str = { "专户理财","远程喊单","现场喊单","资管产品","带盘指导","炒股培训","个人账户配资","房产抵押融资"};
	/**
	 * Initial check flags, parallel to str by index; initViewDate overwrites them from the saved
	 * type before initData copies them into list.
	 */
	private boolean[] bl = {true,false,false,false,false,false,false,false};
	
	@ViewInject(R.id.hezuo_grid) CustomGridView hezuo_grid;
	
	/**
	 * Entries shown in caozuo_grid, built from str1 and bl1; their checked names are saved as the
	 * style field.
	 */
	private ArrayList<ListEntity> list1 = new ArrayList<ListEntity>();
	private String[] str1 = { "超短","短线","长线","中线波段","中长结合"};
	private boolean[] bl1 = {true,false,false,false,false};
	
	@ViewInject(R.id.uii_intent_one) LinearLayout uii_intent_one; 
	@ViewInject(R.id.uii_intent_one_text) TextView uii_intent_one_text; 
	@ViewInject(R.id.uii_intent_two_top) LinearLayout uii_intent_two; 
	@ViewInject(R.id.uii_intent_two_text) TextView uii_intent_two_text; 
	@ViewInject(R.id.uii_intent_three_layout_v) LinearLayout uii_intent_three_layout_v; 
	@ViewInject(R.id.uii_intent_three) LinearLayout uii_intent_three; 
	@ViewInject(R.id.uebv_autograph_text) TextView uebv_autograph_text; 
	@ViewInject(R.id.uiiv_five_layout) LinearLayout uiiv_five_layout; 
	@ViewInject(R.id.uebv_five_text) TextView uebv_five_text; 
	@ViewInject(R.id.uii_jz_text_one) TextView uii_jz_text_one; 
	@ViewInject(R.id.uii_jz_text_two) TextView uii_jz_text_two; 
	@ViewInject(R.id.uii_jz_text_three) TextView uii_jz_text_three; 
	@ViewInject(R.id.uii_jz_text_four) TextView uii_jz_text_four; 
	@ViewInject(R.id.uii_intent_four) LinearLayout uii_intent_four; 
	@ViewInject(R.id.user_return_rate_text) TextView user_return_rate_text; 
	@ViewInject(R.id.rd_one_img) ImageView rd_one_img; 
	@ViewInject(R.id.rd_two_img) ImageView rd_two_img; 
	@ViewInject(R.id.rd_three_img) ImageView rd_three_img; 
	@ViewInject(R.id.rd_four_img) ImageView rd_four_img; 
	@ViewInject(R.id.rd_five_img) ImageView rd_five_img; 
	@ViewInject(R.id.rd_six_img) ImageView rd_six_img; 
	@ViewInject(R.id.user_return_rate_text_two) TextView user_return_rate_text_two; 
	@ViewInject(R.id.m_scrollview) ScrollView m_scrollview; 
	
	/**
	 * Label of the chosen amount radio, sent as money; stays empty until a radio is tapped or a
	 * saved profile is loaded.
	 */
	private String cooperativeFund = "";
	/**
	 * Index 1 to 6 of the last tapped amount radio; getInit resets it to 0, including when the
	 * saved profile is applied.
	 */
	private int key = 1;
	/**
	 * Request codes for the helper screens; onActivityResult only needs them to differ from each
	 * other.
	 */
	private static final int ONE = 0x4b1;
	private static final int TWO = 0x4b2;
	private static final int THREE = 0x4b3;
	private static final int FOUR = 0x4b4;
	private static final int FIVE = 0x4b5;
	
	/**
	 * Replaced by the first record of the load response; an empty response leaves this default in
	 * place.
	 */
	private MemberInvestDetailEntity midEntity = new MemberInvestDetailEntity();
	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		// Requires a logged-in user, since getUser() is dereferenced here and again on save. Role
		// "1" hides only uii_intent_four; any other role hides five rows and sets new texts on the
		// four captions.
		if(FileManagement.getUser().getRole().equals("1")) {
		    uii_intent_four.setVisibility(View.GONE);	
		} else {
			 uii_intent_one.setVisibility(View.GONE);	
			 uii_intent_two.setVisibility(View.GONE);
			 uii_intent_three_layout_v.setVisibility(View.GONE);
			 uii_intent_three.setVisibility(View.GONE);
			 uiiv_five_layout.setVisibility(View.GONE);
			 uii_jz_text_one.setText("现有闲置合作资金");
			 uii_jz_text_two.setText("需求年化收益率");
			 uii_jz_text_three.setText("喜好高手操作风格");
			 uii_jz_text_four.setText("希望合作模式");
		}
        // The form is filled asynchronously; until the response arrives both grids have no
        // entries, because initData runs only from the response handler.
        getMemberInvestDetail(FileManagement.getUser().getUserid());
		initTitle();
	}
	
	@Override
	public void releaseMemory() {
		
	}
	
	private void initTitle() {
		title_back.setImageResource(R.drawable.back_img);
		title_name.setText("投资信息");
		title_meun.setText("完成");
	}
	
	@OnClick({2131297621, 2131297624, 2131297649, 2131297622, 2131296736, 2131297415, 2131297650, 2131297629,
		2131297631, 2131297633, 2131297635, 2131297637, 2131297639, 2131297643, 2131297626})
	private void onClick(View v) {
		switch(v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.title_meun:
			StringBuffer style = new StringBuffer();  
			// Joins checked names each followed by a newline, e.g. checked A and B give "A\nB\n";
			// initViewDate splits on the newline and String.split drops the trailing empty piece,
			// so the value round-trips.
			for (int i = 0; i < list1.size(); i++) {
				if(list1.get(i).isCheck()) {
					style.append(list1.get(i).getName().toString()).append("\n");
				}
			}
			StringBuffer type = new StringBuffer();  
			for (int i = 0; i < list.size(); i++) {
				if(list.get(i).isCheck()) {
					type.append(list.get(i).getName().toString()).append("\n");
				}
			}
			String user_id = FileManagement.getUser().getUserid();
			String role = FileManagement.getUser().getRole();
			// Keeps the text before the first '%', e.g. "12.5%" gives "12.5"; the text must
			// contain '%', which initViewDate and onActivityResult append, otherwise indexOf
			// returns -1 and substring throws.
			String actual = uii_intent_one_text.getText().toString().substring(0, uii_intent_one_text.getText().toString().indexOf("%"));
			String sim = uii_intent_two_text.getText().toString().substring(0, uii_intent_two_text.getText().toString().indexOf("%"));
			String p_style = style.toString();
			String money = cooperativeFund;
			// Reads whichever rate text the current role shows; both rate texts are always set
			// together.
			String nianhua = FileManagement.getUser().getRole().equals("1") ? user_return_rate_text.getText().toString() : user_return_rate_text_two.getText().toString();
			String p_type = type.toString();
			String idea = uebv_autograph_text.getText().toString();
			String strategy = uebv_five_text.getText().toString();
			// The update handler closes this screen only when the server answers with code "1".
			updateInvestment(user_id,role,actual,sim,p_style,money,nianhua,p_type,idea,strategy);
			break;
		// This row opens the first helper under request ONE, whose result fills
		// uii_intent_one_text; the uii_intent_three_layout_v row below uses TWO and fills
		// uii_intent_two_text.
		case R.id.uii_intent_two_top:
			Intent intent_one = new Intent(UserInvestInfoActivity.this,UserInvestInfoOneActivity.class);
			startActivityForResult(intent_one, ONE);
			break;
		// Both rate rows, one per role, open the same picker; its result sets both rate texts.
		case R.id.uiiv_nhsyl_layout:
		case R.id.uiiv_nhsyl_layout_two:
			Intent intent_four = new Intent(UserInvestInfoActivity.this,UserReturnRateActivity.class);
			startActivityForResult(intent_four, FOUR);
			break;
		case R.id.uii_intent_three_layout_v:
			Intent intent_two = new Intent(UserInvestInfoActivity.this,UserInvestInfoTwoActivity.class);
			startActivityForResult(intent_two, TWO);
			break;
		case R.id.rd_one_layout:
			// Each amount radio clears all six images, marks its own and stores the matching
			// label; e.g. the third row sets key to 3 and cooperativeFund to getRadio(3), the
			// 300-500 label.
			getInit();
			key = 1;
			rd_one_img.setImageResource(R.drawable.radio_yes);
			cooperativeFund = getRadio(key);
			break;
		case R.id.rd_two_layout:
			getInit();
			key = 2;
			rd_two_img.setImageResource(R.drawable.radio_yes);
			cooperativeFund = getRadio(key);
			break;
		case R.id.rd_three_layout:
			getInit();
			key = 3;
			rd_three_img.setImageResource(R.drawable.radio_yes);
			cooperativeFund = getRadio(key);
			break;
		case R.id.rd_four_layout:
			getInit();
			key = 4;
			rd_four_img.setImageResource(R.drawable.radio_yes);
			cooperativeFund = getRadio(key);
			break;
		case R.id.rd_five_layout:
			getInit();
			key = 5;
			rd_five_img.setImageResource(R.drawable.radio_yes);
			cooperativeFund = getRadio(key);
			break;
		case R.id.rd_six_layout:
			getInit();
			key = 6;
			rd_six_img.setImageResource(R.drawable.radio_yes);
			cooperativeFund = getRadio(key);
			break;
		case R.id.uii_intent_three:
			Intent intent_three = new Intent(UserInvestInfoActivity.this,UserInvestInfoThreeActivity.class);
			// THREE and FIVE open the same text editor, told apart by the title extra and the
			// request code, which decides the field the returned content goes to.
			intent_three.putExtra("title", "投资理念概述");
			startActivityForResult(intent_three, THREE);
			break;
		case R.id.uiiv_five_layout:
			Intent intent_five = new Intent(UserInvestInfoActivity.this,UserInvestInfoThreeActivity.class);
			intent_five.putExtra("title", "投资策略简述");
			startActivityForResult(intent_five, FIVE);
			break;
		}	
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 equals RESULT_OK, so a helper closed without a result leaves the fields unchanged and
		// data is read only in this case.
		if(resultCode == -1) {
			switch(requestCode) {
			case ONE:
		    	// Appends '%' so the save can cut the number back off before it.
		    	uii_intent_one_text.setText(data.getStringExtra("rst")+"%");
		    	m_scrollview.smoothScrollTo(0, 20);
				break;
			case TWO:
				uii_intent_two_text.setText(data.getStringExtra("rst_two")+"%");
		    	m_scrollview.smoothScrollTo(0, 20);
				break;
			case THREE:
				uebv_autograph_text.setText(data.getStringExtra("content"));
				break;
			case FOUR:
				String syl = data.getStringExtra("urr_date");
				// Drops everything up to the first '=' and the last character, e.g. "k=10%}" gives
				// "10%"; without '=' indexOf is -1 and only the last character is removed.
				String syl1 = syl.substring(syl.indexOf("=")+1,syl.length()-1);
				user_return_rate_text.setText(syl1);
				user_return_rate_text_two.setText(syl1);
				break;
			case FIVE:
				uebv_five_text.setText(data.getStringExtra("content"));
				break;
			}
		}	
	}
	
	private void initData() {
		// Appends to list and list1 without clearing them; each load response calls it once, so
		// the flags read here must already hold the saved selection.
		for (int i = 0; i < str.length; i++) {
			ListEntity le = new ListEntity();
			le.setName(str[i]);
			le.setCheck(bl[i]);
			list.add(le);
		}
		// The adapter field is reassigned below, so afterwards it refers only to the list1
		// adapter.
		adapter = new MyAdapter(UserInvestInfoActivity.this, list);
		hezuo_grid.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		
		for (int i = 0; i < str1.length; i++) {
			ListEntity le = new ListEntity();
			le.setName(str1[i]);
			le.setCheck(bl1[i]);
			list1.add(le);
		}
		adapter = new MyAdapter(UserInvestInfoActivity.this, list1);
		caozuo_grid.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
	
	private void getInit() {
		// Also zeroes key, so callers set key after calling this.
		key = 0;
		rd_one_img.setImageResource(R.drawable.radio_no);
		rd_two_img.setImageResource(R.drawable.radio_no);
		rd_three_img.setImageResource(R.drawable.radio_no);
		rd_four_img.setImageResource(R.drawable.radio_no);
		rd_five_img.setImageResource(R.drawable.radio_no);
		rd_six_img.setImageResource(R.drawable.radio_no);
	}
	
	/**
	 * Maps radio index 1 to 6 to its amount label; any other index yields an empty string.
	 */
	private String getRadio(int key) {
		String value = "";
		switch(key) {
		case 1:
			value = "100万以下";
			break;
		case 2:
			value = "100-300万";
			break;
		case 3:
			value = "300-500万";
			break;
		case 4:
			value = "500-1000万";
			break;
		case 5:
			value = "千万以上";
			break;
		case 6:
			value = "亿万以上";
			break;
		}
		return value;
	}
	
	public void getMemberInvestDetail(String user_id) {
		showProgressDialog();
		// The handler is bound to the main looper so the UI updates in handleMessage run on the UI
		// thread; msg.obj carries the finished task.
		HttpMemberInvestDetailTask task = new HttpMemberInvestDetailTask(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				closeProgressDialog();
				HttpMemberInvestDetailTask userTask = (HttpMemberInvestDetailTask) msg.obj;
				// Code and error both null is treated as no network; code "1" is success;
				// otherwise the server message is shown, or the network text when that message is
				// empty.
				if (userTask.getCode() == null && userTask.getErrormsg() == null) {
					showShortToast("请检查网络");
				} else if (userTask.getCode() != null && userTask.getCode().equals("1")) {
					ArrayList<MemberInvestDetailEntity> mList = userTask.getBasicDetailEntity();
					// Only the first record is used; with none, initData builds the grids from the
					// default flags.
					if(mList.size() > 0) {
						midEntity = mList.get(0);
						initViewDate();
					} else {
						initData();
					}
				} else {
					String error = userTask.getErrormsg().equals("") ? "请检查网络"
							: userTask.getErrormsg();
					showShortToast(error);
				}
			}
		}, 1);
		task.sendRequest("http://open.stockapp.example/api/app?module=user&do=getMemberInvestDetail&user_id="+user_id, 1, new String[]{}, new Object[]{},null);
	}
	
	private void initViewDate() {
		// Turns the percent-encoded %25 in the saved rate back into '%' before showing it in both
		// rate texts.
		user_return_rate_text.setText(midEntity.getNianhua().replace("%25", "%"));
		user_return_rate_text_two.setText(midEntity.getNianhua().replace("%25", "%"));
		uii_intent_one_text.setText(midEntity.getActual()+"%");
		uii_intent_two_text.setText(midEntity.getSim()+"%");
		uebv_autograph_text.setText(midEntity.getIdea());
		uebv_five_text.setText(midEntity.getStrategy());
		
		// Calls the String overload, which marks the radio whose label equals the saved money; a
		// value matching none leaves all six unmarked, yet cooperativeFund still takes the saved
		// value.
		getRadio(midEntity.getMoney());
		cooperativeFund = midEntity.getMoney();
		// An empty saved style keeps the default flags in bl1; otherwise all flags are cleared and
		// only names found in str1 are set again, so unknown names are ignored.
		if(!midEntity.getStyle().equals("")) {
			String[] style = midEntity.getStyle().split("\n");
			for(int i=0;i<bl1.length;i++) {
				bl1[i] = false;
			}
			for(int i=0;i<style.length;i++) {
				for(int j=0;j<str1.length;j++) {
					if(style[i].equals(str1[j])) {
						bl1[j] = true;
					}
				}
			}
		}
		
		if(!midEntity.getType().equals("")) {
			String[] type = midEntity.getType().split("\n");
			for(int i=0;i<bl.length;i++) {
				bl[i] = false;
			}
			for(int i=0;i<type.length;i++) {
				for(int j=0;j<str.length;j++) {
					if(type[i].equals(str[j])) {
						bl[j] = true;
					}
				}
			}
		}
		
		// Runs after both flag arrays are final, so the grid entries start with the saved
		// selections.
		initData();
	}
	
	public void updateInvestment(String user_id,String role,String p_actual,String p_sim,String style,
			String m_money,String nianhua,String p_type,String p_idea,String p_strategy) {
		showProgressDialog();
		HttpUpdateInvestmentTask task = new HttpUpdateInvestmentTask(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				closeProgressDialog();
				HttpUpdateInvestmentTask userTask = (HttpUpdateInvestmentTask) msg.obj;
				// On success shows a toast and closes the screen; any failure keeps the form open
				// with the entered values.
				if (userTask.getCode() == null && userTask.getErrormsg() == null) {
					showShortToast("请检查网络");
				} else if (userTask.getCode() != null && userTask.getCode().equals("1")) {
					showShortToast("信息保存成功");
					finish();
				} else {
					String error = userTask.getErrormsg().equals("") ? "请检查网络"
							: userTask.getErrormsg();
					showShortToast(error);
				}
			}
		}, 1);
		// Field names and values are parallel arrays whose orders must match one to one.
		task.sendRequest("http://open.stockapp.example/api/app?module=user&do=updateInvestment", 2, new String[]{"user_id","role","actual","sim"
    			,"style","money","nianhua","type","idea","strategy"}, new Object[]{user_id,role,p_actual,p_sim,style
    					,m_money,nianhua,p_type,p_idea,p_strategy},null);
	}
	
	// Marks the radio button matching the given amount; the return value is always 0
	private int getRadio(String key) {
		int value = 0;
		// Scrolls near the top and clears all radios before marking one; getInit also resets key
		// to 0.
		m_scrollview.smoothScrollTo(0, 20);
		getInit();
		if(key.equals("100万以下")) {
			rd_one_img.setImageResource(R.drawable.radio_yes);
		} else if(key.equals("100-300万")) {
			rd_two_img.setImageResource(R.drawable.radio_yes);
		} else if(key.equals("300-500万")) {
			rd_three_img.setImageResource(R.drawable.radio_yes);
		} else if(key.equals("500-1000万")) {
			rd_four_img.setImageResource(R.drawable.radio_yes);
		} else if(key.equals("千万以上")) {
			rd_five_img.setImageResource(R.drawable.radio_yes);
		} else if(key.equals("亿万以上")) {
			rd_six_img.setImageResource(R.drawable.radio_yes);
		}
		
		return value;
	}
	
}
