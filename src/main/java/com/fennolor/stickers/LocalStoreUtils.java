package com.fennolor.stickers;

import android.content.Context;

/**
 * Holds only a JNI binding; a call made before the library is loaded throws UnsatisfiedLinkError.
 */
public class LocalStoreUtils {

    /**
     * The API key the server accepts, from native-lib (loaded by the application's onCreate).
     */
    public static native String getAppSecret(Context context);
}
