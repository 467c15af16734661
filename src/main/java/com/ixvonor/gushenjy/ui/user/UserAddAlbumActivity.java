/*
 * Lets the user name a new album and submit it to the server. A tap on submit sends an addAlbum
 * request with the current user ID and the typed name. A main-looper Handler receives the task
 * back, closes the progress dialog and shows a toast. On code "1" it sets RESULT_OK and finishes;
 * the back button finishes with no result.
 */
package com.ixvonor.gushenjy.ui.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.task.HttpUpdateInvestmentTask;
import com.ixvonor.gushenjy.ui.BaseActivity;

@ContentView(R.layout.user_add_album_view)
public class UserAddAlbumActivity extends BaseActivity {

	@ViewInject(R.id.uaav_edit)
	EditText uaav_edit;

	@ViewInject(R.id.title_back)
	ImageView title_back;

	//标题
	@ViewInject(R.id.title_name)
	TextView title_name;

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {

		initTitle();

	}

	private void initTitle() {

		title_back.setImageResource(R.drawable.back_img);
		
		title_name.setText("添加相册");

	}

	/**
	 * Private, but the annotation library binds it to the two listed IDs.
	 */
	@OnClick({R.id.uaav_submit,R.id.title_back})
	private void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.uaav_submit:
 
			// The text is sent as typed; an empty name is not checked here and is left to the
			// server's reply.
			addAlbum(FileManagement.getUser().getUserid(), uaav_edit.getText().toString());

			break;

		case R.id.title_back:
			
			finish();
			
			break;
			
		default:
			break;
		}

	}

	public void addAlbum(String user_id, String albumname) {

		showProgressDialog();

		// A Handler on the main looper makes the toast and dialog calls run on the UI thread; the
		// finished task arrives as msg.obj.
		HttpUpdateInvestmentTask myTask = new HttpUpdateInvestmentTask(new Handler(Looper.getMainLooper()) {

			@Override
			public void handleMessage(Message msg) {

				super.handleMessage(msg);

				closeProgressDialog();

				HttpUpdateInvestmentTask oTask = (HttpUpdateInvestmentTask) msg.obj;

				// When both code and error message are null, this is treated as a network failure.
				// Code "1" means success. Any other code shows the server's message, or the
				// network toast if that message is empty.
				if (oTask.getCode() == null && oTask.getErrormsg() == null) {
					showShortToast("请检查网络");
				} else if (oTask.getCode().equals("1")) {
					
					showShortToast("添加相册成功");

					Intent intent = new Intent();

					// The empty intent only carries RESULT_OK back to a caller that started this
					// screen for a result.
					setResult(RESULT_OK, intent);

					finish();

				} else {

					if (oTask.getErrormsg().equals("")) {
						showShortToast("请检查网络");
					} else {
						showShortToast(oTask.getErrormsg());
					}

				}

			}

		}, 1);
		
		// Both values go through Uri.encode, so a name containing spaces, '&' or '=' cannot break
		// the query string.
		myTask.sendRequest("http://open.stockapp.example/api/app?module=user&do=addAlbum&user_id="+Uri.encode(user_id)+"&albumname="+Uri.encode(albumname), 1, new String[0], new Object[0], null);

	}

	@Override
	public void releaseMemory() {

	}

}
