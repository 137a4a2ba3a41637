/*
 * Gives a static check of whether the device has an active network that is currently connected.
 */
package com.dorvonex.mehendi.tutorail.videos;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class MehandiConst {
	
	

	public static boolean isNetworkConnected(Context mActivity) {
		
		ConnectivityManager conMgr = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, so the null test has to
		// come before isConnected.
		NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();

		if (activeNetwork != null && activeNetwork.isConnected()) {
			return true;
		} else {
			return false;
		}
	}
}
