/*
 * Tests live rooms: an investor entering a room joins its messaging group, the owner posts to the
 * feed and deletes posts, and following the owner depends on VIP status. aliceOpensARoom seeds the
 * room each test uses and returns the group id the server stored. That id is then put into the
 * room screen's intent.
 */
package com.ixvonor.gushenjy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvonor.gushenjy.host.AppTestBase;
import com.ixvonor.gushenjy.ui.HomePageUI;
import com.ixvonor.gushenjy.ui.home.HomeGraphicLiveActivity;
import com.ixvonor.gushenjy.ui.home.HomeGraphicLiveDetailActivity;
import com.ixvonor.gushenjy.ui.user.UserReleaseLiveActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Live rooms: entering one (H6), its feed and the owner's posts (H7), following its owner (H8). */
public class LiveTest extends AppTestBase {

	/** alice (an expert) opens a live room from her device; returns its group id. */
	static String aliceOpensARoom() throws Exception {
		register("alice", "1");
		call("http://open.app-host.example/api/app?module=user&do=applyLive&user_id=1001");
		// The group id is read back from the server's record of alice once the room has been
		// opened.
		return server.users.byId("1001").get("groupid");
	}

	@Test
	public void anInvestorEntersARoomAndJoinsItsTribe() throws Exception {
		String group = aliceOpensARoom();
		HomePageUI ui = launch();
		logIn(ui, HomeTest.registered("bob", "2"), "pwbob");
		HomeTest.home(ui).findViewById(R.id.home_graphic_live).performClick();
		HomeGraphicLiveActivity rooms = next(HomeTest.home(ui), HomeGraphicLiveActivity.class);
		final ListView list = (ListView) rooms.findViewById(R.id.content_view);
		waitFor(() -> list.getAdapter().getCount() == 1);
		list.performItemClick(list.getChildAt(0), 0, 0);
		// The room screen starts only after asynchronous work, so the test waits for a started
		// activity before taking it.
		waitFor(() -> org.robolectric.Shadows.shadowOf(rooms).peekNextStartedActivity() != null);
		HomeGraphicLiveDetailActivity room = next(rooms, HomeGraphicLiveDetailActivity.class);
		assertEquals(group, room.getIntent().getStringExtra("group"));
		// The room must receive the group id, and the server's messaging group must list gs10002,
		// the member id the test expects for bob.
		assertTrue(server.im.members(Long.parseLong(group)).contains("gs10002"));
	}

	@Test
	public void theOwnerPublishesAndDeletesPosts() throws Exception {
		String group = aliceOpensARoom();
		HomePageUI ui = launch();
		logIn(ui, "alice", "pwalice");
		Intent open = new Intent(RuntimeEnvironment.getApplication(), HomeGraphicLiveDetailActivity.class)
				.putExtra("user_id", "1001").putExtra("group", group);
		org.robolectric.android.controller.ActivityController<HomeGraphicLiveDetailActivity> shown = Robolectric
				.buildActivity(HomeGraphicLiveDetailActivity.class, open).setup();
		final HomeGraphicLiveDetailActivity room = shown.get();
		room.findViewById(R.id.release_live).performClick();
		final UserReleaseLiveActivity release = next(room, UserReleaseLiveActivity.class);
		release.findViewById(R.id.the_sun_release_img).performClick();
		pickPhoto(release, "chart");
		uploaded();
		((TextView) release.findViewById(R.id.the_sun_release_edit)).setText("market opens flat");
		release.findViewById(R.id.the_sun_release_submit).performClick();
		// The release screen finishes once the post is sent, and the stored URL must point into
		// the media store.
		waitFor(release::isFinishing);
		assertTrue(((String) server.social.find("livePosts", "live_id", "1").get("URL")).startsWith("http://media.example/files/"));
		returnResult(room, release);
		// Paused and resumed so the room fetches its feed again with the new post.
		shown.pause().resume();
		final ListView feed = (ListView) room.findViewById(R.id.hdsv_list);
		waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getCount() == 1);
		feed.measure(0, 0);
		feed.layout(0, 0, 720, 2000);
		// Deleting a post asks for confirmation first, and the server record must then disappear.
		HomeTest.rowOf(room, "market opens flat").findViewById(R.id.hds_item_delete_img).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.submitTextView).performClick();
		waitFor(() -> server.social.find("livePosts", "live_id", "1") == null);
	}

	@Test
	public void followingTheOwnerTakesVip() throws Exception {
		String group = aliceOpensARoom();
		HomePageUI ui = launch();
		// bob is signed in through his personal centre, which buyVip later uses.
		com.ixvonor.gushenjy.ui.user.UserActivity centre = personalCentre(ui, "bob", "2");
		Intent open = new Intent(RuntimeEnvironment.getApplication(), HomeGraphicLiveDetailActivity.class)
				.putExtra("user_id", "1001").putExtra("group", group);
		HomeGraphicLiveDetailActivity room = Robolectric.buildActivity(HomeGraphicLiveDetailActivity.class, open).setup().get();
		room.findViewById(R.id.uhpv_gz).performClick();
		// Without VIP the follow is refused with a toast, and no follows record is stored.
		assertEquals("你不是vip用户", ShadowToast.getTextOfLatestToast());
		assertTrue(server.social.where("follows", "follower_id", "1002").isEmpty());
		buyVip(centre);
		room.findViewById(R.id.uhpv_gz).performClick();
		// After buyVip the same button opens a confirmation dialog, which is confirmed here.
		ShadowDialog.getLatestDialog().findViewById(R.id.submitTextView).performClick();
		waitFor(() -> !server.social.where("follows", "follower_id", "1002").isEmpty());
		// The button text changes to 取消关注 once the follow is stored.
		waitFor(() -> "取消关注".equals(((TextView) room.findViewById(R.id.uhpv_gz)).getText().toString()));
	}
}
