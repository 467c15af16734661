/*
 * Covers the real-account competition and broker screens: competition records and rankings,
 * finding and reviewing a broker, registering a trading account behind a fee, and entering a
 * competition. Server state is seeded with direct calls to the competition host, and the fake
 * server's billing is swapped to decide whether the fee counts as paid. Each test then walks the
 * activities with next and waitFor and checks the records that reach the server.
 */
package com.ixvonor.gushenjy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvonor.gushenjy.entity.BrokerListEntity;
import com.ixvonor.gushenjy.host.AppTestBase;
import com.ixvonor.gushenjy.ui.HomePageUI;
import com.ixvonor.gushenjy.ui.home.HomeMyFirmCompetitionActivity;
import com.ixvonor.gushenjy.ui.home.HomeSeleteBrokerActivity;
import com.ixvonor.gushenjy.ui.home.HomeSeleteRankingActivity;
import com.ixvonor.gushenjy.ui.securities.AddAccountActivity;
import com.ixvonor.gushenjy.ui.securities.BrokerInfoActivity;
import com.ixvonor.gushenjy.ui.securities.ChooseSecuritiesActivity;
import com.ixvonor.gushenjy.ui.securities.CommentsListActivity;
import com.ixvonor.gushenjy.ui.securities.GameTypeActivity;
import com.ixvonor.gushenjy.ui.securities.InputReviewsActivity;
import com.ixvonor.gushenjy.ui.securities.PayTypeActivity;
import com.ixvonor.gushenjy.ui.securities.SubmitGameActivity;
import com.ixvonor.gushenjy.ui.user.UserActivity;
import com.ixvonor.gushenjy.ui.user.UserCompetitionRankingActivity;
import com.ixvonor.gushenjy.ui.user.UserFirmCompetitionActivity;
import com.ixvonor.gushenjy.ui.user.UserSeleteCompetitionTypeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Real-account competitions and securities jobs. */
public class SecuritiesTest extends AppTestBase {

	/** An account with broker 1 entered in the competition, as alice's device would do it. */
	static void aliceCompetes() throws Exception {
		// Creates account A100 with broker 1 for user 1001 and then enters it in the game, in that
		// order, since the entry names the account.
		call("http://user.shipan.stockapp.example/account/create?app=1&login_user_id=1001&broker_id=1&account_code=A100");
		call("http://user.shipan.stockapp.example/game/create?app=1&login_user_id=1001&account_code=A100");
	}

	@Test
	public void myRecordsLeadToTheRankings() throws Exception {
		// alice is registered before aliceCompetes, so user 1001 exists for its calls.
		register("alice", "1");
		aliceCompetes();
		HomePageUI ui = launch();
		logIn(ui, "alice", "pwalice");
		HomeTest.home(ui).findViewById(R.id.home_firm_competition).performClick();
		final HomeMyFirmCompetitionActivity records = next(HomeTest.home(ui), HomeMyFirmCompetitionActivity.class);
		final ListView games = (ListView) records.findViewById(R.id.content_view);
		// One game entry gives one record, and tapping it opens a ranking that must list alice.
		waitFor(() -> games.getAdapter().getCount() == 1);
		games.performItemClick(games.getChildAt(0), 0, 0);
		final UserCompetitionRankingActivity ranking = next(records, UserCompetitionRankingActivity.class);
		waitFor(() -> texts(ranking.getWindow().getDecorView()).contains("alice"));

		records.findViewById(R.id.home_performance_ranking).performClick();
		UserSeleteCompetitionTypeActivity kind = next(records, UserSeleteCompetitionTypeActivity.class);
		// The first competition type leads to the period picker; its row 1 must read 月业绩排行, and
		// tapping it opens that ranking.
		kind.findViewById(R.id.user_type_layout_one).performClick();
		HomeSeleteRankingActivity period = next(kind, HomeSeleteRankingActivity.class);
		ListView periods = (ListView) period.findViewById(R.id.content_view);
		assertEquals("[月业绩排行]", texts(periods.getChildAt(1)).toString());
		periods.performItemClick(periods.getChildAt(1), 1, 1);
		final UserCompetitionRankingActivity byPeriod = next(period, UserCompetitionRankingActivity.class);
		waitFor(() -> texts(byPeriod.getWindow().getDecorView()).contains("alice"));
	}

	@Test
	public void aBrokerIsFoundReadAndReviewed() throws Exception {
		HomePageUI ui = launch();
		logIn(ui, HomeTest.registered("alice", "1"), "pwalice");
		// The broker picker is opened directly, with code "1" in its intent.
		Intent open = new Intent(RuntimeEnvironment.getApplication(), HomeSeleteBrokerActivity.class).putExtra("code", "1");
		final HomeSeleteBrokerActivity brokers = Robolectric.buildActivity(HomeSeleteBrokerActivity.class, open).setup().get();
		final ListView list = (ListView) brokers.findViewById(R.id.country_lvcountry);
		// Three brokers load, and the first entry's sort letter must be "A".
		waitFor(() -> list.getAdapter().getCount() == 3);
		assertEquals("A", ((BrokerListEntity) list.getAdapter().getItem(0)).getSortLetters());
		((TextView) brokers.findViewById(R.id.hfmiv_search_edit)).setText("无此券商");
		// A search with no match empties the list, while a matching name narrows it to one row.
		brokers.findViewById(R.id.hfmiv_search).performClick();
		assertEquals(0, list.getAdapter().getCount());
		((TextView) brokers.findViewById(R.id.hfmiv_search_edit)).setText("星河");
		brokers.findViewById(R.id.hfmiv_search).performClick();
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(list.getChildAt(0), 0, 0);
		list.performItemClick(list.getChildAt(0), 0, 0);
		brokers.findViewById(R.id.title_meun).performClick();
		final BrokerInfoActivity info = next(brokers, BrokerInfoActivity.class);
		waitFor(() -> texts(info.getWindow().getDecorView()).contains("星河证券股份有限公司"));
		assertTrue(texts(info.getWindow().getDecorView()).contains("注册资本:  71.6亿元"));
		info.findViewById(R.id.pingfen).performClick();
		final CommentsListActivity reviews = next(info, CommentsListActivity.class);
		// A broker with no reviews shows 全部(0); once one is written, a freshly built list must
		// show 全部(1), the text and today's date in yyyy-MM-dd.
		waitFor(() -> "全部(0)".equals(((TextView) reviews.findViewById(R.id.count)).getText().toString()));
		reviews.findViewById(R.id.submit).performClick();
		final InputReviewsActivity write = next(reviews, InputReviewsActivity.class);
		// good_count sets the rating, tacontent holds the text, and the title-bar menu submits.
		write.findViewById(R.id.good_count).performClick();
		((TextView) write.findViewById(R.id.tacontent)).setText("fast service");
		write.findViewById(R.id.title_meun).performClick();
		waitFor(() -> !server.social.where("reviews", "broker", "1").isEmpty());
		// The old review list is not reloaded, so a new one built from its intent fetches the
		// updated list.
		final CommentsListActivity again = Robolectric.buildActivity(CommentsListActivity.class, reviews.getIntent()).setup().get();
		waitFor(() -> "全部(1)".equals(((TextView) again.findViewById(R.id.count)).getText().toString()));
		assertTrue(texts(again.getWindow().getDecorView()).contains("fast service"));
		String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
		assertTrue(texts(again.getWindow().getDecorView()).toString().contains(today));
		// with no network the review stays on the screen and the loss is told
		offline();
		// Built from the earlier page's intent, so the offline submit targets the same broker.
		final InputReviewsActivity lost = Robolectric.buildActivity(InputReviewsActivity.class, write.getIntent()).setup().get();
		lost.findViewById(R.id.title_meun).performClick();
		waitFor(() -> "请检查网络".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
		assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing() || lost.isFinishing());
	}

	@Test
	public void anAccountIsRegisteredOnlyOnceTheFeeIsPaid() throws Exception {
		HomePageUI ui = launch();
		logIn(ui, HomeTest.registered("alice", "1"), "pwalice");
		ChooseSecuritiesActivity choose = Robolectric.buildActivity(ChooseSecuritiesActivity.class).setup().get();
		// With billing at its default, the submit leads to PayTypeActivity; the test waits for a
		// started activity before reading it.
		choose.findViewById(R.id.submit).performClick();
		waitFor(() -> shadowOf(choose).peekNextStartedActivity() != null);
		next(choose, PayTypeActivity.class);
		// The billing hook now reports paid only for the account_fee item, so the next submit
		// opens the add-account page.
		server.billing = (userId, item, amount) -> item.equals("account_fee");
		choose.findViewById(R.id.submit).performClick();
		waitFor(() -> shadowOf(choose).peekNextStartedActivity() != null);
		final AddAccountActivity add = next(choose, AddAccountActivity.class);
		add.findViewById(R.id.account).performClick();
		final HomeSeleteBrokerActivity pick = next(add, HomeSeleteBrokerActivity.class);
		final ListView list = (ListView) pick.findViewById(R.id.country_lvcountry);
		waitFor(() -> list.getAdapter().getCount() == 3);
		// The first broker row is picked and sent back through returnResult; the broker_id of 3
		// checked at the end comes from that row.
		list.performItemClick(list.getChildAt(0), 0, 0);
		pick.findViewById(R.id.title_meun).performClick();
		returnResult(add, pick);
		// an account that is already registered is refused, and the screen stays for another
		call("http://user.shipan.stockapp.example/account/create?app=1&login_user_id=1002&broker_id=2&account_code=A100");
		((TextView) add.findViewById(R.id.inputaccountname)).setText("A100");
		add.findViewById(R.id.submit).performClick();
		// The server must have seen two create requests naming A100, the other member's earlier
		// one and this one, before the refusal is checked.
		waitFor(() -> server.addresses.stream().filter(a -> a.contains("A100")).count() == 2);
		// settle plus a 1.5 second sleep give a delayed finish time to happen, so a false
		// isFinishing means the page really stayed open.
		settle();
		Thread.sleep(1500);
		assertFalse(add.isFinishing());
		((TextView) add.findViewById(R.id.inputaccountname)).setText("A200");
		add.findViewById(R.id.submit).performClick();
		// A fresh code, A200, is accepted and stored with the broker picked above.
		waitFor(() -> server.social.find("accounts", "account_code", "A200") != null);
		assertEquals("3", server.social.find("accounts", "account_code", "A200").get("broker_id"));
	}

	@Test
	public void anAccountEntersTheCompetitionAndShowsInMyRecords() throws Exception {
		register("alice", "1");
		call("http://user.shipan.stockapp.example/account/create?app=1&login_user_id=1001&broker_id=2&account_code=A300");
		HomePageUI ui = launch();
		logIn(ui, "alice", "pwalice");
		// a first entry, from 实盘大赛 → 报名 → 股票
		HomeTest.home(ui).findViewById(R.id.home_firm_competition).performClick();
		HomeMyFirmCompetitionActivity records = next(HomeTest.home(ui), HomeMyFirmCompetitionActivity.class);
		// settle lets the records page finish loading before its submit is tapped.
		settle();
		records.findViewById(R.id.submit).performClick();
		GameTypeActivity kind = next(records, GameTypeActivity.class);
		// oncklic01 leads to the account chooser, which must list the one seeded account, A300.
		kind.findViewById(R.id.oncklic01).performClick();
		final ChooseSecuritiesActivity choose = next(kind, ChooseSecuritiesActivity.class);
		final ListView accounts = (ListView) choose.findViewById(R.id.listSecurities);
		waitFor(() -> accounts.getAdapter().getCount() == 1);
		accounts.performItemClick(accounts.getChildAt(0), 0, 0);
		choose.findViewById(R.id.title_meun).performClick();
		final SubmitGameActivity enter = next(choose, SubmitGameActivity.class);
		enter.findViewById(R.id.submit_game_submit).performClick();
		waitFor(enter::isFinishing);
		assertTrue(server.social.find("entries", "account_code", "A300") != null);

		((android.widget.RadioButton) ui.findViewById(R.id.main_tab_settings)).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		UserActivity centre = (UserActivity) ui.getLocalActivityManager().getActivity("个人中心");
		centre.findViewById(R.id.firm_competition).performClick();
		final UserFirmCompetitionActivity mine = next(centre, UserFirmCompetitionActivity.class);
		// The centre's competition page must show the entry, listed under its broker's name.
		waitFor(() -> texts(mine.getWindow().getDecorView()).contains("宏远证券"));
	}
}
