package com.dorvonex.mehendi.tutorail.videos;

import static com.dorvonex.mehendi.tutorail.videos.Launcher.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Jobs 1 to 4 and the playlist's part of 6, against the Dailymotion API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlayListTest {

	private HttpServer server;
	private MehandiVideoPlayList activity;
	private ListView list;

	@Before
	public void startApi() throws Exception {
		// A new process on a device: Picasso's threads from an earlier test are gone under Robolectric.
		Field picasso = Picasso.class.getDeclaredField("singleton");
		// The field is static, so null is passed as the target; setting it to null makes the next
		// use of Picasso build a new singleton.
		picasso.setAccessible(true);
		picasso.set(null, null);
		server = Launcher.startApi();
	}

	@After
	public void stopApi() {
		// The offline test can stop the server and start a new one, so this stops whichever
		// instance the field holds last.
		server.stop(0);
	}

	private void open() {
		activity = Robolectric.buildActivity(MehandiVideoPlayList.class).setup().get();
		list = activity.findViewById(R.id.listView);
	}

	private long requests() {
		// Counts the logged lines under the Retrofit tag that begin with the GET marker, one for
		// each page request that was sent.
		return ShadowLog.getLogsForTag("Retrofit").stream().filter(log -> log.msg.startsWith("---> HTTP GET")).count();
	}

	@Test
	public void openingShowsPageOneWithTitlesAndThumbnails() throws Exception {
		open();
		// More than one child means rows have been laid out, not just the loading footer.
		await(() -> list.getChildCount() > 1);
		assertEquals(10, activity.r_list.size());
		assertEquals("Simple Arabic Mehndi for Beginners",
				((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
		await(() -> ((ImageView) list.getChildAt(0).findViewById(R.id.iv_video)).getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void scrollingToTheEndAppendsTheNextPageUntilTheServerHasNoMore() throws Exception {
		open();
		await(() -> activity.r_list.size() == 10);
		// Selecting the last position shows the footer row; the list's scroll check then asks for
		// page 2, which holds 3 videos, giving 10 + 3 = 13.
		list.setSelection(list.getCount() - 1);
		await(() -> activity.r_list.size() == 13);
		assertEquals("Darkening Your Mehndi Stain", activity.r_list.get(12).title);
		// Page 2 reports has_more false, so the footer is removed.
		assertEquals(0, list.getFooterViewsCount());

		// A second scroll to the end must not fetch again, and the sleep gives any wrong request
		// time to start; 13 rows without a footer end at index 12, and the two requests are pages
		// 1 and 2.
		list.setSelection(list.getCount() - 1);
		Thread.sleep(200);
		await(() -> list.getLastVisiblePosition() == 12);
		assertEquals(2, requests());
	}

	@Test
	public void offlineOrFailedRequestShowsThePanelAndRefreshAsksAgain() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		// A null active network counts as offline; the real value is kept so it can be restored.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		open();
		await(() -> activity.findViewById(R.id.internetLayout).getVisibility() == View.VISIBLE);
		TextView error = activity.findViewById(R.id.tv_error);
		View refresh = activity.findViewById(R.id.btn_refresh);
		assertEquals(activity.getString(R.string.no_network), error.getText().toString());
		assertEquals(View.VISIBLE, refresh.getVisibility());
		assertEquals(View.GONE, list.getVisibility());

		shadowOf(connectivity).setActiveNetworkInfo(online);
		// Online but with no server, the request fails, which gives the went_wrong text instead of
		// no_network.
		server.stop(0);
		refresh.performClick();
		await(() -> error.getText().toString().equals(activity.getString(R.string.went_wrong)));
		assertEquals(View.GONE, list.getVisibility());

		server = Launcher.startApi();
		refresh.performClick();
		await(() -> activity.r_list.size() == 10);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.internetLayout).getVisibility());
	}

	@Test
	public void tappingARowOpensItsVideoAndTheLoadingFooterDoesNothing() throws Exception {
		open();
		await(() -> activity.r_list.size() == 10);
		// Position 2 is the third video, whose id in the data is xm0003.
		list.performItemClick(null, 2, 2);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(MehandiVideoPlayer.class.getName(), started.getComponent().getClassName());
		assertEquals("xm0003", started.getStringExtra("id"));

		// With 10 rows at positions 0 to 9, position 10 is the loading footer, and tapping it
		// starts nothing.
		list.performItemClick(null, 10, 10);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void backButtonFinishesAndSystemBackShowsTheStartAppAdFirst() {
		open();
		activity.findViewById(R.id.btn_back).performClick();
		assertTrue(activity.isFinishing());

		open();
		activity.onBackPressed();
		assertEquals(1, ShadowLog.getLogsForTag("StartAppAd").size());
		assertTrue(activity.isFinishing());
	}
}
