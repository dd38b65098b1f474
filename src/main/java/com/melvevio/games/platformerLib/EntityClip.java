package com.melvevio.games.platformerLib;

import com.melvevio.games.ActorClip;
import com.melvevio.games.Clip;

/**
 * An entity whose content is a playing clip.
 */
public class EntityClip extends Entity {

    public void setClip(Clip clip) {
        clearChildren();
        addActor(new ActorClip(clip));
    }
}
