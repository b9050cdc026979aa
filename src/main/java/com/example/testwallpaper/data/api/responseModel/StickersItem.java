/*
 * Holds one sticker, its emoji list and image path, as Gson reads it from a pack's stickers array.
 * StickerPacksItem writes and reads it inside its own parcel through writeTypedList and CREATOR.
 */
package com.example.testwallpaper.data.api.responseModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One sticker of a pack. A Java bean, so Kotlin reads it both as imageFile and getImageFile().
 */
public class StickersItem implements Parcelable {

    @SerializedName("emojis")
    private List<String> emojis;

    @SerializedName("image_file")
    private String imageFile;

    public StickersItem(List<String> emojis, String imageFile) {
        this.emojis = emojis;
        this.imageFile = imageFile;
    }

    protected StickersItem(Parcel in) {
        // Reads the emoji list, then the image path, in the same order writeToParcel writes them.
        emojis = in.createStringArrayList();
        imageFile = in.readString();
    }

    public static final Creator<StickersItem> CREATOR = new Creator<StickersItem>() {
        @Override
        public StickersItem createFromParcel(Parcel in) {
            return new StickersItem(in);
        }

        @Override
        public StickersItem[] newArray(int size) {
            return new StickersItem[size];
        }
    };

    public String getImageFile() {
        return imageFile;
    }

    public List<String> getEmojis() {
        return emojis;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null emoji list is written as a null marker, and createStringArrayList reads it back
        // as null.
        dest.writeStringList(emojis);
        dest.writeString(imageFile);
    }
}
