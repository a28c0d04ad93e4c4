/*
 * A short pooled sparkle that gets a random scale, rotation and a life of 0.5 to 0.8 seconds each
 * time it goes on a stage, fades with its remaining time, then removes itself from the level and
 * frees itself to its pool.
 */
package com.pet.planevsrocket.levels;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Pool;
import com.pet.planevsrocket.GameItem;
import com.pet.planevsrocket.PlaneVSRocket;

public class StarSplash extends GameItem implements Pool.Poolable{

	private float fullTime;
	private float time;

	private Pool<StarSplash> pool;
	
	public StarSplash(Level level,Pool<StarSplash> pool) {
		super(level);
		this.pool = pool;
		
		setImage(PlaneVSRocket.createImage("star_splash"));
	}

	protected void setStage(Stage stage){
		super.setStage(stage);
		if(stage != null){
			setScale(MathUtils.random(0.6f, 1));
			setRotation(MathUtils.random(360f));
			time = fullTime = MathUtils.random(0.5f,0.8f);
		}
		
	}
	
	@Override
	public void update(float delta) {

		setColor(1,1,1,(time -= delta)/fullTime);
		if(time < 0){
			level.removeChild(this);
			pool.free(this);
		}

	}

	@Override
	public void reset() {
		
		
	}

}
