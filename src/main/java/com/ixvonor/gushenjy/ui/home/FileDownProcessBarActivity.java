/*
 * Polls the download count published by UpdateService every 500 ms on the main thread and shows it
 * on a progress bar. A negative value means failure and stops polling. A value of 100 or more
 * stops polling and reveals an install button, which hands FileUtil.updateFile to the system
 * package installer. During a forced update the screen consumes key presses while the local
 * version is older than the server's.
 */
package com.ixvonor.gushenjy.ui.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.app.SpecialCollectionApp;
import com.ixvonor.gushenjy.sevices.UpdateService;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.utils.FileUtil;

import java.io.File;

@ContentView(R.layout.update_dome_view)
public class FileDownProcessBarActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.update_text)
	TextView update_text;
	@ViewInject(R.id.update_jd)
	ProgressBar update_jd;
	@ViewInject(R.id.update_az)
	Button update_az;
	int ungpdateCount = 0;
	private final Handler handler = new Handler();
	private int pro;

	/**
	 * Highest progress shown so far, so the bar never moves backward. For example, readings of 30,
	 * 25, 40 display as 30, 30, 40.
	 */
	private int proIndex = 0;
	private String uriApk;
	private SpecialCollectionApp myApplication;

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		myApplication = SpecialCollectionApp.getInstance();
		handler.post(runnable);
	}

	// 轮询下载进度
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// 更新进度
			update_jd.setVisibility(View.VISIBLE);
			pro = UpdateService.getUpdateCount();
			if (pro > proIndex) {
				proIndex = pro;
				update_jd.setProgress(pro);
			}

			// Polling continues only while the value is between 0 and 99. Both end states stop
			// rescheduling.
			if (pro < 0) {
				update_text.setText("下载失败");
			} else if (pro < 100) {
				handler.postDelayed(runnable, 500);
			} else {
				update_text.setText("下载完成，请安装");
				update_az.setVisibility(View.VISIBLE);
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes every key, including Back, so a forced update cannot be left
		// this way. forceupdate must be non-null.
		if (SpecialCollectionApp.forceupdate.equals("1")) {
			if (SpecialCollectionApp.localVersion < SpecialCollectionApp.serverVersion) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	@OnClick({ R.id.update_az })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.update_az:
			openFile(FileUtil.updateFile);
			break;
		}

	}

	private void openFile(File filePath) {
		Intent i = new Intent();
		// Needed because the installer is launched as a separate task. The APK MIME type routes
		// the file to the package installer.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setAction(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.fromFile(filePath), "application/vnd.android.package-archive");
		startActivity(i);
	}

	@Override
	protected void onDestroy() {
		// Removes any queued poll so the runnable cannot touch views after the activity is
		// destroyed.
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}

	@Override
	public void releaseMemory() {

	}

}
