/*
 * Tests chat between members. A one-to-one message sent from a profile reaches its reader after a
 * logout and login on the same device. A live room's discussion is stored under its tribe and
 * shown to nobody outside it. say, chat and logOut find and drive views by type and text, so they
 * work on any chat screen and on the room page alike.
 */
package com.ixvonor.gushenjy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.ixvonor.gushenjy.host.AppTestBase;
import com.ixvonor.gushenjy.ui.HomePageUI;
import com.ixvonor.gushenjy.ui.home.HomeGraphicLiveActivity;
import com.ixvonor.gushenjy.ui.home.HomeGraphicLiveDetailActivity;
import com.ixvonor.gushenjy.ui.tidings.ChattingFragmentSample;
import com.ixvonor.gushenjy.ui.tidings.TidingsActivity;
import com.ixvonor.gushenjy.ui.user.UserActivity;
import com.ixvonor.gushenjy.ui.user.UserMyPageActivity;
import com.ixvonor.gushenjy.ui.user.UserSetUpActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Messages and chat. */
public class ChatTest extends AppTestBase {

	/** Types a message into the chat the screen shows and sends it. */
	static void say(Activity screen, String text) {
		// Every shown EditText gets the text before any send button is clicked. If no shown button
		// reads "发送", nothing is sent and no error is raised.
		for (View v : all(screen.getWindow().getDecorView())) {
			if (v instanceof EditText && v.isShown()) {
				((EditText) v).setText(text);
			}
		}
		for (View v : all(screen.getWindow().getDecorView())) {
			if (v instanceof Button && "发送".equals(((Button) v).getText().toString()) && v.isShown()) {
				v.performClick();
			}
		}
	}

	/** The chat list of the screen (the list showing "from: text" rows). */
	static ListView chat(Activity screen) {
		// When several shown lists have an ArrayAdapter, the last one in tree order wins. When
		// none is shown the result is null, which is why the wait below tests for null first.
		ListView found = null;
		for (View v : all(screen.getWindow().getDecorView())) {
			if (v instanceof ListView && ((ListView) v).getAdapter() instanceof android.widget.ArrayAdapter && v.isShown()) {
				found = (ListView) v;
			}
		}
		return found;
	}

	/** Logs out through the settings, as the user would. */
	static void logOut(UserActivity centre) {
		centre.findViewById(R.id.title_meun).performClick();
		UserSetUpActivity settings = next(centre, UserSetUpActivity.class);
		settings.findViewById(R.id.usuv_cancellation).performClick();
		// Logging out needs the confirm dialog's submit. Idling the main looper then runs the work
		// it posted, so the next login starts from a logged-out state.
		ShadowDialog.getLatestDialog().findViewById(R.id.submitTextView).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void aMessageReachesItsReaderWhenTheyLogIn() throws Exception {
		register("alice", "1");
		HomePageUI ui = launch();
		UserActivity centre = personalCentre(ui, "bob", "2");
		// bob is made alice's friend and a VIP before he opens her page to chat.
		FriendTest.friends("1002", "1001");
		buyVip(centre);
		UserMyPageActivity page = ProfileTest.alicesPage(ui);
		page.findViewById(R.id.uhpv_one).performClick();
		final ChattingFragmentSample talk = next(page, ChattingFragmentSample.class);
		// The chat opened from alice's page targets her IM id, gs10001.
		assertEquals("gs10001", talk.getIntent().getStringExtra("targetId"));
		say(talk, "hello alice");
		// The server keys a one-to-one conversation by both IM ids. The test waits for the message
		// to be stored there before bob logs out.
		waitFor(() -> !server.im.messages("p2p:gs10001:gs10002").isEmpty());

		// bob logs out; alice logs in on this phone and finds the message
		logOut(centre);
		logIn(ui, "alice", "pwalice");
		waitFor(() -> "gs10001".equals(com.ixvonor.gushenjy.ui.tidings.LoginSampleHelper.getInstance().getIMKit()
				.getLoginService().getLoginUserId()));
		((RadioButton) ui.findViewById(R.id.main_tab_message)).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// The message tab is fetched from the home page's local activity manager by its tag.
		final TidingsActivity tab = (TidingsActivity) ui.getLocalActivityManager().getActivity("我的消息");
		final ListView list = (ListView) tab.findViewById(R.id.tidings_list);
		waitFor(() -> list.getAdapter().getCount() == 1);
		// Conversation rows read "sender: text", here bob's IM id and his message.
		assertTrue(texts(tab.getWindow().getDecorView()).contains("gs10002: hello alice"));
		FriendTest.layout(list);
		list.performItemClick(list.getChildAt(0), 0, 0);
		final ChattingFragmentSample reply = next(tab, ChattingFragmentSample.class);
		assertEquals("gs10002", reply.getIntent().getStringExtra("targetId"));
		// The reply chat must load the one earlier message into its list.
		waitFor(() -> chat(reply) != null && chat(reply).getAdapter().getCount() == 1);
	}

	@Test
	public void aRoomsDiscussionIsForItsTribe() throws Exception {
		// aliceOpensARoom returns the room's group, which is the tribe that its discussion is
		// stored under.
		String group = LiveTest.aliceOpensARoom();
		HomePageUI ui = launch();
		UserActivity centre = personalCentre(ui, "bob", "2");
		buyVip(centre);
		HomeTest.home(ui).findViewById(R.id.home_graphic_live).performClick();
		HomeGraphicLiveActivity rooms = next(HomeTest.home(ui), HomeGraphicLiveActivity.class);
		final ListView list = (ListView) rooms.findViewById(R.id.content_view);
		waitFor(() -> list.getAdapter().getCount() == 1);
		list.performItemClick(list.getChildAt(0), 0, 0);
		// The room page is started after the row click's asynchronous work, so the test waits for
		// the queued intent before taking it.
		waitFor(() -> shadowOf(rooms).peekNextStartedActivity() != null);
		final HomeGraphicLiveDetailActivity room = next(rooms, HomeGraphicLiveDetailActivity.class);
		room.findViewById(R.id.btn_two).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		say(room, "hi room");
		waitFor(() -> !server.im.messages("tribe" + group).isEmpty());
		// The first stored tribe message must come from bob's IM id.
		assertEquals("gs10002", server.im.messages("tribe" + group).get(0).get("from"));

		// carol, outside the tribe, reads nothing of it
		logOut(centre);
		buyVip(personalCentre(ui, "carol", "2"));
		// carol opens the room page directly with alice's id and the group, without going through
		// the room list.
		Intent open = new Intent(RuntimeEnvironment.getApplication(), HomeGraphicLiveDetailActivity.class)
				.putExtra("user_id", "1001").putExtra("group", group);
		final HomeGraphicLiveDetailActivity outside = Robolectric.buildActivity(HomeGraphicLiveDetailActivity.class, open).setup().get();
		outside.findViewById(R.id.btn_two).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		settle();
		// A member outside the tribe must see an empty discussion list.
		assertEquals(0, chat(outside).getAdapter().getCount());
	}
}
