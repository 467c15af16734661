package com.ixvonor.gushenjy.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixvonor.gushenjy.ui.HomePageUI;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import backend.ApiServer;

/**
 * The host's part for the app's tests: the backend replacement on a free port, reached through
 * the JVM's proxy setting, and the app started by Robolectric from its manifest.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = { RealTabShadows.RealTabActivity.class, RealTabShadows.RealTabHost.class,
		RealTabShadows.RealTabSpec.class, RealTabShadows.NoSandbox.class }, qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {

	protected static ApiServer server;

	@Before
	public void startServer() throws IOException {
		if (server == null) {
			int port;
			ServerSocket socket = new ServerSocket(0);
			port = socket.getLocalPort();
			socket.close();
			server = new ApiServer(port).start();
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(port));
		}
		server.reset();
		// a new process starts with no version record; statics outlive a test here
		com.ixvonor.gushenjy.app.SpecialCollectionApp.forceupdate = "";
		com.ixvonor.gushenjy.app.SpecialCollectionApp.serverVersion = 0;
		shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.ACCESS_FINE_LOCATION);
	}

	/** Lets the answers still on their way reach the screens of this test, not the next one's. */
	@org.junit.After
	public void afterTest() throws InterruptedException {
		settle();
	}

	/** Takes the backend replacement away, as a lost network does; the next test starts a new one. */
	protected static void offline() {
		server.stop();
		server = null;
	}

	/** Runs the main looper for half a second, for answers on their way. */
	protected static void settle() throws InterruptedException {
		for (int i = 0; i < 25; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** Calls the backend replacement as another device would, and returns the answer's body. */
	protected static String call(String url) throws IOException {
		java.net.HttpURLConnection conn = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
		java.util.Scanner in = new java.util.Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
		String body = in.hasNext() ? in.next() : "";
		in.close();
		return body;
	}

	/** Registers a user with the backend replacement (role "1" expert, "2" investor). */
	protected static void register(String name, String role) throws IOException {
		String n = java.net.URLEncoder.encode(name, "UTF-8");
		call("http://open.app.example/api/app?module=user&do=register&username=" + n + "&password=pw" + n
				+ "&gender=1&resideprovince=&residecity=&residedist=&mobile=&role=" + role);
	}

	/** Logs in through the app's own login, from the personal-centre tab; returns the login screen. */
	protected static com.ixvonor.gushenjy.ui.user.UserLoginHomeActivity logIn(HomePageUI ui, String name, String password) {
		((android.widget.RadioButton) ui.findViewById(com.ixvonor.gushenjy.R.id.main_tab_settings)).performClick();
		com.ixvonor.gushenjy.ui.user.UserLoginActivity choose = next(ui, com.ixvonor.gushenjy.ui.user.UserLoginActivity.class);
		choose.findViewById(com.ixvonor.gushenjy.R.id.user_login).performClick();
		com.ixvonor.gushenjy.ui.user.UserLoginHomeActivity login = next(choose, com.ixvonor.gushenjy.ui.user.UserLoginHomeActivity.class);
		((TextView) login.findViewById(com.ixvonor.gushenjy.R.id.user_login_name)).setText(name);
		((TextView) login.findViewById(com.ixvonor.gushenjy.R.id.user_login_pwd)).setText(password);
		final int toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
		login.findViewById(com.ixvonor.gushenjy.R.id.user_login_submit).performClick();
		waitFor(() -> login.isFinishing() || org.robolectric.shadows.ShadowToast.shownToastCount() > toasts);
		return login;
	}

	/** Registers and logs in through the app, then opens the personal-centre tab; returns its screen. */
	protected static com.ixvonor.gushenjy.ui.user.UserActivity personalCentre(HomePageUI ui, String name, String role)
			throws IOException {
		register(name, role);
		logIn(ui, name, "pw" + name);
		((android.widget.RadioButton) ui.findViewById(com.ixvonor.gushenjy.R.id.main_tab_settings)).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return (com.ixvonor.gushenjy.ui.user.UserActivity) ui.getLocalActivityManager().getActivity("个人中心");
	}

	/** Picks a new picture from the gallery in the photo menu the screen shows (btn_pick_photo). */
	protected static void pickPhoto(Activity screen, String name) throws IOException {
		pickPhoto(screen, name, com.ixvonor.gushenjy.R.id.btn_pick_photo);
	}

	/** Picks a new picture from the gallery through the menu button of this id. */
	protected static void pickPhoto(Activity screen, String name, int button) throws IOException {
		org.robolectric.Robolectric.setupContentProvider(Gallery.class, Gallery.AUTHORITY);
		android.net.Uri picture = Gallery.add(screen, name);
		android.widget.PopupWindow menu = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		menu.getContentView().findViewById(button).performClick();
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
	}

	/** Waits until the replacement holds an upload and the app has heard that it is done. */
	protected static void uploaded() throws InterruptedException {
		waitFor(() -> !server.media.stored().isEmpty());
		for (int i = 0; i < 10; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Buys a year of VIP through the personal centre's prepaid-card path, with billing that answers paid. */
	protected static void buyVip(com.ixvonor.gushenjy.ui.user.UserActivity centre) {
		server.billing = (userId, item, amount) -> true;
		centre.findViewById(com.ixvonor.gushenjy.R.id.user_vip_layout).performClick();
		final com.ixvonor.gushenjy.ui.user.UserMyVipPaymentActivity pay = next(centre,
				com.ixvonor.gushenjy.ui.user.UserMyVipPaymentActivity.class);
		waitFor(() -> ((TextView) pay.findViewById(com.ixvonor.gushenjy.R.id.user_vip_pay_money)).getText().length() > 0);
		pay.findViewById(com.ixvonor.gushenjy.R.id.btn_two).performClick();
		pay.findViewById(com.ixvonor.gushenjy.R.id.user_vip_pay_yfk).performClick();
		((TextView) pay.findViewById(com.ixvonor.gushenjy.R.id.user_vip_pay_yfk_name)).setText("card");
		((TextView) pay.findViewById(com.ixvonor.gushenjy.R.id.user_vip_pay_yfk_pwd)).setText("secret");
		pay.findViewById(com.ixvonor.gushenjy.R.id.user_vip_pay_yfk_submit).performClick();
		waitFor(() -> com.ixvonor.gushenjy.utils.TimeFormat.isVip(com.ixvonor.gushenjy.bean.FileManagement.getUser().getVip_finish_time()));
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	protected static void waitFor(Check check) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (check.ok()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	public interface Check {
		boolean ok();
	}

	/** Starts the launcher screen as Android does. */
	protected static HomePageUI launch() {
		ActivityController<HomePageUI> c = Robolectric.buildActivity(HomePageUI.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return c.get();
	}

	/** Starts the activity of the intent the app fired last from this one. */
	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		return started(from, type).get();
	}

	/** Starts the activity of the intent the app fired last from this one; returns its controller. */
	protected static <T extends Activity> org.robolectric.android.controller.ActivityController<T> started(Activity from,
			Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
			throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
		}
		org.robolectric.android.controller.ActivityController<T> shown = Robolectric.buildActivity(type, intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return shown;
	}

	/** Every view of a tree, depth first. */
	protected static List<View> all(View view) {
		List<View> out = new ArrayList<View>();
		out.add(view);
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) view;
			for (int i = 0; i < g.getChildCount(); i++) {
				out.addAll(all(g.getChildAt(i)));
			}
		}
		return out;
	}

	/** Hands the result a finished screen set back to the screen that opened it. */
	protected static void returnResult(Activity opener, Activity opened) {
		shadowOf(opener).receiveResult(opened.getIntent(), shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The texts a view tree shows, in order. */
	protected static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) view;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}
}
