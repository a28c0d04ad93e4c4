package com.boontaran.games;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

/**
 * A frame animation cut from one region. It plays a list of frame indexes, looping or once, and
 * draws the current frame centred on its position, rotated and scaled about that centre.
 */
public class Clip {
	public interface ClipListener {
		void onFrame(int index);

		void onComplete();
	}

	private final Array<TextureRegion> frames = new Array<TextureRegion>();
	private final Array<ClipListener> listeners = new Array<ClipListener>();
	/**
	 * Starts as {0}, so a clip can draw frame 0 before any play call.
	 */
	private int[] playList = {0};
	private boolean loop, playing;
	private int position;
	/**
	 * Defaults to 15 frames per second; time is what is left over since the last frame change.
	 */
	private float frameDuration = 1 / 15f, time;
	private float x, y, rotation, scaleX = 1, scaleY = 1;

	/**
	 * Frames are numbered left to right, then top to bottom.
	 */
	public Clip(TextureRegion region, int frameWidth, int frameHeight) {
		for (TextureRegion[] row : region.split(frameWidth, frameHeight)) {
			frames.addAll(row);
		}
	}

	/**
	 * An fps of 0 gives an infinite duration, so the clip never advances.
	 */
	public void setFPS(int fps) {
		frameDuration = 1f / fps;
	}

	public void addListener(ClipListener listener) {
		listeners.add(listener);
	}

	public void playFrames(int[] frames, boolean loop) {
		// The array is kept as passed. Its entries index frames in split order.
		playList = frames;
		this.loop = loop;
		position = 0;
		time = 0;
		playing = true;
	}

	public void playAllFrames(boolean loop) {
		int[] all = new int[frames.size];
		for (int i = 0; i < all.length; i++) {
			all[i] = i;
		}
		playFrames(all, loop);
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Moves the play position on by delta; a clip played once stays on its last frame after
	 * onComplete.
	 */
	private void advance(float delta) {
		if (!playing) return;
		time += delta;
		// One long delta can pass several frames, each reported to onFrame. For example, 0.35 s at
		// 10 fps moves three steps.
		while (playing && time >= frameDuration) {
			time -= frameDuration;
			if (position + 1 < playList.length) {
				position++;
			} else if (loop) {
				position = 0;
			} else {
				playing = false;
				// position stays on the last index, so drawClip keeps showing the last frame.
				for (ClipListener listener : listeners) listener.onComplete();
				return;
			}
			for (ClipListener listener : listeners) listener.onFrame(playList[position]);
		}
	}

	public void drawClip(Batch batch, float delta, float alpha) {
		advance(delta);
		// Throws if the play list names a frame the region was not split into.
		TextureRegion frame = frames.get(playList[position]);
		float w = frame.getRegionWidth(), h = frame.getRegionHeight();
		Color c = batch.getColor();
		batch.setColor(c.r, c.g, c.b, alpha);
		batch.draw(frame, x - w / 2, y - h / 2, w / 2, h / 2, w, h, scaleX, scaleY, rotation);
	}
}
