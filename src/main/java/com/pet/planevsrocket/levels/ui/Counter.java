/*
 * Abstract scene2d widget that lays one label over a subclass-supplied background, keeping the
 * label right-aligned and vertically centred whenever its text changes.
 */
package com.pet.planevsrocket.levels.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.boontaran.games.Util;
import com.pet.planevsrocket.PlaneVSRocket;

public abstract class Counter extends Group {
    private Label label;
    public Counter() {
        setTransform(false);
        // createBg runs inside this constructor, before a subclass's own fields are initialised,
        // so an override must not rely on them.
        Image bg = createBg();
        addActor(bg);
        setSize(bg.getWidth(), bg.getHeight());

        label = Util.createLabel("",PlaneVSRocket.font1,new Color(0x0e7993ff));
        addActor(label);
    }

    protected abstract Image createBg();

    public void setText(String text) {
        label.setText(text);
        label.pack();
        // The label is packed first so its width matches the new text; its right edge then sits 16
        // units inside the background, and it is centred vertically plus 3 units.
        label.setX(getWidth() - label.getWidth() -16);
        label.setY((getHeight()-label.getHeight())/2 + 3);
    }
}
