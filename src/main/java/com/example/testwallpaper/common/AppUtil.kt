/*
 * Shared helpers plus string constants. displayToast sends toasts to the main thread.
 * setUpImageUrl loads a URL into an image view with Glide and hides an optional progress bar
 * however the load ends. trayFileName and SaveTrayImage together write a bitmap as a PNG into a
 * per-identifier folder, replacing any file of the same name.
 */
package com.example.testwallpaper.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.io.File
import java.io.FileOutputStream

object AppUtil {

    /**
     * Posting to the main looper lets callers on any thread show a toast. A null context or
     * message is checked inside the posted block and the call does nothing.
     */
    fun displayToast(mContext: Context?, message: String?) {
        try {
            val mHandler = Handler(Looper.getMainLooper())
            mHandler.post {
                if (mContext != null && message != null) {
                    Toast.makeText(mContext, message, Toast.LENGTH_LONG).show()
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * progressBar may be null, but viewTarget must not be: the !! below throws
     * NullPointerException when into is reached.
     */
    fun setUpImageUrl(
        context: Context,
        imageUrl: String?,
        progressBar: ProgressBar?,
        viewTarget: AppCompatImageView?
    ) {
        Glide.with(context)
            .load(imageUrl)
            .addListener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?, model: Any?, target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    progressBar?.visibility = View.GONE
                    // Returning false lets Glide carry on with its own failure handling for the
                    // target.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    progressBar?.visibility = View.GONE
                    // Returning false lets Glide set the drawable on the view itself.
                    return false
                }
            })
            .into(viewTarget!!)
        // Runs as soon as the request is queued, not when the image arrives, and lets the view
        // size its bounds to keep the drawable's aspect ratio.
        viewTarget.adjustViewBounds = true
    }

    /**
     * The tray's file name in the pack's try folder, which StickerContentProvider serves: the last
     * path segment with spaces as underscores, e.g. "a/b c.png" becomes "b_c.png"; null gives
     * "null.png".
     */
    fun trayFileName(imageUrl: String?): String =
        imageUrl?.substringAfterLast("/")?.replace(".png", "")?.replace(" ", "_") + ".png"

    /**
     * With a null bitmap nothing is compressed, so an empty file is left behind. PNG is lossless,
     * so the quality 40 has no effect.
     */
    fun SaveTrayImage(path: String, Imgbitmap: Bitmap?, imageUrl: String?, identifier: String?) {
        // Files land in path/identifier/try; a null identifier gives a folder named "null".
        val mdirs = File("$path/$identifier/try")
        // The false result of mkdirs when the folder already exists is ignored.
        mdirs.mkdirs()
        val trayImageFile = File(mdirs, trayFileName(imageUrl))
        // Deletes the old file before writing, so a same-named tray image is replaced.
        if (trayImageFile.exists()) {
            trayImageFile.delete()
        }
        // Any I/O failure is printed and not rethrown, so callers cannot tell whether the file was
        // written.
        try {
            val out =
                FileOutputStream(trayImageFile)
            Imgbitmap?.compress(Bitmap.CompressFormat.PNG, 40, out)
            out.flush()
            out.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    const val EXTRA_NORMAL = "normal"
    const val EXTRA_ANIMATED = "animated"
    const val EXTRA_WALLPAPER = "wallpaper"
    const val EXTRA_STICKERPACK = "stickerpack"
    const val EXTRA_WALLPAPER_LIST_POSITION = "wallpaper_list_position"
    const val EXTRA_WALLPAPER_LIST = "wallpaper_list"
    const val EXTRA_DP = "dp"
    const val EXTRA_GIF = "gif"
    const val EXTRA_IS_FROM = "is_from"
    const val EXTRA_STICKER_TYPE = "sticker_type"
    const val EXTRA_STICKER_PACK_ID = "sticker_pack_id"
    const val EXTRA_STICKER_PACK_NAME = "sticker_pack_name"
    const val EXTRA_STICKER_PACK_AUTHORITY = "sticker_pack_authority"
    const val INTERSTITIAL = "YOUR_INTERSTITIAL_AD_UNIT_ID"
    const val NOTIFICATION_ID = "notification-id"
    const val NOTIFICATION = "notification"
    /**
     * Same value as WallApp.NOTIFICATION_CHANNEL_ID, so both name the same channel.
     */
    const val NOTIFICATION_CHANNEL_ID="10001"
}
