package com.dorvonex.mehendi.tutorail.videos;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import dailymotionapi.DailymotionApiServer;

import java.io.File;
import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (not one of the tests): starts the Dailymotion API stand-in, opens the launcher
 * activity as Android would, lets its main looper run until the first page or the panel shows, and
 * prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() throws Exception {
		HttpServer server = startApi();
		try {
			MehandiVideoPlayList activity = Robolectric.buildActivity(MehandiVideoPlayList.class).setup().get();
			View panel = activity.findViewById(R.id.internetLayout);
			// Either outcome ends the wait, a filled first page or the shown panel, so an offline
			// or failed start prints the error instead of timing out.
			await(() -> activity.r_list.size() > 0 || panel.getVisibility() == View.VISIBLE);
			if (panel.getVisibility() == View.VISIBLE) {
				System.out.println(((TextView) activity.findViewById(R.id.tv_error)).getText());
			}
			ListView list = activity.findViewById(R.id.listView);
			for (int i = 0; i < activity.r_list.size(); i++) {
				// Passing no view to reuse makes the adapter build every row, including rows
				// scrolled off screen, so all loaded titles print.
				View row = list.getAdapter().getView(i, null, list);
				System.out.println((i + 1) + ". " + ((TextView) row.findViewById(R.id.tv_title)).getText());
			}
		} finally {
			server.stop(0);
		}
	}

	/** Starts the stand-in on the port that the api.base.url setting names. */
	static HttpServer startApi() throws Exception {
		// Only the port is read from api.base.url and the server always binds loopback; a URL
		// without a port gives -1, which the socket address rejects.
		int port = URI.create(System.getProperty("api.base.url")).getPort();
		return DailymotionApiServer.start(port, new File("stubs/server/data"));
	}

	/** Runs the main looper until the condition holds, as the app's callbacks arrive there. */
	static void await(BooleanSupplier condition) throws InterruptedException {
		// The limit runs on wall time, since the looper clock is only moved by idleFor below.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// The sleep gives real HTTP threads time to answer; idleFor then runs the callbacks
			// they posted to the paused main looper.
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}
}
