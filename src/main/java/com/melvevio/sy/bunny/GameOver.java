/*
 * Builds the failure overlay: a translucent dark backdrop, a title image near the top, home and
 * retry buttons on either side of the vertical center, and a MoreGamesButton along the bottom.
 * Clicks fire a MessageEvent with HOME or RETRY, and an ancestor listener chooses the response.
 * HOME has the same value, 1, as GameCompleted.HOME, so a single handler can treat both overlays'
 * home buttons alike.
 */
package com.melvevio.sy.bunny;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.melvevio.MessageEvent;
import com.melvevio.ui.NButton;

public class GameOver  extends Group {

    public static final int HOME =1;
    public static final int RETRY = 2;

    public GameOver(float w,float h) {

        setSize(w,h);
        setTransform(false);

        NinePatch bg = new NinePatch(Bunny.getRegion("out/black_rect"), 2, 2, 2, 2);
        Image img = new Image(bg);
        img.setSize(w, h);
        img.setColor(1, 1, 1, 0.5f);
        addActor(img);

        Image title = Bunny.createImage("out/try_again");
        addActor(title);
        title.setX((getWidth()-title.getWidth())/2);
        title.setY(getHeight()-title.getHeight()-35);

        NButton homeBtn = new NButton(Bunny.createImage("out/home_btn"));
        addActor(homeBtn);
        homeBtn.setX(getWidth() / 2 - homeBtn.getWidth() - 100);
        // The buttons are centered vertically here, while GameCompleted pins its buttons to y 40.
        // The retry button copies this y.
        homeBtn.setY((getHeight() - homeBtn.getHeight()) / 2);
        homeBtn.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                fire(new MessageEvent(HOME));
            }
        });

        NButton retryBtn = new NButton(Bunny.createImage("out/retry_btn"));
        addActor(retryBtn);
        retryBtn.setX(getWidth() / 2 + 100);
        retryBtn.setY(homeBtn.getY());
        retryBtn.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                fire(new MessageEvent(RETRY));
            }
        });

        MoreGamesButton moreGames = new MoreGamesButton();
        addActor(moreGames);
        // Centered horizontally, 24 above the bottom edge and below the two buttons.
        moreGames.setX((getWidth()-moreGames.getWidth())/2);
        moreGames.setY(24);
    }
}
