/*
 * Shows the plane choice screen. It lays out a background with the clouds handed in, three plane
 * buttons in a row, a box over the chosen plane, a star-price unlock button under each plane that
 * has a stats image, a back button and the player's star total. Tapping a plane moves the box and
 * saves the choice, but only for unlocked planes. Tapping an affordable unlock button spends the
 * stars, selects that plane and reports PLANE_UNLOCKED, and the game answers by building a fresh
 * copy of this screen. Each frame the clouds drift down and wrap to the top.
 */
package com.pet.planevsrocket;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.boontaran.games.StageGame;
import com.boontaran.games.Util;
import com.pet.planevsrocket.levels.Cloud;
import com.pet.planevsrocket.levels.Heli;
import com.pet.planevsrocket.levels.Jet;
import com.pet.planevsrocket.levels.Plane;

public class PlaneSelect extends StageGame {
	
	/**
	 * Result ids passed to call(): BACK comes from the back button or the back/escape keys, and
	 * PLANE_UNLOCKED comes after a purchase.
	 */
	public static final int BACK = 1, PLANE_UNLOCKED = 2;
	
	/**
	 * Plane buttons in creation order; selectPlane searches them by id, so they must be added
	 * before the first selectPlane call.
	 */
	private Array<Button> buttons = new Array<Button>();
	private Image selectBox;
	/**
	 * The same cloud actors the caller passed in, moved each frame in update, so their positions
	 * carry on from screen to screen.
	 */
	private Array<Cloud> clouds;
	/**
	 * Star prices for plane ids 1 and 2; id 0 gets price 0.
	 */
	private static final  int PRICE_UNLOCK_PLANE_1 = 75, PRICE_UNLOCK_PLANE_2 = 150;
	
	public PlaneSelect(Array<Cloud> clouds) {
		this.clouds = clouds;
	}
	@Override
	protected void create () {
		addBackground(PlaneVSRocket.createImage("bg/level_bg"),true,true);

		for (Cloud cloud : clouds) {
			addChild(cloud);
		}
		
		Image topBar = PlaneVSRocket.createImage("out/select_plane");
		addOverlayChild(topBar);
		
		centerActorX(topBar);
		topBar.setY(getHeight() - topBar.getHeight() - 60);

		ImageButton backBtn = PlaneVSRocket.createButton("out/back_btn");
		addOverlayChild(backBtn);
		centerActorX(backBtn);
		backBtn.setY(40);

		backBtn.addListener(new ClickListener(){
			@Override
			public void clicked (InputEvent event, float x, float y) {
				call(BACK);
				PlaneVSRocket.media.playSound("button.mp3");
			}
		});
		
		// The three buttons are centred 160 units apart around the stage middle, 70 units above
		// its vertical centre.
		Button plane1 = createPlaneSelect(0, getWidth()/2 - 160, getHeight()/2 + 70);
		buttons.add(plane1);
		Button plane2 = createPlaneSelect(1, getWidth()/2 , getHeight()/2 + 70);
		buttons.add(plane2);
		Button plane3 = createPlaneSelect(2, getWidth()/2 + 160, getHeight()/2 + 70);
		buttons.add(plane3);
		
		// Added after the buttons so it draws over them, and it must exist before selectPlane
		// positions it.
		selectBox = PlaneVSRocket.createImage("out/select_box");
		addChild(selectBox);
		
		// Restores the saved choice and plays the button sound as the screen opens; if the saved
		// id is locked, the box stays where it was created.
		selectPlane(PlaneVSRocket.data.getSelectedPlaneId());

		Group starGroup = new Group();
		starGroup.setTransform(false);
		Image star = PlaneVSRocket.createImage("star");
		starGroup.addActor(star);

		// The total is read only once here; after an unlock the game builds a new screen, which
		// reads the reduced total.
		Label starLabel = Util.createLabel(""+ PlaneVSRocket.data.getTotalStars(),PlaneVSRocket.font3,new Color(0x3b060fff));
		starGroup.addActor(starLabel);
		starLabel.setX(40);
		// The group width ends at the label's right edge, so centerActorX centres the star and the
		// number as one unit.
		starGroup.setWidth(starLabel.getRight());

		centerActorX(starGroup);
		addOverlayChild(starGroup);
		starGroup.setY(backBtn.getTop() + 30);
	}

	/**
	 * Builds one plane button centred on x with its bottom at y: id 0 shows a Plane, 1 a Heli and
	 * any other id a Jet, each made with null.
	 */
	private Button createPlaneSelect(final int id,float x,float y){

		Plane plane;
		if(id == 0){
			plane = new Plane(null);
		}else if(id == 1){
			plane = new Heli(null);
		}else{
			plane = new Jet(null);
		}

		final Button button = new Button(id,plane);
		addChild(button);

		button.setY(y);
		button.setX(x - button.getWidth()/2);

		button.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				selectPlane(id);
			}
		});

		// If the atlas has no stats image for this id, the plane gets neither stats nor an unlock
		// button.
		if(PlaneVSRocket.getRegion("out/plane"+id+"_data") == null) return button;

		Image data = PlaneVSRocket.createImage("out/plane"+id+"_data");
		addChild(data);

		data.setX(button.getX()+ (button.getWidth() - data.getWidth())/2);
		data.setY(button.getTop() + 10);

		// For example, id 1 costs 75 stars, id 2 costs 150 and id 0 costs 0.
		int price = id == 1 ? PRICE_UNLOCK_PLANE_1 : id == 2 ? PRICE_UNLOCK_PLANE_2 : 0;
		final UnlockButton unlock = new UnlockButton(price);
		addChild(unlock);

		unlock.setX(button.getX()+(button.getWidth()-unlock.getWidth())/2);
		// The unlock button sits 20 units below the plane button, centred on it.
		unlock.setY(button.getY() - unlock.getHeight() - 20);


		unlock.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				unlockPlane(id,unlock);
			}
		});

		// Planes that are already unlocked keep their unlock button but hidden, so it draws
		// nothing and takes no taps.
		if(PlaneVSRocket.data.isPlaneUnlocked(id)){
			unlock.setVisible(false);
		}

		return button;
	}

	/**
	 * Silently ignores locked ids and ids that have no matching button, so the box and the saved
	 * choice stay as they were.
	 */
	private void selectPlane(final int id){

		if(!PlaneVSRocket.data.isPlaneUnlocked(id)){

			return;
		}

		Actor button = null;
		for(Button b:buttons){
			if(b.id == id) {
				button = b; break;
			}
		}

		if(button == null) return;

		// Centres the box on the button whatever the difference in their sizes.
		selectBox.setX(button.getX() + (button.getWidth() - selectBox.getWidth())/2);
		selectBox.setY(button.getY() + (button.getHeight() - selectBox.getHeight())/2);

		PlaneVSRocket.data.setSelectedPlaneId(id);
		PlaneVSRocket.media.playSound("button.mp3");
	}

	private void unlockPlane(final int id,UnlockButton button){
		// Affordability comes from the disabled look set in the constructor, not from a fresh star
		// count.
		if(!button.isStarsEnough()) return;

		PlaneVSRocket.data.unlockPlane(id);
		// Deducts the price by adding its negative; unlocking the Heli takes 75 stars off the
		// total.
		PlaneVSRocket.data.addStars(-button.getPrice());

		PlaneVSRocket.data.setSelectedPlaneId(id);
		// Sent only after the save data changes, because the game rebuilds this screen on this
		// result and the new screen reads the unlock flags and the star total.
		call(PLANE_UNLOCKED);

		PlaneVSRocket.trackEvent("unlock_plane_"+id);
		PlaneVSRocket.media.playSound("button.mp3");

	}
	
	@Override
	protected void update(float delta) {
		super.update(delta);
		
		for(Cloud cloud:clouds){
			// Each cloud falls its own height per second, so a 100-unit cloud moves twice as fast
			// as a 50-unit one.
			cloud.moveBy(0, -(delta * cloud.getHeight()));
			// Once a cloud's top drops below zero, it is reset and placed with its bottom at the
			// stage top.
			if(cloud.getTop() < 0){
				cloud.reset();
				cloud.setY(getHeight());
			}
		}
	}
	
	@Override
	public boolean keyDown (int keyCode) {

		// The Android back key and desktop Escape act like the back button; the game catches the
		// back key so it reaches here.
		if (keyCode == Input.Keys.BACK || keyCode == Input.Keys.ESCAPE) {
			call(BACK);
			return true;
		}
	
		return super.keyDown(keyCode);
	}
	
	/**
	 * A 75 by 75 tap target holding a plane actor turned 90 degrees and placed at the group's
	 * centre; id ties it to the save data.
	 */
	private static class Button extends Group{

		public int id;	
		
		public Button(int id, Actor actor) {
			this.id = id;
			setTransform(false);
			setSize(75,75);
			
			addActor(actor);
			actor.setRotation(90);
			
			actor.setX(getWidth()/2);
			actor.setY(getHeight()/2);
		}
	}

	/**
	 * Star-price button that shows a disabled image in place of the live button when the player
	 * has fewer stars than the price.
	 */
	private static class UnlockButton extends Group{

		private final ImageButton button;
		private Image disableImg;
		private int price;

		public UnlockButton(int price){
			setTransform(false);
			this.price = price;

			button = PlaneVSRocket.createButton("out/unlock_btn");
			addActor(button);

			// The group takes the live button's size, so the star and price placed below line up
			// with it.
			setSize(button.getWidth(),button.getHeight());

			disableImg = PlaneVSRocket.createImage("out/unlock_btn_disable");
			addActor(disableImg);
			disableImg.setVisible(false);

			Image unlockStar = PlaneVSRocket.createImage("out/unlock_star");
			addActor(unlockStar);
			unlockStar.setX(5);
			unlockStar.setY((getHeight() - unlockStar.getHeight())/2);
			// The star and the price label take no touches, so taps over them fall to the group.
			unlockStar.setTouchable(Touchable.disabled);

			Label priceLabel = Util.createLabel(""+this.price,PlaneVSRocket.font3,new Color(0x005477ff));
			addActor(priceLabel);

			priceLabel.setX(getWidth()- priceLabel.getWidth()-5);
			priceLabel.setY((getHeight() - priceLabel.getHeight())/2 + 3);
			priceLabel.setTouchable(Touchable.disabled);

			// In the capture phase, every event under this group is retargeted to the group itself
			// and reported as handled, so its listeners see the group as the target rather than an
			// inner image.
			addCaptureListener(new EventListener() {
				@Override
				public boolean handle(Event e) {
					e.setTarget(UnlockButton.this);
					return true;
				}
			});

			// A price equal to the total counts as affordable: 75 stars can pay a price of 75.
			if(this.price > PlaneVSRocket.data.getTotalStars()){
				setDisable();
			}
		}

		public boolean isStarsEnough(){
			// True unless setDisable ran in the constructor.
			return !disableImg.isVisible();
		}

		public int getPrice(){
			return  price;
		}

		private void setDisable(){
			button.setVisible(false);
			disableImg.setVisible(true);
		}


	}
	
}
