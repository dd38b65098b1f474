package com.melvevio.sy.bunny.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melvevio.games.StageGame;

/**
 * Wait screen shown while assets load. It uses its own texture rather than Bunny's images, and
 * frees it when disposed.
 */
public class Preload extends StageGame {
    private Texture tex;

    @Override
    protected void create() {
        tex = new Texture(Gdx.files.internal("please_wait.png"));
        // Linear filtering keeps the image smooth when the stage scales it.
        tex.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        Image img = new Image(tex);

        addChild(img);
        centerActorXY(img);
    }

    @Override
    public void dispose() {
        super.dispose();
        if (tex != null) tex.dispose();
    }
}
