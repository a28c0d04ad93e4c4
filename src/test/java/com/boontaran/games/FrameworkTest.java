/*
 * Checks framework pieces inside a game started on the intro screen: StageGame's delayed calls and
 * world-to-overlay mapping, Clip's frame order as its listener hears it, and Media's fade-out. The
 * probe screen and the clip listener record into the shared calls list.
 */
package com.boontaran.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.pet.planevsrocket.IntroTest;
import com.pet.planevsrocket.PlaneVSRocket;
import com.pet.planevsrocket.host.Host;

@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {
	private Host host;
	private final List<String> calls = new ArrayList<String>();

	@Before
	public void start() {
		host = IntroTest.startIntro();
	}

	private class Probe extends StageGame {
		@Override
		protected void create() {
			delayCall("late", 0.5f);
			delayCall("soon", 0.2f);
		}

		@Override
		protected void onDelayCall(String name) {
			calls.add(name);
		}
	}

	@Test
	public void delayCallRunsOnceAfterItsSecondsAndWorldMapsToOverlayThroughTheCamera() {
		Probe probe = new Probe();
		probe.show();
		probe.render(0.15f);
		assertTrue(calls.isEmpty());
		// After 0.3 seconds only the 0.2 second call "soon" has fired.
		probe.render(0.15f);
		assertEquals(List.of("soon"), calls);
		// At 0.55 seconds "late" fires; the extra second shows that neither call runs twice.
		probe.render(0.25f);
		probe.render(1);
		assertEquals(List.of("soon", "late"), calls);

		probe.camera.position.set(1000, 2000, 0);
		probe.camera.zoom = 2;
		// Camera x 1000 and zoom 2 map world x 1100 to (1100 - 1000) / 2 + 240 = 290, half the
		// screen width being 240.
		assertEquals(240 + 50, probe.getStageToOverlayX(1100), 0.001f);
		// For y, (1800 - 2000) / 2 + 400 = 300, half the screen height being 400.
		assertEquals(400 - 100, probe.getStageToOverlayY(1800), 0.001f);
		probe.dispose();
		// hide comes after dispose, in the order of a screen swap.
		probe.hide();
	}

	@Test
	public void clipPlaysItsFramesInOrderOnceOrLooping() {
		Clip clip = new Clip(PlaneVSRocket.getRegion("explosion"), 100, 100);
		clip.setFPS(10);
		clip.addListener(new Clip.ClipListener() {
			@Override
			public void onFrame(int index) {
				calls.add("" + index);
			}

			@Override
			public void onComplete() {
				calls.add("done");
			}
		});
		SpriteBatch batch = new SpriteBatch();
		batch.begin();
		clip.playFrames(new int[] {4, 2, 7}, false);
		for (int i = 0; i < 5; i++) {
			clip.drawClip(batch, 0.1f, 1);
		}
		// At 10 fps each 0.1 step moves one frame, 4 to 2 and 2 to 7, and the third step ends the
		// once-only list with done; the starting frame is never reported and the last two draws
		// add nothing.
		assertEquals(List.of("2", "7", "done"), calls);

		calls.clear();
		clip.playFrames(new int[] {0, 1}, true);
		// One 0.35 step covers three frame times in advance's loop, going 0 to 1 to 0 to 1 with
		// 0.05 left over.
		clip.drawClip(batch, 0.35f, 1);
		assertEquals(List.of("1", "0", "1"), calls);
		batch.end();
	}

	@Test
	public void musicFadesOutOverItsSecondsThenStopsAndStaysStoppedOnUnmute() {
		Music music = host.music("musics/music1.ogg");
		PlaneVSRocket.media.stopMusicFadeout("music1.ogg", 1);
		PlaneVSRocket.media.update(0.25f);
		// The one second fade has 0.75 seconds left, so the volume is 0.75 / 1.
		assertEquals(0.75f, music.getVolume(), 0.001f);
		assertTrue(music.isPlaying());
		PlaneVSRocket.media.update(0.8f);
		assertFalse(music.isPlaying());

		PlaneVSRocket.media.setMute(true);
		PlaneVSRocket.media.setMute(false);
		// The faded music is no longer the current one, so unmuting does not start it again.
		assertFalse(music.isPlaying());
	}
}
