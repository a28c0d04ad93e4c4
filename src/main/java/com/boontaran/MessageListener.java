/*
 * Turns scene2d events into message callbacks: each MessageEvent's integer and its target actor go
 * to receivedMessage and the event counts as handled, while other events pass through unhandled.
 */
package com.boontaran;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;

/**
 * Hears MessageEvents; origin is the actor that fired the message.
 */
public abstract class MessageListener implements EventListener {
	@Override
	public boolean handle(Event event) {
		if (!(event instanceof MessageEvent)) return false;
		receivedMessage(((MessageEvent) event).getWhat(), event.getTarget());
		return true;
	}

	protected abstract void receivedMessage(int what, Actor origin);
}
