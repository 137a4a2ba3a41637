// Plain stand-in for StartApp ads: no ad ever fills; showAd only logs that.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppAd {

	public static void disableSplash() {
	}

	public static boolean showAd(Context context) {
		Log.i("StartAppAd", "showAd: no ad to show");
		return false;
	}
}
