package com.melvevio.games.platformerLib;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * An entity whose content is one image.
 */
public class EntityImage extends Entity {

    public void setImage(Image image) {
        clearChildren();
        addActor(image);
    }
}
