/*
 * Static helpers: createLabel gives a label its own style from a font and colour, and initPool
 * warms a pool in advance.
 */
package com.melvevio.games;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

public class Util {

    public static Label createLabel(String text, BitmapFont font, Color color) {
        return new Label(text, new Label.LabelStyle(font, color));
    }

    /**
     * Fills the pool with count free objects.
     */
    public static <T> void initPool(int count, Pool<T> pool) {
        Array<T> objects = new Array<T>();
        for (int i = 0; i < count; i++) {
            objects.add(pool.obtain());
        }
        // Every object is obtained before any is freed; freeing each one at once would let obtain
        // return the same object again, leaving only one in the pool.
        pool.freeAll(objects);
    }
}
