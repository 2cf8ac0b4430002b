// Stand-in for the ad service (not the real Google Mobile Ads SDK): only what MenuActivity calls.
package com.google.android.gms.ads;

/**
 * Told by {@link InterstitialAd} when its ad has loaded and when the user has closed it.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
