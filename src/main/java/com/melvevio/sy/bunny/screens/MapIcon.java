/*
 * World icon. Id -1 gives the coming-soon image alone; any other id gives a background with the id
 * centered in a large label. Events on its children are retargeted to the icon, and setLock
 * overlays a lock image and disables touch.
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

public class MapIcon extends Group {

    public int id;
    private Label label;

    public MapIcon(int id){
        this.id = id;

        // label stays null on this branch, so setLock works only for numbered icons.
        if(id == -1){
            Image img = Bunny.createImage("out/map_coming_soon");
            addActor(img);
            setSize(img.getWidth(),img.getHeight());
        }else{
            Image img = Bunny.createImage("out/world_icon_bg");
            addActor(img);
            // The icon takes its size from the image, and both the centering below and the map
            // layout rely on it.
            setSize(img.getWidth(),img.getHeight());
            label = Util.createLabel(""+id,Bunny.font114,new Color(0x42543bff));
            addActor(label);
            label.setX((getWidth()-label.getWidth())/2);
            label.setY((getHeight()-label.getHeight())/2);
        }



        // make the icon itself the target of events hitting its children
        addCaptureListener(new EventListener() {
            @Override
            public boolean handle(Event event) {
                event.setTarget(MapIcon.this);
                return true;
            }
        });
    }

    public void setLock(){
        setTouchable(Touchable.disabled);
        label.setVisible(false);
        Image lockImg = Bunny.createImage("out/world_locked");
        // Added last, so the lock image draws over the background.
        addActor(lockImg);
        lockImg.setX((getWidth()-lockImg.getWidth())/2);
        lockImg.setY((getHeight()-lockImg.getHeight())/2);
    }
}
