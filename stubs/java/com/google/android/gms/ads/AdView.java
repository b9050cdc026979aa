// Stand-in for the Google Mobile Ads SDK class of this name (not served by any registry here):
// a banner view that shows nothing; no ad network, so a load never fills it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        // No ad network: the banner stays empty ("no fill").
    }
}
