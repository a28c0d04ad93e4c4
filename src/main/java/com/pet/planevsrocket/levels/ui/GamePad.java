/*
 * Touch joystick: a listener records whether a finger is down, and on press and drag turns the
 * touch's offset from the pad centre into an angle from 0 to 360 degrees. The pad shows that angle
 * by rotating a direction arrow, which is visible only while touching. Game code reads the state
 * through isTouched and getAngle.
 */
package com.pet.planevsrocket.levels.ui;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.pet.planevsrocket.PlaneVSRocket;

public class GamePad extends Group {
    private float angle;
    private boolean touching;
    private Image dir;
    public GamePad() {
        setTransform(false);
        Image bg = PlaneVSRocket.createImage("game_pad");
        addActor(bg);

        setSize(bg.getWidth(), bg.getHeight());

        dir = PlaneVSRocket.createImage("game_pad_dir");
        addActor(dir);

        dir.setX(getWidth()/2);
        dir.setY((getHeight() - dir.getHeight())/2);
        // The arrow starts at the pad centre and pivots on its left-middle point, so rotating it
        // swings it around the centre.
        dir.setOrigin(0,dir.getHeight()/2);

        dir.setVisible(false);


        addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                touching = true;
                // touching is set first because handleTouch ignores calls made while it is false.
                handleTouch(x, y);
                dir.setVisible(true);
                // The ClickListener result decides whether the drag and up events for this touch
                // reach this listener.
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                touching = false;
                dir.setVisible(false);
                super.touchUp(event, x, y, pointer, button);
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                handleTouch(x,y);
                super.touchDragged(event, x, y, pointer);
            }
        });
    }

    public float getAngle() {
        return angle;
    }

    public boolean isTouched() {
        return touching;
    }

    private void handleTouch(float x,float y) {
        if (!touching) return;

        // angle of the touch point around the pad centre, in degrees
        float rad = MathUtils.atan2(y - getHeight()/2,x-getWidth()/2);
        angle = rad * (180 / 3.14f);

        // Negative atan2 results are folded into 0..360; a touch straight below the centre gives
        // about -90 and becomes about 270.
        if (angle < 0) angle = 360 + angle;

        dir.setRotation(angle);

    }
}
