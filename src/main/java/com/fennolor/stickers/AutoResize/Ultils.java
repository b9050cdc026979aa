package com.fennolor.stickers.AutoResize;

import android.widget.ImageView;

public class Ultils {

    /**
     * Shows a built-in sticker by its drawable resource id.
     */
    public static void loadImageByURL(int imageId, ImageView imageView) {
        // This reads from resources on the calling thread and touches the view, so it must run on
        // the UI thread.
        imageView.setImageResource(imageId);
    }
}
