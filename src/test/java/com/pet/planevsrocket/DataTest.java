/*
 * Checks the saved game data over restarts of the intro: values written through PlaneVSRocket.data
 * come back after a restart, the higher of two high scores stays, and plane 0 counts as unlocked.
 * An edit made to the preferences from outside then makes the next start see every value at its
 * default.
 */
package com.pet.planevsrocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Context;

import com.pet.planevsrocket.host.Host;

@RunWith(RobolectricTestRunner.class)
public class DataTest {
	@Test
	public void savedDataSurvivesARestartAndDataEditedOutsideIsWiped() {
		Host host = IntroTest.startIntro();
		PlaneVSRocket.data.setHiScore(300);
		PlaneVSRocket.data.setHiScore(200);
		PlaneVSRocket.data.addStars(80);
		PlaneVSRocket.data.unlockPlane(2);
		PlaneVSRocket.data.setSelectedPlaneId(2);
		host.close();

		host = IntroTest.startIntro();
		assertEquals(300, PlaneVSRocket.data.getHiScore());
		assertEquals(80, PlaneVSRocket.data.getTotalStars());
		assertTrue(PlaneVSRocket.data.isPlaneUnlocked(0));
		assertTrue(PlaneVSRocket.data.isPlaneUnlocked(2));
		assertEquals(2, PlaneVSRocket.data.getSelectedPlaneId());
		host.close();

		// The direct write leaves the stored check stale, so the store is reported as tampered and
		// wiped.
		host.activity.getSharedPreferences("plane-vs-missile", Context.MODE_PRIVATE).edit().putInt("ttlS", 5000).commit();
		host = IntroTest.startIntro();
		assertEquals(0, PlaneVSRocket.data.getHiScore());
		assertEquals(0, PlaneVSRocket.data.getTotalStars());
		assertTrue(PlaneVSRocket.data.isPlaneUnlocked(0));
		assertFalse(PlaneVSRocket.data.isPlaneUnlocked(2));
		assertEquals(0, PlaneVSRocket.data.getSelectedPlaneId());
	}
}
