package com.melvevio.games;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Calls its listener once, when the given number of seconds of acting have passed, and then
 * removes itself from its stage.
 */
public class Delayer extends Actor {

    public interface Listener {
        void onDelay();
    }

    private float time;
    private final Listener listener;

    public Delayer(float time, Listener listener) {
        this.time = time;
        this.listener = listener;
    }

    @Override
    public void act(float delta) {
        time -= delta;
        if (time <= 0) {
            remove();
            listener.onDelay();
        }
    }
}
