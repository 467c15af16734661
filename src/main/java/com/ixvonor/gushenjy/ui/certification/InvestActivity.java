/*
 * Lists a user's real and simulated investment accounts, loaded from a single POST request whose
 * JSON response holds "shipan" and "moni" arrays. reuqestresults clears both lists and adapters,
 * sends the request, and fills listsGamesshipan and listsGamesMoni with ordinal display names
 * assigned by the counters. Row taps open an account screen with that entry's id, name and status,
 * and the add buttons open the same screens with code "-1" while fewer than five accounts exist.
 * When those screens return, onActivityResult either reloads everything or removes the entry whose
 * id matches.
 */
package com.ixvonor.gushenjy.ui.certification;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lyn.wkxannotationlib.http.AsyncHttpClient;
import com.lyn.wkxannotationlib.http.AsyncHttpResponseHandler;
import com.lyn.wkxannotationlib.http.RequestParams;
import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.adapter.InvestItemAdapter;
import com.ixvonor.gushenjy.app.vo.MoniTmp;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.utils.JsonUtil;
import com.ixvonor.gushenjy.utils.MyAlertdialogUtil;
import com.ixvonor.gushenjy.widget.NoScrollListview;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 投资业绩
 */
@ContentView(R.layout.activity_invest)
public class InvestActivity extends BaseActivity implements OnClickListener {
	/**
	 * Used to post the reload so it runs on a later pass of the main thread's message loop instead
	 * of inside onActivityResult.
	 */
	Handler handler = new Handler();
	@ViewInject(R.id.title_back)
	ImageView title_back;
	@ViewInject(R.id.title_name)
	TextView title_name;
	@ViewInject(R.id.accountlist)
	NoScrollListview accountlist;
	@ViewInject(R.id.virtuallist)
	NoScrollListview virtuallist;
	
	private AsyncHttpClient client = null;
	private RequestParams params = null;
	/**
	 * Holds the parsed top-level response, then is overwritten with the parsed "data" object.
	 */
	private Map<String, Object> resultMap = null;
	
	private InvestItemAdapter adapter1;
	private InvestItemAdapter adapter2;
	
	private Bundle bundle;
	/**
	 * Backs adapter2 and virtuallist; replaced with a new list on every reload.
	 */
	private List<MoniTmp> listsGamesMoni;
	/**
	 * Backs adapter1 and accountlist; the row position of accountlist indexes this list.
	 */
	private List<MoniTmp> listsGamesshipan;
	/**
	 * Counts simulated entries in the current response to choose names; count02 does the same for
	 * real entries.
	 */
	private int count = 0;
	private int count02 = 0;

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		initTitle();
		adapter1=new InvestItemAdapter(this);
		accountlist.setAdapter(adapter1);
		
		adapter2=new InvestItemAdapter(this);
		virtuallist.setAdapter(adapter2);
		
		client=new AsyncHttpClient();
		// The first load runs here; later loads happen only through onActivityResult with type
		// "3".
		reuqestresults();
	}

	private void initTitle() {
		title_name.setText("\u6295\u8d44\u4e1a\u7ee9");
		title_back.setImageResource(R.drawable.back_img);
	}

	@Override
	protected void onResume() { 
		super.onResume();
		// Listeners are re-attached on each resume; the clicked position indexes the list that
		// backs that view.
		accountlist.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				bundle = new Bundle();
				MoniTmp moniTmp=(MoniTmp)listsGamesshipan.get(position);
				bundle.putString("yeji_id", moniTmp.getYeji_id());
				bundle.putString("title", moniTmp.getName());
				bundle.putString("code", moniTmp.getStatus());
				openActivityResult(AccountActivity.class, bundle);
			}
		});
		virtuallist.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				bundle = new Bundle();
				MoniTmp moniTmp=(MoniTmp)listsGamesMoni.get(position);
				bundle.putString("yeji_id", moniTmp.getYeji_id());
				bundle.putString("code", moniTmp.getStatus());
				bundle.putString("title", moniTmp.getName());
				openActivityResult(SimulateAccountActivity.class, bundle);
			}
		});
	}

	@Override
	@OnClick({ R.id.title_back, R.id.superaccount,R.id.supervirtual })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			super.finish();
			break;
		case R.id.superaccount:
			// Adding a real account is allowed only while fewer than five are listed, otherwise an
			// alert is shown.
			if(listsGamesshipan.size()<5){
				bundle = new Bundle();
				bundle.putString("title", "添加实盘帐户");
				// Code "-1" is passed in place of an entry's status when opening the screen to add
				// a new account.
				bundle.putString("code", "-1");
				openActivityResult(AccountActivity.class, bundle);
			}else{
				MyAlertdialogUtil.showAlertdialog(InvestActivity.this, 0, "最多添加五个实盘帐户", 0);
			}
			
			break;
		case R.id.supervirtual:
			if(listsGamesMoni.size()<5){
				bundle = new Bundle();
				bundle.putString("title", "添加模拟账户");
				bundle.putString("code", "-1");
				openActivityResult(SimulateAccountActivity.class, bundle);
			}else{
				MyAlertdialogUtil.showAlertdialog(InvestActivity.this, 0, "最多添加五个模拟账户", 0);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The returned "type" chooses the action: "3" reloads both lists, "1" removes a real
		// account and "2" removes a simulated one, matched on the returned "id".
		if (data != null) {
			String type=data.getStringExtra("type");
			String id=data.getStringExtra("id");
			if(type.equals("3")){
				// Posting defers the reload until onActivityResult has returned.
				handler.post(new Runnable() {
					public void run() {
						reuqestresults();
					}
				});
			}
			if(type.equals("1")){
				for(int i=0;i<listsGamesshipan.size();i++){
					if(id.equals(listsGamesshipan.get(i).getYeji_id())){
						listsGamesshipan.remove(listsGamesshipan.get(i));
						adapter1.update(listsGamesshipan);
					}
				}
			}
			if(type.equals("2")){
				for(int i=0;i<listsGamesMoni.size();i++){
					if(id.equals(listsGamesMoni.get(i).getYeji_id())){
						listsGamesMoni.remove(listsGamesMoni.get(i));
						adapter2.update(listsGamesMoni);
					}
				}
			}else{
				return;
			}
		}

	}


	@Override
	public void releaseMemory() {

	}
	
	/**
	 * 投资业绩列表
	 */
	private void reuqestresults() {
		this.showProgressDialog();
		// Counters are reset so numbering restarts at one on each reload.
		count = 0;
		count02 = 0;
		
		// Fresh empty lists are handed to both adapters at once, so old rows disappear while the
		// request is pending.
		listsGamesMoni = new ArrayList<MoniTmp>();
		listsGamesshipan = new ArrayList<MoniTmp>();
		adapter1.update(listsGamesshipan);
		adapter2.update(listsGamesMoni);
		
		client=new AsyncHttpClient();
		params = new RequestParams();
		
		params.put("module", "auth");
		params.put("do", "results");
		params.put("user_id",FileManagement.getUser().getUserid());
		// The parameters are appended to the URL as a query string even though the request is sent
		// as a POST.
		String url = "https://open.stockapp.example/api/app?"+params.toString();
		
		client.post(url, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				closeProgressDialog();
				MyAlertdialogUtil.showAlertdialog(InvestActivity.this, 0, "加载失败，请稍后重试", 0);
			}

			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				closeProgressDialog();
				resultMap = JsonUtil.getMapForJson(s);
				// Lists are filled only when the response "code" is "1"; any other code leaves
				// both lists empty.
				if(resultMap.get("code").toString().equals("1")){
					String Reason = resultMap.get("data").toString();
					// A substring check on the raw "data" text decides whether to parse the
					// "shipan" array, and the same text is parsed again for "moni".
					if (Reason.indexOf("shipan") != -1) {
						resultMap = JsonUtil.getMapForJson(Reason);
						String rong = resultMap.get("shipan").toString();
						if (!rong.equals("[]")) {
							Type listType = new TypeToken<List<MoniTmp>>() {
							}.getType();
							Gson gson = new Gson();
							List<MoniTmp> users = gson.fromJson(rong, listType);
							// Only the first five real entries get names and are added; with seven
							// in the response, entries six and seven are dropped.
							for (MoniTmp game : users) {
								count02++;
								if (count02 == 1) {
									game.setName("实盘帐户一");
									listsGamesshipan.add(game);
								}
								if (count02 == 2) {
									game.setName("实盘帐户二");
									listsGamesshipan.add(game);
								}
								if (count02 == 3) {
									game.setName("实盘帐户三");
									listsGamesshipan.add(game);
								}
								if (count02 == 4) {
									game.setName("实盘帐户四");
									listsGamesshipan.add(game);
								}
								if (count02 == 5) {
									game.setName("实盘帐户五");
									listsGamesshipan.add(game);
								}
							}
							adapter1.update(listsGamesshipan);
						}	
					}
					if (Reason.indexOf("moni") != -1) {
						resultMap = JsonUtil.getMapForJson(Reason);
						String rong = resultMap.get("moni").toString();// 模拟仓位
						if (!rong.equals("[]")) {
							Type listType = new TypeToken<List<MoniTmp>>() {
							}.getType();
							Gson gson = new Gson();
							List<MoniTmp> users = gson.fromJson(rong, listType);
							// Every simulated entry is added, but only the first five are renamed;
							// later ones keep the name from the JSON.
							for (MoniTmp game : users) {
								count++;
								if (count == 1) {
									game.setName("模拟账户一");
								}
								if (count == 2) {
									game.setName("模拟账户二");
								}
								if (count == 3) {
									game.setName("模拟账户三");
								}
								if (count == 4) {
									game.setName("模拟帐户四");
								}
								if (count == 5) {
									game.setName("模拟账户五");
								}
								listsGamesMoni.add(game);
							}
							adapter2.update(listsGamesMoni);
						}
					}
				}
		}});
	}
}
