package com.boontaran.games;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

/**
 * Plays the sounds and musics that the AssetManager loaded, by file name inside their folders.
 * One music at a time is the current one: muting pauses it and unmuting plays it again.
 */
public class Media {
	private final AssetManager assetManager;
	private final String soundDir, musicDir;
	private boolean mute;
	private Music current;
	private Music fading;
	private float fadeTime, fadeDuration;

	public Media(AssetManager assetManager, String soundDir, String musicDir) {
		this.assetManager = assetManager;
		this.soundDir = soundDir;
		this.musicDir = musicDir;
	}

	private Music getMusic(String name) {
		return assetManager.get(musicDir + "/" + name, Music.class);
	}

	public void playSound(String name) {
		if (!mute) assetManager.get(soundDir + "/" + name, Sound.class).play();
	}

	/**
	 * Plays the music looping from full volume; while muted it only becomes the current one.
	 */
	public void playMusic(String name) {
		Music music = getMusic(name);
		// Playing a music that is fading cancels its fade; setVolume(1) below restores full
		// volume.
		if (music == fading) fading = null;
		current = music;
		music.setLooping(true);
		music.setVolume(1);
		if (!mute) music.play();
	}

	public void stopMusic(String name) {
		Music music = getMusic(name);
		music.stop();
		if (music == fading) fading = null;
		if (music == current) current = null;
	}

	/**
	 * The volume falls to 0 over the given seconds as update is called, then the music stops.
	 */
	public void stopMusicFadeout(String name, float seconds) {
		// Only one fade runs at a time, so an earlier fading music stops at once.
		if (fading != null) fading.stop();
		fading = getMusic(name);
		fadeTime = fadeDuration = seconds;
		// A fading music is no longer current, so unmuting will not restart it.
		if (fading == current) current = null;
	}

	public void update(float delta) {
		if (fading == null) return;
		fadeTime -= delta;
		if (fadeTime <= 0) {
			fading.stop();
			fading = null;
		} else {
			// Volume is the share of fade time left. For example, 0.25 s into a 1 s fade gives
			// 0.75.
			fading.setVolume(fadeTime / fadeDuration);
		}
	}

	public void setMute(boolean mute) {
		this.mute = mute;
		// Muting ends a fade at once instead of pausing it.
		if (mute && fading != null) {
			fading.stop();
			fading = null;
		}
		if (current == null) return;
		// Unmuting plays the current music only if it is not already playing.
		if (mute) current.pause();
		else if (!current.isPlaying()) current.play();
	}
}
