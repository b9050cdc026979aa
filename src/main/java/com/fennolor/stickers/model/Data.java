package com.fennolor.stickers.model;

/**
 * One built-in sticker of the editor's lists: a drawable resource id.
 */
public class Data {
    /**
     * A drawable resource id.
     */
    public int imageId;

    public Data(int imageId) {
        this.imageId = imageId;
    }
}
