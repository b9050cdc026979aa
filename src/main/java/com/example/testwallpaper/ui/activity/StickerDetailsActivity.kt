/*
 * Shows one sticker pack, received through the launching intent, as a three-column grid, and on
 * request saves its tray image and stickers into app storage before asking WhatsApp to add the
 * pack. The button handler resets the shared progress and failed fields, opens a blocking dialog
 * and starts the tray task. That task stores the pack list in Hawk and then starts one concurrent
 * task per sticker, each saving a file under mainPath/<identifier>. Their completion callbacks
 * count up progress until the tray and every sticker have been tried. Then the dialog closes and,
 * unless something failed, an interstitial may show and the enable-pack intent is sent.
 */
package com.example.testwallpaper.ui.activity

import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.testwallpaper.BuildConfig
import com.example.testwallpaper.R
import com.example.testwallpaper.common.AppUtil
import com.example.testwallpaper.data.api.responseModel.StickerPacksItem
import com.example.testwallpaper.data.api.responseModel.StickersItem
import com.example.testwallpaper.databinding.ActivityStickerDetailsBinding
import com.example.testwallpaper.ui.adapter.StickerDetailsAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.orhanobut.hawk.Hawk
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URL
import java.util.ArrayList

class StickerDetailsActivity : AppCompatActivity() {
    var binding: ActivityStickerDetailsBinding? = null
    var stickerPack: StickerPacksItem? = null
    /**
     * Replaced by the pack's own list in setUpUI; the download tasks read stickers through
     * stickerPack instead.
     */
    var stickers: List<StickersItem>? = ArrayList()
    /**
     * Full image URLs handed to the adapter, one per sticker and in the same order as the pack's
     * stickers.
     */
    var strings: ArrayList<String>? = ArrayList()
    private val TAG = "StickerDetailsActivity"
    /**
     * Request code sent with the enable-pack intent and matched again in onActivityResult.
     */
    private val ADD_PACK = 200
    /**
     * Compared case-insensitively with AppUtil.EXTRA_ANIMATED to pick the webp or png server
     * folder; it stays empty when the intent has no such extra, which selects the png folder.
     */
    var stickerType = ""
    var adapter: StickerDetailsAdapter? = null
    /**
     * Count of finished download steps: the tray counts as one and each sticker as one more, so a
     * pack of 5 stickers is done at 6.
     */
    var progress: Int? = 0
    // Set by a download task that could not save its file; the dialog then closes with an error.
    var failed = false
    var progressDialog: ProgressDialog? = null
    /**
     * Root folder for saved packs; it must be set before any download task runs, because packFile
     * resolves every file against it.
     */
    var mainPath = ""

    /**
     * Filled in asynchronously by the load callback, so it may still be null when downloads
     * finish.
     */
    var mInterstitialAd: InterstitialAd? = null
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.right_in, R.anim.right_out)

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStickerDetailsBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        setUpUI()

    }
    private fun setUpUI() {
        // The native library has to be loaded before getKeyAnimated is called below; an external
        // function called before its library is loaded throws UnsatisfiedLinkError.
        System.loadLibrary("native-lib")

        setUpInterstitialAds()
        showBannerAds()
        mainPath = filesDir.toString() + "/" + "stickers_asset"

        binding?.tbWebView?.imgBack?.setOnClickListener {
            onBackPressed()
        }
        // The field is only overwritten when the extra exists, so it keeps its empty default
        // otherwise.
        if (intent.getStringExtra(AppUtil.EXTRA_STICKER_TYPE) != null)
            stickerType = intent.getStringExtra(AppUtil.EXTRA_STICKER_TYPE)!!
        stickerPack = intent.getParcelableExtra(AppUtil.EXTRA_STICKERPACK)
        if (stickerPack != null) {
            binding?.tbWebView?.txtTitle?.setText(stickerPack?.name)
            stickers = stickerPack?.getStickers()
            strings = ArrayList()
            // Animated stickers keep their webp path, while static ones are requested from the png
            // folder with the extension swapped, so "a/b.webp" becomes the key prefix plus
            // "/uploads/png/a/b.png".
            if (stickerType.equals(AppUtil.EXTRA_ANIMATED, ignoreCase = true)) {
                for (sticker in stickers!!) strings?.add(
                    getKeyAnimated() + "/uploads/webp/" + sticker.getImageFile()!!
                )
            } else {
                for (sticker in stickers!!) strings?.add(
                    getKeyAnimated() + "/uploads/png/" + sticker.getImageFile()?.replace(
                        ".webp",
                        ".png"
                    )
                )
            }
            adapter =
                StickerDetailsAdapter(stickerType, stickerPack?.getName(), strings!!, this)
            val mLayoutManager: RecyclerView.LayoutManager = GridLayoutManager(this, 3)
            binding?.recyclerView?.layoutManager = mLayoutManager
            binding?.recyclerView?.adapter = adapter
            // Both counters are reset on every press, so a second attempt starts a fresh count and
            // clears an earlier failure.
            binding?.addToWhatsapp?.setOnClickListener {
                progress = 0
                failed = false
                progressDialog = ProgressDialog(this)
                // The dialog cannot be cancelled, so the user waits until the last sticker task
                // dismisses it.
                progressDialog!!.setCancelable(false)
                progressDialog!!.isIndeterminate = false
                progressDialog!!.setMessage("Working...")
                progressDialog!!.show()
                // The thread pool executor lets this task, and the sticker tasks it starts, run in
                // parallel rather than one after another.
                DownloadTrayImageFileFromURL()
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            }
        }
    }

    private fun showBannerAds() {
        val adRequest = AdRequest.Builder().build()
        binding?.adView?.loadAd(adRequest)
    }

    /**
     * Resolves name inside mainPath/identifier using canonical paths and throws unless the result
     * stays in that pack folder. An identifier "../other" resolves outside the base and is
     * rejected. A name "../x.webp" lands in the base, and "a/b.webp" lands in a subfolder, so both
     * fail the parent check. That is why callers strip everything up to the last "/".
     */
    private fun packFile(identifier: String, name: String): File {
        val base = File(mainPath).canonicalFile
        val dir = File(base, identifier).canonicalFile
        val file = File(dir, name).canonicalFile
        if ((dir != base && !dir.path.startsWith(base.path + File.separator)) || file.parentFile != dir)
            throw IOException("Invalid sticker path: $identifier/$name")
        return file
    }

    /**
     * Copies the stream's bytes unchanged in 8192-byte chunks, after deleting any earlier file of
     * that name. The output is closed by use even on failure, and the exception is rethrown so the
     * sticker task marks the run as failed. The input stream is left for the caller to close.
     */
    @Throws(IOException::class)
    fun SaveWebImage(input: InputStream, name: String, identifier: String) {
        val imagesFile = packFile(identifier, name)
        imagesFile.parentFile?.mkdirs()
        if (imagesFile.exists())
            imagesFile.delete()
        try {
            FileOutputStream(imagesFile).use { output ->
                val buffer = ByteArray(8192)
                var len = 0
                while (input.read(buffer).also { len = it } != -1) {
                    output.write(buffer, 0, len)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
        Log.e("MY PATH", imagesFile.getAbsolutePath())
        if (imagesFile.exists()) Log.e("MY PATH", "exit")
        else Log.e("MY PATH", "not exist")
    }

    /**
     * Re-encodes the bitmap as WEBP at quality 90, using WEBP_LOSSY from API 30, where the plain
     * WEBP constant is deprecated. Write errors are printed here and not rethrown, so the calling
     * task still goes on to count its step.
     */
    fun SaveImage(finalBitmap: Bitmap, name: String, identifier: String) {
        val imagesFile = packFile(identifier, name)
        imagesFile.parentFile?.mkdirs()
        if (imagesFile.exists()) imagesFile.delete()
        try {
            val fOut = FileOutputStream(imagesFile)
            if (Build.VERSION.SDK_INT < 30) finalBitmap.compress(
                Bitmap.CompressFormat.WEBP,
                90,
                fOut
            ) else finalBitmap.compress(Bitmap.CompressFormat.WEBP_LOSSY, 90, fOut)
            fOut.flush()
            fOut.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Sends the pack identifier, this app's content provider authority and the pack name with
     * WhatsApp's enable-sticker-pack action. Any exception, such as no app handling the action,
     * only shows a toast.
     */
    private fun setUpSrickerInstallingProcess() {
        try {
            val intent = Intent()
            intent.action = "com.whatsapp.intent.action.ENABLE_STICKER_PACK"
            intent.putExtra(AppUtil.EXTRA_STICKER_PACK_ID, stickerPack?.getIdentifier().toString())
            intent.putExtra(
                AppUtil.EXTRA_STICKER_PACK_AUTHORITY,
                BuildConfig.CONTENT_PROVIDER_AUTHORITY
            )
            intent.putExtra(AppUtil.EXTRA_STICKER_PACK_NAME, stickerPack?.getName())
            startActivityForResult(intent, ADD_PACK)
            overridePendingTransition(R.anim.left_in, R.anim.left_out)
        } catch (error: Exception) {
            Toast.makeText(this@StickerDetailsActivity, "error", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Only reports a cancelled add; it logs the validation_error extra, if present, and otherwise
     * does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == ADD_PACK) {
            if (resultCode == RESULT_CANCELED && data != null) {
                val validationError = data.getStringExtra("validation_error")
                if (validationError != null) {
                    Log.e(TAG, "Validation failed:$validationError")
                }
            }
        }
    }

    /**
     * Downloads the pack's tray image, reduces it to 96x96 and saves it through
     * AppUtil.SaveTrayImage, counting it as the first progress step. On success it records the
     * pack in Hawk and starts the sticker downloads.
     */
    inner class DownloadTrayImageFileFromURL :
        AsyncTask<String?, String?, String?>() {
        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg f_url: String?): String? {
            try {
                println("Downloading Try Image")
                val url =
                    URL(getKeyAnimated() + "/uploads/cache/tray_image/uploads/png/" + stickerPack?.getTrayImageFile())
                val connection = url.openConnection()
                connection.connect()
                val input: InputStream = BufferedInputStream(url.openStream(), 8192)
                var bitmap = BitmapFactory.decodeStream(input)
                // If the stream cannot be decoded, decodeStream yields null and createScaledBitmap
                // throws, which the catch below turns into failed = true.
                bitmap = Bitmap.createScaledBitmap(bitmap, 96, 96, false)
                AppUtil.SaveTrayImage(
                    mainPath,
                    bitmap,
                    getKeyAnimated() + "/uploads/cache/tray_image/uploads/png/" + stickerPack?.getTrayImageFile(),
                    stickerPack?.getIdentifier().toString()
                )
                println("Try Image has been downloaded")
                // This is the tray's step; the sticker tasks count theirs in onPostExecute.
                progress = progress!! + 1
                publishProgress(
                    (progress!! * 100 / stickerPack!!.getStickers()!!.size).toString()
                )
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                failed = true
            }
            return null
        }

        override fun onProgressUpdate(vararg values: String?) {
        }

        override fun onPostExecute(file_url: String?) {
            // Without a tray image the pack cannot be added, so no sticker is fetched.
            if (failed) {
                progressDialog?.dismiss()
                Toast.makeText(this@StickerDetailsActivity, "error", Toast.LENGTH_LONG).show()
                return
            }
            // The stored list under this Hawk key starts out empty when nothing has been saved
            // yet.
            var stickerPacks = Hawk.get("whatsapp_sticker_packs", ArrayList<StickerPacksItem>())
            if (stickerPacks == null) stickerPacks = ArrayList()
            // Drop any stored copy of this pack before adding it again
            var i = 0
            while (i < stickerPacks.size) {
                if (stickerPacks.get(i).getIdentifier() != null && stickerPacks.get(i)
                        .getIdentifier() == stickerPack?.getIdentifier()
                ) {
                    // After removeAt the next element shifts into slot i, so i is stepped back to
                    // check that slot again; duplicates stored at 2 and 3 are therefore both
                    // removed.
                    stickerPacks.removeAt(i)
                    Log.e("PACKSTICKER", "DELETED")
                    i--
                }
                i++
            }
            // The current pack goes to the end of the list and the whole list is written back to
            // Hawk.
            stickerPacks.add(stickerPack!!)
            Hawk.put("whatsapp_sticker_packs", stickerPacks)
            // Each task gets its sticker index as a string, which doInBackground parses back into
            // an Int.
            for (index in 0 until stickerPack!!.getStickers()!!.size) DownloadOneStickerFileFromURL().executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR,
                index.toString()
            )
        }
    }

    inner class DownloadOneStickerFileFromURL :
        AsyncTask<String?, String?, String?>() {
        override fun onPreExecute() {
            super.onPreExecute()
        }

        /**
         * Downloads the sticker whose index is passed in and saves it into the pack folder; any
         * exception sets failed for the whole run.
         */
        override fun doInBackground(vararg f_url: String?): String? {
            try {
                Log.d("adapter", "onClick: " + stickerPack?.getStickers()?.size)
                Log.e("<><><>Try5", stickerPack?.getTrayImageFile().toString())
                /*
                ===================getting the sticker object============
                */
                val sticker: StickersItem? = stickerPack?.getStickers()?.get(f_url[0]?.toInt()!!)
                /*
                ===================getting the server side image url============
                */
                var type_cat = if (stickerType.equals(AppUtil.EXTRA_ANIMATED, ignoreCase = true)) "/uploads/webp/" else "/uploads/png/"
                // Builds the same URL that setUpUI gave the adapter for this sticker.
                type_cat = if (stickerType.equals(AppUtil.EXTRA_ANIMATED, ignoreCase = true)) getKeyAnimated() + type_cat + sticker?.getImageFile() else getKeyAnimated() + type_cat + sticker?.getImageFile()
                    ?.replace(".webp", ".png")
                println("Downloading$type_cat")
                val url = URL(type_cat)
                // The pack's own animated flag picks the branch, not stickerType. Animated bytes
                // are saved as received, while static images are decoded, fitted onto a 512x512
                // canvas and re-encoded.
                if (stickerPack?.getAnimatedStickerPack().equals("true", ignoreCase = true)) {
                    val connection = url.openConnection()
                    connection.connect()
                    val input: InputStream = BufferedInputStream(url.openStream(), 8192)
                    // Keeps only the text after the last "/", so "x/y/z.webp" is saved as
                    // "z.webp", which packFile accepts as a direct child of the pack folder.
                    val name = sticker!!.getImageFile()!!
                        .substring(sticker.getImageFile()!!.lastIndexOf("/") + 1)
                    SaveWebImage(
                        input,
                        name,
                        stickerPack?.getIdentifier().toString()
                    )
                    input.close()
                    Log.e("PACKSTICKER", sticker.getImageFile().toString())

                    // The percentage is published but onProgressUpdate ignores it; completion is
                    // decided only by the count in onPostExecute.
                    publishProgress(
                        (progress!! * 100 / stickerPack!!.getStickers()!!.size).toString()
                    )
                } else {
                    val connection = url.openConnection()
                    connection.connect()
                    val input: InputStream = BufferedInputStream(url.openStream(), 8192)
                    var bitmap = BitmapFactory.decodeStream(input)
                    input.close()
                    bitmap =
                        scaleBitmap(bitmap, 512, 512)
                    // The extension changes to .webp because SaveImage writes WEBP data, so
                    // "a/z.png" is saved as "z.webp".
                    val name = sticker!!.getImageFile()!!.substring(
                        sticker.getImageFile()!!
                            .lastIndexOf("/") + 1
                    ).replace(".png", ".webp")
                    SaveImage(
                        bitmap,
                        name,
                        stickerPack?.getIdentifier().toString()
                    )
                    Log.e("PACKSTICKER", sticker.getImageFile().toString())
                    publishProgress(
                        (progress!! * 100 / stickerPack!!.getStickers()!!.size).toString()
                    )
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                failed = true
            }
            return null
        }

        override fun onProgressUpdate(vararg values: String?) {
        }

        override fun onPostExecute(file_url: String?) {
            // Counted here on the main thread, one step per task whether it saved its file or not,
            // so concurrent tasks lose no step. Finished once the tray and every sticker are tried.
            progress = progress!! + 1
            if (progress == stickerPack!!.getStickers()!!.size + 1) {
                progressDialog?.dismiss()
                if (failed) {
                    Toast.makeText(this@StickerDetailsActivity, "error", Toast.LENGTH_LONG).show()
                    return
                }
                // The ad, if one is loaded, is shown first, and the enable-pack intent is started
                // right after it.
                loadInterstitialAds()
                setUpSrickerInstallingProcess()
            }
        }
    }

    /**
     * Portrait images go to scaleBitmapH; square and landscape images go to scaleBitmapW.
     */
    fun scaleBitmap(
        bitmapGived: Bitmap,
        wantedWidth: Int,
        wantedHeight: Int
    ): Bitmap {
        return if (bitmapGived.getHeight() > bitmapGived.getWidth()) {
            scaleBitmapH(bitmapGived, wantedWidth, wantedHeight)
        } else {
            scaleBitmapW(bitmapGived, wantedWidth, wantedHeight)
        }
    }

    /**
     * Draws the image unscaled and horizontally centred on a square canvas as tall as the image,
     * then stretches that square to 512x512. For 300x600 the canvas is 600x600, the target rect is
     * (150,0,450,600), leaving 150-pixel transparent side bands, and the result is then scaled by
     * 512/600.
     */
    fun scaleBitmapH(bitmapGived: Bitmap, wantedWidth: Int, wantedHeight: Int): Bitmap {
        val ret = Bitmap.createBitmap(
            bitmapGived.getHeight(),
            bitmapGived.getHeight(),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(ret)
        val from = Rect(0, 0, bitmapGived.getWidth(), bitmapGived.getHeight())
        val to = Rect(
            (ret.width - bitmapGived.getWidth()) / 2,
            (ret.height - bitmapGived.getHeight()) / 2,
            (ret.width + bitmapGived.getWidth()) / 2,
            bitmapGived.getHeight()
        )
        canvas.drawBitmap(bitmapGived, from, to, null)
        // The output is always 512x512, whatever width and height were passed in.
        return getFinalBitmap(ret, 512, 512)
    }

    /**
     * Stretches the bitmap to the wanted size with separate x and y factors, so a 600x600 input to
     * 512x512 is drawn at about 0.853 on both axes.
     */
    fun getFinalBitmap(bitmapGived: Bitmap, wantedWidth: Int, wantedHeight: Int): Bitmap {
        val ret = Bitmap.createBitmap(wantedWidth, wantedHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(ret)
        val matrix = Matrix()
        matrix.setScale(
            wantedWidth.toFloat() / bitmapGived.getWidth(),
            wantedHeight.toFloat() / bitmapGived.getHeight()
        )
        canvas.drawBitmap(bitmapGived, matrix, Paint())
        return ret
    }

    /**
     * Scales the image to fill the wanted width and centres it vertically with transparent bands.
     * For 800x400 into 512x512, the scale is 0.64, the drawn height is 256, and yTranslation is
     * (512-256)/2 = 128.
     */
    fun scaleBitmapW(originalImage: Bitmap, width: Int, height: Int): Bitmap {
        val background = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val originalWidth = originalImage.width.toFloat()
        val originalHeight = originalImage.height.toFloat()
        val canvas = Canvas(background)
        val scale = width / originalWidth
        val xTranslation = 0.0f
        val yTranslation = (height - originalHeight * scale) / 2.0f
        val transformation = Matrix()
        transformation.postTranslate(xTranslation, yTranslation)
        // preScale after postTranslate means each point is scaled first and then shifted down by
        // yTranslation.
        transformation.preScale(scale, scale)
        val paint = Paint()
        paint.isFilterBitmap = true
        canvas.drawBitmap(originalImage, transformation, paint)
        return background
    }
    /**
     * Both are implemented in the native library loaded in setUpUI; getKeyAnimated prefixes every
     * download URL in this class.
     */
    external fun getKey11(): String
    external fun getKeyAnimated(): String

    /**
     * The ad is requested during setup so it may be ready by the time downloads finish; the
     * callbacks only store or clear the result.
     */
    private fun setUpInterstitialAds() {
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", adRequest, object: InterstitialAdLoadCallback() {
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                mInterstitialAd = interstitialAd
                Log.i("<><><>", "onAdLoaded")
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                Log.i("<><><>", loadAdError.getMessage())
                // A null ad makes loadInterstitialAds skip showing anything.
                mInterstitialAd = null
            }
        })
    }

    /**
     * Shows the interstitial only when one has loaded; otherwise the install flow continues
     * without an ad.
     */
    private fun loadInterstitialAds() {
        if (mInterstitialAd != null) {
            mInterstitialAd?.show(this);
            mInterstitialAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdShowedFullScreenContent() {
                    // The ad is shown only once
                    mInterstitialAd = null
                }

                override fun onAdDismissedFullScreenContent() {
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
