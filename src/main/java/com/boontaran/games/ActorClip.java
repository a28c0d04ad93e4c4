package com.boontaran.games;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Puts a Clip on the stage: the clip plays centred on the actor position, with its rotation and
 * scale.
 */
public class ActorClip extends Actor {
	private final Clip clip;

	public ActorClip(Clip clip) {
		this.clip = clip;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		clip.setPosition(getX(), getY());
		clip.setRotation(getRotation());
		clip.setScale(getScaleX(), getScaleY());
		// The clip advances only by the delta of frames it is drawn in, so it stops while the
		// actor is not drawn.
		clip.drawClip(batch, Gdx.graphics.getDeltaTime(), parentAlpha * getColor().a);
	}
}
