/*
 * Tests the intro screen and holds helpers other game tests share: startIntro builds a Host and
 * runs it until the intro is showing, while labels, count and first search scene2d actors. The
 * tests cover the score labels, falling clouds, the exit key, the sound button and the store
 * button.
 */
package com.pet.planevsrocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.pet.planevsrocket.host.Host;
import com.pet.planevsrocket.levels.Cloud;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {
	public static Host startIntro() {
		Host host = new Host();
		// The assertion makes every test starting here fail early when the game never reaches the
		// intro within the limit of 20 given to runUntil.
		assertTrue(host.runUntil(() -> host.game.getScreen() instanceof Intro, 20));
		return host;
	}

	/**
	 * Collects label texts depth first in child order, so a nested group's labels appear where the
	 * group sits.
	 */
	public static List<String> labels(Group group) {
		List<String> texts = new ArrayList<String>();
		for (Actor actor : group.getChildren()) {
			if (actor instanceof Label) texts.add(((Label) actor).getText().toString());
			if (actor instanceof Group) texts.addAll(labels((Group) actor));
		}
		return texts;
	}

	@Test
	public void introShowsScoreOnceScoredCloudsFallAndEscapeExits() {
		Host host = startIntro();
		// A fresh store shows no labels; after a score and stars are saved, the next start shows
		// both.
		assertTrue(labels(host.overlay().getRoot()).isEmpty());
		PlaneVSRocket.data.setHiScore(120);
		PlaneVSRocket.data.addStars(7);
		host.close();

		host = startIntro();
		assertEquals("[High Score : 120, 7]", labels(host.overlay().getRoot()).toString());
		Cloud cloud = first(host.world(), Cloud.class);
		float y = cloud.getY();
		host.run(0.2f);
		// In 0.2 seconds the cloud has either fallen or been placed back at the world's height.
		assertTrue(cloud.getY() < y || cloud.getY() == host.world().getHeight());

		// The key makes the intro finish the activity.
		host.key(131);
		assertTrue(host.activity.isFinishing());
	}

	/**
	 * Counts only the stage's top-level actors, not the children of groups.
	 */
	public static int count(Stage stage, Class<?> type) {
		int n = 0;
		for (Actor actor : stage.getActors()) {
			if (type.isInstance(actor)) n++;
		}
		return n;
	}

	/**
	 * Returns null when no top-level actor has the type.
	 */
	public static <T> T first(Stage stage, Class<T> type) {
		for (Actor actor : stage.getActors()) {
			if (type.isInstance(actor)) return type.cast(actor);
		}
		return null;
	}

	@Test
	public void soundButtonMutesAllAndTheFlagSurvivesARestart() {
		Host host = startIntro();
		// Tapping (240, 615) toggles mute; the flag and the stopped music both stay after a
		// restart, and a second tap plays the music again.
		host.tap(240, 615);
		assertTrue(PlaneVSRocket.data.isMuted());
		assertFalse(host.music("musics/music1.ogg").isPlaying());
		host.close();

		host = startIntro();
		assertTrue(PlaneVSRocket.data.isMuted());
		assertFalse(host.music("musics/music1.ogg").isPlaying());
		host.tap(240, 615);
		assertFalse(PlaneVSRocket.data.isMuted());
		assertTrue(host.music("musics/music1.ogg").isPlaying());
	}

	@Test
	public void storeButtonOpensTheMarketPage() {
		Host host = startIntro();
		Intent view = new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://play.google.com/store/apps/details?id=com.pet.planevsrocket"));
		// The registered handler lets the view intent resolve, and reading the started activity
		// first clears anything started before the tap.
		shadowOf(host.activity.getPackageManager()).addResolveInfoForIntent(view, new ResolveInfo());
		shadowOf(host.activity).getNextStartedActivity();

		host.tap(80, 100);
		Intent started = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(view.getData(), started.getData());
	}
}
