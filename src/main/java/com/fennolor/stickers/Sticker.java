package com.fennolor.stickers;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** One sticker of a StickerPack: its file name in the pack folder and its emojis. */
public class Sticker {

    /**
     * These names fix the JSON keys, so renaming the fields does not change the stored file.
     */
    @SerializedName("image_file")
    public String imageFileName;
    @SerializedName("emojis")
    public List<String> emojis;

    /**
     * emojis may be empty; addSticker always passes an empty list.
     */
    public Sticker(String imageFileName, List<String> emojis) {
        this.imageFileName = imageFileName;
        this.emojis = emojis;
    }
}
