/*
 * Binds each CategotList entry to a category card with a title, a main image and four sticker
 * previews, and turns a tap on the card into navigation. Entries whose sub name is "Multiple" take
 * their previews from their subcategory list and open MainActivity. Any other entry builds its
 * previews from a server folder named after the sub name. Tapping such an entry loads its try_pack
 * image through openFileTray, which hands the bitmap to createNewStickerPackAndOpenIt. That method
 * adds a StickerPack to StickerBook, saves the book as JSON and starts Subcategory_Activity.
 * Category names are written to GloableVariable before either screen is started.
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
import com.fennolor.stickers.MainActivity;
import com.fennolor.stickers.StickerBook;
import com.fennolor.stickers.StickerPack;
import com.fennolor.stickers.activity.Subcategory_Activity;
import com.fennolor.stickers.model.CategotList;
import com.fennolor.stickers.model.GloableVariable;
import com.viztushar.stickers.R;

import java.util.ArrayList;
import java.util.UUID;

public class All_Cate_Adapter extends RecyclerView.Adapter<All_Cate_Adapter.ViewHolder> {

    /**
     * The empty list created here is always replaced by the constructor, which keeps the caller's
     * list itself rather than a copy, so later changes to that list appear here once the adapter
     * is notified.
     */
    public ArrayList<CategotList> arrayList = new ArrayList<>();
    public Context context;


    public All_Cate_Adapter(ArrayList<CategotList> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_category_new, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.txtTitle.setText(arrayList.get(position).getName());
        // Selecting the title lets a TextView set to marquee ellipsizing scroll its text; a
        // marquee does not run while the view is unselected.
        holder.txtTitle.setSelected(true);

        // Used for every load in this bind: the placeholder shows until an image arrives, source
        // and result are both disk-cached, and no animation or transformation is applied, so Glide
        // does not crop or fit the image to the view's scale type.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.sticker_error).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).dontAnimate().dontTransform();

        // The exact, case-sensitive literal "Multiple" separates a category with its own
        // subcategory list from a single-folder category; a null sub name would throw here.
        if (arrayList.get(position).getSub_name().equals("Multiple")) {
            // Fills only as many preview slots as there are subcategories, e.g. 3 entries fill
            // slots one to three. With fewer than 2 no preview is loaded; every slot is cleared
            // first, so a recycled holder keeps no image from another category.
            for (ImageView slot : new ImageView[]{holder.sticker_one, holder.sticker_two, holder.sticker_three, holder.sticker_four}) Glide.with(context).clear(slot);
            if(arrayList.get(position).getSub_categoLists().size()>=4){
                Glide.with(context).load(arrayList.get(position).getSub_categoLists().get(0).getImage()).apply(options).into(holder.sticker_one);
                Glide.with(context).load(arrayList.get(position).getSub_categoLists().get(1).getImage()).apply(options).into(holder.sticker_two);
                Glide.with(context).load(arrayList.get(position).getSub_categoLists().get(2).getImage()).apply(options).into(holder.sticker_three);
                Glide.with(context).load(arrayList.get(position).getSub_categoLists().get(3).getImage()).apply(options).into(holder.sticker_four);
            }
            else if(arrayList.get(position).getSub_categoLists().size()>=3){
                Glide.with(context).load(arrayList.get(position).getSub_categoLists().get(0).getImage()).apply(options).into(holder.sticker_one);
                Glide.with(context).load(arrayList.get(position).getSub_categoLists().get(1).getImage()).apply(options).into(holder.sticker_two);
                Glide.with(context).load(arrayList.get(position).getSub_categoLists().get(2).getImage()).apply(options).into(holder.sticker_three);
            }
            else if(arrayList.get(position).getSub_categoLists().size()>=2){
                Glide.with(context).load(arrayList.get(position).getSub_categoLists().get(0).getImage()).apply(options).into(holder.sticker_one);
                Glide.with(context).load(arrayList.get(position).getSub_categoLists().get(1).getImage()).apply(options).into(holder.sticker_two);
            }
        } else {
            // Previews use the fixed file names 1.png to 4.png inside a folder named by the sub
            // name, e.g. sub name cats gives .../cats/1.png through .../cats/4.png; the name is
            // inserted without URL encoding, so it must already be valid in a path.
            String url1 = "http://stickers.example/WhatsappSticker/upload/ImageCategory/" + arrayList.get(position).getSub_name() + "/1.png";
            String url2 = "http://stickers.example/WhatsappSticker/upload/ImageCategory/" + arrayList.get(position).getSub_name() + "/2.png";
            String url3 = "http://stickers.example/WhatsappSticker/upload/ImageCategory/" + arrayList.get(position).getSub_name() + "/3.png";
            String url4 = "http://stickers.example/WhatsappSticker/upload/ImageCategory/" + arrayList.get(position).getSub_name() + "/4.png";
            Glide.with(context).load(url1).apply(options).into(holder.sticker_one);
            Glide.with(context).load(url2).apply(options).into(holder.sticker_two);
            Glide.with(context).load(url3).apply(options).into(holder.sticker_three);
            Glide.with(context).load(url4).apply(options).into(holder.sticker_four);
        }
        Glide.with(context).load(arrayList.get(position).getImage()).apply(options).into(holder.imageView);
        Log.e("data", "size = " + arrayList.get(position).getSub_categoLists().size());
        Glide.with(context).load(arrayList.get(position).getImage()).apply(options).into(holder.imageView);


        // The listener uses position as it was at bind time, so it acts on the entry shown when
        // this holder was last bound.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (arrayList.get(position).getSub_name().equals("Multiple")) {
                    // For a "Multiple" entry only the main category is stored.
                    // FLAG_ACTIVITY_NEW_TASK is needed whenever context is not an Activity,
                    // because Android refuses to start an activity from such a context without it.
                    Intent intent = new Intent(context, MainActivity.class);
                    GloableVariable.setMain_category(arrayList.get(position).getName());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);

                } else{
                    GloableVariable.setMain_category(arrayList.get(position).getName());
                    GloableVariable.setSub_category(arrayList.get(position).getSub_name());
                    GloableVariable.setSub_category(arrayList.get(position).getSub_name());
                    // The try_pack image becomes the new pack's tray image and the sub name
                    // becomes the pack name; no screen opens until that image has loaded.
                    openFileTray(arrayList.get(position).getSub_name(), "Sample Studio", arrayList.get(position).getTry_pack(), context);
                }


            }
        });

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Looks up the card's views once per inflated row, so binding only sets their content.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView, sticker_one, sticker_two, sticker_three, sticker_four;
        TextView txtTitle;
        CardView cardView;

        public ViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.ivThumb);
            txtTitle = (TextView) view.findViewById(R.id.txtTitle);
            cardView = (CardView) view.findViewById(R.id.card_view);
            sticker_one = (ImageView) view.findViewById(R.id.sticker_one);
            sticker_two = (ImageView) view.findViewById(R.id.sticker_two);
            sticker_three = (ImageView) view.findViewById(R.id.sticker_three);
            sticker_four = (ImageView) view.findViewById(R.id.sticker_four);
        }
    }




    /**
     * Starts an asynchronous bitmap load with submit(), so the caller returns at once. The pack is
     * created and opened only from onResourceReady, so a failed load, whose listener returns false
     * and leaves the error to Glide, creates and opens nothing.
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
                        // Integer halves center the loaded image on the 96 by 96 canvas, e.g. a 72
                        // pixel wide image starts at 48 - 36 = 12; an image wider than 96 gets a
                        // negative start.
                        final float trayImageStartX = (c.getWidth() / 2) - (resource.getWidth() / 2);
                        final float trayImageStartY = c.getHeight() / 2 - (resource.getHeight() / 2);
                        m.postTranslate(trayImageStartX, trayImageStartY);
                        c.drawBitmap(resource, m, null);

                        // Pack creation gets the bitmap as Glide delivered it; returning false
                        // afterwards still lets Glide pass it on to its target.
                        createNewStickerPackAndOpenIt(mName, mAuthor, resource, context);
                        return false;
                    }

                }).submit();
    }


    /**
     * Passes mName as both of the first two StickerPack arguments and adds the pack to StickerBook
     * before writing every pack to JSON, so the saved file already holds it when
     * Subcategory_Activity starts. That screen receives the name in sticker_pack, with
     * show_up_button and isNewlyCreated set to true.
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
