/*
 * Runs one endless round of a libGDX stage game in which the player steers a plane with an
 * on-screen pad while stars, bonuses and missiles aimed at the plane spawn just outside the camera
 * view. Each frame, update moves every registered game item, then, only while playing, advances
 * the clock, centres the camera on the plane, extends the cloud field past the filled bounds, tops
 * up stars and missiles by a difficulty level taken from elapsed time, and tests circle
 * collisions. addChild and removeChild keep the item lists, pointers and object pools in step, so
 * spawned items enter and leave through them. A missile hit without a shield ends the round, and a
 * delayed call then shows the result, stores stars and score, and sends SUBMIT_SCORE through call.
 */
package com.pet.planevsrocket.levels;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.boontaran.MessageListener;
import com.boontaran.games.StageGame;
import com.boontaran.games.Util;
import com.pet.planevsrocket.GameItem;
import com.pet.planevsrocket.PlaneVSRocket;
import com.pet.planevsrocket.SoundBtn;
import com.pet.planevsrocket.levels.ui.GamePad;
import com.pet.planevsrocket.levels.ui.PausedDialog;
import com.pet.planevsrocket.levels.ui.Pointer;
import com.pet.planevsrocket.levels.ui.Result;
import com.pet.planevsrocket.levels.ui.StarCounter;
import com.pet.planevsrocket.levels.ui.TimeCounter;

public class Level extends StageGame {
	private static final String TAG = "Level";

	/**
	 * Codes passed to call when the result or pause UI asks to replay, go back or open the
	 * leaderboard, and after the result is shown.
	 */
	public static final int RETRY = 1;
	public static final int BACK = 2;
	public static final int LEADERBOARD = 3;
    public static final int SUBMIT_SCORE = 4;

	/**
	 * update moves items in every state except PAUSE but runs spawning, camera and collisions only
	 * in PLAY, so debris and explosions keep animating after GAME_OVER.
	 */
	private static final int PLAY = 1;
	private static final int PAUSE = 2;
	private static final int GAME_OVER = 3;

	/**
	 * Size of one map tile: growMap extends the filled bounds by one tile, and createClouds puts
	 * one cloud per 160000 square units, so the first tile gets 2000 * 2000 / 160000 = 25 clouds.
	 */
	private float worldWidth = 2000;
	private float worldHeight = 2000;
	private Vector2 centerWorld = new Vector2();

	private Plane plane;
	private GamePad pad;

	/**
	 * Camera edges are recomputed in update from camera position, half viewport and zoom; bound*
	 * is the world rectangle already filled with clouds.
	 */
	private float camLeft,camTop,camRight,camBot; 
	private float boundLeft,boundRight,boundTop,boundBottom;

	private Array<Cloud> clouds;
	/**
	 * Static, so it is shared by every Level; create prefills it only when fewer than 100 clouds
	 * are free, and dispose returns this level's clouds.
	 */
	private static Pool<Cloud> poolClouds =  new Pool<Cloud>() {
		@Override
		protected Cloud newObject() {
			return new Cloud();
		}
	};

	/**
	 * Post-decremented each PLAY frame and reset to 2 after a check: from 0 the sequence is 0, -1
	 * (check), 2, 1, 0, -1 (check), so collisions run every fourth frame.
	 */
	private int collisionCheckSkip;
	/**
	 * Whole seconds; the counter label changes only when timeInt changes, and timeInt is the time
	 * part of the score.
	 */
	private int lastTimeInt;
	private int timeInt;
	private int collectedStars;
	/**
	 * Only 0 until the first PLAY update: time is then above 0, so checkDifficulty moves it to 1.
	 */
	private int difficultyLevel = 0;
	private float time;
	private int state;
	private PausedDialog pausedDialog;

	
	/**
	 * Stars, both missile kinds, bonuses and distractors are freed back to these pools in
	 * removeChild; trails, explosions and splashes are handed their own pool instead and are not
	 * freed in this class.
	 */
	private Pool<Star> poolStars = new Pool<Star>() {
		@Override
		protected Star newObject() {
			return new Star(Level.this);
		}
	};

	private Pool<Pointer> poolPointer = new Pool<Pointer>() {
		@Override
		protected Pointer newObject() {
			return new Pointer();
		}
	};

	private Pool<MissileTrail> poolMissileTrail = new Pool<MissileTrail>() {
		@Override
		protected MissileTrail newObject() {
			// The pool field is read only when newObject runs, after the field initializer has
			// assigned it.
			return new MissileTrail(poolMissileTrail);
		}
	};

	private Pool<Missile> poolMissile = new Pool<Missile>() {
		@Override
		protected Missile newObject() {
			return new Missile(Level.this);
		}
	};

	private Pool<Missile2> poolMissile2 = new Pool<Missile2>() {
		@Override
		protected Missile2 newObject() {
			return new Missile2(Level.this);
		}
	};
	
	private Pool<Explosion> poolExplosion = new Pool<Explosion>() {
		@Override
		protected Explosion newObject() {
			return new Explosion(poolExplosion);
		}
	};
	
	private Pool<StarSplash> poolStarSplash = new Pool<StarSplash>() {
		@Override
		protected StarSplash newObject() {
			return new StarSplash(Level.this,poolStarSplash);
		}
	};

	private Pool<Bonus> poolBonus = new Pool<Bonus>() {
		@Override
		protected Bonus  newObject() {
			return new Bonus(Level.this);
		}
	};
	
	private Pool<Distractor> poolDistractor = new Pool<Distractor>() {
		@Override
		protected Distractor  newObject() {
			return new Distractor(Level.this);
		}
	};

	/**
	 * Holds only the clouds placed during the current createClouds call, so overlap is tested
	 * within one batch; cleared at the end of that call.
	 */
	private Array<Cloud> tmpClouds = new Array<Cloud>();
	
	private boolean firstMissile = true;

	/**
	 * Countdown to the next bonus attempt; with min and max both 14 the first bonus comes after 14
	 * seconds, and later delays use the range set by the current difficulty, for example 15 to 20
	 * at level 1.
	 */
	private float bonusItemTime;
	private float bonusItemTimeMin = 14;
	private float bonusItemTimeMax = 14;
	/**
	 * createBonus reads getInt as 0 for a shield and 1 for a distractor; its weights are set in
	 * difficultyChanged.
	 */
	private Randomizer bonusRandomizer = new Randomizer();
	/**
	 * Reused by every getTargets call, which clears it first.
	 */
	private Array<GameItem> tmpTargets = new Array<GameItem>();


	/**
	 * The identity check registers an item only once, so a repeat call, as createClouds makes
	 * after placing clouds, just forwards to super.addChild; trackable items get a pooled pointer
	 * that stays hidden until the item leaves the view.
	 */
	public void addChild(Actor actor) {
		if (actor instanceof GameItem) {

			GameItem item = (GameItem) actor;
			
			if (!gameItems.contains(item,true) ){
				gameItems.add(item);
				
				if (item instanceof TrackableGameItem) {
					Pointer pointer = poolPointer.obtain();
					TrackableGameItem tgi = (TrackableGameItem) item;
					tgi.setPointer(pointer);
					pointer.setItem(tgi);
					
					pointers.add(pointer);
					
					pointer.setVisible(false);
					addOverlayChild(pointer);
					pointerTime = 0;
					
					// A Missile2 lands in missiles as well, because poolMissile2 objects are
					// assigned to Missile in createMissiles.
					if (item instanceof Star) {
						stars.add((Star)item);
						pointer.setMode(Pointer.MODE_STAR);
					} else if  (item instanceof Missile) {
						missiles.add((Missile)item);
						pointer.setMode(Pointer.MODE_MISSILE);
					} else if (item instanceof Bonus) {
						Bonus bonus = (Bonus) item;
						if (bonus.getType() == Bonus.TYPE_SHIELD) 
							pointer.setMode(Pointer.MODE_SHIELD);
						else if (bonus.getType() == Bonus.TYPE_DISTRACTOR) 
							pointer.setMode(Pointer.MODE_DISTRACTOR);
					}
					
				}
			}
		
		}
		super.addChild(actor);
	}
	

	/**
	 * Spawns three distractors 120 degrees apart from a random start, each 10 units out and moving
	 * outward at 100; with start 30, n runs 2, 1, 0 and gives angles 270, 150 and 30.
	 */
	private void createDistractor(float x, float y) {
		
		float startingAngle = MathUtils.random(360);
		
		int n = 3;
		while (n-- > 0) {
			
			Distractor d = poolDistractor.obtain();
			d.setPosition(x,y);
			
			// 360 * n / 3 is integer division before the float add, giving exactly 240, 120 and 0.
			float angle  = 360 * n / 3 + startingAngle;
			float rad = 3.14f * angle / 180f;
			d.moveBy(10*MathUtils.cos(rad), 10 * MathUtils.sin(rad));
			d.setVDeg(100, angle);
			
			addChild(d);
			
		}
		
	}

	/**
	 * Removes the pointer from the overlay and the list before freeing it, so a reused pointer is
	 * never still on screen.
	 */
	protected void removePointer(Pointer pointer) {
		removeOverlayChild(pointer);
		pointers.removeValue(pointer,true);
		poolPointer.free(pointer);
	}

	/**
	 * Clears the pointer, then frees pooled items; Missile2 is tested inside the Missile branch so
	 * it returns to its own pool. Items without a pool, such as the plane, only leave gameItems
	 * and the stage.
	 */
	@Override
	public void removeChild(Actor actor) {
		if (actor instanceof TrackableGameItem) {
			TrackableGameItem tgi = (TrackableGameItem) actor;
			Pointer pointer = tgi.getPointer();
			if (pointer != null) {
				removePointer(pointer);
				tgi.setPointer(null);
			}
		
			if (actor instanceof Star) {
				stars.removeValue((Star)actor, true);
				poolStars.free((Star)actor);
			} else if (actor instanceof Missile) {
				missiles.removeValue((Missile)actor, true);
				
				if (actor instanceof Missile2) {
					poolMissile2.free((Missile2)actor);
				} else {
					poolMissile.free((Missile)actor);
				}
			} else if (actor instanceof Bonus) {
				poolBonus.free((Bonus)actor);
			}
		}
		
		// Distractors are not trackable, so they are freed here rather than in the branch above.
		if (actor instanceof GameItem) {
			gameItems.removeValue((GameItem)actor, true);
			
			if (actor instanceof Distractor)
				poolDistractor.free((Distractor)actor);
			
		}
		
		super.removeChild(actor);
	}


	/**
	 * Distractors come first and the plane last; the array is shared and cleared on the next call,
	 * so callers must not keep it.
	 */
	protected Array<GameItem> getTargets() {
		
		tmpTargets.clear();
		
		for (int n=0;n < gameItems.size; n++) {
			GameItem gi  = gameItems.get(n);
			
			if (gi instanceof Distractor) 
				tmpTargets.add(gi);
		}
		
		tmpTargets.add(plane);
		
		return tmpTargets;
	}


	protected Plane getPlane() {
	
		return plane;
	}


	/**
	 * Bounds are set before createClouds, which needs them; the plane does not exist yet, so
	 * createClouds re-adds nothing.
	 */
	protected void create() {
	
		addBackground(PlaneVSRocket.createImage("bg/level_bg"),true,true);
		
		boundLeft = 0;
		boundBottom = 0;
		boundRight = worldWidth;
		boundTop = worldHeight;
		
		
		if (poolClouds.getFree() < 100)
			Util.initPool(500, poolClouds);
		
		Util.initPool(3, poolExplosion);
		Util.initPool(200, poolMissileTrail);

		
		clouds  = new Array<Cloud>();
		createClouds(0,0,worldWidth,worldHeight,false);
		
		centerWorld.x = worldWidth / 2;
		centerWorld.y = worldHeight / 2;

		// Id 0 picks Plane, 1 Heli, and any other value Jet.
		int selectedPlaneId = PlaneVSRocket.data.getSelectedPlaneId();
	
		if ( selectedPlaneId == 0)
			plane = new Plane(this);
		else if  (selectedPlaneId == 1)
			plane = new Heli(this);
		else 
			plane  = new Jet(this);
		
		addChild(plane);
		
		plane.setPosition(worldWidth /2 , worldHeight/2);
		
		// The pad sits 80 above the bottom; updatePointerPos keeps pointers out of that band.
		addOverlayChild(pad = new GamePad());
		centerActorX(pad);
		pad.setY(80);

		// A 70-high strip along the top, shifted further down by the static topPadding in
		// applyTopPadding.
		topPanel = new Group();
		topPanel.setTransform(false);
		topPanel.setSize(getWidth(), 70);
		addOverlayChild(topPanel);
		topPanel.setY(getHeight() - topPanel.getHeight());
		
		applyTopPadding();
		
		starCounter = new StarCounter();
		topPanel.addActor(starCounter);
		starCounter.setX(12);
		starCounter.setY( (topPanel.getHeight() - starCounter.getHeight()) / 2);
		starCounter.setText("0");
		
		timeCounter = new TimeCounter();
		topPanel.addActor(timeCounter);
		
		timeCounter.setX(starCounter.getRight() + 12);
		timeCounter.setY((topPanel.getHeight() - timeCounter.getHeight()) / 2);
		timeCounter.setTime(0);
		
		SoundBtn btnSound = new SoundBtn();
		topPanel.addActor(btnSound);
		btnSound.setX(getWidth() - btnSound.getWidth() - 10);
		btnSound.setY(13);
		
		// Built now but added to the overlay only in showGameResult.
		result = new Result();
		result.addListener(new MessageListener() {

			@Override
			protected void receivedMessage(int what, Actor origin) {
				if (what == Result.ON_PLAY) {
					call(RETRY);
				} else if (what == Result.ON_BACK) {
					call(BACK);
				} else if (what == Result.ON_CUP) {
					call(LEADERBOARD);
				}
				
			}
			
		});
		
		// difficultyChanged applies level 0's weights before the first frame.
		bonusItemTime = MathUtils.random(bonusItemTimeMin, bonusItemTimeMax);
		difficultyChanged();
		state = PLAY;
	
	}
	

	public void dispose() {
		poolClouds.freeAll(clouds);
		super.dispose();
	}


	/**
	 * Places one to three stars 32 to 200 units beyond both a horizontal and a vertical camera
	 * edge, so each appears diagonally off screen. When the plane is more than 4000 units from the
	 * world centre on an axis, that side is the one facing back toward the centre; for example at
	 * 4500 to the right the star spawns left of camLeft. A spot within 100 units of an existing
	 * star is redrawn.
	 */
	private void createStars() {
	
			int n =  MathUtils.random(1, 3);
				
			while (n-- > 0) {
				
				float x,y;
				
				while (true) {
				
					if (plane.getX() - centerWorld.x > 4000) {
						x = MathUtils.random(camLeft - 200, camLeft - 32);
					} else if (plane.getX() - centerWorld.x < -4000) {
						x = MathUtils.random(camRight+ 200, camRight + 32);
					} else if (MathUtils.randomBoolean()) {
						x = MathUtils.random(camLeft - 200, camLeft - 32);
					} else { 
						x = MathUtils.random(camRight+ 200, camRight + 32);
					}
					
					if (plane.getY() - centerWorld.y > 4000) {
						// MathUtils.random(start, end) returns start + random * (end - start), so
						// the reversed bounds still give a value between camBot - 200 and camBot -
						// 32.
						y = MathUtils.random(camBot - 32, camBot - 200);
					} else if (plane.getY() - centerWorld.y < -4000) {
						y = MathUtils.random(camTop + 32, camTop + 200);
					} else if (MathUtils.randomBoolean()) {
						y  = MathUtils.random(camBot - 32, camBot - 200) ;
					}  else {
						y = MathUtils.random(camTop + 32, camTop + 200);
					}
					
					if (!isStarTooClose(x, y) ) {
						break;
					}
				}
				
				Star star = poolStars.obtain();
				star.setPosition(x, y);
			
				addChild(star);
			}
		
	}
	
	/**
	 * Compares squared distances, so 10000 means a 100 unit radius; createBonus uses it too, but
	 * only stars are checked.
	 */
	private boolean isStarTooClose(float x,float y) {
		
		for (Star star : stars)  {
			
			float dx = (star.getX() - x);
			float dy = (star.getY() - y);
			
			if (dx * dx + dy * dy < 10000) 
				return true;
		}
		
		return false;
	}
	
	/**
	 * Scatters area / 160000 clouds centred on random points of the rectangle, redrawing each
	 * until it misses the batch so far. hideInView hides new clouds the camera already shows.
	 * Afterwards every registered item and the plane are re-added after the new clouds.
	 */
	private void createClouds(float ofsX,float ofsY,float width, float height,boolean hideInView) {
		
		float area = width * height;
		int n = (int)(area / 160000);
		while (n-- > 0) {
			Cloud c = poolClouds.obtain();
			addChild(c);
			
			do {
				
				c.setX(MathUtils.random(width) + ofsX - c.getWidth()/2);
				c.setY(MathUtils.random(height) + ofsY - c.getHeight()/2);
			
			} while (isCloudOverlapped(tmpClouds,c));
			
			clouds.add(c);
			tmpClouds.add(c);
			
			if (hideInView && isInView(c)) 
				c.setVisible(false);
		}
		
		tmpClouds.clear();
		
		for (GameItem gi :gameItems) 
			addChild(gi);
		

		if (plane != null)
			addChild(plane);
	}
	
	
	public boolean isInView(Actor actor) {
		return isInView(actor,0);
	}
	
	/**
	 * Axis-aligned test against the last computed camera edges; a positive padding means the actor
	 * must be that far outside before it counts as out of view.
	 */
	protected boolean isInView(Actor actor,float padding) {
		
		if (actor.getRight() + padding < camLeft) 
			return false;
		
		if (actor.getX() - padding > camRight)
			return false;
		
		if (actor.getY() - padding > camTop)
			return false;
		
		if (actor.getTop() + padding < camBot)
			return false;
		
		return true;
	}


	/**
	 * Camera edges are updated after spawns that read them, so bonus placement uses the previous
	 * frame's edges.
	 */
	protected void update(float dt) {
		
		if (state != PAUSE) 
			updateGameItems(dt);

		if (state != PLAY) return;
	
		time += dt;
		timeInt = (int) time;
		
		if (timeInt != lastTimeInt) {
			timeCounter.setTime(timeInt);
		}
		
		lastTimeInt = timeInt;

		bonusItemTime -= dt;
		if (bonusItemTime < 0) {
			bonusItemTime = MathUtils.random(bonusItemTimeMin, bonusItemTimeMax);
			createBonus();
		}
		
		
		// plane is non-null here, because gameOver sets GAME_OVER before clearing it and the guard
		// above returns.
		camera.position.x = plane.getX();
		camera.position.y = plane.getY();
		
		camBot =  camera.position.y - (camera.viewportHeight / 2) * camera.zoom;
		camTop =  camera.position.y + (camera.viewportHeight / 2) * camera.zoom;
        
		camLeft =  camera.position.x - (camera.viewportWidth / 2) * camera.zoom;
		camRight =  camera.position.x + (camera.viewportWidth / 2) * camera.zoom;
		
		if (pad.isTouched()) {
			float deg = pad.getAngle();
			plane.setTargetAngle(deg);
		}
		
		// At most one vertical and one horizontal strip per frame; a view far past the bounds
		// catches up over later frames.
		if (camTop > boundTop) {
			growMap(0);
		} else if (camBot < boundBottom) {
			growMap(2);
		}
		
		if (camLeft < boundLeft) {
			growMap(1);
		} else if (camRight > boundRight) {
			growMap(3);
		}
		
		if (stars.size <= 1) {
			createStars();
		}
		
		checkDifficulty();
		
		// Level 0 allows none, levels 1 to 3 allow that many, and level 4 and above allow 4; only
		// one missile is created per frame below the minimum.
		if (difficultyLevel == 0)
			minMissiles = 0;
		else if (difficultyLevel == 1)
			minMissiles = 1;
		else if (difficultyLevel == 2)
			minMissiles = 2;
		else if (difficultyLevel == 3) 
			minMissiles = 3;
		else 
			minMissiles = 4;
		
		if (missiles.size < minMissiles)
			createMissiles();
		
		if (collisionCheckSkip-- < 0) {
			collisionCheckSkip = 2;
			checkCollision();
		}

	}
	
	/**
	 * Returns early while any bonus is alive, so only one exists at a time; placement follows the
	 * star rules.
	 */
	private void createBonus() {
		
		for (GameItem item : gameItems) {
			if (item instanceof Bonus) return;
		}
		
		int bonusType =  bonusRandomizer.getInt();
		
		Bonus bonus  = poolBonus.obtain();
		
		if (bonusType == 0) 
			bonus.setType(Bonus.TYPE_SHIELD);
		else if (bonusType == 1) 
			bonus.setType(Bonus.TYPE_DISTRACTOR);
		
		float x,y;
		
		while (true) {
		
			if (plane.getX() - centerWorld.x > 4000) {
				x = MathUtils.random(camLeft - 200, camLeft - 32);
			} else if (plane.getX() - centerWorld.x < -4000) {
				x = MathUtils.random(camRight + 200, camRight + 32);
			} else if (MathUtils.randomBoolean()) {
				x = MathUtils.random(camLeft - 200, camLeft - 32);
			} else { 
				x = MathUtils.random(camRight + 200, camRight + 32);
			}
			
			if (plane.getY() - centerWorld.y > 4000) {
				y = MathUtils.random(camBot - 32, camBot - 200);
			} else if (plane.getY() - centerWorld.y < -4000) {
				y = MathUtils.random(camTop + 32, camTop + 200);
			} else if (MathUtils.randomBoolean()) {
				y  = MathUtils.random(camBot - 32, camBot - 200) ;
			}  else {
				y = MathUtils.random(camTop + 32, camTop + 200);
			}
			
			if (!isStarTooClose(x, y) ) {
				break;
			}
		}
		
		bonus.setPosition(x, y);

		
		addChild(bonus);
	}

	/**
	 * Example: time 50 gives level 3; difficultyChanged runs only when the level changes, so each
	 * level's settings apply once.
	 */
	private void checkDifficulty() {
		
		int last = difficultyLevel;
		
		if (time < 0) difficultyLevel = 0;
		else if (time < 15) difficultyLevel = 1;
		else if (time < 45) difficultyLevel = 2;
		else if (time < 90) difficultyLevel = 3;
		else if (time < 150) difficultyLevel = 4;
		else if (time < 200) difficultyLevel = 5;
		else   difficultyLevel = 6;
		
		if (difficultyLevel != last) 
			difficultyChanged();
	}
	
	/**
	 * Changes are cumulative: each level sets only some values and keeps the rest, so levels 1 and
	 * 2 keep level 0's missile weights.
	 */
	private void difficultyChanged() {
		
		if (difficultyLevel == 0) {
			missileRandomizer.setDistribution(1,0,0);
			bonusRandomizer.setDistribution(1, 0, 0);
		} else if (difficultyLevel == 1) {
			bonusItemTimeMin = 15;
			bonusItemTimeMax = 20;
		} else if (difficultyLevel == 2) {
			bonusItemTimeMin = 20;
			bonusItemTimeMax = 30;
			bonusRandomizer.setDistribution(3, 1, 0);
		} else if (difficultyLevel == 3) {
			bonusItemTimeMin = 20;
			bonusItemTimeMax = 40;
			bonusRandomizer.setDistribution(1, 1, 0);
			
			missileRandomizer.setDistribution(4,1,0);
		} else if (difficultyLevel == 4) {
			missileRandomizer.setDistribution(3,2,0);
		} else if (difficultyLevel == 5) {
			missileRandomizer.setDistribution(1,1,0);
		} else if (difficultyLevel == 6) {
			missileRandomizer.setDistribution(1,3,0);
		}
		
	}

	private Randomizer missileRandomizer = new Randomizer();

	/**
	 * No missiles in the first 3 seconds; the first one is placed 100 above the view top straight
	 * over the plane. Rotation faces the plane in degrees, 57.32484 being 180 / 3.14. A getInt
	 * value other than 0 or 1 leaves m null and spawns nothing this frame.
	 */
	private void createMissiles() {
		
		if (time < 3) return;
		
		float x,y;
		if (MathUtils.randomBoolean()) {
			x = MathUtils.random(camLeft - 200, camLeft - 32);
		} else { 
			x = MathUtils.random(camRight + 200, camRight + 32);
		}
		
		 if (MathUtils.randomBoolean()) {
			y  = MathUtils.random(camBot - 32, camBot - 200) ;
		}  else {
			y = MathUtils.random(camTop + 32, camTop + 200);
		}
		
		if (firstMissile) { // the first missile comes from straight above the plane
			firstMissile = false;
			x = plane.getX();
			y = camTop + 100;
		}
		
		Missile m = null;
		
		int missileType = missileRandomizer.getInt();
		
		if (missileType == 0)  {
			m = poolMissile.obtain();
		} else if (missileType == 1) {
			m = poolMissile2.obtain();
		}
		
		if (m !=  null) {			
			m.setPosition(x, y);
			m.setRotation(MathUtils.atan2(plane.getY() - m.getY() , plane.getX() - m.getX() ) * 57.32484f);
			addChild(m);
			
			if (difficultyLevel <= 2)
				m.setSpeedLevel(0);
			else if (difficultyLevel == 3)
				m.setSpeedLevel(1);
			else if (difficultyLevel == 4)
				m.setSpeedLevel(2);
			else 
				m.setSpeedLevel(3);
			
			
			// init runs after position, rotation and speed level are set.
			m.init();
		}
	}
	


	/**
	 * Tests each pair once with circles centred on getX and getY; a pair touches when the radius
	 * sum squared exceeds the squared distance, so radii 20 and 30 at dx 30, dy 40 give 2500
	 * against 2500 and do not collide.
	 */
	private void checkCollision() {
		
		for (int n=0;n < gameItems.size; n++) {
			 GameItem item1 = gameItems.get(n);
		
			 for (int k= n + 1; k < gameItems.size;k++) {
				 GameItem item2 = gameItems.get(k);
				 
				 // An item removed during this pass has no parent: a removed item1 ends its inner
				 // loop, a removed item2 is skipped.
				 if (item1.getParent() == null) break;
				 if (item2.getParent() == null) continue;
				 
				 float dx = item1.getX() - item2.getX();
				 float dy = item1.getY() - item2.getY();
				 
				 float radiusSum = item1.getRadius() + item2.getRadius();
				 
				 if (radiusSum * radiusSum   > dx * dx + dy * dy)
					 onCollide(item1, item2);
			 }
		}
		
	}
	
	/**
	 * Plane pairs are checked first; two missiles both explode, a missile and a distractor destroy
	 * each other, and other pairs do nothing.
	 */
	private void onCollide(GameItem item1,GameItem item2) {
		
		if (item1 == plane)
			planeHit(item2);
		else if (item2 == plane)
			planeHit(item1);
		else if (item1 instanceof Missile && item2 instanceof Missile) {
			((Missile)item1).explode();
			((Missile)item2).explode();
		} else if (item1 instanceof Missile && item2 instanceof Distractor) {
			((Missile)item1).explode();
			removeChild(item2);
		} else if (item2 instanceof Missile && item1 instanceof Distractor) {
			((Missile)item2).explode();
			removeChild(item1);
		}
	
	}


	/**
	 * A shield absorbs one missile hit and is then lost; without it the round ends.
	 */
	private void planeHit(GameItem gameItem) {
		
		if (gameItem instanceof Star)  {
			removeChild(gameItem); //also remove its pointer from here
			
			
			collectedStars++;
			starCounter.setText("" + collectedStars);
			
			addSplash(gameItem.getX(),gameItem.getY());
			PlaneVSRocket.media.playSound("star.mp3");
			
		} else if (gameItem instanceof Missile) {
			
			((Missile)gameItem).explode();
			
			if (!plane.isWithShield()) 
				gameOver();
			else 
				plane.setShield(false);
		
		} else if (gameItem instanceof Bonus) {
			
			Bonus bonus = (Bonus) gameItem;
			removeChild(bonus);
			addSplash(gameItem.getX(),gameItem.getY());
			
			if (bonus.getType() == Bonus.TYPE_SHIELD) {
				plane.setShield(true);
			} else if (bonus.getType() == Bonus.TYPE_DISTRACTOR) {
				createDistractor(gameItem.getX(), gameItem.getY());
			}
			
			PlaneVSRocket.media.playSound("powerup.mp3");
		}
		
	}

	/**
	 * The state guard makes it run once; debris is placed around the plane and sent outward at 200
	 * along its offset before plane is cleared, since the loop reads the plane's position.
	 */
	private void gameOver() {
		if (state != PLAY) return;
		
		state = GAME_OVER;
		
		removeChild(plane);
		pad.setVisible(false);
		
		for (PlaneDebris pd : plane.getDebris()) {
			
			pd.setPosition(plane.getX(), plane.getY());
			pd.moveBy(MathUtils.random(-10f,10f),MathUtils.random(-10f,10f));
			pd.setRotation(MathUtils.random(360f));
			
			addChild(pd);
			pd.setVRad( 200, MathUtils.atan2(pd.getY() - plane.getY(), pd.getX() - plane.getX()) );
			
		}
		
		plane = null;
		
		delayCall("show_result", 0.75f);

		PlaneVSRocket.media.stopMusicFadeout("music2.ogg", 0.8f);
	}
	
	protected void onDelayCall(String name) {
		if (name.equals("show_result")) {
			showGameResult();
		}
		
	}
	
	/**
	 * BACK and ESCAPE are consumed; SPACE still reaches super.keyDown, and in GAME_OVER
	 * resumeLevel ignores it.
	 */
	public boolean keyDown(int keycode) {
		// back and Escape open the pause dialog, space toggles pause
		if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {	
			pauseLevel(true);
			return true;
		} else if (keycode == Input.Keys.SPACE) {
			if (state == PLAY) {
				pauseLevel(false);
			} else {
				resumeLevel();
			}
			
		}
		return super.keyDown(keycode);
	}

	/**
	 * Only from PLAY, so a second BACK while paused does not open another dialog; a space pause
	 * shows no dialog.
	 */
	private void pauseLevel(boolean dialog) {
		if (state != PLAY) return;
		state = PAUSE;
		
		PlaneVSRocket.media.stopMusicFadeout("music2.ogg", 0.4f); 
		
		if (dialog) {
			 PausedDialog dialog2 = new PausedDialog();
			 pausedDialog = dialog2;
			 addOverlayChild(dialog2);
			 centerActorXY(dialog2);
			 dialog2.addListener(new MessageListener() {
	
				@Override
				protected void receivedMessage(int what, Actor origin) {
					
					if (what == PausedDialog.ON_BACK) {
						call(BACK);
					} else if (what == PausedDialog.ON_PLAY) {
						resumeLevel();
					}
				}
				 
			 });
		}
		   
	}
	
	private void resumeLevel() {
		if (state != PAUSE) return;
		state = PLAY;
		// Resuming by space also takes away a pause dialog opened by back.
		if (pausedDialog != null) removeOverlayChild(pausedDialog);
		pausedDialog = null;
		
		PlaneVSRocket.media.playMusic("music2.ogg");
	}
	
	/**
	 * Score is ten per star plus whole seconds, so 12 stars in 95 seconds gives 215.
	 */
	private void showGameResult() {
		result.setData(collectedStars,timeInt);
		addOverlayChild(result);
		centerActorXY(result);
	
		int score  = collectedStars * 10 + timeInt;
        PlaneVSRocket.data.setHiScore(score);

		PlaneVSRocket.data.addStars(collectedStars);
        
        call(SUBMIT_SCORE);
	}

	/**
	 * Five splash particles jittered up to 10 units and sent outward at 50 along their offset; a
	 * zero offset gives atan2 of 0 and moves right.
	 */
	private void addSplash(float x, float y) {
		
		int n = 5;
		while (n-- > 0) {

			StarSplash splash = poolStarSplash.obtain();
			splash.setPosition(x, y);
			splash.moveBy(MathUtils.random(-10,10),MathUtils.random(-10,10));
			
			addChild(splash);
			splash.setVRad( 50, MathUtils.atan2(splash.getY() - y, splash.getX() - x) );
		}
		
		
	}

	/**
	 * Direction 0 adds a strip above, 2 below, 1 to the left and any other value to the right,
	 * each one tile deep and spanning the full current extent on the other axis. From bounds
	 * 0..2000 on both axes, growing up covers y 2000 to 4000; growing left after that gives a 2000
	 * by 4000 strip and 50 clouds.
	 */
	private void growMap(int dir) {
		float x = 0;
		float y = 0 ;
		float w = 0;
		float h = 0;
		
		if (dir == 0) {
			x = boundLeft;
			y = boundTop;
			w  = boundRight - x;
			h = worldHeight;
			boundTop += h;
		} else if (dir == 2) {
			x = boundLeft;
			y = boundBottom - worldHeight;
			w  = boundRight - x;
			h = worldHeight;
			boundBottom = y;
		} else if (dir == 1) {
			x = boundLeft - worldWidth;
			y = boundBottom;
			w  = worldWidth;
			h = boundTop - y;
			boundLeft = x;
		} else {
			x = boundRight;
			y = boundBottom;
			w  = worldWidth;
			h = boundTop - y;
			boundRight = x + w;
		}
		
		createClouds(x,y,w,h,true);
		
		
	}
	
	/**
	 * Applies velocity before each item's own update, then places a pointer for every tracked item
	 * more than 32 units outside the view.
	 */
	private void updateGameItems(float dt) {
		
		// Backwards, so an item that removes itself in update does not make the next one skip.
		for (int i = gameItems.size - 1; i >= 0; i--) {
			GameItem gi = gameItems.get(i);
			
			gi.moveBy(gi.v.x * dt,gi.v.y * dt);
			gi.update(dt);
			
		}
		
		for (Pointer pointer : pointers) {
			TrackableGameItem item = pointer.getItem();
			
			if (item != null && !isInView(item,32))  {
				pointer.setVisible(true);
				
				pointerTime = 0;
				pointerTime -= dt;
				if (pointerTime < 0) {
					pointerTime = 0.2f;
					
					float x = getStageToOverlayX(item.getX());
					float y = getStageToOverlayY(item.getY());
					
					updatePointerPos(pointer, x, y);
					// Direction in degrees from the clamped pointer toward the item's overlay
					// position, so an edge pointer aims at its item.
					pointer.setDirection(MathUtils.atan2(y - pointer.getY(), x - pointer.getX()) * 180f / 3.14f);
				}
				
				continue;
			} 
			
			pointer.setVisible(false);
		}
	}

	private Rectangle tmpRect = new Rectangle();
	private float pointerTime;
	private static float topPadding;
	private int minMissiles;


	
	/**
	 * Keeps pointers 32 from the left, right and bottom edges and below height - 80 - topPadding;
	 * at width 800, x stays within 32 to 768.
	 */
	private void updatePointerPos(Pointer pointer, float x, float y) {
	
		tmpRect.x = 32;
		tmpRect.y = 32;
		tmpRect.width = getWidth() - 64;
		tmpRect.height = getHeight() - 32 - 80 - topPadding;
		
		if (x < tmpRect.x) x = tmpRect.x;
		else if (x > tmpRect.x + tmpRect.width) x = tmpRect.x + tmpRect.width;
		
		if (y > tmpRect.y + tmpRect.height) y = tmpRect.y + tmpRect.height;
		else if (y < tmpRect.y) y = tmpRect.y;
		
		pointer.setPosition(x, y);
		
	}

	/**
	 * Strict comparisons mean clouds whose edges just touch count as overlapping.
	 */
	private boolean isCloudOverlapped(Array<Cloud> clouds,Cloud cloud) {
		
		for (Cloud c : clouds) {
			if (c.getRight() < cloud.getX() || c.getX() > cloud.getRight() || c.getTop() < cloud.getY() || c.getY() > cloud.getTop()) 
				continue;
			return true;
		}
		
		return false;
	}


	/**
	 * Explosion and sound only when on screen, but the missile is always removed and so returned
	 * to its pool.
	 */
	public void missileExplode(Missile dead) {
		if (isInView(dead)) {
			addExplosion(dead.getX(),dead.getY());
			PlaneVSRocket.media.playSound("explosion.mp3");
		}
		removeChild(dead);
	}

	private void addExplosion(float x, float y) {
		Explosion explode = poolExplosion.obtain();
		explode.setPosition(x,y);
		addChild(explode);
	}


	/**
	 * Puts a trail puff 25 units behind the missile along its rotation, centred on that point.
	 */
	public void addMissileTrail(Missile missile) {
		MissileTrail mt  = poolMissileTrail.obtain();
		float rad = missile.getRotation() * 3.14f / 180f;
		float ofsX = MathUtils.cos(rad) * -25;
		float ofsY = MathUtils.sin(rad) * -25;
		mt.setPosition(missile.getX() + ofsX - mt.getWidth()/2, missile.getY() + ofsY - mt.getHeight()/2);
		
		addChild(mt);
	}
	
	/**
	 * Static, so it applies to every Level; call applyTopPadding to move an existing panel.
	 */
	public static void setTopPadding(float pad) {
		topPadding = pad;
		
	}


	public void applyTopPadding() {
		if (topPanel != null) 
			topPanel.setY(getHeight() - topPanel.getHeight() - topPadding);
		
	}


	/**
	 * Every registered item; update walks it backwards and checkCollision walks it forwards in
	 * pairs.
	 */
	private final Array<GameItem> gameItems = new Array<GameItem>();
	private final Array<Star> stars = new Array<Star>();

	private final Array<Pointer> pointers = new Array<Pointer>();
	private final Array<Missile> missiles = new Array<Missile>();
	
	private TimeCounter timeCounter;
	private StarCounter starCounter;
	private Group topPanel;
	private Result result;
	
}
