package com.fennolor.stickers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.example.testwallpaper.ui.activity.StickerDetailsActivity;

import java.util.concurrent.FutureTask;

public class LocalStoreUtils {

    private static String appSecret;

    /**
     * The API key the server accepts: native-lib's getKey11, read the way the wallpaper part reads
     * it (through a StickerDetailsActivity object). An activity object can only be made on the main
     * thread, so a call from another thread (Volley's getParams) waits for the main thread once;
     * the key is then kept.
     */
    public static String getAppSecret(Context context) {
        if (appSecret == null) {
            FutureTask<String> key = new FutureTask<>(() -> new StickerDetailsActivity().getKey11());
            if (Looper.myLooper() == Looper.getMainLooper()) {
                key.run();
            } else {
                new Handler(Looper.getMainLooper()).post(key);
            }
            try {
                appSecret = key.get();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return appSecret;
    }
}
