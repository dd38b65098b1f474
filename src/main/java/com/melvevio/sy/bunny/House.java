/*
 * Level goal house, with a four-frame clip that animates its door, no gravity and no land
 * collision. openDoor turns off collision and plays the door opening and closing once. addCover
 * places a separate house_cover image into the world next to the house. It reads world and the
 * house position, so call it only after the house has been added and positioned.
 */
package com.melvevio.sy.bunny;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melvevio.games.ActorClip;
import com.melvevio.games.Clip;
import com.melvevio.games.platformerLib.EntityGroup;

public class House extends EntityGroup {

    /**
     * The door opens over frames 0 to 3, holds frame 3 for three more ticks, then closes. Ten
     * frames at 12 fps last about 0.83 seconds.
     */
    private int doorFrames[] = {0,1,2,3,3,3,3,2,1,0};
    private Clip clip;

    public House(){

        setSize(120,64);
        setNoLandCollision(true);
        noGravity = true;

        TextureRegion[] regions = {
                Bunny.getRegion("house0"),
                Bunny.getRegion("house1"),
                Bunny.getRegion("house2"),
                Bunny.getRegion("house3")
        };


        clip = new Clip(regions);
        clip.setFPS(12);

        ActorClip aclip = new ActorClip(clip);
        addActor(aclip);

        contentX = getWidth() - aclip.getWidth()/2+4;
        contentY = -getHeight()/2+aclip.getHeight()/2-12;

        drawEdgeTol = 200;
    }

    public void openDoor(){

        setNoCollision(true);
        clip.playFrames(doorFrames,false);
    }

    public void addCover(){

        Image cover = Bunny.createImage("house_cover");
        // Added to the world rather than to this group, so the cover is a separate actor from the
        // house.
        world.addChild(cover);

        cover.setX(getX()+(getWidth()-cover.getWidth()+4));
        cover.setY(getY()+(-getHeight()/2-12));


    }
}
