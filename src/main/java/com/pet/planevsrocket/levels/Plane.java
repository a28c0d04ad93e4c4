/*
 * The player's craft: update turns it the shorter way toward targetAngle at turnSpeed, stops
 * within 4 degrees, snaps to the target on overshoot and passes speed and heading to setVDeg while
 * turning. Subclasses change its look through createContent and its speed through fields, and draw
 * adds a shield image while the shield flag is set.
 */
package com.pet.planevsrocket.levels;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.boontaran.games.Clip;
import com.pet.planevsrocket.GameItem;
import com.pet.planevsrocket.PlaneVSRocket;

public class Plane extends GameItem{
	protected float speed = 200;	// pixels/second
	protected float turnSpeed = 180;	// degree/second
	private float targetAngle;
	
	private Array<PlaneDebris> debris;
	private float lastDiff;
	
	private boolean withShield;
	private Image shieldImg;
	
	public Plane(Level level) {
		super(level);
		radius = 20;
		
		// createContent runs inside this constructor, before any subclass field is set.
		createContent();
		createDebris();
		
		
		
		// The plane starts at a heading of -90; targetAngle is stored as the same heading, 270, so
		// no turn happens at first.
		setRotation(-90);
		
	
		
		setVDeg(speed, getRotation());
		
		targetAngle = getRotation();
		if(targetAngle < 0) targetAngle += 360;
		
		shieldImg = PlaneVSRocket.createImage("plane_shield");
	}
	

	protected void createContent(){
		Clip clip = new Clip(PlaneVSRocket.getRegion("plane"), 50, 50);
		clip.playFrames(new int[]{0,1,2,3,2,1},true);
		setClip(clip);
	}
	
	protected void createDebris(){
		debris = new Array<PlaneDebris>();
		
		// The debris pieces use the images plane_d1 through plane_d5.
		for(int i=1;i<=5;i++){
			debris.add(new PlaneDebris(level,i));
		}
	}
	
	public Array<PlaneDebris> getDebris(){
		return debris;
	}
	
	public void update(float delta){
		
		float rot = getRotation();
		if(rot < 0) rot += 360;
		
		boolean turning = true;
		
		float targetDiff = targetAngle - rot;
		// For example, a target of 10 against a rotation of 350 gives -340, which wraps to 20, a
		// short turn instead of a long one.
		if(targetDiff > 180) targetDiff -= 360; 
		if(targetDiff < -180) targetDiff += 360;
		
		if( (targetDiff >= 0 && targetDiff < 4)  || (targetDiff <= 0 && targetDiff > -4)  ){ 
			//	aimed
			turning = false;
		}
		
		
		
		lastDiff = targetDiff;
		
		
		
		if(turning){
			if(targetDiff >0){
				rotateBy(turnSpeed * delta);
			}
			else{
				rotateBy(-turnSpeed * delta);
			}
			// This keeps rotation in 0..360, so the next difference is taken on the same range.
			if(getRotation() > 360){
				rotateBy(-360);
			}
			if(getRotation() < 0){
				rotateBy(360);
			}
			
			if(isPassingTarget() ){
				setRotation(targetAngle);
			}
			
			setVDeg(speed,getRotation());
		}
		
		
	
	}
	
	private boolean isPassingTarget(){
		float rot = getRotation();
		if(rot < 0) rot += 360;
		
		float targetDiff = targetAngle - rot;
		if(targetDiff > 180) targetDiff -= 360; 
		if(targetDiff < -180) targetDiff += 360;
		
		// A sign change between lastDiff and the difference after the turn means the step went
		// past the target.
		if(targetDiff * lastDiff < 0 ) return true;
		
		return false;
	}
	
	public void setTargetAngle(float angle){
		targetAngle = angle;
		
	}
	
	public void setShield(boolean value){
		withShield = value;
	}
	
	public boolean isWithShield(){
		return withShield;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		
		if(withShield){
			Color c = getColor();
			
			shieldImg.setX(getX() - shieldImg.getWidth()/2 + contentOffsetX);
			shieldImg.setY(getY() - shieldImg.getHeight()/2 + contentOffsetY);
			
			shieldImg.setScale(getScaleX(), getScaleY());
			shieldImg.setOrigin(shieldImg.getWidth()/2, shieldImg.getHeight()/2);
			// The shield turns with the plane and fades with the plane's alpha.
			shieldImg.setRotation(getRotation());
			
			shieldImg.draw(batch, parentAlpha * c.a);
		}
	}

	
	
}
