/*
 * A full-screen pause overlay with a dimmed background, a title, a home button and a resume
 * button. The buttons fire a MessageEvent carrying HOME or NEXT and leave closing to whoever
 * listens. A MoreGamesButton sits centred near the bottom.
 */
package com.melvevio.sy.bunny;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.melvevio.MessageEvent;
import com.melvevio.ui.NButton;

public class PausedDialog extends Group {

    public static final int HOME = 1;
    public static final int NEXT = 2;

    public PausedDialog(float w,float h) {
        setSize(w, h);
        // With transform off, the group does not apply its own transform when drawing its
        // children.
        setTransform(false);

        // A black region with 2 px borders stretched over the whole dialog, drawn at half alpha to
        // dim the level behind it.
        NinePatch patch = new NinePatch(Bunny.getRegion("out/black_rect"), 2, 2, 2, 2);

        Image bg = new Image(patch);
        bg.setSize(w, h);
        bg.setColor(1, 1, 1, 0.5f);
        addActor(bg);


        Image title = Bunny.createImage("out/paused");

        addActor(title);
        title.setX((getWidth() - title.getWidth())/2);
        title.setY(getHeight() - title.getHeight() - 35);

        NButton homeBtn = new NButton(Bunny.createImage("out/home_btn"));
        addActor(homeBtn);
        // Both buttons are centred vertically and placed 100 px to either side of the horizontal
        // centre.
        homeBtn.setX(getWidth()/2 - homeBtn.getWidth() - 100);
        homeBtn.setY((getHeight() - homeBtn.getHeight())/2);
        homeBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                fire(new MessageEvent(HOME));
            }
        });

        // The next button resumes play: it fires NEXT, which the level treats as resume.
        NButton resumeBtn = new NButton(Bunny.createImage("out/next_btn"));
        addActor(resumeBtn);
        resumeBtn.setX(getWidth()/2 + 100);
        resumeBtn.setY(homeBtn.getY());
        resumeBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                fire(new MessageEvent(NEXT));
            }
        });

        MoreGamesButton moreGames = new MoreGamesButton();
        addActor(moreGames);
        moreGames.setX((getWidth() - moreGames.getWidth())/2);
        moreGames.setY(24);
    }
}
