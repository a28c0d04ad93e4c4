/*
 * A collectible star that checks once a second how far the plane is and removes itself from the
 * level when the plane is too far away.
 */
package com.pet.planevsrocket.levels;

import com.pet.planevsrocket.PlaneVSRocket;

public class Star extends TrackableGameItem{

	private float planeCheckTime;
	
	public Star(Level level) {
		super(level);
		radius = 10;
		setImage(PlaneVSRocket.createImage("star"));
	}

	public void update(float delta){
		planeCheckTime -= delta;
		// With no plane the timer keeps counting down, so the check runs on the first update after
		// a plane exists.
		if(planeCheckTime < 0 && level.getPlane() != null){
			planeCheckTime = 1;
			float dx = level.getPlane().getX() - getX();
			float dy = level.getPlane().getY() - getY();
			// removed once farther than 1200 pixels from the plane
			if(dx*dx + dy* dy > 1.44E06f){
				level.removeChild(this);
			}
		}
	}
	
	
}
