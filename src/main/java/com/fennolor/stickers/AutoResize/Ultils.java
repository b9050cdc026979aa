package com.fennolor.stickers.AutoResize;

import android.widget.ImageView;

public class Ultils {

    /**
     * Shows a built-in sticker: url is its drawable resource id.
     */
    public static void loadImageByURL(int url, ImageView imageView) {
        imageView.setImageResource(url);
    }
}
