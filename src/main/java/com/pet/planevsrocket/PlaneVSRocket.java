/*
 * Runs the game. create queues the atlas, sounds and music on an AssetManager and shows Preload,
 * and render polls the loader each frame; once it finishes, render builds the shared atlas, fonts
 * and Media and opens the intro. Screens are swapped through StageGame callbacks: the intro leads
 * to a level or to plane select, plane select goes back to the intro or to a new copy of itself,
 * and a level leads to a retry, the intro or a message to the host. Static fields hold the atlas,
 * fonts, media, save data and host callback so every screen can reach them, and the asset fields
 * stay null until loading finishes.
 */
package com.pet.planevsrocket;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.boontaran.games.GdxGame;
import com.boontaran.games.Media;
import com.boontaran.games.StageGame;
import com.pet.planevsrocket.levels.Cloud;
import com.pet.planevsrocket.levels.Level;

public class PlaneVSRocket extends GdxGame {
	
	/**
	 * Codes sent to the host through callback.sendMessage.
	 */
	public static final int READY = 1, SHOW_INSTERSTITIALS = 2, OPEN_LEADERBOARD = 3, OPEN_MARKET = 4, SUBMIT_SCORE = 5;
	private static final boolean PROFILE_GL = false;
	public static boolean useLeaderBoard = true;
	public static boolean useMarketLink = true;

	/**
	 * Null until the assets finish loading in render.
	 */
	public static Media media;
	private static TextureAtlas atlas;
	private AssetManager assetManager;
	private boolean loading;
	public static BitmapFont font1,font2,font3,font4;
	
	public static Data data;
	
	/**
	 * Host bridge set by the constructor; sendMessage, trackScreen and trackEvent all go through
	 * it.
	 */
	private static Callback callback;
	
	private Intro intro;
	private PlaneSelect planeSelect;
	private Level level;
	
	public PlaneVSRocket(Callback callback){
		super(480, 800);
		
		PlaneVSRocket.callback = callback;
	}
	
	public static TextureAtlas getAtlas(){
		return atlas;
	}
	
	/**
	 * findRegion returns null when the atlas has no region of that name, and PlaneSelect relies on
	 * this to test for optional images.
	 */
	public static TextureRegion getRegion(String name){
		return atlas.findRegion(name);
	}
	
	public static Image createImage(String name){
		return new Image(getRegion(name));
	}
	
	/**
	 * The pressed look uses the region with "_down" appended when the atlas has one; otherwise the
	 * button has no separate pressed drawable.
	 */
	public static ImageButton createButton(String name){
		TextureRegionDrawable upDrawable = new TextureRegionDrawable(getRegion(name));
		TextureRegionDrawable downDrawable = getRegion(name + "_down") != null ? new TextureRegionDrawable(getRegion(name + "_down")):null;
		
		return new ImageButton(upDrawable,downDrawable);
	}
	
	@Override
	public void create () {
		
		data = new Data();
		
		// Catching the back and menu keys keeps the platform from acting on them, so screens can
		// map back to their own navigation.
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setCatchMenuKey(true);
		
		assetManager = new AssetManager();  
        assetManager.load("images/pack.atlas",TextureAtlas.class);
        assetManager.load("sounds/button.mp3",Sound.class);
        assetManager.load("sounds/explosion.mp3",Sound.class);
        assetManager.load("sounds/powerup.mp3",Sound.class);
        assetManager.load("sounds/rocket.mp3",Sound.class);
        assetManager.load("sounds/star.mp3",Sound.class);
        assetManager.load("musics/music1.ogg",Music.class);
        assetManager.load("musics/music2.ogg",Music.class);
		
		// render polls the asset manager while this flag is set.
		loading  = true;

		Level.setTopPadding(0);
		
		// READY goes to the host before the assets start loading.
		callback.sendMessage(READY);
		setScreen(new Preload());
	}

	@Override
	public void pause() {

		// data is null if pause comes before create has run.
		if(data != null) data.flush();

		super.pause();
	}

	public static void trackEvent(String event){
		callback.trackEvent(event);
	}
	
	private void onAssetsLoaded(){
		showIntro();
	}
	
	private void showIntro(){
		showIntro(null);	
	}
	
	private void showIntro(final Array<Cloud> clouds){
		// The intro gets null on first show and the plane-select clouds when the player comes back
		// from that screen.
		setScreen(intro = new Intro(clouds));
		intro.setCallback(new StageGame.Callback(){
			@Override
			public void call(int id, int result) {
				
				if(id == Intro.START){
					hideIntro();
					showLevel();
				} 
				else if(id == Intro.SELECT_PLANE){
					// The clouds are taken before hideIntro disposes the intro, so the same cloud
					// actors move on to the select screen.
					Array<Cloud> clouds2 = intro.getClouds();
					hideIntro();
					showPlaneSelect(clouds2);
					
				}
				else if(id == Intro.LEADERBOARD){
					callback.sendMessage(OPEN_LEADERBOARD);
				}
				else if(id == Intro.STORE){
					callback.sendMessage(OPEN_MARKET);
				}
			}
		});
		
		callback.trackScreen("intro");
		media.playMusic("music1.ogg");
	}
	
	private void hideIntro(){
		intro.dispose();
		intro = null;
		
	}
	
	private void showPlaneSelect(final Array<Cloud> clouds){
		setScreen(planeSelect = new PlaneSelect(clouds));
		planeSelect.setCallback(new StageGame.Callback(){
			@Override
			public void call(int id, int result) {
				if(id == PlaneSelect.BACK){
					hidePlaneSelect();
					showIntro(clouds);
				}
				else if(id == PlaneSelect.PLANE_UNLOCKED){
					// A fresh screen rereads the star total, the unlock flags and the selection
					// from the saved data.
					hidePlaneSelect();					
					showPlaneSelect(clouds);
				}
			}
		});
		
		callback.trackScreen("plane_select");
	}
	
	private void hidePlaneSelect(){
		planeSelect.dispose();
		planeSelect = null;
	}
	
	/**
	 * Every start or retry builds a new Level, starts music2 and stops music1.
	 */
	private void showLevel(){
		setScreen(level = new Level());
		level.setCallback(new StageGame.Callback(){
			@Override
			public void call(int id, int result) {
				if(id == Level.RETRY){
					// Both retry and back send an interstitial request before the level is
					// disposed.
					callback.sendMessage(SHOW_INSTERSTITIALS);
					hideLevel();
					showLevel();
				}
				else if(id == Level.BACK){
					callback.sendMessage(SHOW_INSTERSTITIALS);
					hideLevel();
					// Coming back from a level uses the intro without carried-over clouds.
					showIntro();
				} 
				else if(id == Level.LEADERBOARD){
					callback.sendMessage(OPEN_LEADERBOARD);
				}
				else if(id == Level.SUBMIT_SCORE){
					callback.sendMessage(SUBMIT_SCORE);
				}
			}
		});
		
		callback.trackScreen("level");
		media.playMusic("music2.ogg");
		media.stopMusic("music1.ogg");
	}
	
	private void hideLevel(){
		level.dispose();
		level  = null;
		
		media.stopMusic("music2.ogg");
	}
	
	/**
	 * Stores the padding for future levels and applies it at once to the level that is running.
	 */
	public void setLevelTopPadding(float value){
		Level.setTopPadding(value);
		if(level != null) level.applyTopPadding();
	}
	
	@Override
	public void render() {		
		super.render();
		// assetManager.update returns true once everything is loaded; clearing loading makes this
		// block run only once.
		if(loading && assetManager.update()){
			loading = false;
			atlas = assetManager.get("images/pack.atlas",TextureAtlas.class);
			createFonts();
			media = new Media(assetManager,"sounds","musics");
			// Restores the saved mute state before any music plays.
			media.setMute(data.isMuted());
			onAssetsLoaded();
		}
		
		// Media is ticked only once it exists.
		if(media != null) media.update(Gdx.graphics.getDeltaTime());
		
	}
	
	
	private void createFonts(){
		// One generator makes the same font in four sizes, 28, 40, 32 and 48 for font1 to font4,
		// with mipmaps for smooth scaling down; the generator is disposed once they are made.
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/grobold.ttf"));
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameter.genMipMaps = true;
		parameter.minFilter = Texture.TextureFilter.MipMapLinearNearest;
		parameter.magFilter = Texture.TextureFilter.Linear;
		
		parameter.size = 28;
    	font1 = generator.generateFont(parameter);
    	
    	parameter.size = 40;
    	font2 = generator.generateFont(parameter);
    	
    	parameter.size = 32;
    	font3 = generator.generateFont(parameter);

		parameter.size = 48;
		font4 = generator.generateFont(parameter);

    	generator.dispose();
		
	}
}
