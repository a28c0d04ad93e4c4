/*
 * Hosts the libGDX game on Android and connects its requests to ads, Google sign-in, leaderboards,
 * analytics and the store page. The game talks back only through the Callback field: sendMessage
 * posts the code to a Handler, and the switch in handleMessage picks the platform action. Ads and
 * the Google helper are created only when the game sends READY. Until then, the message cases and
 * lifecycle overrides skip them through null checks. Each lifecycle event goes to the ad object
 * before the superclass handles it, and onDestroy also releases the Google helper.
 */
package com.pet.planevsrocket;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.pet.android.Google;
import com.pet.android.ads.AdmobAds;
import com.pet.android.ads.FullAds;

public class AndroidLauncher extends AndroidApplication {
	private static final String TAG = "AndoridApplication";

	private FullAds fullAds;
	private Google google;
	private static final String LEADERBOARD_ID = "YOUR_LEADERBOARD_ID";
	/**
	 * Highest score uploaded during this activity's life; it starts at 0 and is used by
	 * submitScore to skip repeat uploads.
	 */
	private int lastSubmittedScore;

	private static final String TRACKING_ID = "";
	private static final String MARKET_URL = "https://play.google.com/store/apps/details?id=com.pet.planevsrocket";
	private Tracker tracker;
	
	/**
	 * sendMessage does no platform work itself; it queues the code on the handler so the work runs
	 * on the handler's thread. The tracking methods do nothing while tracker is null.
	 */
	private com.pet.planevsrocket.Callback callback = new com.pet.planevsrocket.Callback() {
		@Override
		public void sendMessage(int code) {
			handler.sendEmptyMessage(code);
		}

		@Override
		public void trackEvent(String event) {
			if (tracker != null) {
				// Every event uses "game" as both category and action, and the game's string as
				// the label.
				tracker.send(new HitBuilders.EventBuilder().setCategory("game").setAction("game").setLabel(event).build());
			}
		}

		@Override
		public void trackScreen(String screen) {
			if (tracker != null) {
				// The screen name is set on the tracker first so that the screen-view hit sent
				// next carries it.
				tracker.setScreenName(screen);
				tracker.send(new HitBuilders.ScreenViewBuilder().build());
			}
		}
	};

	/**
	 * Created by a field initializer, so the no-argument Handler binds to the looper of the thread
	 * that constructs the activity.
	 */
	private Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// Ads, Google and tracking are only created once the game sends READY; before that
				// every null check below skips its work.
				case PlaneVSRocket.READY:
					setupAds();
					setupGoogle();
					setupTracker();
					break;

				// show interstitial ads
				case PlaneVSRocket.SHOW_INSTERSTITIALS:
					showInterstitials();
					break;

				// show leaderboard
				case PlaneVSRocket.OPEN_LEADERBOARD:
					if (google != null) {
						google.showLeaderboard(PlaneVSRocket.data.getHiScore());
					}
					break;
				// submit high score
				case PlaneVSRocket.SUBMIT_SCORE:
					submitScore();
					break;
				case PlaneVSRocket.OPEN_MARKET:
					Gdx.net.openURI(MARKET_URL);
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useAccelerometer = false;
		config.useCompass = false;
		// The game receives the callback here, which is its only route back to this activity.
		initialize(new PlaneVSRocket(callback), config);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		// The result is forwarded only after READY has created the Google helper; otherwise only
		// the superclass sees it.
		if (google != null) {
			google.onActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Uploads the stored high score only if it beats the last upload. For example, after 50 is
	 * sent, another request while the high score is still 50 is skipped. Because
	 * lastSubmittedScore starts at 0, a high score of 0 is never sent.
	 */
	private void submitScore() {
		if (google == null) return;
		int score = PlaneVSRocket.data.getHiScore();
		if (lastSubmittedScore >= score) return;
		lastSubmittedScore = score;
		google.uploadScore(score);
	}

	private void setupGoogle() {
		// Sign-in, sign-out and cancel events are only logged.
		google = new Google(this, LEADERBOARD_ID, new Google.Callback() {
			@Override
			public void onSignIn() {
				Gdx.app.log(TAG, "google sign in");
			}

			@Override
			public void onSignOut() {
				Gdx.app.log(TAG, "google sign out");
			}

			@Override
			public void onSignInCanceled() {
				Gdx.app.log(TAG, "google sign in canceled");
			}
		});
		google.setAutoManaged(2);
	}
	
	private void showInterstitials() {
		if (fullAds != null) {
			fullAds.show();
		}
	}

	private void setupTracker() {
	}

	/**
	 * Creates the interstitial ad object and turns on auto-loading, so a later SHOW_INSTERSTITIALS
	 * has an ad to show.
	 */
	private void setupAds() {
		final String ADMOB_INTERSTITIAL_UNIT = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
		String testDevice = "YOUR_TEST_DEVICE_ID";
		fullAds = new AdmobAds(this, ADMOB_INTERSTITIAL_UNIT, testDevice);
		
		if (fullAds != null) {
			fullAds.setAutoLoad(true);
		}
	}
	
	@Override
	protected void onResume() {
		if (fullAds != null) {
			fullAds.onResume();
		}
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		if (fullAds != null) {
			fullAds.onPause();
		}
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		if (fullAds != null) {
			fullAds.onStop();
		}
		super.onStop();
	}
	
	@Override
	public void onBackPressed() {
		if (fullAds != null) {
			fullAds.onBackPressed();
		}
		super.onBackPressed();
	}
	
	@Override
	protected void onDestroy() {
		if (fullAds != null) {
			fullAds.onDestroy();
		}
		if (google != null) {
			google.destroy();
		}
		super.onDestroy();
	}
}
