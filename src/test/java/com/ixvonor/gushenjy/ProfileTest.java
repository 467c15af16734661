/*
 * Builds alice as a fully populated expert through server calls, then opens her profile from the
 * home list as a visitor and follows the links it offers. alice must run before launch so that the
 * home list and her page load the seeded data. alicesPage is the shared way in, and it returns
 * only after the page shows her name. The tests differ in whether bob logs in first, which decides
 * what following, friending and visit records do.
 */
package com.ixvonor.gushenjy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvonor.gushenjy.host.AppTestBase;
import com.ixvonor.gushenjy.ui.HomePageUI;
import com.ixvonor.gushenjy.ui.home.HomeGraphicLiveDetailActivity;
import com.ixvonor.gushenjy.ui.user.UserActivity;
import com.ixvonor.gushenjy.ui.user.UserLoginActivity;
import com.ixvonor.gushenjy.ui.user.UserMyAlbumActivity;
import com.ixvonor.gushenjy.ui.user.UserMyDatingInformationActivity;
import com.ixvonor.gushenjy.ui.user.UserMyJournalActivity;
import com.ixvonor.gushenjy.ui.user.UserMyJournalDetailActivity;
import com.ixvonor.gushenjy.ui.user.UserMyPageActivity;
import com.ixvonor.gushenjy.ui.user.UserMyPicDetailActivity;
import com.ixvonor.gushenjy.ui.user.UserMyReleaseDetailActivity;
import com.ixvonor.gushenjy.ui.user.UserMySunPlazaActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A member's profile page and what it leads to. */
public class ProfileTest extends AppTestBase {

	/** alice: an expert with a live room, a journal entry, an album of twelve photos, a show-order and an offer. */
	static void alice() throws Exception {
		// aliceOpensARoom runs first, so she has a live room and group before the rest of her
		// content is published as user 1001.
		LiveTest.aliceOpensARoom();
		HomeTest.publish("do=publishWeblog&user_id=1001&title=Monday&content=sold+early");
		HomeTest.publish("do=addAlbum&user_id=1001&albumname=trips");
		// Twelve pictures, p1 to p12, go into album 3; the photo counter test relies on both the
		// count and the numbered paths.
		for (int i = 1; i <= 12; i++) {
			HomeTest.publish("do=addPic2Album&albumid=3&user_id=1001&filename=&title=p" + i + "&filepath=http://media.example/files/p" + i + "&slfilepath=");
		}
		HomeTest.publish("do=publishShowOrder&user_id=1001&imgpath=&content=bought+low");
		HomeTest.publish("do=publishCoop&creator_id=1001&type=t&subject=managed&content=c");
	}

	/** Opens alice's page from the home list, as bob (an investor) logged in with this app. */
	static UserMyPageActivity alicesPage(HomePageUI ui) throws Exception {
		// The home list is expected to hold two rows, and alice's is taken as the second one,
		// position 1.
		final ListView list = (ListView) HomeTest.home(ui).findViewById(R.id.content_view);
		waitFor(() -> list.getAdapter().getCount() == 2);
		list.performItemClick(list.getChildAt(1), 1, 1);
		final UserMyPageActivity page = next(HomeTest.home(ui), UserMyPageActivity.class);
		// Waiting for her username stops callers from reading the page before it has loaded.
		waitFor(() -> "alice".equals(((TextView) page.findViewById(R.id.user_my_index_username)).getText().toString()));
		return page;
	}

	@Test
	public void aVisitIsRecordedAndTheRoomsTribeJoined() throws Exception {
		alice();
		HomePageUI ui = launch();
		logIn(ui, HomeTest.registered("bob", "2"), "pwbob");
		UserMyPageActivity page = alicesPage(ui);
		// Opening the page as bob must record a visit with host 1001 and visitor 1002, and must
		// put gs10002 into alice's group.
		waitFor(() -> !server.social.where("visits", "host_id", "1001").isEmpty());
		assertEquals("1002", server.social.where("visits", "host_id", "1001").get(0).get("visitor_id").toString());
		waitFor(() -> server.im.members(Long.parseLong(server.users.byId("1001").get("groupid"))).contains("gs10002"));
		page.findViewById(R.id.my_direct_seeding).performClick();
		HomeGraphicLiveDetailActivity room = next(page, HomeGraphicLiveDetailActivity.class);
		// The live-room button passes alice's group id to the room page as the group extra.
		assertEquals(server.users.byId("1001").get("groupid"), room.getIntent().getStringExtra("group"));
	}

	@Test
	public void aMemberWithoutABirthYearShowsNoAge() throws Exception {
		alice();
		// birthyear is cleared on the server before launch, and the age view must then stay empty.
		server.users.byId("1001").put("birthyear", "");
		HomePageUI ui = launch();
		logIn(ui, HomeTest.registered("bob", "2"), "pwbob");
		UserMyPageActivity page = alicesPage(ui);
		assertEquals("", ((TextView) page.findViewById(R.id.user_my_index_age)).getText().toString());
	}

	@Test
	public void followAndFriendRequestsAreBehindLoginAndVip() throws Exception {
		alice();
		HomePageUI ui = launch();
		UserMyPageActivity page = alicesPage(ui);
		// Without a login, the follow button starts the login page.
		page.findViewById(R.id.uhpv_three).performClick();
		assertEquals(UserLoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

		UserActivity centre = personalCentre(ui, "bob", "2");
		// The page is reopened after bob logs in, so it reflects the logged-in state.
		page = alicesPage(ui);
		page.findViewById(R.id.uhpv_two).performClick();
		// The friend button refuses a member without VIP with 你不是VIP用户 and sends no request; after
		// buyVip the same button sends one.
		assertEquals("你不是VIP用户", ShadowToast.getTextOfLatestToast());
		assertTrue(server.social.where("requests", "to_id", "1001").isEmpty());
		buyVip(centre);
		page.findViewById(R.id.uhpv_two).performClick();
		waitFor(() -> !server.social.where("requests", "to_id", "1001").isEmpty());
		// Following asks for confirmation before the follow record is written.
		page.findViewById(R.id.uhpv_three).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.submitTextView).performClick();
		waitFor(() -> !server.social.where("follows", "leader_id", "1001").isEmpty());
	}

	@Test
	public void theJournalAndAnOfferAreReadAndShared() throws Exception {
		alice();
		UserMyPageActivity page = alicesPage(launch());
		page.findViewById(R.id.my_journal).performClick();
		UserMyJournalActivity journal = next(page, UserMyJournalActivity.class);
		final ListView entries = (ListView) journal.findViewById(R.id.content_view);
		waitFor(() -> entries.getAdapter().getCount() == 1);
		entries.measure(0, 0);
		entries.layout(0, 0, 720, 2000);
		entries.performItemClick(entries.getChildAt(0), 0, 0);
		final UserMyJournalDetailActivity entry = next(journal, UserMyJournalDetailActivity.class);
		waitFor(() -> texts(entry.getWindow().getDecorView()).contains("sold early"));
		entry.findViewById(R.id.title_meun).performClick();
		// Sharing an entry starts a chooser whose wrapped intent must carry non-empty text.
		Intent share = shadowOf(entry).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).length() > 0);

		// Offers are listed on the profile page itself, in type_list, and one tap opens the
		// offer's detail.
		final ListView offers = (ListView) page.findViewById(R.id.type_list);
		waitFor(() -> offers.getAdapter().getCount() == 1);
		offers.performItemClick(offers.getChildAt(0), 0, 0);
		final UserMyReleaseDetailActivity offer = next(page, UserMyReleaseDetailActivity.class);
		waitFor(() -> texts(offer.getWindow().getDecorView()).contains("managed"));
	}

	@Test
	public void albumsShowOrdersAndPagesOfTheUser() throws Exception {
		alice();
		HomePageUI ui = launch();
		logIn(ui, HomeTest.registered("bob", "2"), "pwbob");
		UserMyPageActivity page = alicesPage(ui);
		page.findViewById(R.id.my_album).performClick();
		UserMyAlbumActivity albums = next(page, UserMyAlbumActivity.class);
		final android.widget.GridView grid = (android.widget.GridView) albums.findViewById(R.id.user_album_gridview);
		waitFor(() -> grid.getAdapter().getCount() == 1);
		grid.measure(0, 0);
		grid.layout(0, 0, 720, 2000);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		final UserMyPicDetailActivity photos = next(albums, UserMyPicDetailActivity.class);
		final TextView counter = (TextView) photos.findViewById(R.id.user_pic_detail_page);
		waitFor(() -> "1/12".equals(counter.getText().toString()));
		((cn.lightsky.infiniteindicator.InfiniteIndicatorLayout) photos.findViewById(R.id.marquee_relayout)).getmViewPager().setCurrentItem(10);
		// Moving the pager to index 10 changes the counter to 10+1 of 12, that is "11/12".
		assertEquals("11/12", counter.getText().toString());
		// the menu makes the picture shown the album's cover
		photos.findViewById(R.id.title_meun).performClick();
		// The popup's btn_take_photo item makes the picture now shown, p11, the cover of album 3.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_take_photo)
				.performClick();
		waitFor(() -> "http://media.example/files/p11".equals(server.social.find("albums", "albumid", "3").get("coverpic")));

		page.findViewById(R.id.my_the_sun).performClick();
		final UserMySunPlazaActivity shows = next(page, UserMySunPlazaActivity.class);
		waitFor(() -> texts(shows.getWindow().getDecorView()).contains("bought low"));
		// Liking the show order from its row records a like for bob, user 1002.
		HomeTest.rowOf(shows, "bought low").findViewById(R.id.homt_sun_plaza_likenum_img).performClick();
		waitFor(() -> !server.social.where("likes", "user_id", "1002").isEmpty());

		page.findViewById(R.id.my_make_friends).performClick();
		UserMyDatingInformationActivity dating = next(page, UserMyDatingInformationActivity.class);
		// The dating page is a web view, and its loaded URL must carry alice's user id, 1001.
		String url = shadowOf((android.webkit.WebView) dating.findViewById(R.id.user_my_experience_webview)).getLastLoadedUrl();
		assertTrue(url, url.contains("makeFriend1.html?userid=1001"));
	}
}
