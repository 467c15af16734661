// Replaces the OpenIM SDK (not served by any registry): a chat screen of one conversation.
package com.alibaba.mobileim;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.login.IYWLoginService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChattingFragment extends Fragment {

	private String conversationId;
	private IYWLoginService login;
	private ArrayAdapter<String> adapter;

	static ChattingFragment create(String conversationId, IYWLoginService login) {
		ChattingFragment f = new ChattingFragment();
		f.conversationId = conversationId;
		f.login = login;
		return f;
	}

	/** Sends text as from into the conversation. */
	public static void send(String conversationId, String from, String text, IWxCallback callback) {
		try {
			new ImCall("/im/send?conversation=" + ImCall.enc(conversationId) + "&from=" + ImCall.enc(from),
					text.getBytes("UTF-8"), callback) {
				protected Object[] result(String answer) {
					return new Object[0];
				}
			}.start();
		} catch (java.io.UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout root = new LinearLayout(getActivity());
		root.setOrientation(LinearLayout.VERTICAL);
		ListView list = new ListView(getActivity());
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
		list.setAdapter(adapter);
		root.addView(list, new LinearLayout.LayoutParams(-1, 0, 1));
		LinearLayout bar = new LinearLayout(getActivity());
		final EditText input = new EditText(getActivity());
		bar.addView(input, new LinearLayout.LayoutParams(0, -2, 1));
		Button send = new Button(getActivity());
		send.setText("发送");
		bar.addView(send);
		root.addView(bar);
		send.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String text = input.getText().toString();
				if (text.length() == 0) {
					return;
				}
				input.setText("");
				send(conversationId, String.valueOf(login.getLoginUserId()), text, reload());
			}
		});
		reload().onSuccess();
		return root;
	}

	private IWxCallback reload() {
		return new IWxCallback() {
			public void onSuccess(Object... result) {
				new ImCall("/im/messages?conversation=" + ImCall.enc(conversationId) + "&user="
						+ ImCall.enc(String.valueOf(login.getLoginUserId())), null, new IWxCallback() {
					@SuppressWarnings("unchecked")
					public void onSuccess(Object... result) {
						adapter.clear();
						adapter.addAll((List<String>) result[0]);
					}

					public void onProgress(int progress) {
					}

					public void onError(int code, String info) {
					}
				}) {
					protected Object[] result(String answer) throws Exception {
						JSONArray rows = new JSONArray(answer);
						List<String> lines = new ArrayList<String>();
						for (int i = 0; i < rows.length(); i++) {
							JSONObject row = rows.getJSONObject(i);
							lines.add(row.getString("from") + ": " + row.getString("text"));
						}
						return new Object[] { lines };
					}
				}.start();
			}

			public void onProgress(int progress) {
			}

			public void onError(int code, String info) {
			}
		};
	}
}
