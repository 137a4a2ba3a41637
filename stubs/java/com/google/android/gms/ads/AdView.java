// Plain stand-in for the AdMob banner: no ad ever fills, so it stays empty and takes no room.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Fetches nothing, unlike AdMob, which requests a banner.
	 */
	public void loadAd(AdRequest request) {
	}
}
