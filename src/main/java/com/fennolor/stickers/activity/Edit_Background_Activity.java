/*
 * Lets the user place a sticker image on a canvas, add text and image stickers over it, and export
 * the result. onCreate wires up the canvas (relativeLayout), the sticker image that can be
 * dragged, pinched and rotated, and three horizontal pickers. The font and text-colour pickers act
 * on the text sticker whose id is in numberfinal. The background picker swaps the canvas backdrop
 * and records the choice in bg. Each export path captures the canvas drawing cache, hiding the
 * default backdrop first when bg is 0, then writes a PNG and either shares it, saves it and opens
 * a new sticker pack, or saves it and loads an interstitial ad. The counter field hands out view
 * ids to every added text or image sticker, and disableAllForcus clears the selection on all of
 * them before several actions.
 */
package com.fennolor.stickers.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fennolor.stickers.AutoResize.ImagerSticker;
import com.fennolor.stickers.AutoResize.TextSticker;
import com.fennolor.stickers.DataArchiver;
import com.fennolor.stickers.StickerBook;
import com.fennolor.stickers.StickerPack;
import com.fennolor.stickers.model.Data;
import com.fennolor.stickers.model.GloableVariable;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.viztushar.stickers.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * The activity is its own interstitial ad listener, so loadads can register it directly. Only
 * onAdLoaded does any work; the other callbacks are empty.
 */
public class Edit_Background_Activity extends AppCompatActivity implements InterstitialAdListener {
    /**
     * Backdrop state read by every capture path. It is 0 while the canvas shows the edit_bg
     * drawable, which is the initial state because int fields start at 0, and again after swatch 0
     * is picked. It is 1 after any other background swatch.
     */
    int bg;
    Bitmap bitmap;
    CardView card;
    CardView card_chat;
    ImagerSticker imageArt;
    TextSticker textSticker;
    CardView card_re;
    RecyclerView stickerrecycler;
    RelativeLayout rel_chat;
    RelativeLayout rel_sticker;
    /**
     * Counts sticker additions and font picks together. On the fourth one loadads is called and
     * the count goes back to 0.
     */
    int countersticker;
    ImageView img_sticker;
    /**
     * Starts as an empty list, or as the shared GloableVariable list when that one is non-empty.
     * The save flow appends each scanned Uri and writes the list back, so it is never null after
     * onCreate.
     */
    public ArrayList<Uri> uris;
    /**
     * Id of the text sticker that the font and text-colour pickers act on. add_text sets it to the
     * new sticker's id, and setNumber can change it from anywhere because it is static.
     */
    public static int numberfinal;
    RelativeLayout relativeLayout,add_text;
    RelativeLayout share_text;
    private List<Data> myList;
    private InterstitialAd interstitialAd;
    Button save;
    StickerRecyclerAdapter stickerRecyclerAdapter;
    StickerRecyclerAdapter_New stickerRecyclerAdapter1;
    RecyclerView recyclerview_background,recyclerview_color,recyclerview_color_text;
    private List<Data> myList1;
    /**
     * Background swatches. Index 0 is handled as "restore the default backdrop" instead of being
     * applied as a colour, but its swatch is still tinted with its own value like the others.
     */
    public String[] color_name = {"#00FFFFFF",/*1*/"#e2dcd3","#e2d3db","#dadada","#ffd2ea","#eee3e6","#f1d5d5","#ffc5c5","#ffd0df","#ffaeed",/*11*/"#e5b7e9","#e3c4fe","#d4c4e9","#bebeff","#c5cdea","#ccebfd","#aee1fe","#ddf1fc","#b4f9ff","#c8eeeb",/*21*/"#bfe6e9","#b0ffef","#c4e9e2","#dffff9","#cbffe8","#bcfeca","#c9ffc3","#e1ffc3","#cffea1","#f0ffcf",     /*31*/"#d8e6ba","#cad6b0","#ecff92","#f6fb79","#e1e2cc","#fff1c6","#ffe1a8","#dcc4ad","#ffd7c6","#ffcec6",/*41*/"#ffa4a0","#a0dcff","#b2caff","#caa7fe","#f390ff","#ff90eb","#ff90c2","#ff9095","#ffe990","#ffc990",/*51*/"#90fff8","#d5c6e0","#e8b8c9","#d6c2a2","#ffceaa","#aac2ff","#e2c496"/*58*/};
    /**
     * Colours offered for text stickers and passed to TextSticker.setColorText. The list length
     * sets the text-colour picker's item count.
     */
    public String[] color_name_text = {/*10*/"#FFFFFF", "#000000","#FFCDD2", "#E57373","#F44336", "#D32F2F","#B71C1C", "#FF8A80", "#D50000", "#F8BBD0",/*20*/"#F06292", "#E91E63", "#C2185B", "#880E4F", "#FF80AB", "#C51162", "#F8BBD0", "#F06292", "#E91E63", "#C2185B",/*30*/ "#880E4F", "#FF80AB", "#C51162", "#E1BEE7", "#BA68C8", "#9C27B0", "#7B1FA2", "#4A148C", "#EA80FC", "#AA00FF",/*40*/"#D1C4E9", "#9575CD", "#673AB7", "#512DA8", "#311B92", "#B388FF", "#6200EA", "#C5CAE9", "#7986CB", "#3F51B5",/*50*/ "#303F9F", "#1A237E", "#8C9EFF", "#304FFE", "#BBDEFB", "#64B5F6", "#2196F3", "#1976D2", "#0D47A1", "#82B1FF",/*60*/"#2962FF", "#B3E5FC", "#4FC3F7", "#03A9F4", "#0288D1", "#01579B", "#80D8FF", "#0091EA", "#B2EBF2", "#4DD0E1",/*70*/ "#00BCD4", "#0097A7", "#006064", "#84FFFF", "#00B8D4", "#B2DFDB", "#4DB6AC", "#009688", "#00796B", "#004D40",/*80*/ "#A7FFEB", "#00BFA5", "#C8E6C9", "#81C784", "#4CAF50", "#388E3C", "#1B5E20", "#B9F6CA", "#00C853", "#DCEDC8",/*90*/ "#AED581", "#8BC34A", "#689F38", "#33691E", "#CCFF90", "#64DD17", "#F0F4C3", "#DCE775", "#CDDC39", "#AFB42B",/*100*/ "#827717", "#F4FF81", "#AEEA00", "#FFF9C4", "#FFF176", "#FFEB3B", "#FBC02D", "#F57F17", "#FFFF8D", "#FFD600",/*110*/ "#FFECB3", "#FFD54F", "#FFC107", "#FFA000", "#FF6F00", "#FFE57F", "#FFAB00", "#FFE0B2", "#FFB74D", "#FF9800",/*120*/ "#F57C00", "#E65100", "#FFD180", "#FF6D00", "#FFCCBC", "#FF8A65", "#FF5722", "#E64A19", "#BF360C", "#FF9E80",/*130*/ "#DD2C00", "#D7CCC8", "#A1887F", "#795548", "#5D4037", "#3E2723", "#F5F5F5", "#E0E0E0", "#9E9E9E", "#616161",/*140*/ "#212121", "#CFD8DC", "#90A4AE", "#607D8B", "#455A64", "#263238"
    };
    /**
     * Asset file names loaded from the fonts/ folder. The array length sets the font picker's item
     * count.
     */
    public String[] font_name={"a1.ttf", "a2.ttf", "a3.ttf","a4.ttf","a5.ttf","a6.ttf","a7.ttf","a8.ttf","a9.ttf","a10.ttf","a11.ttf","a12.ttf","a13.ttf","a14.ttf","a15.ttf","a16.ttf","a17.ttf","a18.ttf","a19.ttf","a20.ttf","a21.ttf","a22.ttf","a23.ttf","a24.ttf","a25.ttf","a26.ttf"};
    /**
     * Last view id handed out. It is incremented before each use, so the first sticker gets id 1
     * and no two stickers added in this activity share an id.
     */
    int counter = 0;
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    /**
     * Gesture state for img_sticker. It becomes DRAG when the first finger lands, ZOOM when a
     * second finger lands more than 10 pixels away, and NONE when either finger of a pair lifts.
     */
    private int mode = NONE;
    /**
     * Finger spacing measured when the second finger touched. Every later pinch step divides by it
     * to get the scale ratio.
     */
    private float oldDist = 1f;
    public static boolean isImageSticker=true;
    private float oldRotation = 0f;
    private float newRot = 0f;

    /**
     * Last scale factor accepted while zooming. During a zoom it is also added to both the left
     * and top margins.
     */
    float scalediff;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_bg);

        img_sticker=findViewById(R.id.img_sticker);
        relativeLayout = findViewById(R.id.relative);
        share_text = findViewById(R.id.share);
        save = findViewById(R.id.save);
        rel_sticker=findViewById(R.id.rel_sticker);
        stickerrecycler=findViewById(R.id.stickerrecycler);
        card_re=findViewById(R.id.card_re);
        card =findViewById(R.id.card);
        card_chat=findViewById(R.id.card_chat);
        rel_chat=findViewById(R.id.rel_chat);
        add_text=findViewById(R.id.add_text);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        uris = new ArrayList<>();
        // The shared list is taken only when it exists and has items, so an empty shared list
        // still leaves uris as the fresh list made above.
        if (GloableVariable.getUriArrayList() != null && GloableVariable.getUriArrayList().size() != 0) {
            uris = GloableVariable.getUriArrayList();
        }

        // One branch shows the bitmap held in GloableVariable and then sets the shared string to
        // "1". The other loads the stored sticker URL with Picasso.
        if (GloableVariable.getString()=="0"){
            img_sticker.setImageBitmap(GloableVariable.getBitmap());
            GloableVariable.setString("1");
        }
        else {
            Picasso.get().load(GloableVariable.getStickerUrl()).into(img_sticker);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        stickerrecycler.setLayoutManager(layoutManager);

         recyclerview_background=findViewById(R.id.recyclerview_background);
        recyclerview_background.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
         recyclerview_color=findViewById(R.id.recyclerview_color);
         recyclerview_color_text=findViewById(R.id.recyclerview_color1);
         recyclerview_color.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
         recyclerview_color_text.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // Three pickers: fonts for the current text sticker, background colours for the canvas,
        // and text colours for the current text sticker.
        recyclerview_background.setAdapter(new TextStickerFontRecyclerAdapter());
         recyclerview_background.setVisibility(View.VISIBLE);
         recyclerview_color.setAdapter(new TextStickerColorAdepter());
         recyclerview_color_text.setAdapter(new TextStickerColorAdepter_Text());

        share_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When bg is 0 the backdrop is made transparent only for the capture and restored
                // right after, so the editor's default backdrop never ends up in the PNG. A chosen
                // solid colour (bg 1) stays in the image.
                if(bg==0){
                    relativeLayout.setBackgroundColor(Color.TRANSPARENT);
                }
                relativeLayout.setDrawingCacheEnabled(true);
                // Renders the canvas and all of its current children into the cache bitmap that is
                // read on the next line.
                relativeLayout.buildDrawingCache();
                Bitmap imageBitmap = relativeLayout.getDrawingCache();
                if(bg==0){
                    relativeLayout.setBackgroundResource(R.drawable.edit_bg);
                }
                shareImage_whatsApp(imageBitmap);
            }
        });
        // Each tap shows the card, adds a new empty TextSticker with the next id from counter, and
        // makes that sticker the target of the font and colour pickers through numberfinal.
        add_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                card.setVisibility(View.VISIBLE);
                counter++;
                textSticker = new TextSticker(getApplicationContext(), counter);
                textSticker.setId(counter);
                textSticker.setTag(counter);
                numberfinal=counter;
                relativeLayout.addView(textSticker);
                // A tap on the sticker raises it above its siblings and then clears the selection
                // on every sticker.
                textSticker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        textSticker.bringToFront();
                        disableAllForcus();
                    }
                });

            }
        });
        // A tap on the bare canvas clears the selection on all stickers.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableAllForcus();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing focus first also removes any text sticker left with empty text, so it
                // is gone before the capture.
                disableAllForcus();
                if(bg==0){
                    relativeLayout.setBackgroundColor(Color.TRANSPARENT);
                }
                relativeLayout.setDrawingCacheEnabled(true);
                relativeLayout.buildDrawingCache();
                Bitmap imageBitmap = relativeLayout.getDrawingCache();
                if(bg==0){
                    relativeLayout.setBackgroundResource(R.drawable.edit_bg);
                }
                Log.i("data","get data");
                String appName = getResources().getString(com.wang.avi.R.string.app_name);
                String root = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES).toString();
                System.out.println(root + " Root value in saveImage Function");
                // Saves go to a "My Work" folder inside the app-named folder under the public
                // Pictures directory. mkdirs creates any missing parent folders too.
                File myDir = new File(root + "/" + appName+"/My Work");
                if (!myDir.exists())
                    myDir.mkdirs();
                // File names start from a random number from 0 to 9999. A name that is already
                // taken moves on to the next free number, so earlier images are kept.
                Random generator = new Random();
                int n = 10000;
                n = generator.nextInt(n);
                String fname = "Image-" + n + ".png";
                File file = new File(myDir, fname);
                while (file.exists())
                    file = new File(myDir, "Image-" + (++n) + ".png");
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    // PNG is lossless, so the quality argument of 75 has no effect on the output.
                    imageBitmap.compress(Bitmap.CompressFormat.PNG, 75, out);
                    out.flush();
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(Edit_Background_Activity.this, "Image not saved", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The scan makes the file visible to the media store. Its callback runs later on
                // another thread and hands the resulting Uri to the main thread, which appends it
                // to the shared list.
                MediaScannerConnection.scanFile(Edit_Background_Activity.this, new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                uris.add(uri);
                                GloableVariable.setUriArrayList(uris);
                            }
                        });
                    }
                });
                // Runs straight after the scan is scheduled, without waiting for it. The new pack
                // screen can therefore open before the scanned Uri has been added to uris.
                openFileTray("My Sticker Pack", "Sample Studio", "http://stickers.example/WhatsappSticker/tray_image_file.png", getApplicationContext());
            }
        });
        // Same capture and file naming as save, but without clearing the selection first. It
        // writes into the app-named folder itself rather than My Work, and starts an interstitial
        // ad load instead of creating a sticker pack.
        rel_sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bg==0){
                    relativeLayout.setBackgroundColor(Color.TRANSPARENT);
                }
                relativeLayout.setDrawingCacheEnabled(true);
                relativeLayout.buildDrawingCache();
                Bitmap imageBitmap = relativeLayout.getDrawingCache();
                if(bg==0){
                    relativeLayout.setBackgroundResource(R.drawable.edit_bg);
                }
                Log.i("data","get data");
                String appName = getResources().getString(com.wang.avi.R.string.app_name);
                String root = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES).toString();
                System.out.println(root + " Root value in saveImage Function");
                File myDir = new File(root + "/" + appName);
                if (!myDir.exists())
                    myDir.mkdirs();
                Random generator = new Random();
                int n = 10000;
                n = generator.nextInt(n);
                String fname = "Image-" + n + ".png";
                File file = new File(myDir, fname);
                while (file.exists())
                    file = new File(myDir, "Image-" + (++n) + ".png");
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    imageBitmap.compress(Bitmap.CompressFormat.PNG, 75, out);
                    out.flush();
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(Edit_Background_Activity.this, "Image not saved", Toast.LENGTH_SHORT).show();
                    return;
                }
                MediaScannerConnection.scanFile(Edit_Background_Activity.this, new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                        Toast.makeText(Edit_Background_Activity.this, "Image Save", Toast.LENGTH_SHORT).show();
                    }
                });
                loadads();

            }
        });

        // Captures the canvas the same way and passes it to share, which offers every app that
        // accepts a PNG.
        rel_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bg==0){
                    relativeLayout.setBackgroundColor(Color.TRANSPARENT);
                }
                relativeLayout.setDrawingCacheEnabled(true);
                relativeLayout.buildDrawingCache();
                Bitmap imageBitmap = relativeLayout.getDrawingCache();
                if(bg==0){
                    relativeLayout.setBackgroundResource(R.drawable.edit_bg);
                }
                share(imageBitmap);
            }
        });


        // The sticker image starts 500 by 500 pixels, 50 pixels from the canvas's top-left corner.
        // Dragging later rewrites all four margins.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(500, 500);
        params.leftMargin = 50;
        params.topMargin = 50;
        params.bottomMargin = -50;
        params.rightMargin = -50;
        img_sticker.setLayoutParams(params);
        // One finger moves the image by changing its margins. Two fingers scale it through scaleX
        // and scaleY and rotate it through its rotation property. Returning true keeps the whole
        // gesture flowing to this listener.
        img_sticker.setOnTouchListener(new View.OnTouchListener() {

            // Per-gesture state. parms is the view's own LayoutParams object, changed in place and
            // then set back on the view.
            RelativeLayout.LayoutParams parms;
            int startwidth;
            int startheight;
            float dx = 0, dy = 0, x = 0, y = 0;
            float angle = 0;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ImageView view = (ImageView) v;
                if (view.getDrawable() != null)
                    ((BitmapDrawable) view.getDrawable()).setAntiAlias(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        disableAllForcus();
                        parms = (RelativeLayout.LayoutParams) view
                                .getLayoutParams();
                        startwidth = parms.width;
                        startheight = parms.height;
                        // Records the offset between the finger and the view's left and top
                        // margins. For example, a raw x of 300 with leftMargin 50 gives dx 250;
                        // moving the finger to 400 then sets leftMargin to 150, so the point that
                        // was grabbed stays under the finger.
                        dx = event.getRawX() - parms.leftMargin;
                        dy = event.getRawY() - parms.topMargin;
                        mode = DRAG;
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        oldDist = spacing(event);
                        // Spacing is the divisor for later scale ratios, so zoom mode starts only
                        // when the fingers are more than 10 pixels apart. Closer fingers would
                        // produce extreme ratios.
                        if (oldDist > 10f) {
                            mode = ZOOM;
                        }
                        // The angle between the two fingers when the second finger touches. Later
                        // moves measure rotation relative to it.
                        oldRotation = rotation(event);
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        // Lifting either finger of a pair ends the gesture. Moves of the remaining
                        // finger are then ignored until a new first-finger ACTION_DOWN.
                        mode = NONE;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (mode == DRAG) {
                            x = event.getRawX();
                            y = event.getRawY();

                            parms.leftMargin = (int) ((x - dx));
                            parms.topMargin = (int) ((y - dy));

                            parms.rightMargin = 0;
                            parms.bottomMargin = 0;
                            parms.rightMargin = parms.leftMargin
                                    + (5 * parms.width);
                            parms.bottomMargin = parms.topMargin
                                    + (10 * parms.height);

                            view.setLayoutParams(parms);

                        } else if (mode == ZOOM) {
                            // Scaling and rotation run only with exactly two pointers down. A
                            // third finger pauses them.
                            if (event.getPointerCount() == 2) {

                                newRot = rotation(event);
                                angle = newRot - oldRotation;

                                x = event.getRawX();
                                y = event.getRawY();

                                float newDist = spacing(event);
                                if (newDist > 10f) {
                                    // The ratio to the starting spacing multiplies the current
                                    // scale. For example, with a new spacing of 150, oldDist 100
                                    // and scaleX 1.0 the result is 1.5. Any result of 0.6 or less
                                    // is discarded, which keeps the image from shrinking below
                                    // that size.
                                    float scale = (newDist / oldDist)
                                            * view.getScaleX();
                                    if (scale > 0.6) {
                                        scalediff = scale;
                                        view.setScaleX(scale);
                                        view.setScaleY(scale);
                                    }
                                }

                                // Each move adds the difference between the current finger angle
                                // and the angle at the second touch. A zero duration applies the
                                // rotation at once.
                                view.animate().rotationBy(angle).setDuration(0)
                                        .setInterpolator(new LinearInterpolator())
                                        .start();

                                x = event.getRawX();
                                y = event.getRawY();


                                // Keeps the image following the first finger's raw position with
                                // the drag offset from ACTION_DOWN, shifted by the last accepted
                                // scale.
                                parms.leftMargin = (int) ((x - dx + scalediff));
                                parms.topMargin = (int) ((y - dy + scalediff));

                                parms.rightMargin = 0;
                                parms.bottomMargin = 0;
                                parms.rightMargin = parms.leftMargin
                                        + (5 * parms.width);
                                parms.bottomMargin = parms.topMargin
                                        + (10 * parms.height);

                                view.setLayoutParams(parms);
                            }
                        }
                        break;
                }
                return true;
            }
        });


    }


    /**
     * Straight-line distance between the first two pointers in view coordinates; for example,
     * pointers at (0,0) and (30,40) give 50. The event must hold at least two pointers.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Calculate the degree to be rotated by.
     *
     * @param event
     * @return Degrees
     */
    private float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        // atan2 gives an angle between -180 and 180 degrees. For example, pointer 0 at (0,0) and
        // pointer 1 at (10,10) give deltas of -10 and -10, which is -135 degrees.
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }


    /**
     * Writes the bitmap to a PNG named after the app in the root of external storage, then opens a
     * share chooser for any app that accepts image/png. A write failure shows a toast and skips
     * the chooser.
     */
    public  void share(Bitmap bmp) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("image/png");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        File f = new File(Environment.getExternalStorageDirectory() + File.separator + getApplicationContext().getResources().getString(com.wang.avi.R.string.app_name)+ ".png");
        try {
            // createNewFile does nothing when the file already exists. The FileOutputStream that
            // follows truncates the file, so each share overwrites the previous image.
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
            return;
        }
        sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///sdcard/"+getApplicationContext().getResources().getString(com.wang.avi.R.string.app_name)+".png"));
        startActivity(Intent.createChooser(sharingIntent, "Share Image"));
    }

    /**
     * Writes the bitmap to a fixed file name in external storage and sends it to one specific
     * package as a content Uri. Any earlier file with that name is deleted first.
     */
    void shareImage_whatsApp(Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        File f = new File(Environment.getExternalStorageDirectory()+File.separator+"aaaa.png" );
        if (f.exists()) f.delete();
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(f);
            fos.write(bytes.toByteArray());
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setPackage("com.whatsapp");
        // FileProvider turns the file into a content Uri under the given authority. getUriForFile
        // throws IllegalArgumentException if that authority's provider is not set up to serve the
        // file's location.
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.creatives.whatsappsticker.provider",f));
        share.setType("image/png");
        // Grants the receiving app temporary read access to the content Uri; without it the
        // receiver could not open the stream.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(share);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a row of drawable resources from myList. Tapping a row adds a new ImagerSticker built
     * from that drawable to the canvas, on top of everything else.
     */
    public class StickerRecyclerAdapter_New extends RecyclerView.Adapter<StickerRecyclerAdapter_New.ViewHolder> {
        List<Data> myList;
        RelativeLayout relativeLayout;
        Context context;
        private ArrayList<View> mViews;


        public StickerRecyclerAdapter_New(List<Data> myList, RelativeLayout relativeLayout, Context context) {
            this.myList = myList;
            this.relativeLayout = relativeLayout;
            this.context = context;
            mViews = new ArrayList<>();
        }

        @NonNull

        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view = layoutInflater.inflate(R.layout.activity_edit_sticker_row, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

            holder.img1.setImageResource(myList.get(position).imageId);
            holder.img1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    disableAllForcus();
                    counter++;
                    // The id comes from the same counter as text stickers, so ids stay distinct
                    // across both kinds. disableAllForcus and the pickers look stickers up by
                    // these ids with findViewById.
                    imageArt = new ImagerSticker(Edit_Background_Activity.this, myList.get(position).imageId, counter);
                    relativeLayout.addView(imageArt);
                    imageArt.setId(counter);
                    imageArt.bringToFront();
                    imageArt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            disableAllForcus();
                        }
                    });

                    // Every fourth sticker added, counted together with font picks, starts an
                    // interstitial ad load and resets the count.
                    countersticker++;

                    if (countersticker == 4) {
                        loadads();
                        countersticker = 0;
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return myList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView img1;

            public ViewHolder(@NonNull View v) {
                super(v);
                img1 = v.findViewById(R.id.imageView);
            }
        }
    }

    /**
     * Behaves exactly like StickerRecyclerAdapter_New: same row layout, same sticker creation,
     * same ad counting.
     */
    public class StickerRecyclerAdapter extends RecyclerView.Adapter<StickerRecyclerAdapter.ViewHolder> {
        List<Data> myList;
        RelativeLayout relativeLayout;
        Context context;
        private ArrayList<View> mViews;


        public StickerRecyclerAdapter(List<Data> myList, RelativeLayout relativeLayout, Context context) {
            this.myList = myList;
            this.relativeLayout = relativeLayout;
            this.context = context;
            mViews = new ArrayList<>();
        }

        @NonNull

        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view = layoutInflater.inflate(R.layout.activity_edit_sticker_row, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

            holder.img1.setImageResource(myList.get(position).imageId);
            holder.img1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    disableAllForcus();
                    counter++;
                    imageArt = new ImagerSticker(Edit_Background_Activity.this, myList.get(position).imageId, counter);
                    relativeLayout.addView(imageArt);
                    imageArt.setId(counter);
                    imageArt.bringToFront();
                    imageArt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            disableAllForcus();
                        }
                    });

                    countersticker++;

                    if (countersticker == 4) {
                        loadads();
                        countersticker = 0;
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return myList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView img1;

            public ViewHolder(@NonNull View v) {
                super(v);
                img1 = v.findViewById(R.id.imageView);
            }
        }
    }
    /**
     * Redirects the font and text-colour pickers to another text sticker id.
     */
    public  static void setNumber(int data) {
        numberfinal=data;
    }
    /**
     * Walks the canvas children from last to first. Removing a child then never shifts the indices
     * still to be visited, which a forward loop would get wrong.
     */
    private void disableAllForcus() {
        int count = relativeLayout.getChildCount();
        for (int a = count - 1; a >= 0; a--) {
            if (relativeLayout.getChildAt(a) instanceof TextSticker) {
                // findViewById returns the first view in the hierarchy with the child's id. Unique
                // ids from counter make that the child itself.
                TextSticker textSticker = findViewById(relativeLayout.getChildAt(a).getId());
                textSticker.disableAll();
                String str = textSticker.textViewArt.getText().toString();
                // A text sticker whose text is empty is dropped from the canvas when it loses
                // focus, so blank stickers never reach a capture.
                if (str.isEmpty()) {
                    relativeLayout.removeView(textSticker);
                }
                hideKeyboard(this);
            } else if (relativeLayout.getChildAt(a) instanceof ImagerSticker) {
                ImagerSticker imageArt = findViewById(relativeLayout.getChildAt(a).getId());
                imageArt.disableAll();
            }

        }
    }
    /**
     * Hides the soft keyboard for whichever view currently has focus. When nothing has focus,
     * getCurrentFocus returns null, and the resulting exception is caught and ignored.
     */
    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }
    /**
     * Loads the image at trayImageUrl as a bitmap with Glide and, once it arrives, creates and
     * opens a new sticker pack. If the load fails, the listener just returns false and no pack is
     * created.
     */
    public static void openFileTray(String packName, String author, String trayImageUrl, final Context context) {
        Glide.with(context).asBitmap().load(trayImageUrl).addListener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Bitmap> target, boolean b) {
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {


                Bitmap originalTrayImageBitmap = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
                Matrix matrix = new Matrix();
                Canvas trayCanvas = new Canvas(originalTrayImageBitmap);
                trayCanvas.drawColor(Color.TRANSPARENT);
                // Centres the loaded bitmap on the 96 by 96 canvas. For example, a 64 by 64 image
                // is translated by (48 - 32, 48 - 32), which is (16, 16).
                matrix.postTranslate(trayCanvas.getWidth() / 2 - resource.getWidth() / 2, trayCanvas.getHeight() / 2 - resource.getHeight() / 2);
                trayCanvas.drawBitmap(resource, matrix, null);

                createNewStickerPackAndOpenIt(packName, author, resource, context);
                // Returning false lets Glide carry on delivering the resource to the target
                // instead of treating the event as handled.
                return false;
            }
        }).submit();

    }
    private static void createNewStickerPackAndOpenIt(String packName, String packCreator, Bitmap thumbBitmap, Context context) {

        // A random UUID gives the pack an id that will not clash with packs already in the book.
        // The same id is passed to the viewer screen to find the pack.
        String packId = UUID.randomUUID().toString();
        Log.d("Data", "UUID new Id :" + packId);
        StickerPack stickerPack = new StickerPack(
                packId,
                packName,
                packCreator,
                thumbBitmap,
                "",
                "",
                "",
                "",
                context);

        StickerBook.addStickerPackExisting(stickerPack);
        // After the pack is added, the whole book is written back to JSON.
        DataArchiver.writeStickerBookJSON(StickerBook.getAllStickerPacks(), context);

        Intent intent = new Intent(context, View_Sticker_Activity.class);
        // The context can be the application context, as it is when called from save. Starting an
        // activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Subcategory_Activity.EXTRA_SHOW_UP_BUTTON, true);
        intent.putExtra(Subcategory_Activity.EXTRA_STICKER_PACK_DATA, packId);
        intent.putExtra("isNewlyCreated", true);
        context.startActivity(intent);
    }

    /**
     * Destroys any ad that is still pending before creating a new one. Only the most recent ad can
     * then reach onAdLoaded and be shown.
     */
    public void loadads(){
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        interstitialAd = new InterstitialAd(getApplicationContext(), "YOUR_PLACEMENT_ID");
        interstitialAd.setAdListener(this);
        // Requests the ad with video assets cached ahead of display.
        interstitialAd.loadAd(EnumSet.of(CacheFlag.VIDEO));
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Checking the instance means a callback from an ad that loadads has already replaced or
        // destroyed is not shown.
        if (ad == interstitialAd) {
            interstitialAd.show();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
    @Override
    protected void onDestroy() {
        // Releases the last ad when the activity is destroyed.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }
    /**
     * Each row previews one font from the fonts asset folder. Tapping it applies that font to the
     * text sticker whose id is in numberfinal and counts toward the ad threshold.
     */
    private class TextStickerFontRecyclerAdapter extends RecyclerView.Adapter<StickerFontAdepter> {

        @NonNull
        @Override
        public StickerFontAdepter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new StickerFontAdepter(LayoutInflater.from(Edit_Background_Activity.this).inflate(R.layout.stricker_font, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final StickerFontAdepter holder, final int position) {

            // The typeface is loaded from assets each time a row is bound, and the click listener
            // captures it for that position.
            Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/" + font_name[position]);
            holder.text_font_style.setTypeface(typeface);
            holder.text_font_style.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextSticker textSticker=findViewById(numberfinal);
                    // There is no target when no text sticker has been added yet or the one with
                    // this id has been removed. The click then only counts toward the ad
                    // threshold.
                    if(textSticker!=null){
                        textSticker.setFont(typeface);
                    }
                    countersticker++;
                    if (countersticker == 4) {
                        loadads();
                        countersticker = 0;
                    }

                }
            });

        }

        @Override
        public int getItemCount() {
            return font_name.length;
        }
    }

    private class StickerFontAdepter extends RecyclerView.ViewHolder {
        TextView text_font_style;

        public StickerFontAdepter(@NonNull View itemView) {
            super(itemView);
            text_font_style = itemView.findViewById(R.id.text_font_style);
        }
    }

    /**
     * Background colour picker. Each swatch is tinted with its colour, and tapping it changes the
     * canvas backdrop and bg.
     */
    private class TextStickerColorAdepter extends RecyclerView.Adapter<StickerHolder> {
        @NonNull
        @Override
        public StickerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new StickerHolder(LayoutInflater.from(Edit_Background_Activity.this).inflate(R.layout.stricker_color, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final StickerHolder holder, final int position) {

            holder.text_sticker_color.setOval(true);
            // SRC_ATOP paints the colour only over the swatch image's existing pixels, so the oval
            // shape is kept.
            holder.text_sticker_color.setColorFilter((Color.parseColor(color_name[position])), PorterDuff.Mode.SRC_ATOP);
            holder.text_sticker_color.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Swatch 0 brings back the edit_bg drawable and sets bg to 0, which makes
                    // captures hide the backdrop. Any other swatch fills the canvas with its
                    // colour and sets bg to 1.
                    if(position==0) {
                        bg=0;
                        relativeLayout.setBackgroundResource(R.drawable.edit_bg);
                    }else {
                        bg=1;
                        relativeLayout.setBackgroundColor((Color.parseColor(color_name[position])));
                    }
                 }
            });
        }

        @Override
        public int getItemCount() {
            return color_name.length;
        }

    }

    private class StickerHolder extends RecyclerView.ViewHolder {
        RoundedImageView text_sticker_color;

        public StickerHolder(@NonNull View itemView) {
            super(itemView);

            text_sticker_color = itemView.findViewById(R.id.text_sticker_color);

        }
    }

    /**
     * Text colour picker. Tapping a swatch sets that colour on the text sticker whose id is in
     * numberfinal, if one exists.
     */
    private class TextStickerColorAdepter_Text extends RecyclerView.Adapter<StickerHolder_Text> {
        @NonNull
        @Override
        public StickerHolder_Text onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new StickerHolder_Text(LayoutInflater.from(Edit_Background_Activity.this).inflate(R.layout.stricker_color, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final StickerHolder_Text holder, final int position) {

            holder.text_sticker_color.setOval(true);
            holder.text_sticker_color.setColorFilter((Color.parseColor(color_name_text[position])), PorterDuff.Mode.SRC_ATOP);
            holder.text_sticker_color.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextSticker textSticker=findViewById(numberfinal);
                    if(textSticker!=null) {
                        textSticker.setColorText((Color.parseColor(color_name_text[position])));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return color_name_text.length;
        }
    }

    private class StickerHolder_Text extends RecyclerView.ViewHolder {
        RoundedImageView text_sticker_color;

        public StickerHolder_Text(@NonNull View itemView) {
            super(itemView);

            text_sticker_color = itemView.findViewById(R.id.text_sticker_color);

        }
    }
    public interface FontClickListener {
        void onFontClick(Typeface typeface);
    }

    public interface ColorClickListener {
        void onColorClick(int colorInt);
    }

}
