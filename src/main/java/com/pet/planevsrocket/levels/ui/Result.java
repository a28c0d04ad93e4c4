/*
 * End-of-game panel that shows the star count, elapsed time, their scores and a total, with back,
 * replay and cup buttons. The constructor builds the fixed parts on the same 405 by 460 stretched
 * background as the pause dialog. setData then fills the labels and places the table and the total
 * row, whose sizes depend on the text. Each button fires a MessageEvent with ON_BACK, ON_PLAY or
 * ON_CUP from this group and plays the button sound.
 */
package com.pet.planevsrocket.levels.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.boontaran.MessageEvent;
import com.boontaran.games.Util;
import com.pet.planevsrocket.PlaneVSRocket;

public class Result extends Group {
    public static final int ON_PLAY = 1;
    public static final int ON_BACK = 2;
    public static final int ON_CUP = 3;



    private final Image title;
    private final Table table;
    private Label starCountLabel;
    private Label timeLabel;
    private Label total;
    private Label totalScore;
    private Label starScore;
    private Label timeScoreLabel;

    public Result() {
        setTransform(false);
        NinePatch patch = new NinePatch( PlaneVSRocket.getRegion("out/dialog_bg"),32,32,32,32);
        Image bg = new Image(patch);

        bg.setSize(405,460);
        bg.setY(140);
        addActor(bg);

        setSize(bg.getWidth(),bg.getTop());

        title = PlaneVSRocket.createImage("out/game_over");
        addActor(title);

        title.setX((getWidth() - title.getWidth())/2);
        title.setY(bg.getTop() - title.getHeight() - 40);

        // Two rows of icon, value and score cells with 10-unit padding on every side; the value
        // column is 140 wide and the right-aligned score column 100.
        table = new Table();
        table.defaults().pad(10,10,10,10);

        table.add(PlaneVSRocket.createImage("out/game_over_star"));
        starCountLabel = Util.createLabel("x 0",PlaneVSRocket.font2,new Color(0x423033ff));
        table.add(starCountLabel).width(140);
        starScore = Util.createLabel("0",PlaneVSRocket.font2,new Color(0x423033ff));
        starScore.setAlignment(Align.right);
        table.add(starScore).right().width(100);
        table.row();

        table.add(PlaneVSRocket.createImage("out/game_over_clock"));
        timeLabel = Util.createLabel("00:00",PlaneVSRocket.font2,new Color(0x423033ff));
        table.add(timeLabel).width(140);
        timeScoreLabel = Util.createLabel("0",PlaneVSRocket.font2,new Color(0x423033ff));
        timeScoreLabel.setAlignment(Align.right);
        table.add(timeScoreLabel).right().width(100);

        addActor(table);

        // The table, Total and the total score are positioned only in setData, so it has to be
        // called before the panel is shown.
        total = Util.createLabel("Total",PlaneVSRocket.font4,new Color(0x9c1127ff));
        addActor(total);

        totalScore = Util.createLabel("",PlaneVSRocket.font4,new Color(0x9c1127ff));
        addActor(totalScore);

        ImageButton backBtn = PlaneVSRocket.createButton("out/back_btn");
        addActor(backBtn);
        backBtn.setX(20);

        backBtn.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                fire(new MessageEvent(ON_BACK));
                PlaneVSRocket.media.playSound("button.mp3");
            }
        });

        ImageButton playBtn = PlaneVSRocket.createButton("out/play_btn");
        addActor(playBtn);
        playBtn.setX( (getWidth() - playBtn.getWidth())/2);

        playBtn.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                fire(new MessageEvent(ON_PLAY));
                PlaneVSRocket.media.playSound("button.mp3");
            }
        });

        ImageButton cupBtn = PlaneVSRocket.createButton("out/cup_btn");
        addActor(cupBtn);
        cupBtn.setX(getWidth() - cupBtn.getWidth() - 20);

        cupBtn.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                fire(new MessageEvent(ON_CUP));
                PlaneVSRocket.media.playSound("button.mp3");
            }
        });
    }

    /**
     * Each star scores 10 and each second scores 1, so 3 stars over 75 seconds shows "x 3", "30",
     * "01:15", "75" and a total of 105. The table is packed to fit the new text, centred, and
     * placed 20 units under the title. The Total row goes 20 units under the table: its label 15
     * units in from the table's left, its score right-aligned 15 units in from the table's right.
     */
    public void setData(int starCount,int time) {
        starCountLabel.setText("x " + starCount);
        starScore.setText("" + (starCount*10));
        timeLabel.setText(getTimeStr(time));
        timeScoreLabel.setText("" + time);

        table.pack();
        table.setX((getWidth() - table.getWidth())/2);
        table.setY(title.getY() - table.getHeight() - 20);

        total.setX(table.getX() + 15);
        total.setY(table.getY() - total.getHeight() -20);

        totalScore.setText("" + ((starCount*10) + time));
        totalScore.pack();
        totalScore.setY(total.getY());
        totalScore.setX(table.getRight() - totalScore.getWidth() -15);
    }

    /**
     * Splits seconds into zero-padded minutes and seconds, so 75 gives "01:15"; minutes of 100 or
     * more print in full, so 6000 gives "100:00".
     */
    private  String getTimeStr(int sec) {
        int minute = sec / 60;
        int second = sec % 60;
        return (minute < 10?"0"+minute:"" + minute) + ":" + (second<10?"0"+second:"" + second);
    }
}
