// Stand-in for the Facebook Audience Network SDK's InterstitialAd: loads and shows nothing and
// never calls its listener.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    public InterstitialLoadAdConfigBuilder buildLoadAdConfig() {
        return new InterstitialLoadAdConfigBuilder();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
    }

    public void show() {
    }

    public void destroy() {
    }

    public static class InterstitialLoadAdConfigBuilder {

        /**
         * The listener is dropped, and build() returns an empty config that loadAd ignores.
         */
        public InterstitialLoadAdConfigBuilder withAdListener(InterstitialAdListener listener) {
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig();
        }
    }

    public static class InterstitialLoadAdConfig {
    }
}
