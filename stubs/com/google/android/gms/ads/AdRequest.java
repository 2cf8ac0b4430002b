// Stand-in for the ad service (not the real Google Mobile Ads SDK): only what MenuActivity calls.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * A request for one ad; it only records the test devices it names.
 */
public class AdRequest {

    private final List<String> testDevices;

    private AdRequest(List<String> testDevices) {
        this.testDevices = testDevices;
    }

    public static class Builder {

        private final List<String> testDevices = new ArrayList<>();

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(new ArrayList<>(testDevices));
        }
    }
}
