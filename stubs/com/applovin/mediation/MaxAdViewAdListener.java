// Stand-in for the AppLovin MAX SDK's MaxAdViewAdListener: adds the banner expand/collapse
// callbacks.
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {

    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
