/*
 * Toggle that shows a sound-on or sound-off image and flips the saved mute flag on each tap, then
 * passes the flag to Media. updateState also runs in the constructor, so the shared Media must
 * already exist when this button is built.
 */
package com.pet.planevsrocket;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class SoundBtn extends Group{
	
	private Image on,off;

	public SoundBtn() {
		setTransform(false);
		
		on = PlaneVSRocket.createImage("out/sound_on");
		addActor(on);
		
		// Takes its size from the on image; the off image is added on top at the same origin.
		setSize(on.getWidth(), on.getHeight());
		
		off = PlaneVSRocket.createImage("out/sound_off");
		addActor(off);
		
		updateState();
		
		addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				PlaneVSRocket.data.setMute(!PlaneVSRocket.data.isMuted());
				updateState();
			}
			
		});
	}
	
	private void updateState(){
		if(PlaneVSRocket.data.isMuted()){
			on.setVisible(false);
			off.setVisible(true);
			PlaneVSRocket.media.setMute(true);
		}else{
			on.setVisible(true);
			off.setVisible(false);
			PlaneVSRocket.media.setMute(false);
		}
	}

}
