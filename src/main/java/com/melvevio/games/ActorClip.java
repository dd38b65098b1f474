package com.melvevio.games;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * An actor that plays a clip and draws its current frame, sized to the clip's first frame.
 */
public class ActorClip extends Actor {

    private final Clip clip;

    public ActorClip(Clip clip) {
        this.clip = clip;
        TextureRegion first = clip.getFrames()[0];
        setSize(first.getRegionWidth(), first.getRegionHeight());
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        clip.update(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        batch.draw(clip.getFrame(), getX(), getY(), getWidth(), getHeight());
    }
}
