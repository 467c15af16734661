/*
 * Checks the launcher screen: its four tab labels, the home tab's expert list and the profile a
 * row opens, the friends tab sending a logged-out user to the login, and the forced update that
 * starts a download service. Each test begins with a reset backend, and the base class clears the
 * app's version record. The update test therefore sees only the version data it writes itself.
 */
package com.ixvonor.gushenjy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;

import com.ixvonor.gushenjy.app.SpecialCollectionApp;
import com.ixvonor.gushenjy.host.AppTestBase;
import com.ixvonor.gushenjy.sevices.UpdateService;
import com.ixvonor.gushenjy.ui.HomePageUI;
import com.ixvonor.gushenjy.ui.home.HomePageActivity;
import com.ixvonor.gushenjy.ui.user.UserLoginActivity;
import com.ixvonor.gushenjy.ui.user.UserMyPageActivity;
import com.ixvonor.gushenjy.utils.FileUtil;

import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The start: the launcher with its four tabs, the home list (H1), the tab gate and the forced update. */
public class StartTest extends AppTestBase {

	@Test
	public void homeTabListsRecommendedExpertsAndOpensAProfile() throws Exception {
		register("alice", "1");
		register("bob", "1");
		// carol registers with role "2", an investor, so the home list must leave her out while it
		// names both experts.
		register("carol", "2");
		HomePageUI ui = launch();
		assertEquals("首页", ((RadioButton) ui.findViewById(R.id.main_tab_addExam)).getText());
		assertEquals("我的好友", ((RadioButton) ui.findViewById(R.id.main_tab_myExam)).getText());
		assertEquals("我的消息", ((RadioButton) ui.findViewById(R.id.main_tab_message)).getText());
		assertEquals("个人中心", ((RadioButton) ui.findViewById(R.id.main_tab_settings)).getText());
		final HomePageActivity home = (HomePageActivity) ui.getLocalActivityManager().getActivity("首页");
		final ListView list = (ListView) home.findViewById(R.id.content_view);
		// The adapter counts three rows for two experts. The checks below therefore rest on the
		// names shown, not on the count.
		waitFor(() -> list.getAdapter().getCount() == 3);
		List<String> shown = texts(home.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.contains("alice") && shown.contains("bob") && !shown.contains("carol"));
		// The row at position 1 opens alice's page. As the first user registered, she carries user
		// id 1001 and uid 10001.
		list.performItemClick(list.getChildAt(1), 1, 1);
		UserMyPageActivity page = next(home, UserMyPageActivity.class);
		assertEquals("1001", page.getIntent().getStringExtra("userid"));
		assertEquals("10001", page.getIntent().getStringExtra("uid"));
	}

	@Test
	public void loggedOutFriendsTabOpensTheLogin() {
		HomePageUI ui = launch();
		((RadioButton) ui.findViewById(R.id.main_tab_myExam)).performClick();
		Intent intent = shadowOf((android.app.Activity) ui).getNextStartedActivity();
		assertEquals(UserLoginActivity.class.getName(), intent.getComponent().getClassName());
		// The tab switch does not happen: the login starts and the home tab stays checked.
		assertTrue(((RadioButton) ui.findViewById(R.id.main_tab_addExam)).isChecked());
	}

	@Test
	public void aNewerForcedVersionIsDownloaded() throws Exception {
		// The upload answers with the stored file's address, which then becomes the download link
		// handed out with the version info.
		String url = call("http://openim.example/media/upload?namespace=release&name=gushenjy.apk").trim();
		server.users.appInfo.put("android_versionCode", "2");
		// With a version code of 2 and forceupdate set to "1", fetching the web content starts
		// UpdateService, which the test waits for.
		server.users.appInfo.put("forceupdate", "1");
		server.users.appInfo.put("android_downloadUrl", url);
		final Application app = RuntimeEnvironment.getApplication();
		((SpecialCollectionApp) app).getWebContent(SpecialCollectionApp.downloadDir);
		waitFor(() -> shadowOf(app).peekNextStartedService() != null);
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
		Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
		// An update count of 100 marks a finished download. A negative count, checked further
		// down, marks a failed one.
		waitFor(() -> UpdateService.getUpdateCount() == 100);
		assertTrue(Files.exists(FileUtil.updateFile.toPath()));
		// a download that fails is told
		SpecialCollectionApp.android_downloadUrl = url + ".missing";
		// A new start id runs the service again, this time against a link the server does not
		// hold.
		Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 2);
		waitFor(() -> UpdateService.getUpdateCount() < 0);
		final com.ixvonor.gushenjy.ui.home.FileDownProcessBarActivity bar = Robolectric
				.buildActivity(com.ixvonor.gushenjy.ui.home.FileDownProcessBarActivity.class).setup().get();
		waitFor(() -> "下载失败".equals(((android.widget.TextView) bar.findViewById(R.id.update_text)).getText().toString()));
	}
}
