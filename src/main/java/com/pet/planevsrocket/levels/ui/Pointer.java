/*
 * Pooled on-screen marker for a tracked game item. A mode picks a frame and an icon for the item's
 * kind; the frame can be rotated to point at the item while the icon stays upright. reset empties
 * the group and drops the item so the instance can be reused. All seven images are created once
 * here and only attached as children by setMode.
 */
package com.pet.planevsrocket.levels.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;
import com.pet.planevsrocket.PlaneVSRocket;
import com.pet.planevsrocket.levels.TrackableGameItem;

public class Pointer extends Group implements Pool.Poolable {
    public static final int MODE_STAR = 1;
    public static final int MODE_MISSILE = 2;
    public static final int MODE_SHIELD = 3;
    public static final int MODE_DISTRACTOR = 4;

    private Image bg1,bg2,bg3;
    private Image star;
    private Image missile;
    private Image shield;
    private Image distractor;

    private Image bg;

    private int mode;
    private TrackableGameItem item;

    public Pointer() {
        setTransform(false);

        // Star, missile, and shield-or-distractor modes use these three frames in that order.
        bg1 = PlaneVSRocket.createImage("pointer1");
        bg2 = PlaneVSRocket.createImage("pointer2");
        bg3 = PlaneVSRocket.createImage("pointer3");

        star = PlaneVSRocket.createImage("star_pointer");
        missile = PlaneVSRocket.createImage("missile_pointer");
        shield = PlaneVSRocket.createImage("shield_pointer");
        distractor = PlaneVSRocket.createImage("distractor_pointer");

    }

    public void setItem(TrackableGameItem item) {
        this.item = item;
    }

    public TrackableGameItem getItem() {
        return item;
    }

    public void setMode(int mode) {
        this.mode = mode;

        Image content = null;
        if (mode == MODE_STAR) {
            bg = bg1;
            content = star;

        } else if (mode == MODE_MISSILE) {
            bg = bg2;
            content = missile;

        } else if (mode == MODE_SHIELD) {
            bg = bg3;
            content = shield;

        } else if (mode == MODE_DISTRACTOR) {
            bg = bg3;
            content = distractor;
        }

        if (bg != null) {
            addActor(bg);
            // With x at -11 and the origin at (11, half height), the pivot lands on the group's
            // own origin, so rotation turns the frame around the pointer's position.
            bg.setY(- bg.getHeight() /2);
            bg.setX(-11);

            bg.setOrigin(11,bg.getHeight()/2);
        }

        if (content != null) {
            addActor(content);
            // The icon is centred on the group origin and is never rotated.
            content.setX(-content.getWidth()/2);
            content.setY(-content.getHeight()/2);
        }
    }

    /**
     * Only the frame turns; setMode must have run first so that bg refers to a frame.
     */
    public void setDirection(float degree) {
        bg.setRotation(degree);
    }

    @Override
    public void reset() {
        clearChildren();
        item = null;
    }
}
