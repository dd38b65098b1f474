/*
 * World picker with a back button, a mute toggle and a row of icons for worlds 1 and 2, followed
 * by a coming-soon icon that cannot be clicked. World 2 stays locked while the saved world
 * progress is below 2. Clicking an open world reports SELECT_MAP with its id through call, and
 * back or escape reports BACK.
 */
package com.melvevio.sy.bunny.screens;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.melvevio.games.StageGame;
import com.melvevio.sy.bunny.Bunny;
import com.melvevio.ui.NButton;

public class LevelMap extends StageGame {

    /**
     * Public and static, so it can be read without an instance, but it is set to 2 only when
     * create runs.
     */
    public static int numWorld;
    public static final int SELECT_MAP=2,BACK=1;
    private Group container;


    @Override
    protected void create() {
        addBackground(Bunny.createImage("bgs/map_bg"),true,false);

        NButton backBtn = new NButton(Bunny.createImage("out/back_btn"));
        addChild(backBtn);
        backBtn.setPosition(12,getHeight()-backBtn.getHeight()-12);

        backBtn.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Bunny.media.playSound("button.ogg");
                call(BACK);
            }
        });

        NButton mute = new NButton(new MuteBtn());
        addChild(mute);
        mute.setPosition(getWidth()-mute.getWidth()-12,getHeight()-mute.getHeight()-12);

        container = new Group();
        container.setTransform(false);

        numWorld = 2;
        int worldProgress = Bunny.data.getWorldProgress();

        MapIcon world1Icon = new MapIcon(1);
        NButton world1Btn = new NButton(world1Icon);

        world1Icon.addListener(mapIconListener);

        container.addActor(world1Btn);

        MapIcon world2Icon = new MapIcon(2);
        NButton world2Btn = new NButton(world2Icon);

        world2Icon.addListener(mapIconListener);
        container.addActor(world2Btn);
        // Icons are placed 250 pixels apart inside the container, at x 0, 250 and 500.
        world2Btn.setX(250);

        // World 1 is never locked.
        if(worldProgress < 2){
            world2Icon.setLock();
            world2Btn.setTouchable(Touchable.disabled);
        }

        // placeholder icon for worlds not yet available
        MapIcon comingSoonIcon = new MapIcon(-1);
        container.addActor(comingSoonIcon);
        comingSoonIcon.setX(500);

        // Sizing the container to the last icon's right edge lets centerActorXY center the whole
        // row.
        container.setSize(comingSoonIcon.getRight(),comingSoonIcon.getHeight());

        addChild(container);

        centerActorXY(container);
}

    private ClickListener mapIconListener = new ClickListener(){
        public void clicked(InputEvent event, float x, float y) {
            // The cast holds because MapIcon's capture listener retargets events to the icon
            // itself, and this listener is attached to the icon, not to its button.
            MapIcon icon = (MapIcon)event.getTarget();
            call(SELECT_MAP,icon.id);
            Bunny.media.playSound("button.ogg");
        }
    };

    @Override
    public boolean keyDown(int keycode) {
        if(keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE){
            call(BACK);
            Bunny.media.playSound("button.ogg");
            return true;
        }else{
            return super.keyDown(keycode);
        }
    }
}
