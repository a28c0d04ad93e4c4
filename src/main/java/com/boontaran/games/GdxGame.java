package com.boontaran.games;

import com.badlogic.gdx.Game;

/**
 * A libGDX Game whose screens lay out in a fixed virtual size.
 */
public abstract class GdxGame extends Game {
	/**
	 * Static, so every StageGame reads the size of the last game created.
	 */
	static float width, height;

	public GdxGame(int width, int height) {
		GdxGame.width = width;
		GdxGame.height = height;
	}
}
