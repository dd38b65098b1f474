/*
 * A pressable button built on NButton, using the out/more_games_btn image; a click plays
 * button.ogg and then asks the platform to open STORE_URL.
 */
package com.melvevio.sy.bunny;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.melvevio.ui.NButton;

/**
 * Button that opens the developer's page in the store.
 */
public class MoreGamesButton extends NButton {
    public static final String STORE_URL = "https://play.google.com/store/apps/developer?id=YOUR_DEVELOPER_ID";

    public MoreGamesButton() {
        super(Bunny.createImage("out/more_games_btn"));

        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The sound starts before openURI, which may take the app to the foreground of
                // another activity.
                Bunny.media.playSound("button.ogg");
                Gdx.net.openURI(STORE_URL);
            }
        });
    }
}
