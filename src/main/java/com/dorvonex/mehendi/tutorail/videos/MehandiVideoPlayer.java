/*
 * Plays one video, whose id arrives in the launching intent under "id", in the Dailymotion web
 * video view. On create it initialises the StartApp SDK, sets the layout, loads a banner and an
 * interstitial, and then wires views in initialized. If the device is offline at start, the player
 * and its frame are hidden and the error panel is shown; otherwise requestVideoToPlay hands the id
 * to the player. The refresh button reruns requestVideoToPlay, and both back paths go through the
 * video view's back-press handling.
 */
package com.dorvonex.mehendi.tutorail.videos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dailymotion.websdk.DMWebVideoView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class MehandiVideoPlayer extends Activity implements View.OnClickListener {
	private DMWebVideoView mVideoView;
	/**
	 * The video id comes from the intent, and the two error texts come from string resources in
	 * initialized.
	 */
	String video_id,no_network="",went_wrong="";
	TextView tv_error;
	ImageView iv_error, btn_refresh;
	RelativeLayout r_network;
	 FrameLayout frame;
	boolean isLoading = true;
	boolean showMenu = false;
	InterstitialAd interstitialAd;
	Intent intent;
	ImageView btn_back;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		StartAppSDK.init(this,getResources().getString(R.string.start_app_id), false);
		StartAppAd.disableSplash();
		// Setting the layout has to precede the findViewById calls in AdmobBanner and initialized.
		setContentView(R.layout.videoplayer);

		 
		
		AdmobBanner();
		InterstitialAdmob();
		
		initialized();

	}

	private void initialized() {
		
		 intent = getIntent();
		 no_network = getResources().getString(R.string.no_network);
		  went_wrong = getResources().getString(R.string.went_wrong);
				 
		 frame = (FrameLayout)findViewById(R.id.frame);
		 btn_back = (ImageView) findViewById(R.id.btn_back);
		 
		 tv_error = (TextView) findViewById(R.id.tv_error);
		 iv_error = (ImageView) findViewById(R.id.iv_error);
		 btn_refresh = (ImageView) findViewById(R.id.btn_refresh);

		 mVideoView = (DMWebVideoView) findViewById(R.id.dmWebVideoView);
		 r_network = (RelativeLayout) findViewById(R.id.r_network);

		// Read from the "id" extra that the play list screen puts on the intent; the player
		// receives null if the extra is absent.
		video_id = intent.getStringExtra("id");
		btn_back.setOnClickListener(this);

		btn_refresh.setOnClickListener(this);

		// Any exception from the first connectivity check or the player setup is caught and
		// dropped, leaving the views in their layout state.
		try {
			if (!MehandiConst.isNetworkConnected(this)) {

				// When offline at start, the player and frame are hidden and the error panel is
				// shown so refresh can retry.
				mVideoView.setVisibility(View.GONE);
				r_network.setVisibility(View.VISIBLE);
				frame.setVisibility(View.GONE);

			} else {

				requestVideoToPlay();

			}
		} catch (Exception e) {

		}

	}

	/**
	 * Rechecks connectivity on each call, so the refresh button can start playback after the
	 * network returns. When online, it hides the error panel and refresh button, shows the player
	 * and frame, and passes the id with autoplay enabled.
	 */
	private void requestVideoToPlay() {
		
		
		if (!MehandiConst.isNetworkConnected(this)) {

			showMenu = true;
			isLoading = false;
			tv_error.setText(no_network);
			iv_error.setImageResource(R.drawable.no_wifi);
			r_network.setVisibility(View.VISIBLE);
			btn_refresh.setVisibility(View.VISIBLE);

		} else {
			
			showMenu = true;

			isLoading = false;
			tv_error.setVisibility(View.GONE);
			iv_error.setImageResource(R.drawable.no_wifi);
			r_network.setVisibility(View.GONE);
			btn_refresh.setVisibility(View.INVISIBLE);
			
			

				mVideoView.setVisibility(View.VISIBLE);
				frame.setVisibility(View.VISIBLE);
				
				// Set the video to be played
				mVideoView.setVideoId(video_id);
				mVideoView.setAutoPlay(true);
			
		}

	}

	@Override
	public void onBackPressed() {
		// Back is handed entirely to the video view along with this activity, and the default back
		// handling is not called here.
		mVideoView.handleBackPress(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			
			// The back button lets the video view handle back first, then finishes the activity in
			// every case.
			mVideoView.handleBackPress(this);
			finish();
			break;
		case R.id.btn_refresh:
			requestVideoToPlay();
			break;
		default:
			break;
		}

	}


	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();

	}
	
	
	
	/**
	 * Loads a default banner request into the layout's ad view, which needs the content view
	 * already set.
	 */
	private void AdmobBanner() {
		AdView adView = (AdView) this.findViewById(R.id.adview);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	/**
	 * The interstitial is shown over the player as soon as its load completes.
	 */
	public void InterstitialAdmob() {
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getResources().getString(
				R.string.intersitial));

		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
		interstitialAd.setAdListener(new AdListener() {
			public void onAdLoaded() {
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				}
			}
		});

	}
	

}
