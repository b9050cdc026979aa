package com.fennolor.stickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A pack made in the app. Its files sit in files/stickers_asset/&lt;identifier&gt;/ (the folder the
 * wallpaper part's packs use too): the tray as tray_image.png (96x96 PNG) and each sticker as a
 * 512x512 WebP. The field names are the keys of the sticker-pack JSON that DataArchiver writes.
 */
public class StickerPack {

    public static final String TRAY_IMAGE_FILE = "tray_image.png";

    @SerializedName("identifier")
    public String identifier;
    @SerializedName("name")
    public String name;
    @SerializedName("publisher")
    public String publisher;
    @SerializedName("tray_image_file")
    public String trayImageFile;
    @SerializedName("publisher_email")
    public String publisherEmail;
    @SerializedName("publisher_website")
    public String publisherWebsite;
    @SerializedName("privacy_policy_website")
    public String privacyPolicyWebsite;
    @SerializedName("license_agreement_website")
    public String licenseAgreementWebsite;
    /**
     * Gson reads and writes this through the field, so the missing setter does not matter.
     */
    @SerializedName("stickers")
    private final List<Sticker> stickers = new ArrayList<>();

    public StickerPack(String identifier, String name, String publisher, Bitmap trayImage, String publisherEmail,
                       String publisherWebsite, String privacyPolicyWebsite, String licenseAgreementWebsite, Context context) {
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
        this.publisherEmail = publisherEmail;
        this.publisherWebsite = publisherWebsite;
        this.privacyPolicyWebsite = privacyPolicyWebsite;
        this.licenseAgreementWebsite = licenseAgreementWebsite;
        // If saving fails, trayImageFile stays null.
        if (save(fit(trayImage, 96), Bitmap.CompressFormat.PNG, new File(getFolder(context, identifier), TRAY_IMAGE_FILE))) {
            trayImageFile = TRAY_IMAGE_FILE;
        }
    }

    /** files/stickers_asset/&lt;identifier&gt;, the folder of one pack. */
    public static File getFolder(Context context, String identifier) {
        // The identifier is used as a path segment, so a '/' in it creates nested folders.
        return new File(context.getFilesDir(), "stickers_asset/" + identifier);
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }

    public List<Sticker> getStickers() {
        return stickers;
    }

    /**
     * Stores the image as a 512x512 WebP in the pack folder, adds it to the pack and saves the
     * book; a null image (a failed download) adds nothing.
     */
    public void addSticker(Bitmap bitmap, Context context) {
        if (bitmap == null) {
            return;
        }
        // A random name means two stickers never overwrite each other's file.
        String fileName = UUID.randomUUID() + ".webp";
        if (save(fit(bitmap, 512), Bitmap.CompressFormat.WEBP, new File(getFolder(context, identifier), fileName))) {
            stickers.add(new Sticker(fileName, new ArrayList<String>()));
            // This writes every pack in StickerBook; this pack is stored only if it is in the
            // book.
            DataArchiver.writeStickerBookJSON(StickerBook.getAllStickerPacks(), context);
        }
    }

    /** The image scaled to fit a size x size transparent square, centred. */
    private static Bitmap fit(Bitmap source, int size) {
        Bitmap square = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // min keeps the aspect ratio, and small images are scaled up. For example, 1024x512 fitted
        // into 512 gives a scale of 0.5: the image is drawn at 512x256, offset 128 from the top.
        float scale = Math.min((float) size / source.getWidth(), (float) size / source.getHeight());
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate((size - source.getWidth() * scale) / 2, (size - source.getHeight() * scale) / 2);
        new Canvas(square).drawBitmap(source, matrix, null);
        return square;
    }

    private static boolean save(Bitmap bitmap, Bitmap.CompressFormat format, File file) {
        // This creates the pack folder on the first save. If that fails, opening the stream throws
        // and save returns false.
        file.getParentFile().mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 80 applies to WebP; PNG is lossless and ignores it.
            return bitmap.compress(format, 80, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            FileUtils.close(out);
        }
    }
}
