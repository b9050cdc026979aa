/*
 * Shows a vertical list of sticker packs that it fetches over the network. When the view is
 * created it asks for a media or storage permission and loads a banner ad. After 600 ms it asks
 * the view model for stickers. The observer keeps only the non-animated packs, turns them into
 * JSON and passes them to GetStickers, whose callback calls setUpLisLoaded. That method parses the
 * JSON into StickerPacksItem objects, saves each pack's stickers and the full pack list in Hawk,
 * and attaches a new StickerAdapter to the RecyclerView. stickerPacks, mStickers and mEmojis are
 * shared state: onViewCreated resets them and every parse reuses them.
 */
package com.example.testwallpaper.ui.fragment

import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.testwallpaper.WallApp
import com.example.testwallpaper.common.GetStickers
import com.example.testwallpaper.common.WallpaperViewModel
import com.example.testwallpaper.data.api.responseModel.GetSubCategoryResponse
import com.example.testwallpaper.data.api.responseModel.StickerPacksItem
import com.example.testwallpaper.data.api.responseModel.StickersItem
import com.example.testwallpaper.data.api.apiUtils.Status
import com.example.testwallpaper.databinding.FragmentStickerBinding
import com.example.testwallpaper.ui.activity.MainActivity
import com.example.testwallpaper.ui.adapter.StickerAdapter
import com.google.android.gms.ads.AdRequest
import com.google.gson.Gson
import com.orhanobut.hawk.Hawk
import dagger.hilt.android.AndroidEntryPoint
import org.json.JSONException
import org.json.JSONObject

@AndroidEntryPoint
class StickerFragment : Hilt_StickerFragment() {
    /**
     * Set in onCreateView; every later access goes through safe calls, so code that runs while no
     * view exists does nothing.
     */
    var binding: FragmentStickerBinding? = null
    private val wallpapersViewModel : WallpaperViewModel by viewModels()
    var adapter: StickerAdapter? = null
    private val TAG = "Sticker Fragment"
    /**
     * Rebuilt from scratch by each setUpLisLoaded call; the adapter is handed this same list.
     */
    var stickerPacks: ArrayList<StickerPacksItem> = ArrayList()
    /**
     * Scratch buffer for one pack's stickers at a time; setUpLisLoaded empties it after each pack.
     */
    var mStickers: ArrayList<StickersItem>? = ArrayList()
    /**
     * Every StickersItem built in setUpLisLoaded gets this same list.
     */
    var mEmojis: ArrayList<String>? = ArrayList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentStickerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.tbWebView?.txtShare?.visibility = View.GONE
        binding?.tbWebView?.txtTitle?.text = "Joker WA Sticker"
        binding?.tbWebView?.imgBack?.visibility = View.GONE
        // Resets the shared lists so a recreated view does not inherit items from an earlier one.
        stickerPacks = ArrayList()
        mStickers = ArrayList()
        mEmojis = ArrayList()
        mEmojis!!.add("")
        stickerPacks.sortWith() { lhs, rhs ->
            lhs.cat_id!!.compareTo(
                rhs.cat_id!!, ignoreCase = true
            )
        }
        // This adapter is not attached here; the RecyclerView gets its adapter only in
        // setUpLisLoaded.
        adapter = StickerAdapter(
            requireActivity(),
            stickerPacks,
            WallApp().getNonAnimated()
        )
        getPermissions()
        val linearLayoutManager: RecyclerView.LayoutManager =
            LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        binding?.recyclerviewSticker?.layoutManager = linearLayoutManager

        setUpObserver()
        showBannerAds()
    }

    private fun getPermissions() {
        // The same permission name is checked and requested. Request code 1 goes to the host
        // activity, because the request is made through the activity.
        if (ActivityCompat.checkSelfPermission(requireActivity(), getPermissionName()) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(requireActivity(), arrayOf(getPermissionName()), 1)
        }
    }

    private fun getPermissionName(): String {
        // API 33 (TIRAMISU) and above use the media-images permission; older versions use the
        // external-storage write permission.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            "android.permission.READ_MEDIA_IMAGES"
        } else "android.permission.WRITE_EXTERNAL_STORAGE"

    }

    private fun showBannerAds() {
        val adRequest = AdRequest.Builder()
            .build()
        binding?.adView?.loadAd(adRequest)
    }

    private fun setUpObserver() {
        // The request runs 600 ms later on the main thread. By then the fragment may be detached,
        // so it checks activity and isAdded before calling requireActivity. The cast requires the
        // host to be MainActivity.
        Handler(Looper.getMainLooper()).postDelayed({
            if (activity != null) {
                if (isAdded) {
                    binding?.progressbar?.visibility = View.VISIBLE
                    wallpapersViewModel.getAnimatedSticker(
                        requireActivity(),
                        WallApp().getBaseUrl2(),
                        (activity as MainActivity).stickerKey
                    )
                }
            }
        }, 600)
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed and a new view
        // registers its own observer.
        wallpapersViewModel.getAnimatedStickerResponse.observe(viewLifecycleOwner)  {
            when (it.status) {
                Status.LOADING -> {
                }
                Status.SUCCESS -> {
                    binding?.progressbar?.visibility = View.GONE
                    // A null or empty list on success only hides the progress bar; the list is
                    // left unchanged.
                    it.data?.let {data ->
                        if (data.isNotEmpty()) {
                            Log.e("<><><>Animated ", Gson().toJson(data))
                            // Drops every pack whose animatedStickerPack is not "false", compared
                            // ignoring case, so only non-animated packs reach the list.
                            val arrayList = ArrayList(data.filter { it.animatedStickerPack.equals("false", ignoreCase = true) })
                            val getSubCategoryResponse = GetSubCategoryResponse()
                            getSubCategoryResponse.stickerPacks = arrayList
                            // The kept packs go to GetStickers as JSON in the
                            // GetSubCategoryResponse shape; its onListLoaded result is passed
                            // straight to setUpLisLoaded.
                            GetStickers(requireActivity(), false, object : GetStickers.Callbacks {
                                override fun onListLoaded(jsonResult: String?, jsonSwitch: Boolean) {
                                    setUpLisLoaded(jsonResult)
                                }

                            }, Gson().toJson(getSubCategoryResponse)).execute()

                        }
                    }
                }
                Status.ERROR -> {
                    binding?.progressbar?.visibility = View.GONE
                    Toast.makeText(requireActivity(), it.message, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Does nothing but log when jsonResult is null. The inner catch handles malformed JSON, so an
     * adapter is still attached with the packs parsed before the error. If "sticker_packs" is
     * missing, optJSONArray returns null and the length call throws. The outer catch takes that,
     * and no adapter is set.
     */
    fun setUpLisLoaded(jsonResult: String?) {
        var jsonObject: JSONObject
        if (jsonResult != null) {
            try {
                try {
                    jsonObject = JSONObject(jsonResult)
                    val packsArray = jsonObject.optJSONArray("sticker_packs")
                    Log.d(TAG, "onListLoaded: ${packsArray.length()}")
                    // Each result replaces the list: a recreated view gets the cached result and
                    // then its own request's, which would otherwise add every pack twice.
                    stickerPacks.clear()

                    // Counts the packs added in this pass, used to pick the pack that receives the stickers
                    var packIndex = 0
                    // Walks the array from last to first, so the list is in reverse order. For
                    // three packs, stickerPacks[0] is JSON pack 2 and stickerPacks[2] is JSON pack
                    // 0.
                    for (i in packsArray.length() - 1 downTo 0) {
                        val packObject = packsArray.getJSONObject(i)
                        Log.d(TAG, "onListLoaded: ${packObject.getString("name")}")
                        val stickerPacksItem = StickerPacksItem()
                        // identifier is read as an int here but as a string for the Hawk keys
                        // below. Both reads must succeed for the pack to be stored.
                        stickerPacksItem.identifier = packObject.getInt("identifier")
                        stickerPacksItem.name = packObject.getString("name")
                        stickerPacksItem.publisher = packObject.getString("publisher")
                        // Keeps only the file name. For example, ".../dir/tray icon.png?v=2" gives
                        // "tray icon.png", then "tray_icon.png".
                        stickerPacksItem.trayImageFile = getLastBitFromUrl(packObject.getString("tray_image_file")).replace(" ", "_")
                        stickerPacksItem.android_play_store_link =
                            "https://play.google.com/store/apps/details?id=com.example.stickerapp"
                        stickerPacksItem.publisher_email = ""

                        // These three fields are copied only when present; otherwise they keep the
                        // item's defaults.
                        if (packObject.has("publisher_website")) {
                            stickerPacksItem.publisher_website = packObject.getString("publisher_website")
                        }
                        if (packObject.has("privacy_policy_website")) {
                            stickerPacksItem.privacy_policy_website = packObject.getString("privacy_policy_website")
                        }
                        if (packObject.has("license_agreement_website")) {
                            stickerPacksItem.license_agreement_website = packObject.getString("license_agreement_website")
                        }

                        stickerPacks.add(stickerPacksItem)
                        val stickersArray = packObject.getJSONArray("stickers")
                        Log.d(TAG, "onListLoaded: ${stickersArray.length()}")


                        val length: Int = stickersArray.length()
                        for (i2 in 0 until length) {
                            val stickerObject: JSONObject = stickersArray.getJSONObject(i2)
                            mStickers?.add(
                                StickersItem(
                                    mEmojis, getLastBitFromUrl(stickerObject.getString("image_file")).replace(
                                        ".png", ".webp")
                                )
                            )
                        }
                        Log.d(TAG, "onListLoaded: ${mStickers!!.size}")
                        // The pack's stickers are written to Hawk under its identifier, and the
                        // pack's list is read back from Hawk. Only after that is mStickers emptied
                        // for the next pack.
                        Hawk.put(packObject.getString("identifier"), mStickers)
                        // The list was cleared before the loop and packIndex rises once per added
                        // pack, so this index always points at the item added in this pass.
                        stickerPacks[packIndex].stickers =
                            Hawk.get(packObject.getString("identifier"), ArrayList<StickersItem>())
                        mStickers!!.clear()
                        packIndex++
                    }
                    // Saves the whole pack list. If the JSON fails partway, this line is skipped,
                    // and the last saved list stays in Hawk.
                    Hawk.put("whatsapp_sticker_packs", stickerPacks)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                // A new adapter is built for each result, so the view shows only the latest list.
                adapter = StickerAdapter(
                    requireActivity(),
                    stickerPacks,
                    WallApp().getNonAnimated()
                )
                binding?.recyclerviewSticker?.adapter = adapter
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        Log.d(TAG, "onListLoaded: ${stickerPacks.size}")


    }



    private fun getLastBitFromUrl(oldUrl: String): String {
        return oldUrl.replaceFirst(".*/([^/?]+).*".toRegex(), "$1")
    }
}
