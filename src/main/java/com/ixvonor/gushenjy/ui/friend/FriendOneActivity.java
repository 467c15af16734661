/*
 * Shows the logged-in user's friends, sorted and grouped by the first pinyin letter of each name,
 * with a side letter bar for jumping and a badge counting pending friend requests. Each onResume
 * clears the list and starts two requests: the count request shows the progress dialog and sets
 * the badge, and the list request closes the dialog. Friend entries from the list response go
 * through filledData, which copies them and assigns sort letters, and then through filterData,
 * which sorts them and pushes them into the adapter.
 */
package com.ixvonor.gushenjy.ui.friend;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lyn.wkxannotationlib.view.ViewUtils;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.adapter.FriendOneAdapter;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.entity.FriendList2Entity;
import com.ixvonor.gushenjy.entity.PinyinComparator;
import com.ixvonor.gushenjy.task.HttpFriendCountTask;
import com.ixvonor.gushenjy.task.HttpFriendList2Task;
import com.ixvonor.gushenjy.ui.BaseFragment;
import com.ixvonor.gushenjy.widget.CharacterParser;
import com.ixvonor.gushenjy.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 我的单一好友界面
 * 
 */
public class FriendOneActivity extends BaseFragment {
	@ViewInject(R.id.new_friend_num)
	TextView new_friend_num;
	private View view;

	private CharacterParser characterParser;
	private FriendOneAdapter adapter;
	private PinyinComparator pinyinComparator;

	/**
	 * Cleared on each onResume. The adapter is first built around this list, and later data
	 * reaches the adapter through updateListView.
	 */
	private ArrayList<FriendList2Entity> friendList = new ArrayList<FriendList2Entity>();
	private TextView dialog;
	private SideBar sideBar;
	private ListView sortListView;

	@Override
	public void releaseMemory() {

	}

	@Override
	public View layout(LayoutInflater inflater) {
		view = inflater.inflate(R.layout.friend_one_view, null);
		ViewUtils.inject(this, view);
		initViews();
		return view;
	}

	private void initViews() {
		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();

		pinyinComparator = new PinyinComparator();

		sideBar = (SideBar) view.findViewById(R.id.sidrbar);
		dialog = (TextView) view.findViewById(R.id.dialog);
		sideBar.setTextView(dialog);

		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					sortListView.setSelection(position);
				}

			}
		});

		sortListView = (ListView) view.findViewById(R.id.country_lvcountry);
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				// 这里要利用adapter.getItem(position)来获取当前position所对应的对象
				Bundle bundle = new Bundle();
				bundle.putString("name", ((FriendList2Entity) adapter
						.getItem(position)).getFriend_name());
				bundle.putString("uid", ((FriendList2Entity) adapter
						.getItem(position)).getFriend_id());
				openActivity(FriendInfoActivity.class, bundle);
			}
		});

		// Sorted before the adapter is created, so the first display is already in pinyin order.
		Collections.sort(friendList, pinyinComparator);

		adapter = new FriendOneAdapter(getActivity(), friendList);
		sortListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	@OnClick({ R.id.new_friend_layout })
	private void onClick(View v) {
		switch (v.getId()) {

		case R.id.new_friend_layout:
			openActivity(NewFriendActivity.class);
		}
	}

	/**
	 * Builds new entities from the response, copying each field and turning the role code into a
	 * label. The sort letter is the uppercased first pinyin character when it is A–Z, and "#"
	 * otherwise. For example, pinyin "li" gives "L", and a name starting with a digit gives "#".
	 */
	private void filledData(ArrayList<FriendList2Entity> date) {
		ArrayList<FriendList2Entity> mSortList = new ArrayList<FriendList2Entity>();

		for (int i = 0; i < date.size(); i++) {
			FriendList2Entity sortModel = new FriendList2Entity();
			sortModel.setFriend_name(date.get(i).getFriend_name());
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(date.get(i)
					.getFriend_name());
			String sortString = pinyin.substring(0, 1).toUpperCase();

			sortModel.setRole(getRole(date.get(i).getRole()));
			sortModel.setResideprovince(date.get(i).getResideprovince());
			sortModel.setResidecity(date.get(i).getResidecity());
			sortModel.setResidedist(date.get(i).getResidedist());
			sortModel.setNianhua(date.get(i).getNianhua());
			sortModel.setUsericon(date.get(i).getUsericon());
			sortModel.setFriend_id(date.get(i).getFriend_id());
			sortModel.setOwner_id(date.get(i).getOwner_id());
			sortModel.setStatus(date.get(i).getStatus());
			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}

			mSortList.add(sortModel);
		}
		filterData(mSortList);
	}

	/**
	 * 对数据排序并更新ListView
	 */
	private void filterData(List<FriendList2Entity> filterStr) {
		// A non-empty input list is used directly. An empty one leaves the result empty, because
		// the loop has nothing to add, so the adapter is cleared.
		List<FriendList2Entity> filterDateList = new ArrayList<FriendList2Entity>();

		if (filterStr.size() > 0) {
			filterDateList = filterStr;
		} else {
			filterDateList.clear();
			for (FriendList2Entity sortModel : filterStr) {
				String name = sortModel.getFriend_name();
				if (name.indexOf(filterStr.toString()) != -1
						|| characterParser.getSelling(name).startsWith(
								filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}

		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		adapter.updateListView(filterDateList);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Refreshes on every return to the screen, so accepted requests and new friends show without a
	 * manual reload.
	 */
	@Override
	public void onResume() {
		super.onResume();
		friendList.clear();
		getNewFriendApplyCount(FileManagement.getUser().getUserid());
		getFriendList(FileManagement.getUser().getUserid());
	}

	public void getFriendList(String user_id) {
		HttpFriendList2Task loginTask = new HttpFriendList2Task(
				new Handler(Looper.getMainLooper()) {
					public void handleMessage(android.os.Message msg) {
						super.handleMessage(msg);
						// Closes the dialog that getNewFriendApplyCount opened.
						closeProgressDialog();
						HttpFriendList2Task request = (HttpFriendList2Task) msg.obj;
						// Null code and null error mean no response, and a network toast is shown.
						// Code "1" fills the list. Any other code shows the server error, or the
						// network message when that error is empty.
						if (request.getCode() == null
								&& request.getErrormsg() == null) {
							showShortToast("请检查网络");
						} else if ("1".equals(request.getCode())) {
							filledData(request.getDataList());
						} else {
							String error = request.getErrormsg().equals("") ? "请检查网络"
									: request.getErrormsg();
							showShortToast(error);
						}
					};

				}, 1);

		String url = "http://api.service-host.example/api/app?module=user&do=getFriendList"
				+ "&user_id=" + user_id;
		loginTask.sendRequest(url, 1, new String[0], new Object[0], null);
	}

	public void getNewFriendApplyCount(String user_id) {
		showProgressDialog();
		HttpFriendCountTask loginTask = new HttpFriendCountTask(new Handler(
				Looper.getMainLooper()) {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				HttpFriendCountTask request = (HttpFriendCountTask) msg.obj;
				if (request.getCode() == null && request.getErrormsg() == null) {
					showShortToast("请检查网络");
				} else if ("1".equals(request.getCode())) {
					String num = request.getCount();
					// "0" hides the badge. Otherwise the count is shown, capped at "99+". For
					// example, "150" shows "99+" and "7" shows "7".
					if (num.equals("0")) {
						new_friend_num.setVisibility(View.GONE);
					} else {
						new_friend_num.setVisibility(View.VISIBLE);
						if (Integer.parseInt(num) > 99) {
							new_friend_num.setText("99+");
						} else {
							new_friend_num.setText(num);
						}
					}
				} else {
					String error = request.getErrormsg().equals("") ? "请检查网络"
							: request.getErrormsg();
					showShortToast(error);
				}
			};

		}, 1);

		String url = "http://api.service-host.example/api/app?"
				+ "module=user&do=getNewFriendApplyCount" + "&user_id="
				+ user_id;
		loginTask.sendRequest(url, 1, new String[0], new Object[0], null);
	}

	/**
	 * Null gives an empty label, "1" gives "高手", and any other value gives "金主".
	 */
	private String getRole(String isRole) {
		String roleStr = "";
		if (isRole != null) {
			if (isRole.equals("1")) {
				roleStr = "高手";
			} else {
				roleStr = "金主";
			}
		}
		return roleStr;
	}
}
