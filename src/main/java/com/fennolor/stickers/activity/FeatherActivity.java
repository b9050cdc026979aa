/*
 * Lets the user feather the edges of the cut-out bitmap left by EraserActivity with a seek bar,
 * then hands the result to Edit_Sticker_Activity through GloableVariable. Feathering blurs the
 * cut-out's alpha mask, shrinks that mask inward by the blur radius, and paints a resampled copy
 * of the source image (orgBit) through it with SRC_IN. The static field bitmap is shared state:
 * onCreate, onResume, the seek bar listener and the save methods all reassign it, and onDestroy
 * releases it. The save path writes PNG or JPEG under DCIM on a worker thread, retries at 90% size
 * while rflag3 is false and nothing was written, and reports the outcome from the progress
 * dialog's dismiss listener. A static helper loads a tray image with Glide, registers and persists
 * a new sticker pack, and opens it.
 */
package com.fennolor.stickers.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fennolor.stickers.DataArchiver;
import com.fennolor.stickers.StickerBook;
import com.fennolor.stickers.StickerPack;
import com.fennolor.stickers.Utility.ImageUtils;
import com.fennolor.stickers.Utility.MultiTouchListener;
import com.fennolor.stickers.model.GloableVariable;
import com.viztushar.stickers.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class FeatherActivity extends Activity implements OnClickListener {

	/**
	 * Full screen width in pixels; together with height it sizes the tiled checkerboard behind the
	 * image.
	 */
	private int width;
	private int height;
	private boolean inPNG = true;
	/**
	 * Current feathered (or unfeathered) image; being static, it is reachable from other classes
	 * and is reset in onDestroy so it does not outlive the screen.
	 */
	public static Bitmap bitmap = null;
	/**
	 * Source image resampled to the eraser bitmap's width; processingBitmap_Blur rescales it to
	 * the mask size and keeps the rescaled copy here for later calls.
	 */
	private Bitmap orgBit;
	private Bitmap logo = null;
	private String filename;
	/**
	 * Set true only after a file has been written; it picks toast versus error dialog on dismiss
	 * and stops the save retry.
	 */
	private boolean showDialog = false;
	private SeekBar seekBar;
	private ImageView tbg_img, main_img;
	private RelativeLayout main_rel;
	public ArrayList<Uri> uris;
	/**
	 * rflag2 and rflag3 enable the high and normal resolution buttons; rflag3 being false also
	 * lets a failed save retry smaller.
	 */
	private boolean rflag1, rflag2, rflag3;
	Button add_to_pack;
	LinearLayout logo_ll;
	int adtype = 1;
	SharedPreferences remove_ad_pref;
	/**
	 * Starts as the screen width and is replaced by the target size each time saveBitmap runs.
	 */
	public static int dimension;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_feather);

		remove_ad_pref = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		tbg_img = findViewById(R.id.tbg_img);
		main_img = findViewById(R.id.main_img);
		main_rel = findViewById(R.id.main_rel);
		logo_ll = findViewById(R.id.logo_ll);
		add_to_pack = findViewById(R.id.add_to_pack);

		try {
			// Resampled at the eraser bitmap's width so its pixels line up with the cut-out mask;
			// any failure is only logged, leaving orgBit null.
			orgBit = ImageUtils.getResampleImageBitmap(
					EraserActivity.selectedImageUri, FeatherActivity.this,
					EraserActivity.bitmap.getWidth());
			bitmap = EraserActivity.bitmap;
		} catch (Exception e) {
			e.printStackTrace();
		}

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int totalHeight = metrics.heightPixels;
		width = metrics.widthPixels;
		// Vertical space for the background: screen height minus the pixel value ImageUtils.dpToPx
		// gives for 105.
		height = totalHeight
				- ImageUtils.dpToPx(FeatherActivity.this, 105);
		dimension = width;
		uris = new ArrayList<Uri>();
		// The shared URI list is used only when it is non-null and non-empty; otherwise the fresh
		// empty list stays.
		if (!(GloableVariable.getUriArrayList() == null || GloableVariable
				.getUriArrayList().size() == 0)) {
			uris = GloableVariable.getUriArrayList();
		}

		// Deferred through the view's message queue so the images are set after the current setup
		// work finishes.
		main_rel.post(new Runnable() {

			@Override
			public void run() {
				tbg_img.setImageBitmap(ImageUtils.getTiledBitmap(
						FeatherActivity.this, R.drawable.tbg3, width, height));
				main_img.setImageBitmap(bitmap);
			}
		});
		main_img.setOnTouchListener(new MultiTouchListener()
				.enableRotation(true));

		seekBar = findViewById(R.id.seekbar);
		// Progress 0 means no feathering; the first blur is computed only when a drag on the seek
		// bar ends.
		seekBar.setProgress(0);
		seekBar.setOnSeekBarChangeListener(new ProgressChangeListener());

		add_to_pack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// At zero the unfeathered eraser bitmap goes to the editor. Otherwise the
				// feathered bitmap is recomputed into the static field, while the editor receives
				// whatever main_img currently shows, which after a drag is the white-outlined
				// preview; the cast holds because main_img is only filled through setImageBitmap.
				if (seekBar.getProgress() == 0) {
					bitmap = EraserActivity.bitmap;
					GloableVariable.setString("0");
					GloableVariable.setBitmap(bitmap);
					Intent intent = new Intent(getApplicationContext(),
							Edit_Sticker_Activity.class);
					startActivity(intent);
				} else {
					Drawable drawable = main_img.getDrawable();
					BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
					Bitmap bmp = bitmapDrawable.getBitmap();
					bitmap = processingBitmap_Blur(EraserActivity.bitmap,
							seekBar.getProgress());
					GloableVariable.setString("0");
					GloableVariable.setBitmap(bmp);
					Intent intent = new Intent(getApplicationContext(),
							Edit_Sticker_Activity.class);
					startActivity(intent);
				}
			}
		});

	}

	/**
	 * Glide loads imgPath asynchronously via submit(); returning false from both callbacks leaves
	 * Glide's normal handling in place, and on failure no pack is created.
	 */
	public static void openFileTray(final String title, final String url,
			String imgPath, final Context context) {

		Glide.with(context).asBitmap().load(imgPath)
				.addListener(new RequestListener<Bitmap>() {
					@Override
					public boolean onLoadFailed(GlideException e,
							Object model, Target<Bitmap> target,
							boolean isFirstResource) {
						return false;
					}

					@Override
					public boolean onResourceReady(Bitmap bitmap, Object model,
							Target<Bitmap> target, DataSource dataSource,
							boolean isFirstResource) {

						Bitmap btTray = Bitmap.createBitmap(96, 96,
								Bitmap.Config.ARGB_8888);

						Matrix matrix = new Matrix();
						Canvas canvas = new Canvas(btTray);
						canvas.drawColor(Color.TRANSPARENT);
						// Centers the loaded image in the 96 x 96 canvas, e.g. a 64 x 64 image is
						// shifted by (48 - 32, 48 - 32) = (16, 16); larger images get negative
						// offsets and are cropped.
						matrix.postTranslate(
								canvas.getWidth() / 2 - bitmap.getWidth() / 2,
								canvas.getHeight() / 2 - bitmap.getHeight() / 2);
						canvas.drawBitmap(bitmap, matrix, null);

						createNewStickerPackAndOpenIt(title, url, bitmap,
								context);
						return false;
					}

				}).submit();

	}

	/**
	 * Uses the pack name as both identifier and display name, adds the pack to StickerBook,
	 * rewrites the whole sticker book JSON, then opens it with the extras View_Sticker_Activity
	 * reads.
	 */
	private static void createNewStickerPackAndOpenIt(String packName,
			String packPublisher, Bitmap tray, Context context) {

		StickerBook.addStickerPackExisting(new StickerPack(packName, packName,
				packPublisher, tray, "", "", "", "",
				context));
		DataArchiver.writeStickerBookJSON(StickerBook.getAllStickerPacks(),
				context);

		Intent intent = new Intent(context, View_Sticker_Activity.class);
		// NEW_TASK is needed because the context passed in need not be an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(Subcategory_Activity.EXTRA_SHOW_UP_BUTTON, true);
		intent.putExtra(Subcategory_Activity.EXTRA_STICKER_PACK_DATA, packName);
		intent.putExtra("isNewlyCreated", true);

		context.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		// Only the back button is handled; every other view id is ignored.
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}

	/**
	 * Offers 60% and 40% of the source image's size and saves at the longer side, e.g. 4000 x 3000
	 * gives high 2400 x 1800 (dimen 2400) and normal 1600 x 1200 (dimen 1600). Each button is
	 * clickable only while its flag is set, the flag is cleared after use, and disabled buttons
	 * are shown grey.
	 */
	private void showResolutionOptDialog() {
		final BitmapFactory.Options dimensions = ImageUtils.getBitmapDims(
				EraserActivity.selectedImageUri, FeatherActivity.this);
		final int outWidth = dimensions.outWidth;
		final int outHeight = dimensions.outHeight;
		final int highWidth = (int) (dimensions.outWidth * 0.6f);
		final int highHeight = (int) (dimensions.outHeight * 0.6f);
		final int normalWidth = (int) (dimensions.outWidth * 0.4f);
		final int normalHeight = (int) (dimensions.outHeight * 0.4f);
		final Dialog saveOptDialog = new Dialog(FeatherActivity.this);
		saveOptDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		saveOptDialog.setContentView(R.layout.layout_save);
		TextView btnHighRes = saveOptDialog
				.findViewById(R.id.btn_save_png);
		btnHighRes.setText(getResources().getString(R.string.high_resol)
				+ "\n" + highWidth + " x " + highHeight);
		if (rflag2) {
			btnHighRes.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					saveOptDialog.dismiss();
					saveBitmap((highWidth <= highHeight) ? highHeight
							: highWidth);
					rflag2 = false;
				}
			});
			btnHighRes.setBackgroundColor(0);
			btnHighRes.setBackgroundResource(R.drawable.header_shadow_background);
			btnHighRes.setTextColor(Color.WHITE);
		} else {
			btnHighRes.setBackgroundResource(0);
			btnHighRes.setBackgroundColor(Color.GRAY);
			btnHighRes.setTextColor(Color.parseColor("#3c000000"));
		}

		TextView normalView = saveOptDialog
				.findViewById(R.id.btn_save_jpg);
		normalView.setText(getResources().getString(R.string.normal_resol));
		if (rflag3) {
			normalView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					saveOptDialog.dismiss();
					saveBitmap((normalWidth <= normalHeight) ? normalHeight
							: normalWidth);
					rflag3 = false;
				}
			});
			normalView.setBackgroundColor(0);
			normalView.setBackgroundResource(R.drawable.header_shadow_background);
			normalView.setTextColor(Color.WHITE);
		} else {
			normalView.setBackgroundResource(0);
			normalView.setBackgroundColor(Color.GRAY);
			normalView.setTextColor(Color.parseColor("#3c000000"));
		}

		saveOptDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
		saveOptDialog.show();
	}

	private void saveBitmap(final int dimen) {
		dimension = dimen;
		// Reset before the worker starts so the dismiss listener reflects this save alone.
		showDialog = false;
		final ProgressDialog ringProgressDialog = ProgressDialog
				.show(FeatherActivity.this, "",
						getString(R.string.save_image_), true);
		ringProgressDialog.setCancelable(false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {

					File file = new File(
							Environment
									.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
							"/"
									+ getResources()
											.getString(com.wang.avi.R.string.app_name));
					if (file.exists() || file.mkdirs()) {
						filename = "Photo_" + System.currentTimeMillis();

						// inPNG starts true, so the file name ends in .png unless that field is
						// changed.
						filename = inPNG ? filename + ".png" : filename
								+ ".jpg";
						filename = file.getPath() + File.separator + filename;
						File imageFile = new File(filename);
						if (inPNG) {
							savePNGImage(imageFile, dimen);
							ringProgressDialog.dismiss();
						} else {
							saveJPGImage(imageFile, dimen);
							ringProgressDialog.dismiss();
						}
						// The dialog is dismissed right after the save call and again after this
						// pause.
						Thread.sleep(1000);
						ringProgressDialog.dismiss();

					} else {
						Log.d("", "Can't create directory to save image.");
						Toast.makeText(getApplicationContext(),
								"Can't create directory to save image.",
								Toast.LENGTH_LONG).show();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
		// After dismissal, a successful write shows the full path; otherwise a resolution error
		// dialog appears, themed by whether the API level is at least 14, with an OK button that
		// only closes it.
		ringProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (showDialog) {
					Toast.makeText(getApplicationContext(),
							getString(R.string.saved) + " " + filename,
							Toast.LENGTH_LONG).show();

				} else {
					int currentapiVersion = android.os.Build.VERSION.SDK_INT;
					AlertDialog resolutionErrorDialog = null;
					if (currentapiVersion >= 14) {
						resolutionErrorDialog = new AlertDialog.Builder(
								FeatherActivity.this,
								android.R.style.Theme_DeviceDefault_Dialog)
								.setTitle(
										getResources()
												.getString(
														R.string.resolution_error_title))
								.setMessage(
										getResources()
												.getString(
														R.string.rsolution_error_msg))
								.setCancelable(false)
								.setPositiveButton(
										getResources().getString(R.string.ok),
										new OkClickListener()).create();
					} else {
						resolutionErrorDialog = new AlertDialog.Builder(
								FeatherActivity.this, android.R.style.Theme_Dialog)
								.setTitle(
										getResources()
												.getString(
														R.string.resolution_error_title))
								.setMessage(
										getResources()
												.getString(
														R.string.rsolution_error_msg))
								.setCancelable(false)
								.setPositiveButton(
										getResources().getString(R.string.ok),
										new OkClickListener()).create();
					}
					resolutionErrorDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
					resolutionErrorDialog.show();
				}
			}

			class OkClickListener implements
					android.content.DialogInterface.OnClickListener {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
				}
			}
		});
	}

	/**
	 * Resamples the source at dimen, scales the current bitmap to the same size, combines them
	 * with ImageUtils.bitmapmasking, writes a PNG at quality 100, marks success and asks the media
	 * scanner to index the file. Errors are swallowed, and the finally block decides whether to
	 * try again.
	 */
	private void savePNGImage(File imageFile, final int dimen) {
		Log.i("texting", "In savePNGImage " + dimen);

		Bitmap item_bit = null;
		try {
			item_bit = ImageUtils.getResampleImageBitmap(
					EraserActivity.selectedImageUri, FeatherActivity.this,
					dimen);

			// This overwrites the static field with a scaled copy, which is why the finally block
			// rebuilds it.
			Bitmap back = bitmap = Bitmap.createScaledBitmap(
					bitmap, item_bit.getWidth(),
					item_bit.getHeight(), true);
			back = ImageUtils.bitmapmasking(item_bit, back);
			item_bit.recycle();
			item_bit = null;

			bitmap = back;
			if (!imageFile.exists())
				imageFile.createNewFile();
			FileOutputStream out = new FileOutputStream(imageFile);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();

			showDialog = true;

			sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
					Uri.fromFile(imageFile)));
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			Log.i("texting", "In OutOfMemoryError " + e.getMessage());
		} catch (Throwable e) {
			// any other failure is left to the retry below
		}

		finally {
			try {
				Log.i("texting", "In Finally");
				if (item_bit != null) {
					item_bit.recycle();
					item_bit = null;
				}
				// Restores bitmap to the unscaled image matching the seek bar, so a retry and the
				// preview start from the right size.
				if (seekBar.getProgress() == 0) {
					bitmap = (EraserActivity.bitmap);
				} else
					bitmap = processingBitmap_Blur(EraserActivity.bitmap,
							seekBar.getProgress());

				// While rflag3 is false and nothing was written, the call repeats at 90% size,
				// e.g. 2400, then 2160, then 1944, until a write succeeds.
				if (!rflag3 && !showDialog) {
					savePNGImage(imageFile, (int) (dimen * 0.9f));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Same steps as savePNGImage but compressed as JPEG, which stores no alpha channel; the retry
	 * also calls itself at 90% size.
	 */
	private void saveJPGImage(File imageFile, final int dimen) {
		Log.i("texting", "In saveJPGImage " + dimen);
		Bitmap item_bit = null;
		try {
			item_bit = ImageUtils.getResampleImageBitmap(
					EraserActivity.selectedImageUri, FeatherActivity.this,
					dimen);

			Bitmap back = bitmap = Bitmap.createScaledBitmap(
					bitmap, item_bit.getWidth(),
					item_bit.getHeight(), true);
			back = ImageUtils.bitmapmasking(item_bit, back);
			item_bit.recycle();
			item_bit = null;

			bitmap = back;

			if (!imageFile.exists())
				imageFile.createNewFile();
			FileOutputStream out = new FileOutputStream(imageFile);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();

			showDialog = true;

			sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
					Uri.fromFile(imageFile)));
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			Log.i("texting", "In OutOfMemoryError " + e.getMessage());
		} catch (Throwable e) {
			// any other failure is left to the retry below
		}

		finally {
			try {
				Log.i("texting", "In Finally");
				if (item_bit != null) {
					item_bit.recycle();
					item_bit = null;
				}
				if (seekBar.getProgress() == 0) {
					bitmap = (EraserActivity.bitmap);
				} else
					bitmap = processingBitmap_Blur(EraserActivity.bitmap,
							seekBar.getProgress());

				if (!rflag3 && !showDialog) {
					saveJPGImage(imageFile, (int) (dimen * 0.9f));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Only onStopTrackingTouch acts, so the blur runs once per drag rather than on every progress
	 * step.
	 */
	class ProgressChangeListener implements
			android.widget.SeekBar.OnSeekBarChangeListener {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

			if (seekBar.getProgress() == 0) {
				bitmap = (EraserActivity.bitmap);
				main_img.setImageBitmap(bitmap);
			} else {
				// The feathered image is kept in bitmap without a shadow; only main_img gets the
				// outlined preview built below.
				main_img.setImageBitmap(bitmap = processingBitmap_Blur(
						EraserActivity.bitmap, seekBar.getProgress()));

				// Define padding and shadow size
				int padding = 20;
				int shadow = 40;
				// Worked size: a 500 x 400 bitmap gives a 540 x 440 canvas and scales 540/500 =
				// 1.08 and 440/400 = 1.1, so the enlarged copy fills the canvas and the original
				// drawn at (20, 20) sits centered in the 40 px margin.
				float scaleX = (bitmap.getWidth() + (float) shadow) / bitmap.getWidth();
				float scaleY = (bitmap.getHeight() + (float) shadow)
						/ bitmap.getHeight();

				// Create a Bitmap for shadow drawing
				Bitmap shadowBitmap = Bitmap.createBitmap(
						bitmap.getWidth() + shadow, bitmap.getHeight() + shadow,
						Bitmap.Config.ARGB_8888);

				// Initialize a new Canvas with a transparent bitmap
				Canvas shadowCanvas = new Canvas(shadowBitmap);

				// Define bitmap scale
				Matrix mtxScale = new Matrix();
				mtxScale.setScale(scaleX, scaleY);

				// Create a Paint for drawing the shadow of bitmap
				Paint paint = new Paint();

				// Define the shadow settings
				float shadowRadius = 20f;
				// The shadow spreads 20 px and drops 2 px; the white SRC_ATOP fill that follows
				// recolors both the enlarged copy and its shadow, leaving a soft white outline
				// with the shadow's alpha.
				paint.setShadowLayer(shadowRadius, 0f, 2f, Color.BLACK);

				// Draw the bitmap with shadow on shadow canvas
				shadowCanvas.drawBitmap(bitmap, mtxScale, paint);

				// Tint the drawn content white
				shadowCanvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

				// Now overlay the actual bitmap over the shadow canvas
				shadowCanvas.drawBitmap(bitmap, padding, padding, null);

				// Show the bitmap with its shadow
				main_img.setImageBitmap(shadowBitmap);
			}

		}
	}

	 /**
	  * Output has the input's size and config. The mask from getBlurAlpha is drawn first, then
	  * orgBit with SRC_IN, so orgBit's colors appear only where the mask has alpha and fade with
	  * it. orgBit is rescaled without filtering and stored back in the field; the input bitmap is
	  * not changed and the temporary mask is recycled.
	  */
	 Bitmap processingBitmap_Blur(Bitmap bitmap, int blurintensity) {
		Bitmap blurBitmap = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), bitmap.getConfig());
		orgBit = Bitmap.createScaledBitmap(orgBit, bitmap.getWidth(),
				bitmap.getHeight(), false);
		Bitmap blurredBitmap = getBlurAlpha(bitmap, blurintensity);

		Canvas blurCanvas = new Canvas();
		blurCanvas.setBitmap(blurBitmap);
		Paint blurPaint = new Paint();
		blurPaint.setAntiAlias(true);
		blurCanvas.drawBitmap(blurredBitmap, 0, 0, blurPaint);
		blurPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		blurCanvas.drawBitmap(orgBit, 0, 0, blurPaint);
		blurredBitmap.recycle();

		return blurBitmap;
	}

	/**
	 * extractAlpha keeps only transparency; drawing that alpha bitmap with a normal BlurMaskFilter
	 * of radius blurintensity softens the cut-out edge, and the paint's default black color is
	 * irrelevant because only alpha is used later.
	 */
	public Bitmap getBlurAlpha(Bitmap bitmap, int blurintensity) {
		Bitmap returnBitmap = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), bitmap.getConfig());
		Bitmap tempBitmap = bitmap.extractAlpha();
		Paint temPaint;
		Canvas tempCanvas = new Canvas();
		tempCanvas.setBitmap(returnBitmap);
		temPaint = new Paint();
		temPaint.setAntiAlias(true);
		temPaint.setMaskFilter(new BlurMaskFilter(blurintensity, BlurMaskFilter.Blur.NORMAL));
		tempCanvas.drawBitmap(tempBitmap, 0, 0, temPaint);
		return getresizedAlpha(returnBitmap, blurintensity);
	}

	/**
	 * Shrinks the mask by blurintensity on every side so the blurred edge moves inside the
	 * cut-out, e.g. 500 x 400 at intensity 10 becomes 480 x 380 drawn at (10, 10). Twice the
	 * intensity must stay below both dimensions, or createScaledBitmap rejects the nonpositive
	 * size.
	 */
	public Bitmap getresizedAlpha(Bitmap bitmap, int blurintensity) {
		Bitmap returnBitmap = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), bitmap.getConfig());
		Bitmap tempBitmap = Bitmap.createScaledBitmap(bitmap,
				bitmap.getWidth() - (blurintensity * 2),
				bitmap.getHeight() - (blurintensity * 2), true);

		Canvas tempCanvas = new Canvas();
		tempCanvas.setBitmap(returnBitmap);
		tempCanvas.drawBitmap(tempBitmap, blurintensity, blurintensity, null);
		return returnBitmap;
	}

	@Override
	protected void onDestroy() {
		// orgBit and logo are owned by this activity alone, so they are recycled outright.
		if (orgBit != null) {
			orgBit.recycle();
			orgBit = null;
		}
		if (logo != null) {
			logo.recycle();
			logo = null;
		}
		// bitmap is static, so it is cleared, leaving no reference that outlives the activity. It
		// is recycled only when it is this screen's own feathered copy: EraserActivity.bitmap
		// still belongs to the eraser screen and may have been handed to the sticker editor.
		if (bitmap != null) {
			if (bitmap != EraserActivity.bitmap)
				bitmap.recycle();
			bitmap = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {

		super.onResume();

		// Returning to this screen resets the shared field to the eraser bitmap and re-tiles the
		// background; main_img keeps its last preview until the seek bar is used again.
		bitmap = EraserActivity.bitmap;

		main_rel.post(new Runnable() {

			@Override
			public void run() {
				tbg_img.setImageBitmap(ImageUtils.getTiledBitmap(
						FeatherActivity.this, R.drawable.tbg3, width, height));
			}
		});
	}
}
