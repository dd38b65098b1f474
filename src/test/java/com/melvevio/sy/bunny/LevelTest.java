/*
 * Plays whole levels through the running game with taps and keys, then checks the level's private
 * fields, its entity list, the dialogs, the sounds and the saved data. Each test opens a level
 * either by tapping through the menus or with openLevel, often after openLevelAnyProgress has set
 * the saved level progress to 9. The level's state field reads 0 right after opening, 2 once
 * loading ends and 4 once the hero reaches the finish. Game objects are read inside gl, and waits
 * go through await or waitUntil with a limit in seconds.
 */
package com.melvevio.sy.bunny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.melvevio.games.platformerLib.Entity;
import com.melvevio.games.platformerLib.World;
import com.melvevio.games.tiled.TileLayer;
import com.melvevio.phone.Phone;
import com.melvevio.sy.bunny.android.AndroidLauncher;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Jobs 7-13 and 16: playing a level. */
public class LevelTest extends GameTest {

    /**
     * Counts the level's entities that are instances of type, subclasses included, in one scan of
     * the entity list. Returns 0 when none match.
     */
    private long count(Level level, Class<?> type) {
        return gl(() -> {
            long n = 0;
            for (Entity e : level.getEntityList()) if (type.isInstance(e)) n++;
            return n;
        });
    }

    /**
     * Returns the first entity in list order that is an instance of type, cast to that type, or
     * null when there is none.
     */
    private <T> T first(Level level, Class<T> type) {
        return gl(() -> {
            for (Entity e : level.getEntityList()) if (type.isInstance(e)) return type.cast(e);
            return null;
        });
    }

    /**
     * Starts the game and sets the saved level progress to 9 before opening, so a level beyond the
     * first can be opened without finishing the earlier ones.
     */
    private Level openLevelAnyProgress(int world, int id) {
        start();
        gl(() -> Bunny.data.setLevelProgress(9));
        return openLevel(world, id);
    }

    /**
     * Moves the hero straight onto the finish entity's x, then waits up to 2 seconds for state 4,
     * which the finish tests treat as the level being completed.
     */
    private void finishByTeleport(Level level) {
        gl(() -> level.getHero().setX(((Entity) get(level, "finish")).getX()));
        await(() -> (int) get(level, "state") == 4, 2);
    }

    @Test
    public void levelLoadsItsMapAfterPleaseWaitWithHud() {
        start();
        phone.tap(400, 240);
        await("LevelMap");
        phone.tap(150, 240);
        await("LevelList");
        phone.tap(276, 116);
        // The level starts in state 0 with the please-wait actor on stage. Reaching state 2
        // removes that actor and puts the tile layer in place.
        assertTrue(phone.waitUntil(() -> screenName().equals("Level"), 5));
        Level level = (Level) game().getScreen();
        assertEquals(0, get(level, "state"));
        assertNotNull(gl(() -> ((Actor) get(level, "pleaseWait")).getParent()));
        await(() -> (int) get(level, "state") == 2, 5);
        assertNull(gl(() -> ((Actor) get(level, "pleaseWait")).getParent()));
        assertNotNull(find(TileLayer.class, false));
        // Level 1-1 holds one land, one hero, four carrots and one house.
        assertEquals(1, ((Array<?>) get(level, "lands")).size);
        assertEquals(List.of(1L, 4L, 1L), List.of(count(level, Hero.class), count(level, Carrot.class), count(level, House.class)));
        assertNotNull(get(level, "finish"));
        // Only Label actors are collected, in stage order: the level title, then the carrot count,
        // which starts at 0.
        List<String> hud = actors(true).stream().filter(a -> a instanceof Label)
            .map(a -> ((Label) a).getText().toString()).collect(Collectors.toList());
        assertEquals(List.of("Level 1 - 1", "0"), hud);
    }

    @Test
    public void tapsStartTheRunThenJumpAndDoubleJump() {
        start();
        Hero hero = openLevel(1, 1).getHero();
        // The tap at (400, 40) leaves the hero unstarted, and the tap at (400, 300) starts the
        // run.
        phone.tap(400, 40);
        assertFalse(gl(hero::hasStarted));
        phone.tap(400, 300);
        assertTrue(gl(hero::hasStarted));
        // Once the run has started, a tap jumps with a vertical speed between 300 and 450, and a
        // second tap in the air pushes it above 450 as a double jump. After landing, key A jumps
        // too.
        phone.tap(400, 300);
        float jump = gl(() -> hero.v.y);
        assertTrue("jump " + jump, jump > 300 && jump < 450);
        phone.tap(400, 300);
        assertTrue(gl(() -> hero.v.y) > 450);
        await(() -> !hero.isInAir(), 3);
        phone.key(Input.Keys.A);
        assertTrue(gl(() -> hero.v.y) > 300);
    }

    @Test
    public void carrotsAreCountedAndTheBestCountSaved() {
        start();
        // The saved best for level 1-1 is 2 before the run, so collecting all 4 carrots must raise
        // it to 4 by the time the completed dialog shows.
        gl(() -> Bunny.data.setCarrots(1, 1, 2));
        Level level = openLevel(1, 1);
        phone.tap(400, 300);
        await(() -> (int) get(level, "numCarrots") == 4, 5);
        // Collected carrots leave the entity list, and the HUD label shows the new count.
        assertEquals(0, count(level, Carrot.class));
        assertEquals("4", ((Label) get(level, "carrotCount")).getText().toString());
        await(() -> find(GameCompleted.class, true) != null, 5);
        assertEquals(4, (int) gl(() -> Bunny.data.getCarrots(1, 1)));
    }

    @Test
    public void stompingRemovesAnEnemyAndOtherContactKillsTheHero() {
        Level level = openLevelAnyProgress(1, 2);
        Hero hero = level.getHero();
        Enemy1 enemy = first(level, Enemy1.class);
        // The hero is placed 35 above the enemy's top and moving down, so it lands on the enemy.
        // This removes the enemy and the hero survives.
        gl(() -> {
            hero.setPosition(enemy.getX(), enemy.getTop() + 35);
            hero.setVY(-100);
        });
        await(() -> !level.getEntityList().contains(enemy, true), 4);
        assertFalse(hero.hasDied());

        // A new Enemy2 placed 30 to the hero's right makes side contact, which kills the hero. The
        // leaper then rises in its attack animation, goes back to walking, and game over follows.
        Enemy2 leaper = gl(() -> {
            Enemy2 e = new Enemy2();
            e.setPosition(hero.getX() + 30, hero.getY());
            level.addEntity(e);
            return e;
        });
        await(hero::hasDied, 2);
        await(() -> leaper.v.y > 0 && "attack".equals(get(leaper, "curAnimation")), 1);
        await(() -> "walk".equals(get(leaper, "curAnimation")), 3);
        await(() -> find(GameOver.class, true) != null, 5);
    }

    @Test
    public void enemy1TurnsAtAWall() {
        Level level = openLevelAnyProgress(1, 2);
        Enemy1 enemy = first(level, Enemy1.class);
        // Enemy1 starts moving left with a negative speed. Its speed turns positive after it meets
        // a wall, by which time its x is past 760.
        assertTrue((float) get(enemy, "speed") < 0);
        await(() -> (float) get(enemy, "speed") > 0, 5);
        assertTrue(enemy.getX() > 760);
    }

    @Test
    public void enemy3WaitsForItsSensorThenChasesOverStepsAndTires() {
        Level level = openLevelAnyProgress(1, 6);
        Hero hero = level.getHero();
        Enemy3 enemy = first(level, Enemy3.class);
        World.CamController cam = level.camController;
        float x = enemy.getX();
        // For half a second with no tap, the enemy stays hidden and does not move. Starting the
        // run makes it visible.
        phone.run(0.5);
        assertFalse(enemy.isVisible());
        assertEquals(x, enemy.getX(), 0);
        phone.tap(400, 300);
        await(enemy::isVisible, 3);
        // Stopping the hero at x 1850 lets the enemy reach it. The camera's follow offset drops to
        // 0 and returns to 200 once the enemy is tired, has speed 0 and is past x 1640, and the
        // hero is still alive.
        gl(() -> {
            hero.speed = 0;
            hero.setVX(0);
            hero.setX(1850);
        });
        await(() -> cam.getFollowOffsetX() == 0, 3);
        await(() -> "tired".equals(get(enemy, "curAnimation")), 10);
        assertTrue(enemy.getX() > 1640);
        assertEquals(0f, get(enemy, "speed"));
        await(() -> cam.getFollowOffsetX() == 200, 3);
        assertFalse(hero.hasDied());
    }

    @Test
    public void hittingABrickFromBelowBreaksItIntoFadingPieces() {
        Level level = openLevelAnyProgress(1, 3);
        Hero hero = level.getHero();
        float[] top = {0};
        // onFrame keeps the highest top the hero reaches over all frames, so the height check
        // below still holds after the hero has fallen again.
        phone.onFrame(() -> top[0] = Math.max(top[0], hero.getTop()));
        phone.tap(400, 300);
        await(() -> hero.getX() > 560, 3);
        // The second tap, made once the hero's x passes 560, jumps into the bricks from below.
        phone.tap(400, 300);
        await(() -> count(level, Brick.Debris.class) > 0, 2);
        phone.frames(2);
        // Each broken brick leaves 4 pieces. With 3 bricks at the start and, for example, 2 left,
        // exactly 4 pieces must exist, and at least one brick must be gone.
        assertTrue(gl(() -> {
            int bricks = 0;
            for (Object land : (Array<?>) get(level, "lands")) if (land instanceof Brick) bricks++;
            return bricks < 3 && count(level, Brick.Debris.class) == 4 * (3 - bricks);
        }));
        // Breaking a brick does not stop the hero's rise: its top must have passed 205. The pieces
        // then fade and leave the list within 2 seconds.
        assertTrue("the hero kept rising: " + top[0], top[0] > 205);
        await(() -> count(level, Brick.Debris.class) == 0, 2);
    }

    @Test
    public void fallingOutOpensGameOverWithRetryAndHome() {
        Level level = openLevelAnyProgress(1, 4);
        // Level 1-4 is lost by falling out after the start tap. The game over dialog plays
        // failed.ogg with the level music stopped.
        phone.tap(400, 300);
        await(() -> find(GameOver.class, true) != null, 6);
        assertTrue(playing("failed.ogg"));
        assertFalse(playing("music2.ogg"));
        // On the game over dialog, (400, 426) opens the store page, (550, 240) retries the same
        // level as a new Level object, and (250, 240) goes to the level list, where failed.ogg is
        // no longer playing.
        phone.tap(400, 426);
        assertEquals(MoreGamesButton.STORE_URL, phone.intents().get(0).getDataString());
        phone.tap(550, 240);
        Level again = awaitNewLevel(level);
        assertEquals(List.of(1, 4), List.of(get(again, "worldId"), get(again, "levelId")));
        phone.tap(400, 300);
        await(() -> find(GameOver.class, true) != null, 6);
        phone.tap(250, 240);
        await("LevelList");
        assertFalse(playing("failed.ogg"));
    }

    @Test
    public void finishingOpensTheHouseShowsCompletedAndGoesOn() {
        start();
        Level level = openLevel(1, 1);
        House house = first(level, House.class);
        phone.tap(400, 300);
        // State 4 comes before the completed dialog, which appears within 2 more seconds. By then
        // level progress is 2 and the 4 carrots are saved.
        assertTrue(phone.waitUntil(() -> (int) get(level, "state") == 4, 6));
        assertNull(find(GameCompleted.class, true));
        await(() -> find(GameCompleted.class, true) != null, 2);
        assertEquals(List.of(2, 4), gl(() -> List.of(Bunny.data.getLevelProgress(), Bunny.data.getCarrots(1, 1))));
        // After that, the house turns off collision and the level pauses with the hero's left edge
        // past 1640.
        await(() -> (boolean) get(house, "noCollision"), 3);
        await(() -> (boolean) get(level, "paused"), 5);
        assertTrue(level.getHero().getLeft() > 1640);
        // On the completed dialog, (550, 390) opens the next level and (250, 390) returns to the
        // level list.
        phone.tap(550, 390);
        Level next = awaitNewLevel(level);
        assertEquals(List.of(1, 2), List.of(get(next, "worldId"), get(next, "levelId")));
        finishByTeleport(next);
        await(() -> find(GameCompleted.class, true) != null, 2);
        phone.tap(250, 390);
        await("LevelList");
    }

    @Test
    public void levelNineLeadsToTheNextWorldAndPastTheLastToTheList() {
        Level level = openLevelAnyProgress(1, 9);
        // Finishing level 1-9 opens level 2-1 and moves the saved progress to world 2, level 1.
        finishByTeleport(level);
        await(() -> find(GameCompleted.class, true) != null, 2);
        phone.tap(550, 390);
        Level next = awaitNewLevel(level);
        assertEquals(List.of(2, 1), List.of(get(next, "worldId"), get(next, "levelId")));
        assertEquals(List.of(2, 1), gl(() -> List.of(Bunny.data.getWorldProgress(), Bunny.data.getLevelProgress())));
        // Level progress is raised to 9 again so that world 2's level 9 can be picked. BACK
        // followed by (250, 240) leaves the current level.
        gl(() -> Bunny.data.setLevelProgress(9));
        phone.key(Input.Keys.BACK);
        phone.tap(250, 240);
        await("LevelList");
        Level last = pick(9);
        // Finishing the last level returns to the list, and the progress stays at world 2, level
        // 9.
        finishByTeleport(last);
        await(() -> find(GameCompleted.class, true) != null, 2);
        phone.tap(550, 390);
        await("LevelList");
        assertEquals(List.of(2, 9), gl(() -> List.of(Bunny.data.getWorldProgress(), Bunny.data.getLevelProgress())));
    }

    @Test
    public void pauseStopsTheWorldAndMusicUntilResumeOrHome() {
        start();
        Level level = openLevel(1, 1);
        Hero hero = level.getHero();
        phone.tap(400, 300);
        // (760, 40) pauses the game: the dialog shows, the music stops and the hero's x holds
        // still over 0.3 seconds.
        phone.tap(760, 40);
        assertNotNull(find(PausedDialog.class, true));
        assertFalse(playing("music2.ogg"));
        float x = gl(() -> hero.getX());
        phone.run(0.3);
        assertEquals(x, gl(() -> hero.getX()), 0);
        // (550, 240) resumes the game, after which the music plays and the hero moves on.
        phone.tap(550, 240);
        assertNull(find(PausedDialog.class, true));
        assertTrue(playing("music2.ogg"));
        assertTrue(gl(() -> hero.getX()) > x);
        // F1 and BACK each pause as well. On the dialog, (400, 426) opens the store and (250, 240)
        // goes to the level list.
        phone.key(Input.Keys.F1);
        assertNotNull(find(PausedDialog.class, true));
        phone.tap(550, 240);
        phone.key(Input.Keys.BACK);
        assertNotNull(find(PausedDialog.class, true));
        phone.tap(400, 426);
        assertEquals(MoreGamesButton.STORE_URL, phone.intents().get(0).getDataString());
        phone.tap(250, 240);
        await("LevelList");
    }

    @Test
    public void testerModeOpensTheLocalMapAndLeavingItExits() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getFilesDir(), "tiledtest");
        dir.mkdirs();
        // Files.copy fails when the target already exists, so the tiledtest directory must not
        // already hold these files. The copied map is level 1-1 with its tile sheet.
        Files.copy(context.getAssets().open("tiled/level1-1.tmx"), new File(dir, "test.tmx").toPath());
        Files.copy(context.getAssets().open("tiled/tiles.png"), new File(dir, "tiles.png").toPath());
        // With Bunny.tester set, a fresh start goes straight to the Level screen holding the
        // copied map's 4 carrots.
        Bunny.tester = true;
        phone = Phone.start(AndroidLauncher.class);
        await("Level");
        Level level = (Level) game().getScreen();
        await(() -> (int) get(level, "state") == 2, 5);
        assertEquals(4L, count(level, Carrot.class));
        // In tester mode, pausing the app does not write the carrot key crt1w1 to the saved prefs.
        gl(() -> Bunny.data.setCarrots(1, 1, 3));
        phone.pause();
        assertFalse(phone.prefs("bunny-game2").containsKey("crt1w1"));
        phone.resume();
        // Pausing and then choosing (250, 240) leaves the level, and the activity ends up
        // finishing.
        phone.tap(760, 40);
        phone.tap(250, 240);
        assertTrue(phone.waitUntil(phone::finishing, 3));
    }
}
