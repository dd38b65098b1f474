/*
 * Level picker for one world, with a back button, a mute toggle and a centered three-by-three
 * table of level icons numbered 1 to 9. Each icon is locked or unlocked from the saved world and
 * level progress. Clicking an unlocked icon reports SELECT_ICON with its level number through
 * call.
 */
package com.melvevio.sy.bunny.screens;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.melvevio.games.StageGame;
import com.melvevio.sy.bunny.Bunny;
import com.melvevio.ui.NButton;

public class LevelList extends StageGame {

    public static final int SELECT_ICON=2,BACK=1;

    public int worldId;

    public LevelList(int worldId){
        this.worldId = worldId;
    }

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

        Table table = new Table();
        table.defaults().pad(12);

        int numRows = 3;
        int numCols = 3;

        int worldProgress = Bunny.data.getWorldProgress();
        int levelProgress = Bunny.data.getLevelProgress();

        int id = 1;
        for(int row=0;row < numRows;row++){
            for(int col=0;col<numCols;col++){
                LevelIcon icon = new LevelIcon(id);
                NButton iconBtn  = new NButton(icon);
                table.add(iconBtn);

                icon.addListener(iconListener);
                // Worlds below worldProgress are finished, so all nine of their levels open with
                // carrot counts; otherwise only ids up to levelProgress open. With worldProgress 2
                // and levelProgress 4, world 1 opens all nine levels and world 2 opens levels 1 to
                // 4.
                if(worldId < worldProgress){
                    icon.setLock(false);
                    icon.setCarrot(Bunny.data.getCarrots(worldId,id));
                }else{
                    if(id <= levelProgress){
                        icon.setLock(false);
                        icon.setCarrot(Bunny.data.getCarrots(worldId,id));
                    }else{
                        icon.setLock(true);
                        // setLock disables only the icon, so the button that wraps it is disabled
                        // here as well.
                        iconBtn.setTouchable(Touchable.disabled);
                    }
                }
                id++;
            }
            table.row();
        }

        addChild(table);

        centerActorXY(table);

    }

    /**
     * One listener is shared by all icons. It is added to the icon rather than the button, and the
     * icon's capture listener makes the icon the event target, so the cast yields the clicked icon
     * and its id.
     */
    private ClickListener iconListener = new ClickListener(){
        public void clicked(InputEvent event, float x, float y) {
            LevelIcon icon = (LevelIcon)event.getTarget();
            call(SELECT_ICON,icon.id);
            Bunny.media.playSound("button.ogg");
        }
    };

    @Override
    public boolean keyDown(int keycode) {
        if(keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE){
            Bunny.media.playSound("button.ogg");
            call(BACK);
            return true;
        }else{
            return super.keyDown(keycode);
        }
    }

}
