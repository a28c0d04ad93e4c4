/*
 * Counter whose background is the star counter image; its text is set through setText.
 */
package com.pet.planevsrocket.levels.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.pet.planevsrocket.PlaneVSRocket;

public class StarCounter extends Counter {
    @Override
    protected Image createBg() {
        return PlaneVSRocket.createImage("star_counter_bg");
    }
}
