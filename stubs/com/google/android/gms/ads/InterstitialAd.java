// Stand-in for the ad service (not the real Google Mobile Ads SDK): only what MenuActivity calls.
// No ad is fetched or shown: a load completes on the next turn of the main thread, and show()
// stands for a user who watches the ad and closes it.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener adListener = new AdListener() {
    };
    private boolean loaded = false;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The ad is not loaded at once: the load is posted to the main thread, which then marks it
     * loaded and tells the listener.
     */
    public void loadAd(AdRequest request) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                adListener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Shows the loaded ad; the user closes it, which uses it up.
     */
    public void show() {
        loaded = false;
        adListener.onAdClosed();
    }
}
