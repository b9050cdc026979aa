/*
 * Shows sticker packs as cards, each with the pack name and up to four preview images, and opens a
 * detail screen for the tapped pack. onCreateViewHolder inflates a card, and its ViewHolder looks
 * up the views once. onBindViewHolder then reads the pack at that position, fills or clears each
 * preview slot through getAnimatedImage, and sets the tap handler. The pack list, context and base
 * URL are copied into fields at construction and read on every bind.
 */
package com.example.testwallpaper.ui.adapter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.NonNull
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.example.testwallpaper.R
import com.example.testwallpaper.common.AppUtil
import com.example.testwallpaper.data.api.responseModel.StickerPacksItem
import com.example.testwallpaper.data.api.responseModel.StickersItem
import com.example.testwallpaper.ui.activity.StickerDetailsActivity

class StickerAdapter(
    var mContec: Context,
    var pack: ArrayList<StickerPacksItem>,
    baseUrl: String
) : RecyclerView.Adapter<StickerAdapter.ViewHolder?>() {
    var stickerPack: ArrayList<StickerPacksItem>
    var context: Context
    var url: String
    @NonNull
    override fun onCreateViewHolder(@NonNull viewGroup: ViewGroup, i: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater
                .from(viewGroup.context)
                .inflate(R.layout.list_item_sticker, viewGroup, false)
        )
    }

    // Loads the PNG variant of a sticker image from the server
    private fun getAnimatedImage(imageName: String?, imageView: ImageView) {
        // Builds the address by adding '/uploads/png/' and the file name to the base URL, with
        // '.webp' swapped for '.png'; for example, base 'B' and 'cat.webp' give
        // 'B/uploads/png/cat.png'.
        Glide.with(context)
            .load(
                url + "/uploads/png/" + Uri.parse(imageName?.replace(".webp", ".png"))
            )
            .into(imageView)
    }

    override fun onBindViewHolder(@NonNull viewHolder: ViewHolder, i: Int) {
        // The pack at position i supplies both the card title and the preview files, so the two
        // always come from the same pack.
        val stickers: List<StickersItem> = stickerPack.get(i).stickers
        viewHolder.name.setText(stickerPack.get(i).name)
        // Each preview slot is filled only when the pack has that many stickers. Slots past the
        // count are cleared, so a recycled holder keeps no image from an earlier pack.
        if (stickers.size > 0) {
            getAnimatedImage(
                stickers.get(0).imageFile,
                viewHolder.imone
            )
        } else Glide.with(context).clear(viewHolder.imone)
        // Example: a pack with 3 stickers fills slots one to three and clears the fourth; an empty
        // pack clears all four.
        if (stickers.size >= 2) {

            getAnimatedImage(
                stickers.get(1).imageFile,
                viewHolder.imtwo
            )
        } else Glide.with(context).clear(viewHolder.imtwo)
        if (stickers.size >= 3) {
            getAnimatedImage(
                stickers.get(2).imageFile,
                viewHolder.imthree
            )
        } else Glide.with(context).clear(viewHolder.imthree)
        if (stickers.size >= 4) {
            getAnimatedImage(
                stickers.get(3).imageFile,
                viewHolder.imfour
            )
        } else Glide.with(context).clear(viewHolder.imfour)
        // A new listener is set on every bind, replacing the one left from the holder's earlier
        // row.
        viewHolder.cardView.setOnClickListener {
            val intent = Intent(context, StickerDetailsActivity::class.java)
            intent.putExtra(AppUtil.EXTRA_STICKER_TYPE, AppUtil.EXTRA_NORMAL)
            // Reads the holder's position at click time rather than the bound i, so the pack sent
            // matches where the row sits now if items have moved since binding.
            intent.putExtra(AppUtil.EXTRA_STICKERPACK, stickerPack.get(viewHolder.adapterPosition))
            context.startActivity(intent)
            (context as FragmentActivity).overridePendingTransition(
                R.anim.left_in,
                R.anim.left_out
            )
        }
    }

    override fun getItemCount(): Int {
        return stickerPack.size
    }

    inner class ViewHolder(@NonNull itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * These are looked up once in init, so each bind reuses the same views instead of
         * searching the layout again.
         */
        var imfour: ImageView
        var imthree: ImageView
        var imtwo: ImageView
        var imone: ImageView
        var name: TextView
        var cardView: CardView

        init {
            name = itemView.findViewById<TextView>(R.id.rv_sticker_name)
            imone = itemView.findViewById<ImageView>(R.id.sticker_one)
            imtwo = itemView.findViewById<ImageView>(R.id.sticker_two)
            imthree = itemView.findViewById<ImageView>(R.id.sticker_three)
            imfour = itemView.findViewById<ImageView>(R.id.sticker_four)
            cardView = itemView.findViewById<CardView>(R.id.card_view)
        }
    }

    /**
     * Assigns the constructor values to the fields that the bind and load methods read; the list
     * is held by reference, so changes to it show up on the next bind.
     */
    init {
        stickerPack = pack
        context = mContec
        url = baseUrl
    }
}
