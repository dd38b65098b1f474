// Plays the script in -Dplay (tap X Y; key NAME; wait SECONDS; pause; resume) on the phone stand-in.
package com.melvevio.sy.bunny;

import android.content.Intent;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.melvevio.phone.Phone;
import com.melvevio.sy.bunny.android.AndroidLauncher;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Play {
    /**
     * Name of the screen printed last. It starts empty, so the first frame always prints.
     */
    private String shown = "";

    @Test
    public void play() throws Exception {
        Phone phone = Phone.start(AndroidLauncher.class);
        // Prints the screen's simple class name whenever it differs from the one printed last, or
        // none when the listener is not a Game or has no screen.
        phone.onFrame(() -> {
            Screen s = phone.listener() instanceof Game ? ((Game) phone.listener()).getScreen() : null;
            String name = s == null ? "none" : s.getClass().getSimpleName();
            if (!name.equals(shown)) System.out.println("screen: " + (shown = name));
        });
        try {
            // The script is split into steps on semicolons, and each step into words on
            // whitespace. An empty step, such as one left by a trailing semicolon, meets the empty
            // case.
            for (String step : System.getProperty("play", "").split(";")) {
                String[] w = step.trim().split("\\s+");
                switch (w[0]) {
                    case "": break;
                    case "tap": phone.tap(Integer.parseInt(w[1]), Integer.parseInt(w[2])); break;
                    // The key word names a static field of Input.Keys, such as BACK, and is read
                    // by reflection.
                    case "key": phone.key(Input.Keys.class.getField(w[1]).getInt(null)); break;
                    case "wait": phone.run(Double.parseDouble(w[1])); break;
                    case "pause": phone.pause(); break;
                    case "resume": phone.resume(); break;
                    default: throw new IllegalArgumentException("unknown step: " + step);
                }
            }
            // Two more seconds run after the script so that the effects of its last steps show.
            phone.run(2);
        } finally {
            // The final prefs, the finishing flag and the fired intents are printed even when a
            // step throws.
            System.out.println("prefs: " + phone.prefs("bunny-game2"));
            System.out.println("finishing: " + phone.finishing());
            for (Intent i : phone.intents()) System.out.println("intent: " + i.getAction() + " " + i.getDataString());
            phone.stop();
        }
    }
}
