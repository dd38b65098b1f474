/*
 * Stand-in for the ad networks' full-screen ads: there is no ad network here, so every load fails
 * through the listener, nothing is ever loaded and show shows nothing. Each call says so in the
 * log.
 */
package com.melvevio.android.ads;

import android.util.Log;

public abstract class FullAds {

    public interface Listener {
        void onClosed();

        void onFailed();

        void onCached();
    }

    private static final String TAG = "FullAds";
    private final String name;
    private Listener listener;

    protected FullAds(String name) {
        this.name = name;
    }

    private void log(String text) {
        Log.i(TAG, name + " " + text);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void load() {
        log("load failed: no ad network");
        if (listener != null) listener.onFailed();
    }

    public void show() {
        log("show: no ad loaded, nothing shown");
    }

    public boolean isLoaded() {
        return false;
    }

    public void setAutoLoad(boolean autoLoad) {
        log("setAutoLoad " + autoLoad);
        if (autoLoad) load();
    }

    public void onResume() {
        log("onResume");
    }

    public void onPause() {
        log("onPause");
    }

    public void onDestroy() {
        log("onDestroy");
    }
}
