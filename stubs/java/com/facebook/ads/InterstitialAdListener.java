// Stand-in for the Facebook Audience Network interface of this name (not served by any registry
// here): with no ad network no interstitial is displayed.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
