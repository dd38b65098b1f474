/*
 * Stand-in for the Start.io interstitial; see FullAds.
 */
package com.melvevio.android.ads;

import android.app.Activity;

public class StartappAds extends FullAds {

    public StartappAds(Activity activity, String appId) {
        super("StartappAds");
    }
}
