/*
 * Shows a paged list of playlist videos and opens the player for a tapped entry. On create it
 * starts the ad SDKs, wires views in initialized and builds the API client; the paging list then
 * calls RequestVideo with c_page whenever it wants more rows. Each non-empty response is appended
 * to r_list, which the adapter shares, and updates c_page, limit and hasMore. The offline and
 * failure paths hide the list and show an error panel whose refresh button retries the same page,
 * and back presses show a StartApp ad first.
 */
package com.dorvonex.mehendi.tutorail.videos;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.paging.listview.PagingListView;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MehandiVideoPlayList extends Activity implements View.OnClickListener {
	private MehandiApiClientClass mApiClientClass;
	private MehandiVideoAdapter mVideoAdapter;
	private PagingListView listView;
	private TextView tv_error;
	private RelativeLayout r_network;
	private ProgressDialog progressDialog;
	private ImageView btn_back, img_error, btn_refresh;
	/**
	 * The next page number to request; it starts at 1 and becomes the returned page plus one after
	 * each non-empty response.
	 */
	private int c_page = 1;
	/**
	 * Whether the server reported further pages; the paging listener requests only while this is
	 * true.
	 */
	private boolean hasMore;
	
	InterstitialAd interstitialAd;
	int selectedIndex;
	int limit;
	boolean isLoading = true;
	boolean showMenu = false;
	boolean showads = true;
	
	/**
	 * Backing list for the adapter, which only grows as successful pages are appended.
	 */
	public ArrayList<MehandiVideoBean> r_list;
	
	/**
	 * These are filled from string resources in initialized before any request can run.
	 */
	String wentWrong = "", noNetwork = "";

	 
	/**
	 * Requests one page of videos, or shows the no-network panel and refresh button when offline.
	 * Retrofit delivers the callback on the Android main thread, so it can update views directly.
	 */
	public void RequestVideo(int page) {
		
		if (!MehandiConst.isNetworkConnected(this)) {
			
			showMenu = true;
			isLoading = false;
			tv_error.setText(noNetwork);
			img_error.setImageResource(R.drawable.no_wifi);
			r_network.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			btn_refresh.setVisibility(View.VISIBLE);

		} else {
			// When online, the list is revealed and the error panel and refresh button are hidden
			// before the request goes out.
			listView.setVisibility(View.VISIBLE);
			showMenu = false;
			isLoading = true;

			tv_error.setText(noNetwork);
			img_error.setImageResource(R.drawable.no_wifi);
			r_network.setVisibility(View.GONE);
			btn_refresh.setVisibility(View.GONE);

			mApiClientClass.m_ApiService.getPlayList(page,
					new Callback<MehandiVideoPlayResponse>() {

						@Override
						public void success(MehandiVideoPlayResponse v_resp,
								Response resp) {
							// An empty page leaves c_page, hasMore and r_list unchanged.
							if (v_resp.list.size() > 0) {

								// The page comes from the response rather than a local counter;
								// for example, a returned page of 2 sets c_page to 3.
								c_page = v_resp.page + 1;
								limit = v_resp.limit;
								hasMore = v_resp.has_more;

								r_list.addAll(v_resp.list);

								// addAll on the raw list does not notify the adapter, so setting
								// the adapter again redraws the rows; that also resets the scroll,
								// hence the setSelection below.
								listView.setAdapter(mVideoAdapter);
								listView.setHasMoreItems(hasMore);
								listView.setIsLoading(false);
								// Scrolls to the first row of the page just added; with 40 rows
								// after a page whose limit is 20, the selection is 20.
								listView.setSelection(r_list.size() - limit);

							}
							Log.i("Response", "Success");

						}

						@Override
						public void failure(RetrofitError error) {
							// On any Retrofit error the list is hidden and the generic error is
							// shown; refresh then retries the same c_page.
							Log.d("RetofitError ", error.toString());
							progressDialog.hide();
							Log.i("Response", "Failed");

							isLoading = false;
							showMenu = true;
							listView.setVisibility(View.GONE);
							btn_refresh.setVisibility(View.VISIBLE);
							tv_error.setText(wentWrong);
							img_error.setImageResource(R.drawable.no_wifi);

							r_network.setVisibility(View.VISIBLE);

						}

					});
		}

	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The StartApp SDK is set up with the app id before disableSplash and the later showAd on
		// back press.
		StartAppSDK.init(this,getResources().getString(R.string.start_app_id), false);
		StartAppAd.disableSplash();
		
		// The content view has to be set before the banner, interstitial and view setup below,
		// since they look up views by id.
		setContentView(R.layout.videoplaylist);
		
		
		AdmobBanner();
		InterstitialAdmob();
		 
		Log.d("OnCreat", "done");
		
		initialized();

	}

	/**
	 * Looks up views, loads the error strings, creates the shared list and adapter, and installs
	 * the paging and click listeners. The API client is created last, and RequestVideo uses it, so
	 * no request may start before this method finishes.
	 */
	private void initialized() {
		Log.d("initialized", "done");
		progressDialog = new ProgressDialog(getApplicationContext());
		
		
		// Starting true lets the paging list's first load-more call fetch page 1.
		hasMore = true;
		btn_back = (ImageView) findViewById(R.id.btn_back);
		
		
		noNetwork = getResources().getString(R.string.no_network);
		wentWrong = getResources().getString(R.string.went_wrong);
		
		
		tv_error = (TextView) findViewById(R.id.tv_error);
		img_error = (ImageView) findViewById(R.id.img_error);
		btn_refresh = (ImageView) findViewById(R.id.btn_refresh);

		btn_back.setOnClickListener(this);
		btn_refresh.setOnClickListener(this);

		r_network = (RelativeLayout) findViewById(R.id.internetLayout);

		listView = (PagingListView) findViewById(R.id.listView);
		r_list = new ArrayList<MehandiVideoBean>();

		mVideoAdapter = new MehandiVideoAdapter(this,R.layout.item_row, r_list);

		listView.setAdapter(mVideoAdapter);
		// With more items flagged, the paging list calls onLoadMoreItems below to fetch pages.
		listView.setHasMoreItems(true);
		listView.setPagingableListener(new PagingListView.Pagingable() {

			@Override
			public void onLoadMoreItems() {
				// Once the last response reported no more pages, the paging footer is ended
				// through onFinishLoading with false and no items, instead of issuing a request.
				if (hasMore) {
					Log.d("list hasMore", "" + hasMore);
					RequestVideo(c_page);
					Log.d("ListView", "done");
				} else {
					Log.d("outside list hasMore", "" + hasMore);
					Log.d("onFinish", "done");
					listView.onFinishLoading(false, null);
					Log.d("onFinish afer", "done");
				}
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, final int position, long arg3) {

				// The adapter position is used directly as an index into r_list.
				selectedIndex = position;
					Log.d("position ", " " + selectedIndex+" "+position);
				
					// positions past the data (e.g. the loading footer) have no video
					if (selectedIndex >= r_list.size()) {
					Log.d("selected > list size ", " " + selectedIndex);
					return;
				}

				String videoId = r_list.get(selectedIndex).id;
				Log.d("Video path One ", videoId);

				// Only the video id is passed on, and the player reads it back under the same "id"
				// key.
				Intent intent = new Intent(MehandiVideoPlayList.this,MehandiVideoPlayer.class);
				intent.putExtra("id", videoId);
				startActivity(intent);
			}
		});

		mApiClientClass = new MehandiApiClientClass();

	}


	@Override
	public void onClick(View v) {
		// Back closes this screen; refresh retries c_page, which is either the page that failed or
		// the page after the last success.
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_refresh:
			Log.d("Refresh", "done");
			RequestVideo(c_page);
			break;
		default:
			break;
		}

	}

	/**
	 * Loads a default banner request into the layout's ad view, which requires the content view to
	 * be set first.
	 */
	private void AdmobBanner() {
		AdView adView = (AdView) this.findViewById(R.id.adview);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	@Override
	public void onBackPressed() {
		
		// A StartApp ad is shown before the default back handling finishes the activity.
		StartAppAd.showAd(this);
		
		
		super.onBackPressed();
	}

	
	/**
	 * Creates an interstitial with the unit id from resources and loads it; the listener shows it
	 * over the list as soon as loading completes.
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
