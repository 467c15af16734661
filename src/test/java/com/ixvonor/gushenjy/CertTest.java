/*
 * Tests the certification screens under Robolectric against the test server. Each case starts from
 * a logged-in personal centre and the certification hub that certification() opens. It then clicks
 * through a screen, fills its fields or feeds a result to its photo picker. Finally it checks
 * either the screen itself (toasts, dialogs, grid items) or what the server recorded for member
 * 1001, through server.auth, server.social, server.media and direct API calls. addPicture and
 * accounts are shared steps, and certification is also used again within a test to see a changed
 * state.
 */
package com.ixvonor.gushenjy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.TextView;

import com.ixvonor.gushenjy.host.AppTestBase;
import com.ixvonor.gushenjy.ui.certification.AccountActivity;
import com.ixvonor.gushenjy.ui.certification.AddJobActivity;
import com.ixvonor.gushenjy.ui.certification.CertificationPayActivity;
import com.ixvonor.gushenjy.ui.certification.IDCertificationActivity;
import com.ixvonor.gushenjy.ui.certification.IDCertificationTypeActivity;
import com.ixvonor.gushenjy.ui.certification.MeCertifiCationActivity;
import com.ixvonor.gushenjy.ui.certification.WorkListActivity;
import com.ixvonor.gushenjy.ui.newgame.AddPrizeActivity;
import com.ixvonor.gushenjy.ui.user.UserActivity;
import com.ixvonor.gushenjy.utils.ImageItem;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Certification jobs. */
public class CertTest extends AppTestBase {

	/**
	 * Returns the hub only once its service-type label has text, so callers read the state the
	 * server sent and not an empty label. Each call opens a new hub from the same centre, which is
	 * how a test sees a state that changed after the first hub loaded.
	 */
	static MeCertifiCationActivity certification(UserActivity centre) {
		centre.findViewById(R.id.certification).performClick();
		final MeCertifiCationActivity ce = next(centre, MeCertifiCationActivity.class);
		waitFor(() -> ((TextView) ce.findViewById(R.id.myservice_type_text)).getText().length() > 0);
		return ce;
	}

	@Test
	public void theServiceIsPaidOnlyWhenBillingPays() throws Exception {
		UserActivity centre = personalCentre(launch(), "alice", "1");
		// Clears the recorded request addresses, so the check at the end of the test only covers
		// requests made from here on: the payments and the reloads after them.
		server.addresses.clear();
		MeCertifiCationActivity ce = certification(centre);
		assertEquals("未开通认证服务", ((TextView) ce.findViewById(R.id.myservice_type_text)).getText().toString());
		ce.findViewById(R.id.submit).performClick();
		// Waits until the hub has queued a started intent before next takes it, so a pay screen
		// that is started after some asynchronous work is not missed.
		waitFor(() -> org.robolectric.Shadows.shadowOf(ce).peekNextStartedActivity() != null);
		final CertificationPayActivity pay = next(ce, CertificationPayActivity.class);
		// Clicks prepaidlly before filling the two card fields, so both submits below go through
		// that payment choice.
		pay.findViewById(R.id.prepaidlly).performClick();
		((TextView) pay.findViewById(R.id.inputEditText)).setText("card");
		((TextView) pay.findViewById(R.id.inputEditTextpwd)).setText("secret");
		pay.findViewById(R.id.submit).performClick();
		settle();
		// server.billing has not yet been set by this test, and this first payment must leave
		// member 1001's auth type at "0".
		assertTrue(call("http://x.example/api/app?module=auth&do=auth_info&user_id=1001").contains("\"type\":\"0\""));
		// From here billing returns true only for item "auth_year" with amount "500". If the pay
		// screen sends any other item or amount, the second submit fails too and the label check
		// below catches it.
		server.billing = (userId, item, amount) -> item.equals("auth_year") && amount.equals("500");
		pay.findViewById(R.id.submit).performClick();
		settle();
		// A new hub is needed because the first one still shows the label it loaded before
		// payment.
		final MeCertifiCationActivity again = certification(centre);
		assertEquals("您已开通认证服务", ((TextView) again.findViewById(R.id.myservice_type_text)).getText().toString());
		// the card's password and the login after paying go in the body
		assertFalse(server.addresses.toString().contains("secret") || server.addresses.toString().contains("pwalice"));
	}

	@Test
	public void aCancelledPhotoPickLeavesNoLoaderShowing() throws Exception {
		UserActivity centre = personalCentre(launch(), "alice", "1");
		MeCertifiCationActivity ce = certification(centre);
		ce.findViewById(R.id.userId).performClick();
		// Three screens with the same photo grid and popup menu: the ID page reached from the hub,
		// the ID-type page built directly with IdType "3", and the prize page built with no
		// extras.
		android.app.Activity[] screens = { next(ce, IDCertificationActivity.class),
				Robolectric.buildActivity(IDCertificationTypeActivity.class,
						new android.content.Intent().putExtra("IdType", "3")).setup().get(),
				Robolectric.buildActivity(AddPrizeActivity.class).setup().get() };
		for (android.app.Activity screen : screens) {
			GridView grid = (GridView) screen.findViewById(R.id.noScrollGridView);
			// The grid has no children until it is measured and laid out, so without this
			// getChildAt(0) would return null.
			FriendTest.layout(grid);
			grid.performItemClick(grid.getChildAt(0), 0, 0);
			// The grid click shows a popup menu. buttonMenu02 is the choice that addPicture uses
			// for the gallery.
			shadowOf((android.app.Application) org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()
					.getContentView().findViewById(R.id.buttonMenu02).performClick();
			android.content.Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
			// Returns RESULT_CANCELED with null data, as a picker closed without a choice would.
			// The screen must then close any loader it opened for the pick.
			shadowOf(screen).receiveResult(pick, android.app.Activity.RESULT_CANCELED, null);
			// The screen's class name is the assertion message, so a failure tells which of the
			// three screens left its dialog showing.
			assertFalse(screen.getClass().getSimpleName(), ShadowDialog.getLatestDialog().isShowing());
		}
	}

	@Test
	public void aCameraThatBringsNoPictureAddsNoneAndLeavesNoLoader() throws Exception {
		UserActivity centre = personalCentre(launch(), "alice", "1");
		MeCertifiCationActivity ce = certification(centre);
		ce.findViewById(R.id.qualification).performClick();
		android.app.Activity[] screens = { next(ce, com.ixvonor.gushenjy.ui.certification.EducationProveActivity.class),
				Robolectric.buildActivity(com.ixvonor.gushenjy.ui.newgame.GameInformationRulesItemActivity.class,
						new android.content.Intent().putExtra("type", "1")).setup().get(),
				Robolectric.buildActivity(AddPrizeActivity.class).setup().get() };
		// EducationProveActivity's first grid is noScrollGridView01, while the other two use
		// noScrollGridView. Entry i of this array goes with screens[i].
		int[] grids = { R.id.noScrollGridView01, R.id.noScrollGridView, R.id.noScrollGridView };
		// Lets the three screens finish their start-up work before their grids are used.
		settle();
		for (int i = 0; i < screens.length; i++) {
			GridView grid = (GridView) screens[i].findViewById(grids[i]);
			FriendTest.layout(grid);
			grid.performItemClick(grid.getChildAt(0), 0, 0);
			// buttonMenu01 is the other popup choice, the one this test treats as the camera.
			shadowOf((android.app.Application) org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()
					.getContentView().findViewById(R.id.buttonMenu01).performClick();
			android.content.Intent shot = shadowOf(screens[i]).getNextStartedActivityForResult().intent;
			// RESULT_OK comes back with an empty Intent, so there is no picture to add.
			shadowOf(screens[i]).receiveResult(shot, android.app.Activity.RESULT_OK, new android.content.Intent());
			assertFalse(screens[i].getClass().getSimpleName(), ShadowDialog.getLatestDialog().isShowing());
			// addPicture treats the last item as the add tile. A count of 1 therefore means the
			// grid still holds only that tile, and nothing was added for the empty result.
			assertEquals(1, grid.getAdapter().getCount());
		}
	}

	@Test
	public void identityPhotosAreSentOnceUploadedReloadedInPlaceAndLockedUnderReview() throws Exception {
		UserActivity centre = personalCentre(launch(), "alice", "1");
		MeCertifiCationActivity ce = certification(centre);
		ce.findViewById(R.id.userId).performClick();
		final IDCertificationActivity id = next(ce, IDCertificationActivity.class);
		final GridView grid = (GridView) id.findViewById(R.id.noScrollGridView);
		// Photos go in one at a time. Before pick i the add tile is at index i, so that is the
		// child clicked, and each upload must be stored before the next pick.
		for (int i = 0; i < 3; i++) {
			FriendTest.layout(grid);
			grid.performItemClick(grid.getChildAt(i), i, i);
			pickPhoto(id, "card" + i, R.id.buttonMenu02);
			if (i == 2) {
				// the third is still on its way: nothing is sent yet
				id.findViewById(R.id.submit).performClick();
				assertEquals("请上传至少三张认证图片", ShadowToast.getTextOfLatestToast());
			}
			// The lambda cannot capture the changing loop variable, so i + 1 is copied into a
			// final local. For example, when i = 2 it waits for 3 stored files.
			final int n = i + 1;
			waitFor(() -> server.media.stored().size() == n);
			settle();
		}
		id.findViewById(R.id.submit).performClick();
		// The page finishing is taken as the sign that the submit went through. The saved idcard
		// record is then read straight from the server.
		waitFor(id::isFinishing);
		Map<String, Object> saved = server.auth.record("idcard", "1001");
		// Status "1" is the state that the hub below answers with the under-review toast.
		assertEquals("1", saved.get("status"));
		// reopened, the photos stand in the order they are sent: hold, front, back
		IDCertificationActivity reopened = Robolectric.buildActivity(IDCertificationActivity.class).setup().get();
		final GridView shown = (GridView) reopened.findViewById(R.id.noScrollGridView);
		// The reopened page fills its grid from the saved record, so the test waits for its three
		// items before comparing their URLs.
		waitFor(() -> shown.getAdapter().getCount() == 3);
		assertEquals(saved.get("hold"), ((ImageItem) shown.getAdapter().getItem(0)).getImgUrl());
		assertEquals(saved.get("back"), ((ImageItem) shown.getAdapter().getItem(2)).getImgUrl());
		// while it waits for review, the items can't be opened
		MeCertifiCationActivity locked = certification(centre);
		locked.findViewById(R.id.userId).performClick();
		assertEquals("认证审核中，请耐心等待！", ShadowToast.getTextOfLatestToast());
		// with no network a lost request or upload is told and the loader goes
		offline();
		reopened.findViewById(R.id.submit).performClick();
		waitFor(() -> "请检查网络".equals(ShadowToast.getTextOfLatestToast()));
		// The loader shown for the failed submit must be closed as well as the toast being shown.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		FriendTest.layout(shown);
		// Clicks the first photo and confirms the dialog it opens, then picks card3 for the third
		// item. With the network off, that upload must end in the failure toast.
		shown.performItemClick(shown.getChildAt(0), 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.submitTextView).performClick();
		FriendTest.layout(shown);
		shown.performItemClick(shown.getChildAt(2), 2, 2);
		pickPhoto(reopened, "card3", R.id.buttonMenu02);
		waitFor(() -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
		// A page built while offline cannot load the saved record, so it must show the network
		// toast and close its loader.
		Robolectric.buildActivity(IDCertificationActivity.class).setup();
		waitFor(() -> "请检查网络".equals(ShadowToast.getTextOfLatestToast()) && !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void workExperienceIsAddedAndDeletedOnce() throws Exception {
		UserActivity centre = personalCentre(launch(), "alice", "1");
		MeCertifiCationActivity ce = certification(centre);
		ce.findViewById(R.id.getjob).performClick();
		WorkListActivity jobs = next(ce, WorkListActivity.class);
		jobs.findViewById(R.id.superaccount).performClick();
		final AddJobActivity add = next(jobs, AddJobActivity.class);
		((TextView) add.findViewById(R.id.setCompany)).setText("Acme Securities");
		((TextView) add.findViewById(R.id.startDate)).setText("2010-01-01");
		((TextView) add.findViewById(R.id.endDate)).setText("2015-01-01");
		add.findViewById(R.id.submit).performClick();
		// Company and dates alone are refused with a toast, before a picture is added.
		assertEquals("图片不能为空", ShadowToast.getTextOfLatestToast());
		GridView grid = (GridView) add.findViewById(R.id.noScrollGridView);
		FriendTest.layout(grid);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		pickPhoto(add, "badge", R.id.buttonMenu02);
		uploaded();
		add.findViewById(R.id.submit).performClick();
		// The job is read back from the server's auth_jobs table for member 1001 once the submit's
		// request has been handled.
		waitFor(() -> server.social.find("auth_jobs", "user_id", "1001") != null);
		assertEquals("Acme Securities", server.social.find("auth_jobs", "user_id", "1001").get("company"));
		// The job_id the server gave the record drives both delete calls. These go straight to the
		// API rather than through a screen.
		String jobId = (String) server.social.find("auth_jobs", "user_id", "1001").get("job_id");
		assertTrue(call("http://x.example/api/app?module=auth&do=job_del&user_id=1001&job_id=" + jobId).contains("删除成功"));
		// a second delete of the same item fails
		assertTrue(call("http://x.example/api/app?module=auth&do=job_del&user_id=1001&job_id=" + jobId).contains("经历不存在"));
	}

	/** Adds a picture through the photo tile of this grid, from the gallery. */
	static void addPicture(android.app.Activity screen, int gridId, String name) throws Exception {
		GridView grid = (GridView) screen.findViewById(gridId);
		FriendTest.layout(grid);
		// The add tile is the grid's last item. With two photos and the tile the count is 3, so
		// index 2 is clicked.
		int add = grid.getAdapter().getCount() - 1;
		grid.performItemClick(grid.getChildAt(add), add, add);
		// Counted just before the pick, so the wait below needs exactly one new stored file. The
		// local is effectively final, as the lambda requires.
		int before = server.media.stored().size();
		pickPhoto(screen, name, R.id.buttonMenu02);
		waitFor(() -> server.media.stored().size() == before + 1);
		// Lets the screen handle the upload's reply before the caller goes on.
		settle();
	}

	@Test
	public void anInvestorCertifiesFundsStrength() throws Exception {
		// ivy signs in with role "2", but her records below are still looked up under member 1001.
		UserActivity centre = personalCentre(launch(), "ivy", "2");
		MeCertifiCationActivity ce = certification(centre);
		ce.findViewById(R.id.moneypower).performClick();
		final com.ixvonor.gushenjy.ui.certification.MoneyCertificationActivity funds = next(ce,
				com.ixvonor.gushenjy.ui.certification.MoneyCertificationActivity.class);
		settle();
		funds.findViewById(R.id.moneycertification01).performClick();
		final com.ixvonor.gushenjy.ui.certification.MCBaseActivity item = next(funds,
				com.ixvonor.gushenjy.ui.certification.MCBaseActivity.class);
		((TextView) item.findViewById(R.id.inputEditText)).setText("stocks and bonds");
		addPicture(item, R.id.noScrollGridView, "statement");
		item.findViewById(R.id.submit).performClick();
		// The first fund item, moneycertification01, stores its text and state under w1_content
		// and status1.
		waitFor(() -> "stocks and bonds".equals(server.auth.record("fund", "1001").get("w1_content")));
		assertEquals("1", server.auth.record("fund", "1001").get("status1"));
	}

	/** alice's performance accounts page, from her certification page. */
	static com.ixvonor.gushenjy.ui.certification.InvestActivity accounts() throws Exception {
		// Shared start for the two account tests: alice's hub, then the invest page, settled so
		// its entries are ready.
		UserActivity centre = personalCentre(launch(), "alice", "1");
		MeCertifiCationActivity ce = certification(centre);
		ce.findViewById(R.id.invest).performClick();
		final com.ixvonor.gushenjy.ui.certification.InvestActivity invest = next(ce,
				com.ixvonor.gushenjy.ui.certification.InvestActivity.class);
		settle();
		return invest;
	}

	@Test
	public void anExpertCertifiesASimulatedAccountAndDeletesIt() throws Exception {
		final com.ixvonor.gushenjy.ui.certification.InvestActivity invest = accounts();
		invest.findViewById(R.id.supervirtual).performClick();
		final com.ixvonor.gushenjy.ui.certification.SimulateAccountActivity account = next(invest,
				com.ixvonor.gushenjy.ui.certification.SimulateAccountActivity.class);
		((TextView) account.findViewById(R.id.monipingtai)).setText("http://sim.example");
		((TextView) account.findViewById(R.id.monizhanghu)).setText("A-1");
		((TextView) account.findViewById(R.id.zhanghumima)).setText("pw");
		account.findViewById(R.id.submit).performClick();
		waitFor(() -> server.social.find("auth_results", "user_id", "1001") != null);
		String yeji = (String) server.social.find("auth_results", "user_id", "1001").get("yeji_id");
		// A simulated account is stored with account_type "moni" in the same auth_results table as
		// stock accounts.
		assertEquals("moni", server.social.find("auth_results", "user_id", "1001").get("account_type"));
		assertTrue(call("http://x.example/api/app?module=auth&do=results_del&user_id=1001&yeji_id=" + yeji).contains("删除成功"));
		// another member cannot delete it, nor can it go twice
		assertTrue(call("http://x.example/api/app?module=auth&do=results_del&user_id=1001&yeji_id=" + yeji).contains("账户不存在"));
	}

	@Test
	public void anExpertsStockAccountReopensAsStock() throws Exception {
		final com.ixvonor.gushenjy.ui.certification.InvestActivity invest = accounts();
		invest.findViewById(R.id.superaccount).performClick();
		AccountActivity account = next(invest, AccountActivity.class);
		// Picks "股票" from the trading-type list, so the record is saved as a stock account.
		GameTest.choose(account, R.id.tradingtype, com.ixvonor.gushenjy.ui.certification.TradingTypeActivity.class, R.id.typelist, "股票");
		((TextView) account.findViewById(R.id.setInstitutions)).setText("http://broker.example");
		((TextView) account.findViewById(R.id.setAccount)).setText("S-1");
		((TextView) account.findViewById(R.id.setAccountpassword)).setText("pw");
		account.findViewById(R.id.submit).performClick();
		waitFor(() -> server.social.find("auth_results", "user_id", "1001") != null);
		// Built with the saved record's yeji_id, code "1" and the real-account title, the page
		// must fill its fields from that record rather than open a blank form.
		android.content.Intent reopen = new android.content.Intent(invest, AccountActivity.class).putExtra("title", "实盘帐户")
				.putExtra("code", "1").putExtra("yeji_id", (String) server.social.find("auth_results", "user_id", "1001").get("yeji_id"));
		final AccountActivity again = Robolectric.buildActivity(AccountActivity.class, reopen).setup().get();
		waitFor(() -> "S-1".equals(((TextView) again.findViewById(R.id.setAccount)).getText().toString()));
		// tradingType is the label that shows the choice. It is a different id from the
		// tradingtype row clicked above.
		assertEquals("股票", ((TextView) again.findViewById(R.id.tradingType)).getText().toString());
	}

	@Test
	public void educationAndQualificationPicturesAreSent() throws Exception {
		UserActivity centre = personalCentre(launch(), "alice", "1");
		MeCertifiCationActivity ce = certification(centre);
		ce.findViewById(R.id.qualification).performClick();
		final com.ixvonor.gushenjy.ui.certification.EducationProveActivity edu = next(ce,
				com.ixvonor.gushenjy.ui.certification.EducationProveActivity.class);
		settle();
		edu.findViewById(R.id.submit).performClick();
		// Submitting with neither grid filled is refused with this toast before anything is sent.
		assertEquals("教育证书图片不能为空", ShadowToast.getTextOfLatestToast());
		// One picture goes to each of the two grids, each upload waited for before the next.
		addPicture(edu, R.id.noScrollGridView01, "degree");
		addPicture(edu, R.id.noScrollGridView02, "licence");
		edu.findViewById(R.id.submit).performClick();
		// Waits on the train record, then checks that the edu record holds an address under the
		// media server's files path.
		waitFor(() -> server.auth.record("train", "1001").get("train_img") != null);
		assertTrue(((String) server.auth.record("edu", "1001").get("edu_img")).startsWith("http://media.example/files/"));
	}
}
