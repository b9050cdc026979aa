/*
 * Runs a sticker editing screen: a base image sits on a RelativeLayout canvas, and the user adds
 * text and image stickers, styles text with font and colour pickers, then saves the canvas as a
 * PNG and opens a new sticker pack. The counter field supplies the view id of each added sticker,
 * and the static numberfinal holds the id of the text sticker that the font and colour pickers act
 * on. The shared countersticker counts user actions, and every fourth one calls loadads, which
 * shows an interstitial once it loads. disableAllForcus runs before most actions: it clears the
 * focus state of every child sticker and drops empty text stickers. Saving goes from the canvas
 * snapshot to a file, then a media scan that adds the file's uri to the shared list, then
 * openFileTray, which loads a tray image with Glide and hands it to createNewStickerPackAndOpenIt.
 */
package com.fennolor.stickers.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.fennolor.stickers.Utility.RecyclerItemClickListener;
import com.fennolor.stickers.model.Data;
import com.fennolor.stickers.model.GloableVariable;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.squareup.picasso.Picasso;
import com.viztushar.stickers.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * Implements InterstitialAdListener so that the ad built in loadads reports its load and display
 * events back to this activity.
 */
public class Edit_Sticker_Activity extends AppCompatActivity implements InterstitialAdListener {
    /**
     * Base sticker image, moved, scaled and rotated by the touch listener set in onCreate.
     */
    ImageView img_sticker;
    Bitmap bitmap;
    /**
     * relativeLayout is the canvas: every text and image sticker is added to it, and it is the
     * view captured on save.
     */
    RelativeLayout relativeLayout, add_text,rel_sticker;
    RecyclerView recyclerview_background, recyclerview_color;
    Button save;
    /**
     * The most recently added text sticker; earlier ones stay reachable through their view ids.
     */
    TextSticker textSticker;

    //Image sticker variable
    StickerRecyclerAdapter_New stickerRecyclerAdapter1;
    /**
     * Replaced with a fresh adapter each time the rel_sticker dialog opens.
     */
    StickerRecyclerAdapter stickerRecyclerAdapter;
    /**
     * Drawable list for the rel_sticker dialog, filled in SetStickers; myList1 serves the rel_chat
     * dialog.
     */
    private List<Data> myList;
    private List<Data> myList1;
    /**
     * The most recently added image sticker.
     */
    ImagerSticker imageArt;
     RelativeLayout rel_chat;

    //Share Data
    public ArrayList<Uri> uris;


    /**
     * Each entry becomes one swatch in TextStickerColorAdepter and is read with Color.parseColor,
     * so every value must be a colour string that parseColor accepts. A value that appears twice
     * shows as two swatches, because getItemCount is the array length.
     */
    public String[] color_name = {"#FFFFFF", "#000000", "#FFCDD2", "#E57373", "#F44336", "#D32F2F",
            "#B71C1C", "#FF8A80", "#D50000", "#F8BBD0", "#F06292", "#E91E63", "#C2185B", "#880E4F",
            "#FF80AB", "#C51162", "#F8BBD0", "#F06292", "#E91E63", "#C2185B", "#880E4F", "#FF80AB",
            "#C51162", "#E1BEE7", "#BA68C8", "#9C27B0", "#7B1FA2", "#4A148C", "#EA80FC", "#AA00FF",
            "#D1C4E9", "#9575CD", "#673AB7", "#512DA8", "#311B92", "#B388FF", "#6200EA", "#C5CAE9",
            "#7986CB", "#3F51B5", "#303F9F", "#1A237E", "#8C9EFF", "#304FFE", "#BBDEFB", "#64B5F6",
            "#2196F3", "#1976D2", "#0D47A1", "#82B1FF", "#2962FF", "#B3E5FC", "#4FC3F7", "#03A9F4",
            "#0288D1", "#01579B", "#80D8FF", "#0091EA", "#B2EBF2", "#4DD0E1", "#00BCD4", "#0097A7",
            "#006064", "#84FFFF", "#00B8D4", "#B2DFDB", "#4DB6AC", "#009688", "#00796B", "#004D40",
            "#A7FFEB", "#00BFA5", "#C8E6C9", "#81C784", "#4CAF50", "#388E3C", "#1B5E20", "#B9F6CA",
            "#00C853", "#DCEDC8", "#AED581", "#8BC34A", "#689F38", "#33691E", "#CCFF90", "#64DD17",
            "#F0F4C3", "#DCE775", "#CDDC39", "#AFB42B", "#827717", "#F4FF81", "#AEEA00", "#FFF9C4",
            "#FFF176", "#FFEB3B", "#FBC02D", "#F57F17", "#FFFF8D", "#FFD600", "#FFECB3", "#FFD54F",
            "#FFC107", "#FFA000", "#FF6F00", "#FFE57F", "#FFAB00", "#FFE0B2", "#FFB74D", "#FF9800",
            "#F57C00", "#E65100", "#FFD180", "#FF6D00", "#FFCCBC", "#FF8A65", "#FF5722", "#E64A19",
            "#BF360C", "#FF9E80", "#DD2C00", "#D7CCC8", "#A1887F", "#795548", "#5D4037", "#3E2723",
            "#F5F5F5", "#E0E0E0", "#9E9E9E", "#616161", "#212121", "#CFD8DC", "#90A4AE", "#607D8B",
            "#455A64", "#263238"
    };

    /**
     * Font file names looked up under assets/fonts/ by position in TextStickerFontRecyclerAdapter;
     * one picker row per entry.
     */
    public String[] font_name = {"a1.ttf", "a2.ttf", "a3.ttf", "a4.ttf", "a5.ttf",
            "a6.ttf", "a7.ttf", "a8.ttf", "a9.ttf", "a10.ttf", "a11.ttf", "a12.ttf",
            "a13.ttf", "a14.ttf", "a15.ttf", "a16.ttf", "a17.ttf", "a18.ttf", "a19.ttf", "a20.ttf",
    };
    RecyclerView stickerrecycler,chatrecycler;
    CardView card,card_chat,card_re;

    /**
     * Gesture states for the base image: NONE, DRAG for one finger, and ZOOM for a two-finger
     * scale and rotate.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    /**
     * Raised before each new text or image sticker and used as that sticker's view id, so ids run
     * 1, 2, 3… in creation order across both kinds.
     */
    int counter = 0;
    /**
     * Counts user actions across every handler. After reaching 4 it calls loadads and resets to 0,
     * so every fourth counted action requests an ad.
     */
    int countersticker;
    private int mode = NONE;


    // remember some things for zooming
    private float oldDist = 1.0f;
    /**
     * Angle in degrees between the two fingers when the second finger goes down; the zoom branch
     * measures rotation from it.
     */
    private float oldRotation = 0.0f;
    private float newRot = 0.0f;
    /**
     * Last accepted scale factor; the zoom branch also adds it to the margins.
     */
    float scalediff;

    /**
     * View id of the text sticker that font and colour taps apply to. Adding a text sticker or
     * calling setNumber sets it.
     */
    public static int numberfinal;
    public static boolean isImageSticker=true;





    //Facebook interstitial ad
    private InterstitialAd interstitialAd ;

    /**
     * Binds the views, loads the base image, builds the pickers and sticker lists, and sets every
     * listener. SetStickers has to run before either sticker dialog can open, because the dialogs
     * read myList and myList1.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_sticker);


        img_sticker = findViewById(R.id.img_sticker);
        relativeLayout = findViewById(R.id.relative);
        add_text = findViewById(R.id.add_text);
        save = findViewById(R.id.save);
        rel_sticker=findViewById(R.id.rel_sticker);
        stickerrecycler=findViewById(R.id.stickerrecycler);
        chatrecycler=findViewById(R.id.chatrecycler);
        card_re=findViewById(R.id.card_re);
        card=findViewById(R.id.card);
        card_chat=findViewById(R.id.card_chat);
        rel_chat=findViewById(R.id.rel_chat);

        //Share Data get from  Static Value
        uris=new ArrayList<Uri>();
        // Reuses the shared uri list only when it holds entries, so uris saved on earlier visits
        // keep building up; otherwise the new empty list stays.
        if(GloableVariable.getUriArrayList()!=null && GloableVariable.getUriArrayList().size() != 0 ){
            uris = GloableVariable.getUriArrayList();
        }

        // A stored string identical to the literal "0" selects the in-memory bitmap and then sets
        // the flag to "1". Any other value loads the sticker URL with Picasso.
        if (GloableVariable.getString() == "0") {
            img_sticker.setImageBitmap(GloableVariable.getBitmap());
            GloableVariable.setString("1");
        } else {
            Picasso.get()
                    .load(GloableVariable.getStickerUrl())
                    .into(img_sticker);
        }

        //recycler horizontal

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(Edit_Sticker_Activity.this, RecyclerView.HORIZONTAL, false);
        // The sticker, chat, font and colour lists each need their own horizontal
        // LinearLayoutManager, because a layout manager serves only one RecyclerView.
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(Edit_Sticker_Activity.this, RecyclerView.HORIZONTAL, false);
        stickerrecycler.setLayoutManager(linearLayoutManager);
        chatrecycler.setLayoutManager(linearLayoutManager1);
        recyclerview_background = findViewById(R.id.recyclerview_background);
        recyclerview_background.setLayoutManager(new LinearLayoutManager(Edit_Sticker_Activity.this, RecyclerView.HORIZONTAL, false));

        //recycler horizontal
        recyclerview_color = findViewById(R.id.recyclerview_color);
        recyclerview_color.setLayoutManager(new LinearLayoutManager(Edit_Sticker_Activity.this, RecyclerView.HORIZONTAL, false));

        //set adpter
        recyclerview_background.setAdapter(new TextStickerFontRecyclerAdapter());
        recyclerview_color.setAdapter(new TextStickerColorAdepter());

        SetStickers();

        // All three panels start hidden. Adding text shows card and hides the other two.
        card.setVisibility(View.GONE);
        card_re.setVisibility(View.GONE);
        card_chat.setVisibility(View.GONE);

        // Adds a text sticker that takes the next counter value as its id and tag, and points
        // numberfinal at it so later font and colour picks style the new text.
        add_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                card_re.setVisibility(View.GONE);
                card.setVisibility(View.VISIBLE);
                card_chat.setVisibility(View.GONE);
                counter++;
                textSticker = new TextSticker(getApplicationContext(), counter);
                textSticker.setId(counter);
                textSticker.setTag(counter);
                numberfinal= counter;
                relativeLayout.addView(textSticker);

                // Tapping a text sticker raises it above the others, then clears focus everywhere.
                // That clearing also removes any text sticker whose text is empty.
                textSticker.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View view) {

                       view.bringToFront();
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

        // Tapping bare canvas clears focus on every sticker and removes empty text stickers.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableAllForcus();

            }
        });

        //Add widget to save Data.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Focus is cleared first so the snapshot leaves out editing state and text
                // stickers with no text.
                disableAllForcus();

                // The background is made transparent only for the capture and restored right
                // after, so the saved PNG keeps transparency around the stickers.
                relativeLayout.setBackgroundColor(Color.TRANSPARENT);
                relativeLayout.setDrawingCacheEnabled(true);
                relativeLayout.buildDrawingCache( );
                Bitmap bitmap = relativeLayout.getDrawingCache();
                relativeLayout.setBackgroundResource(R.drawable.edit_bg);
                Log.i("data","get data");

                String app_name = getResources().getString(com.wang.avi.R.string.app_name);
                String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();

                System.out.println(root + " Root value in saveImage Function");
                // Images go to Pictures/<app name>/My Work under public external storage; the
                // folders are created on first save.
                File myImageDir = new File(root + "/"+app_name+"/My Work");
                if (!myImageDir.exists()) {
                    myImageDir.mkdirs();
                }

                // Starts at a random n from 0 to 9999 and counts up past taken names. For example,
                // if n is 42 and Image-42.png exists, it tries Image-43.png, then Image-44.png,
                // and so on.
                Random generator = new Random();
                int n = 10000;
                n = generator.nextInt(n);
                String imageName = "Image-" + n + ".png";
                File imageFile = new File(myImageDir, imageName);
                while (imageFile.exists()) {
                    imageFile = new File(myImageDir, "Image-" + ++n + ".png");
                }
                // PNG is lossless, so compress ignores the quality of 75. If the write throws, the
                // handler logs and returns, so no scan runs and no pack is created.
                try (FileOutputStream out = new FileOutputStream(imageFile)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 75, out);
                    out.flush();

                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // Scanning registers the file with the media store. The returned uri is added on
                // the UI thread, so the shared list changes only there.
                MediaScannerConnection.scanFile(Edit_Sticker_Activity.this,
                        new String[] { imageFile.toString() }, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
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

                // Runs right after the scan request without waiting for it, so the uri of the
                // image just saved may not yet be in uris. The tray image comes from a fixed URL,
                // not from the saved file.
                openFileTray("My Sticker Pack","Sample Studio","http://tray-host.example/WhatsappSticker/tray_image_file.png",getApplicationContext());
            }
        });

        // Opens a full-window dialog listing myList in a four-column grid. Picking an item adds it
        // as an image sticker and closes the dialog. Opening the dialog counts toward the ad
        // counter.
        rel_sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                countersticker++;
                if (countersticker == 4) {
                    loadads();
                    countersticker = 0;
                }


                // The visible display frame of the window becomes the dialog's minimum size, so
                // the dialog fills the visible area.
                Rect displayRectangle = new Rect();
                Window window = getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Edit_Sticker_Activity.this,R.style.CustomAlertDialog);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(view.getContext()).inflate(R.layout.customview, viewGroup, false);
                dialogView.setMinimumWidth((int)(displayRectangle.width() * 1f));
                dialogView.setMinimumHeight((int)(displayRectangle.height() * 1f));
                alertDialogBuilder.setView(dialogView);
                AlertDialog alertDialog = alertDialogBuilder.create();

                RecyclerView recyclerView;
                recyclerView = dialogView.findViewById(R.id.recyclerView) ;

                recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
                // A new adapter is built on each open. This adapter also sets its own click
                // listener on each image, which adds a sticker too.
                stickerRecyclerAdapter = new StickerRecyclerAdapter(myList, relativeLayout,Edit_Sticker_Activity.this);
                recyclerView.setAdapter(stickerRecyclerAdapter);

                recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, int position) {

                        disableAllForcus();
                          counter++;
                        // The picked drawable id and the next counter value become the new
                        // sticker's image and view id.
                        imageArt = new ImagerSticker(Edit_Sticker_Activity.this, myList.get(position).imageId,counter);
                        relativeLayout.addView(imageArt);
                        imageArt.setId(counter);
                        imageArt.bringToFront();


                        // The dialog closes after one pick, so each opening adds at most one
                        // sticker through this path.
                        alertDialog.cancel();
                    }

                    @Override
                    public void onLongItemClick(View view, int position) {

                    }
                }));
                alertDialog.show();


            }
        });

        // Same dialog as rel_sticker but over myList1 with StickerRecyclerAdapter_New, which sets
        // no image click listeners. Picks therefore go only through the item touch listener below,
        // and opening plus picking count twice toward the ad counter.
        rel_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                countersticker++;
                if (countersticker == 4) {
                    loadads();
                    countersticker = 0;
                }

                Rect displayRectangle = new Rect();
                Window window = getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Edit_Sticker_Activity.this,R.style.CustomAlertDialog);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(view.getContext()).inflate(R.layout.customview, viewGroup, false);
                dialogView.setMinimumWidth((int)(displayRectangle.width() * 1f));
                dialogView.setMinimumHeight((int)(displayRectangle.height() * 1f));
                alertDialogBuilder.setView(dialogView);
                AlertDialog alertDialog = alertDialogBuilder.create();

                RecyclerView recyclerView;
                recyclerView = dialogView.findViewById(R.id.recyclerView) ;

                recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
                stickerRecyclerAdapter1 = new StickerRecyclerAdapter_New(myList1, relativeLayout,Edit_Sticker_Activity.this);
                recyclerView.setAdapter(stickerRecyclerAdapter1);

                recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, int position) {
                        disableAllForcus();
                        counter++;
                        imageArt = new ImagerSticker(Edit_Sticker_Activity.this, myList1.get(position).imageId,counter);
                        relativeLayout.addView(imageArt);
                        imageArt.setId(counter);
                        imageArt.bringToFront();
                        countersticker++;
                        if (countersticker == 4) {
                            loadads();
                            countersticker = 0;
                        }

                        alertDialog.cancel();


                    }

                    @Override
                    public void onLongItemClick(View view, int position) {

                    }
                }));
                alertDialog.show();




            }
        });

        //Its use for image zoom
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(500, 500);
        // The base image starts at 500 by 500 pixels, 50 pixels in from the top left, with
        // negative right and bottom margins.
        param.leftMargin = 50;
        param.topMargin = 50;
        param.bottomMargin = -50;
        param.rightMargin = -50;
        img_sticker.setLayoutParams(param);


        // One finger drags the base image by rewriting its layout margins; two fingers scale and
        // rotate it.
        img_sticker.setOnTouchListener(new View.OnTouchListener() {


            // These fields persist across events of one gesture. parms is captured on ACTION_DOWN,
            // and the move branches rely on that having happened first.
            RelativeLayout.LayoutParams parms;
            int startheight, startwidth;
            float dx = 0,dy = 0,x = 0,y = 0;

            float angle = 0;


            @Override
            public boolean onTouch(View v, MotionEvent event) {


                ImageView view = (ImageView) v;
                ((BitmapDrawable) view.getDrawable()).setAntiAlias(true);
                // ACTION_MASK strips the pointer index, so a second or later finger still matches
                // ACTION_POINTER_DOWN and ACTION_POINTER_UP.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {

                    case MotionEvent.ACTION_DOWN:
                        disableAllForcus();
                        parms = (RelativeLayout.LayoutParams) view.getLayoutParams();
                        startwidth = parms.width;
                        startheight = parms.height;
                        // dx and dy store the finger's offset from the view's top-left margin, so
                        // a drag moves the view without jumping. A touch at raw (300, 400) on
                        // margins (50, 50) gives an offset of (250, 350).
                        dx = event.getRawX() - parms.leftMargin;
                        dy = event.getRawY() - parms.topMargin;
                        mode = DRAG;
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        // Zoom starts only when the fingers are more than 10 pixels apart, which
                        // avoids near-zero distances in the ratio. The starting angle is stored
                        // whatever the distance.
                        oldDist = spacing(event);
                        if (oldDist > 10f) {
                            mode = ZOOM;
                        }
                        oldRotation = rotation(event);
                        break;
                    case MotionEvent.ACTION_MOVE:



                        if (mode == DRAG) {
                            x = event.getRawX();
                            y = event.getRawY();
                            // Continuing the example, a finger at (400, 500) sets margins to (150,
                            // 150). The right margin then becomes left + 5 × width and the bottom
                            // margin top + 10 × height: with a width of 500, 150 + 2500 = 2650.
                            parms.leftMargin = (int) (x - dx);
                            parms.topMargin = (int) (y - dy);
                            parms.rightMargin = 0;
                            parms.bottomMargin = 0;
                            parms.rightMargin = parms.leftMargin + (5 * parms.width);
                            parms.bottomMargin = parms.topMargin + (10 * parms.height);
                            view.setLayoutParams(parms);
                        }


                        else if (mode == ZOOM) {
                            // Needs exactly two pointers, because spacing and rotation read
                            // pointer indexes 0 and 1.
                            if (event.getPointerCount() == 2) {
                                newRot = rotation(event);
                                // r is the angle change, in degrees, since the second finger went
                                // down.
                                float r = newRot - oldRotation;

                                x = event.getRawX();
                                y = event.getRawY();

                                float newDist = spacing(event);
                                if (newDist > 10f) {
                                    // Scale is the ratio of current to starting finger distance
                                    // times the current scale. Fingers moving from 100 to 150
                                    // pixels apart at scale 1.0 give 1.5. Any result at or below
                                    // 0.6 is ignored, which sets a lower size limit.
                                    float tScale = newDist / oldDist * view.getScaleX();
                                    if (tScale > 0.6) {
                                        scalediff = tScale;
                                        view.setScaleX(tScale);
                                        view.setScaleY(tScale);
                                    }
                                }
                                // A zero-length animation applies the rotation at once.
                                view.animate().rotationBy(r).setDuration(0).setInterpolator(new LinearInterpolator()).start();

                                x = event.getRawX();
                                y = event.getRawY();
                                // Position follows the first finger, offset by the scale factor.
                                // At scale 1.5 and x − dx = 100, the left margin is (int) 101.5 =
                                // 101.
                                parms.leftMargin = (int) ((x - dx) + scalediff);
                                parms.topMargin = (int) ((y - dy) + scalediff);
                                parms.rightMargin = 0;
                                parms.bottomMargin = 0;
                                parms.rightMargin = parms.leftMargin + (5 * parms.width);
                                parms.bottomMargin = parms.topMargin + (10 * parms.height);
                                view.setLayoutParams(parms);

                            }
                        }


                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        // Lifting any one finger ends the gesture. Later moves do nothing until a
                        // fresh ACTION_DOWN sets DRAG again.
                        mode = NONE;
                        break;
                }

                // Returning true consumes every event, so the view keeps receiving the move and up
                // events after ACTION_DOWN.
                return true;
            }
        });



    }

    /**
     * Fills both sticker lists with drawable ids; list order is grid order, and dialogs look up a
     * pick by its position here. The adapters built here are replaced whenever a dialog opens.
     */
    public void SetStickers() {

        //Edit chat sticker
        myList = new ArrayList<>();

        myList1= new ArrayList<>();
        myList1.add(new Data(R.drawable.sticker1));
        myList1.add(new Data(R.drawable.sticker2));
        myList1.add(new Data(R.drawable.sticker3));
        myList1.add(new Data(R.drawable.sticker5));
        myList1.add(new Data(R.drawable.sticker4));
        myList1.add(new Data(R.drawable.sticker6));
        myList1.add(new Data(R.drawable.sticker7));
        myList1.add(new Data(R.drawable.sticker8));
        myList1.add(new Data(R.drawable.sticker9));
        myList1.add(new Data(R.drawable.sticker10));
        myList1.add(new Data(R.drawable.sticker11));
        myList1.add(new Data(R.drawable.sticker12));
        myList1.add(new Data(R.drawable.sticker13));
        myList1.add(new Data(R.drawable.sticker14));
        myList1.add(new Data(R.drawable.sticker15));
        myList1.add(new Data(R.drawable.sticker16));
        myList1.add(new Data(R.drawable.sticker17));
        myList1.add(new Data(R.drawable.sticker18));
        myList1.add(new Data(R.drawable.sticker19));
        myList1.add(new Data(R.drawable.sticker20));
        myList1.add(new Data(R.drawable.sticker21));
        myList1.add(new Data(R.drawable.sticker22));

        // The rel_chat dialog uses myList1, which is fully filled by this point.
        stickerRecyclerAdapter1 = new StickerRecyclerAdapter_New(myList1, relativeLayout,Edit_Sticker_Activity.this);

        //Edit normal sticker
        myList.add(new Data(R.drawable.sticker24));
        myList.add(new Data(R.drawable.sticker23));
        myList.add(new Data(R.drawable.sticker25));
        myList.add(new Data(R.drawable.sticker26));
        myList.add(new Data(R.drawable.sticker27));
        myList.add(new Data(R.drawable.sticker28));
        myList.add(new Data(R.drawable.sticker29));
        myList.add(new Data(R.drawable.sticker30));
        myList.add(new Data(R.drawable.sticker31));
        myList.add(new Data(R.drawable.sticker32));
        myList.add(new Data(R.drawable.sticker33));
        myList.add(new Data(R.drawable.sticker34));
        myList.add(new Data(R.drawable.sticker35));
        myList.add(new Data(R.drawable.sticker36));
        myList.add(new Data(R.drawable.sticker37));
        myList.add(new Data(R.drawable.sticker38));
        myList.add(new Data(R.drawable.sticker39));
        myList.add(new Data(R.drawable.sticker40));
        myList.add(new Data(R.drawable.sticker41));
        myList.add(new Data(R.drawable.sticker42));
        myList.add(new Data(R.drawable.sticker43));
        myList.add(new Data(R.drawable.sticker44));
        myList.add(new Data(R.drawable.sticker45));
        myList.add(new Data(R.drawable.sticker46));
        myList.add(new Data(R.drawable.sticker47));
        myList.add(new Data(R.drawable.sticker48));
        myList.add(new Data(R.drawable.sticker49));
        myList.add(new Data(R.drawable.sticker50));
        myList.add(new Data(R.drawable.sticker51));
        myList.add(new Data(R.drawable.sticker52));
        myList.add(new Data(R.drawable.sticker53));
        myList.add(new Data(R.drawable.sticker54));
        myList.add(new Data(R.drawable.sticker55));
        myList.add(new Data(R.drawable.sticker56));
        myList.add(new Data(R.drawable.sticker57));
        myList.add(new Data(R.drawable.sticker58));
        myList.add(new Data(R.drawable.sticker59));
        myList.add(new Data(R.drawable.sticker60));
        myList.add(new Data(R.drawable.sticker61));
        myList.add(new Data(R.drawable.sticker62));
        myList.add(new Data(R.drawable.sticker63));
        myList.add(new Data(R.drawable.sticker64));

        myList.add(new Data(R.drawable.sticker65));
        myList.add(new Data(R.drawable.sticker66));
        myList.add(new Data(R.drawable.sticker67));
        myList.add(new Data(R.drawable.sticker68));
        myList.add(new Data(R.drawable.sticker69));
        myList.add(new Data(R.drawable.sticker70));
        myList.add(new Data(R.drawable.sticker71));
        myList.add(new Data(R.drawable.sticker72));
        myList.add(new Data(R.drawable.sticker73));
        myList.add(new Data(R.drawable.sticker74));
        myList.add(new Data(R.drawable.sticker75));
        myList.add(new Data(R.drawable.sticker76));
        myList.add(new Data(R.drawable.sticker77));
        myList.add(new Data(R.drawable.sticker78));


        // Built after myList is complete, so getItemCount reflects every entry.
        stickerRecyclerAdapter = new StickerRecyclerAdapter(myList, relativeLayout,Edit_Sticker_Activity.this);

    }

    /**
     * Euclidean distance between the first two pointers in view coordinates. Pointers at (0, 0)
     * and (30, 40) give 50. The event must have at least two pointers.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Angle of the line from pointer 1 to pointer 0, in degrees from −180 to 180. A difference of
     * (10, 10) gives 45.
     */
    private float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    //change depending on which text sticker is clicked
    //works as a tag to find the text sticker
    public static void setNumber(int number){
        // Static, so code outside this activity can choose the text sticker that pickers style.
        numberfinal=number;
    }

    //For disable text sticker focus
    private void disableAllForcus() {
        // Walks children from last to first, so removing an empty text sticker doesn't shift the
        // indexes still to be visited. Each sticker is found again by its view id, which is a
        // counter value.
        int c = relativeLayout.getChildCount();
        for (int i = c - 1; i >= 0; i--) {
            if(relativeLayout.getChildAt(i) instanceof TextSticker) {
                TextSticker textSticker = findViewById(relativeLayout.getChildAt(i).getId());
                textSticker.disableAll();
                // A text sticker with no text is removed, so one that was added but never typed
                // into disappears on the next focus clear.
                if (textSticker.textViewArt.getText().toString().isEmpty()) {
                    relativeLayout.removeView(textSticker);
                }
                hideKeyboard(Edit_Sticker_Activity.this);
            }
            else if (relativeLayout.getChildAt(i) instanceof ImagerSticker){

                ImagerSticker imagerSticker=findViewById(relativeLayout.getChildAt(i).getId());
                imagerSticker.disableAll();

                }

        }

    }
    //Used to hide keyboard
    public static void hideKeyboard(Activity activity) {
        // The catch absorbs the NullPointerException raised when no view has focus, because
        // getCurrentFocus then returns null.
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception ignored) {
        }
    }

    /**
     * Each row previews one font from font_name. A tap applies it only if the view with id
     * numberfinal is a TextSticker; otherwise nothing changes, but the tap still counts toward the
     * ad counter.
     */
    private class TextStickerFontRecyclerAdapter extends RecyclerView.Adapter<StickerFontAdepter> {
        @Override
        public StickerFontAdepter onCreateViewHolder(ViewGroup parent, int viewType) {
            return new StickerFontAdepter(LayoutInflater.from(Edit_Sticker_Activity.this).inflate(R.layout.stricker_font, parent, false));
        }

        @Override
        public void onBindViewHolder(StickerFontAdepter stickerFontAdepter, int position) {
            // The typeface is created from assets on every bind, including rebinds while
            // scrolling.
            final Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/" + font_name[position]);
            stickerFontAdepter.text_font_style.setTypeface(typeface);

            stickerFontAdepter.text_font_style.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View target = findViewById(numberfinal);
                    TextSticker textSticker = target instanceof TextSticker ? (TextSticker) target : null;
                    if (textSticker != null)
                        textSticker.setFont(typeface);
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

    /**
     * Each swatch is tinted with its colour using SRC_ATOP, which recolours only the image's
     * opaque pixels. A tap sets that colour on the current text sticker under the same numberfinal
     * rule as fonts.
     */
    private class TextStickerColorAdepter extends RecyclerView.Adapter<StickerHolder> {
        @Override
        public StickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new StickerHolder(LayoutInflater.from(Edit_Sticker_Activity.this).inflate(R.layout.stricker_color, parent, false));
        }

        @Override
        public void onBindViewHolder(StickerHolder stickerHolder, final int position) {
            stickerHolder.text_sticker_color.setColorFilter(Color.parseColor(color_name[position]), PorterDuff.Mode.SRC_ATOP);
            Log.d("color","adpter");
            stickerHolder.text_sticker_color.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View target = findViewById(numberfinal);
                    TextSticker textSticker = target instanceof TextSticker ? (TextSticker) target : null;
                    if (textSticker != null)
                        textSticker.setColorText(Color.parseColor(color_name[position]));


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
            return color_name.length;
        }
    }

    /**
     * Holds the font preview text for one row of TextStickerFontRecyclerAdapter.
     */
    private class StickerFontAdepter extends RecyclerView.ViewHolder {
        TextView text_font_style;

        public StickerFontAdepter(View itemView) {
            super(itemView);
            text_font_style = itemView.findViewById(R.id.text_font_style);

        }
    }

    /**
     * Holds the swatch image for one row of TextStickerColorAdepter.
     */
    private class StickerHolder extends RecyclerView.ViewHolder {
        ImageView text_sticker_color;

        public StickerHolder(View itemView) {
            super(itemView);
            text_sticker_color = itemView.findViewById(R.id.text_sticker_color);

        }
    }

    public interface FontClickListener {
        void onFontClick(Typeface typeface);
    }

    public interface ColorClickListener {
        void onColorClick(int color);
    }


    /**
     * Shows the myList drawables. Tapping an image adds it to the canvas as an ImagerSticker with
     * the next counter id, on top of the others.
     */
    public class StickerRecyclerAdapter extends RecyclerView.Adapter<StickerRecyclerAdapter.ViewHolder> {
        List<Data> myList;
        RelativeLayout relativeLayout;
        Context context;
        private ArrayList<View> mViews;


        public StickerRecyclerAdapter(List<Data> myList, RelativeLayout relativeLayout,Context context) {
            this.myList = myList;

            this.relativeLayout = relativeLayout;
            this.context=context;


            this.mViews = new ArrayList<View>();


        }




        @NonNull
        @Override
        public StickerRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.sticker_row, parent, false);


            StickerRecyclerAdapter.ViewHolder viewHolder = new StickerRecyclerAdapter.ViewHolder(itemView);


            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull StickerRecyclerAdapter.ViewHolder holder, final int position) {


            // position is captured as final and reused by the click listener, so the listener adds
            // the drawable that was bound to that row.
            holder.img1.setImageResource(myList.get(position).imageId);


            holder.img1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    disableAllForcus();
                     counter++;
                    imageArt = new ImagerSticker(Edit_Sticker_Activity.this, myList.get(position).imageId,counter);
                    relativeLayout.addView(imageArt);
                    imageArt.setId(counter);
                    imageArt.bringToFront();
                    // Tapping a placed image sticker clears focus on all stickers.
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


            public ViewHolder(@NonNull View itemView) {
                super(itemView);

                img1 = itemView.findViewById(R.id.imageView);


            }


        }
    }

    /**
     * Shows the myList1 drawables only and attaches no click listeners; the dialog's item touch
     * listener handles picks.
     */
    public class StickerRecyclerAdapter_New extends RecyclerView.Adapter<StickerRecyclerAdapter_New.ViewHolder> {
        List<Data> myList;
        RelativeLayout relativeLayout;
        Context context;


        public StickerRecyclerAdapter_New(List<Data> myList, RelativeLayout relativeLayout,Context context) {
            this.myList = myList;
            this.relativeLayout = relativeLayout;
            this.context=context;
        }

        @NonNull
        @Override
        public StickerRecyclerAdapter_New.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.sticker_row, parent, false);


            StickerRecyclerAdapter_New.ViewHolder viewHolder = new StickerRecyclerAdapter_New.ViewHolder(itemView);


            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull StickerRecyclerAdapter_New.ViewHolder holder, final int position) {


            holder.img1.setImageResource(myList.get(position).imageId);
        }

        @Override
        public int getItemCount() {
            return myList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            ImageView img1;


            public ViewHolder(@NonNull View itemView) {
                super(itemView);

                img1 = itemView.findViewById(R.id.imageView);



            }
        }
    }

    /**
     * Loads the image at url as a bitmap in the background through submit(). If loading fails,
     * onLoadFailed returns false and no pack is created. On success, the loaded bitmap is drawn
     * centred on a 96 by 96 transparent canvas and then passed to createNewStickerPackAndOpenIt.
     */
    public static void openFileTray(String name, String creator, String url, final Context context){
        Glide.with(context).asBitmap()
                .load(url)
                .addListener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        Bitmap resized;
                        resized = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
                        Matrix originalToResized = new Matrix();
                        Canvas canvas = new Canvas(resized);
                        canvas.drawColor(Color.TRANSPARENT);
                        // Centring uses integer halves. A 512 by 512 image gets a translation of
                        // 48 − 256 = −208 on both axes, so only its middle 96 pixels fall on the
                        // canvas.
                        originalToResized.postTranslate(canvas.getWidth() / 2 - resource.getWidth() / 2, canvas.getHeight() / 2 - resource.getHeight() / 2);
                        canvas.drawBitmap(resource, originalToResized, null);
                        createNewStickerPackAndOpenIt(name, creator, resource, context);
                        // Returning false lets Glide complete the request normally.
                        return false;
                    }
                }).submit();
    }

    /**
     * Creates a pack under a new random UUID, adds it to StickerBook, and writes every pack to
     * JSON. It then opens View_Sticker_Activity with that id and the newly-created flag.
     */
    private static void createNewStickerPackAndOpenIt(String name, String creator, Bitmap resource, Context context){
        String id = UUID.randomUUID().toString();
        Log.d("Data","UUID new Id :" + id );
        StickerPack stickerPack = new StickerPack(id, name, creator, resource, "", "", "", "", context);
        StickerBook.addStickerPackExisting(stickerPack);
        DataArchiver.writeStickerBookJSON(StickerBook.getAllStickerPacks(), context);

        Intent intent = new Intent(context, View_Sticker_Activity.class);
        // The context can be the application context, as it is from the save handler, and starting
        // an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Subcategory_Activity.EXTRA_SHOW_UP_BUTTON, true);
        intent.putExtra(Subcategory_Activity.EXTRA_STICKER_PACK_DATA, id);
        intent.putExtra("isNewlyCreated", true);
        context.startActivity(intent);
    }



    //Facebook interstitial ad code

    public void loadads(){
        // Destroys any previous ad before creating the next, so the activity holds at most one.
        if(interstitialAd!=null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        interstitialAd = new InterstitialAd(getApplicationContext(),"YOUR_PLACEMENT_ID");
        interstitialAd.setAdListener(this);

        // The VIDEO cache flag asks the ad to cache video content while it loads.
        interstitialAd.loadAd(EnumSet.of(CacheFlag.VIDEO));

    }


    @Override
    public void onError(Ad ad, AdError error) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Shows only the ad currently held, so a late callback from an ad already replaced is
        // ignored.
        if(ad==interstitialAd){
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
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    protected void onDestroy() {
        // Releases the ad held when the activity is destroyed.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }
}
