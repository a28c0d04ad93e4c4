package com.boontaran.games;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

public class Util {
	public static Label createLabel(String text, BitmapFont font, Color color) {
		return new Label(text, new Label.LabelStyle(font, color));
	}

	/**
	 * Creates count new objects and frees them into the pool, so later obtains reuse them.
	 */
	public static <T> void initPool(int count, Pool<T> pool) {
		// All objects are obtained before any is freed. This forces count distinct objects;
		// freeing each at once would keep reusing one.
		Array<T> objects = new Array<T>(count);
		for (int i = 0; i < count; i++) {
			objects.add(pool.obtain());
		}
		pool.freeAll(objects);
	}
}
