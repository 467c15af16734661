/*
 * Covers the home tab's people search, the cooperation search, and the show-order plaza with its
 * likes, comments, replies and deletions, all against the stub server. Members are seeded through
 * register plus direct edits of server.users, and posts through publish, which calls the user
 * module as another member's device would. Screens are opened from the home tab activity that home
 * takes out of the launched UI, and filter results are passed back with returnResult. The helpers
 * names, spinners and rowOf read adapters and the view tree, so assertions depend on adapter order
 * and spinner positions.
 */
package com.ixvonor.gushenjy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixvonor.gushenjy.host.AppTestBase;
import com.ixvonor.gushenjy.sevices.LocationSvc;
import com.ixvonor.gushenjy.ui.HomePageUI;
import com.ixvonor.gushenjy.entity.HomeCooperationListEntity;
import com.ixvonor.gushenjy.ui.home.HomeCooperationActivity;
import com.ixvonor.gushenjy.ui.home.HomeCooperationFindMasterActivity;
import com.ixvonor.gushenjy.ui.home.HomeCooperationScreenActivity;
import com.ixvonor.gushenjy.ui.home.HomeFindMasterActivity;
import com.ixvonor.gushenjy.ui.home.HomeSunPlazaActivity;
import com.ixvonor.gushenjy.ui.home.HomeSunPlazaDetailActivity;
import com.ixvonor.gushenjy.ui.home.HomePageActivity;
import com.ixvonor.gushenjy.ui.home.HomeScreenActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Home tab jobs: find people, cooperation, the show-order plaza, live rooms. */
public class HomeTest extends AppTestBase {

	/** The home tab of a launched app. */
	static HomePageActivity home(HomePageUI ui) {
		// The home tab is held by HomePageUI's local activity manager under the id 首页, and it is
		// cast to HomePageActivity.
		return (HomePageActivity) ui.getLocalActivityManager().getActivity("首页");
	}

	/**
	 * Registers the member, then overwrites one stored field, for example gender 2 for bella, so
	 * the search filters have data to match.
	 */
	static void member(String name, String role, String key, String value) throws Exception {
		register(name, role);
		server.users.byLogin(name).put(key, value);
	}

	/**
	 * Three members of role 1 are seeded, and the search must show exactly three before the
	 * keyword and filter are applied.
	 */
	@Test
	public void findExpertsByKeywordFilterAndLocation() throws Exception {
		member("alice", "1", "gender", "1");
		member("bella", "1", "gender", "2");
		member("bob", "1", "resideprovince", "上海市");
		HomePageUI ui = launch();
		logIn(ui, registered("carol", "2"), "pwcarol");
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// A GPS fix is set before the screen opens, so the location service it starts can report
		// it.
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(39.9);
		here.setLongitude(116.4);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

		home(ui).findViewById(R.id.home_find_a_master).performClick();
		final HomeFindMasterActivity find = next(home(ui), HomeFindMasterActivity.class);
		Intent locate = shadowOf(find).getNextStartedService();
		// Robolectric records started services without running them, so the service the screen
		// started is created and run here by hand.
		Robolectric.buildService(LocationSvc.class, locate).create().startCommand(0, 1);
		// The server holds carol's latitude once the service has reported it; only the prefix is
		// compared.
		waitFor(() -> server.users.byLogin("carol").get("lat").startsWith("39.9"));
		final GridView grid = (GridView) find.findViewById(R.id.content_view);
		waitFor(() -> names(grid).size() == 3);

		((TextView) find.findViewById(R.id.hfmiv_search_edit)).setText("be");
		find.findViewById(R.id.hfmiv_search).performClick();
		waitFor(() -> names(grid).equals(java.util.Arrays.asList("bella")));

		((TextView) find.findViewById(R.id.hfmiv_search_edit)).setText("");
		// The keyword is cleared first, so the filter alone narrows the list.
		find.findViewById(R.id.title_meun).performClick();
		HomeScreenActivity filter = next(find, HomeScreenActivity.class);
		// Spinners are indexed by their order in the view tree, so a change to the screen's layout
		// shifts these indices.
		spinners(filter).get(2).setSelection(1); // 性别: 男
		filter.findViewById(R.id.screen_submit).performClick();
		returnResult(find, filter);
		// Either order is accepted: alice and bob, who has no gender stored, remain, while bella
		// is dropped.
		waitFor(() -> names(grid).equals(java.util.Arrays.asList("alice", "bob")) || names(grid).equals(java.util.Arrays.asList("bob", "alice")));

		// a filter that matches nobody empties the list
		find.findViewById(R.id.title_meun).performClick();
		filter = next(find, HomeScreenActivity.class);
		// bob's stored province is 上海市, so no seeded member matches.
		spinners(filter).get(3).setSelection(4); // 地区: 浙江省
		filter.findViewById(R.id.screen_submit).performClick();
		returnResult(find, filter);
		waitFor(() -> names(grid).isEmpty());
	}

	/**
	 * Registers and returns the name, so a call can register inline inside logIn.
	 */
	static String registered(String name, String role) throws Exception {
		register(name, role);
		return name;
	}

	static List<String> names(GridView grid) {
		List<String> out = new java.util.ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Names come from the adapter's items rather than row views, so no layout is needed
			// and the order is the adapter's.
			out.add(((com.ixvonor.gushenjy.entity.HomeListEntity) grid.getAdapter().getItem(i)).getUsername());
		}
		return out;
	}

	static List<Spinner> spinners(android.app.Activity screen) {
		List<Spinner> out = new java.util.ArrayList<Spinner>();
		for (android.view.View v : all(screen.getWindow().getDecorView())) {
			if (v instanceof Spinner) {
				out.add((Spinner) v);
			}
		}
		return out;
	}

	/** Publishes as another member's device would. */
	static void publish(String what) throws Exception {
		// what is the query that follows module=user, for example do=publishCoop with its fields.
		call("http://api.example/api/app?module=user&" + what);
	}

	@Test
	public void findPartnersByCooperationType() throws Exception {
		register("alice", "1");
		register("bob", "1");
		publish("do=publishCoop&creator_id=1001&type=%E4%B8%93%E6%88%B7%E7%90%86%E8%B4%A2&subject=s&content=c"); // 专户理财
		publish("do=publishCoop&creator_id=1002&type=%E8%BF%9C%E7%A8%8B%E5%96%8A%E5%8D%95&subject=s&content=c"); // 远程喊单
		HomePageUI ui = launch();
		home(ui).findViewById(R.id.home_cooperation).performClick();
		HomeCooperationActivity coop = next(home(ui), HomeCooperationActivity.class);
		coop.findViewById(R.id.hcv_one).performClick();
		HomeCooperationFindMasterActivity found = next(coop, HomeCooperationFindMasterActivity.class);
		final GridView grid = (GridView) found.findViewById(R.id.content_view);
		// Only one of the two posts matches the first cooperation entry, and that one was created
		// by alice.
		waitFor(() -> grid.getAdapter().getCount() == 1);
		assertEquals("alice", ((HomeCooperationListEntity) grid.getAdapter().getItem(0)).getUsername());

		// filtered by school level only (公司 at 不限), alice still shows
		publish("do=updateSchoolinfo&user_id=1001&education=%E6%9C%AC%E7%A7%91"); // 本科
		found.findViewById(R.id.title_meun).performClick();
		HomeCooperationScreenActivity filter = next(found, HomeCooperationScreenActivity.class);
		spinners(filter).get(3).setSelection(2); // 学历: 本科
		filter.findViewById(R.id.screen_submit).performClick();
		returnResult(found, filter);
		// Still one result: the education filter matches the value just stored.
		waitFor(() -> grid.getAdapter().getCount() == 1);
	}

	@Test
	public void thePlazaListsShowOrdersAndTakesLikes() throws Exception {
		register("alice", "1");
		// Two posts by alice: one with four pictures and one with none.
		publish("do=publishShowOrder&user_id=1001&imgpath=a;b;c;d&content=four+shots");
		publish("do=publishShowOrder&user_id=1001&imgpath=&content=bought+low");
		HomePageUI ui = launch();
		logIn(ui, registered("bob", "2"), "pwbob");
		home(ui).findViewById(R.id.home_sun_plaza).performClick();
		final HomeSunPlazaActivity plaza = next(home(ui), HomeSunPlazaActivity.class);
		waitFor(() -> texts(plaza.getWindow().getDecorView()).contains("bought low"));
		// of four pictures the first three show
		FriendTest.layout(plaza.findViewById(R.id.content_view));
		assertEquals(View.VISIBLE, rowOf(plaza, "four shots").findViewById(R.id.homt_sun_plaza_two_layout).getVisibility());
		final View row = rowOf(plaza, "bought low");
		row.findViewById(R.id.homt_sun_plaza_likenum_img).performClick();
		// The server must hold a like from user 1002 on show 2, the second post.
		waitFor(() -> server.social.linked("likes", "2", "showid", "1002", "user_id"));
		waitFor(() -> "1".equals(((TextView) rowOf(plaza, "bought low").findViewById(R.id.homt_sun_plaza_likenum)).getText().toString()));
		// reloaded, the plaza still shows it liked
		final HomeSunPlazaActivity reloaded = Robolectric.buildActivity(HomeSunPlazaActivity.class).setup().get();
		waitFor(() -> texts(reloaded.getWindow().getDecorView()).contains("bought low"));
		android.widget.ImageView like = (android.widget.ImageView) rowOf(reloaded, "bought low").findViewById(R.id.homt_sun_plaza_likenum_img);
		assertEquals(R.drawable.like_yes, shadowOf(like.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void aShowOrderTakesCommentsRepliesAndDeletions() throws Exception {
		register("alice", "1");
		register("bob", "2");
		publish("do=publishShowOrder&user_id=1001&imgpath=&content=bought+low");
		publish("do=reviewShowOrder&rid=1&user_id=1002&username=bob&content=nice&imgpath=&cid=0");
		HomePageUI ui = launch();
		logIn(ui, "alice", "pwalice");
		Intent open = new Intent(RuntimeEnvironment.getApplication(), HomeSunPlazaDetailActivity.class).putExtra("showid", "1");
		final HomeSunPlazaDetailActivity detail = Robolectric.buildActivity(HomeSunPlazaDetailActivity.class, open).setup().get();
		waitFor(() -> texts(detail.getWindow().getDecorView()).contains("nice"));
		// Opening the detail records one view on the show.
		assertEquals("1", server.social.find("shows", "id", "1").get("looknum"));
		detail.findViewById(R.id.homt_sun_plaza_detail_likenum_img).performClick();
		// The author's own like is stored as user 1001 on show 1.
		waitFor(() -> server.social.linked("likes", "1", "showid", "1001", "user_id"));
		// the author replies to bob's comment
		rowOf(detail, "nice").findViewById(R.id.home_sun_plaza_detail_item_reply).performClick();
		((TextView) detail.findViewById(R.id.hspdv_edit)).setText("thanks");
		// The reply goes through the same edit box once reply is tapped, and the stored comment
		// names bob as the one replied to.
		detail.findViewById(R.id.hspdv_submit).performClick();
		waitFor(() -> server.social.find("comments", "content", "thanks") != null);
		assertEquals("bob", server.social.find("comments", "content", "thanks").get("replay_username"));
		// and deletes it
		final android.widget.ListView comments = (android.widget.ListView) detail.findViewById(R.id.hspdv_list);
		waitFor(() -> comments.getAdapter().getCount() == 3);
		// Measured and laid out at a fixed size so every row exists before rowOf searches them.
		comments.measure(0, 0);
		comments.layout(0, 0, 720, 4000);
		rowOf(detail, "nice").findViewById(R.id.home_sun_plaza_detail_item_detele).performClick();
		// Deletion happens only after the confirmation dialog is confirmed.
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.submitTextView).performClick();
		waitFor(() -> server.social.find("comments", "content", "nice") == null);
	}

	/** The list row of a screen that shows this text. */
	static View rowOf(android.app.Activity screen, String text) {
		// Returns the first view whose direct parent is a list and whose text contains the given
		// text, which is a list row; it fails the test if none matches.
		for (View v : all(screen.getWindow().getDecorView())) {
			if (v.getParent() instanceof android.widget.AbsListView && texts(v).contains(text)) {
				return v;
			}
		}
		throw new AssertionError("no row shows " + text);
	}
}
