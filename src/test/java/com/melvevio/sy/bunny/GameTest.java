/*
 * Base of Robolectric tests that launch AndroidLauncher through Phone and drive the game by taps.
 * Reads of game state go through gl so they run on the GL thread, and private fields and methods
 * are reached by reflection that climbs superclasses. The await helpers poll a condition with a
 * time limit and fail the test with assertTrue when it never holds. openLevel and pick lead from
 * the intro to a playing Level.
 */
package com.melvevio.sy.bunny;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.melvevio.games.StageGame;
import com.melvevio.phone.Phone;
import com.melvevio.sy.bunny.android.AndroidLauncher;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Starts the game from AndroidLauncher on the phone stand-in and reads its state. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected Phone phone;

    @After
    public void stopPhone() {
        // The flag is static, so it is reset after each test before the next one starts; phone is
        // null when start never ran.
        Bunny.tester = false;
        if (phone != null) phone.stop();
    }

    protected void start() {
        phone = Phone.start(AndroidLauncher.class);
        await("Intro");
    }

    protected Bunny game() {
        return (Bunny) phone.listener();
    }

    protected <T> T gl(Callable<T> task) {
        return phone.onGl(task);
    }

    protected void gl(Runnable task) {
        phone.onGl(task);
    }

    protected String screenName() {
        Object screen = game().getScreen();
        return screen == null ? "none" : screen.getClass().getSimpleName();
    }

    protected void await(String screen) {
        // After the screen matches within 15 seconds, three frames are run so the new screen's
        // first render, which builds its stage, has happened.
        assertTrue("screen " + screen + ", not " + screenName(), phone.waitUntil(() -> screenName().equals(screen), 15));
        phone.frames(3);
    }

    protected void await(Callable<Boolean> condition, double seconds) {
        // The condition is evaluated on the GL thread on each poll.
        assertTrue(phone.waitUntil(() -> gl(condition), seconds));
    }

    protected long logged(String text) {
        return ShadowLog.getLogs().stream().filter(l -> l.msg.contains(text)).count();
    }

    protected boolean playing(String music) {
        // assetManager is a private field, read by reflection; music names are relative to the
        // musics folder.
        return gl(() -> ((AssetManager) get(game(), "assetManager")).get("musics/" + music, Music.class).isPlaying());
    }

    /** Every actor on the screen's stage (or its overlay), depth first. */
    protected List<Actor> actors(boolean overlay) {
        return gl(() -> {
            StageGame screen = (StageGame) game().getScreen();
            List<Actor> all = new ArrayList<>();
            // overlay and stage are declared in StageGame, so get must climb from the screen's own
            // class to find them.
            collect(overlay ? (Group) get(screen, "overlay") : ((Stage) get(screen, "stage")).getRoot(), all);
            return all;
        });
    }

    /**
     * Pre-order walk: each actor is added before its children.
     */
    private static void collect(Group group, List<Actor> all) {
        for (Actor actor : group.getChildren()) {
            all.add(actor);
            if (actor instanceof Group) collect((Group) actor, all);
        }
    }

    protected <T> T find(Class<T> type, boolean overlay) {
        // Returns the first match in that depth-first order, or null when none is on the stage.
        return actors(overlay).stream().filter(type::isInstance).map(type::cast).findFirst().orElse(null);
    }

    /** From the intro through the map and the list into level (world, id), once it is playing. */
    protected Level openLevel(int world, int id) {
        phone.tap(400, 240);
        await("LevelMap");
        // World 1 is tapped at x 150, any other world at x 400, both at y 240 on an 800 x 480
        // layout.
        phone.tap(world == 1 ? 150 : 400, 240);
        await("LevelList");
        return pick(id);
    }

    /** Taps the icon of level id on the level list and waits until the level plays. */
    protected Level pick(int id) {
        Object list = game().getScreen();
        // Icons sit in rows of three, 124 pixels apart; for id 5, (5 - 1) % 3 = 1 and (5 - 1) / 3
        // = 1 give a tap at (400, 240).
        phone.tap(276 + (id - 1) % 3 * 124, 116 + (id - 1) / 3 * 124);
        return awaitNewLevel(list);
    }

    /** Waits for a level other than the screen old to be shown and playing. */
    protected Level awaitNewLevel(Object old) {
        // Compared by identity, so the same Level instance shown again does not count as new.
        assertTrue(phone.waitUntil(() -> game().getScreen() instanceof Level && game().getScreen() != old, 5));
        phone.frames(3);
        Level level = (Level) game().getScreen();
        // Reads the level's private state field on the GL thread until it equals 2, within 5
        // seconds.
        await(() -> (int) get(level, "state") == 2, 5);
        return level;
    }

    protected static Object get(Object object, String name) {
        try {
            return field(object.getClass(), name).get(object);
        } catch (ReflectiveOperationException e) {
            // A missing field or failed access becomes an AssertionError, so the test fails
            // instead of being reported as an error.
            throw new AssertionError(e);
        }
    }

    protected static void set(Object object, String name, Object value) {
        try {
            field(object.getClass(), name).set(object, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        // Searches from the object's class upward and returns the first field with the name, so a
        // subclass field hides one of the same name above it.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equals(name)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        throw new NoSuchFieldException(name);
    }

    protected static Object invoke(Object object, String name, Object... args) {
        try {
            for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    // Methods are matched by name and argument count only, not parameter types;
                    // exceptions thrown inside the method also arrive wrapped as an
                    // AssertionError.
                    if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                        m.setAccessible(true);
                        return m.invoke(object, args);
                    }
                }
            }
            throw new NoSuchMethodException(name);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
