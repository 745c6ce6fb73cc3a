// Stand-in for the AppLovin MAX SDK's MaxAd: a marker type with no members.
package com.applovin.mediation;

public interface MaxAd {
}
