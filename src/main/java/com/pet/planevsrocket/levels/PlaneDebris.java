/*
 * A wreck fragment showing one of the numbered debris images; each time it goes on a stage it gets
 * a random spin and a life of 1 to 2 seconds, and it fades with its remaining time before removing
 * itself from the level.
 */
package com.pet.planevsrocket.levels;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.pet.planevsrocket.GameItem;
import com.pet.planevsrocket.PlaneVSRocket;

public class PlaneDebris extends GameItem {

	private float fullTime;
	private float time;
	
	private float aSpeed;
	
	public PlaneDebris(Level level,int index) {
		super(level);
		setImage(PlaneVSRocket.createImage("plane_d"+index));
	}
	
	public void update(float delta){
		rotateBy(aSpeed * delta);
		// Alpha is time over fullTime, e.g. with fullTime 1.5 and 0.75 left it is 0.5.
		setColor(1,1,1,(time -= delta)/fullTime);
		if(time < 0){
			level.removeChild(this);
		}
	}
	
	protected void setStage(Stage stage){
		super.setStage(stage);
		if(stage != null){
			aSpeed = MathUtils.random(-1000, 1000);
			time = fullTime = MathUtils.random(1f,2f);
		}
		
	}

}
