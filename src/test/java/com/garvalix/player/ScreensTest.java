/*
 * Checks the screens and intents around HomeScreen against the served feed; Robolectric records
 * the activities the app starts instead of opening them, so tests read those intents from the
 * shadow and build any next screen themselves.
 */
package com.garvalix.player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

public class ScreensTest extends FeedTestBase {

	@Test
	public void statsButtonOpensTheStatsFeedAndCloseFinishesIt() throws Exception {
		HomeScreen home = Start.launch();
		button(home, "Stats").performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		// The Stats button's intent is only recorded, so StatsScreen is built from it here.
		StatsScreen stats = Robolectric.buildActivity(StatsScreen.class, intent).setup().get();
		// Stats arrive from stats.xml in the background; 12, 45 and 30 are the users, mins and sec
		// values that FeedTestBase writes.
		Start.waitFor(() -> text(stats, R.id.users).equals("12"));
		assertEquals("45", text(stats, R.id.mins));
		assertEquals("30", text(stats, R.id.secs));
		stats.findViewById(R.id.imageView2).performClick();
		assertTrue(stats.isFinishing());
	}

	@Test
	public void offlineScreensAskAndFetchNothing() throws Exception {
		offline();
		// Built directly rather than through Start.launch, whose wait for an adapter would time
		// out with no network.
		HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
		settle();
		// No adapter means the feed was never fetched.
		assertNull(HomeScreen.list.getAdapter());
		noInternetDialog(home).findViewById(R.id.discard_btn_yes).performClick();
		assertTrue(home.isFinishing());

		StatsScreen stats = Robolectric.buildActivity(StatsScreen.class).setup().get();
		settle();
		// An empty users field shows that the stats screen fetched nothing either.
		assertEquals("", text(stats, R.id.users));
		noInternetDialog(stats).findViewById(R.id.discard_btn_no).performClick();
		// The no button opens the wireless settings before finishing.
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(stats).getNextStartedActivity().getAction());
		assertTrue(stats.isFinishing());
	}

	@Test
	public void shareSendsTheAppLinkAndGMailTheGivenMail() throws Exception {
		HomeScreen home = Start.launch();
		button(home, "Share").performClick();
		Intent share = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(home.getString(R.string.share_app_text) + home.getString(R.string.app_link),
				share.getStringExtra(Intent.EXTRA_TEXT));

		Helper.shareToGMail(home, new String[] { "a@example.com" }, "Hello", "Body");
		Intent mail = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "a@example.com" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Hello", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Body", mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void backClosesHomeAndShowsNoInterstitial() throws Exception {
		HomeScreen home = Start.launch();
		home.onBackPressed();
		assertTrue(home.isFinishing());
		// Back starts no other activity on its way out.
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	private static View button(Activity activity, String description) {
		ArrayList<View> found = new ArrayList<View>();
		// In this mode findViewsWithText matches content descriptions that contain the text,
		// ignoring case; found.get(0) throws when nothing matches.
		activity.getWindow().getDecorView().findViewsWithText(found, description,
				View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		return found.get(0);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static Dialog noInternetDialog(Activity activity) {
		// The latest dialog must be the no-internet one, or the message check fails.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.no_internet_message),
				((TextView) dialog.findViewById(R.id.discard_txt_msg)).getText().toString());
		return dialog;
	}
}
