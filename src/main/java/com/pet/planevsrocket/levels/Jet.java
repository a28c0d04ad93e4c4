/*
 * A faster, slower-turning Plane whose look is a clip of 50 by 50 frames that loops frames 0 to 3
 * and back.
 */
package com.pet.planevsrocket.levels;

import com.boontaran.games.Clip;
import com.pet.planevsrocket.PlaneVSRocket;

public class Jet extends Plane {
	
	public Jet(Level level) {
		super(level);
		
		speed = 220;
		turnSpeed = 140;		

	}

	@Override
	protected void createContent() {
	
		Clip clip = new Clip(PlaneVSRocket.getRegion("jet"), 50, 50);
		clip.playFrames(new int[]{0,1,2,3,2,1},true);
		
		setClip(clip);

	}

}
