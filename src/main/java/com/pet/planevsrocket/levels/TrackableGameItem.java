/*
 * A game item that can hold one Pointer; Missile reads and clears it through these accessors after
 * asking the level to remove it.
 */
package com.pet.planevsrocket.levels;

import com.pet.planevsrocket.GameItem;
import com.pet.planevsrocket.levels.ui.Pointer;

public abstract class TrackableGameItem extends GameItem{

	private Pointer pointer;
	
	public TrackableGameItem(Level level) {
		super(level);
	}
	
	public void setPointer(Pointer pointer){
		this.pointer = pointer;
	}
	
	public Pointer getPointer(){
		return pointer;
	}

}
