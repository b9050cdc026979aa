/*
 * Shows one card per VerticalModel sticker pack, with its title, tray image and up to five sticker
 * previews taken from the pack's HorizontalModel list. A tap records the pack's title and size in
 * GloableVariable and passes the pack's tray image to openFileTray. That method loads the image
 * asynchronously and, once it arrives, hands the bitmap to createNewStickerPackAndOpenIt. This
 * last step adds a StickerPack named by the title to StickerBook, saves all packs as JSON and
 * starts Subcategory_Activity.
 */
package com.fennolor.stickers.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.fennolor.stickers.DataArchiver;
import com.fennolor.stickers.StickerBook;
import com.fennolor.stickers.StickerPack;
import com.fennolor.stickers.activity.Subcategory_Activity;
import com.fennolor.stickers.model.GloableVariable;
import com.fennolor.stickers.model.HorizontalModel;
import com.fennolor.stickers.model.VerticalModel;
import com.viztushar.stickers.R;

import java.util.ArrayList;
import java.util.UUID;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {


    /**
     * The constructor replaces this empty list with the caller's own list, so the adapter shows
     * whatever that list holds.
     */
    private ArrayList<VerticalModel> mArrayList = new ArrayList<>();
    String tray_image_file;
    Context context;

    /**
     * Static nested, so a holder keeps no reference to the adapter; its views are looked up once
     * from list_item_sticker_new_round.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView imone, imtwo, imthree, imfour, imfive, try_image;
        RelativeLayout rl;
        CardView cardView;
        ProgressBar bar;

        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.rv_sticker_name);
            imone = (ImageView) view.findViewById(R.id.sticker_one);
            imtwo = (ImageView) view.findViewById(R.id.sticker_two);
            imthree = (ImageView) view.findViewById(R.id.sticker_three);
            imfour = (ImageView) view.findViewById(R.id.sticker_four);
            imfive = (ImageView) view.findViewById(R.id.sticker_five);
            try_image = (ImageView) view.findViewById(R.id.pack_try_image);
            cardView = (CardView) view.findViewById(R.id.card_view);

        }
    }


    public StickerAdapter(Context context, ArrayList<VerticalModel> arrayList, String tray_image_file) {
        this.context = context;
        this.mArrayList = arrayList;
        this.tray_image_file = tray_image_file;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_sticker_new_round, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // current is final so the click listener below can use it; each listener acts on the pack
        // bound to that holder at bind time.
        final VerticalModel current = mArrayList.get(position);
        holder.name.setText(current.getTitle());
        ArrayList<HorizontalModel> singleItem = current.getArrayList();
        // The placeholder shows until each image loads; source and result are disk-cached, and no
        // animation or transformation is applied.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.sticker_error).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).dontAnimate().dontTransform();

          // Each pack's own tray image fills try_image.
          Glide.with(context).load(current.getTray_image_file()).apply(options).into(holder.try_image);
            // Up to five previews; a slot past the pack's size is cleared, so a recycled row keeps
            // no image from another pack.
            if (singleItem.size() > 0) Glide.with(context).load(singleItem.get(0).getDescription()).apply(options).into(holder.imone); else Glide.with(context).clear(holder.imone);
            if (singleItem.size() > 1) Glide.with(context).load(singleItem.get(1).getDescription()).apply(options).into(holder.imtwo); else Glide.with(context).clear(holder.imtwo);
            if (singleItem.size() > 2) Glide.with(context).load(singleItem.get(2).getDescription()).apply(options).into(holder.imthree); else Glide.with(context).clear(holder.imthree);
            if (singleItem.size() > 3) Glide.with(context).load(singleItem.get(3).getDescription()).apply(options).into(holder.imfour); else Glide.with(context).clear(holder.imfour);
            if (singleItem.size() > 4) Glide.with(context).load(singleItem.get(4).getDescription()).into(holder.imfive); else Glide.with(context).clear(holder.imfive);

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.d("data", "data>>");
                // The stored main category stays as it is and the pack title becomes the sub
                // category; the pack's size is stored too, all before openFileTray starts loading.
                GloableVariable.setMain_category(GloableVariable.getMain_category());
                GloableVariable.setSub_category(current.getTitle());
                GloableVariable.setSub_category(current.getTitle());
                GloableVariable.setSize(current.getSize());
                // The pack title is passed as the pack name, so the new StickerPack and the
                // sticker_pack extra both carry it.
                openFileTray(current.getTitle(), "Sample Studio", current.getTray_image_file(), context);


            }
        });
    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    /**
     * Nothing is created until the tray bitmap loads; on failure the listener returns false, Glide
     * handles the error, and no pack is created or opened.
     */
    public static void openFileTray(String mName, String mAuthor, String tray_image_file, Context context) {
        Glide.with(context)
                .asBitmap()
                .load(tray_image_file)
                .addListener(new RequestListener<Bitmap>() {

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        Bitmap bitmap_notification = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
                        Matrix m = new Matrix();
                        Canvas c = new Canvas(bitmap_notification);
                        c.drawColor(0);
                        // Integer halves center the image, e.g. a 120 pixel wide tray on the 96
                        // pixel canvas starts at 48 - 60 = -12, which is 12 pixels left of the
                        // edge.
                        final float trayImageStartX = (c.getWidth() / 2) - (resource.getWidth() / 2);
                        final float trayImageStartY = c.getHeight() / 2 - (resource.getHeight() / 2);
                        m.postTranslate(trayImageStartX, trayImageStartY);
                        c.drawBitmap(resource, m, null);

                        // Returning false after pack creation still lets Glide pass the bitmap to
                        // its target.
                        createNewStickerPackAndOpenIt(mName, mAuthor, resource, context);
                        return false;
                    }

                }).submit();

    }


    /**
     * mName fills both of the first two StickerPack arguments and the sticker_pack extra. The pack
     * is added before the JSON is written, so the saved list includes it. FLAG_ACTIVITY_NEW_TASK
     * lets the activity start from a context that is not an Activity, which Android otherwise
     * refuses.
     */
    private static void createNewStickerPackAndOpenIt(String mName, String mAuthor, Bitmap resource, Context context) {
        String packageName = UUID.randomUUID().toString();
        StickerPack created_sticker = new StickerPack(mName, mName, mAuthor, resource, "", "", "", "", context);
        StickerBook.addStickerPackExisting(created_sticker);
        DataArchiver.writeStickerBookJSON(StickerBook.getAllStickerPacks(), context);
        Intent i = new Intent(context, Subcategory_Activity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("show_up_button", true);
        i.putExtra("sticker_pack", mName);
        i.putExtra("isNewlyCreated", true);
        context.startActivity(i);
    }
}
