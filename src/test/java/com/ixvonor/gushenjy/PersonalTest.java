/*
 * Drives the personal-centre screens under Robolectric as a logged-in member, clicking through the
 * real activities and checking both what they show and what the fake server ends up holding. Each
 * test starts from personalCentre on a fresh launch, then walks forward with next, which hands
 * back the activity the previous one started. waitFor holds the test until an asynchronous request
 * has reached the server or the screen. Direct call URLs seed server state before a page opens, so
 * that the page loads it. The static helpers save, tile and confirm can also be called from
 * outside this class.
 */
package com.ixvonor.gushenjy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.host.AppTestBase;
import com.ixvonor.gushenjy.ui.user.UserActivity;
import com.ixvonor.gushenjy.ui.user.UserAddAlbumActivity;
import com.ixvonor.gushenjy.ui.user.UserAlbumActivity;
import com.ixvonor.gushenjy.ui.user.UserAlbumDetailActivity;
import com.ixvonor.gushenjy.ui.user.UserAlbumDetailAddActivity;
import com.ixvonor.gushenjy.ui.home.HomeSunPlazaActivity;
import com.ixvonor.gushenjy.ui.user.UserModifyShowOrderActivity;
import com.ixvonor.gushenjy.ui.user.UserDirectBlackActivity;
import com.ixvonor.gushenjy.ui.user.UserDirectSeedingActivity;
import com.ixvonor.gushenjy.ui.user.UserDirectSetActivity;
import com.ixvonor.gushenjy.ui.user.UserPatternActivity;
import com.ixvonor.gushenjy.ui.user.UserPicDetailActivity;
import com.ixvonor.gushenjy.ui.user.UserPublishCoopActivity;
import com.ixvonor.gushenjy.ui.user.UserReleaseActivity;
import com.ixvonor.gushenjy.ui.user.UserReleaseDetailActivity;
import com.ixvonor.gushenjy.ui.user.UserTheSunActivity;
import com.ixvonor.gushenjy.ui.user.UserTheSunReleaseActivity;
import com.ixvonor.gushenjy.ui.user.UserEditActivity;
import com.ixvonor.gushenjy.ui.user.UserEditBasicActivity;
import com.ixvonor.gushenjy.ui.user.UserEducationActivity;
import com.ixvonor.gushenjy.ui.user.UserExperienceActivity;
import com.ixvonor.gushenjy.ui.user.UserFriendsActivity;
import com.ixvonor.gushenjy.ui.user.UserHeadPortrait;
import com.ixvonor.gushenjy.ui.user.UserInvestInfoActivity;
import com.ixvonor.gushenjy.ui.user.UserJournalActivity;
import com.ixvonor.gushenjy.ui.user.UserJournalDetailActivity;
import com.ixvonor.gushenjy.ui.user.UserJournalReleaseActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Personal centre jobs: my summary, avatar, profile pages. */
public class PersonalTest extends AppTestBase {

	/**
	 * Opens the profile editor from the centre's edit row; the profile pages in these tests are
	 * reached from the returned editor, not from the centre itself.
	 */
	private UserEditActivity edit(UserActivity centre) {
		centre.findViewById(R.id.user_edit_layout).performClick();
		return next(centre, UserEditActivity.class);
	}

	/**
	 * These pages use the title-bar menu as their save button. Blocking until the success toast
	 * 信息保存成功 appears means later asserts read the server after the save has arrived, instead of
	 * racing it.
	 */
	static void save(android.app.Activity page) {
		page.findViewById(R.id.title_meun).performClick();
		waitFor(() -> "信息保存成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void thePersonalCentreShowsMe() throws Exception {
		// Role "1" logs alice in as an expert, which is why 高手 is expected on the page; the VIP
		// badge is expected GONE for a member who has not bought VIP.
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
		// On the avatar page the title-bar menu starts the photo choice, and pickPhoto then
		// answers that pending pick with a picture named face.
		head.findViewById(R.id.title_meun).performClick();
		pickPhoto(head, "face");
		// The upload is asynchronous. First wait until user 1001's usericon on the server is
		// filled, then check that it points at the media host, then wait for the user cached in
		// FileManagement to hold the same URL.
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
		// The region field opens a CityPickerDialog rather than a new activity, so the test waits
		// on the latest dialog instead of calling next.
		waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.ixvonor.gushenjy.widget.citypicker.CityPickerDialog);
		// Each Button in the picker's window is clicked without touching anything else, which
		// confirms the region the picker opened on.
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
		// Seeds the investment record before the page opens. money is URL-encoded and arrives as
		// 100-300万, and nianhua=15%25 decodes to 15%.
		call("http://x.example/api/app?module=user&do=updateInvestment&user_id=1001&role=2&actual=10&sim=20&style=&money=100-300%E4%B8%87&nianhua=15%25&type=&idea=i&strategy=s");
		UserEditActivity edit = edit(centre);
		edit.findViewById(R.id.user_edit_info).performClick();
		final UserInvestInfoActivity invest = next(edit, UserInvestInfoActivity.class);
		// Saving before the seeded values are shown would post empty fields, so the test first
		// waits for the return-rate text to read 15%.
		waitFor(() -> "15%".equals(((TextView) invest.findViewById(R.id.user_return_rate_text_two)).getText().toString()));
		save(invest);
		// Reads back only the money and nianhua fields posted for user 1001, proving that an
		// untouched save keeps the seeded values instead of clearing them.
		Map<String, Object> saved = server.posts.detail("1001", new String[] { "money", "nianhua" });
		assertEquals("100-300万", saved.get("money"));
		assertEquals("15%", saved.get("nianhua"));
	}

	@Test
	public void workEducationAndDatingPagesSave() throws Exception {
		UserActivity centre = personalCentre(launch(), "alice", "1");
		UserEditActivity edit = edit(centre);
		// nothing saved yet: 完成 asks for the dates
		edit.findViewById(R.id.user_edit_education).performClick();
		UserEducationActivity empty = next(edit, UserEducationActivity.class);
		// settle lets the page finish loading, so the empty-form check does not hit a page that is
		// still filling in.
		settle();
		empty.findViewById(R.id.title_meun).performClick();
		assertEquals("请填写资料", ShadowToast.getTextOfLatestToast());
		// Seeds school info so that the second visit loads it; top_starttime and top_endtime are
		// the pair that the page shows below as one range.
		call("http://x.example/api/app?module=user&do=updateSchoolinfo&user_id=1001&education=b&profession=p&school=s&top_starttime=2001-09&top_endtime=2005-07&college_profession=c&college_school=t&certificate=&college_starttime=1998-09&college_endtime=2001-07&training_experience=");
		edit.findViewById(R.id.user_edit_education).performClick();
		UserEducationActivity edu = next(edit, UserEducationActivity.class);
		// The two seeded dates are joined as "2001-09 至 2005-07" in a single view, and waiting for
		// that text proves the load finished before the save.
		waitFor(() -> ((TextView) edu.findViewById(R.id.uev_zuigaoxueli_time)).getText().toString().equals("2001-09 至 2005-07"));
		save(edu);
		// The save must send back the dates it loaded; each lookup asks for one field.
		assertEquals("2001-09", server.posts.detail("1001", new String[] { "top_starttime" }).get("top_starttime"));
		assertEquals("2005-07", server.posts.detail("1001", new String[] { "top_endtime" }).get("top_endtime"));

		edit.findViewById(R.id.user_edit_experience).performClick();
		UserExperienceActivity work = next(edit, UserExperienceActivity.class);
		// The work and dating pages are saved untouched, and save checks the success toast for
		// each of them.
		save(work);
		edit.findViewById(R.id.user_edit_friends).performClick();
		UserFriendsActivity dating = next(edit, UserFriendsActivity.class);
		save(dating);
		// with no network the qualifications still show, to be picked
		offline();
		edit.findViewById(R.id.user_edit_education).performClick();
		UserEducationActivity lost = next(edit, UserEducationActivity.class);
		waitFor(() -> "请检查网络".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(5, ((android.widget.GridView) lost.findViewById(R.id.cyzg_grid)).getAdapter().getCount());
	}

	/** The grid tile that shows this text. */
	static int tile(android.widget.AdapterView<?> grid, String text) {
		// Only the grid's current child views are searched, so the grid must have been measured
		// and laid out first. The returned child index equals the adapter position only while the
		// grid is scrolled to the top.
		for (int i = 0; i < grid.getChildCount(); i++) {
			if (texts(grid.getChildAt(i)).contains(text)) {
				return i;
			}
		}
		// When nothing matches, the failure message lists every text found in the grid, to show
		// what was there instead.
		throw new AssertionError("no tile shows " + text + " in " + texts(grid));
	}

	@Test
	public void albumsAreMadeFilledCoveredAndDeleted() throws Exception {
		UserActivity centre = personalCentre(launch(), "alice", "1");
		centre.findViewById(R.id.user_album_layout).performClick();
		final UserAlbumActivity albums = next(centre, UserAlbumActivity.class);
		final android.widget.GridView grid = (android.widget.GridView) albums.findViewById(R.id.user_album_gridview);
		// A new member's album grid holds one tile, and clicking that tile opens the add-album
		// page.
		waitFor(() -> grid.getAdapter().getCount() == 1);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		final UserAddAlbumActivity add = next(albums, UserAddAlbumActivity.class);
		// Submitting with an empty name must be refused with 相册名称不能为空 before any name is typed.
		add.findViewById(R.id.uaav_submit).performClick();
		waitFor(() -> "相册名称不能为空".equals(ShadowToast.getTextOfLatestToast()));
		((TextView) add.findViewById(R.id.uaav_edit)).setText("trips");
		add.findViewById(R.id.uaav_submit).performClick();
		waitFor(add::isFinishing);

		// A fresh album activity is built so that its grid reloads from the server and now holds
		// the new album beside the add tile.
		final UserAlbumActivity again = org.robolectric.Robolectric.buildActivity(UserAlbumActivity.class).setup().get();
		final android.widget.GridView grid2 = (android.widget.GridView) again.findViewById(R.id.user_album_gridview);
		waitFor(() -> grid2.getAdapter().getCount() == 2);
		// Without measure and layout the grid has no child views, so tile and getChildAt would
		// find nothing; 720 by 2000 leaves room for both tiles.
		grid2.measure(0, 0);
		grid2.layout(0, 0, 720, 2000);
		int t = tile(grid2, "trips");
		// The index t found by tile is passed as both the position and the id.
		grid2.performItemClick(grid2.getChildAt(t), t, t);
		final UserAlbumDetailActivity album = next(again, UserAlbumDetailActivity.class);
		final android.widget.GridView pics = (android.widget.GridView) album.findViewById(R.id.user_album_gridview);
		// The new album's grid starts with one tile, which opens the add-picture page.
		waitFor(() -> pics.getAdapter().getCount() == 1);
		pics.performItemClick(pics.getChildAt(0), 0, 0);
		final UserAlbumDetailAddActivity addPic = next(album, UserAlbumDetailAddActivity.class);
		addPic.findViewById(R.id.uadav_add_img).performClick();
		pickPhoto(addPic, "beach");
		// uploaded waits out the photo upload before the caption and submit, so the picture record
		// carries the uploaded file path.
		uploaded();
		((TextView) addPic.findViewById(R.id.uadav_add_edit)).setText("beach");
		addPic.findViewById(R.id.uaav_add_submit).performClick();
		waitFor(addPic::isFinishing);
		// Adding one picture must raise the album's picnum to 1 and make that picture's filepath
		// the album cover.
		assertEquals("1", server.social.find("albums", "albumid", "1").get("picnum"));
		String url = (String) server.social.find("pics", "picid", "2").get("filepath");
		assertEquals(url, server.social.find("albums", "albumid", "1").get("coverpic"));

		// the second photo opens with its counter; its menu deletes it, then the album goes
		android.os.Bundle photo = new android.os.Bundle();
		photo.putString("title", "trips");
		// position "1" points at the second of the two entries, so the counter shows 1+1 over a
		// list size of 2, that is "2/2".
		photo.putStringArrayList("picList", new java.util.ArrayList<String>(java.util.Arrays.asList(url + "-sea-9", url + "-beach-2")));
		photo.putString("albumid", "1");
		photo.putString("position", "1");
		UserPicDetailActivity pic = org.robolectric.Robolectric.buildActivity(UserPicDetailActivity.class,
				new android.content.Intent().putExtras(photo)).setup().get();
		assertEquals("2/2", ((TextView) pic.findViewById(R.id.user_pic_detail_page)).getText().toString());
		// The photo page's menu opens a popup whose btn_pick_photo item asks to delete the photo.
		// The dialog's submit confirms this, and picture 2 is removed from the server.
		pic.findViewById(R.id.title_meun).performClick();
		org.robolectric.Shadows.shadowOf((android.app.Application) org.robolectric.RuntimeEnvironment.getApplication())
				.getLatestPopupWindow().getContentView().findViewById(R.id.btn_pick_photo).performClick();
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.submitTextView).performClick();
		waitFor(() -> server.social.find("pics", "picid", "2") == null);
		// The album page's menu uses the same popup item to delete the whole album, and no confirm
		// dialog is clicked before the album disappears.
		album.findViewById(R.id.title_meun).performClick();
		org.robolectric.Shadows.shadowOf((android.app.Application) org.robolectric.RuntimeEnvironment.getApplication())
				.getLatestPopupWindow().getContentView().findViewById(R.id.btn_pick_photo).performClick();
		waitFor(() -> server.social.find("albums", "albumid", "1") == null);
	}

	@Test
	public void theJournalPublishesEditsAndDeletes() throws Exception {
		UserActivity centre = personalCentre(launch(), "alice", "1");
		centre.findViewById(R.id.user_journal_layout).performClick();
		// started keeps the ActivityController, so the list page can later be paused and resumed
		// to reload.
		org.robolectric.android.controller.ActivityController<UserJournalActivity> shown = started(centre, UserJournalActivity.class);
		final UserJournalActivity journal = shown.get();
		journal.findViewById(R.id.title_meun).performClick();
		final UserJournalReleaseActivity write = next(journal, UserJournalReleaseActivity.class);
		((TextView) write.findViewById(R.id.ujr_content)).setText("sold early");
		// Submitting with content but no title must give 请填写标题, and the entry is only sent after a
		// title is typed.
		write.findViewById(R.id.ujr_submit).performClick();
		assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());
		((TextView) write.findViewById(R.id.ujr_title)).setText("Monday");
		write.findViewById(R.id.ujr_submit).performClick();
		waitFor(write::isFinishing);
		// Pausing and resuming the journal list makes it fetch again, which is how the new entry
		// comes to appear.
		shown.pause().resume();
		final android.widget.ListView list = (android.widget.ListView) journal.findViewById(R.id.content_view);
		waitFor(() -> list.getAdapter().getCount() == 1);
		list.measure(0, 0);
		list.layout(0, 0, 720, 2000);
		list.performItemClick(list.getChildAt(0), 0, 0);
		final UserJournalDetailActivity read = next(journal, UserJournalDetailActivity.class);
		waitFor(() -> "sold early".equals(((TextView) read.findViewById(R.id.ujdv_content)).getText().toString()));
		// From the detail page the menu reopens the release page with the entry loaded; only the
		// content is changed, and the server text must follow it.
		read.findViewById(R.id.title_meun).performClick();
		final UserJournalReleaseActivity change = next(read, UserJournalReleaseActivity.class);
		((TextView) change.findViewById(R.id.ujr_content)).setText("sold too early");
		change.findViewById(R.id.ujr_submit).performClick();
		waitFor(change::isFinishing);
		assertEquals("sold too early", server.social.find("blogs", "blog_id", "1").get("text"));
		// The row is found by its title, Monday. Its right-side button opens a popup whose
		// buttonMenu01 item deletes the entry once the dialog is confirmed.
		HomeTest.rowOf(journal, "Monday").findViewById(R.id.item_right).performClick();
		org.robolectric.Shadows.shadowOf((android.app.Application) org.robolectric.RuntimeEnvironment.getApplication())
				.getLatestPopupWindow().getContentView().findViewById(R.id.buttonMenu01).performClick();
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.submitTextView).performClick();
		waitFor(() -> server.social.find("blogs", "blog_id", "1") == null);
	}

	/**
	 * Clicks the submit view of the latest dialog; callers use it right after an action that asks
	 * for confirmation.
	 */
	static void confirm() {
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.submitTextView).performClick();
	}

	@Test
	public void myShowOrdersArePublishedEditedAndDeleted() throws Exception {
		UserActivity centre = personalCentre(launch(), "alice", "1");
		centre.findViewById(R.id.user_the_sun_layout).performClick();
		org.robolectric.android.controller.ActivityController<UserTheSunActivity> shown = started(centre, UserTheSunActivity.class);
		final UserTheSunActivity mine = shown.get();
		mine.findViewById(R.id.title_meun).performClick();
		final UserTheSunReleaseActivity release = next(mine, UserTheSunReleaseActivity.class);
		android.widget.GridView photos = (android.widget.GridView) release.findViewById(R.id.the_sun_release_gridview);
		// The release grid's first tile starts the photo pick, and uploaded waits for the file to
		// reach the media host, which the image assert then checks.
		photos.performItemClick(photos.getChildAt(0), 0, 0);
		pickPhoto(release, "gain");
		uploaded();
		((TextView) release.findViewById(R.id.the_sun_release_edit)).setText("up ten percent");
		release.findViewById(R.id.the_sun_release_submit).performClick();
		// Publishing asks for confirmation before the page finishes.
		confirm();
		waitFor(release::isFinishing);
		assertTrue(((String) server.social.find("shows", "id", "1").get("image")).startsWith("http://media.example/files/"));
		// The public sun plaza, built fresh, must list the new show order too.
		final HomeSunPlazaActivity plaza = org.robolectric.Robolectric.buildActivity(HomeSunPlazaActivity.class).setup().get();
		waitFor(() -> texts(plaza.getWindow().getDecorView()).contains("up ten percent"));

		shown.pause().resume();
		final android.widget.ListView list = (android.widget.ListView) mine.findViewById(R.id.content_view);
		waitFor(() -> list.getAdapter().getCount() == 1);
		list.measure(0, 0);
		list.layout(0, 0, 720, 2000);
		HomeTest.rowOf(mine, "up ten percent").findViewById(R.id.utsiv_edit_img).performClick();
		UserModifyShowOrderActivity change = next(mine, UserModifyShowOrderActivity.class);
		((TextView) change.findViewById(R.id.the_sun_release_edit)).setText("up twelve percent");
		change.findViewById(R.id.the_sun_release_submit).performClick();
		confirm();
		waitFor(() -> "up twelve percent".equals(server.social.find("shows", "id", "1").get("content")));
		// The row is still looked up by its old text, up ten percent, because the list has not
		// been reloaded since the edit.
		HomeTest.rowOf(mine, "up ten percent").findViewById(R.id.utsiv_detele_img).performClick();
		confirm();
		waitFor(() -> server.social.find("shows", "id", "1") == null);
	}

	@Test
	public void cooperationOffersArePublishedEditedAndDeleted() throws Exception {
		UserActivity centre = personalCentre(launch(), "alice", "1");
		centre.findViewById(R.id.user_release_layout).performClick();
		org.robolectric.android.controller.ActivityController<UserReleaseActivity> shown = started(centre, UserReleaseActivity.class);
		final UserReleaseActivity offers = shown.get();
		offers.findViewById(R.id.title_meun).performClick();
		final UserPublishCoopActivity publish = next(offers, UserPublishCoopActivity.class);
		publish.findViewById(R.id.upcv_pattern_layout).performClick();
		UserPatternActivity pattern = next(publish, UserPatternActivity.class);
		android.widget.ListView kinds = (android.widget.ListView) pattern.findViewById(R.id.upv_list);
		// The first pattern in the list is chosen and handed back to the publish page by
		// returnResult; the label it leaves there is what the server must store as type.
		kinds.performItemClick(kinds.getChildAt(0), 0, 0);
		returnResult(publish, pattern);
		String kind = ((TextView) publish.findViewById(R.id.upcv_pattern)).getText().toString();
		((TextView) publish.findViewById(R.id.upcv_title)).setText("managed account");
		((TextView) publish.findViewById(R.id.upcv_content)).setText("details");
		publish.findViewById(R.id.upcv_submit).performClick();
		waitFor(publish::isFinishing);
		assertEquals(kind, server.social.find("coops", "coop_id", "1").get("type"));

		shown.pause().resume();
		final android.widget.ListView list = (android.widget.ListView) offers.findViewById(R.id.content_view);
		waitFor(() -> list.getAdapter().getCount() == 1);
		list.measure(0, 0);
		list.layout(0, 0, 720, 2000);
		list.performItemClick(list.getChildAt(0), 0, 0);
		final UserReleaseDetailActivity detail = next(offers, UserReleaseDetailActivity.class);
		waitFor(() -> "managed account".equals(((TextView) detail.findViewById(R.id.urdv_title)).getText().toString()));
		// The detail page's menu reopens the publish page for editing, and only the content is
		// changed.
		detail.findViewById(R.id.title_meun).performClick();
		final UserPublishCoopActivity change = next(detail, UserPublishCoopActivity.class);
		((TextView) change.findViewById(R.id.upcv_content)).setText("new details");
		change.findViewById(R.id.upcv_submit).performClick();
		waitFor(() -> "new details".equals(server.social.find("coops", "coop_id", "1").get("content")));
		// Deleting from the list row needs one confirmation.
		HomeTest.rowOf(offers, "managed account").findViewById(R.id.item_right).performClick();
		confirm();
		waitFor(() -> server.social.find("coops", "coop_id", "1") == null);
	}

	@Test
	public void anExpertOpensALiveRoomAndManagesItsBlacklist() throws Exception {
		// troll is registered before alice logs in, so troll is user 1001 and alice is 1002. The
		// blacklist call and the gs10002 member check below depend on that order.
		register("troll", "2");
		UserActivity centre = personalCentre(launch(), "alice", "1");
		// Seeds alice's blacklist with troll, so the blacklist page has one row to remove.
		call("http://api.example/api/app?module=user&do=addFriend2Black&login_user_id=1002&block_user_id=1001");
		centre.findViewById(R.id.user_direct_seeding_layout).performClick();
		final UserDirectSeedingActivity apply = next(centre, UserDirectSeedingActivity.class);
		apply.findViewById(R.id.user_direct_submit).performClick();
		// Applying for a live room gives alice a group id, and the IM server must then list her as
		// a member of that group.
		waitFor(() -> !FileManagement.getUser().getGroupid().isEmpty());
		assertTrue(server.im.members(Long.parseLong(FileManagement.getUser().getGroupid())).contains("gs10002"));
		// Once the group exists, the apply page opens the room settings page, whose udsv_hmd entry
		// leads to the blacklist.
		UserDirectSetActivity set = next(apply, UserDirectSetActivity.class);
		set.findViewById(R.id.udsv_hmd).performClick();
		final UserDirectBlackActivity black = next(set, UserDirectBlackActivity.class);
		final android.widget.ListView list = (android.widget.ListView) black.findViewById(R.id.content_view);
		waitFor(() -> list.getAdapter().getCount() == 1);
		list.measure(0, 0);
		list.layout(0, 0, 720, 2000);
		HomeTest.rowOf(black, "troll").findViewById(R.id.friend_black_delete).performClick();
		confirm();
		// After the removal is confirmed, no blacklist record owned by 1002 may remain.
		waitFor(() -> server.social.where("black", "owner_id", "1002").isEmpty());
	}

	@Test
	public void anInvestorHasNoLiveRoomToOpen() throws Exception {
		UserActivity centre = personalCentre(launch(), "ivy", "2");
		// An investor, role "2", gets no live-room entry in the centre, and the server answers a
		// direct applyLive with a reply containing 只有高手.
		assertEquals(View.GONE, centre.findViewById(R.id.user_direct_seeding_layout).getVisibility());
		assertTrue(call("http://x.example/api/app?module=user&do=applyLive&user_id=1001").contains("只有高手"));
	}
}
