// Stand-in for the Facebook Audience Network class of this name (not served by any registry here):
// no ad network; every load answers "no fill" (1001) on the main looper, so nothing is shown.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.EnumSet;

public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * cacheFlags is ignored, since nothing is fetched.
     */
    public void loadAd(EnumSet<CacheFlag> cacheFlags) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(InterstitialAd.this, new AdError(1001, "No fill"));
                }
            }
        });
    }

    public void show() {
        // Never loaded, so there is nothing to show.
    }

    public void destroy() {
        listener = null;
    }
}
