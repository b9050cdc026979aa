package com.fennolor.stickers.model;

import android.graphics.Bitmap;
import android.net.Uri;

import java.util.ArrayList;

/** Values handed from one screen to the next. */
public class GloableVariable {

    /** The images the editors saved in this run (Pictures/&lt;app name&gt;/...). */
    private static ArrayList<Uri> uriArrayList;
    /** "0" while bitmap holds a new image for the editor, "1" once the editor has shown it. */
    private static String string;
    /**
     * Held until replaced, across screens.
     */
    private static Bitmap bitmap;
    private static String stickerUrl;
    private static String main_category;
    private static String sub_category;
    private static int size;
    /** The slideshow's images and the one it opens at. */
    private static ArrayList<String> imageList;
    private static int pos;

    public static ArrayList<Uri> getUriArrayList() {
        // Returns the list itself, so a caller's changes are seen by every screen. Null until set.
        return uriArrayList;
    }

    public static void setUriArrayList(ArrayList<Uri> uriArrayList) {
        GloableVariable.uriArrayList = uriArrayList;
    }

    public static String getString() {
        return string;
    }

    public static void setString(String string) {
        // Use "0" or "1" as described above.
        GloableVariable.string = string;
    }

    public static Bitmap getBitmap() {
        return bitmap;
    }

    public static void setBitmap(Bitmap bitmap) {
        GloableVariable.bitmap = bitmap;
    }

    public static String getStickerUrl() {
        return stickerUrl;
    }

    public static String getMain_category() {
        return main_category;
    }

    public static void setMain_category(String main_category) {
        GloableVariable.main_category = main_category;
    }

    public static String getSub_category() {
        return sub_category;
    }

    public static void setSub_category(String sub_category) {
        GloableVariable.sub_category = sub_category;
    }

    public static void setSize(int size) {
        GloableVariable.size = size;
    }

    public static ArrayList<String> getImageList() {
        return imageList;
    }

    public static void setImageList(ArrayList<String> imageList) {
        GloableVariable.imageList = imageList;
    }

    public static int getPos() {
        return pos;
    }

    public static void setPos(int pos) {
        GloableVariable.pos = pos;
    }
}
