/*
 * Shows AdMob interstitials through the FullAds calls the launcher makes. show displays an ad once
 * one has loaded, or else starts a load. The loading flag allows one request at a time and is
 * cleared when a load succeeds or fails. With auto-load on, a failed load or a closed ad starts
 * the next request.
 */
package com.pet.android.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/** AdMob interstitials; with auto-load on, a new ad is requested after one closes or fails. */
public class AdmobAds implements FullAds {
	private final InterstitialAd interstitial;
	private final String testDevice;
	private boolean autoLoad;
	/**
	 * True from loadAd until onAdLoaded or onAdFailedToLoad; while set, load returns at once.
	 */
	private boolean loading;

	public AdmobAds(Activity activity, String adUnitId, String testDevice) {
		this.testDevice = testDevice;
		interstitial = new InterstitialAd(activity);
		interstitial.setAdUnitId(adUnitId);
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				loading = false;
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				loading = false;
				if (autoLoad) {
					load();
				}
			}

			@Override
			public void onAdClosed() {
				if (autoLoad) {
					load();
				}
			}
		});
	}

	private void load() {
		if (loading) {
			return;
		}
		loading = true;
		// Every request carries the test device given at construction.
		interstitial.loadAd(new AdRequest.Builder().addTestDevice(testDevice).build());
	}

	@Override
	public void setAutoLoad(boolean autoLoad) {
		this.autoLoad = autoLoad;
		if (autoLoad) {
			load();
		}
	}

	@Override
	public void show() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		} else {
			// With no ad ready, nothing is shown this time and the caller has to call show again
			// once the load ends.
			load();
		}
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onBackPressed() {
	}

	@Override
	public void onDestroy() {
	}
}
