/*
 * Base actor for level objects. It holds a velocity vector, a hit radius that defaults to 32 and
 * an in-view flag. update only refreshes inScreen from the level's view test. draw tints the batch
 * with the actor's colour times the parent alpha, then renders the clip and/or image. The clip and
 * image follow the actor's position, rotation and scale, shifted by the content offset.
 */
package com.pet.planevsrocket;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.boontaran.games.Clip;
import com.pet.planevsrocket.levels.Level;

public abstract class GameItem extends Actor {
	protected Level level;
	private Image image;
	private Clip clip;
	public final Vector2 v;
	public float radius = 32;
	protected boolean inScreen;
	protected float contentOffsetX, contentOffsetY;
	
	private Vector2 tmpV = new Vector2();
	
	public GameItem(Level level) {
		this.level = level;
		v = new Vector2();
	}
	
	public void setV(float x, float y) {
		v.x = x;
		v.y = y;
	}
	
	/**
	 * Converts speed and angle to x/y components; for example, s=100 and rad=0 gives (100, 0).
	 */
	public void setVRad(float s, float rad) {
		v.x = MathUtils.cos(rad) * s;
		v.y = MathUtils.sin(rad) * s;
	}
	
	public void setVDeg(float s, float deg) {
		// Converts degrees to radians, then delegates to setVRad.
		setVRad(s, deg*3.14f / 180);
	}
	
	public float getRadius() { return radius; }

	protected void setImage(Image image) { this.image = image; }
	protected void setClip(Clip clip) { this.clip = clip; }
	
	public void update(float delta) {
		if (level.isInView(this)) inScreen = true;
		else inScreen = false;
	}
	
	@Override
	public void draw(Batch batch, float alpha) {
		super.draw(batch, alpha);
		Color supColor = getColor();
		batch.setColor(supColor.r, supColor.g, supColor.b, supColor.a*alpha);
		
		if (clip != null) {
			clip.setRotation(getRotation());
			clip.setScale(getScaleX(),getScaleY());
			// The offset is rotated with the actor so the content stays in the same place relative
			// to the turned body. For example, offset (10, 0) at rotation 90 becomes roughly (0,
			// 10).
			if (getRotation() != 0 && (contentOffsetX != 0 || contentOffsetY != 0)) {
				tmpV.set(contentOffsetX, contentOffsetY);
				tmpV.rotate(getRotation());
				clip.setPosition(getX()+tmpV.x, getY()+tmpV.y);
			} else {
				clip.setPosition(getX()+contentOffsetX, getY()+contentOffsetY);
			}
			clip.drawClip(batch, Gdx.graphics.getDeltaTime(), alpha*supColor.a);
		}
		
		if (image != null) {
			// Unlike the clip, the image is centred on the actor's position. Its origin is set to
			// its centre so that rotation and scale pivot there.
			image.setX(getX()-image.getWidth()/2+contentOffsetX);
			image.setY(getY()-image.getHeight()/2+contentOffsetY);
			image.setScale(getScaleX(),getScaleY());
			image.setOrigin(image.getWidth()/2, image.getHeight()/2);
			image.setRotation(getRotation());
			
			image.draw(batch, alpha*supColor.a);
		}
	}
}
