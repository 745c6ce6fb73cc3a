// Stand-in for the Facebook Audience Network SDK's Ad interface: a marker type with no members.
package com.facebook.ads;

public interface Ad {
}
