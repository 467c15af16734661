/*
 * Drives the app's account screens under Robolectric against the backend replacement that
 * AppTestBase starts and resets before each test. Each test seeds users either with register(),
 * which calls the backend directly, or by filling the app's own forms. It then clicks views and
 * uses waitFor to run the main looper until the asynchronous answers land. Results are checked in
 * the stored user (FileManagement.getUser()), in the replacement's records (users, outbox of sent
 * codes, request addresses, billing rule) and in the latest toast. next() takes the intent the
 * given screen fired last, so it must follow the click that fires it.
 */
package com.ixvonor.gushenjy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.host.AppTestBase;
import com.ixvonor.gushenjy.ui.HomePageUI;
import com.ixvonor.gushenjy.ui.tidings.LoginSampleHelper;
import com.ixvonor.gushenjy.ui.user.UserLoginActivity;
import com.ixvonor.gushenjy.ui.user.UserLoginHomeActivity;
import com.ixvonor.gushenjy.ui.user.UserActivity;
import com.ixvonor.gushenjy.ui.user.UserBindActivity;
import com.ixvonor.gushenjy.ui.user.UserMyVipActivity;
import com.ixvonor.gushenjy.ui.user.UserMyVipPaymentActivity;
import com.ixvonor.gushenjy.ui.user.UserRegisterActivity;
import com.ixvonor.gushenjy.ui.user.UserSecurityActivity;
import com.ixvonor.gushenjy.ui.user.UserSecurityUpdatePwdActivity;
import com.ixvonor.gushenjy.ui.user.UserSetBzActivity;
import com.ixvonor.gushenjy.ui.user.UserSetUpActivity;
import com.ixvonor.gushenjy.ui.user.UserSetUpDetailActivity;
import com.ixvonor.gushenjy.ui.user.UserSetUpMsgActivity;
import com.ixvonor.gushenjy.ui.user.UserUpdateActivity;
import com.ixvonor.gushenjy.ui.user.UserUpdatePwdActivity;
import com.ixvonor.gushenjy.utils.TimeFormat;
import com.ixvonor.gushenjy.widget.citypicker.CityPickerDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Account jobs: log in, register, passwords, security, settings, VIP. */
public class AccountTest extends AppTestBase {

	@Test
	public void logInStoresTheUserAndRemembersTheName() throws Exception {
		// Role "1" makes alice an expert and role "2" makes carol an investor, so the home list's
		// content shows which kind of user is logged in.
		register("alice", "1");
		register("carol", "2");
		// Clears the request log so the check on the password below covers only the requests made
		// from launch onward, login included.
		server.addresses.clear();
		HomePageUI ui = launch();
		// The home tab's activity is looked up by its tab tag; its decor view lets texts() search
		// the whole tab.
		final View home = ui.getLocalActivityManager().getActivity("首页").getWindow().getDecorView();
		// Before login the home list loads asynchronously and shows experts, alice among them.
		waitFor(() -> texts(home).contains("alice"));
		UserLoginHomeActivity login = logIn(ui, "alice", "pwalice");
		// an expert's home list turns to investors
		waitFor(() -> texts(home).contains("carol") && !texts(home).contains("alice"));
		// A finishing login screen means the server accepted the credentials; a refusal leaves it
		// open with a toast.
		assertTrue(login.isFinishing());
		assertEquals("alice", FileManagement.getUser().getUsername());
		// The user id comes from the server's answer, not from anything typed into the form.
		assertEquals("1001", FileManagement.getUser().getUserid());
		// the password goes in the request's body, not in its address
		assertFalse(server.addresses.toString().contains("pwalice"));
		// The chat login id is "gs" followed by the user's uid; it is polled because the chat
		// login happens after the account login returns.
		waitFor(() -> ("gs" + FileManagement.getUser().getUid())
				.equals(LoginSampleHelper.getInstance().getIMKit().getLoginService().getLoginUserId()));
		// A freshly built login screen, with no intent extras, comes up with both fields filled,
		// so the app has saved the name and the password.
		UserLoginHomeActivity again = Robolectric.buildActivity(UserLoginHomeActivity.class).setup().get();
		assertEquals("alice", ((TextView) again.findViewById(R.id.user_login_name)).getText().toString());
		assertEquals("pwalice", ((TextView) again.findViewById(R.id.user_login_pwd)).getText().toString());
	}

	/** Fills the registration form as a user would, with the code the phone received; returns the screen after submit. */
	private UserRegisterActivity registerThroughApp(HomePageUI ui, String name, String mobile, String repeated) {
		((RadioButton) ui.findViewById(R.id.main_tab_settings)).performClick();
		// The settings tab opens the login-or-register chooser only while no user is logged in.
		UserLoginActivity choose = next(ui, UserLoginActivity.class);
		choose.findViewById(R.id.user_register).performClick();
		final UserRegisterActivity reg = next(choose, UserRegisterActivity.class);
		((TextView) reg.findViewById(R.id.username)).setText(name);
		((TextView) reg.findViewById(R.id.is_phone_mail_edit)).setText(mobile);
		// Asking for a code makes the replacement put it in outbox under the mobile number; the
		// wait ensures it is there before it is read below.
		reg.findViewById(R.id.user_register_code).performClick();
		waitFor(() -> server.users.outbox.containsKey(mobile));
		reg.findViewById(R.id.user_register_address).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof CityPickerDialog);
		Dialog picker = ShadowDialog.getLatestDialog();
		// Keeps the last Button in the dialog's view tree as the confirm button; if there is none,
		// ok stays null and the click below throws.
		Button ok = null;
		for (View v : all(picker.getWindow().getDecorView())) {
			if (v instanceof Button) {
				ok = (Button) v;
			}
		}
		ok.performClick();
		// Confirming without scrolling accepts the picker's first province, city and district,
		// which the field joins with tabs.
		assertEquals("北京市\t北京市\t东城区", ((TextView) reg.findViewById(R.id.user_register_address)).getText().toString());
		((TextView) reg.findViewById(R.id.userpwd)).setText("secret1");
		((TextView) reg.findViewById(R.id.userpassword)).setText(repeated);
		((TextView) reg.findViewById(R.id.usercode)).setText(server.users.outbox.get(mobile));
		reg.findViewById(R.id.submit).performClick();
		// Returns on either outcome: the screen finishing on success, or a toast on refusal.
		waitFor(() -> reg.isFinishing() || ShadowToast.getLatestToast() != null);
		return reg;
	}

	@Test
	public void registeringLogsTheNewUserIn() {
		HomePageUI ui = launch();
		// The repeated password matches the one typed into userpwd, so registration goes through.
		registerThroughApp(ui, "dave", "13800000001", "secret1");
		waitFor(() -> FileManagement.getUser() != null);
		assertEquals("dave", FileManagement.getUser().getUsername());
		// The server keeps the mobile from the form and the province from the city picker.
		assertEquals("13800000001", server.users.byLogin("dave").get("mobile"));
		assertEquals("北京市", server.users.byLogin("dave").get("resideprovince"));
		assertFalse(server.addresses.toString().contains("secret1"));
	}

	@Test
	public void aTakenNameCannotRegisterAgain() throws Exception {
		// Registers dave directly first, so the app's attempt below hits a name that is already
		// taken.
		register("dave", "1");
		UserRegisterActivity reg = registerThroughApp(launch(), "dave", "13800000002", "secret1");
		// The server's refusal is shown as a toast, nothing is stored locally, and the form stays
		// open for another try.
		assertEquals("该用户已注册", ShadowToast.getTextOfLatestToast());
		assertNull(FileManagement.getUser());
		assertFalse(reg.isFinishing());
	}

	@Test
	public void aRepeatedPasswordDifferingInCaseIsRefused() {
		// "Secret1" differs from "secret1" only in case; the comparison is case-sensitive, so no
		// account is created.
		registerThroughApp(launch(), "dave", "13800000001", "Secret1");
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		assertNull(server.users.byLogin("dave"));
	}

	@Test
	public void aNameWithAnAmpersandLogsIn() throws Exception {
		// A raw & in a request would end the username parameter early; a successful login shows
		// the app encodes the name, as register() does.
		register("r&d", "1");
		UserLoginHomeActivity login = logIn(launch(), "r&d", "pwr&d");
		assertTrue(login.isFinishing());
		assertEquals("r&d", FileManagement.getUser().getUsername());
	}

	@Test
	public void aWrongPasswordIsRefusedWithTheServersMessage() throws Exception {
		register("alice", "1");
		UserLoginHomeActivity login = logIn(launch(), "alice", "nope");
		assertFalse(login.isFinishing());
		// The toast repeats the server's own message for a wrong password.
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertNull(FileManagement.getUser());
	}

	@Test
	public void anEmptyPasswordIsStoppedBeforeTheServer() {
		// Built directly, without launching the home screen, because the check runs on the click
		// itself and needs no server.
		UserLoginHomeActivity login = Robolectric.buildActivity(UserLoginHomeActivity.class).setup().get();
		((TextView) login.findViewById(R.id.user_login_name)).setText("alice");
		((TextView) login.findViewById(R.id.user_login_pwd)).setText("");
		login.findViewById(R.id.user_login_submit).performClick();
		// The toast is checked at once with no waitFor, so the empty password is refused
		// synchronously.
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aForgottenPasswordIsResetByTextMessage() throws Exception {
		register("erin", "2");
		// register() always sends an empty mobile, so the number is written into the server record
		// directly for the reset code to reach it.
		server.users.byLogin("erin").put("mobile", "13900000003");
		UserLoginHomeActivity login = Robolectric.buildActivity(UserLoginHomeActivity.class).setup().get();
		login.findViewById(R.id.login_update_pwd).performClick();
		final UserUpdatePwdActivity recover = next(login, UserUpdatePwdActivity.class);
		((TextView) recover.findViewById(R.id.inputEditText)).setText("13900000003");
		recover.findViewById(R.id.update_pwd_submit).performClick();
		// Submitting before a code is entered is refused first.
		assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
		recover.findViewById(R.id.user_update_pwd_code).performClick();
		waitFor(() -> server.users.outbox.containsKey("13900000003"));
		((TextView) recover.findViewById(R.id.inputcode)).setText(server.users.outbox.get("13900000003"));
		recover.findViewById(R.id.update_pwd_submit).performClick();
		// The recovery screen finishes only once the code is accepted, and then opens the screen
		// for the new password.
		waitFor(recover::isFinishing);
		final UserUpdateActivity reset = next(recover, UserUpdateActivity.class);
		((TextView) reset.findViewById(R.id.updatepwd)).setText("newpass");
		((TextView) reset.findViewById(R.id.uppawsswrod)).setText("newpass");
		reset.findViewById(R.id.update_pwd_submit).performClick();
		waitFor(reset::isFinishing);
		assertFalse(server.addresses.toString().contains("newpass"));
		// Logs in as another device would: the new password succeeds with code "1" and the old one
		// is now refused.
		assertTrue(call("http://open.stockapp.example/api/app?module=user&do=login&username=erin&password=newpass").contains("\"code\":\"1\""));
		assertTrue(call("http://open.stockapp.example/api/app?module=user&do=login&username=erin&password=pwerin").contains("密码错误"));
	}

	@Test
	public void theSecurityPageChangesThePasswordAndBindsAPhone() throws Exception {
		UserActivity centre = personalCentre(launch(), "fay", "1");
		centre.findViewById(R.id.user_security_layout).performClick();
		final UserSecurityActivity security = next(centre, UserSecurityActivity.class);
		// The security score loads from the server, so it is polled until it shows.
		waitFor(() -> "40分".equals(((TextView) security.findViewById(R.id.security_num)).getText().toString()));
		security.findViewById(R.id.user_security_pwd_layout).performClick();
		UserSecurityUpdatePwdActivity change = next(security, UserSecurityUpdatePwdActivity.class);
		((TextView) change.findViewById(R.id.update_pwd_one)).setText("pwfay");
		((TextView) change.findViewById(R.id.update_pwd_two)).setText("better1");
		((TextView) change.findViewById(R.id.update_pwd_three)).setText("better1");
		change.findViewById(R.id.update_pwd_submit).performClick();
		waitFor(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
		// The server's record for user id "1001", which fay holds here, now carries the new
		// password.
		assertEquals("better1", server.users.password("1001"));
		assertFalse(server.addresses.toString().contains("better1"));
		security.findViewById(R.id.user_security_phone_layout).performClick();
		final UserBindActivity bind = next(security, UserBindActivity.class);
		// The bind screen is shared, and its title shows it was opened to bind a phone.
		assertEquals("绑定手机", ((TextView) bind.findViewById(R.id.title_name)).getText().toString());
		((TextView) bind.findViewById(R.id.bind_input)).setText("13700000004");
		bind.findViewById(R.id.bind_submit).performClick();
		waitFor(bind::isFinishing);
		assertEquals("13700000004", server.users.byLogin("fay").get("mobile"));
	}

	@Test
	public void settingsClearTheCacheAndLogOut() throws Exception {
		HomePageUI ui = launch();
		UserActivity centre = personalCentre(ui, "gus", "1");
		centre.findViewById(R.id.title_meun).performClick();
		UserSetUpActivity settings = next(centre, UserSetUpActivity.class);
		// Puts a 2 KB file in the cache directory so clearing the cache has something to delete.
		java.io.File junk = new java.io.File(settings.getCacheDir(), "junk");
		java.nio.file.Files.write(junk.toPath(), new byte[2048]);
		settings.findViewById(R.id.usuz_delete_layout).performClick();
		// The confirmation dialog's submitTextView confirms the clearing.
		ShadowDialog.getLatestDialog().findViewById(R.id.submitTextView).performClick();
		assertFalse(junk.exists());
		assertEquals("缓存清除成功", ShadowToast.getTextOfLatestToast());
		settings.findViewById(R.id.usuv_cancellation).performClick();
		// Confirms logging out, which clears the stored user and switches back to the home tab.
		ShadowDialog.getLatestDialog().findViewById(R.id.submitTextView).performClick();
		assertNull(FileManagement.getUser());
		assertEquals("首页", ui.getTabHost().getCurrentTabTag());
		// The chat service logs out too, but only later, so it is polled.
		waitFor(() -> LoginSampleHelper.getInstance().getIMKit().getLoginService().getLoginUserId() == null);
	}

	@Test
	public void notificationSwitchesAndHelpPages() throws Exception {
		UserActivity centre = personalCentre(launch(), "hal", "1");
		centre.findViewById(R.id.title_meun).performClick();
		UserSetUpActivity settings = next(centre, UserSetUpActivity.class);
		settings.findViewById(R.id.user_set_up_msg_layout).performClick();
		UserSetUpMsgActivity msg = next(settings, UserSetUpMsgActivity.class);
		ImageView three = (ImageView) msg.findViewById(R.id.user_set_up_mag_three_img);
		// The drawable's source resource shows the switch's state: the third switch starts off and
		// a tap turns it on.
		assertEquals(R.drawable.open_no, shadowOf(three.getDrawable()).getCreatedFromResId());
		three.performClick();
		assertEquals(R.drawable.open_yes, shadowOf(three.getDrawable()).getCreatedFromResId());
		settings.findViewById(R.id.user_set_up_bz_layout).performClick();
		UserSetBzActivity help = next(settings, UserSetBzActivity.class);
		ListView pages = (ListView) help.findViewById(R.id.list_bz);
		// Taps the second help entry (position 1), which opens a detail screen whose WebView loads
		// the about-us page.
		pages.performItemClick(pages.getChildAt(1), 1, 1);
		UserSetUpDetailActivity about = next(help, UserSetUpDetailActivity.class);
		WebView web = (WebView) about.findViewById(R.id.user_my_experience_webview);
		assertTrue(shadowOf(web).getLastLoadedUrl().contains("/personalCenter/settings1/aboutUs.html"));
	}

	@Test
	public void vipStaysUnpaidUntilBillingPays() throws Exception {
		UserActivity centre = personalCentre(launch(), "ida", "2");
		// Clears the request log so the check on the password below covers only the payment and
		// the login after it.
		server.addresses.clear();
		centre.findViewById(R.id.user_vip_layout).performClick();
		final UserMyVipPaymentActivity pay = next(centre, UserMyVipPaymentActivity.class);
		// The price loads from the server, so it is polled until it reads 30.
		waitFor(() -> "30".equals(((TextView) pay.findViewById(R.id.user_vip_pay_money)).getText().toString()));
		pay.findViewById(R.id.btn_two).performClick();
		pay.findViewById(R.id.user_vip_pay_yfk).performClick();
		((TextView) pay.findViewById(R.id.user_vip_pay_yfk_name)).setText("card1");
		((TextView) pay.findViewById(R.id.user_vip_pay_yfk_pwd)).setText("secret");
		pay.findViewById(R.id.user_vip_pay_yfk_submit).performClick();
		// Before a billing rule is set, the replacement leaves the payment unfinished, so the app
		// reports that and keeps no VIP end time.
		waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", FileManagement.getUser().getVip_finish_time());
		// Pays only for item "vip_year" at amount "300", so the retry succeeds only if the btn_two
		// option sends exactly those values.
		server.billing = (userId, item, amount) -> item.equals("vip_year") && amount.equals("300");
		pay.findViewById(R.id.user_vip_pay_yfk_submit).performClick();
		waitFor(() -> !FileManagement.getUser().getVip_finish_time().isEmpty());
		// The stored end time has to count as VIP now, not just be present.
		assertTrue(TimeFormat.isVip(FileManagement.getUser().getVip_finish_time()));
		// the card's password and the login after paying go in the body
		assertFalse(server.addresses.toString().contains("secret") || server.addresses.toString().contains("pwida"));
		// A fresh status screen reads the stored user, so it shows that VIP is active.
		final UserMyVipActivity status = Robolectric.buildActivity(UserMyVipActivity.class).setup().get();
		waitFor(() -> "您已开通VIP服务".equals(((TextView) status.findViewById(R.id.user_vip_status)).getText().toString()));
	}
}
