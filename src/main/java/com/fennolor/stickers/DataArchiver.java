/*
 * Stores the whole pack list as JSON through Gson in the app's private files folder, replacing the
 * earlier file on each call. I/O errors are printed and swallowed.
 */
package com.fennolor.stickers;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** Keeps the sticker book on disk as files/sticker_book.json, a JSON array of the packs. */
public class DataArchiver {

    public static final String STICKER_BOOK_FILE = "sticker_book.json";

    /**
     * synchronized on the class, so two saves cannot interleave their writes to the single file.
     */
    public static synchronized void writeStickerBookJSON(List<StickerPack> stickerPacks, Context context) {
        OutputStreamWriter writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(new File(context.getFilesDir(), STICKER_BOOK_FILE)), StandardCharsets.UTF_8);
            new Gson().toJson(stickerPacks, writer);
            writer.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closed in finally, so the file handle is released even when the write throws.
            FileUtils.close(writer);
        }
    }
}
