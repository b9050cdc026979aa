package com.fennolor.stickers.activity;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Holds what the eraser step hands to FeatherActivity: the picked photo, the cut-out made from it
 * and the chosen background type. The eraser screen itself is not part of this version.
 */
public class EraserActivity {
	/**
	 * These are static, so they must be set before FeatherActivity starts. They are lost if the
	 * process dies.
	 */
	public static Uri selectedImageUri;
	public static Bitmap bitmap;
	public static int curBgType;
}
