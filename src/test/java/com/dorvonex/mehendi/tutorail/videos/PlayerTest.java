/*
 * Opens the player screen for video xm0003 under Robolectric and checks which URL its web view
 * loaded last, as recorded by the shadow WebView. Network state is changed by setting the shadow
 * ConnectivityManager's active network, either to null or to one that is still connecting. The
 * tests cover playback with autoplay, the offline panel and its refresh, and both kinds of back.
 */
package com.dorvonex.mehendi.tutorail.videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Job 5, the player's part of 6, and the network rule both screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

	private MehandiVideoPlayer open() {
		// The player reads the video id from the "id" extra.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MehandiVideoPlayer.class).putExtra("id", "xm0003");
		return Robolectric.buildActivity(MehandiVideoPlayer.class, intent).setup().get();
	}

	private static String loaded(MehandiVideoPlayer player) {
		return shadowOf((WebView) player.findViewById(R.id.dmWebVideoView)).getLastLoadedUrl();
	}

	@Test
	public void playsTheVideoWithAutoplayOrShowsThePanelOfflineUntilRefresh() {
		String embed = "https://www.dailymotion.com/embed/video/xm0003?autoplay=1";
		// The autoplay=1 suffix shows that the player turned on autoplay as well as setting the
		// id.
		assertEquals(embed, loaded(open()));

		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		MehandiVideoPlayer player = open();
		assertEquals(View.VISIBLE, player.findViewById(R.id.r_network).getVisibility());
		assertEquals(View.GONE, player.findViewById(R.id.dmWebVideoView).getVisibility());
		// Null means the web view never loaded anything while offline.
		assertNull(loaded(player));

		shadowOf(connectivity).setActiveNetworkInfo(online);
		player.findViewById(R.id.btn_refresh).performClick();
		// Refresh loads the same embed once the network is back and hides the panel.
		assertEquals(embed, loaded(player));
		assertEquals(View.GONE, player.findViewById(R.id.r_network).getVisibility());
	}

	@Test
	public void aNetworkNotYetConnectedCountsAsOffline() {
		Context app = RuntimeEnvironment.getApplication();
		// The network is present and marked available but is only CONNECTING, so a check that a
		// network exists is not enough; it must be connected.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING, ConnectivityManager.TYPE_WIFI, 0,
						true, NetworkInfo.State.CONNECTING));
		assertFalse(MehandiConst.isNetworkConnected(app));
	}

	@Test
	public void systemBackAndTheBackButtonStopThePlayerAndFinish() {
		MehandiVideoPlayer player = open();
		player.onBackPressed();
		// about:blank is what the view's back handling loads to stop playback before it finishes
		// the activity.
		assertEquals("about:blank", loaded(player));
		assertTrue(player.isFinishing());

		player = open();
		player.findViewById(R.id.btn_back).performClick();
		assertEquals("about:blank", loaded(player));
		assertTrue(player.isFinishing());
	}
}
