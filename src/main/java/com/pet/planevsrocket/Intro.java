/*
 * Title screen. It shows the background, title, play button, optional leaderboard and store
 * buttons, a sound toggle, the high score and star totals, and the selected plane held mid-screen
 * with trail puffs and downward-scrolling clouds. Buttons report to the owner through call() with
 * START, SELECT_PLANE, LEADERBOARD or STORE. START is delayed one second through delayCall so the
 * plane can fly off first. Clouds passed in from another screen are reused, and getClouds hands
 * them on to the next screen. Otherwise 14 are created at random positions.
 */
package com.pet.planevsrocket;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.boontaran.games.StageGame;
import com.boontaran.games.Util;
import com.pet.planevsrocket.levels.Cloud;
import com.pet.planevsrocket.levels.Heli;
import com.pet.planevsrocket.levels.Jet;
import com.pet.planevsrocket.levels.MissileTrail;
import com.pet.planevsrocket.levels.Plane;

public class Intro extends StageGame {
	public final static int START = 1;
	public final static int SELECT_PLANE = 2;
	public static final int LEADERBOARD = 3;
	public static final int STORE = 4;
	
	private ImageButton changeBtn;
	private Array<Cloud> clouds;
	private Plane plane;
	
	public Intro(Array<Cloud> clouds) {
		super();
		this.clouds = clouds;
	}
	

	@Override
	protected void create() {
		Image bg = PlaneVSRocket.createImage("bg/level_bg");
		addBackground(bg, true, true);
		
		Image title = PlaneVSRocket.createImage("out/title");
		addOverlayChild(title);
		centerActorX(title);
		title.setY(getHeight()-title.getHeight()-30);
		
		final ImageButton playBtn = PlaneVSRocket.createButton("out/play_btn");
		addOverlayChild(playBtn);
		centerActorX(playBtn);
		playBtn.setY(40);
		
		playBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Disabling the button stops a second tap from starting the game twice. The
				// one-second move matches the one-second delay before START.
				playBtn.setTouchable(Touchable.disabled);
				plane.addAction(Actions.moveTo(plane.getX(), getHeight()+30, 1,Interpolation.sineIn));
				delayCall("start", 1);
				changeBtn.setVisible(false);
				PlaneVSRocket.media.playSound("button.mp3");
				PlaneVSRocket.media.stopMusicFadeout("music1.ogg", 0.8f);
			}});
		
		if (PlaneVSRocket.useLeaderBoard) {
			ImageButton cupBtn = PlaneVSRocket.createButton("out/cup_btn");
			addOverlayChild(cupBtn);
			cupBtn.setSize(80, 80);
			// Centres the cup vertically on the play button; for example, a play button 100 high
			// at y=40 and a cup 80 high put the cup at y=50.
			cupBtn.setY(playBtn.getY() + (playBtn.getHeight()-cupBtn.getHeight())/2);
			cupBtn.setX(getWidth()-cupBtn.getWidth()-40);
			
			cupBtn.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					call(LEADERBOARD);
					PlaneVSRocket.media.playSound("button.mp3");
				}});
		}
		
		if (PlaneVSRocket.useMarketLink) {
			ImageButton storeBtn = PlaneVSRocket.createButton("out/store_btn");
			addOverlayChild(storeBtn);
			storeBtn.setSize(80, 80);
			storeBtn.setY(playBtn.getY() + (playBtn.getHeight()-storeBtn.getHeight())/2);
			storeBtn.setX(40);
			
			storeBtn.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					call(STORE);
					PlaneVSRocket.media.playSound("button.mp3");
				}});
		}
		
		// Passed-in clouds are added to this stage as they are, keeping their current positions.
		if (clouds == null) createClouds();
		else for (Cloud c: clouds) addChild(c);
		
		createPlaneClip();
		SoundBtn soundBtn = new SoundBtn();
		addOverlayChild(soundBtn);
		soundBtn.setY(title.getY()-soundBtn.getHeight()-20);
		centerActorX(soundBtn);
		
		int hiScore = PlaneVSRocket.data.getHiScore();
		// The score and star rows appear only after a nonzero high score has been saved.
		if (hiScore > 0) {
			Label hiLabel = Util.createLabel("High Score : "+ hiScore, PlaneVSRocket.font3, new Color(0x3b060fff));
			addOverlayChild(hiLabel);
			centerActorX(hiLabel);
			hiLabel.setY(playBtn.getTop()+70);
			
			Group starGroup = new Group();
			starGroup.setTransform(false);
			
			Image star = PlaneVSRocket.createImage("star");
			starGroup.addActor(star);
			
			Label stars = Util.createLabel(PlaneVSRocket.data.getTotalStars()+"", PlaneVSRocket.font3, new Color(0x3b060fff));
			starGroup.addActor(stars);
			stars.setX(40);
			
			// The group is as wide as the label's right edge, so centring it centres the star and
			// number together.
			starGroup.setWidth(stars.getRight());
			
			centerActorX(starGroup);
			addOverlayChild(starGroup);
			starGroup.setY(playBtn.getTop()+30);
			
		}
		
		setupUpgrades();
	}
	
	public Array<Cloud> getClouds() {
		return clouds;
	}
	
	private void createPlaneClip() {
		int planeId = PlaneVSRocket.data.getSelectedPlaneId();

		// Id 0 gives Plane, 1 gives Heli, and any other id gives Jet.
		if (planeId ==0) plane = new Plane(null);
		else if (planeId ==1) plane = new Heli(null);
		else plane = new Jet(null);
		plane.setRotation(90);
		plane.setX(getWidth()/2);
		plane.setY(getHeight()/2);
		addChild(plane);
	}
	
	private void setupUpgrades() {
		changeBtn = PlaneVSRocket.createButton("out/change_btn");
		
		changeBtn.setY(getHeight()/2-15);
		changeBtn.setX(getWidth()/2 + 40);
		addOverlayChild(changeBtn);
		
		changeBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				call(SELECT_PLANE);
				PlaneVSRocket.media.playSound("button.mp3");
			}
		});
	}
	
	private void createClouds() {
		clouds = new Array<Cloud>();
		int n =14;
		// The post-decrement runs the loop body 14 times, for n from 14 down to 1.
		while (n-->0) {
			Cloud c = new Cloud();
			c.setPosition(MathUtils.random(0, getWidth()),MathUtils.random(0, getHeight()));
			c.moveBy(-c.getWidth()/2, c.getHeight()/2);
			addChild(c);
			clouds.add(c);
		}
	}
	
	private Array<MissileTrail> trails = new Array<MissileTrail>();

	private float trailTime;

	/**
	 * Supplies MissileTrail objects from a pool instead of creating a new one for each puff; each
	 * new trail is given the pool.
	 */
	private Pool<MissileTrail> poolTrail = new Pool<MissileTrail>() {
		@Override
		protected MissileTrail newObject() {
			return new MissileTrail(poolTrail);
		}
	};

	@Override
	protected void update(float delta) {
		super.update(delta);

		trailTime -= delta;
		// trailTime counts down, so a new trail puff is placed below the plane every 0.1 seconds.
		if (trailTime < 0) {
			trailTime = 0.1f;
			MissileTrail trail = poolTrail.obtain();
			trail.setX(plane.getX() - trail.getWidth() / 2);
			trail.setY(plane.getY() - 30);
			addChild(trail);
			trails.add(trail);
		}

		for (Cloud c: clouds) {
			// Each cloud falls by its own height per second, so larger clouds move faster. Once
			// fully below the screen, it is reset and placed at the top.
			c.moveBy(0, -c.getHeight()*delta);
			if (c.getTop()<0) {
				c.reset();
				c.setY(getHeight());
			}
		}

		// Walks the list backwards so a removal does not skip the next trail. Trails that have
		// scrolled off the bottom leave the list and are no longer moved.
		for (int i = trails.size - 1; i >= 0; i--) {
			MissileTrail trail = trails.get(i);
			trail.moveBy(0, -300*delta);
			if (trail.getTop()<0) {
				trails.removeValue(trail, true);
			}
		}
	}
	
	@Override
	public boolean keyDown(int keycode) {
		// Back and Escape close the app from this screen instead of passing to the default key
		// handling.
		if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
			Gdx.app.exit();
			return true;
		}
		return super.keyDown(keycode);
	}

	@Override
	protected void onDelayCall(String name) {
		if (name.equals("start")) call(START);
	}

}
