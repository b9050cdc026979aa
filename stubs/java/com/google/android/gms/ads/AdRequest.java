// Stand-in for the Google Mobile Ads SDK class of this name (not served by any registry here):
// an empty ad request; no ad network.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
