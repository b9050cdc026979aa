/*
 * Displays one wallpaper's large image as a pager page and forwards taps on it to the caller's
 * callback. The view binding lives from onCreateView to onDestroyView; onViewCreated uses it to
 * pick one of two image views by is_from, hide the other and load the image through AppUtil.
 */
package com.example.testwallpaper.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.example.testwallpaper.common.AppUtil
import com.example.testwallpaper.data.api.responseModel.Wallpaper
import com.example.testwallpaper.databinding.FragmentDynamicBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * One page of DetailsActivity's pager: the large image of item, in the wallpaper view when
 * is_from is "wallpaper" and in the DP view otherwise. A tap on the image calls clickListener.
 */
@AndroidEntryPoint
class FragmentDynamicWallpaper(
    val item: Wallpaper,
    val is_from: String,
    val clickListener: () -> Unit
) : Hilt_FragmentDynamicWallpaper() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists and the fragment does not keep a dead view hierarchy.
     */
    var binding: FragmentDynamicBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentDynamicBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Compared with AppUtil.EXTRA_WALLPAPER ignoring case; any other value selects the DP
        // view.
        val isWallpaper = is_from.equals(AppUtil.EXTRA_WALLPAPER, ignoreCase = true)
        val imageView = if (isWallpaper) binding?.imageWallpaper else binding?.imageDP
        // Exactly one of the two views is shown; the other is GONE, so it takes no layout space.
        binding?.imageWallpaper?.visibility = if (isWallpaper) View.VISIBLE else View.GONE
        binding?.imageDP?.visibility = if (isWallpaper) View.GONE else View.VISIBLE
        AppUtil.setUpImageUrl(requireContext(), item.wallpaper_large, null, imageView)
        // Only the chosen view gets the listener, so the callback fires from the visible image.
        imageView?.setOnClickListener { clickListener() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
