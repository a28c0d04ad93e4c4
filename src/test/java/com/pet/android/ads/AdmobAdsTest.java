/*
 * Checks AdmobAds show and auto-load, idling the main looper so ad callbacks run between calls and
 * counting displayed ads through InterstitialAd.shownCount.
 */
package com.pet.android.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.ads.InterstitialAd;

@RunWith(RobolectricTestRunner.class)
public class AdmobAdsTest {
	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void showWithNoAdLoadedShowsNothingAndAsksForOneAutoLoadAsksAgainAfterClose() {
		InterstitialAd.shownCount = 0;
		AdmobAds ads = new AdmobAds(Robolectric.buildActivity(Activity.class).get(), "unit", "device");
		// The first show finds no ad and only asks for one; the show after idling displays it, and
		// the third asks again.
		ads.show();
		idle();
		assertEquals(0, InterstitialAd.shownCount);
		ads.show();
		idle();
		ads.show();
		assertEquals(1, InterstitialAd.shownCount);

		// With auto-load on, a closed ad brings another request, so both later shows find an ad
		// ready.
		ads.setAutoLoad(true);
		idle();
		ads.show();
		idle();
		ads.show();
		assertEquals(3, InterstitialAd.shownCount);
	}
}
