/*
 * A pickup of one of two kinds, shield or distractor, whose picture follows the kind given to
 * setType; it is pooled, so setType is called after each reuse.
 */
package com.pet.planevsrocket.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;
import com.pet.planevsrocket.PlaneVSRocket;

public class Bonus extends TrackableGameItem implements Pool.Poolable{

	public static final int TYPE_SHIELD = 1;
	public static final int TYPE_DISTRACTOR = 2;
	
	
	private int type;
	private Image imgShield,imgDistractor;
	

	
	public Bonus(Level level) {
		super(level);
		this.radius = 10;
		
		imgShield = PlaneVSRocket.createImage("shield");
		imgDistractor = PlaneVSRocket.createImage("distractor");
	}
	
	public void setType(int type) {
		this.type = type;
		// Any value other than the two constants leaves the item with no image.
		setImage(type == TYPE_SHIELD ? imgShield : type == TYPE_DISTRACTOR ?  imgDistractor : null);
	}
	
	public int getType() {
		return type;
	}
	
	@Override
	public void reset() {
		// Only the image is cleared; type keeps its old value until setType runs again.
		setImage(null);
	}
	
	

}
