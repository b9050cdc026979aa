/*
 * Shows one image per string in StickerPack, loading each with Glide after every ".webp" in the
 * string is swapped for ".png". getBytes is a separate helper that reads an InputStream fully into
 * a byte array.
 */
package com.fennolor.stickers.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.viztushar.stickers.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class StickerDetailsAdapterAPI extends RecyclerView.Adapter<StickerDetailsAdapterAPI.ViewHolder> {

    Context context;
    List<String> StickerPack;
    String id;
    String name;

    public StickerDetailsAdapterAPI(List<String> StickerPack, Context context,String name) {
        this.StickerPack = StickerPack;
        this.context = context;
        this.name = name;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).dontAnimate().dontTransform();
        // String.replace changes every occurrence, e.g. a/1.webp becomes a/1.png, and a string
        // without .webp loads unchanged; unlike the other adapters, these options set no
        // placeholder.
        Glide.with(context).load(StickerPack.get(position).replace(".webp", ".png")).apply(options).into(holder.imageView);

    }

    @Override
    public int getItemCount() {
        return StickerPack.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        public ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.sticker_image);
        }
    }

    /**
     * Reads up to 1024 bytes at a time until read returns -1, appending only the len bytes
     * actually read. An empty stream gives an empty array and an IOException propagates. The
     * stream is left open for the caller to close.
     */
    public byte[] getBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];
        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        return byteBuffer.toByteArray();
    }
}
