/*
 * Builds a level-complete overlay at the given size: a translucent dark backdrop, a title image
 * near the top, a carrot icon with a count label beside it, and two buttons near the bottom. The
 * buttons do not act themselves. Each fires a MessageEvent carrying HOME or NEXT, and an ancestor
 * listener decides what happens. The label starts blank, so setCarrot must be called after
 * construction to show a count.
 */
package com.melvevio.sy.bunny;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.melvevio.MessageEvent;
import com.melvevio.games.Util;
import com.melvevio.ui.NButton;

public class GameCompleted   extends Group {

    public static final int HOME =1;
    public static final int NEXT = 2;

    private Label label;

    public GameCompleted(float w,float h) {

        setSize(w,h);
        // Children are drawn without a transform matrix, so rotating or scaling this group does
        // not affect them.
        setTransform(false);

        NinePatch bg = new NinePatch(Bunny.getRegion("out/black_rect"), 2, 2, 2, 2);
        Image img = new Image(bg);
        img.setSize(w, h);
        // Half alpha lets the game show through the 2-pixel-border patch, which is stretched to
        // fill the whole overlay.
        img.setColor(1, 1, 1, 0.5f);
        addActor(img);

        Image title = Bunny.createImage("out/completed");
        addActor(title);
        title.setX((getWidth()-title.getWidth())/2);
        title.setY(getHeight()-title.getHeight()-35);

        Image  carrot = Bunny.createImage("out/carrot_icon2");
        addActor(carrot);
        carrot.setY((getHeight()-carrot.getHeight())/2);
        carrot.setX((getWidth()-carrot.getWidth())/2-50);



        // Starts as blank spaces and gets its text from setCarrot.
        label = Util.createLabel("         ", Bunny.font56, new Color(0xfdf91eff));
        addActor(label);
        label.setY(carrot.getY()-12);
        // The label's left edge sits at the horizontal center, just right of the carrot icon,
        // which is shifted 50 left of center.
        label.setX(getWidth()/2);



        NButton homeBtn = new NButton(Bunny.createImage("out/home_btn"));
        addActor(homeBtn);
        // The home button's right edge sits 100 left of center, and the next button's left edge
        // sits 100 right of it, so the pair mirrors around the middle.
        homeBtn.setX(getWidth() / 2 - homeBtn.getWidth() - 100);
        homeBtn.setY(40);
        homeBtn.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                fire(new MessageEvent(HOME));
            }
        });

        NButton nextBtn = new NButton(Bunny.createImage("out/next_btn"));
        addActor(nextBtn);
        nextBtn.setX(getWidth() / 2 + 100);
        nextBtn.setY(homeBtn.getY());
        nextBtn.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                fire(new MessageEvent(NEXT));
            }
        });


    }

    public void setCarrot(int num){
        // A count of 12 shows as "X  12".
        label.setText("X  "+num);
    }
}
