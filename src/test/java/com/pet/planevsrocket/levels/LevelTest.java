/*
 * Drives a Level through Host: play() enters a Level and stores the Host, so it must run before
 * the other helpers. Touches and keys use 480x800 stage coordinates, and each one ends with a
 * frame; runUntil waits up to a budget of game seconds. Results are read from the screens, the
 * stub Play services and the ad counter.
 */
package com.pet.planevsrocket.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.pet.planevsrocket.IntroTest.count;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.pet.planevsrocket.IntroTest;
import com.pet.planevsrocket.PlaneVSRocket;
import com.pet.planevsrocket.host.Host;
import com.pet.planevsrocket.levels.ui.PausedDialog;
import com.pet.planevsrocket.levels.ui.Pointer;
import com.pet.planevsrocket.levels.ui.Result;

@RunWith(RobolectricTestRunner.class)
public class LevelTest {
	private Host host;

	@Before
	public void signIn() {
		// The stubs keep static state from one test to the next, so it is reset here; with an
		// account signed in, the stub client connects instead of reporting a failed connection.
		GoogleApiClient.accountSignedIn = true;
		Games.Leaderboards.submittedScores.clear();
		InterstitialAd.shownCount = 0;
	}

	private Level play() {
		host = IntroTest.startIntro();
		host.tap(240, 100);
		// Waits at most 3 s of game time (180 frames); a false result fails the test instead of
		// looping on.
		assertTrue(host.runUntil(() -> host.game.getScreen() instanceof Level, 3));
		return (Level) host.game.getScreen();
	}

	/**
	 * Holds the pad above its centre, so the plane turns up into the first missile, which comes
	 * from straight above.
	 */
	private Result flyUpUntilGameOver() {
		host.touch(MotionEvent.ACTION_DOWN, 240, 215);
		// The held touch keeps steering up until the Result overlay appears, allowing 12 s; the
		// touch is released only afterwards.
		assertTrue(host.runUntil(() -> count(host.overlay(), Result.class) == 1, 12));
		host.touch(MotionEvent.ACTION_UP, 240, 215);
		// The Result is the overlay's last actor, the one added most recently.
		return (Result) host.overlay().getActors().get(host.overlay().getActors().size - 1);
	}

	@Test
	public void planeFliesAndAMissileHitEndsTheGameWithItsScoreKept() {
		Level level = play();
		Plane plane = level.getPlane();
		host.touch(MotionEvent.ACTION_DOWN, 240, 215);
		// Holding the pad turns the plane to within 4 degrees of 90 inside 2 s.
		assertTrue(host.runUntil(() -> Math.abs(plane.getRotation() - 90) < 4, 2));
		assertTrue(count(host.world(), Star.class) >= 2);
		assertTrue(host.runUntil(() -> count(host.world(), Missile.class) == 1, 5));
		// The missile comes from above the screen: its pointer sits at the top edge.
		host.frame();
		Pointer pointer = IntroTest.first(host.world(), Missile.class).getPointer();
		assertTrue(pointer.isVisible());
		assertEquals(720, pointer.getY(), 0);

		Result result = flyUpUntilGameOver();
		assertNull(level.getPlane());
		assertTrue(count(host.world(), PlaneDebris.class) > 0);
		List<String> labels = IntroTest.labels(result);
		// The first label's digits start after two characters, the fourth label holds the seconds
		// and the sixth holds the score; with 3 stars and 12 s the score must be 3*10+12 = 42,
		// which must also be the hi score and the only leaderboard submission.
		int stars = Integer.parseInt(labels.get(0).substring(2));
		int seconds = Integer.parseInt(labels.get(3));
		assertEquals(stars * 10 + seconds, Integer.parseInt(labels.get(5)));
		assertEquals(stars * 10 + seconds, PlaneVSRocket.data.getHiScore());
		assertEquals(stars, PlaneVSRocket.data.getTotalStars());
		assertEquals(List.of((long) stars * 10 + seconds), Games.Leaderboards.submittedScores);
	}

	@Test
	public void afterAGameRetryAndBackShowAnInterstitialAndCupOpensTheLeaderboard() {
		play();
		flyUpUntilGameOver();
		// Result buttons are tapped by position: this one opens the leaderboard, the next retries
		// and the last goes back to the intro, and each shown ad adds one to the stub's counter.
		host.tap(367, 155);
		assertEquals(Games.Leaderboards.SHOW_LEADERBOARD_ACTION, shadowOf(host.activity).getNextStartedActivity().getAction());

		Level first = (Level) host.game.getScreen();
		host.tap(240, 160);
		assertEquals(1, InterstitialAd.shownCount);
		// Retry must build a new Level instead of reusing the ended one.
		assertNotSame(first, host.game.getScreen());
		assertTrue(host.game.getScreen() instanceof Level);

		flyUpUntilGameOver();
		host.tap(117, 160);
		assertEquals(2, InterstitialAd.shownCount);
		assertTrue(host.game.getScreen() instanceof com.pet.planevsrocket.Intro);
	}

	@Test
	public void pauseStopsPlayAndResumesItWithOrWithoutTheDialog() {
		Level level = play();
		Plane plane = level.getPlane();
		host.key(131);
		assertEquals(1, count(host.overlay(), PausedDialog.class));
		float x = plane.getX(), y = plane.getY();
		host.run(0.5f);
		// Positions are compared with zero tolerance, so any movement while paused fails.
		assertEquals(x, plane.getX(), 0);
		assertEquals(y, plane.getY(), 0);
		assertFalse(host.music("musics/music2.ogg").isPlaying());

		host.tap(332, 160);
		assertEquals(0, count(host.overlay(), PausedDialog.class));
		assertTrue(host.music("musics/music2.ogg").isPlaying());
		host.run(0.2f);
		assertTrue(plane.getY() < y);

		host.key(KeyEvent.KEYCODE_SPACE);
		assertEquals(0, count(host.overlay(), PausedDialog.class));
		y = plane.getY();
		host.run(0.3f);
		assertEquals(y, plane.getY(), 0);
		host.key(KeyEvent.KEYCODE_SPACE);
		host.run(0.2f);
		assertTrue(plane.getY() < y);

		host.key(KeyEvent.KEYCODE_BACK);
		host.tap(147, 160);
		assertTrue(host.game.getScreen() instanceof com.pet.planevsrocket.Intro);
	}

	@Test
	public void bonusesShieldThePlaneOrLureMissilesAndMissilesThatMeetExplode() {
		Level level = play();
		Plane plane = level.getPlane();
		Bonus shield = new Bonus(level);
		shield.setType(Bonus.TYPE_SHIELD);
		// Each bonus is placed on the plane so that it is picked up within 1 s.
		shield.setPosition(plane.getX(), plane.getY());
		level.addChild(shield);
		assertTrue(host.runUntil(plane::isWithShield, 1));

		Missile missile = new Missile(level);
		missile.setPosition(plane.getX(), plane.getY());
		level.addChild(missile);
		missile.init();
		assertTrue(host.runUntil(() -> !plane.isWithShield(), 1));
		// The shielded plane survives the hit; the shield and the missile are both used up.
		assertEquals(plane, level.getPlane());
		assertEquals(0, count(host.world(), Missile.class));
		// The explosion plays once and leaves the world.
		assertEquals(1, count(host.world(), Explosion.class));
		assertTrue(host.runUntil(() -> count(host.world(), Explosion.class) == 0, 1));

		Bonus distractors = new Bonus(level);
		distractors.setType(Bonus.TYPE_DISTRACTOR);
		distractors.setPosition(plane.getX(), plane.getY());
		level.addChild(distractors);
		assertTrue(host.runUntil(() -> count(host.world(), Distractor.class) == 3, 1));

		for (int i = 0; i < 2; i++) {
			Missile m = new Missile(level);
			// Both missiles start at the same point, offset from the plane, and must be gone
			// within 1 s, leaving two explosions.
			m.setPosition(plane.getX() + 100, plane.getY() - 200);
			level.addChild(m);
			m.init();
		}
		assertTrue(host.runUntil(() -> count(host.world(), Missile.class) == 0, 1));
		assertEquals(2, count(host.world(), Explosion.class));
	}
}
