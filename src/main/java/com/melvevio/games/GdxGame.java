package com.melvevio.games;

import com.badlogic.gdx.Game;

/**
 * The base of the game: a libGDX Game whose screens are StageGames.
 */
public class GdxGame extends Game {

    @Override
    public void create() {
    }
}
