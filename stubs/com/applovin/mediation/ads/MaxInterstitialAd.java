// Stand-in for the AppLovin MAX SDK's MaxInterstitialAd: loads and shows nothing and never calls
// its listener.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {

    public MaxInterstitialAd(String adUnitId, Activity activity) {
    }

    public void setListener(MaxAdListener listener) {
    }

    public void loadAd() {
    }

    public void showAd() {
    }
}
