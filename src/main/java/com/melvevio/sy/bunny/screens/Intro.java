/*
 * Title screen with a background, a centered title 35 pixels below the top, a centered play
 * button, a mute toggle in the top-right corner and a more-games button near the bottom. Play
 * clicks and the back or escape key go to the owner through call, as PLAY and BACK.
 */
package com.melvevio.sy.bunny.screens;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.melvevio.games.StageGame;
import com.melvevio.sy.bunny.Bunny;
import com.melvevio.sy.bunny.MoreGamesButton;
import com.melvevio.ui.NButton;

public class Intro extends StageGame {
    public static final int PLAY = 1, BACK = 2;

    @Override
    protected void create() {
        addBackground(Bunny.createImage("bgs/intro_bg"),true,false);

        Image title = Bunny.createImage("out/title");
        addChild(title);
        centerActorX(title);
        title.setY(getHeight()-title.getHeight()-35);

        NButton playBtn = new NButton(Bunny.createImage("out/play_btn"));
        addChild(playBtn);
        centerActorXY(playBtn);

        playBtn.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Bunny.media.playSound("button.ogg");
                call(PLAY);
            }
        });

        NButton mute = new NButton(new MuteBtn());
        addChild(mute);
        mute.setPosition(getWidth()-mute.getWidth()-12,getHeight()-mute.getHeight()-12);

        MoreGamesButton moreGames = new MoreGamesButton();
        addChild(moreGames);
        centerActorX(moreGames);
        moreGames.setY(24);
    }

    @Override
    public boolean keyDown(int keycode) {
        // Returning true consumes back and escape, so the base class never sees them; every other
        // key is passed on to it.
        if(keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE){
            call(BACK);
            return true;
        }else{
            return super.keyDown(keycode);
        }
    }
}
