/*
 * Passes each MessageEvent's integer and firing actor to the subclass's receivedMessage and
 * ignores every other event type.
 */
package com.melvevio;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;

/**
 * Receives MessageEvents together with the actor that fired them.
 */
public abstract class MessageListener implements EventListener {

    @Override
    public boolean handle(Event event) {
        // Returning false leaves other event types unhandled, so other listeners on the same actor
        // still treat them as usual.
        if (!(event instanceof MessageEvent)) return false;
        // getTarget is the actor that fired the event, not the one this listener is attached to,
        // so one listener on a parent hears messages from any descendant.
        receivedMessage(((MessageEvent) event).message, event.getTarget());
        return true;
    }

    protected abstract void receivedMessage(int message, Actor actor);
}
