package com.melvevio;

import com.badlogic.gdx.scenes.scene2d.Event;

/**
 * A scene2d event that carries an integer message; it bubbles up from the actor that fires it.
 */
public class MessageEvent extends Event {

    public final int message;

    public MessageEvent(int message) {
        this.message = message;
    }
}
