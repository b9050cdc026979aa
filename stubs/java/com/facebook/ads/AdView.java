// Stand-in for the Facebook Audience Network class of this name (not served by any registry here):
// a banner view that shows nothing; no ad network, so every load answers "no fill" (1001)
// on the main looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View implements Ad {

    private AdListener listener;

    /**
     * placementId and adSize are ignored. The SDK uses them to pick the ad unit and the banner
     * size.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(AdView.this, new AdError(1001, "No fill"));
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
