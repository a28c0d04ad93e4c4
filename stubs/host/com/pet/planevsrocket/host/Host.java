// Stand-in for the device's GL thread: under Robolectric GLSurfaceView never gets a surface, so
// this hands AndroidGraphics its surface and drives its frames, 1/60 s of game time each, on the
// main thread, so a slow or stalled machine does not make the game jump.
package com.pet.planevsrocket.host;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.pet.planevsrocket.AndroidLauncher;
import com.pet.planevsrocket.PlaneVSRocket;

public class Host {
	/**
	 * Every GL10 call returns this string, where a real GL10 answers each call with its own value.
	 */
	private static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] {GL10.class}, (proxy, method, args) -> "OpenGL ES 2.0 host");
	private static final Field LAST_FRAME_TIME;

	static {
		try {
			LAST_FRAME_TIME = AndroidGraphics.class.getDeclaredField("lastFrameTime");
			LAST_FRAME_TIME.setAccessible(true);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		}
	}

	public final ActivityController<AndroidLauncher> controller;
	public final AndroidLauncher activity;
	public final PlaneVSRocket game;
	private final AndroidGraphics graphics;

	/**
	 * Starts the activity as Android would and hands it a 480x800 surface; the game's create runs
	 * in the first frame.
	 */
	public Host() {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
		activity = controller.get();
		game = (PlaneVSRocket) activity.getApplicationListener();
		graphics = (AndroidGraphics) activity.getGraphics();
		graphics.onSurfaceCreated(GL, null);
		graphics.onSurfaceChanged(GL, 480, 800);
		frame();
	}

	/**
	 * One frame of 1/60 s, then the main thread's messages (the launcher's handler) run.
	 */
	public void frame() {
		try {
			LAST_FRAME_TIME.setLong(graphics, System.nanoTime() - 1_000_000_000L / 60);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		graphics.onDrawFrame(GL);
		shadowOf(Looper.getMainLooper()).idle();
	}

	public void run(float seconds) {
		runUntil(() -> false, seconds);
	}

	/**
	 * Runs frames until the condition holds, for at most the given seconds of game time; each
	 * frame also takes at least 15 ms of real time, for the asset loader's thread.
	 */
	public boolean runUntil(java.util.function.BooleanSupplier condition, float seconds) {
		for (int frames = Math.round(seconds * 60); !condition.getAsBoolean(); frames--) {
			if (frames == 0) return false;
			frame();
			sleep(15);
		}
		return true;
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public View getView() {
		return graphics.getView();
	}

	/**
	 * A tap at stage coordinates (x, y) of the 480x800 screen.
	 */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		getView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 800 - y, 0));
		frame();
	}

	public void key(int keycode) {
		getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keycode));
		getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keycode));
		frame();
	}

	/**
	 * Runs a lifecycle step that waits for a frame (pause, destroy) while a second thread draws
	 * frames, as the GL thread would.
	 */
	public void lifecycle(Runnable step) {
		java.util.concurrent.atomic.AtomicBoolean done = new java.util.concurrent.atomic.AtomicBoolean();
		Thread gl = new Thread(() -> {
			while (!done.get()) {
				graphics.onDrawFrame(GL);
				sleep(5);
			}
		});
		gl.start();
		try {
			step.run();
		} finally {
			done.set(true);
			try {
				gl.join();
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Pauses, stops and destroys the activity; the game flushes its data on pause.
	 */
	public void close() {
		lifecycle(() -> controller.pause().stop().destroy());
	}

	/**
	 * The shown screen's layers that take input: the overlay, then the world.
	 */
	public Stage overlay() {
		return (Stage) ((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors().get(1);
	}

	public Stage world() {
		return (Stage) ((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors().get(2);
	}

	public Music music(String name) {
		try {
			Field field = PlaneVSRocket.class.getDeclaredField("assetManager");
			field.setAccessible(true);
			return ((AssetManager) field.get(game)).get(name, Music.class);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	public String screen() {
		return game.getScreen() == null ? "none" : game.getScreen().getClass().getSimpleName();
	}
}
