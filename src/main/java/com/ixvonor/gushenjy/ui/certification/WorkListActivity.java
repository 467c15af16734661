/*
 * Shows the user's work-experience entries in a list capped at five, and lets the user add or edit
 * one in AddJobActivity. onPreOnCreate builds the adapter through initTitle, then requestjob posts
 * an auth/job request and appends the replies to the shared JobTmp list, labelling each entry by
 * its position before handing that same list to JobItemAdapter. Tapping the add row or an item
 * opens AddJobActivity with a code of add or update. The result comes back through
 * onActivityResult, which either removes a deleted entry locally or clears the list and fetches it
 * again.
 */
package com.ixvonor.gushenjy.ui.certification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.ixvonor.gushenjy.app.vo.JobTmp;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.utils.BitmapUtil;
import com.ixvonor.gushenjy.utils.JsonUtil;
import com.ixvonor.gushenjy.utils.MyAlertdialogUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明： 从业经历列表
 */
@ContentView(R.layout.activity_invest)
public class WorkListActivity extends BaseActivity implements View.OnClickListener {
	private AsyncHttpClient client = null;
	private RequestParams params = null;
	/**
	 * Entries shown in the list, in reply order; after each update call the adapter holds this
	 * same list, and it is read for the five-entry limit and for item taps.
	 */
	private List<JobTmp> JobTmp = null;
	private Map<String, Object> resultMap = null;
	/**
	 * Used only to post the re-fetch that follows an update result.
	 */
	private Handler handler = new Handler();
	@ViewInject(R.id.accountlist)
	ListView accountlist;
	@ViewInject(R.id.title_name)
	TextView title_name;
	@ViewInject(R.id.setInvest)
	TextView setInvest;
	@ViewInject(R.id.title_back)
	ImageView title_back;
	@ViewInject(R.id.llyTextView02)
	LinearLayout llyTextView02;
	@ViewInject(R.id.llyTextView)
	LinearLayout llyTextView;
	private JobItemAdapter adapter = null;

	@Override
	@OnClick({ R.id.superaccount, R.id.title_back, R.id.setInvest })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.superaccount:
			// Five is the cap, matching requestjob, which keeps at most five entries from a reply;
			// at five or more the user gets an alert instead.
			if (JobTmp.size() < 5) {
				Bundle bundle = new Bundle();
				bundle.putString("code", "add");
				bundle.putString("title", "添加从业经历");
				// The code extra tells AddJobActivity whether to add or update, and its result
				// returns through onActivityResult.
				openActivityResult(AddJobActivity.class, bundle);
			} else {
				MyAlertdialogUtil.showAlertdialog(WorkListActivity.this, 0,
						"从业经历最多添加五个", 0);
			}
			break;
		case R.id.title_back:
			super.finish();
			break;
		case R.id.setInvest:

			break;
		}
	}

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		// Created before requestjob so the response callback has a list to add to.
		JobTmp = new ArrayList<JobTmp>();
		// initTitle must run before requestjob, because the response handler calls adapter.update
		// and the adapter is created in initTitle.
		initTitle();
		requestjob();
		accountlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position indexes JobTmp directly because the adapter shows that same list; the
				// entry is passed serialized, with its position label as the title.
				JobTmp job = JobTmp.get(position);
				Bundle bundle = new Bundle();
				bundle.putString("code", "update");
				bundle.putString("title", job.getJobName());
				bundle.putSerializable("JobTmp", job);
				openActivityResult(AddJobActivity.class, bundle);
			}
		});
	}

	/**
	 * Posts module=auth, do=job and the current user id as query parameters and, when the reply's
	 * code is 1, appends the returned jobs to JobTmp. Callers that want a fresh list must clear
	 * JobTmp first, as onActivityResult does, or the reply is appended after the old entries.
	 */
	private void requestjob() {
		this.showProgressDialog();
		client = new AsyncHttpClient();
		params = new RequestParams();
		params.put("module", "auth");
		params.put("do", "job");
		params.put("user_id", FileManagement.getUser().getUserid());
		String url = "http://open.api.example/api/app?" + params.toString();
		client.post(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				int countJob = 0;
				closeProgressDialog();
				resultMap = JsonUtil.getMapForJson(content);
				String code = resultMap.get("code").toString();
				Object data = resultMap.get("data");
				// Any other code leaves the list and adapter untouched; the progress dialog has
				// already been closed above.
				if (code.equals("1")) {
					Type listType = new TypeToken<List<JobTmp>>() {
					}.getType();
					Gson gson = new Gson();
					try {
						// If data is a JSON object, its msg field is checked for the empty marker
						// and nothing is added when it matches; if data is an array, the
						// constructor throws and the catch block parses it as a list instead.
						JSONObject object = new JSONObject(data.toString());
						String msg = object.getString("msg");
						if (!msg.equals("data is empty")) {
							List<JobTmp> list = gson.fromJson(data.toString(),
									listType);
							// Each entry is renamed by its position, so the third becomes 从业经历三;
							// entries past the fifth get no label and are not added, so one reply
							// adds at most five.
							for (JobTmp job : list) {
								countJob = countJob + 1;
								if (countJob == 1) {
									job.setJobName("从业经历一");
									JobTmp.add(job);
								}
								if (countJob == 2) {
									job.setJobName("从业经历二");
									JobTmp.add(job);
								}
								if (countJob == 3) {
									job.setJobName("从业经历三");
									JobTmp.add(job);
								}
								if (countJob == 4) {
									job.setJobName("从业经历四");
									JobTmp.add(job);
								}
								if (countJob == 5) {
									job.setJobName("从业经历五");
									JobTmp.add(job);
								}
							}
							// Passing JobTmp itself keeps the adapter rows and JobTmp positions
							// aligned for item taps.
							adapter.update(JobTmp);
						}
					} catch (JSONException e) {
						// data 不是对象（如数组）时按列表解析
						List<JobTmp> list = gson.fromJson(data.toString(),
								listType);
						for (JobTmp job : list) {
							countJob = countJob + 1;
							if (countJob == 1) {
								job.setJobName("从业经历一");
								JobTmp.add(job);
							}
							if (countJob == 2) {
								job.setJobName("从业经历二");
								JobTmp.add(job);
							}
							if (countJob == 3) {
								job.setJobName("从业经历三");
								JobTmp.add(job);
							}
							if (countJob == 4) {
								job.setJobName("从业经历四");
								JobTmp.add(job);
							}
							if (countJob == 5) {
								job.setJobName("从业经历五");
								JobTmp.add(job);
							}
						}
						adapter.update(JobTmp);
					}
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null Intent, as when AddJobActivity closes without setting a result, leaves the list
		// as it is.
		if (data != null) {
			String code = data.getStringExtra("code");
			String id = data.getStringExtra("id");
			// delete removes each entry whose job_id matches the returned id and refreshes the
			// adapter after each removal.
			if (code.equals("delete")) {
				for (int i = 0; i < JobTmp.size(); i++) {
					if (id.equals(JobTmp.get(i).getJob_id())) {
						JobTmp.remove(JobTmp.get(i));
						adapter.update(JobTmp);
					}
				}
			}
			if (code.equals("update")) {
				// update discards the local entries and fetches them again, so both the server's
				// changes and fresh position labels show; posting defers this until the result
				// callback has returned.
				handler.post(new Runnable() {
					public void run() {
						JobTmp.clear();
						requestjob();
					}
				});
			}
		}
	}

	private void initTitle() {
		adapter = new JobItemAdapter(WorkListActivity.this);
		accountlist.setAdapter(adapter);
		title_name.setText("从业经历");
		setInvest.setText("添加从业经历");
		title_back.setImageResource(R.drawable.back_img);
		llyTextView02.setVisibility(View.GONE);
		llyTextView.setVisibility(View.GONE);

	}

	@Override
	public void releaseMemory() {
	}

	class JobItemAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater inflater;
		private List<JobTmp> lists = new ArrayList<JobTmp>();

		public JobItemAdapter(Context ct) {
			context = ct;
			inflater = LayoutInflater.from(ct);
		}

		/**
		 * Keeps the given list itself, not a copy, so later changes to it show on the next notify
		 * or redraw.
		 */
		public void update(List<JobTmp> list) {
			lists = list;
			notifyDataSetChanged();
		}

		public int getCount() {
			return lists.size();
		}

		public Object getItem(int position) {
			return lists.get(position);
		}

		public long getItemId(int position) {
			// Rows have no ids of their own, so the position serves as the id.
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A newly inflated row caches its two views in a ViewHolder tag, so a recycled row
			// skips findViewById.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.invest_item_view, null);
				holder.accountstate = (ImageView) convertView
						.findViewById(R.id.accountstate);
				holder.accountNum = (TextView) convertView
						.findViewById(R.id.accountNum);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			JobTmp account = lists.get(position);
			holder.accountNum.setText(account.getJobName());
			// Statuses 1, 2 and 3 each pick a different badge drawable; a null or any other status
			// sets no image here.
			if (account.getStatus() != null) {
				if (account.getStatus().equals("1")) {
					holder.accountstate.setImageBitmap(BitmapUtil.getBitmap(
							context, R.drawable.attestation_d));
				}
				if (account.getStatus().equals("2")) {
					holder.accountstate.setImageBitmap(BitmapUtil.getBitmap(
							context, R.drawable.attestation_t));
				}
				if (account.getStatus().equals("3")) {
					holder.accountstate.setImageBitmap(BitmapUtil.getBitmap(
							context, R.drawable.attestation_w));
				}
			}
			return convertView;
		}

		class ViewHolder {
			TextView accountNum;
			ImageView accountstate;
		}
	}
}
