// Stand-in for the Facebook Audience Network interface of this name (not served by any registry
// here): what the listeners are handed; no ad network.
package com.facebook.ads;

public interface Ad {
}
