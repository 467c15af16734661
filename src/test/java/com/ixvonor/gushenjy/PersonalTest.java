package com.ixvonor.gushenjy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.host.AppTestBase;
import com.ixvonor.gushenjy.ui.user.UserActivity;
import com.ixvonor.gushenjy.ui.user.UserEditActivity;
import com.ixvonor.gushenjy.ui.user.UserEditBasicActivity;
import com.ixvonor.gushenjy.ui.user.UserEducationActivity;
import com.ixvonor.gushenjy.ui.user.UserExperienceActivity;
import com.ixvonor.gushenjy.ui.user.UserFriendsActivity;
import com.ixvonor.gushenjy.ui.user.UserHeadPortrait;
import com.ixvonor.gushenjy.ui.user.UserInvestInfoActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Personal centre jobs: my summary, avatar, profile pages. */
public class PersonalTest extends AppTestBase {

	private UserEditActivity edit(UserActivity centre) {
		centre.findViewById(R.id.user_edit_layout).performClick();
		return next(centre, UserEditActivity.class);
	}

	static void save(android.app.Activity page) {
		page.findViewById(R.id.title_meun).performClick();
		waitFor(() -> "信息保存成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void thePersonalCentreShowsMe() throws Exception {
		UserActivity centre = personalCentre(launch(), "alice", "1");
		assertTrue(texts(centre.getWindow().getDecorView()).contains("alice"));
		assertTrue(texts(centre.getWindow().getDecorView()).contains("高手"));
		assertEquals(View.GONE, centre.findViewById(R.id.uev_uservip).getVisibility());
	}

	@Test
	public void anAvatarIsPickedUploadedAndShown() throws Exception {
		UserActivity centre = personalCentre(launch(), "alice", "1");
		UserEditActivity edit = edit(centre);
		edit.findViewById(R.id.user_head_portrait).performClick();
		UserHeadPortrait head = next(edit, UserHeadPortrait.class);
		head.findViewById(R.id.title_meun).performClick();
		pickPhoto(head, "face");
		waitFor(() -> !server.users.byId("1001").get("usericon").isEmpty());
		assertTrue(server.users.byId("1001").get("usericon").startsWith("http://media.example/files/"));
		waitFor(() -> server.users.byId("1001").get("usericon").equals(FileManagement.getUser().getUsericon()));
	}

	@Test
	public void theBasicProfileSavesAPickedRegion() throws Exception {
		UserActivity centre = personalCentre(launch(), "alice", "1");
		UserEditActivity edit = edit(centre);
		edit.findViewById(R.id.user_edit_basic).performClick();
		UserEditBasicActivity basic = next(edit, UserEditBasicActivity.class);
		basic.findViewById(R.id.ued_address_text).performClick();
		waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.ixvonor.gushenjy.widget.citypicker.CityPickerDialog);
		for (View v : all(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView())) {
			if (v instanceof android.widget.Button) {
				v.performClick();
			}
		}
		save(basic);
		assertEquals("北京市", server.users.byId("1001").get("resideprovince"));
		assertEquals("东城区", server.users.byId("1001").get("residedist"));
	}

	@Test
	public void investmentInfoKeepsFundsAndReturnRateWhenSavedUntouched() throws Exception {
		UserActivity centre = personalCentre(launch(), "ivy", "2");
		call("http://x.example/api/app?module=user&do=updateInvestment&user_id=1001&role=2&actual=10&sim=20&style=&money=100-300%E4%B8%87&nianhua=15%25&type=&idea=i&strategy=s");
		UserEditActivity edit = edit(centre);
		edit.findViewById(R.id.user_edit_info).performClick();
		final UserInvestInfoActivity invest = next(edit, UserInvestInfoActivity.class);
		waitFor(() -> "15%".equals(((TextView) invest.findViewById(R.id.user_return_rate_text_two)).getText().toString()));
		save(invest);
		Map<String, Object> saved = server.posts.detail("1001", new String[] { "money", "nianhua" });
		assertEquals("100-300万", saved.get("money"));
		assertEquals("15%", saved.get("nianhua"));
	}

	@Test
	public void workEducationAndDatingPagesSave() throws Exception {
		UserActivity centre = personalCentre(launch(), "alice", "1");
		call("http://x.example/api/app?module=user&do=updateSchoolinfo&user_id=1001&education=b&profession=p&school=s&top_starttime=2001-09&top_endtime=2005-07&college_profession=c&college_school=t&certificate=&college_starttime=1998-09&college_endtime=2001-07&training_experience=");
		UserEditActivity edit = edit(centre);
		edit.findViewById(R.id.user_edit_education).performClick();
		UserEducationActivity edu = next(edit, UserEducationActivity.class);
		waitFor(() -> ((TextView) edu.findViewById(R.id.uev_zuigaoxueli_time)).getText().toString().equals("2001-09 至 2005-07"));
		save(edu);
		assertEquals("2001-09", server.posts.detail("1001", new String[] { "top_starttime" }).get("top_starttime"));
		assertEquals("2005-07", server.posts.detail("1001", new String[] { "top_endtime" }).get("top_endtime"));

		edit.findViewById(R.id.user_edit_experience).performClick();
		UserExperienceActivity work = next(edit, UserExperienceActivity.class);
		save(work);
		edit.findViewById(R.id.user_edit_friends).performClick();
		UserFriendsActivity dating = next(edit, UserFriendsActivity.class);
		save(dating);
	}
}
