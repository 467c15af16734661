/*
 * Lets the user pick one broker from a server-fetched list, sorted and indexed by the first letter
 * of each name's spelling, then passes the choice on according to the "code" extra. onPreOnCreate
 * reads the extra, builds the title bar and list, then requests the list, and onResume requests it
 * again each time the screen returns. The response handler replaces friendList and sends the data
 * through filledData, which copies each entry with a sort letter, and then through filterData,
 * which sorts it and hands it to the adapter. A row click marks one entry and stores its id and
 * name in fields that the title-bar menu button reads later. The search button narrows friendList
 * by name and sends the result through the same path.
 */
package com.ixvonor.gushenjy.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.adapter.HomeSeleteBrokerAdapter;
import com.ixvonor.gushenjy.entity.BrokerListEntity;
import com.ixvonor.gushenjy.entity.HomePinyinComparator;
import com.ixvonor.gushenjy.task.HttpBrokerListTask;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.ui.securities.AddAccountActivity;
import com.ixvonor.gushenjy.ui.securities.BrokerInfoActivity;
import com.ixvonor.gushenjy.widget.CharacterParser;
import com.ixvonor.gushenjy.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@ContentView(R.layout.home_selete_broker_view)
public class HomeSeleteBrokerActivity extends BaseActivity {
	@ViewInject(R.id.dialog) TextView dialog;
	@ViewInject(R.id.sidrbar) SideBar sideBar;
	@ViewInject(R.id.country_lvcountry) ListView sortListView;
	private HomeSeleteBrokerAdapter adapter;
	
	@ViewInject(R.id.title_name)    TextView     title_name;
	@ViewInject(R.id.title_meun)    TextView     title_meun;
	@ViewInject(R.id.title_back)    ImageView    title_back;
	@ViewInject(R.id.hfmiv_search_edit)EditText  hfmiv_search_edit;// 输入框
	/**
	 * Holds the list from the last successful fetch; the search button filters from it, so a
	 * search only sees what the last response returned.
	 */
	private  ArrayList<BrokerListEntity> friendList = new ArrayList<BrokerListEntity>();
	private CharacterParser characterParser;
	private HomePinyinComparator pinyinComparator;
	/**
	 * Taken from the "code" extra: null sends the chosen broker to the ranking screen, "1" opens
	 * broker info, "2" returns the choice as the activity result.
	 */
	private String code = null;
	private String name = null;
	/**
	 * Set on every row click; the menu button checks it only for non-null as a sign that some row
	 * was clicked, while broker and name carry the chosen row's values.
	 */
	private BrokerListEntity hs = null;
	private String broker = null;
	/**
	 * Sized in filledData to the number of entries last filled; the click handler uses its length
	 * as the number of rows to walk.
	 */
	private boolean[] isSelete;
	private View view = null;
	
	/**
	 * The extras are read before initTitle because the menu text depends on code, and initViews
	 * runs before the fetch because the response handler uses adapter and characterParser.
	 */
	public void onPreOnCreate(Bundle savedInstanceState) {
		if (getIntent().getExtras() != null) {
			code = getIntent().getExtras().getString("code");
		}
		initTitle();
		initViews();
		this.getBrokerList();
	}

	private void initViews() {
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new HomePinyinComparator();
		
		sideBar.setTextView(dialog);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// The adapter returns -1 when no row has that letter, and the list then stays
				// where it is.
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					sortListView.setSelection(position);
				}
			}
		});
		
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Walks every row so that exactly one flag is true: a click on position 2 of 5
				// rows sets 2 and clears 0, 1, 3 and 4, keeping row 2's id and name.
				for (int i = 0; i < isSelete.length; i++) {
					hs = (BrokerListEntity) adapter.getItem(i);
					if (i == position) {
						hs.setFlag(true);
						broker = hs.getBroker_id();
						name = hs.getName();
					} else {
						hs.setFlag(false);
					}
				}
				adapter.notifyDataSetChanged();
			}
		});
		
		// Builds the adapter once on the current list; later data reaches it through
		// updateListView in filterData.
		Collections.sort(friendList, pinyinComparator);
		adapter = new HomeSeleteBrokerAdapter(this, friendList);
		sortListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Copies each entry field by field into a new entity and sets its sort letter from the
	 * uppercased first character of the name's spelling: "Z" is kept for a spelling starting with
	 * "z", while a digit or symbol gives "#". If getSelling returns an empty string, substring
	 * throws.
	 */
	private void filledData(ArrayList<BrokerListEntity> date) {
		isSelete = new boolean[date.size()];
		ArrayList<BrokerListEntity> mSortList = new ArrayList<BrokerListEntity>();
		for (int i = 0; i < date.size(); i++) {
			BrokerListEntity sortModel = new BrokerListEntity();
			sortModel.setName(date.get(i).getName());
			String sortString = characterParser.getSelling(date.get(i).getName()).substring(0, 1).toUpperCase();
			sortModel.setBroker_id(date.get(i).getBroker_id());
            sortModel.setFull_name(date.get(i).getFull_name());
            sortModel.setIntro(date.get(i).getIntro());
            sortModel.setLogo(date.get(i).getLogo());
            sortModel.setCity(date.get(i).getCity());
            sortModel.setPhone_number(date.get(i).getPhone_number());
            sortModel.setFirst_letter(date.get(i).getFirst_letter());
            sortModel.setDate(date.get(i).getDate());
            sortModel.setOfficial_site(date.get(i).getOfficial_site());
            sortModel.setLevel(date.get(i).getLevel());
            sortModel.setIpo(date.get(i).getIpo());
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}
			isSelete[i] = false;
			mSortList.add(sortModel);
		}
		filterData(mSortList);
	}
	
	/**
	 * A non-empty list is used as given; with an empty list the result stays empty, so the adapter
	 * shows no rows. The chosen list is sorted with the same comparator before it reaches the
	 * adapter.
	 */
	private void filterData(List<BrokerListEntity> filterStr) {
		List<BrokerListEntity> filterDateList = new ArrayList<BrokerListEntity>();
		if (filterStr.size() > 0) {
			filterDateList = filterStr;
		} else {
			filterDateList.clear();
			for (BrokerListEntity sortModel : filterStr) {
				String name = sortModel.getName();
				if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}
		Collections.sort(filterDateList, pinyinComparator);
		adapter.updateListView(filterDateList);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Runs after onPreOnCreate as well, so the list is fetched twice at start and again on every
	 * return from a screen opened here.
	 */
	@Override
	public void onResume() {
		super.onResume();
		friendList.clear();
		getBrokerList();
	}
	
	/**
	 * The handler is bound to the main looper so that the dialog, toast and adapter calls happen
	 * on the UI thread; the task passes itself back as msg.obj.
	 */
	public void getBrokerList() {
		showProgressDialog();
		HttpBrokerListTask task = new HttpBrokerListTask(
				new Handler(Looper.getMainLooper()) {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						closeProgressDialog();
						HttpBrokerListTask task = (HttpBrokerListTask) msg.obj;
						// A null code together with a null message counts as a network failure; a
						// code other than "1" shows the server message, or the network text when
						// that message is empty.
						if (task.getCode() == null && task.getErrormsg() == null) {
							showShortToast("请检查网络");
						} else {
							if (task.getCode().equals("1")) {
								friendList.clear();
								// friendList now refers to the task's own list, so the clear on
								// the line above only empties the old list.
								friendList = task.getDataList();
								filledData(task.getDataList());
							} else {
								String error;
								if (task.getErrormsg().equals("")) {
									error = "请检查网络";
								} else {
									error = task.getErrormsg();
								}
								showShortToast(error);
							}
						}

					}
				}, 1);
		task.sendRequest("http://broker.stockapp.example/?app=1", 1, new String[0], new Object[0], null);
	}
	
	@Override
	public void releaseMemory() {
		
	}
	
	/**
	 * Empty search text fetches the full list again; otherwise entries whose name contains the
	 * text (case-sensitive) are copied and passed to filledData, which resets the selection array
	 * to the new size.
	 */
	@OnClick(R.id.hfmiv_search)
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.hfmiv_search: // 搜索
			if (hfmiv_search_edit.getText().toString().equals("")) {
				getBrokerList();
			} else {
				ArrayList<BrokerListEntity> searcjList = new ArrayList<BrokerListEntity>();
				for (int i = 0; i < friendList.size(); i++) {
					if (friendList.get(i).getName().contains(hfmiv_search_edit.getText().toString())) {
						BrokerListEntity date = friendList.get(i);
						BrokerListEntity bl = new BrokerListEntity();
						bl.setName(date.getName());
						bl.setBroker_id(date.getBroker_id());
			            bl.setFull_name(date.getFull_name());
			            bl.setIntro(date.getIntro());
			            bl.setLogo(date.getLogo());
			            bl.setCity(date.getCity());
			            bl.setPhone_number(date.getPhone_number());
			            bl.setFirst_letter(date.getFirst_letter());
			            bl.setDate(date.getDate());
			            bl.setOfficial_site(date.getOfficial_site());
			            bl.setLevel(date.getLevel());
			            bl.setIpo(date.getIpo());
						searcjList.add(bl);
					}
				}
				filledData(searcjList);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * The menu reads "下一步" when no code was given and "确定" for "1" or "2"; any other code leaves
	 * the layout's text.
	 */
	private void initTitle() {
		title_back.setImageResource(R.drawable.back_img);
		title_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});
		title_name.setText("选择券商");
		if (code == null) {
			title_meun.setText("下一步");
		} else {
			if (code.equals("1")) {
				title_meun.setText("确定");
			}
			if (code.equals("2")) {
				title_meun.setText("确定");
			}
		}
		
		// With no code the stored broker id is passed on as it is, which is null if no row has
		// been clicked; the code paths instead show a toast until a row is clicked.
		title_meun.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Bundle bundle = new Bundle();
				if (code != null) {
					if (code.equals("1")) {
						if (hs != null) {
							bundle.putString("broker_id", broker);
							bundle.putString("title", name);
							openActivity(BrokerInfoActivity.class, bundle);
						} else {
							HomeSeleteBrokerActivity.this.showShortToast("请选择劵商");
						}
					}
					if (code.equals("2")) {
						if (hs != null) {
							Intent intent = new Intent(HomeSeleteBrokerActivity.this, AddAccountActivity.class);
							intent.putExtra("name", name);
							intent.putExtra("broker", broker);
							// The caller receives result code 0 with the name and broker extras,
							// and this screen closes.
							HomeSeleteBrokerActivity.this.setResult(0, intent);
							finish();
						} else {
							HomeSeleteBrokerActivity.this.showShortToast("请选择劵商");
						}
					}
				} else {
					bundle.putString("broker", broker);
					openActivity(HomeSeleteRankingActivity.class, bundle);
				}
			}
		});
	}
	
}
