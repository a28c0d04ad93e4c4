/*
 * A pooled background cloud that, when created and on every reuse, takes one of four cloud
 * pictures at random, sizes itself to that picture and gets a random alpha.
 */
package com.pet.planevsrocket.levels;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.pet.planevsrocket.PlaneVSRocket;

public class Cloud extends Image implements Pool.Poolable{

	private Array<TextureRegionDrawable> drawables = new Array<TextureRegionDrawable>();
	
	public Cloud() {
		
		drawables.add(new TextureRegionDrawable(PlaneVSRocket.getRegion("cloud1")));
		drawables.add(new TextureRegionDrawable(PlaneVSRocket.getRegion("cloud2")));
		drawables.add(new TextureRegionDrawable(PlaneVSRocket.getRegion("cloud3")));
		drawables.add(new TextureRegionDrawable(PlaneVSRocket.getRegion("cloud4")));
		
		// Calling reset here gives a new cloud the same random look that a pooled cloud gets when
		// it is reused.
		reset();
	}

	@Override
	public void reset() {
		setDrawable(drawables.random());
		setSize(getPrefWidth(),getPrefHeight());
		
		// Alpha is drawn from 0.2 to 1, so no cloud is fully transparent.
		setColor(1,1,1, MathUtils.random(0.2f,1));
		// Visibility is restored on every reuse.
		setVisible(true);
	}

}
