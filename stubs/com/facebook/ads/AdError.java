// Stand-in for the Facebook Audience Network SDK's AdError: an empty error type, never created here.
package com.facebook.ads;

public class AdError {
}
