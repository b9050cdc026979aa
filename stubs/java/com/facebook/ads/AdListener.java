// Stand-in for the Facebook Audience Network interface of this name (not served by any registry
// here): with no ad network only onError is called.
package com.facebook.ads;

public interface AdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
