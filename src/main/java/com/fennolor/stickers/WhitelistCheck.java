package com.fennolor.stickers;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.example.testwallpaper.BuildConfig;

/**
 * Asks WhatsApp (and WhatsApp Business) through their whitelist provider whether a pack of ours
 * has been added. False where neither is installed.
 */
public class WhitelistCheck {

    private static final String[] WHITELIST_AUTHORITIES = {
            "com.whatsapp.provider.sticker_whitelist_check",
            "com.whatsapp.w4b.provider.sticker_whitelist_check"};

    /** True when every installed WhatsApp answers that the pack is added, false when none is installed. */
    public static boolean isWhitelisted(Context context, String identifier) {
        boolean found = false;
        for (String authority : WHITELIST_AUTHORITIES) {
            // A null result means that app is not installed. It is skipped rather than counted as
            // refusing.
            if (context.getPackageManager().resolveContentProvider(authority, 0) == null) {
                continue;
            }
            // At least one installed app has been asked.
            found = true;
            if (!isWhitelistedIn(context, authority, identifier)) {
                // One installed app without the pack is enough for false.
                return false;
            }
        }
        return found;
    }

    private static boolean isWhitelistedIn(Context context, String authority, String identifier) {
        // The query names our own provider authority plus the pack identifier, as the pair that
        // app records.
        Uri uri = new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(authority)
                .appendPath("is_whitelisted")
                .appendQueryParameter("authority", BuildConfig.CONTENT_PROVIDER_AUTHORITY)
                .appendQueryParameter("identifier", identifier)
                .build();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            // No cursor, no row or a result other than 1 all count as not added.
            return cursor != null && cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndexOrThrow("result")) == 1;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
