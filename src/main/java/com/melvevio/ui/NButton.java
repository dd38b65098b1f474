package com.melvevio.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * Wraps an actor as a button that shrinks a little while it is pressed. Listeners may be added to
 * the button or to the wrapped actor, as events from the actor bubble up through the button.
 */
public class NButton extends Group {

    private static final float PRESSED_SCALE = 0.9f;

    public NButton(Actor actor) {
        addActor(actor);
        setSize(actor.getWidth(), actor.getHeight());
        setOrigin(getWidth() / 2, getHeight() / 2);

        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                setScale(PRESSED_SCALE);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                setScale(1);
            }
        });
    }
}
