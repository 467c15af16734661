/*
 * Drives the app's simulated-trading screens under Robolectric against the stub server of the
 * shared test base. Each test seeds server state with direct calls, then launches or builds
 * activities, clicks views and passes results between screens with next and returnResult. It then
 * waits on toasts, rendered text or server records. The static helpers bobsGame, subscribe, input,
 * choose and day are reused steps. input and choose take the next activity started by the screen
 * they are given, so they must be called on the screen that owns the clicked field.
 */
package com.ixvonor.gushenjy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ixvonor.gushenjy.host.AppTestBase;
import com.ixvonor.gushenjy.ui.HomePageUI;
import com.ixvonor.gushenjy.ui.ListMenuTypeActivty;
import com.ixvonor.gushenjy.ui.certification.TradingTypeActivity;
import com.ixvonor.gushenjy.ui.friend.FriendOtherIndexActivity;
import com.ixvonor.gushenjy.ui.newgame.AddPrizeActivity;
import com.ixvonor.gushenjy.ui.newgame.BaseTypeActivity;
import com.ixvonor.gushenjy.ui.newgame.GameInformationActivity;
import com.ixvonor.gushenjy.ui.newgame.GameInformationRulesActivity;
import com.ixvonor.gushenjy.ui.newgame.GameInformationRulesItemActivity;
import com.ixvonor.gushenjy.ui.newgame.InformationInputActivity;
import com.ixvonor.gushenjy.ui.newgame.NewGameIndexActivity;
import com.ixvonor.gushenjy.ui.newgame.SubmitGameInformationRulesActivity;
import com.ixvonor.gushenjy.ui.simulate.BuyActivity;
import com.ixvonor.gushenjy.ui.simulate.ContentActivity;
import com.ixvonor.gushenjy.ui.simulate.FanListActivity;
import com.ixvonor.gushenjy.ui.simulate.GameInfoActivity;
import com.ixvonor.gushenjy.ui.simulate.SimulateHomeActivity;
import com.ixvonor.gushenjy.ui.simulate.SimulateIndexActivity;
import com.ixvonor.gushenjy.ui.user.UserActivity;
import com.ixvonor.gushenjy.ui.user.UserMyPageActivity;
import com.ixvonor.gushenjy.widget.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Simulated trading: rankings, other players, fans, and custom games. */
public class GameTest extends AppTestBase {

	/** bob (uid 10001) creates a stock game open for sign-up, from his device. */
	static void bobsGame() throws Exception {
		// Times are Unix seconds and 86400 is one day. Sign-up opened a minute ago and closes in a
		// day, play starts when sign-up closes and lasts 30 days, so the game is open for sign-up
		// while the test runs.
		long now = System.currentTimeMillis() / 1000;
		// The later test opens this game as game_id 1, so it relies on this being the first game
		// created in that test.
		call("http://open.backend.example/api/app?module=moni&do=create_game&uid=10001&game_title=spring&game_sponsor=club"
				+ "&game_event=98658&game_creator=177&game_type=901&game_money=100000&apply_begin_time=" + (now - 60)
				+ "&apply_end_time=" + (now + 86400) + "&play_begin_time=" + (now + 86400) + "&play_end_time=" + (now + 86400 * 30));
	}

	/** The subscribe button of the player's page, once it knows whether I subscribe. */
	static android.view.View subscribe(android.app.Activity other) {
		// Every view of the window is scanned. The button only reads 订阅 once the page has loaded
		// the subscription state, so callers poll until this returns non-null.
		for (android.view.View v : all(other.getWindow().getDecorView())) {
			if (v.getId() == R.id.isdingyue && "订阅".equals(((TextView) v).getText().toString())) {
				return v;
			}
		}
		// null means the state has not loaded yet or the button shows other text, which is why the
		// caller waits instead of asserting.
		return null;
	}

	/**
	 * Seeds bob so the ranking has two rows, opens bob's page from it and subscribes, then signs
	 * in as bob to find the subscriber among his fans.
	 */
	@Test
	public void theRankingLeadsToAnotherPlayerToSubscribeToAndMyFans() throws Exception {
		register("bob", "2");
		call("http://x.example/api/app?module=moni&do=my_conventional_info&uid=10001&page=1&status=1");
		HomePageUI ui = launch();
		SimulateIndexActivity si = SimulateTest.simulate(ui);
		si.findViewById(R.id.user_count_paiming).performClick();
		final ContentActivity ranking = next(si, ContentActivity.class);
		final AbsListView list = (AbsListView) ranking.findViewById(R.id.content_view);
		// The ranking loads asynchronously; a count of two means both bob and the signed-in user
		// are listed.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// Rows exist as child views only after layout, so the list is laid out before getChildAt
		// is used.
		FriendTest.layout(list);
		// Row order is not fixed, so bob's position is found from the first row's text: 0 if it
		// names bob, otherwise 1.
		int bob = texts(list.getChildAt(0)).toString().contains("bob") ? 0 : 1;
		list.performItemClick(list.getChildAt(bob), bob, bob);
		final FriendOtherIndexActivity other = next(ranking, FriendOtherIndexActivity.class);
		waitFor(() -> subscribe(other) != null);
		subscribe(other).performClick();
		// Waits for the server's relations record linking uid 10002 to 10001, so the check is on
		// what was stored, not on the click.
		waitFor(() -> server.social.linked("relations", "10002", "uid", "10001", "to_uid"));

		// bob sees alice among his fans
		com.ixvonor.gushenjy.bean.FileManagement.removeUser();
		// The stored user was removed just above, so this sign-in replaces the previous session
		// with bob's.
		logIn(ui, "bob", "pwbob");
		// The fan list is built directly, with the title extra 粉丝 it is given when it shows fans.
		final FanListActivity fans = org.robolectric.Robolectric.buildActivity(FanListActivity.class,
				new Intent(si, FanListActivity.class).putExtra("title", "粉丝")).setup().get();
		waitFor(() -> texts(fans.getWindow().getDecorView()).contains("alice"));
	}

	/**
	 * One scenario whose steps depend on each other in order: find bob's game, filter the list,
	 * join once, check the ranking, the own-games list, in-game trading, and offline behaviour.
	 */
	@Test
	public void aGameIsFoundFilteredJoinedOnceAndTradedIn() throws Exception {
		register("bob", "2");
		bobsGame();
		HomePageUI ui = launch();
		final SimulateIndexActivity si = SimulateTest.simulate(ui);
		si.findViewById(R.id.btn_two).performClick();
		// Idles the main looper so the work posted by the tab click runs before polling.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		waitFor(() -> texts(si.getWindow().getDecorView()).contains("spring"));
		// an earlier fetch of the options failed: the menu asks again
		new com.ixvonor.gushenjy.utils.SharedPrefsUtil(si).sava("game", "game", "-1");
		si.findViewById(R.id.title_meun).performClick();
		final ListMenuTypeActivty menu = next(si, ListMenuTypeActivty.class);
		final android.widget.ListView groups = (android.widget.ListView) menu.findViewById(R.id.listMenu);
		// The groups come from that new request, so the adapter is polled until it has rows.
		waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getCount() > 0);
		// a second pick in the content group takes the first one's place
		FriendTest.layout(groups);
		groups.performItemClick(groups.getChildAt(0), 0, 0);
		// The click starts a sub-picker for a result. Its intent is taken instead of running the
		// picker, and the entity it carries is reused as the reply.
		Intent pick = shadowOf(menu).getNextStartedActivityForResult().intent;
		com.ixvonor.gushenjy.entity.SuperMenuEntity content = (com.ixvonor.gushenjy.entity.SuperMenuEntity) pick
				.getSerializableExtra("entity");
		// Two results for the same group are fed back in turn. The submitted filter must then hold
		// only the second, 基金, which shows that a later pick replaces the earlier one in its
		// group.
		for (String name : new String[] { "股票", "基金" }) {
			content.setSubMenuName(name);
			shadowOf(menu).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().putExtra("entity", content));
		}
		menu.findViewById(R.id.submit).performClick();
		// The menu's result is read from its shadow and delivered to the list screen as if the
		// menu had returned normally.
		Intent filtered = shadowOf(menu).getResultIntent();
		assertEquals(new ArrayList<String>(Arrays.asList("基金")), filtered.getSerializableExtra("game"));
		// -1 is Activity.RESULT_OK.
		shadowOf(si).receiveResult(menu.getIntent(), -1, filtered);
		// bob's game is a stock game, so filtering on 基金 removes it from the list.
		waitFor(() -> !texts(si.getWindow().getDecorView()).contains("spring"));
		// pulled down, the list keeps the filter
		for (android.view.View v : all(si.getWindow().getDecorView())) {
			// Only the refresh layout holding the 创建比赛 button is the custom-games list. Refreshing
			// that one checks that the filter survives a reload.
			if (v instanceof PullToRefreshLayout && texts(v).contains("创建比赛")) {
				((PullToRefreshLayout) v).autoRefresh();
			}
		}
		// Advances the looper clock by a second so callbacks scheduled by the refresh run before
		// settling.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		settle();
		assertFalse(texts(si.getWindow().getDecorView()).contains("spring"));

		// Game id 1 is the game bobsGame created.
		Intent open = new Intent(si, GameInfoActivity.class).putExtra("game_id", "1");
		final GameInfoActivity game = org.robolectric.Robolectric.buildActivity(GameInfoActivity.class, open).setup().get();
		// The submit button reads 立即报名 only once the game details have loaded.
		waitFor(() -> "立即报名".equals(((TextView) game.findViewById(R.id.submit)).getText().toString()));
		game.findViewById(R.id.submit).performClick();
		// The join is checked on the server, as a players record for game 1 and uid 10002.
		waitFor(() -> server.social.linked("players", "1", "game_id", "10002", "uid"));
		// A second join attempt must not succeed: either the refusal toast appears or the page has
		// already switched to 进入比赛.
		game.findViewById(R.id.applyclic).performClick();
		game.findViewById(R.id.submit).performClick();
		waitFor(() -> "您已报名该比赛".equals(ShadowToast.getTextOfLatestToast())
				|| texts(game.getWindow().getDecorView()).contains("进入比赛"));
		// The server itself refuses a repeated apply from the same uid, with the same message.
		assertTrue(call("http://x.example/api/app?module=moni&do=apply&game_id=1&uid=10002").contains("您已报名该比赛"));
		assertTrue(texts(game.getWindow().getDecorView()).contains("比赛内容:\t股票"));

		// bob joins too and gains on his buy: the game's ranking puts him first
		call("http://x.example/api/app?module=moni&do=apply&game_id=1&uid=10001");
		// bob buys 1000 shares of 600001 at 10.00, then the price is raised to 11.00. That is a
		// gain of 1000 on 10000, while the other player bought nothing, so bob must rank first.
		call("http://x.example/api/app?module=moni&do=buy&type=buy&game_id=1&uid=10001&stock_code=600001&entrust_money=10.00&buy_count=1000");
		server.moni.stock("600001").put("price", "11.00");
		final GameInfoActivity ranked = org.robolectric.Robolectric.buildActivity(GameInfoActivity.class, open).setup().get();
		final AbsListView players = (AbsListView) ranked.findViewById(R.id.paiming_list);
		// A freshly built screen is used so the ranking is fetched after the price change.
		waitFor(() -> players.getAdapter().getCount() == 2);
		FriendTest.layout(players);
		assertTrue(texts(players.getChildAt(0)).toString().contains("bob"));
		assertTrue(texts(players.getChildAt(1)).toString().contains("alice"));

		// my games: joined, and (as bob would see) created
		Intent mine = new Intent(si, SimulateHomeActivity.class);
		// Built without extras, the own-games screen must list spring, the game the signed-in user
		// joined.
		final SimulateHomeActivity sh = org.robolectric.Robolectric.buildActivity(SimulateHomeActivity.class, mine).setup().get();
		waitFor(() -> texts(sh.getWindow().getDecorView()).contains("spring"));

		// trading inside the game uses the game's account
		Intent play = new Intent(si, SimulateIndexActivity.class).putExtra("type", "1").putExtra("game_id", "1");
		// type 1 together with a game_id opens the trading screen on the game's account rather
		// than the ordinary one.
		final SimulateIndexActivity inGame = org.robolectric.Robolectric.buildActivity(SimulateIndexActivity.class, play).setup().get();
		// 100000.00 is the game_money bobsGame set, shown once the game account has loaded.
		waitFor(() -> texts(inGame.getWindow().getDecorView()).toString().contains("100000.00"));
		// the account's header row is no holding: a tap on it changes nothing
		for (android.view.View v : all(inGame.getWindow().getDecorView())) {
			// Only a list with a header view is clicked, at position 0, which is the header. If
			// that click started a screen, the next call below would pick up the wrong activity.
			if (v instanceof android.widget.ListView && ((android.widget.ListView) v).getHeaderViewsCount() > 0) {
				FriendTest.layout(v);
				((android.widget.ListView) v).performItemClick(((android.widget.ListView) v).getChildAt(0), 0, 0);
			}
		}
		// Every Button01 is visited and the last one is kept, which is the buy button of the
		// game's page.
		android.view.View gameBuy = null;
		for (android.view.View v : all(inGame.getWindow().getDecorView())) {
			if (v.getId() == R.id.Button01) {
				gameBuy = v; // the game's page comes second
			}
		}
		gameBuy.performClick();
		BuyActivity buy = next(inGame, BuyActivity.class);
		// The buy screen receives the game id, so its orders go to the game's account.
		assertEquals("1", buy.getIntent().getStringExtra("game_id"));
		// with no network the holdings tell the loss and the loader goes
		offline();
		// A new trading screen built while offline must show 请检查网络, and after settling no dialog
		// it showed may still be open.
		org.robolectric.Robolectric.buildActivity(SimulateIndexActivity.class, play).setup();
		waitFor(() -> "请检查网络".equals(ShadowToast.getTextOfLatestToast()));
		settle();
		for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
			assertFalse(shown.isShowing());
		}
	}

	/** Types a value into the input screen the field opens and brings it back. */
	static void input(GameInformationActivity info, int field, String value) {
		info.findViewById(field).performClick();
		// The input screen is taken from info's started activities, and returnResult hands its
		// result back to info, so the field must belong to info.
		InformationInputActivity input = next(info, InformationInputActivity.class);
		((TextView) input.findViewById(R.id.input)).setText(value);
		input.findViewById(R.id.submit).performClick();
		returnResult(info, input);
	}

	/** Picks the entry of this name in the picker the field opens and brings it back. */
	static void choose(android.app.Activity screen, int field, Class<? extends android.app.Activity> type, int listId, String name) {
		screen.findViewById(field).performClick();
		android.app.Activity picker = next(screen, type);
		AbsListView list = (AbsListView) picker.findViewById(listId);
		FriendTest.layout(list);
		// Every row whose text contains name is clicked, so a name shared by several rows clicks
		// each of them. If none matches, nothing is clicked and the picker's result is still
		// returned.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts(list.getChildAt(i)).contains(name)) {
				list.performItemClick(list.getChildAt(i), i, i);
			}
		}
		returnResult(screen, picker);
	}

	/** Sets the day in the date window the field opens. */
	static void day(android.app.Activity screen, int field, int daysFromToday) {
		// The target is today plus the offset, and Calendar rolls over months and years; for
		// example, 30 gives the date thirty days ahead.
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, daysFromToday);
		screen.findViewById(field).performClick();
		// The latest dialog is used, so the field click must have opened the date window
		// synchronously.
		android.app.Dialog window = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		((android.widget.DatePicker) window.findViewById(R.id.getDatePicker)).updateDate(day.get(Calendar.YEAR),
				day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		window.findViewById(R.id.submitDatePicker).performClick();
	}

	/**
	 * Builds the prize screen on its own, with no calling screen, so staying open is checked
	 * instead of a returned result.
	 */
	@Test
	public void aPrizeIsSavedOnlyWithAnUploadedPictureAndLostUploadsAreTold() throws Exception {
		AddPrizeActivity prize = org.robolectric.Robolectric.buildActivity(AddPrizeActivity.class).setup().get();
		((TextView) prize.findViewById(R.id.inputtitle)).setText("first");
		((TextView) prize.findViewById(R.id.inputrank)).setText("1");
		((TextView) prize.findViewById(R.id.inputprize)).setText("book");
		choose(prize, R.id.click01, BaseTypeActivity.class, R.id.typeGridView, "月榜奖");
		android.widget.GridView grid = (android.widget.GridView) prize.findViewById(R.id.noScrollGridView);
		FriendTest.layout(grid);
		// Grid cell 0 starts picture selection while empty. Once it holds a picture, the same
		// click opens a delete confirmation, as used further down.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		pickPhoto(prize, "cup", R.id.buttonMenu02);
		// sent before the picture is up: nothing is saved yet
		prize.findViewById(R.id.submit).performClick();
		// Sent while the upload is still running, the screen shows 图片上传中 and stays open.
		assertEquals("图片上传中", ShadowToast.getTextOfLatestToast());
		assertFalse(prize.isFinishing());
		// Exactly one file must reach the media store once the upload finishes.
		waitFor(() -> server.media.stored().size() == 1);
		settle();
		// dropped and picked again with no network, the picture is lost and no prize is saved
		FriendTest.layout(grid);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		// Confirming the dialog removes the picture, leaving the slot empty for the offline pick.
		ShadowDialog.getLatestDialog().findViewById(R.id.submitTextView).performClick();
		offline();
		FriendTest.layout(grid);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		pickPhoto(prize, "cup2", R.id.buttonMenu02);
		waitFor(() -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
		prize.findViewById(R.id.submit).performClick();
		// The offline upload failed, so the slot holds no uploaded picture and submit is refused
		// with 图片不能为空.
		assertEquals("图片不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(prize.isFinishing());
		// a game's picture lost the same way is told, and the loader goes
		GameInformationRulesItemActivity image = org.robolectric.Robolectric.buildActivity(GameInformationRulesItemActivity.class,
				new Intent().putExtra("type", "1")).setup().get();
		// Type 1 opens the rules item screen in its picture form, where the same offline failure
		// is checked.
		grid = (android.widget.GridView) image.findViewById(R.id.noScrollGridView);
		FriendTest.layout(grid);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		pickPhoto(image, "logo", R.id.buttonMenu02);
		// Both conditions are required: the failure toast, and the loading dialog closed.
		waitFor(() -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()) && !ShadowDialog.getLatestDialog().isShowing());
	}

	/**
	 * Creates a game through every step, checking the refusals met on the way, then checks the
	 * stored record and the own-games list.
	 */
	@Test
	public void aCustomGameIsCreatedStepByStepWithAnEditedPrizeAndListedAsMine() throws Exception {
		HomePageUI ui = launch();
		final SimulateIndexActivity si = SimulateTest.simulate(ui);
		// from the custom-games list, on an install that has not fetched the game options yet
		si.findViewById(R.id.btn_two).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// The button is matched by id and by its 创建比赛 text, since the submit id is used by other
		// views too.
		for (android.view.View v : all(si.getWindow().getDecorView())) {
			if (v.getId() == R.id.submit && "创建比赛".equals(((TextView) v).getText().toString())) {
				v.performClick();
			}
		}
		final NewGameIndexActivity start = next(si, NewGameIndexActivity.class);
		// The start screen fetches the game options and caches them under game, and the later
		// choice screens need them.
		waitFor(() -> new com.ixvonor.gushenjy.utils.SharedPrefsUtil(start).readObject("game", "game") != null);
		start.findViewById(R.id.submit_game_submit).performClick();
		GameInformationActivity info = next(start, GameInformationActivity.class);
		info.findViewById(R.id.title_meun).performClick();
		// With no details entered, moving on is refused.
		assertEquals("请完善比赛信息", ShadowToast.getTextOfLatestToast());
		input(info, R.id.click01, "club");
		input(info, R.id.click02, "Li");
		input(info, R.id.click03, "13800138000");
		input(info, R.id.click04, "li@club.example");
		input(info, R.id.click05, "autumn cup");
		info.findViewById(R.id.title_meun).performClick();
		// With the five text fields filled, the next refusal is for the missing prize.
		assertEquals("请添加奖品", ShadowToast.getTextOfLatestToast());

		info.findViewById(R.id.click07).performClick();
		AddPrizeActivity prize = next(info, AddPrizeActivity.class);
		((TextView) prize.findViewById(R.id.inputtitle)).setText("first");
		((TextView) prize.findViewById(R.id.inputrank)).setText("1");
		((TextView) prize.findViewById(R.id.inputprize)).setText("book");
		choose(prize, R.id.click01, BaseTypeActivity.class, R.id.typeGridView, "月榜奖");
		CertTest.addPicture(prize, R.id.noScrollGridView, "cup");
		prize.findViewById(R.id.submit).performClick();
		// Once returned to info, the prize shows as the first cell of the prize grid.
		returnResult(info, prize);
		AbsListView prizes = (AbsListView) info.findViewById(R.id.PrizeGridView);
		FriendTest.layout(prizes);
		// Clicking a saved prize reopens it for editing. Only its prize text changes, and the
		// stored game must later contain laptop.
		prizes.performItemClick(prizes.getChildAt(0), 0, 0);
		AddPrizeActivity edit = next(info, AddPrizeActivity.class);
		((TextView) edit.findViewById(R.id.inputprize)).setText("laptop");
		edit.findViewById(R.id.submit).performClick();
		returnResult(info, edit);

		info.findViewById(R.id.title_meun).performClick();
		GameInformationRulesActivity rules = next(info, GameInformationRulesActivity.class);
		// The first two rule items each take a picture, named with the field id so the two files
		// differ.
		for (int field : new int[] { R.id.click01, R.id.click02 }) {
			rules.findViewById(field).performClick();
			GameInformationRulesItemActivity image = next(rules, GameInformationRulesItemActivity.class);
			CertTest.addPicture(image, R.id.noScrollGridView, "logo" + field);
			image.findViewById(R.id.submit).performClick();
			returnResult(rules, image);
		}
		rules.findViewById(R.id.click03).performClick();
		GameInformationRulesItemActivity times = next(rules, GameInformationRulesItemActivity.class);
		// Play starts in two days and ends in thirty, so the stored play_begin_time lies in the
		// future.
		day(times, R.id.play_begin_time, 2);
		day(times, R.id.play_end_time, 30);
		times.findViewById(R.id.submit).performClick();
		rules.findViewById(R.id.click04).performClick();
		GameInformationRulesItemActivity money = next(rules, GameInformationRulesItemActivity.class);
		money.findViewById(R.id.submit).performClick();
		// The money item refuses to submit until a starting amount is chosen.
		assertEquals("请选择起始资金", ShadowToast.getTextOfLatestToast());
		choose(money, R.id.click01, TradingTypeActivity.class, R.id.typelist, "10万");
		choose(money, R.id.click02, TradingTypeActivity.class, R.id.typelist, "有奖大赛");
		choose(money, R.id.click03, TradingTypeActivity.class, R.id.typelist, "股票");
		money.findViewById(R.id.user_register_women).performClick();
		money.findViewById(R.id.submit).performClick();
		// reopened and sent back untouched, the saved choices stand
		rules.findViewById(R.id.click04).performClick();
		next(rules, GameInformationRulesItemActivity.class).findViewById(R.id.submit).performClick();
		rules.findViewById(R.id.title_meun).performClick();
		SubmitGameInformationRulesActivity submit = next(rules, SubmitGameInformationRulesActivity.class);
		submit.findViewById(R.id.submit_game_submit).performClick();
		// Success is awaited through the toast, then the stored game is checked field by field.
		waitFor(() -> "比赛创建成功".equals(ShadowToast.getTextOfLatestToast()));

		java.util.Map<String, Object> game = server.social.find("games", "game_title", "autumn cup");
		// The 10万 choice above is stored as 100000.
		assertEquals("100000", game.get("game_money"));
		assertEquals("293", game.get("game_type"));
		assertTrue(String.valueOf(game.get("prize")).contains("laptop"));
		assertTrue(String.valueOf(game.get("prize")).contains("月榜奖"));
		// Compared in Unix seconds against the current time.
		assertTrue(Long.parseLong(String.valueOf(game.get("play_begin_time"))) > System.currentTimeMillis() / 1000);
		final SimulateHomeActivity mine = org.robolectric.Robolectric.buildActivity(SimulateHomeActivity.class,
				new Intent(si, SimulateHomeActivity.class)).setup().get();
		// The own-games screen must list the new game by its title.
		waitFor(() -> texts(mine.getWindow().getDecorView()).contains("autumn cup"));
	}
}
