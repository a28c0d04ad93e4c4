/*
 * A homing missile that re-aims at the nearest level target ten times a second until its 10 to 14
 * second lifetime ends. It turns toward that heading at turnSpeed, then fades for 2 seconds and
 * removes itself. It also drops a trail puff every 0.07 seconds, drops its pointer once on screen
 * and plays a sound when it enters the screen. init must follow setting the rotation and speed
 * level.
 */
package com.pet.planevsrocket.levels;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pool;
import com.boontaran.games.Clip;
import com.pet.planevsrocket.GameItem;
import com.pet.planevsrocket.PlaneVSRocket;

public class Missile extends TrackableGameItem implements Pool.Poolable {

	private float targetAngle;
	protected float turnSpeed = 90;	
	
	private float checkPlaneTime,trailTime;
	private float expiredTime,fadingOutTime;
	
	protected float speed0,speed1,speed2,speed3,speed;
	
	private boolean lastInScreen;
	
	private float lastDiff;
	
	public Missile(Level level) {
		super(level);
		
		contentOffsetX = -5;
		setClip(createClip());
		radius = 9;
	
		
		reset();
		
		speed0 = 225;
		speed1 = 230;
		speed2 = 235;
		speed3 = 240;
		
		speed = speed0;
	 
	}
	
	
	/**
	 * Any other level, negatives included, gives speed3; the velocity changes only at init or at
	 * the next turning step.
	 */
	public void setSpeedLevel(int speedLevel){
		if(speedLevel == 0){
			speed = speed0;
		}
		else if(speedLevel == 1){
			speed = speed1;
		}
		else if(speedLevel == 2){
			speed = speed2;
		}
		else{
			speed = speed3;
		}
	}
	
	protected Clip createClip(){
		Clip clip = new Clip(PlaneVSRocket.getRegion("missile"), 34, 14);
		clip.playFrames(new int[]{0,1,2,3,2,1},true);
		return clip;
	}
	
	
	public void init(){
		setVDeg(speed, getRotation());
		targetAngle = getRotation();
		if(targetAngle < 0){
			targetAngle += 360;
		}
		
	
	}
	
	public void explode(){
		level.missileExplode(this);
	}
	
	
	private GameItem getTarget(){
		
		GameItem target = null;
		float dist = Float.MAX_VALUE;
		
		float dx,dy;
		for(GameItem item:level.getTargets()){
			dx = item.getX() - getX();
			dy = item.getY() - getY();
			// The first item is always taken, then any strictly closer one, compared by squared
			// distance.
			if(target == null || dx*dx + dy*dy < dist){
				target = item;
				dist = dx*dx + dy*dy;
			}
		}
		
		
		return target;
	}
	
	
	public void update(float delta){
		super.update(delta);
		

		checkPlaneTime -= delta;
		
		if(checkPlaneTime < 0 && level.getPlane() != null && !hasExpired()){
			checkPlaneTime = 0.1f;	// 10 calls per seconds
			
			
			
			GameItem target = getTarget();
			
			float dx = target.getX() - getX();
			float dy = target.getY() - getY();

			// atan2 gives -180..180; the wrapped difference below absorbs this, e.g. a target of
			// -90 against a rotation of 270 gives -360, which wraps to 0.
			targetAngle = MathUtils.atan2(dy,dx) * 180/3.14f;		
		}
		
		
		
		float rot = getRotation();
		if(rot < 0) rot += 360;
		
		boolean turning = true;
		
		
		float targetDiff = targetAngle - rot;
		if(targetDiff > 180) targetDiff -= 360; 
		if(targetDiff < -180) targetDiff += 360;
		
		if( (targetDiff >= 0 && targetDiff < 4)  || (targetDiff <= 0 && targetDiff > -4)  ){ 
			//	aimed
			turning = false;
		}
		
		// This keeps the difference from before this step's turn, so isPassingTarget can see
		// whether the turn flipped its sign.
		lastDiff = targetDiff;
		
		
		if(turning){
			if(targetDiff >0){
				rotateBy(turnSpeed * delta);
			}
			else{
				rotateBy(-turnSpeed * delta);
			}
			if(getRotation() > 360){
				rotateBy(-360);
			}
			if(getRotation() < 0){
				rotateBy(360);
			}
			
			// For example, turnSpeed 90 and delta 0.1 turn 9 degrees; a difference of 6 becomes
			// -3, so the heading snaps to targetAngle.
			if(isPassingTarget() ){
				setRotation(targetAngle);
			}
			
			setVDeg(speed,getRotation());
		}
		
		
		if(expiredTime > 0){
			expiredTime -= delta;
			if(expiredTime <= 0){
				addAction(Actions.alpha(0, 2));
				fadingOutTime = 2;
			}
		}
		else if(fadingOutTime > 0){
			fadingOutTime -= delta;
			if(fadingOutTime <= 0){
				level.removeChild(this);
			}
		}
		
		
		trailTime -= delta;
		if(trailTime < 0){
			trailTime = 0.07f;
			level.addMissileTrail(this);
		}
		
		if(getPointer() != null && inScreen){
			level.removePointer(getPointer());
			setPointer(null); 
		}
		
		// lastInScreen starts false, so a missile already on screen at its first update also plays
		// the sound.
		if(!lastInScreen && inScreen){
			PlaneVSRocket.media.playSound("rocket.mp3");
		}
		lastInScreen = inScreen;
	}
	
	
	private boolean hasExpired(){
		// Once this is true, re-aiming stops and the missile keeps its last heading while it
		// fades.
		return expiredTime < 0;
	}
	
	private boolean isPassingTarget(){
		float rot = getRotation();
		if(rot < 0) rot += 360;
		
		float targetDiff = targetAngle - rot;
		if(targetDiff > 180) targetDiff -= 360; 
		if(targetDiff < -180) targetDiff += 360;
		
		if(targetDiff * lastDiff < 0 ) return true;
		
		return false;
	}

	@Override
	public void reset() {
		fadingOutTime = 0;
		setColor(1,1,1,1);
		expiredTime = MathUtils.random(10f,14f);
		// clearActions drops any leftover fade, so a reused missile starts opaque.
		clearActions();
	}
}
