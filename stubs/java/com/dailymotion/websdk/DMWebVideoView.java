// Stand-in for Dailymotion's web player view, which no registry serves: written here from the app's calls.
package com.dailymotion.websdk;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** A WebView that loads the Dailymotion embed player for a video id. */
public class DMWebVideoView extends WebView {

	private String videoId;
	private boolean autoPlay;

	public DMWebVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getSettings().setJavaScriptEnabled(true);
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
		load();
	}

	public void setAutoPlay(boolean autoPlay) {
		this.autoPlay = autoPlay;
		load();
	}

	private void load() {
		if (videoId != null) {
			loadUrl("https://www.dailymotion.com/embed/video/" + videoId + "?autoplay=" + (autoPlay ? 1 : 0));
		}
	}

	/** Stops the video and finishes the activity. */
	public void handleBackPress(Activity activity) {
		loadUrl("about:blank");
		activity.finish();
	}
}
