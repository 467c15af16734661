/*
 * Lists the logged-in user's IM conversations by their latest message and opens
 * ChattingFragmentSample for a tapped row. onResume fills the conversation list and the adapter
 * together, so a row's position is the same index in both, and the click handler relies on this.
 * Each refresh also hands the conversation count to the home page when that page exists.
 */
package com.ixvonor.gushenjy.ui.tidings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.YWConversation;
import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.ui.HomePageUI;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages tab: the logged-in user's conversations; a row opens its chat.
 */
@ContentView(R.layout.tidings_view)
public class TidingsActivity extends BaseActivity {

	@ViewInject(R.id.title_name)
	TextView title_name;
	@ViewInject(R.id.tidings_list)
	ListView tidings_list;
	@ViewInject(R.id.tidings_empty)
	TextView tidings_empty;

	/**
	 * Parallel to the adapter's rows. It is cleared and refilled on each resume.
	 */
	private final List<YWConversation> conversations = new ArrayList<YWConversation>();
	private ArrayAdapter<String> adapter;

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		title_name.setText("我的消息");
		// With simple_list_item_2 and text1, only the first line of each row is filled, with the
		// latest content.
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_2, android.R.id.text1);
		tidings_list.setAdapter(adapter);
		tidings_list.setEmptyView(tidings_empty);
		tidings_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String conversationId = conversations.get(position).getConversationId();
				Intent intent = new Intent(TidingsActivity.this, ChattingFragmentSample.class);
				// Ids starting with "tribe" carry the tribe number after those five letters, so
				// "tribe123" opens tribe 123.
				if (conversationId.startsWith("tribe")) {
					intent.putExtra("tribeId", Long.parseLong(conversationId.substring(5)));
				} else {
					// Other ids are split at colons, and whichever of parts 1 and 2 is not the
					// logged-in user becomes the partner. For "x:me:you" with me logged in,
					// targetId is "you".
					String me = LoginSampleHelper.getInstance().getIMKit().getLoginService().getLoginUserId();
					String[] ids = conversationId.split(":");
					intent.putExtra("targetId", ids[1].equals(me) ? ids[2] : ids[1]);
				}
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded on every resume, so returning from a chat shows its newest message.
		LoginSampleHelper.getInstance().getIMKit().getConversationService().getConversationList(new IWxCallback() {
			@SuppressWarnings("unchecked")
			public void onSuccess(Object... result) {
				conversations.clear();
				conversations.addAll((List<YWConversation>) result[0]);
				adapter.clear();
				for (YWConversation c : conversations) {
					adapter.add(c.getLatestContent());
				}
				if (HomePageUI.getInstans != null) {
					// The count is passed as text.
					HomePageUI.getInstans.getCount(String.valueOf(conversations.size()));
				}
			}

			public void onProgress(int progress) {
			}

			public void onError(int code, String info) {
				showShortToast("请检查网络");
			}
		});
	}

	@Override
	public void releaseMemory() {
	}
}
