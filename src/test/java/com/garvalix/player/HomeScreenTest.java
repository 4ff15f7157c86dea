/*
 * Drives HomeScreen end to end against the feed that FeedTestBase serves: each test launches
 * through Start.launch, acts on rows with click, and checks the rows as strings from Start.rows
 * and the static PlayerAdapter.mediaPlayer through its Robolectric shadow. Saved clips are faked
 * with saved, which registers a one-minute duration, so idling the looper for one minute ends a
 * clip.
 */
package com.garvalix.player;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvalix.player.util.UIUtility;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

public class HomeScreenTest extends FeedTestBase {

	@Test
	public void startListsTheFeedAndOffersPlayForSavedClips() throws Exception {
		saved("Beta");
		// Only Gamma.mp3.part exists for Gamma, so a file whose name merely starts with the clip's
		// name does not count as saved.
		new File(Environment.getExternalStorageDirectory(), "QuranPlayer/Gamma.mp3.part").createNewFile();
		Start.launch();
		assertEquals(asList("Alpha: download", "Beta: play", "Gamma: download"), Start.rows());

		Dialog popup = ShadowDialog.getLatestDialog();
		assertTrue(popup.isShowing());
		popup.findViewById(R.id.heart).performClick();
		assertFalse(popup.isShowing());
		// The first-time popup shows on the first list load only.
		Start.launch();
		// Counting the dialogs that hold R.id.heart across both launches shows that the second
		// launch added none.
		assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.heart) != null).count());
	}

	@Test
	public void downloadSavesTheClipAndTurnsItsRowToPlay() throws Exception {
		PausedExecutorService background = new PausedExecutorService();
		// AsyncTask background work now waits in this executor until runAll, so the row can be
		// seen mid-download.
		ShadowPausedAsyncTask.overrideExecutor(background);
		Start.launch();
		click(0, R.id.imageViewListDownload);
		assertEquals("Alpha: downloading", Start.rows().get(0));
		click(1, R.id.imageViewListDownload);
		assertEquals("Other file is under processing please Retry", ShadowToast.getTextOfLatestToast());

		// runAll returns 1, so the refused second tap queued no task.
		assertEquals(1, background.runAll());
		// The result and the redraw reach the main looper only after the background work has
		// finished, hence the wait.
		Start.waitFor(() -> Start.rows().get(0).equals("Alpha: play"));
		assertEquals(asList("Alpha: play", "Beta: download", "Gamma: download"), Start.rows());
		// Alpha.mp3 already exists, so createNewFile leaves the downloaded bytes alone, and saved
		// only registers the duration and returns the path.
		String path = saved("Alpha");
		assertEquals("clip Alpha", new String(Files.readAllBytes(new File(path).toPath()), "UTF-8"));
		NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(notifications).size());
		click(0, R.id.imageViewPlay);
		// Playing after the download uses the local path, not the feed URL.
		assertEquals(DataSource.toDataSource(path), shadowOf(PlayerAdapter.mediaPlayer).getDataSource());
	}

	@Test
	public void downloadOfflineShowsTheDialogAndLeavesTheRow() throws Exception {
		Start.launch();
		// Going offline after launch keeps the loaded list, so only the download tap meets the
		// missing network.
		offline();
		click(0, R.id.imageViewListDownload);
		TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.discard_txt_msg);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_internet_message), message.getText());
		assertEquals("Alpha: download", Start.rows().get(0));
	}

	@Test
	public void playMarksOneRowAndStopClearsIt() throws Exception {
		String alpha = saved("Alpha");
		String beta = saved("Beta");
		// Gamma is registered first and then made to throw on setDataSource.
		unreadable(saved("Gamma"));
		HomeScreen home = Start.launch();
		click(0, R.id.imageViewPlay);
		assertEquals(asList("Alpha: stop", "Beta: play", "Gamma: play"), Start.rows());
		assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.play_color),
				((ColorDrawable) row(0).getBackground()).getColor());
		assertPlaying(alpha);

		click(1, R.id.imageViewPlay);
		assertEquals(asList("Alpha: play", "Beta: stop", "Gamma: play"), Start.rows());
		assertPlaying(beta);

		click(1, R.id.imageViewStop);
		assertEquals(asList("Alpha: play", "Beta: play", "Gamma: play"), Start.rows());
		assertFalse(PlayerAdapter.mediaPlayer.isPlaying());

		// With repeat on, a saved clip that cannot be read is not tried again and again, no row
		// shows it playing, and another clip still plays.
		home.findViewById(R.id.repeatID).performClick();
		click(1, R.id.imageViewPlay);
		// There is no settle here, so settles can step through the tasks this tap posts one by one
		// and catch a retry that never ends.
		row(2).findViewById(R.id.imageViewPlay).performClick();
		assertTrue(settles());
		settle();
		assertEquals(asList("Alpha: play", "Beta: play", "Gamma: play"), Start.rows());
		assertFalse(PlayerAdapter.mediaPlayer.isPlaying());
		click(0, R.id.imageViewPlay);
		assertPlaying(alpha);
	}

	@Test
	public void endOfClipStopsRepeatsOrShufflesToASavedClip() throws Exception {
		String beta = saved("Beta");
		String gamma = saved("Gamma");
		HomeScreen home = Start.launch();
		// Repeat and shuffle are both off at launch, so the end of Gamma leaves every saved row
		// offering play.
		click(2, R.id.imageViewPlay);
		endOfClip();
		assertEquals(asList("Alpha: download", "Beta: play", "Gamma: play"), Start.rows());
		assertFalse(PlayerAdapter.mediaPlayer.isPlaying());

		home.findViewById(R.id.repeatID).performClick();
		click(2, R.id.imageViewPlay);
		endOfClip();
		assertEquals(asList("Alpha: download", "Beta: play", "Gamma: stop"), Start.rows());
		assertPlaying(gamma);

		// Shuffle picks a saved clip only, going on from the start of the list: Alpha is not saved.
		home.findViewById(R.id.shuffleID).performClick();
		for (int i = 0; i < 12; i++) {
			endOfClip();
			assertEquals("Alpha: download", Start.rows().get(0));
			assertPlaying(Start.rows().get(1).equals("Beta: stop") ? beta : gamma);
		}

		// A next clip that cannot be read is not tried again and again, and the list stops.
		home.findViewById(R.id.repeatID).performClick();
		unreadable(beta);
		unreadable(gamma);
		// Fires the end of the current clip at once instead of waiting out a minute.
		shadowOf(PlayerAdapter.mediaPlayer).invokeCompletionListener();
		assertTrue(settles());
		settle();
		assertEquals(asList("Alpha: download", "Beta: play", "Gamma: play"), Start.rows());
		assertFalse(PlayerAdapter.mediaPlayer.isPlaying());
	}

	@Test
	public void shuffleAndRepeatTurnEachOtherOffAndAreOffAtStart() throws Exception {
		HomeScreen home = Start.launch();
		ImageView shuffle = home.findViewById(R.id.shuffleID);
		ImageView repeat = home.findViewById(R.id.repeatID);
		// Each click flips its own toggle and turns the other off, as the asserted pairs show.
		shuffle.performClick();
		assertToggles(home, true, false);
		repeat.performClick();
		assertToggles(home, false, true);
		shuffle.performClick();
		assertToggles(home, true, false);
		shuffle.performClick();
		assertToggles(home, false, false);
		repeat.performClick();
		assertToggles(home, false, true);

		// A new launch reads both as off, though repeat was last saved on.
		assertToggles(Start.launch(), false, false);
	}

	@Test
	public void reloadStopsPlaybackAndListsTheFeedAsItIsNow() throws Exception {
		saved("Alpha");
		HomeScreen home = Start.launch();
		click(0, R.id.imageViewPlay);
		// The feed changes under the running app; Alpha moves to row 1 and still offers play
		// because its file stays saved.
		feed("Delta", "Alpha", "Gamma");
		home.findViewById(R.id.ImageViewReload).performClick();
		Start.waitFor(() -> Start.rows().get(0).startsWith("Delta"));
		assertEquals(asList("Delta: download", "Alpha: play", "Gamma: download"), Start.rows());
		assertFalse(PlayerAdapter.mediaPlayer.isPlaying());
	}

	private static void endOfClip() {
		// One minute matches the 60000 ms duration that saved registers, so the playing clip
		// completes; settle then lets the list redraw.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		settle();
	}

	private static void assertPlaying(String path) {
		assertEquals(DataSource.toDataSource(path), shadowOf(PlayerAdapter.mediaPlayer).getDataSource());
		assertTrue(PlayerAdapter.mediaPlayer.isPlaying());
	}

	private static void assertToggles(HomeScreen home, boolean shuffle, boolean repeat) {
		// The keys must match the app's spelling, REAPEAT included.
		assertEquals(shuffle, UIUtility.getSharedPreference(home, "SHUFFLE", false));
		assertEquals(repeat, UIUtility.getSharedPreference(home, "REAPEAT", false));
		assertEquals(shuffle ? R.drawable.shuffle_btn_active : R.drawable.shuffle_btn_inactived,
				shadowOf(((ImageView) home.findViewById(R.id.shuffleID)).getDrawable()).getCreatedFromResId());
		assertEquals(repeat ? R.drawable.repeat_btn_active : R.drawable.repeat_btn_inactive,
				shadowOf(((ImageView) home.findViewById(R.id.repeatID)).getDrawable()).getCreatedFromResId());
	}
}
