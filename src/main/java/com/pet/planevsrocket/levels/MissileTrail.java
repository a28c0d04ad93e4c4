/*
 * A pooled trail puff that fades from opaque to clear over two seconds, its alpha being the
 * remaining time over the full time, then removes itself and frees itself to its pool.
 */
package com.pet.planevsrocket.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;
import com.pet.planevsrocket.PlaneVSRocket;

public class MissileTrail extends Image implements Pool.Poolable{

	private float time,fullTime;
	private Pool<MissileTrail> pool;
	
	public MissileTrail(Pool<MissileTrail> pool) {
		super(PlaneVSRocket.getRegion("missile_trail"));
		fullTime = 2;
		
		this.pool = pool;
		reset();
	}

	public void act(float delta){
		super.act(delta);
		setColor(1,1,1, (time -= delta)/fullTime);
		
		if(time < 0){
			remove();
			pool.free(this);
		}
	}
	
	@Override
	public void reset() {
		// Restoring time makes a reused puff start opaque again.
		time = fullTime;
	}

}
