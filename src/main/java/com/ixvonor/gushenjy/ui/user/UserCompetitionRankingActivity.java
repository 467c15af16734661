/*
 * Shows a ranking list fetched over HTTP for the logged-in user, using a title, broker and type
 * taken from the launching Intent, and opens a per-user competition screen when a row is tapped.
 * onPreOnCreate reads the extras, sets up the title and the adapter, then starts the request. The
 * response Handler runs on the main looper, replaces the contents of dataList and notifies the
 * adapter. The adapter and the click listener both use dataList, so a tapped position indexes the
 * same list the rows were drawn from.
 */
package com.ixvonor.gushenjy.ui.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.adapter.UserCompetitionRankingAdapter;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.entity.CompetitionRankingEntity;
import com.ixvonor.gushenjy.task.HttpCompetitionRankingTask;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.ui.home.HomeMyFirmCompetitionActivity;

import java.util.ArrayList;

@ContentView(R.layout.user_competition_ranking_view)
public class UserCompetitionRankingActivity extends BaseActivity {

	@ViewInject(R.id.ranking_list)
	ListView ranking_list;
	private UserCompetitionRankingAdapter adapter;
	/**
	 * Handed to the adapter by reference and changed in place with clear/addAll, so the adapter
	 * keeps seeing the current rows without being rebuilt.
	 */
	private ArrayList<CompetitionRankingEntity> dataList = new ArrayList<CompetitionRankingEntity>();
	
	@ViewInject(R.id.title_back)
	ImageView title_back;
	@ViewInject(R.id.title_name)
	TextView title_name;
	private String title;
	private String broker;
	private String type;
	
	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		// A missing extra leaves the field null, and when concatenated into the request URL it
		// becomes the literal text null.
		title = getIntent().getStringExtra("title");
		broker = getIntent().getStringExtra("broker");
		type = getIntent().getStringExtra("type");
		initTitle();
		// Must run before the request below, because the response callback calls
		// notifyDataSetChanged on this adapter.
		initAdapter();
		getUserCompetitionRanking(FileManagement.getUser().getUid(), broker, type);
	}
	
	private void initAdapter() {
	    adapter = new UserCompetitionRankingAdapter(this, dataList);
	    ranking_list.setAdapter(adapter);
	    ranking_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// The position indexes dataList directly, which matches the adapter rows because
				// both share the same list.
				bundle.putString("uid", dataList.get(position).getUid());
				bundle.putString("userid", dataList.get(position).getUser_id());
				openActivity(HomeMyFirmCompetitionActivity.class, bundle);
			}
		});
	    adapter.notifyDataSetChanged();
	}
	
	private void initTitle() {
		title_back.setImageResource(R.drawable.back_img);
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		title_name.setText(title);
	}
	
	@Override
	public void releaseMemory() {
	}

	public void getUserCompetitionRanking(String login_user_id, String broker, String type) {
		showProgressDialog();
		// The main looper lets the callback touch the views and the adapter; the task passes
		// itself back as msg.obj.
		HttpCompetitionRankingTask userTask = new HttpCompetitionRankingTask(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				closeProgressDialog();
				HttpCompetitionRankingTask task = (HttpCompetitionRankingTask) msg.obj;
				// A null code together with a null error message is treated as no response at all.
				if (task.getCode() == null && task.getErrormsg() == null) {
        			showShortToast("请检查网络");
				} else if (task.getCode().equals("1")) {
					dataList.clear();
					dataList.addAll(task.getDataList());
					adapter.notifyDataSetChanged();
				} else {
					// An empty server message falls back to the generic network text.
					String error = "请检查网络";
					if (!task.getErrormsg().equals("")) {
						error = task.getErrormsg();
					}
					showShortToast(error);
				}
			};
		}, 1);
		// The parameters are concatenated into the query string without encoding.
		userTask.sendRequest("http://rank.app-host.example/?app=1&login_user_id=" + login_user_id + "&broker=" + broker + "&type=" + type, 1, new String[] {}, new Object[] {}, null);
	}
}
