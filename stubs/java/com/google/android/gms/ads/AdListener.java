// Plain stand-in for AdMob's ad listener: the stand-ins never fill, so onAdLoaded is never called.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}
}
