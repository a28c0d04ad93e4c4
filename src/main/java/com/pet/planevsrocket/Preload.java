/*
 * Loading screen that shows loading.png centred while the game loads its assets, and it frees that
 * texture when it is hidden.
 */
package com.pet.planevsrocket;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.boontaran.games.StageGame;

public class Preload extends StageGame {
	
	private Texture texture;

	@Override
	protected void create() {
		texture = new Texture(Gdx.files.internal("loading.png"));
		texture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
		Image image = new Image(texture);
		
		addChild(image);
		centerActorXY(image);
	}
	
	@Override
	public void hide() {
		super.hide();
		texture.dispose();
	}

}
