/*
 * Shows wallpapers in a two-column grid, requests them from the view model shortly after the view
 * is built, and opens a details screen when one is tapped. The fragment is itself the adapter's
 * click callback, so the adapter calls invoke with the tapped wallpaper. Each successful response
 * replaces wallpapersList, which the click handler later reads to pass the whole list and the
 * tapped index onward.
 */
package com.example.testwallpaper.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.example.testwallpaper.R
import com.example.testwallpaper.common.AppUtil
import com.example.testwallpaper.common.WallpaperViewModel
import com.example.testwallpaper.data.api.apiUtils.Status
import com.example.testwallpaper.data.api.responseModel.Wallpaper
import com.example.testwallpaper.databinding.FragmentWallpaperBinding
import com.example.testwallpaper.ui.activity.DetailsActivity
import com.example.testwallpaper.ui.activity.MainActivity
import com.example.testwallpaper.ui.adapter.WallpapersListAdapter
import com.google.android.gms.ads.AdRequest
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class WallpaperFragment : Hilt_WallpaperFragment(), (Wallpaper) -> Unit {

    /**
     * Starts empty, so the grid shows nothing until a successful response with at least one
     * wallpaper arrives.
     */
    private var wallpapersList: List<Wallpaper> = ArrayList()
    /**
     * Passing this hands the adapter the fragment's invoke as its click handler.
     */
    private val wallpapersListAdapter = WallpapersListAdapter(wallpapersList, this)
    private val wallpapersViewModel: WallpaperViewModel by viewModels()
    var binding: FragmentWallpaperBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentWallpaperBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            tbWebView.txtTitle.text = "Joker Wallpaper"
            tbWebView.imgBack.visibility = View.GONE
            tbWebView.txtShare.visibility = View.GONE
            binding?.recyclerviewWallpaper?.setHasFixedSize(true)
            binding?.recyclerviewWallpaper?.layoutManager = GridLayoutManager(context, 2)
            binding?.recyclerviewWallpaper?.adapter = wallpapersListAdapter

            // Request the wallpapers after a short delay
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                // The callback runs 600 ms later, so the fragment may be detached by then; it
                // then requests nothing.
                if (activity == null || !isAdded) return@postDelayed
                binding?.progressbar?.visibility = View.VISIBLE
                // The key comes from the host activity, so the host must be a MainActivity or the
                // cast throws.
                wallpapersViewModel.getWallpaper(
                    "joker wallpaper",
                    requireActivity(),
                    (activity as MainActivity).wallpaperKey
                )
            }, 600)
        }
        setUpObserver()
        showBannerAds()
    }

    private fun showBannerAds() {
        val adRequest = AdRequest.Builder().build()
        binding?.adView3?.loadAd(adRequest)
    }

    private fun setUpObserver() {
        // If the view model exposes no LiveData here, no observer is attached and results are
        // never shown. Tying it to viewLifecycleOwner stops updates once the view is destroyed.
        wallpapersViewModel.getWallpaperResponse?.observe(
            viewLifecycleOwner
        ) { result ->
            when (result.status) {
                Status.SUCCESS -> {
                    binding?.progressbar?.visibility = View.GONE
                    result.data?.let {
                        // A null or empty payload hides the progress bar but keeps the previously
                        // shown list.
                        if (it.data != null && it.data.isNotEmpty()) {
                            wallpapersList = it.data
                            // The adapter gets the new list reference, so the grid and the click
                            // handler read the same data.
                            wallpapersListAdapter.wallpapersList = wallpapersList
                            wallpapersListAdapter.notifyDataSetChanged()
                        }
                    }
                }

                Status.ERROR -> {
                    binding?.progressbar?.visibility = View.GONE
                    Toast.makeText(requireActivity(), result.message, Toast.LENGTH_LONG).show()
                }

                else -> {
                }
            }

        }
    }

    override fun invoke(wallpaper: Wallpaper) {
        val intent = Intent(context, DetailsActivity::class.java)
        intent.putParcelableArrayListExtra(
            AppUtil.EXTRA_WALLPAPER_LIST, wallpapersList as ArrayList<Wallpaper>
        )
        intent.putExtra(AppUtil.EXTRA_IS_FROM, AppUtil.EXTRA_WALLPAPER)
        // indexOf matches by equality and gives the first match, or -1 if the wallpaper is not in
        // the list.
        intent.putExtra(AppUtil.EXTRA_WALLPAPER_LIST_POSITION, wallpapersList.indexOf(wallpaper))
        startActivity(intent)
        requireActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out)
    }

}
