/*
 * Drives the simulated trading screens end to end against the backend replacement. simulate logs
 * alice in and opens the trading home, order fills in and sends the shared buy and sell form, and
 * holdings reads the account's positions straight from the server's table. The first test buys and
 * sells one stock and checks positions and cash on the server after each step. The second leaves
 * one order waiting, fills another, revokes the waiting one and then finds the filled deal in the
 * day and history lists. Both tests start from the fresh balance of 1000000.00, which simulate
 * waits for.
 */
package com.ixvonor.gushenjy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvonor.gushenjy.host.AppTestBase;
import com.ixvonor.gushenjy.ui.HomePageUI;
import com.ixvonor.gushenjy.ui.simulate.BuyActivity;
import com.ixvonor.gushenjy.ui.simulate.CancellationsActivity;
import com.ixvonor.gushenjy.ui.simulate.DayDealActivity;
import com.ixvonor.gushenjy.ui.simulate.HistoryActivity;
import com.ixvonor.gushenjy.ui.simulate.QueryActivity;
import com.ixvonor.gushenjy.ui.simulate.SellActivity;
import com.ixvonor.gushenjy.ui.simulate.SimulateIndexActivity;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Simulated trading jobs. */
public class SimulateTest extends AppTestBase {

	/** Logs alice in and opens 模拟炒股 from the home tab; returns the screen once the account shows. */
	static SimulateIndexActivity simulate(HomePageUI ui) throws Exception {
		logIn(ui, HomeTest.registered("alice", "1"), "pwalice");
		HomeTest.home(ui).findViewById(R.id.simulateHome).performClick();
		final SimulateIndexActivity si = next(HomeTest.home(ui), SimulateIndexActivity.class);
		// The balance fills in from the server, so seeing the starting amount shows that the login
		// and the account load have both finished.
		waitFor(() -> texts(si.getWindow().getDecorView()).toString().contains("1000000.00"));
		return si;
	}

	/** Fills the order form: a stock picked from the search, a price and a count; then sends it. */
	static void order(final BuyActivity buy, String code, String price, String count) {
		// The sell path opens this same form with the stock already chosen and the code field
		// disabled, so the search runs only when the field can be typed into.
		if (((TextView) buy.findViewById(R.id.stock_code_EditText)).isEnabled()) {
			((TextView) buy.findViewById(R.id.stock_code_EditText)).setText(code);
			final ListView found = (ListView) buy.findViewById(R.id.mListView);
			// A full code is expected to give exactly one hit, and the row must be laid out before
			// it can be clicked.
			waitFor(() -> found.getAdapter().getCount() == 1);
			FriendTest.layout(found);
			found.performItemClick(found.getChildAt(0), 0, 0);
		}
		// The price field fills itself once the stock is known. A null price keeps that quoted
		// price, and a given one replaces it.
		waitFor(() -> ((TextView) buy.findViewById(R.id.entrust_money)).getText().length() > 0);
		if (price != null) {
			((TextView) buy.findViewById(R.id.entrust_money)).setText(price);
		}
		((TextView) buy.findViewById(R.id.buy_count)).setText(count);
		buy.findViewById(R.id.submit).performClick();
	}

	static List<Map<String, Object>> holdings() {
		// Positions of the simulated account with id "1", read from the server's table rather than
		// from the screen.
		return server.social.where("holdings", "account_id", "1");
	}

	@Test
	public void buyingAndSellingMoveCashAndHoldings() throws Exception {
		SimulateIndexActivity si = simulate(launch());
		// the countdown: closed at weekends, else the time to the next session (hidden within one)
		final TextView countdown = (TextView) si.findViewById(R.id.update_time);
		final android.view.View clock = si.findViewById(R.id.isdatetime);
		// Either outcome ends the wait. The check below then requires the closed notice on a
		// weekend and any other text on a weekday.
		waitFor(() -> countdown.length() > 0 || clock.getVisibility() == android.view.View.GONE);
		int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		assertEquals(day == Calendar.SATURDAY || day == Calendar.SUNDAY, "今天不开市".equals(countdown.getText().toString()));
		si.findViewById(R.id.Button01).performClick();
		final BuyActivity buy = next(si, BuyActivity.class);
		// Twenty million shares cost far more than the 1000000.00 in cash, so the order is refused
		// with a toast and nothing is held.
		order(buy, "600001", null, "20000000");
		waitFor(() -> "可用资金不足".equals(ShadowToast.getTextOfLatestToast()));
		((TextView) buy.findViewById(R.id.buy_count)).setText("1000");
		buy.findViewById(R.id.submit).performClick();
		waitFor(() -> holdings().size() == 1);
		assertEquals("1000", holdings().get(0).get("current_position"));
		// 1000 shares took 10000.00 from the cash, so the quoted price is 10.00 a share.
		assertEquals("990000.00", server.moni.account("10001", "").get("money"));

		si.findViewById(R.id.Button02).performClick();
		final SellActivity sell = next(si, SellActivity.class);
		final ListView held = (ListView) sell.findViewById(R.id.content_view);
		waitFor(() -> held.getAdapter() != null && held.getAdapter().getCount() == 1);
		FriendTest.layout(held);
		held.getChildAt(0).findViewById(R.id.submit).performClick();
		final BuyActivity sale = next(sell, BuyActivity.class);
		order(sale, "600001", null, "2000");
		// Only 1000 shares are held, so selling 2000 is refused. Selling 400 afterwards leaves
		// 600.
		waitFor(() -> "可卖数量不足".equals(ShadowToast.getTextOfLatestToast()));
		((TextView) sale.findViewById(R.id.buy_count)).setText("400");
		sale.findViewById(R.id.submit).performClick();
		waitFor(() -> "600".equals(holdings().get(0).get("current_position")));
		// The 400 shares sold at 10.00 bring back 4000.00, so 990000.00 plus 4000.00 gives
		// 994000.00.
		assertEquals("994000.00", server.moni.account("10001", "").get("money"));
	}

	@Test
	public void aWaitingOrderIsRevokedAndDealsAreListed() throws Exception {
		SimulateIndexActivity si = simulate(launch());
		si.findViewById(R.id.Button01).performClick();
		// At a limit of 20.00 this order stays waiting with status "0". The next order, at the
		// quoted price, fills and gets status "1".
		order(next(si, BuyActivity.class), "600002", "20.00", "100");
		waitFor(() -> server.social.find("orders", "status", "0") != null);
		si.findViewById(R.id.Button01).performClick();
		order(next(si, BuyActivity.class), "600001", null, "100");
		waitFor(() -> server.social.find("orders", "status", "1") != null);

		si.findViewById(R.id.Button03).performClick();
		final CancellationsActivity cancel = next(si, CancellationsActivity.class);
		final android.widget.AbsListView waiting = (android.widget.AbsListView) cancel.findViewById(R.id.content_view);
		// Only the waiting order is offered for revoking. The filled one is not listed.
		waitFor(() -> waiting.getAdapter() != null && waiting.getAdapter().getCount() == 1);
		FriendTest.layout(waiting);
		assertTrue(texts(waiting.getChildAt(0)).contains("20.00"));
		waiting.getChildAt(0).findViewById(R.id.submit).performClick();
		// Revoking sets the waiting order's status to "2".
		waitFor(() -> "2".equals(server.social.find("orders", "stock_code", "600002").get("status")));

		si.findViewById(R.id.Button04).performClick();
		QueryActivity query = next(si, QueryActivity.class);
		query.findViewById(R.id.click01).performClick();
		final DayDealActivity deals = next(query, DayDealActivity.class);
		// After the revoke, only the filled 600001 order remains as a deal, so its stock name must
		// appear among today's deals.
		waitFor(() -> texts(deals.getWindow().getDecorView()).toString().contains("星河科技"));

		// history by dates: up to yesterday lists nothing, the last three days list today's deal
		query.findViewById(R.id.click03).performClick();
		final HistoryActivity history = next(query, HistoryActivity.class);
		waitFor(() -> texts(history.getWindow().getDecorView()).toString().contains("星河科技"));
		GameTest.day(history, R.id.start, -2);
		GameTest.day(history, R.id.end, -1);
		waitFor(() -> !texts(history.getWindow().getDecorView()).toString().contains("星河科技"));
		GameTest.day(history, R.id.end, 0);
		waitFor(() -> texts(history.getWindow().getDecorView()).toString().contains("星河科技"));
	}
}
