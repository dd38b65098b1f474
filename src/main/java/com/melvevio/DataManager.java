package com.melvevio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Keeps values in the Gdx preferences of the given name. Each key is read from the preferences
 * once and then served from memory, because on Android a put is not readable from the
 * preferences until they are flushed.
 */
public class DataManager {

    private final Preferences prefs;
    private final boolean autoFlush;
    private final ObjectMap<String, Object> values = new ObjectMap<String, Object>();

    public DataManager(String name, boolean autoFlush) {
        prefs = Gdx.app.getPreferences(name);
        this.autoFlush = autoFlush;
    }

    public boolean getBoolean(String key, boolean defValue) {
        if (!values.containsKey(key)) {
            values.put(key, prefs.getBoolean(key, defValue));
        }
        return (Boolean) values.get(key);
    }

    public void setBoolean(String key, boolean value) {
        values.put(key, value);
        prefs.putBoolean(key, value);
        if (autoFlush) flush();
    }

    public int getInt(String key, int defValue) {
        if (!values.containsKey(key)) {
            values.put(key, prefs.getInteger(key, defValue));
        }
        return (Integer) values.get(key);
    }

    public void saveInt(String key, int value) {
        values.put(key, value);
        prefs.putInteger(key, value);
        if (autoFlush) flush();
    }

    public void flush() {
        prefs.flush();
    }
}
