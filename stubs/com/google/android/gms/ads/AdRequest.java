// Stand-in for the ad service (not the real Google Mobile Ads SDK): only what MenuActivity calls.
package com.google.android.gms.ads;

/**
 * A request for one ad. The stand-in serves every request alike, so it keeps nothing.
 */
public class AdRequest {

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
