/*
 * A self-recycling explosion: each time the group goes on a stage, a clip of 100 by 100 frames
 * plays once at 20 frames per second at a random rotation. When the clip completes, the group
 * removes itself and frees itself to the pool it was built with.
 */
package com.pet.planevsrocket.levels;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Pool;
import com.boontaran.games.ActorClip;
import com.boontaran.games.Clip;
import com.pet.planevsrocket.PlaneVSRocket;

public class Explosion extends Group{

	private Clip clip;
	private ActorClip aClip;
	
	private final Pool<Explosion> pool;
	
	public Explosion(final Pool<Explosion> pool) {
		super();
		this.pool = pool;
		// With transform off, the group's own rotation and scale are not applied to its children,
		// so the random rotation is set on the clip actor instead.
		setTransform(false);
		
		clip = new Clip(PlaneVSRocket.getRegion("explosion"), 100, 100);
		clip.setFPS(20);
		clip.addListener(new Clip.ClipListener() {
			
			@Override
			public void onFrame(int index) {
				
			}
			
			@Override
			public void onComplete() {
				Explosion.this.remove();
				pool.free(Explosion.this);
			}
		});
		
		aClip = new ActorClip(clip);
		
		addActor(aClip);
	}

	protected void setStage(Stage stage) {
		super.setStage(stage);
		if(stage != null){
			clip.playAllFrames(false);
			aClip.setRotation( MathUtils.random(0,360));
		}
	}
	
	
}
