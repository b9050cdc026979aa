/*
 * Shows the wallpapers passed in through the intent as a swipeable pager and lets the user
 * download, share or "set as" the image on the current page. setUpUI reads the list and the source
 * extra, then isFromDP or isFromWallpaper builds one FragmentDynamicWallpaper page per item, keeps
 * the "n/total" counter in sync and wires the buttons. The download, share and set-as actions all
 * look up their image in arrayList at the pager's current index. Below Android Q, download and
 * share first pass through askPermissions, whose request codes 124 and 125 come back in
 * onRequestPermissionsResult. An interstitial ad is loaded up front and shown on every third page
 * change, while share and set-as write the image into the cache directory and hand it out as a
 * FileProvider URI.
 */
package com.example.testwallpaper.ui.activity

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.example.testwallpaper.R
import com.example.testwallpaper.common.AppUtil
import com.example.testwallpaper.data.api.responseModel.Wallpaper
import com.example.testwallpaper.databinding.ActivityDpDetailsBinding
import com.example.testwallpaper.ui.adapter.PagingAdapter
import com.example.testwallpaper.ui.fragment.FragmentDynamicWallpaper
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.squareup.picasso.Picasso

import dagger.hilt.android.AndroidEntryPoint

import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.URL
import java.util.stream.Collectors

@AndroidEntryPoint
class DetailsActivity : Hilt_DetailsActivity() {

    /**
     * Written by the download polling thread; together with lastMsg it lets a status toast appear
     * only when the status text changes.
     */
    private var msg: String? = ""
    private var lastMsg = ""
    /**
     * Replaced by the intent's list in setUpUI; pages are built from it in order, so a pager index
     * is also an index into this list.
     */
    var arrayList = ArrayList<Wallpaper>()
    lateinit var pagerAdapter: PagingAdapter
    var binding: ActivityDpDetailsBinding? = null
    /**
     * Page selections since the last ad attempt; each listener resets it to 0 when it reaches 3.
     */
    var count: Int = 0
    /**
     * Set by the load callback and cleared once the ad is shown or the load fails, so a loaded ad
     * is shown at most once.
     */
    var  mInterstitialAd: InterstitialAd? = null
    // Picasso keeps only a weak reference to its target, so the set-as target is held here.
    private var setAsTarget: com.squareup.picasso.Target? = null

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.right_in, R.anim.right_out)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDpDetailsBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        setUpUI()
    }

    private fun setUpUI() {

        setUpInterstitialAds()
        // The `!!` throws a NullPointerException if the list extra is absent, so callers must
        // always supply it.
        arrayList = intent.getParcelableArrayListExtra(AppUtil.EXTRA_WALLPAPER_LIST)!!
        if(arrayList.isNotEmpty()) {


            // The source extra picks the layout: DP or GIF goes to isFromDP, and GIF also hides
            // dpwhatsaap. WALLPAPER goes to isFromWallpaper. A missing or other value, or an empty
            // list, builds no pages. Kotlin's nullable equals returns false for a null extra
            // rather than throwing.
            if(intent.getStringExtra(AppUtil.EXTRA_IS_FROM).equals(AppUtil.EXTRA_DP,ignoreCase = true) ||
                intent.getStringExtra(AppUtil.EXTRA_IS_FROM).equals(AppUtil.EXTRA_GIF,ignoreCase=true)) {
                isFromDP()

                if(intent.getStringExtra(AppUtil.EXTRA_IS_FROM).equals(AppUtil.EXTRA_GIF,ignoreCase=true))
                {
                    binding?.dpwhatsaap?.visibility = View.GONE
                }
                else
                {
                    binding?.dpwhatsaap?.visibility = View.VISIBLE
                }
                binding?.tbWebView?.tbNotifications?.setBackgroundColor(ContextCompat.getColor(this,R.color.pink))
            }
            else if(intent.getStringExtra(AppUtil.EXTRA_IS_FROM).equals(AppUtil.EXTRA_WALLPAPER,ignoreCase=true))
                {
                    isFromWallpaper()
                }
        }

        binding?.tbWebView?.imgBack?.setOnClickListener {
            onBackPressed()
        }
        showBannerAds()
    }

    /**
     * The load is asynchronous, so mInterstitialAd stays null until onAdLoaded runs;
     * loadInterstitialAds calls this again whenever it finds no ad ready.
     */
    private fun setUpInterstitialAds() {
        var adRequest = AdRequest.Builder().build()

        InterstitialAd.load(
            this, AppUtil.INTERSTITIAL, adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    // The mInterstitialAd reference will be null until
                    // an ad is loaded.
                    mInterstitialAd = interstitialAd
                    Log.i("<><><>", "onAdLoaded")
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    // Handle the error
                    Log.i("<><><>", loadAdError.message)
                    // Cleared on failure so that loadInterstitialAds starts a fresh load instead of
                    // showing anything.
                    mInterstitialAd = null
                }
            })
    }

    private fun showBannerAds() {
        val adRequest = AdRequest.Builder().build()
        binding?.adView1?.loadAd(adRequest)
    }

    /**
     * When an ad is ready it is shown; otherwise a new load starts, so a later third page change
     * may find one.
     */
    private fun loadInterstitialAds() {
        if (mInterstitialAd != null) {
            mInterstitialAd!!.show(this)
            // Clearing the reference when the ad shows makes the next call fall into the reload
            // branch instead of reusing a spent ad.
            mInterstitialAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdShowedFullScreenContent() {
                    // Set the ad reference to null so you don't show the ad a second time.
                    mInterstitialAd = null
                }

                override fun onAdDismissedFullScreenContent() {
                    // Called when ad is dismissed.
                }
            }
        } else {
            setUpInterstitialAds()
        }
    }


    private fun isFromWallpaper()
    {
        binding?.linerwallpaper?.visibility = View.VISIBLE
        binding?.linerDP?.visibility = View.GONE
        binding?.tbWebView?.txtShare?.text = "1/${arrayList.size}"

        // Builds one fragment per wallpaper in list order, so page i shows arrayList[i]. Each
        // fragment gets wallpaperClickLogic as its click callback.
        val pages = arrayList.stream().map { e-> FragmentDynamicWallpaper(item = e, is_from = AppUtil.EXTRA_WALLPAPER,{wallpaperClickLogic()}) }
            .collect(
                Collectors.toList()
            )

        if (binding?.viewpager != null) {
            pagerAdapter = PagingAdapter(supportFragmentManager, pages)
            binding!!.viewpager.adapter = pagerAdapter
            // The position extra defaults to 0. Only non-negative values enter the branch, so a
            // negative one leaves page 0 and "1/N". Example: position 4 with 10 items gives "5/10"
            // and jumps to page 4 without animation.
            when (val pos = intent.getIntExtra(AppUtil.EXTRA_WALLPAPER_LIST_POSITION,0)) {
                in 0..Int.MAX_VALUE -> {
                    binding?.tbWebView?.txtShare?.text = "${(pos + 1)}/${arrayList.size}"
                    binding!!.viewpager.setCurrentItem(pos, false)

                }
            }
        }



        // Each selection updates the counter and bumps count. On the third selection count returns
        // to 0 and an interstitial is shown or reloaded.
        binding?.viewpager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) { }
            override fun onPageScrolled( position: Int, positionOffset: Float, positionOffsetPixels: Int ) { }
            override fun onPageSelected(position: Int) {
                count++
                binding?.tbWebView?.txtShare?.text = "${position + 1}/${arrayList.size}"
                if(count == 3)
                {
                    count = 0
                    loadInterstitialAds()
                }
            }
        })

        binding?.wallaperDowunload?.setOnClickListener{
            when {
                // Below Q the public Pictures folder needs the storage permission, so the tap goes
                // through the permission check first; from Q on it downloads directly.
                Build.VERSION.SDK_INT < Build.VERSION_CODES.Q -> { askPermissions(1) }
                else -> { downloadLogic() }
            }
        }


        // Same split as download. askPermissions(2) runs shareLogic once the permission is held,
        // and request code 125 handles the case where it is granted later.
        binding?.wallaperShare?.setOnClickListener{
            when {
                Build.VERSION.SDK_INT < Build.VERSION_CODES.Q -> { askPermissions(2) }
                else -> { shareLogic() }
            }
        }

        // Set-as skips the permission check because getBitmapFromView writes only to the app's
        // cache directory.
        binding?.wallaperSetas?.setOnClickListener{

            setAsWallpaperLogic()
        }
    }

    private fun setAsWallpaperLogic()
    {
        // Loads the current page's large image through Picasso. When the bitmap arrives it is
        // saved as a PNG in the cache and offered to an ACTION_ATTACH_DATA chooser. If saving
        // returns null, nothing is launched.
        Picasso.get()
            .load(arrayList[binding?.viewpager?.currentItem!!].wallpaper_large!!)
            .into(object : com.squareup.picasso.Target {
                // The init block runs when the object is created, before into() starts the load,
                // so the field already holds the target for the whole request.
                init { setAsTarget = this }
                override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) { // loaded bitmap is here (bitmap)
                    val bitmapData: Uri = getBitmapFromView(bitmap, false, "") ?: return

                    val intent = Intent(Intent.ACTION_ATTACH_DATA)
                    intent.type = "image/*"
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION )
                    intent.setDataAndTypeAndNormalize(bitmapData, "image/png")

                    startActivity(Intent.createChooser(intent, "Set As"))
                }

                override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                    Toast.makeText(this@DetailsActivity, "Preparing to set as..", Toast.LENGTH_SHORT).show()
                }

                override fun onBitmapFailed(e: java.lang.Exception?, errorDrawable: Drawable?) {
                    e?.printStackTrace()
                }
            })
    }

    /**
     * Shares the current page's large image. The `!!` assumes the pager exists and the item has a
     * large URL.
     */
    private fun shareLogic() {
        shareImageFromURI(arrayList[binding?.viewpager?.currentItem!!].wallpaper_large!!)
    }

    /**
     * Mirrors isFromWallpaper, but it shows linerDP, tags pages with EXTRA_DP (also for the GIF
     * source) and leaves linerwallpaper as the layout sets it.
     */
    private fun isFromDP() {
        binding?.tbWebView?.tbNotifications?.setBackgroundColor(resources.getColor(R.color.pink))
        binding?.linerDP?.visibility = View.VISIBLE
        binding?.tbWebView?.txtShare?.text = "1/${arrayList.size}"

        val pages = arrayList.stream().map { e-> FragmentDynamicWallpaper(item = e, is_from = AppUtil.EXTRA_DP, {dpClickLogic()}) }
                .collect(
                        Collectors.toList()
                )

        if (binding?.viewpager != null) {
            pagerAdapter = PagingAdapter(supportFragmentManager, pages)
            binding!!.viewpager.adapter = pagerAdapter
            when (val pos = intent.getIntExtra(AppUtil.EXTRA_WALLPAPER_LIST_POSITION,0)) {
                in 0..Int.MAX_VALUE -> {
                    binding?.tbWebView?.txtShare?.text = "${(pos + 1)}/${arrayList.size}"
                    binding!!.viewpager.setCurrentItem(pos, false)

                }
            }
        }
        binding?.viewpager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) { }
            override fun onPageScrolled( position: Int, positionOffset: Float, positionOffsetPixels: Int ) { }
            override fun onPageSelected(position: Int) {
                binding?.tbWebView?.txtShare?.text = "${position + 1}/${arrayList.size}"
                // Unlike the wallpaper listener, this one resets count after loadInterstitialAds;
                // either way count is 0 before the next selection.
                count++
                if(count == 3)
                {
                   loadInterstitialAds()
                    count = 0
                }
            }
        })

        binding?.dpDowunload?.setOnClickListener{
            when {
                Build.VERSION.SDK_INT < Build.VERSION_CODES.Q -> { askPermissions(1) }
                else -> { downloadLogic() }
            }
        }

        binding?.dpShare?.setOnClickListener{
            when {
                Build.VERSION.SDK_INT < Build.VERSION_CODES.Q -> { askPermissions(2) }
                else -> { shareLogic() }
            }
        }

        // Runs the same set-as flow as the wallpaper layout's set-as button.
        binding?.dpwhatsaap?.setOnClickListener{


            setAsWallpaperLogic()
        }
    }

    /**
     * Downloads the current page's large image. The lookup follows the pager, so it always matches
     * the visible page.
     */
    private fun downloadLogic ()
    {
        val item = arrayList[binding?.viewpager?.currentItem!!]
        downloadImage(item?.wallpaper_large!!)
    }

    /**
     * If the permission is missing, it asks for it with code + 123 (1 → 124 for download, 2 → 125
     * for share), after a rationale dialog when Android says one is due. Choosing "Deny" only
     * closes the dialog. If the permission is already held, the action runs at once.
     */
    private fun askPermissions(code: Int) {
        when {
            ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED -> {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    AlertDialog.Builder(this)
                            .setTitle("Permission Required")
                            .setMessage("Permission required to save photos from WalLipi App.")
                            .setPositiveButton("Accept") { _, _ ->
                                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), code + 123)
                            }
                            .setNegativeButton("Deny") { dialog, _ -> dialog.cancel() }
                            .show()
                } else {
                    ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), code + 123)
                }
            }
            code == 1 -> {
                downloadLogic()
            }
            code == 2 -> {
                shareLogic()
            }
        }

    }

    /**
     * Maps the request codes back to their actions: 124 downloads and 125 shares. An empty
     * grantResults (an interrupted request) counts as denied, and any other code is ignored.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            124 -> {
                if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    downloadLogic()
                } else {
                    Toast.makeText(this, "Permission denied. You now have to manually give permission from settings for this task.", Toast.LENGTH_SHORT).show()
                }
            }
            125 -> {
                if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    shareLogic()
                } else {
                    Toast.makeText(this, "Permission denied. You now have to manually give permission from settings for this task.", Toast.LENGTH_SHORT).show()
                }

            }
            else -> {

            }
        }
    }

    /**
     * Enqueues the URL with DownloadManager into the public Pictures directory, named after the
     * last path segment. A background thread then polls the status and toasts each change.
     * Example: ".../img/b.jpg" gets the title and file name "b.jpg".
     */
    fun downloadImage(url: String) {
        // This File only carries the DIRECTORY_PICTURES name. Its string form is passed below as
        // the public directory type.
        var directory = File(Environment.DIRECTORY_PICTURES)
        if (!directory.exists()) {
            directory.mkdirs()
        }
        /**
         * Create DownloadManager instance
         */

        var downloadManager = this.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

        val downloadUri = Uri.parse(url)

        // Allows Wi-Fi or mobile data but not roaming, so on a roaming connection the download
        // waits.
        val request = DownloadManager.Request(downloadUri).apply {
            setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false)
                    .setTitle(url.substring(url.lastIndexOf("/") + 1))
                    .setDescription("")
                    .setDestinationInExternalPublicDir(directory.toString(), url.substring(url.lastIndexOf("/") + 1))

        }


        /**
         * Start Downloading Task
         */
        val downloadID = downloadManager.enqueue(request)

        /**
         * Convert ID into a query
         */
        var query = DownloadManager.Query().setFilterById(downloadID)

        // Polls until the status is SUCCESSFUL or FAILED. A toast appears only when the text
        // differs from the previous one, so PENDING, RUNNING, RUNNING, SUCCESSFUL shows "Pending",
        // "Downloading..." and "Download Completed".
        Thread(Runnable {
            var downloading = true
            while (downloading) {

                val cursor = downloadManager.query(query)
                // An empty cursor means the download was cancelled or removed: stop polling.
                if (!cursor.moveToFirst()) {
                    cursor.close()
                    break
                }

                // The flag only ends the loop after this pass, so the final status is still turned
                // into a message and toasted below.
                if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL ||
                    cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED) {
                    downloading = false
                }

                msg = statusMessage(url, directory, cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)))
                if (msg != lastMsg) {
                    val text = msg
                    // Toasts must be shown on the main thread. The text is copied into a local
                    // first so that a later write to msg from this thread cannot change what is
                    // shown.
                    this.runOnUiThread {
                        Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
                    }
                    lastMsg = msg ?: ""
                }
                cursor.close()
            }
        }).start()
    }

    /**
     * Glide decodes the URL into a bitmap. On success, the image is written to the cache and an
     * ACTION_SEND chooser opens with its content URI and read/write grant flags.
     */
    private fun shareImageFromURI(url: String) {
       Glide.with(this)
                .asBitmap()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(object : CustomTarget<Bitmap?>() {
                    override fun onLoadCleared(placeholder: Drawable?) {
                        Toast.makeText(this@DetailsActivity, "Preparing to share..", Toast.LENGTH_SHORT).show()
                    }

                    override fun onResourceReady( resource: Bitmap, transition: Transition<in Bitmap?>? ) {
                        val intent = Intent(Intent.ACTION_SEND)
                        intent.type = "image/*"
                        // Only the last path segment is checked, ignoring case. Example:
                        // ".../y/anim.GIF" gives "/anim.GIF", which contains ".gif", so the GIF
                        // path is taken.
                        val isGif = url.substring(url.lastIndexOf("/")).contains(".gif",ignoreCase = true)
                        // A GIF is fetched again as raw bytes because compressing the decoded
                        // bitmap would keep a single frame. A null URI ends the share without
                        // opening a chooser.
                        val uri =(if(isGif)  getBitmapFromView(resource,true,url) else getBitmapFromView(resource,false,"")) ?: return
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION )
                        intent.putExtra(Intent.EXTRA_STREAM,uri)
                        startActivity(Intent.createChooser(intent, "Share Image"))

                    }
                })
    }


    /**
     * Writes into cacheDir/images under a fixed name per kind, so each share or set-as overwrites
     * the previous file. GIFs are streamed from the URL, and other images are compressed to PNG.
     * The result is a FileProvider URI, or null if any step throws.
     */
    fun getBitmapFromView(bmp: Bitmap?, isGif: Boolean = false, url: String = ""): Uri? {
        var bmpUri: Uri? = null
        try {
            val cachePath = File(this.cacheDir, "images")
            cachePath.mkdirs()
            val file = File(cachePath, if (isGif) "shared_gif.gif" else "shared_image.png")
            val out = FileOutputStream(file)
            if (isGif) {
                val imageUrl = URL(url)
                val urlConnection = imageUrl.openConnection()
                urlConnection.connect()
                // The content length is used only for the progress log. Example: 2048 bytes read
                // of 8192 logs 25.
                val fileLength = urlConnection.getContentLength()

                // download the file
                val input: InputStream = BufferedInputStream(imageUrl.openStream(), 8192)
                val data = ByteArray(1024)
                var total: Long = 0
                var count: Int = 0
                while (input.read(data).also { count = it } != -1) {
                    total += count.toLong()
                    // publishing the progress....
                    Log.d("Data", "Progress: " + (total * 100 / fileLength).toInt())
                    out.write(data, 0, count)
                }
                out.flush()
                out.close()
                bmpUri = FileProvider.getUriForFile(this, "com.creatives.joker.whatsapp.wa.sticker.fileprovider", file)
                input.close()
            } else {
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bmp?.compress(Bitmap.CompressFormat.PNG, 100, out)
                out.flush()
                out.close()
                bmpUri = FileProvider.getUriForFile(this, "com.creatives.joker.whatsapp.wa.sticker.fileprovider", file)

            }

            Log.e("<><><>URI", bmpUri.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }


        return bmpUri
    }

    /**
     * Maps a DownloadManager status to toast text. Any status not listed falls to "There's nothing
     * to download".
     */
    private fun statusMessage(url: String, directory: File, status: Int): String? {
        return when (status) {
            DownloadManager.STATUS_FAILED -> "Download Failed. Try Again."
            DownloadManager.STATUS_PAUSED -> "Paused"
            DownloadManager.STATUS_PENDING -> "Pending"
            DownloadManager.STATUS_RUNNING -> "Downloading..."
            DownloadManager.STATUS_SUCCESSFUL -> "Download Completed"
            else -> "There's nothing to download"
        }
    }


    /**
     * Handed to every page built in isFromDP as its click callback.
     */
    fun dpClickLogic() {
    }

    /**
     * Handed to every page built in isFromWallpaper as its click callback.
     */
    fun wallpaperClickLogic() {

    }


}
