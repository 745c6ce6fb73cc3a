// Stand-in for the AppLovin MAX SDK's MaxError: a marker type with no members.
package com.applovin.mediation;

public interface MaxError {
}
