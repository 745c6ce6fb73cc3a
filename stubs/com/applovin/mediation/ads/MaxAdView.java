// Stand-in for the AppLovin MAX SDK's MaxAdView: an empty banner view, inflatable from XML, that
// loads and shows nothing.
package com.applovin.mediation.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends FrameLayout {

    public MaxAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The listener is dropped, so the SDK's load and click callbacks never reach it.
     */
    public void setListener(MaxAdViewAdListener listener) {
    }

    public void loadAd() {
    }
}
