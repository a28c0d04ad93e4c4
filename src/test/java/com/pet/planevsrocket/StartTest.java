/*
 * Checks a cold start with no signed-in account: the game starts through IntroTest.startIntro, the
 * failed Play services connection launches the sign-in screen, and the intro music plays.
 */
package com.pet.planevsrocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.pet.planevsrocket.host.Host;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startLoadsAssetsSetsUpServicesAndShowsIntro() {
		// This must be set before startIntro, because the stub client reads the flag only when its
		// posted connect message runs.
		GoogleApiClient.accountSignedIn = false;
		Host host = IntroTest.startIntro();

		// READY reached the launcher's handler: Google's automatic sign-in prompt is up.
		assertEquals(ConnectionResult.SIGN_IN_ACTION, shadowOf(host.activity).getNextStartedActivity().getAction());
		assertTrue(host.music("musics/music1.ogg").isPlaying());
	}
}
