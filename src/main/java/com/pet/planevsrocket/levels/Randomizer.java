/*
 * A weighted picker: setDistribution sets weights for indices 0 to 2, and getInt returns an index
 * with a chance in proportion to its weight, e.g. weights 1, 2, 1 and a draw of 2.5 give running
 * sums of 1 then 3, so index 1.
 */
package com.pet.planevsrocket.levels;

import com.badlogic.gdx.math.MathUtils;

public class Randomizer {

	private float[] values;
	private float totalDist;
	
	public Randomizer() {
		values = new float[10];
	}
	
	
	public void setDistribution(float v0,float v1,float v2){
		int i;
		for(i=0;i<values.length;i++){
			values[i] = 0;
		}
		values[0] = v0;
		values[1] = v1;
		values[2] = v2;
		
		totalDist = 0;
		for(i=0;i<values.length;i++){
			totalDist += values[i];
		}
	}
	
	public int getInt(){
		
		// With all weights at zero the draw is 0, so index 0 comes back.
		float r = MathUtils.random(totalDist);
		
		float aggDist = 0;
		
		for(int i=0;i<values.length;i++){
			aggDist += values[i];
			if(aggDist >= r) return i;
		}
		
		return 0;
	}
	
}
