// Stand-in for the Facebook Audience Network class of this name (not served by any registry here):
// banner sizes; no ad network.
package com.facebook.ads;

public enum AdSize {
    /**
     * Only the 50-high banner is declared. The library also has other sizes.
     */
    BANNER_HEIGHT_50
}
