package com.ixvonor.gushenjy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.host.AppTestBase;
import com.ixvonor.gushenjy.ui.HomePageUI;
import com.ixvonor.gushenjy.ui.tidings.LoginSampleHelper;
import com.ixvonor.gushenjy.ui.user.UserLoginActivity;
import com.ixvonor.gushenjy.ui.user.UserLoginHomeActivity;
import com.ixvonor.gushenjy.ui.user.UserRegisterActivity;
import com.ixvonor.gushenjy.widget.citypicker.CityPickerDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Account jobs: log in, register, passwords, security, settings, VIP. */
public class AccountTest extends AppTestBase {

	@Test
	public void logInStoresTheUserAndRemembersTheName() throws Exception {
		register("alice", "1");
		HomePageUI ui = launch();
		UserLoginHomeActivity login = logIn(ui, "alice", "pwalice");
		assertTrue(login.isFinishing());
		assertEquals("alice", FileManagement.getUser().getUsername());
		assertEquals("1001", FileManagement.getUser().getUserid());
		waitFor(() -> ("gs" + FileManagement.getUser().getUid())
				.equals(LoginSampleHelper.getInstance().getIMKit().getLoginService().getLoginUserId()));
		UserLoginHomeActivity again = Robolectric.buildActivity(UserLoginHomeActivity.class).setup().get();
		assertEquals("alice", ((TextView) again.findViewById(R.id.user_login_name)).getText().toString());
		assertEquals("pwalice", ((TextView) again.findViewById(R.id.user_login_pwd)).getText().toString());
	}

	/** Fills the registration form as a user would, with the code the phone received; returns the screen after submit. */
	private UserRegisterActivity registerThroughApp(HomePageUI ui, String name, String mobile) {
		((RadioButton) ui.findViewById(R.id.main_tab_settings)).performClick();
		UserLoginActivity choose = next(ui, UserLoginActivity.class);
		choose.findViewById(R.id.user_register).performClick();
		final UserRegisterActivity reg = next(choose, UserRegisterActivity.class);
		((TextView) reg.findViewById(R.id.username)).setText(name);
		((TextView) reg.findViewById(R.id.is_phone_mail_edit)).setText(mobile);
		reg.findViewById(R.id.user_register_code).performClick();
		waitFor(() -> server.users.outbox.containsKey(mobile));
		reg.findViewById(R.id.user_register_address).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof CityPickerDialog);
		Dialog picker = ShadowDialog.getLatestDialog();
		Button ok = null;
		for (View v : all(picker.getWindow().getDecorView())) {
			if (v instanceof Button) {
				ok = (Button) v;
			}
		}
		ok.performClick();
		assertEquals("北京市\t北京市\t东城区", ((TextView) reg.findViewById(R.id.user_register_address)).getText().toString());
		((TextView) reg.findViewById(R.id.userpwd)).setText("secret1");
		((TextView) reg.findViewById(R.id.userpassword)).setText("secret1");
		((TextView) reg.findViewById(R.id.usercode)).setText(server.users.outbox.get(mobile));
		reg.findViewById(R.id.submit).performClick();
		waitFor(() -> reg.isFinishing() || ShadowToast.getLatestToast() != null);
		return reg;
	}

	@Test
	public void registeringLogsTheNewUserIn() {
		HomePageUI ui = launch();
		registerThroughApp(ui, "dave", "13800000001");
		waitFor(() -> FileManagement.getUser() != null);
		assertEquals("dave", FileManagement.getUser().getUsername());
		assertEquals("13800000001", server.users.byLogin("dave").get("mobile"));
		assertEquals("北京市", server.users.byLogin("dave").get("resideprovince"));
	}

	@Test
	public void aTakenNameCannotRegisterAgain() throws Exception {
		register("dave", "1");
		UserRegisterActivity reg = registerThroughApp(launch(), "dave", "13800000002");
		assertEquals("该用户已注册", ShadowToast.getTextOfLatestToast());
		assertNull(FileManagement.getUser());
		assertFalse(reg.isFinishing());
	}

	@Test
	public void aWrongPasswordIsRefusedWithTheServersMessage() throws Exception {
		register("alice", "1");
		UserLoginHomeActivity login = logIn(launch(), "alice", "nope");
		assertFalse(login.isFinishing());
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertNull(FileManagement.getUser());
	}

	@Test
	public void anEmptyPasswordIsStoppedBeforeTheServer() {
		UserLoginHomeActivity login = Robolectric.buildActivity(UserLoginHomeActivity.class).setup().get();
		((TextView) login.findViewById(R.id.user_login_name)).setText("alice");
		((TextView) login.findViewById(R.id.user_login_pwd)).setText("");
		login.findViewById(R.id.user_login_submit).performClick();
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
	}
}
