/*
 * Checks the rules that the play tests rest on: saved data and its flush, mute and music, progress
 * after a completed level, the platformer World's gravity, collisions, update skipping, camera and
 * line of sight, Clip frame cutting and playback, and the Enemy3 jump choice. The physics tests
 * build a bare World with a floor and Probe entities, whose counters show which hooks the world
 * called. Tests that touch game objects run their body inside gl.
 */
package com.melvevio.sy.bunny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.melvevio.games.Clip;
import com.melvevio.games.StageGame;
import com.melvevio.games.platformerLib.Entity;
import com.melvevio.games.platformerLib.World;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The rules the jobs rest on: saving, sound, progress, the world's physics, clips and enemy3's probes. */
public class RulesTest extends GameTest {

    /** An entity that counts what the world does to it. */
    static class Probe extends Entity {
        /**
         * Counts of each hook call. ceilV holds lastV.y at the moment of a ceiling hit.
         */
        int lands, walls, ceils, updates, skips;
        float ceilV;

        /**
         * x and y place the centre: the floor Probe(400, 40, 800, 80) spans x 0 to 800 and y 0 to
         * 80, so the faller comes to rest with its bottom at 80.
         */
        Probe(float x, float y, float w, float h, boolean gravity) {
            setSize(w, h);
            setPosition(x, y);
            // A probe built without gravity stays where it is placed, as the floater check shows.
            noGravity = !gravity;
        }

        /**
         * Sets edgeUpdateLimRatio. With 2, farWatcher at x 1300 is not skipped, while far, with
         * the default ratio, is skipped.
         */
        void setUpdateRatio(float ratio) {
            edgeUpdateLimRatio = ratio;
        }

        @Override
        protected void hitLand(Entity land) {
            lands++;
        }

        @Override
        protected void hitWall(Entity land) {
            walls++;
        }

        @Override
        protected void hitCeil(Entity land) {
            ceils++;
            // The riser test expects this value to be positive while v.y ends at 0 after the hit.
            ceilV = lastV.y;
        }

        /**
         * Only counts the call and does not call super.
         */
        @Override
        public void update(float delta) {
            updates++;
        }

        @Override
        public void onSkipUpdate() {
            skips++;
        }
    }

    /**
     * Records each colliding pair as the two names joined, renders once with delta 0, then adds an
     * 800 by 80 floor whose top is at y 80.
     */
    private static World world(List<String> pairs) {
        World world = new World() {
            @Override
            public void onCollide(Entity a, Entity b, float delta) {
                pairs.add(a.getName() + b.getName());
            }
        };
        world.render(0);
        world.addLand(new Probe(400, 40, 800, 80, false), true);
        return world;
    }

    /**
     * Each frame lasts a fixed 1/60 second, so 60 frames make one second.
     */
    private static void step(World world, int frames) {
        for (int i = 0; i < frames; i++) world.render(1 / 60f);
    }

    @Test
    public void dataKeepsTheBestCarrotsAndReadsEachKeyOnce() {
        start();
        // setCarrots keeps the larger count: 5 followed by 2 leaves 5, and 7 replaces it. Nothing
        // reaches the prefs before flush.
        gl(() -> {
            Bunny.data.setCarrots(1, 3, 5);
            Bunny.data.setCarrots(1, 3, 2);
            assertEquals(5, Bunny.data.getCarrots(1, 3));
            Bunny.data.setCarrots(1, 3, 7);
            assertEquals(7, Bunny.data.getCarrots(1, 3));
            Bunny.data.setLevelProgress(4);
            assertEquals(4, Bunny.data.getLevelProgress());
        });
        assertFalse(phone.prefs("bunny-game2").containsKey("lp"));
        // A world progress written straight to prefs after the start is not seen: the getter still
        // returns 1.
        RuntimeEnvironment.getApplication().getSharedPreferences("bunny-game2", Context.MODE_PRIVATE)
            .edit().putInt("wp", 2).commit();
        assertEquals(1, (int) gl(() -> Bunny.data.getWorldProgress()));
        gl(() -> Bunny.data.flush());
        // flush writes the carrots under crt1w3 and the level progress under lp.
        assertEquals(List.of(7, 4), List.of(phone.prefs("bunny-game2").get("crt1w3"), phone.prefs("bunny-game2").get("lp")));
    }

    @Test
    public void muteSilencesTheMusicAndUnmuteBringsBackTheWantedTrack() {
        start();
        assertTrue(playing("music1.ogg"));
        // While muted, playMusic of music2 plays nothing, yet unmuting starts music2. music1,
        // stopped while muted, stays off.
        gl(() -> Bunny.media.setMute(true));
        assertFalse(playing("music1.ogg"));
        gl(() -> {
            Bunny.media.playMusic("music2.ogg");
            Bunny.media.stopMusic("music1.ogg");
        });
        assertFalse(playing("music2.ogg"));
        gl(() -> Bunny.media.setMute(false));
        assertTrue(playing("music2.ogg"));
        assertFalse(playing("music1.ogg"));
    }

    @Test
    public void progressMovesOnlyFromTheFurthestLevel() {
        start();
        StageGame.Callback callback = (StageGame.Callback) get(openLevel(1, 1), "callback");
        // Each row gives the saved world and level progress, the last played world and level, then
        // the progress expected after LEVEL_COMPLETED. Progress moves only from the furthest
        // level: with progress 1-3, finishing 1-3 gives 1-4 and finishing 1-2 keeps 1-3, finishing
        // 1-9 gives 2-1, and finishing 2-9 stays at 2-9.
        int[][] cases = {
            {1, 3, 1, 3, 1, 4},
            {1, 3, 1, 2, 1, 3},
            {2, 5, 1, 9, 2, 5},
            {1, 9, 1, 9, 2, 1},
            {2, 9, 2, 9, 2, 9},
        };
        for (int[] c : cases) {
            List<Integer> progress = gl(() -> {
                Bunny.data.setWorldProgress(c[0]);
                Bunny.data.setLevelProgress(c[1]);
                set(game(), "lastWorldId", c[2]);
                set(game(), "lastLevelId", c[3]);
                callback.call(Level.LEVEL_COMPLETED);
                return List.of(Bunny.data.getWorldProgress(), Bunny.data.getLevelProgress());
            });
            assertEquals(List.of(c[4], c[5]), progress);
        }
    }

    @Test
    public void entitiesFallLandAndStopAtWallsAndCeilings() {
        start();
        gl(() -> {
            World world = world(new ArrayList<>());
            // A 40 by 80 wall standing on the floor spans x 480 to 520, so the walker stops with
            // its right edge at 480. The block above, at y 280 to 320, is the riser's ceiling.
            world.addLand(new Probe(500, 120, 40, 80, false), true);
            world.addLand(new Probe(200, 300, 100, 40, false), true);
            Probe faller = new Probe(100, 200, 20, 20, true);
            Probe walker = new Probe(400, 90, 20, 20, true);
            walker.setVX(200);
            Probe riser = new Probe(200, 100, 20, 20, true);
            riser.setVY(600);
            Probe floater = new Probe(700, 200, 20, 20, false);
            for (Entity e : new Entity[] {faller, walker, riser, floater}) world.addEntity(e);

            // After 12 frames, or 0.2 seconds, the faller's v.y is about -200, which fits a
            // gravity near 1000 per second squared.
            step(world, 12);
            assertTrue(faller.isInAir());
            assertEquals(-200, faller.v.y, 1);
            // By frame 30 the riser has hit the ceiling once, keeping a positive ceilV, and its
            // v.y is 0.
            step(world, 18);
            assertEquals(1, riser.ceils);
            assertTrue(riser.ceilV > 0);
            assertEquals(0, riser.v.y, 0.001);
            // After 120 frames in all, the faller rests on the floor top at 80 after one landing,
            // the riser has landed once after falling back, and the floater without gravity is
            // still at y 200.
            step(world, 90);
            assertFalse(faller.isInAir());
            assertEquals(80, faller.getBottom(), 0.01);
            assertEquals(List.of(1, 0f), List.of(faller.lands, faller.v.y));
            assertEquals(480, walker.getRight(), 0.01);
            assertTrue(walker.walls > 0);
            assertEquals(0, walker.v.x, 0);
            assertEquals(1, riser.lands);
            assertEquals(200, floater.getY(), 0);
        });
    }

    @Test
    public void overlappingPairsCollideAndFarOrHiddenEntitiesWait() {
        start();
        gl(() -> {
            List<String> pairs = new ArrayList<>();
            World world = world(pairs);
            // a and b, with centres 10 apart and width 20, overlap and collide once as ab. ghost
            // overlaps both but has noCollision, so it adds no pair.
            Probe a = new Probe(100, 300, 20, 20, false);
            Probe b = new Probe(110, 300, 20, 20, false);
            Probe ghost = new Probe(105, 300, 20, 20, false);
            ghost.setNoCollision(true);
            Probe far = new Probe(1300, 300, 20, 20, false);
            Probe farWatcher = new Probe(1300, 300, 20, 20, false);
            farWatcher.setUpdateRatio(2);
            Probe hidden = new Probe(300, 300, 20, 20, true);
            hidden.setVisible(false);
            a.setName("a");
            b.setName("b");
            for (Entity e : new Entity[] {a, b, ghost, far, farWatcher, hidden}) world.addEntity(e);
            step(world, 1);
            assertEquals(List.of("ab"), pairs);
            // a is updated once in the frame. far, at x 1300, is skipped instead of updated. A
            // hidden entity is neither updated nor skipped and does not fall despite its gravity.
            assertEquals(List.of(1, 0, 1, 0), List.of(a.updates, far.updates, far.skips, farWatcher.skips));
            assertEquals(List.of(0, 0, 300f), List.of(hidden.updates, hidden.skips, hidden.getY()));
            // After pauseWorld, a frame updates nothing more.
            world.pauseWorld();
            step(world, 1);
            assertEquals(1, a.updates);
        });
    }

    @Test
    public void cameraFollowsWithItsOffsetInsideTheBoundaryAndLandsBlockSight() {
        start();
        gl(() -> {
            World world = world(new ArrayList<>());
            OrthographicCamera camera = (OrthographicCamera) get(world, "camera");
            Probe p = new Probe(100, 240, 20, 20, false);
            Probe q = new Probe(700, 120, 20, 20, false);
            world.addEntity(p);
            world.addEntity(q);
            world.camController.setBoundary(new Rectangle(0, 0, 2000, 480));
            world.camController.followObject(p, 200, 0);
            // Pairs of p's x and the expected camera x, with a follow offset of 200: 100 gives
            // 300, clamped to 400; 1000 gives 1200; 1900 gives 2100, clamped to 1600 inside the
            // 2000-wide boundary. The camera's y stays at 240.
            float[] expected = {100, 400, 1000, 1200, 1900, 1600};
            for (int i = 0; i < expected.length; i += 2) {
                p.setX(expected[i]);
                step(world, 1);
                assertEquals(expected[i + 1], camera.position.x, 0);
                assertEquals(240, camera.position.y, 0);
            }
            // followObject(null) stops following, and the camera stays at 1600.
            world.camController.followObject(null);
            p.setX(1000);
            step(world, 1);
            assertEquals(1600, camera.position.x, 0);

            // isHole is false inside the floor at y 40 and true above it at y 100.
            assertEquals(List.of(false, true), List.of(world.isHole(100, 40), world.isHole(100, 100)));
            // p and q are 600 apart in x. Sight holds with a range of 1000 and fails with 100, and
            // a land spanning x 830 to 870 and y 80 to 240 then blocks it.
            assertTrue(world.isLOS(p, q, 10, 1000));
            assertFalse(world.isLOS(p, q, 10, 100));
            world.addLand(new Probe(850, 160, 40, 160, false), true);
            assertFalse(world.isLOS(p, q, 10, 1000));
            // Adding p again keeps two entries, with p last.
            world.addEntity(p);
            assertEquals(2, world.getEntityList().size);
            assertSame(p, world.getEntityList().peek());
        });
    }

    @Test
    public void clipCutsItsSheetInReadingOrderAndPlaysSequences() {
        start();
        gl(() -> {
            TextureRegion sheet = Bunny.getRegion("bunny");
            // A 60 by 90 cut gives 45 frames in reading order. Frame 1 lies one cell to the right
            // of frame 0 and frame 15 one row down, so each row holds 15 frames.
            Clip clip = new Clip(sheet, 60, 90);
            TextureRegion[] frames = clip.getFrames();
            assertEquals(45, frames.length);
            assertEquals(List.of(sheet.getRegionX() + 60, sheet.getRegionY() + 90),
                List.of(frames[1].getRegionX(), frames[15].getRegionY()));
            List<Integer> shown = new ArrayList<>();
            clip.addListener(new Clip.ClipListener() {
                @Override
                public void onFrame(int frame) {
                    shown.add(frame);
                }

                @Override
                public void onComplete() {
                    shown.add(-1);
                }
            });
            // At 10 fps each frame lasts 0.1 second. Starting frame 3 is not reported; 0.15
            // seconds in, frame 4 shows. Further time stops on 5 and reports completion once as
            // -1. The looping 7 and 8 report 8 after 0.1 second, then wrap to 7 within the 0.25
            // seconds.
            clip.setFPS(10);
            clip.playFrames(new int[] {3, 4, 5}, false);
            clip.update(0.15f);
            assertSame(frames[4], clip.getFrame());
            clip.update(0.5f);
            clip.update(0.5f);
            assertSame(frames[5], clip.getFrame());
            clip.playFrames(new int[] {7, 8}, true);
            clip.update(0.25f);
            assertSame(frames[7], clip.getFrame());
            assertEquals(List.of(4, 5, -1, 8, 7), shown);
        });
    }

    @Test
    public void enemy3WalksAndJumpsByTheHeightOfTheStepAhead() {
        start();
        Level level = openLevel(1, 1);
        // 0.1 second into a new enemy's clip, frame 1 is showing.
        assertTrue(gl(() -> {
            Clip clip = (Clip) get(new Enemy3(9, level), "clip");
            clip.update(0.1f);
            return clip.getFrame() == clip.getFrames()[1];
        }));
        // step height, its distance ahead, its width, hero behind the enemy; the jump expected
        int[][] cases = {
            {40, 70, 200, 0, 300},
            {80, 110, 200, 0, 450},
            {120, 150, 200, 0, 550},
            {160, 150, 200, 0, 0},
            {80, 20, 40, 0, 450},
            {120, 150, 200, 1, 0},
        };
        // Each case places a fresh enemy at (600, 99) and a step land whose left edge lies c[1]
        // past the enemy's right edge and whose bottom rests on the floor at 80. It runs
        // checkJump, then removes both. Steps of 40, 80 and 120 give jumps of 300, 450 and 550. A
        // 160 step gives none, and so does a hero at x 500, behind the enemy.
        for (int[] c : cases) {
            float jump = gl(() -> {
                Hero hero = level.getHero();
                hero.setPosition(c[3] == 1 ? 500 : 120, 110);
                Enemy3 enemy = new Enemy3(9, level);
                enemy.setPosition(600, 99);
                level.addEntity(enemy);
                Entity step = new Entity();
                step.setSize(c[2], c[0]);
                step.setPosition(enemy.getRight() + c[1] + c[2] / 2f, 80 + c[0] / 2f);
                level.addLand(step, false);
                invoke(enemy, "checkJump");
                level.removeLand(step);
                level.removeEntity(enemy);
                return enemy.v.y;
            });
            assertEquals(c[4], jump, 0);
        }
    }
}
