package com.fennolor.stickers.Utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Static helpers for reading, resizing, tiling and masking bitmaps.
 */
public class ImageUtils {

	/**
	 * Reads only the size of the image at uri (outWidth, outHeight); both stay 0 if it cannot be
	 * read.
	 */
	public static BitmapFactory.Options getBitmapDims(Uri uri, Context context) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = context.getContentResolver().openInputStream(uri)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return options;
	}

	/**
	 * Decodes the image at uri scaled so that its larger side is maxDimension pixels. For example,
	 * a 2000x1500 photo with maxDimension 800 gives 800x600.
	 */
	public static Bitmap getResampleImageBitmap(Uri uri, Context context,
			int maxDimension) throws IOException {
		// If the size cannot be read, both dimensions are 0, so the loop below never subsamples.
		// maxDimension must be at least 1.
		BitmapFactory.Options dims = getBitmapDims(uri, context);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With 2000x1500 and maxDimension 800, 2000/2 = 1000 is at least 800, so inSampleSize
		// becomes 2, and 2000/4 = 500 stops the loop. The decode is 1000x750.
		options.inSampleSize = 1;
		// Subsample by powers of two while the decoded image stays at least maxDimension large.
		while (Math.max(dims.outWidth, dims.outHeight) / (options.inSampleSize * 2) >= maxDimension) {
			options.inSampleSize *= 2;
		}
		Bitmap decoded;
		try (InputStream in = context.getContentResolver().openInputStream(uri)) {
			decoded = BitmapFactory.decodeStream(in, null, options);
		}
		// decodeStream returns null for data that is not an image. That is reported the same way
		// as a failed read.
		if (decoded == null) {
			throw new IOException("Cannot decode " + uri);
		}
		// This scales up as well as down. 1000x750 becomes 800x600, and a 400x300 image also
		// becomes 800x600.
		float scale = (float) maxDimension
				/ Math.max(decoded.getWidth(), decoded.getHeight());
		return Bitmap.createScaledBitmap(decoded,
				Math.max(1, Math.round(decoded.getWidth() * scale)),
				Math.max(1, Math.round(decoded.getHeight() * scale)), true);
	}

	public static int dpToPx(Context context, int dp) {
		// For example, 16 dp at density 2.75 gives 44 px.
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	/**
	 * Repeats the drawable resId over a width x height bitmap.
	 */
	public static Bitmap getTiledBitmap(Context context, int resId, int width,
			int height) {
		Bitmap tile = BitmapFactory.decodeResource(context.getResources(), resId);
		// createBitmap throws on a zero width or height, so each side is at least 1.
		Bitmap tiled = Bitmap.createBitmap(Math.max(1, width),
				Math.max(1, height), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		paint.setShader(new BitmapShader(tile, Shader.TileMode.REPEAT,
				Shader.TileMode.REPEAT));
		new Canvas(tiled).drawPaint(paint);
		return tiled;
	}

	/**
	 * Keeps the pixels of original where mask is opaque, with the mask's alpha. Both bitmaps have
	 * the same size.
	 */
	public static Bitmap bitmapmasking(Bitmap original, Bitmap mask) {
		Bitmap result = Bitmap.createBitmap(original.getWidth(),
				original.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(original, 0, 0, null);
		Paint paint = new Paint();
		// DST_IN keeps the destination, original, only where the mask has alpha, and scales it by
		// that alpha. The mask's colours are ignored.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		canvas.drawBitmap(mask, 0, 0, paint);
		return result;
	}
}
