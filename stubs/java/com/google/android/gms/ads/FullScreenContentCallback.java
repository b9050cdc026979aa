// Stand-in for the Google Mobile Ads SDK class of this name (not served by any registry here):
// no ad network, so no full-screen ad is ever shown and these are never called.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
