/*
 * Lists wallpapers as rows that load each item's small image with Glide and report taps through
 * the given callback. onCreateViewHolder inflates a view binding and hands it to a new
 * WallpapersViewHolder. onBindViewHolder then calls bind with that holder's own binding, which
 * starts the image load, hides the row's progress view once the image is ready and wires the row
 * click to clickListener.
 */
package com.example.testwallpaper.ui.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.Nullable
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.example.testwallpaper.common.hide
import com.example.testwallpaper.data.api.responseModel.Wallpaper
import com.example.testwallpaper.databinding.ListSingleWallpaperItemBinding

class WallpapersListAdapter(
    var wallpapersList: List<Wallpaper>,
    val clickListener: (Wallpaper) -> Unit
) : RecyclerView.Adapter<WallpapersListAdapter.WallpapersViewHolder>() {

    /**
     * Holds the binding inflated most recently; onCreateViewHolder overwrites it for each new
     * holder, so it refers only to the last row created.
     */
    var binding: ListSingleWallpaperItemBinding? = null
    override fun getItemCount(): Int {
        return wallpapersList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WallpapersViewHolder {
        binding = ListSingleWallpaperItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return WallpapersViewHolder(binding)
    }


    override fun onBindViewHolder(holder: WallpapersViewHolder, position: Int) {
        // Passes the binding this holder was created with, so a rebound row loads into its own views.
        holder.bind(wallpapersList[position], clickListener,holder.binding)
    }

    /**
     * The binding must be non-null: the constructor dereferences its root with !!, and bind does
     * the same for the image view.
     */
    class WallpapersViewHolder(val binding: ListSingleWallpaperItemBinding?) : RecyclerView.ViewHolder(binding?.root!!) {
        fun bind(
            wallpapers: Wallpaper,
            clickListener: (Wallpaper) -> Unit,
            binding  : ListSingleWallpaperItemBinding?
        ) {

            Glide.with(itemView.context)
                .load(wallpapers.wallpaper_small)
                .listener(object : RequestListener<Drawable?> {
                    // Returning false lets Glide go on to its normal failure handling; the
                    // progress view stays visible because only a successful load hides it.
                    override fun onLoadFailed(
                        @Nullable e: GlideException?,
                        model: Any,
                        target: com.bumptech.glide.request.target.Target<Drawable?>,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any,
                        target: com.bumptech.glide.request.target.Target<Drawable?>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // The progress view is hidden as soon as a resource arrives, whether it
                        // comes from the cache or the network.
                        binding?.listWallpaperProgress?.let { it.hide() }
                        // Returning false lets Glide still set the drawable into the image view
                        // after this callback.
                        return false
                    }
                })
                .into(binding!!.listWallpaperImg)

            // The lambda captures the wallpaper from this bind, so a recycled row reports the item
            // it now shows.
            binding?.listWallpaperItem?.setOnClickListener {
                clickListener(wallpapers)
            }
        }
    }


    // Each position gets its own view type
    override fun getItemViewType(position: Int): Int {
        // Because each position has a distinct type, RecyclerView reuses a holder only for the
        // position it was created for.
        return position
    }
}
