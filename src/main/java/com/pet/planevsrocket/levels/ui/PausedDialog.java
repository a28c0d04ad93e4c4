/*
 * Pause panel: a stretched dialog background with a title and a plane picture, plus back and play
 * buttons below it. A click on either button fires a MessageEvent carrying ON_BACK or ON_PLAY from
 * the dialog and plays the button sound. Whoever listens on the dialog decides what leaving or
 * resuming does.
 */
package com.pet.planevsrocket.levels.ui;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.boontaran.MessageEvent;
import com.pet.planevsrocket.PlaneVSRocket;

public class PausedDialog extends Group {
    public static final int ON_PLAY = 1;
    public static final int ON_BACK = 2;

    public PausedDialog() {
        setTransform(false);
        // The 32-unit borders on each side keep their size while the middle stretches to the 405
        // by 460 set below.
        NinePatch patch = new NinePatch( PlaneVSRocket.getRegion("out/dialog_bg"),32,32,32,32);
        Image bg = new Image(patch);

        bg.setSize(405,460);
        bg.setY(140);
        addActor(bg);

        // Height runs to the background's top (140 + 460 = 600), leaving the strip below y 140 for
        // the buttons, which stay at y 0.
        setSize(bg.getWidth(),bg.getTop());

        Image pause = PlaneVSRocket.createImage("out/paused");
        addActor(pause);

        pause.setX( (getWidth() - pause.getWidth())/2);
        pause.setY(bg.getTop() - pause.getHeight() - 40);

        Image plane = PlaneVSRocket.createImage("out/plane_big");
        addActor(plane);

        plane.setX((getWidth() - plane.getWidth() )/2);
        plane.setY(bg.getY() + 120);

        ImageButton backBtn = PlaneVSRocket.createButton("out/back_btn");
        addActor(backBtn);
        backBtn.setX(50);

        backBtn.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The call resolves to the dialog's own fire, so the event starts at the dialog,
                // not at the button.
                fire(new MessageEvent(ON_BACK));
                PlaneVSRocket.media.playSound("button.mp3");
            }
        });

        ImageButton playBtn = PlaneVSRocket.createButton("out/play_btn");
        addActor(playBtn);
        playBtn.setX(getWidth() - playBtn.getWidth() - 50);

        playBtn.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                fire(new MessageEvent(ON_PLAY));
                PlaneVSRocket.media.playSound("button.mp3");
            }
        });
    }
}
