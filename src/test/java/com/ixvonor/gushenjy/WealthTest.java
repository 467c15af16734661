/*
 * Exercises the wealth centre through the app against the backend replacement. wealthCentre logs
 * alice in and opens the centre, and purse returns the server's own holdings map for a user.
 * confirm, exchangeAll and giftPackage reach the dialog, the bulk-exchange button and the gift
 * grid. Tests seed a purse by writing into that map before the screens read it, then read it again
 * after the app acts. Some tests also call the wealth API directly, to check that the server
 * refuses what the screens refuse. sendCakes carries the friend picker's and the message screen's
 * results back into the gift screen with returnResult.
 */
package com.ixvonor.gushenjy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ixvonor.gushenjy.host.AppTestBase;
import com.ixvonor.gushenjy.ui.user.UserActivity;
import com.ixvonor.gushenjy.ui.wealthcenter.ExchangeActivity;
import com.ixvonor.gushenjy.ui.wealthcenter.InOutGiftActivity;
import com.ixvonor.gushenjy.ui.wealthcenter.MTVActivity;
import com.ixvonor.gushenjy.ui.wealthcenter.MeFriendListActivity;
import com.ixvonor.gushenjy.ui.wealthcenter.MeGgiftPackageActivity;
import com.ixvonor.gushenjy.ui.wealthcenter.TopPayActivity;
import com.ixvonor.gushenjy.ui.wealthcenter.TopUpActivity;
import com.ixvonor.gushenjy.ui.wealthcenter.WealthCenterHomeActivity;
import com.ixvonor.gushenjy.ui.wealthcenter.WealthCenterManageActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The wealth centre: gold, gifts exchanged for gold, top-ups, gifts sent and received. */
public class WealthTest extends AppTestBase {

	/** alice (1001) logs in and opens the wealth centre from the personal centre. */
	static WealthCenterHomeActivity wealthCentre() throws Exception {
		UserActivity centre = personalCentre(launch(), "alice", "1");
		centre.findViewById(R.id.wealthCenterHome).performClick();
		WealthCenterHomeActivity home = next(centre, WealthCenterHomeActivity.class);
		// The centre's figures arrive from the server after the screen opens. Settling first lets
		// them land before the caller looks at the screen.
		settle();
		return home;
	}

	static Map<String, Object> purse(String userId) {
		// This is the server's record itself. Tests put gift and gold counts into it and read
		// results back, all as strings such as "25.50".
		return server.wealth.purse(userId);
	}

	/** Clicks the confirm button of the window the screen shows. */
	static void confirm() {
		// This is the dialog the last click raised, and its confirm button has the submitTextView
		// id.
		Dialog window = ShadowDialog.getLatestDialog();
		window.findViewById(R.id.submitTextView).performClick();
	}

	/** The screen's button "全部兑换" (its gifts have buttons of the same id). */
	static android.view.View exchangeAll(Activity manage) {
		android.view.View button = null;
		for (android.view.View v : all(manage.getWindow().getDecorView())) {
			// Every gift cell also holds a submit button, so the text singles out the bulk button.
			// The last match wins, and null comes back when none is shown.
			if (v.getId() == R.id.submit && "全部兑换".equals(((TextView) v).getText().toString())) {
				button = v;
			}
		}
		return button;
	}

	/** The gift screen of the wealth centre, its gifts shown. */
	static MeGgiftPackageActivity giftPackage(WealthCenterHomeActivity home) {
		home.findViewById(R.id.wealthCenterHome02).performClick();
		final MeGgiftPackageActivity gifts = next(home, MeGgiftPackageActivity.class);
		final AbsListView grid = (AbsListView) gifts.findViewById(R.id.noScrollGridView);
		// The grid shows six gift kinds. It is laid out so its cells can be clicked by position.
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 6);
		FriendTest.layout(grid);
		return gifts;
	}

	/**
	 * bob (1002) becomes alice's friend; alice, holding this many cakes, sends him this many with the
	 * message, picking him and writing the message on the gift screen, and confirms.
	 */
	static void sendCakes(WealthCenterHomeActivity home, String held, String message, String count) throws Exception {
		register("bob", "2");
		FriendTest.friends("1001", "1002");
		// gift3 is the cake kind, the third cell of the grid, which is picked below at position 2.
		purse("1001").put("gift3", held);
		MeGgiftPackageActivity gifts = giftPackage(home);
		gifts.findViewById(R.id.meGgiftPackage01).performClick();
		MeFriendListActivity friends = next(gifts, MeFriendListActivity.class);
		final AbsListView list = (AbsListView) friends.findViewById(R.id.tidings_list);
		waitFor(() -> list.getAdapter().getCount() == 1);
		FriendTest.layout(list);
		list.performItemClick(list.getChildAt(0), 0, 0);
		// The picked friend comes back to the gift screen as a result, as the message does below.
		// The gift screen needs both before it can send.
		returnResult(gifts, friends);
		gifts.findViewById(R.id.meGgiftPackage02).performClick();
		MTVActivity words = next(gifts, MTVActivity.class);
		((TextView) words.findViewById(R.id.inputEditText)).setText(message);
		words.findViewById(R.id.submit).performClick();
		returnResult(gifts, words);
		AbsListView grid = (AbsListView) gifts.findViewById(R.id.noScrollGridView);
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		((TextView) gifts.findViewById(R.id.inputNumber)).setText(count);
		gifts.findViewById(R.id.sendcklic).performClick();
		confirm();
	}

	@Test
	public void myGoldReachesTheGiftScreen() throws Exception {
		purse("1001").put("gold", "25.50");
		WealthCenterHomeActivity home = wealthCentre();
		home.findViewById(R.id.wealthCenterHome02).performClick();
		// The gold balance travels to the gift screen as a string extra, unchanged.
		assertEquals("25.50", shadowOf(home).getNextStartedActivity().getStringExtra("gold"));
	}

	@Test
	public void aGiftKindAndThenAllGiftsAreExchangedForGold() throws Exception {
		purse("1001").put("gift2", "3");
		purse("1001").put("gift1", "10");
		WealthCenterHomeActivity home = wealthCentre();
		home.findViewById(R.id.wealthCenterHome01).performClick();
		final WealthCenterManageActivity manage = next(home, WealthCenterManageActivity.class);
		final AbsListView grid = (AbsListView) manage.findViewById(R.id.noScrollGridView);
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 6);
		FriendTest.layout(grid);
		// The second cell is gift2, the kind alice holds three of.
		grid.getChildAt(1).findViewById(R.id.submit).performClick();
		final ExchangeActivity exchange = next(manage, ExchangeActivity.class);
		((TextView) exchange.findViewById(R.id.inputGgiftnum)).setText("4");
		// Entering 4 against the 3 held is refused at once.
		assertEquals("没有足够的礼物兑换", ShadowToast.getTextOfLatestToast());
		((TextView) exchange.findViewById(R.id.inputGgiftnum)).setText("2");
		// Two at 16.20 each give 32.40 in gold.
		assertEquals("32.40", ((TextView) exchange.findViewById(R.id.getGgiftMoney)).getText().toString());
		exchange.findViewById(R.id.submit).performClick();
		confirm();
		waitFor(() -> "32.40".equals(purse("1001").get("gold")));
		assertEquals("1", purse("1001").get("gift2"));
		// the rest: one apple (16.20) and ten flowers (9.00)
		exchangeAll(manage).performClick();
		confirm();
		// 32.40 + 16.20 + 9.00 = 57.60, and all ten gift1 are gone.
		waitFor(() -> "57.60".equals(purse("1001").get("gold")));
		assertEquals("0", purse("1001").get("gift1"));
	}

	@Test
	public void exchangingWithNoGiftsIsRefused() throws Exception {
		WealthCenterHomeActivity home = wealthCentre();
		home.findViewById(R.id.wealthCenterHome01).performClick();
		final WealthCenterManageActivity manage = next(home, WealthCenterManageActivity.class);
		waitFor(() -> ((TextView) manage.findViewById(R.id.moneycount)).getText().length() > 0);
		exchangeAll(manage).performClick();
		assertEquals("没有足够的礼物兑换", ShadowToast.getTextOfLatestToast());
		// The server refuses both the bulk exchange and the single exchange for a user with no
		// gifts, not only the screen.
		assertTrue(call("http://x.example/api/app?module=wealthcenter&do=trans_to_gold_all&uid=1001").contains("没有足够的礼物兑换"));
		assertTrue(call("http://x.example/api/app?module=wealthcenter&do=trans_to_gold&uid=1001&present_id=1&present_num=1")
				.contains("没有足够的礼物兑换"));
		assertEquals("0.00", purse("1001").get("gold"));
	}

	@Test
	public void aTopUpGoesToTheCashierAndAddsNothingUnpaid() throws Exception {
		WealthCenterHomeActivity home = wealthCentre();
		home.findViewById(R.id.wealthCenterHome01).performClick();
		WealthCenterManageActivity manage = next(home, WealthCenterManageActivity.class);
		manage.findViewById(R.id.title_meun).performClick();
		TopUpActivity topUp = next(manage, TopUpActivity.class);
		topUp.findViewById(R.id.pay1).performClick();
		topUp.findViewById(R.id.submit).performClick();
		TopPayActivity pay = next(topUp, TopPayActivity.class);
		String cashier = shadowOf((android.webkit.WebView) pay.findViewById(R.id.user_my_experience_webview)).getLastLoadedUrl();
		// The first amount choice sends a fee of 100 to the cashier page for user 1001. Nothing is
		// paid in the test, so the gold stays at 0.00.
		assertTrue(cashier, cashier.contains("login_user_id=1001&") && cashier.endsWith("&fee=100"));
		assertEquals("0.00", purse("1001").get("gold"));
	}

	@Test
	public void aGiftWithAMessageGoesToAFriendAndShowsAsSent() throws Exception {
		WealthCenterHomeActivity home = wealthCentre();
		sendCakes(home, "2", "good luck", "2");
		waitFor(() -> "赠送成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("0", purse("1001").get("gift3"));
		// Both cakes alice held move to bob.
		assertEquals("2", purse("1002").get("gift3"));

		// The fourth entry lists gifts sent, with the receiver and the message.
		home.findViewById(R.id.wealthCenterHome04).performClick();
		final InOutGiftActivity sent = next(home, InOutGiftActivity.class);
		waitFor(() -> texts(sent.getWindow().getDecorView()).contains("bob"));
		assertTrue(texts(sent.getWindow().getDecorView()).contains("good luck"));
	}

	@Test
	public void sendingMoreGiftsThanHeldWithoutGoldIsRefused() throws Exception {
		WealthCenterHomeActivity home = wealthCentre();
		// Sending 3 cakes while holding 1 and having no gold brings up the balance notice, and the
		// one cake stays with alice.
		sendCakes(home, "1", "hi", "3");
		settle();
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您的帐户余额不足，请充值后在赠送"));
		assertEquals("1", purse("1001").get("gift3"));
		// Claiming 1 held with 3 chosen gets the balance refusal. Claiming 2 held when the purse
		// holds only 1 is refused as too few gifts.
		assertTrue(call("http://x.example/api/app?module=wealthcenter&do=send_gift_to&uid=1001&sendto_uid=1002&present_id=3"
				+ "&present_num=1&select_num=3&mesg=hi").contains("您的帐户余额不足"));
		assertTrue(call("http://x.example/api/app?module=wealthcenter&do=send_gift_to&uid=1001&sendto_uid=1002&present_id=3"
				+ "&present_num=2&select_num=2&mesg=hi").contains("礼物数量不足"));
	}

	@Test
	public void aFriendSeesTheGiftsReceived() throws Exception {
		register("alice", "1");
		register("bob", "2");
		purse("1001").put("gift1", "5");
		// The gift is sent straight through the API, as if from alice's device, so only bob's side
		// goes through the app.
		call("http://x.example/api/app?module=wealthcenter&do=send_gift_to&uid=1001&sendto_uid=1002&present_id=1"
				+ "&present_num=5&select_num=5&mesg=cheers");
		UserActivity centre = personalCentre(launch(), "bob", "2");
		centre.findViewById(R.id.wealthCenterHome).performClick();
		WealthCenterHomeActivity home = next(centre, WealthCenterHomeActivity.class);
		// The third entry lists gifts received, with the sender and the message.
		home.findViewById(R.id.wealthCenterHome03).performClick();
		final InOutGiftActivity received = next(home, InOutGiftActivity.class);
		waitFor(() -> texts(received.getWindow().getDecorView()).contains("alice"));
		assertTrue(texts(received.getWindow().getDecorView()).contains("cheers"));
	}
}
