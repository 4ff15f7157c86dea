/*
 * Test base that runs one local HTTP server per test class over a temporary folder and rewrites
 * that folder's feed files before every test, so each test starts from the same three-clip list.
 * The static folder and server are shared by all tests in a class; startServer must run before
 * writeFeed, which needs the folder. The helpers drive the app on Robolectric's main looper, whose
 * queued tasks run only when a helper idles it.
 */
package com.garvalix.player;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior.EMULATE;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

import server.FeedServer;

/** Serves a feed folder for the app's tests: Alpha, Beta and Gamma unless a test writes another. */
@RunWith(RobolectricTestRunner.class)
public abstract class FeedTestBase {

	static File folder;
	static HttpServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		folder = Files.createTempDirectory("feed").toFile();
		// FeedServer binds a fixed port, so one class's server must be stopped before the next
		// class starts its own.
		server = FeedServer.start(folder);
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	@Before
	public void writeFeed() throws Exception {
		// The player is a static field, so one left over from an earlier test would otherwise
		// carry into this one.
		PlayerAdapter.mediaPlayer = null;
		// As on a device, a call in a state that does not allow it throws or reports an error.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(EMULATE));
		feed("Alpha", "Beta", "Gamma");
		write("stats.xml", "<stats><users>12</users><clips>3</clips><mins>45</mins><sec>30</sec></stats>");
	}

	static void feed(String... titles) throws Exception {
		StringBuilder xml = new StringBuilder("<clips>");
		for (String title : titles) {
			// Titles go unescaped into both the XML and the URL, so they must be plain words.
			xml.append("<clip><title>" + title + "</title><link>http://localhost:"
					+ FeedServer.PORT + "/" + title + ".mp3</link></clip>");
			write(title + ".mp3", "clip " + title);
		}
		write("ringtones.xml", xml + "</clips>");
	}

	private static void write(String name, String text) throws Exception {
		Files.write(new File(folder, name).toPath(), text.getBytes("UTF-8"));
	}

	/** The clip's file in QuranPlayer/, known to the host's MediaPlayer as a one-minute clip. */
	static String saved(String title) throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), "QuranPlayer/" + title + ".mp3");
		file.getParentFile().mkdirs();
		file.createNewFile();
		// The file stays empty; the shadow is told it lasts 60000 ms with no preparation delay,
		// which is the minute endOfClip waits out.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()),
				new ShadowMediaPlayer.MediaInfo(60000, 0));
		return file.getPath();
	}

	/** Makes the host's MediaPlayer refuse the saved clip at this path, as for a file it cannot read. */
	static void unreadable(String path) {
		ShadowMediaPlayer.addException(DataSource.toDataSource(path), new IOException("unreadable"));
	}

	static void offline() {
		// With no active network info, the app sees no connection.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/** Taps the view of a list row and lets the list lay out again. */
	static void click(int row, int id) {
		row(row).findViewById(id).performClick();
		settle();
	}

	static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** Runs the main looper's due tasks, a hundred at most, and tells whether none are left due. */
	static boolean settles() {
		// A task that keeps reposting itself would use up all hundred runs, so false means the
		// looper never went idle.
		for (int i = 0; i < 100; i++) {
			if (shadowOf(Looper.getMainLooper()).isIdle()) {
				return true;
			}
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		return false;
	}

	static View row(int row) {
		return HomeScreen.list.getChildAt(row);
	}
}
