/*
 * A spinning item that picks a new random spin rate each time it is put on a stage and whose
 * velocity v decays on each update.
 */
package com.pet.planevsrocket.levels;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.pet.planevsrocket.GameItem;
import com.pet.planevsrocket.PlaneVSRocket;

public class Distractor extends GameItem{

	private float aSpeed;
	
	public Distractor(Level level) {
		super(level);
		this.radius = 10;
		setImage(PlaneVSRocket.createImage("distractor_item"));
	}
	
	@Override
	protected void setStage(Stage stage) {
		super.setStage(stage);
		if(stage != null){
			// This runs only when the item is added, not when it is removed (stage null); the rate
			// is in degrees per second, from -1000 to 1000.
			aSpeed = MathUtils.random(-1000, 1000);
		}
	}

	public void update(float delta){
		rotateBy(aSpeed*delta);
		
		// Each component loses half of itself per second, scaled by delta; for example, v.x of 100
		// with delta 0.1 drops to 95.
		float dx = v.x / 2;
		v.x -= dx* delta;
		
		float dy = v.y / 2;
		v.y -= dy* delta;
	}
	

	
}
