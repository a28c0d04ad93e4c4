/*
 * A helicopter version of Plane with its own speed and turn rate, a fixed body image, and a
 * separate blade image that spins on every act and is drawn by hand over the body.
 */
package com.pet.planevsrocket.levels;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.pet.planevsrocket.PlaneVSRocket;

public class Heli extends Plane{

	private Image blade;
	
	public Heli(Level level) {
		super(level);
		
		// Plane's constructor has already called setVDeg with its default speed of 200, so these
		// values take effect at the next setVDeg call in Plane.update.
		speed = 180;
		turnSpeed = 220;	
		
		
		blade = PlaneVSRocket.createImage("heli_blade");
	}

	@Override
	protected void createContent() {
		
		// This runs from Plane's constructor before blade is assigned, so it must not use Heli's
		// fields.
		setImage(PlaneVSRocket.createImage("heli_body"));

	}

	@Override
	public void act(float delta){
		super.act(delta);
		blade.rotateBy(delta*1000);
	}
	
	
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		
		Color c = getColor();
		
		// The blade is centered on the item's position plus the content offset and scaled with the
		// item, but it keeps its own spin rather than the item's rotation.
		blade.setX(getX() - blade.getWidth()/2 + contentOffsetX);
		blade.setY(getY() - blade.getHeight()/2 + contentOffsetY);
		
		blade.setScale(getScaleX(), getScaleY());
		blade.setOrigin(blade.getWidth()/2, blade.getHeight()/2);
		
		blade.draw(batch, parentAlpha * c.a);
	}

	
	
}
