/*
 * main keeps a fixed order: start the server, run the tests, stop the server, then exit with 0 or
 * 1 from the result. printRows needs the Robolectric runner, which is why it is run through
 * JUnitCore rather than called directly. launch, waitFor and rows are static so that the feed
 * tests share them.
 */
package com.garvalix.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.FeedServer;

/**
 * The start, not a test: serves the feed folder named by its argument, opens HomeScreen under
 * Robolectric through the launcher intent, waits for the list and prints each row.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	public static void main(String[] args) throws Exception {
		// A missing argument throws before any test runs.
		HttpServer server = FeedServer.start(new File(args[0]));
		Result result = JUnitCore.runClasses(Start.class);
		result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
		server.stop(0);
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void printRows() throws Exception {
		launch();
		rows().forEach(System.out::println);
	}

	/** Opens the launcher activity and waits until the list shows the fetched feed. */
	@SuppressWarnings("unchecked")
	static HomeScreen launch() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.garvalix.player");
		// The activity class comes from the manifest's launcher entry, and the cast to HomeScreen
		// throws if that entry names another activity.
		Class<? extends Activity> type = (Class<? extends Activity>) Class
				.forName(intent.getComponent().getClassName());
		HomeScreen home = (HomeScreen) Robolectric.buildActivity(type, intent).setup().get();
		// Child count equals item count only when every row is laid out on screen, so a feed
		// longer than the list can show would time out here.
		waitFor(() -> HomeScreen.list.getAdapter() != null
				&& HomeScreen.list.getChildCount() == HomeScreen.list.getAdapter().getCount());
		return home;
	}

	interface Condition {
		boolean met() throws Exception;
	}

	/** Runs the main looper until the condition holds, for ten seconds at most. */
	static void waitFor(Condition condition) throws Exception {
		// Each pass advances the looper's clock 10 ms and sleeps 10 ms of real time for background
		// threads such as the feed fetch, so 1000 passes give about ten seconds.
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			if (condition.met()) {
				return;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("timed out");
	}

	/** Each row as "title: control", the control being the button or bar it shows. */
	static List<String> rows() {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < HomeScreen.list.getChildCount(); i++) {
			View row = HomeScreen.list.getChildAt(i);
			// The controls are checked in this order; a row with none of the three shown counts as
			// download, without its button being checked.
			String control = shown(row, R.id.imageViewPlay) ? "play"
					: shown(row, R.id.imageViewStop) ? "stop"
					: shown(row, R.id.progressBar) ? "downloading" : "download";
			rows.add(((TextView) row.findViewById(R.id.textViewTitle)).getText() + ": " + control);
		}
		return rows;
	}

	private static boolean shown(View row, int id) {
		return row.findViewById(id).getVisibility() == View.VISIBLE;
	}
}
