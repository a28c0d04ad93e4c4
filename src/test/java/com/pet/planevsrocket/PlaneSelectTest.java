/*
 * Walks the plane select screen from the intro. With no stars, the unlock button and the locked
 * plane do nothing; with 100 stars, unlocking plane 1 costs 75, selects it and replaces the
 * screen. It also checks that clouds carry over from the intro and that the back key returns to an
 * intro with one Heli in its world.
 */
package com.pet.planevsrocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.KeyEvent;

import com.badlogic.gdx.utils.Array;
import com.pet.planevsrocket.host.Host;
import com.pet.planevsrocket.levels.Cloud;
import com.pet.planevsrocket.levels.Heli;


@RunWith(RobolectricTestRunner.class)
public class PlaneSelectTest {
	@Test
	public void unlockingSpendsStarsAndSelectsThePlaneTooFewStarsDoNothing() {
		Host host = IntroTest.startIntro();
		Array<Cloud> clouds = ((Intro) host.game.getScreen()).getClouds();
		host.tap(340, 407);
		PlaneSelect select = (PlaneSelect) host.game.getScreen();
		// The intro's first cloud is still in the world after the screens switch.
		assertTrue(host.world().getActors().contains(clouds.first(), true));

		// No stars: the unlock button and the locked plane do nothing.
		host.tap(240, 426);
		host.tap(240, 507);
		assertSame(select, host.game.getScreen());
		assertFalse(PlaneVSRocket.data.isPlaneUnlocked(1));
		assertEquals(0, PlaneVSRocket.data.getSelectedPlaneId());

		host.tap(240, 100);
		assertTrue(host.game.getScreen() instanceof Intro);
		PlaneVSRocket.data.addStars(100);
		host.tap(340, 407);
		select = (PlaneSelect) host.game.getScreen();

		host.tap(240, 426);
		// A successful unlock replaces the screen, and 100 - 75 leaves 25 stars.
		assertNotSame(select, host.game.getScreen());
		assertEquals(25, PlaneVSRocket.data.getTotalStars());
		assertTrue(PlaneVSRocket.data.isPlaneUnlocked(1));
		assertEquals(1, PlaneVSRocket.data.getSelectedPlaneId());

		host.tap(400, 426);
		// With 25 stars left, the second unlock button leaves plane 2 locked.
		assertFalse(PlaneVSRocket.data.isPlaneUnlocked(2));
		host.tap(80, 507);
		// Tapping an unlocked plane selects it, so the choice moves from 1 to 0 and back.
		assertEquals(0, PlaneVSRocket.data.getSelectedPlaneId());
		host.tap(240, 507);
		assertEquals(1, PlaneVSRocket.data.getSelectedPlaneId());

		host.key(KeyEvent.KEYCODE_BACK);
		assertTrue(host.game.getScreen() instanceof Intro);
		// Going back builds the intro world again with exactly one Heli.
		assertEquals(1, IntroTest.count(host.world(), Heli.class));
	}
}
