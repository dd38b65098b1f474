/*
 * Checks the start-up screens, menu navigation, mute, the store link, world and level unlocking,
 * the ads shown on leaving a level, saving on pause and the lifecycle calls. Each test taps the
 * phone or sends keys, then reads the screen name, counts of log lines, which music is playing,
 * and the bunny-game2 prefs. A log count gives how many times a message was sent or an ad call was
 * made.
 */
package com.melvevio.sy.bunny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.melvevio.phone.Phone;
import com.melvevio.sy.bunny.android.AndroidLauncher;
import com.melvevio.sy.bunny.screens.LevelIcon;
import com.melvevio.sy.bunny.screens.LevelList;
import com.melvevio.sy.bunny.screens.MuteBtn;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Test;

/** Jobs 1-6, 14, 15 and 17: the start, the menus, the saved settings, the ads and the lifecycle. */
public class MenuTest extends GameTest {

    @Test
    public void startShowsPreloadThenIntroWithMusic() {
        phone = Phone.start(AndroidLauncher.class);
        // Preload shows first, then Intro. Messages 0 and 1 are each logged once, and the
        // StartappAds load failure three times.
        assertEquals("Preload", screenName());
        await("Intro");
        assertEquals(1, logged("sendMessage = 0"));
        assertEquals(1, logged("sendMessage = 1"));
        assertEquals(3, logged("StartappAds load failed"));
        assertTrue(playing("music1.ogg"));
    }

    @Test
    public void playOpensTheMapAndBackExits() {
        start();
        // (400, 240) on the intro opens the map. BACK or the (52, 52) button returns to the intro,
        // and ESCAPE there finishes the activity after logging message -1.
        phone.tap(400, 240);
        await("LevelMap");
        phone.key(Input.Keys.BACK);
        await("Intro");
        phone.tap(400, 240);
        await("LevelMap");
        phone.tap(52, 52);
        await("Intro");
        assertFalse(phone.finishing());
        phone.key(Input.Keys.ESCAPE);
        assertTrue(phone.waitUntil(phone::finishing, 3));
        assertEquals(1, logged("sendMessage = -1"));
    }

    /**
     * True when the first child of the first MuteBtn found is visible, which these tests take to
     * mean the muted icon is shown.
     */
    private boolean mutedShown() {
        return find(MuteBtn.class, false).getChildren().get(0).isVisible();
    }

    @Test
    public void muteIsToggledEverywhereAndSavedAcrossARestart() {
        start();
        assertFalse(mutedShown());
        // (748, 52) toggles mute on the intro, the map and the level list alike. Pausing saves the
        // setting under the prefs key im, and a fresh start restores it.
        phone.tap(748, 52);
        assertTrue(mutedShown());
        assertFalse(playing("music1.ogg"));
        phone.pause();
        assertEquals(true, phone.prefs("bunny-game2").get("im"));
        phone.stop();

        phone = Phone.start(AndroidLauncher.class);
        await("Intro");
        assertTrue(mutedShown());
        assertFalse(playing("music1.ogg"));
        phone.tap(400, 240);
        await("LevelMap");
        phone.tap(748, 52);
        assertFalse(mutedShown());
        assertTrue(playing("music1.ogg"));
        phone.tap(150, 240);
        await("LevelList");
        phone.tap(748, 52);
        assertTrue(mutedShown());
        assertTrue(gl(() -> Bunny.data.isMuted()));
    }

    @Test
    public void moreGamesOpensTheStorePage() {
        start();
        // Tapping (400, 426) fires exactly one VIEW intent, and its data is the store URL.
        phone.tap(400, 426);
        List<Intent> intents = phone.intents();
        assertEquals(1, intents.size());
        assertEquals(Intent.ACTION_VIEW, intents.get(0).getAction());
        assertEquals(MoreGamesButton.STORE_URL, intents.get(0).getDataString());
    }

    @Test
    public void worldTwoOpensOnlyOnceProgressReachesIt() {
        start();
        phone.tap(400, 240);
        await("LevelMap");
        // With world progress 1, taps at (400, 240) and (650, 240) leave the map showing, while
        // (150, 240) opens world 1's list.
        phone.tap(400, 240);
        phone.tap(650, 240);
        phone.frames(5);
        assertEquals("LevelMap", screenName());
        phone.tap(150, 240);
        await("LevelList");
        assertEquals(1, ((LevelList) game().getScreen()).worldId);
        phone.tap(52, 52);
        await("LevelMap");

        // With world progress 2, going back through the intro and tapping (400, 240) on the map
        // opens world 2's list.
        gl(() -> Bunny.data.setWorldProgress(2));
        phone.key(Input.Keys.BACK);
        await("Intro");
        phone.tap(400, 240);
        await("LevelMap");
        phone.tap(400, 240);
        await("LevelList");
        assertEquals(2, ((LevelList) game().getScreen()).worldId);
    }

    /**
     * Describes each LevelIcon in stage order and joins the results with spaces. A touchable icon
     * gives its id, followed by a colon and the count when its carrot label is visible; an icon
     * that is not touchable gives -.
     */
    private String iconStates() {
        return actors(false).stream().filter(a -> a instanceof LevelIcon).map(a -> {
            LevelIcon icon = (LevelIcon) a;
            Label carrots = (Label) get(icon, "carrotLabel");
            return icon.isTouchable() ? icon.id + (carrots.isVisible() ? ":" + carrots.getText() : "") : "-";
        }).collect(Collectors.joining(" "));
    }

    @Test
    public void levelListOpensLevelsUpToProgressWithTheirCarrots() {
        start();
        gl(() -> {
            Bunny.data.setLevelProgress(3);
            Bunny.data.setCarrots(1, 2, 5);
        });
        phone.tap(400, 240);
        await("LevelMap");
        phone.tap(150, 240);
        await("LevelList");
        // Level progress 3 with 5 carrots on level 2 opens levels 1 to 3 and shows 2:5. Tapping a
        // locked icon at (400, 240) opens nothing.
        assertEquals("1 2:5 3 - - - - - -", iconStates());
        phone.tap(400, 240);
        phone.frames(5);
        assertEquals("LevelList", screenName());
        phone.key(Input.Keys.BACK);
        await("LevelMap");

        // Once world 2 is reached, all nine levels of world 1 open. World 2's list shows levels up
        // to progress 3, with no carrots.
        gl(() -> Bunny.data.setWorldProgress(2));
        phone.tap(150, 240);
        await("LevelList");
        assertEquals("1 2:5 3 4 5 6 7 8 9", iconStates());
        phone.tap(52, 52);
        await("LevelMap");
        phone.tap(400, 240);
        await("LevelList");
        assertEquals("1 2 3 - - - - - -", iconStates());
        Object list = game().getScreen();
        Level level = pick(2);
        assertEquals(List.of(2, 2), List.of(get(level, "worldId"), get(level, "levelId")));
        // Picking a level leaves the level list's stage with no actors.
        assertEquals(0, (int) gl(() -> ((Stage) get(list, "stage")).getActors().size));
    }

    @Test
    public void leavingLevelsShowsTheTwoLevelAdsInTurn() {
        start();
        openLevel(1, 1);
        // Each exit from a level through BACK and then (250, 240) logs message 2. The first exit
        // shows the Admob ad and the second shows the Startapp ad.
        phone.key(Input.Keys.BACK);
        phone.tap(250, 240);
        await("LevelList");
        assertEquals(1, logged("sendMessage = 2"));
        assertEquals(1, logged("AdmobAds show"));
        pick(1);
        phone.key(Input.Keys.BACK);
        phone.tap(250, 240);
        await("LevelList");
        assertEquals(2, logged("sendMessage = 2"));
        assertEquals(1, logged("StartappAds show"));
    }

    @Test
    public void dataIsFlushedWhenTheAppPauses() {
        start();
        // setCarrots alone writes nothing to prefs, and pausing the app writes the value 3 under
        // crt1w1.
        gl(() -> Bunny.data.setCarrots(1, 1, 3));
        assertFalse(phone.prefs("bunny-game2").containsKey("crt1w1"));
        phone.pause();
        assertEquals(3, phone.prefs("bunny-game2").get("crt1w1"));
    }

    @Test
    public void lifecycleReachesTheEntryAndExitAds() {
        start();
        // Pause and resume each reach StartappAds once, while stopping logs its onDestroy twice.
        phone.pause();
        assertEquals(1, logged("StartappAds onPause"));
        phone.resume();
        assertEquals(1, logged("StartappAds onResume"));
        phone.stop();
        assertEquals(2, logged("StartappAds onDestroy"));
    }
}
