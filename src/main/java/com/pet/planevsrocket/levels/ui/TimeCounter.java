/*
 * Counter with the time background that shows a count of seconds as minutes:seconds.
 */
package com.pet.planevsrocket.levels.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.pet.planevsrocket.PlaneVSRocket;

public class TimeCounter extends Counter {
    @Override
    protected Image createBg() {
        return PlaneVSRocket.createImage("time_counter_bg");
    }

    /**
     * Both parts are zero-padded to two digits, so 125 seconds shows "02:05".
     */
    public void setTime(int seconds) {
        int minute = seconds / 60;
        int second = seconds % 60;
        setText((minute < 10?"0"+minute:"" + minute) + ":" + (second<10?"0"+second:"" + second));
    }
}
