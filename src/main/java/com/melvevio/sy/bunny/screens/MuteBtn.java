/*
 * Mute toggle that stacks two images, showing mute_on_btn while muted and mute_off_btn otherwise.
 * The stored mute flag holds the state. The constructor only matches the images to it, and each
 * click flips the flag, saves it and applies it to the sound.
 */
package com.melvevio.sy.bunny.screens;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.melvevio.sy.bunny.Bunny;

public class MuteBtn extends Group {
    private final Image on,off;

    private ClickListener listener = new ClickListener(){
        @Override
        public void clicked(InputEvent event, float x, float y) {
            Bunny.media.playSound("button.ogg");
            // Flips the stored flag rather than the visible image, so the button cannot drift away
            // from the saved data.
            setMute(!Bunny.data.isMuted(),true);
        }
    };

    public MuteBtn(){
        on = Bunny.createImage("out/mute_on_btn");
        addActor(on);
        setSize(on.getWidth(),on.getHeight());

        off = Bunny.createImage("out/mute_off_btn");
        addActor(off);
        addListener(listener);

        setMute(Bunny.data.isMuted(),false);
    }

    private void setMute(boolean mute,boolean updateData){
        if(mute){
            on.setVisible(true);
            off.setVisible(false);
        }else{
            on.setVisible(false);
            off.setVisible(true);
        }

        if(updateData){
            Bunny.data.setMute(mute);
            Bunny.media.setMute(mute);
        }
    }
}
