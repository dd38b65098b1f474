/*
 * Face of a level button: either a numbered unlocked background or a bare locked background, plus
 * a carrot image and count near the bottom. It is built locked. Callers unlock it with
 * setLock(false) and then set the count with setCarrot, in that order, because unlocking makes the
 * carrot visible again and would undo the hiding done for a zero count.
 */
package com.melvevio.sy.bunny.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.melvevio.games.Util;
import com.melvevio.sy.bunny.Bunny;

public class LevelIcon extends Group {

    public int id;
    private Label label;
    private Image bgLocked;

    private Image bg;
    private Label carrotLabel;
    private Image carrot;
    private Group carrotGroup;

    public LevelIcon(int id){
        this.id = id;

        bg = Bunny.createImage("out/icon");
        addActor(bg);
        setSize(bg.getWidth(),bg.getHeight());

        bgLocked = Bunny.createImage("out/icon_locked");
        addActor(bgLocked);

        label = Util.createLabel(""+id,Bunny.font56,new Color(0x000000ff));
        addActor(label);
        label.setPosition((getWidth()-label.getWidth())/2,(getHeight()-label.getHeight())/2);

        carrotGroup = new Group();
        carrotGroup.setTransform(false);
        carrot = Bunny.createImage("out/carrot_score");
        carrotGroup.addActor(carrot);

        carrotLabel = Util.createLabel("     ",Bunny.font32,new Color(0xfdf91eff));
        carrotGroup.addActor(carrotLabel);
        carrotLabel.setX(carrot.getRight() + 3);
        carrotLabel.setY(-7);

        addActor(carrotGroup);
        carrotGroup.setY(10);

        setLock(true);

        // make the icon itself the target of events hitting its children
        addCaptureListener(new EventListener() {
            @Override
            public boolean handle(Event event) {
                // Listeners that cast the event target to LevelIcon, as the level list does,
                // depend on this retarget.
                event.setTarget(LevelIcon.this);
                return true;
            }
        });
    }

    public void setCarrot(int num){
        if(num == 0){
            carrot.setVisible(false);
            carrotLabel.setVisible(false);
        }else{
            carrotLabel.setText(""+num);
            carrotLabel.pack();
            // The count label sits 3 pixels right of the carrot, so the group's width is the
            // label's right edge. A 30-pixel carrot and a 20-pixel label give a width of 53, and
            // the group is centered by that width.
            carrotGroup.setWidth(carrotLabel.getRight());
            carrotGroup.setX((getWidth()-carrotGroup.getWidth())/2);
            // Raises the number 20 pixels above center so it clears the carrot row.
            label.setY((getHeight()-label.getHeight())/2+20);
        }
    }

    public void setLock(boolean lock){
        if(lock){
            bg.setVisible(false);
            bgLocked.setVisible(true);
            label.setVisible(false);
            carrot.setVisible(false);
            carrotLabel.setVisible(false);
            // With touch disabled on the group, a locked icon fires no clicks.
            setTouchable(Touchable.disabled);
        }else{
            bg.setVisible(true);
            bgLocked.setVisible(false);
            label.setVisible(true);
            carrot.setVisible(true);
            carrotLabel.setVisible(true);
            setTouchable(Touchable.enabled);
        }
    }


}
