package com.fennolor.stickers.model;

import android.graphics.Bitmap;

/** One downloaded sticker image (null when its download failed). */
public class RowItem {

    /**
     * Check for null before drawing.
     */
    public Bitmap bitmap;

    public RowItem(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
