package com.boontaran;

import com.badlogic.gdx.scenes.scene2d.Event;

/**
 * A scene2d event carrying an integer message; it bubbles from the actor that fires it.
 */
public class MessageEvent extends Event {
	/**
	 * A message code whose meaning is agreed between sender and listener.
	 */
	private final int what;

	public MessageEvent(int what) {
		this.what = what;
	}

	public int getWhat() {
		return what;
	}
}
