/*
 * A Missile that turns faster and flies faster at each speed level, with its own clip; speed is
 * reassigned here because Missile's constructor set it to 225.
 */
package com.pet.planevsrocket.levels;

import com.boontaran.games.Clip;
import com.pet.planevsrocket.PlaneVSRocket;

public class Missile2 extends Missile {

	public Missile2(Level level) {
		super(level);
		
		turnSpeed = 140;		
		
		speed0 = 240;
		speed1 = 245;
		speed2 = 250;
		speed3 = 260;
		
		speed = speed0;
	}

	protected Clip createClip(){
		Clip clip = new Clip(PlaneVSRocket.getRegion("missile2"), 34, 14);
		clip.playFrames(new int[]{0,1,2,3,2,1},true);
		return clip;
	}
	
	
}
