/*
 * Shows one image per string in a list of sticker items and picks a Glide load path from the
 * string's ending. A '.jpg' string loads as a bitmap resized to 512 by 512, and when type is the
 * animated extra only its last path segment is used. A '.webp' string loads as given, and anything
 * else loads after a '.webp'-to-'.png' swap. Every path skips Glide's memory cache, and the '.jpg'
 * and fallback paths skip the disk cache too.
 */
package com.example.testwallpaper.ui.adapter

import android.content.Context
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.annotation.NonNull
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.example.testwallpaper.R
import com.example.testwallpaper.common.AppUtil

import java.io.IOException

class StickerDetailsAdapter(
    val type: String?,
    name: String?,
    strings: ArrayList<String>,
    mContext: Context
) : RecyclerView.Adapter<StickerDetailsAdapter.ViewHolder?>() {
    private var stringPack: ArrayList<String> = strings
    var context: Context = mContext

    @NonNull
    override fun onCreateViewHolder(@NonNull viewGroup: ViewGroup, i: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater
                .from(viewGroup.context)
                .inflate(R.layout.list_single_sticker_item, viewGroup, false)
        )
    }

    override fun onBindViewHolder(@NonNull viewHolder: ViewHolder, i: Int) {

            try {
                Log.d("adapter 2", "onBindViewHolder: " + stringPack.get(i))
                if (stringPack.get(i).endsWith(".jpg")) {
                    Glide.with(context)
                        .asBitmap()
                        .load(if (type != null && type.equals(AppUtil.EXTRA_ANIMATED, ignoreCase = true)) Uri.parse(
                            stringPack.get(i)
                                .substring(stringPack.get(i).lastIndexOf("/") + 1)
                        ) else Uri.parse(
                            stringPack.get(i)
                        ))
                        .apply(RequestOptions().override(512, 512))
                        .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                        .into(viewHolder.imageView)

                } else if (stringPack.get(i).endsWith(".webp")) {
                    Glide.with(context)
                        .load(stringPack.get(i))
                        .skipMemoryCache(true)
                        .into(viewHolder.imageView)

                } else {
                    // This branch runs only for strings ending in neither '.jpg' nor '.webp', so
                    // the swap changes only a '.webp' found earlier in the string.
                    Glide.with(context)
                        .load(Uri.parse(stringPack[i]?.replace(".webp", ".png")))
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(viewHolder.imageView)

                }

            } catch (e: IOException) {
                e.printStackTrace()
            }

    }

    override fun getItemCount(): Int {
        return stringPack.size
    }

    class ViewHolder(@NonNull itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var imageView: ImageView = itemView.findViewById(R.id.list_wallpaper_img)

    }
}
