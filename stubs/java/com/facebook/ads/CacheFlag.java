// Stand-in for the Facebook Audience Network enum of this name (not served by any registry here):
// what to cache for a load; nothing is loaded.
package com.facebook.ads;

public enum CacheFlag {
    VIDEO
}
