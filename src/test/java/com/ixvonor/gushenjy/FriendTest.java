/*
 * Tests the friends tab and the screens it leads to, against the test server. Members are
 * registered in order, so their ids run from 1001 upward. Most of the state is set up by calling
 * the server API directly: friend requests, follows, visits and blocks. Each test then logs alice
 * in through friendsTab and checks both what the screens list and what server.social records after
 * a click and its confirm dialog. friends, names and layout are shared with the other test
 * classes.
 */
package com.ixvonor.gushenjy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixvonor.gushenjy.entity.FriendList2Entity;
import com.ixvonor.gushenjy.host.AppTestBase;
import com.ixvonor.gushenjy.ui.HomePageUI;
import com.ixvonor.gushenjy.ui.friend.FriendActivity;
import com.ixvonor.gushenjy.ui.friend.FriendBlackActivity;
import com.ixvonor.gushenjy.ui.friend.FriendEditInfoActivity;
import com.ixvonor.gushenjy.ui.friend.FriendEditInfoReportActivity;
import com.ixvonor.gushenjy.ui.friend.FriendFansActivity;
import com.ixvonor.gushenjy.ui.friend.FriendFollowFansActivity;
import com.ixvonor.gushenjy.ui.friend.FriendFootprintActivity;
import com.ixvonor.gushenjy.ui.friend.FriendInfoActivity;
import com.ixvonor.gushenjy.ui.friend.NewFriendActivity;
import com.ixvonor.gushenjy.ui.user.UserMyPageActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Friends tab jobs. */
public class FriendTest extends AppTestBase {

	/** Makes these two members friends, as their devices would. */
	static void friends(String a, String b) throws Exception {
		// The request must exist before its fid can be read. get(0) takes the first request from
		// a; handling it with status 2 is what these tests rely on to make the two members
		// friends.
		call("http://x.example/api/app?module=user&do=applyFriend&friend_id=" + a + "&owner_id=" + b);
		String fid = (String) server.social.where("requests", "from_id", a).get(0).get("fid");
		call("http://x.example/api/app?module=user&do=handleFriend&fid=" + fid + "&status=2");
	}

	/** Logs alice in and opens the friends tab. */
	static FriendActivity friendsTab(HomePageUI ui) throws Exception {
		// Always alice: the tab is fetched from the home page's local activity manager by its tag,
		// once the looper has run the tab switch.
		logIn(ui, "alice", "pwalice");
		((RadioButton) ui.findViewById(R.id.main_tab_myExam)).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return (FriendActivity) ui.getLocalActivityManager().getActivity("我的好友");
	}

	static List<String> names(ListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Every adapter item must be a FriendList2Entity, or the cast fails.
			out.add(((FriendList2Entity) list.getAdapter().getItem(i)).getFriend_name());
		}
		return out;
	}

	static void layout(View v) {
		// measure(0, 0) measures with an unspecified spec. layout to 720 by 2000 then gives the
		// list or grid room to create its child rows, which getChildAt and rowOf need.
		v.measure(0, 0);
		v.layout(0, 0, 720, 2000);
	}

	@Test
	public void friendsStandAToZBesideTheCountOfRequests() throws Exception {
		register("alice", "1");
		// With alice first, these become 1002 (Zed), 1003 (bob), 1004 (安琪), 1005 (张三) and 1006
		// (carol).
		for (String n : new String[] { "Zed", "bob", "安琪", "张三", "carol" }) {
			register(n, "2");
		}
		friends("1002", "1001");
		friends("1003", "1001");
		friends("1004", "1001");
		friends("1005", "1001");
		// carol only applies and is never accepted, so she counts as the one pending request and
		// stays out of the friend list.
		call("http://x.example/api/app?module=user&do=applyFriend&friend_id=1006&owner_id=1001");
		FriendActivity tab = friendsTab(launch());
		final ListView list = (ListView) tab.findViewById(R.id.country_lvcountry);
		waitFor(() -> list.getAdapter().getCount() == 4);
		List<String> shown = names(list);
		assertEquals("安琪", shown.get(0));
		assertEquals("bob", shown.get(1));
		// 安琪 sorts before bob, so names are not ordered by code point, where 安 follows every Latin
		// letter. Zed and 张三 share a first letter, so their order is left open.
		assertTrue(shown.subList(2, 4).contains("Zed") && shown.subList(2, 4).contains("张三"));
		waitFor(() -> "1".equals(((TextView) tab.findViewById(R.id.new_friend_num)).getText().toString()));
	}

	@Test
	public void aRequestIsAcceptedOnBothSides() throws Exception {
		register("alice", "1");
		register("carol", "2");
		call("http://x.example/api/app?module=user&do=applyFriend&friend_id=1002&owner_id=1001");
		FriendActivity tab = friendsTab(launch());
		tab.findViewById(R.id.new_friend_layout).performClick();
		final NewFriendActivity requests = next(tab, NewFriendActivity.class);
		final ListView list = (ListView) requests.findViewById(R.id.new_friend_list);
		waitFor(() -> list.getAdapter().getCount() == 1);
		layout(list);
		// Clicking the status button on carol's request row must record the friendship in both
		// directions.
		HomeTest.rowOf(requests, "carol").findViewById(R.id.new_friend_status).performClick();
		waitFor(() -> server.social.friends("1001", "1002") && server.social.friends("1002", "1001"));
	}

	@Test
	public void aFriendsCardLeadsToTheProfileBlacklistReportAndDeletion() throws Exception {
		register("alice", "1");
		register("bob", "2");
		// The flag is set on the server's user map before the card loads it.
		server.users.byId("1002").put("is_work", "1");
		friends("1002", "1001");
		FriendActivity tab = friendsTab(launch());
		final ListView list = (ListView) tab.findViewById(R.id.country_lvcountry);
		waitFor(() -> list.getAdapter().getCount() == 1);
		layout(list);
		list.performItemClick(list.getChildAt(0), 0, 0);
		final FriendInfoActivity card = next(tab, FriendInfoActivity.class);
		waitFor(() -> texts(card.getWindow().getDecorView()).contains("bob"));
		// bob is an investor with work experience: the investor's badges, which have no work badge;
		// no phone and nothing certified show no badge either
		for (int badge : new int[] { R.id.friend_info_one, R.id.friend_info_two, R.id.friend_info_three, R.id.friend_info_four,
				R.id.friend_info_five, R.id.friend_info_six }) {
			assertEquals(View.GONE, card.findViewById(badge).getVisibility());
		}
		card.findViewById(R.id.user_head_portrait).performClick();
		assertEquals("1002", next(card, UserMyPageActivity.class).getIntent().getStringExtra("userid"));
		card.findViewById(R.id.title_meun).performClick();
		FriendEditInfoActivity manage = next(card, FriendEditInfoActivity.class);
		manage.findViewById(R.id.friend_edit_report_layout).performClick();
		next(manage, FriendEditInfoReportActivity.class);
		manage.findViewById(R.id.friend_edit_info_isblack).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.submitTextView).performClick();
		waitFor(() -> server.social.blocked("1001", "1002"));
		// a blacklisted friend leaves the friend list
		String mine = call("http://x.example/api/app?module=user&do=getFriendList&user_id=1001");
		assertFalse(mine.contains("bob"));
		// switched off again, bob leaves the blacklist
		manage.findViewById(R.id.friend_edit_info_isblack).performClick();
		waitFor(() -> !server.social.blocked("1001", "1002"));
		// Deletion asks for a confirm. The friendship from bob to alice must then be gone.
		manage.findViewById(R.id.friend_info_submit).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.submitTextView).performClick();
		waitFor(() -> !server.social.friends("1002", "1001"));
	}

	@Test
	public void followsFansFootprintsAndTheBlacklist() throws Exception {
		register("alice", "1");
		register("bob", "2");
		register("carol", "2");
		// alice follows bob, and carol follows alice. carol visited alice, and alice visited bob.
		// alice blocks carol.
		call("http://x.example/api/app?module=user&do=addFocus&follower_id=1001&leader_id=1002&status=1");
		call("http://x.example/api/app?module=user&do=addFocus&follower_id=1003&leader_id=1001&status=1");
		call("http://x.example/api/app?module=user&do=addVisitor&host_id=1001&visitor_id=1003");
		call("http://x.example/api/app?module=user&do=addVisitor&host_id=1002&visitor_id=1001");
		call("http://x.example/api/app?module=user&do=addFriend2Black&login_user_id=1001&block_user_id=1003");
		FriendActivity tab = friendsTab(launch());
		// View 1 of the tab is the one holding the follow, fan, footprint and blacklist entries
		// clicked below.
		tab.changeView(1);
		shadowOf(android.os.Looper.getMainLooper()).idle();

		tab.findViewById(R.id.user_gz_layout).performClick();
		final FriendFollowFansActivity follows = next(tab, FriendFollowFansActivity.class);
		final ListView followList = (ListView) follows.findViewById(R.id.fffv_list);
		waitFor(() -> followList.getAdapter().getCount() == 1);
		layout(followList);
		HomeTest.rowOf(follows, "bob").findViewById(R.id.item_right).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.submitTextView).performClick();
		// Unfollowing bob leaves alice following nobody.
		waitFor(() -> server.social.where("follows", "follower_id", "1001").isEmpty());

		tab.findViewById(R.id.user_fs_layout).performClick();
		final FriendFansActivity fans = next(tab, FriendFansActivity.class);
		waitFor(() -> texts(fans.getWindow().getDecorView()).contains("carol"));
		// the follow list's screen, showing fans, deletes a fan
		final FriendFollowFansActivity fanList = Robolectric.buildActivity(FriendFollowFansActivity.class,
				new android.content.Intent().putExtra("title", "粉丝")).setup().get();
		waitFor(() -> texts(fanList.getWindow().getDecorView()).contains("carol"));
		layout((View) fanList.findViewById(R.id.fffv_list));
		HomeTest.rowOf(fanList, "carol").findViewById(R.id.item_right).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.submitTextView).performClick();
		// Deleting a fan removes carol's follow of alice, and the row must leave the list as well.
		waitFor(() -> server.social.where("follows", "follower_id", "1003").isEmpty());
		waitFor(() -> !texts(fanList.getWindow().getDecorView()).contains("carol"));

		tab.findViewById(R.id.user_zj_layout).performClick();
		final FriendFootprintActivity steps = next(tab, FriendFootprintActivity.class);
		// who visited me, and (the second page) whom I visited
		waitFor(() -> texts(steps.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("carol", "bob")));

		tab.findViewById(R.id.user_hmd_layout).performClick();
		final FriendBlackActivity black = next(tab, FriendBlackActivity.class);
		waitFor(() -> texts(black.getWindow().getDecorView()).contains("carol"));
		layout((View) black.findViewById(R.id.content_view));
		HomeTest.rowOf(black, "carol").findViewById(R.id.friend_black_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.submitTextView).performClick();
		// Removing carol from the blacklist must lift alice's block on 1003 on the server.
		waitFor(() -> !server.social.blocked("1001", "1003"));
	}
}
