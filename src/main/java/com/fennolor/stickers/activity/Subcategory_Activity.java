/*
 * Shows the stickers of one sub-category fetched from a server in a four-column grid, lets the
 * user open them in a slideshow, download them into a local sticker pack, and hand that pack to
 * another app. onCreate looks up the pack named by the intent extras, starts a whitelist check and
 * posts a Volley request whose response fills ImagesUrls and sets the grid adapter. The download
 * button runs DownloadStickersTask, which fetches every collected URL and adds each bitmap to
 * stickerPack. The add button sends the enable-pack intent, records the pack identifier in the
 * local database and loads an interstitial ad. The whitelist check runs again on every resume and
 * is cancelled on pause, and its result decides which of the download and add buttons is shown.
 */
package com.fennolor.stickers.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fennolor.stickers.DataArchiver;
import com.fennolor.stickers.FileUtils;
import com.fennolor.stickers.LocalStoreUtils;
import com.fennolor.stickers.Sticker;
import com.fennolor.stickers.StickerBook;
import com.fennolor.stickers.StickerPack;
import com.fennolor.stickers.Utility.RecyclerItemClickListener;
import com.fennolor.stickers.WhitelistCheck;
import com.fennolor.stickers.adapter.StickerDetailsAdapterAPI;
import com.fennolor.stickers.model.DatabaseClient;
import com.fennolor.stickers.model.GloableVariable;
import com.fennolor.stickers.model.RowItem;
import com.fennolor.stickers.model.User;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.example.testwallpaper.BuildConfig;
import com.viztushar.stickers.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both ad listener interfaces, so the banner and the interstitial report to the same
 * callback methods, and onAdLoaded tells them apart by comparing against interstitialAd.
 */
public class Subcategory_Activity extends AppCompatActivity implements AdListener, InterstitialAdListener {

    /**
     * Extra keys used on the outgoing enable-pack intent and, for show_up_button and sticker_pack,
     * on the intents that open this activity or View_Sticker_Activity.
     */
    public static final String EXTRA_STICKER_PACK_ID =
            "sticker_pack_id";
    public static final String EXTRA_STICKER_PACK_AUTHORITY =
            "sticker_pack_authority";
    public static final String EXTRA_STICKER_PACK_NAME =
            "sticker_pack_name";
    public static final String EXTRA_STICKER_PACK_WEBSITE =
            "sticker_pack_website";
    public static final String EXTRA_STICKER_PACK_EMAIL =
            "sticker_pack_email";
    public static final String EXTRA_STICKER_PACK_PRIVACY_POLICY =
            "sticker_pack_privacy_policy";
    public static final String EXTRA_STICKER_PACK_TRAY_ICON =
            "sticker_pack_tray_icon";
    public static final String EXTRA_SHOW_UP_BUTTON =
            "show_up_button";
    public static final String EXTRA_STICKER_PACK_DATA =
            "sticker_pack";
    private static final String TAG = "Subcategory_Activity";
    /**
     * Request code passed to startActivityForResult when the enable-pack intent is sent.
     */
    public static final int ADD_PACK = 200;
    public static String newName;
    public static String newCreator;
    /**
     * Set in onCreate to the app's files directory plus "/stickers_asset"; being static, it keeps
     * the value from the latest onCreate.
     */
    public static String path;
    public ArrayList<Uri> uris;
    ArrayList<StickerPack> stickerPackList;
    List<User> userList;
    List<Sticker> stickers;
    Toolbar toolbar;
    Button addtowhatsapp;
    DownloadStickersTask task;
    String creartor, tray_image_file;
    Button download;
    ArrayList<String> newImage;
    String name;
    StickerDetailsAdapterAPI adapter;
    String Url;
    RecyclerView recyclerView;
    /**
     * Filled by the Volley response and handed by reference to the grid adapter, the slideshow
     * (through GloableVariable) and DownloadStickersTask, so all three see the same list.
     */
    ArrayList<String> ImagesUrls;
    private StickerPack stickerPack;
    private InterstitialAd interstitialAd;
    private WhiteListCheckAsyncTask whiteListCheckAsyncTask;
    int adtype = 1;
    AdView bannerAdView;
    LinearLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subcategory);
        boolean showUpButton = getIntent().getBooleanExtra(EXTRA_SHOW_UP_BUTTON, false);
        // Every later step in onCreate dereferences stickerPack, so the sticker_pack extra must
        // carry an identifier that StickerBook already holds.
        stickerPack = StickerBook.getStickerPackById(getIntent().getStringExtra(EXTRA_STICKER_PACK_DATA));

        // onResume follows onCreate in the lifecycle and starts its own check, so on first launch
        // the whitelist check runs twice and the later result sets the buttons.
        whiteListCheckAsyncTask = new WhiteListCheckAsyncTask(this);
        whiteListCheckAsyncTask.execute(stickerPack);
        stickerPackList = StickerBook.getAllStickerPacks();
        stickers = stickerPack.getStickers();
        // Finds the rows that addStickerPackToWhatsApp inserted with this pack's identifier as
        // first name; the count is only logged.
        userList = DatabaseClient.getInstance(getApplicationContext()).getAppDatabase().userDao().loadAllByIds(stickerPack.identifier);
        Log.d("stickerPack", "Size = " + userList.size());

        adContainer = findViewById(R.id.banner_container);
        // adContainer must be looked up before this call, because loadAdView adds the banner view
        // to it.
        loadAdView();


        toolbar = findViewById(R.id.toolbar);
        addtowhatsapp = findViewById(R.id.add_to_whatsapp);
        download = findViewById(R.id.download);

        setSupportActionBar(toolbar);

        // getSupportActionBar only returns the toolbar's bar after setSupportActionBar above has
        // run.
        getSupportActionBar().setTitle(stickerPack.name);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        uris = new ArrayList<>();

        // The shared URI list replaces the fresh empty one only when it is non-null and holds at
        // least one entry.
        if (!(GloableVariable.getUriArrayList() == null || GloableVariable.getUriArrayList().size() == 0)) {
            uris = GloableVariable.getUriArrayList();
        }
        recyclerView = findViewById(R.id.recyclerView);
        newImage = new ArrayList<String>();


        ImagesUrls = new ArrayList<String>();

        path = getFilesDir() + "/stickers_asset";


        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(gridLayoutManager);

        // The request is asynchronous: the adapter is set only in the response callback, so the
        // grid stays empty until then.
        callVolley();
        // A tap opens the slideshow at the tapped position; long presses do nothing.
        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getApplicationContext(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        showDiloge(Subcategory_Activity.this, position);
                    }

                    @Override
                    public void onLongItemClick(View view, int position) {

                    }
                })
        );


        // Volley delivers its response on the main thread after onCreate returns, so name is
        // already set when the response callback builds the adapter with it.
        name = GloableVariable.getSub_category();

        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Downloads every URL collected by callVolley, so a tap before the response arrives
                // finds an empty list and adds nothing. The button swap below happens at once,
                // without waiting for the download.
                new DownloadStickersTask(Subcategory_Activity.this, ImagesUrls).execute();
                addtowhatsapp.setVisibility(View.VISIBLE);
                download.setVisibility(View.GONE);

            }
        });


        addtowhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int stickerCount = stickerPack.getStickers().size();

                // The pack must hold at least three stickers: with 2, the dialog below is shown
                // and no intent is sent.
                if (stickerCount >= 3) {
                    addStickerPackToWhatsApp(stickerPack);
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(Subcategory_Activity.this)

                            .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();
                    alertDialog.setTitle("Invalid Action");
                    alertDialog.setMessage("In order to be applied to WhatsApp, the sticker pack must have at least 3 stickers. Please add more stickers first.");
                    alertDialog.show();
                }
            }
        });


    }

    /**
     * Builds the enable-pack intent from the pack's identifier and name plus this app's content
     * provider authority. If no installed app handles the action, startActivityForResult throws
     * ActivityNotFoundException, and then only the toast runs: no refresh, no ad and no database
     * row.
     */
    private void addStickerPackToWhatsApp(StickerPack stickerPack) {
        Intent intent = new Intent();
        intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
        Log.w("IS IT A NEW IDENTIFIER?", stickerPack.getIdentifier());
        intent.putExtra(EXTRA_STICKER_PACK_ID, stickerPack.getIdentifier());
        intent.putExtra(EXTRA_STICKER_PACK_AUTHORITY, BuildConfig.CONTENT_PROVIDER_AUTHORITY);
        intent.putExtra(EXTRA_STICKER_PACK_NAME, stickerPack.getName());
        try {
            startActivityForResult(intent, ADD_PACK);
            Category_Activity.calldatastatic();

            loadads();
            User user = new User();
            // The identifier is stored as the first name so that the loadAllByIds lookup in
            // onCreate can find this pack's rows.
            user.setFirstName(stickerPack.getIdentifier());
            DatabaseClient.getInstance(getApplicationContext()).getAppDatabase()
                    .userDao()
                    .insertAll(user);


        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Error", Toast.LENGTH_LONG).show();

        }
    }

    /**
     * The identifier is passed as both the first and second constructor arguments here.
     */
    private void createNewStickerPackAndOpenIt(String identifier, String name, Bitmap icon) {
        StickerPack sp = new StickerPack(identifier, identifier, name, icon, "", "", "", "", this);
        StickerBook.addStickerPackExisting(sp);

        // The field is re-read from StickerBook by identifier rather than set to sp directly.
        stickerPack = StickerBook.getStickerPackById(identifier);
    }


    /**
     * Each call creates its own RequestQueue and posts a form with a fixed main category, the
     * current sub-category from GloableVariable and the app key from LocalStoreUtils. The
     * response's packs are walked in order and the image_file of each sticker is appended to
     * ImagesUrls. For example, two packs with 3 and 2 stickers give 5 URLs, the first pack's three
     * coming first.
     */
    private void callVolley() {
        //Creating a Request queue
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        //Adding string request to the queue
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://stickers.example/WhatsappSticker/Result.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        if (response != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);

                                Log.d("<<data", "json" + jsonObject);
                                // getJSONArray throws a JSONException, caught below, when
                                // "sticker_packs" is missing or not an array: the grid is then empty.
                                JSONArray finalData = jsonObject.getJSONArray("sticker_packs");

                                for (int i = 0; i < finalData.length(); i++) {

                                    JSONObject packObject = finalData.getJSONObject(i);
                                    // creartor and tray_image_file are overwritten for every pack,
                                    // so after the loop they hold the values of the last pack in
                                    // the response.
                                    creartor = packObject.getString("publisher");
                                    tray_image_file = packObject.getString("tray_image_file");
                                    JSONArray stickers = packObject.getJSONArray("stickers");
                                    for (int j = 0; j < stickers.length(); j++) {
                                        JSONObject stickerObject = stickers.getJSONObject(j);

                                        ImagesUrls.add(stickerObject.getString("image_file"));

                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                            // Built after the try block, so a parse error partway through still
                            // shows the URLs collected before it.
                            adapter = new StickerDetailsAdapterAPI(ImagesUrls, getApplicationContext(), name);
                            recyclerView.setAdapter(adapter);


                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any network or server error only shows a toast; the grid keeps no adapter.
                Toast.makeText(Subcategory_Activity.this, "Error", Toast.LENGTH_LONG).show();
            }
        }) {
            // Volley calls this when it builds the POST body, so the sub-category is read at send
            // time rather than when the request object is created.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> map = new HashMap<String, String>();
                map.put("main_category", "Joker Sticker");
                map.put("sub_category", GloableVariable.getSub_category());
                map.put("key", LocalStoreUtils.getAppSecret(getApplicationContext()));
                return map;
            }
        };
        requestQueue.add(stringRequest);
    }


    /**
     * The slideshow fragment is created without arguments; the URL list and the start position
     * reach it only through GloableVariable, which is set before show is called.
     */
    public void showDiloge(Activity activity, int postion) {
        GloableVariable.setImageList(ImagesUrls);
        GloableVariable.setPos(postion);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        SlideshowDialogFragment newFragment = SlideshowDialogFragment.newInstance();
        newFragment.show(ft, "slideshow");
    }


    private void displayMetaInfo(int position) {
        Url = ImagesUrls.get(position);
    }


    /**
     * Glide loads the image as a bitmap in the background via submit(), and the listener does the
     * work once it is ready. Both callbacks return false, so Glide's own handling of the result
     * goes on as usual.
     */
    public static void openFileTray(String name, String creator, String imageURL, final Context context) {
        Glide.with(context)
                .asBitmap()
                .load(imageURL)
                .addListener(new RequestListener<Bitmap>() {

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        int size = 96;

                        Bitmap overlayBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                        Matrix matrixOverlayBmp = new Matrix();
                        Canvas canvasOverlyBmp = new Canvas(overlayBitmap);
                        canvasOverlyBmp.drawColor(Color.TRANSPARENT);

                        // Center the loaded image on the 96x96 canvas
                        matrixOverlayBmp.postTranslate(canvasOverlyBmp.getWidth() / 2 - (resource.getWidth() / 2), canvasOverlyBmp.getHeight() / 2 - (resource.getHeight() / 2));
                        // With a 128x128 resource the translation is 48 - 64 = -16 on each axis,
                        // cutting 16 pixels from every side; a 64x64 resource lands at (16, 16).
                        canvasOverlyBmp.drawBitmap(resource, matrixOverlayBmp, null);


                        // Resolves to the static four-argument overload below, which receives the
                        // full loaded bitmap as the icon.
                        createNewStickerPackAndOpenIt(name, creator, resource, context);
                        return false;
                    }
                }).submit();

    }

    /**
     * Gives the pack a fresh random UUID, adds it to StickerBook and writes the whole book to JSON
     * before opening View_Sticker_Activity on that id. FLAG_ACTIVITY_NEW_TASK is needed because c
     * may be an application context rather than an activity.
     */
    private static void createNewStickerPackAndOpenIt(String name, String creator, Bitmap icon, Context c) {
        String id = UUID.randomUUID().toString();
        Log.d("Data", "UUID new Id :" + id);
        StickerPack sp = new StickerPack(id, name, creator, icon, "", "", "", "", c);
        StickerBook.addStickerPackExisting(sp);

        DataArchiver.writeStickerBookJSON(StickerBook.getAllStickerPacks(), c);

        Intent intent = new Intent(c, View_Sticker_Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Subcategory_Activity.EXTRA_SHOW_UP_BUTTON, true);
        intent.putExtra(Subcategory_Activity.EXTRA_STICKER_PACK_DATA, id);
        intent.putExtra("isNewlyCreated", true);
        intent.putExtra("PARENT_ACTIVITY_REF", "Create_Stickers_Activity");
        c.startActivity(intent);

    }


    /**
     * Exactly one of the two buttons is visible afterwards: add when the pack is whitelisted,
     * download otherwise.
     */
    private void updateAddUI(Boolean isWhitelisted) {
        if (isWhitelisted) {
            download.setVisibility(View.GONE);
            addtowhatsapp.setVisibility(View.VISIBLE);
        } else {
            download.setVisibility(View.VISIBLE);
            addtowhatsapp.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new task is needed on every resume, because an AsyncTask instance can be executed only
        // once.
        whiteListCheckAsyncTask = new WhiteListCheckAsyncTask(this);
        whiteListCheckAsyncTask.execute(stickerPack);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // After cancel, AsyncTask calls onCancelled instead of onPostExecute, so a check stopped
        // here never touches the buttons.
        if (whiteListCheckAsyncTask != null && !whiteListCheckAsyncTask.isCancelled()) {
            whiteListCheckAsyncTask.cancel(true);
        }
    }

    /**
     * Static with a weak reference, so a pending check does not keep a finished activity alive;
     * with the activity gone it returns false, and onPostExecute skips the UI update.
     */
    static class WhiteListCheckAsyncTask extends AsyncTask<StickerPack, Void, Boolean> {
        private final WeakReference<Subcategory_Activity> activityWeakReference;

        WhiteListCheckAsyncTask(Subcategory_Activity activity) {
            this.activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        protected final Boolean doInBackground(StickerPack... stickerPackArray) {
            final StickerPack stickerPack = stickerPackArray[0];
            final Subcategory_Activity activity = activityWeakReference.get();
            if (activity == null) {
                return false;
            }
            return WhitelistCheck.isWhitelisted(activity, stickerPack.identifier);
        }

        @Override
        protected void onPostExecute(Boolean isWhitelisted) {
            final Subcategory_Activity activity = activityWeakReference.get();
            if (activity != null) {
                activity.updateAddUI(isWhitelisted);
            }
        }
    }


    /**
     * Inner class that writes straight into the outer stickerPack, on the background thread. A
     * non-cancelable progress dialog stays up from onPreExecute until onPostExecute dismisses it.
     */
    private class DownloadStickersTask extends AsyncTask<Void, Integer, List<RowItem>> {
        ArrayList<String> strings = new ArrayList<>();
        List<RowItem> rowItems;
        private Activity context;
        int noOfURLs;
        ProgressDialog progressDialog;

        public DownloadStickersTask(Activity context, ArrayList<String> StringArray) {
            this.context = context;
            // Keeps the caller's list object itself, so the loop walks ImagesUrls as it stands
            // when doInBackground starts.
            this.strings = StringArray;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Loading...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setIndeterminate(false);
            progressDialog.setMax(100);
            progressDialog.setCancelable(false);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                }
            });
            progressDialog.show();
        }

        @Override
        protected List<RowItem> doInBackground(Void... params) {
            Bitmap bitmap;
            // The total is captured once for the "Loading n/total" message.
            noOfURLs = strings.size();
            rowItems = new ArrayList<RowItem>();
            for (String url : strings) {
                bitmap = downloadImage(url);

                stickerPack.addSticker(bitmap, context);

                rowItems.add(new RowItem(bitmap));
                // Cancellation is checked only after each URL, so the download in progress always
                // finishes first.
                if (isCancelled())
                    break;
            }

            return rowItems;
        }

        /**
         * Get a Bitmap from the URL
         */
        private Bitmap downloadImage(String urlString) {
            BufferedInputStream in = null;
            BufferedOutputStream out = null;

            try {
                URL url = new URL(urlString);
                URLConnection con = url.openConnection();

                int totalSizeOfFile = con.getContentLength();

                in = new BufferedInputStream(url.openStream());
                ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
                out = new BufferedOutputStream(dataStream);
                byte[] data = new byte[512];
                long readFileSize = 0;
                int bufferSize;
                while ((bufferSize = in.read(data)) != -1) {
                    readFileSize += bufferSize;
                    // getContentLength() is -1 when the server sends no length and 0 for an empty
                    // body; progress is shown only for a known length. Example: 1024 of 4096 bytes
                    // read gives (1024*100)/4096 = 25.
                    if (totalSizeOfFile > 0)
                        publishProgress((int) ((readFileSize * 100) / totalSizeOfFile));
                    out.write(data, 0, bufferSize);
                }
                // The BufferedOutputStream may still hold the last bytes, so it must be flushed
                // before dataStream.toByteArray(); otherwise the image would be cut short.
                out.flush();
                final BitmapFactory.Options options = new BitmapFactory.Options();
                // A sample size of 1 decodes at full resolution, with no downscaling.
                options.inSampleSize = 1;
                byte[] bytes = dataStream.toByteArray();
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs on success and failure alike, so both streams are closed whichever way the
                // method leaves.
                FileUtils.close(in);
                FileUtils.close(out);
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // values[0] is the percentage of the current file only, so the bar restarts for each
            // URL.
            progressDialog.setProgress(values[0]);
            if (rowItems != null) {
                // rowItems.size() counts finished downloads, so adding 1 names the one in
                // progress: with 2 of 5 done the message reads "Loading 3/5".
                progressDialog.setMessage("Loading " + (rowItems.size() + 1) + "/" + noOfURLs);
            }
        }

        @Override
        protected void onPostExecute(List<RowItem> result) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Both ad objects are released before the activity is torn down.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        super.onDestroy();
    }


    /**
     * Any previous banner is destroyed first, so at most one banner is live; the new view is added
     * to the container before loadAd, with callbacks going to this activity.
     */
    private void loadAdView() {
        if (bannerAdView != null) {
            bannerAdView.destroy();
            bannerAdView = null;
        }

        // Create a banner's ad view with the placement ID
        bannerAdView = new com.facebook.ads.AdView(getApplicationContext(), "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        adContainer.addView(bannerAdView);

        // Set the listeners
        bannerAdView.setAdListener(this);

        bannerAdView.loadAd();

    }


    /**
     * Called after the enable-pack intent is sent; the old interstitial is destroyed, a new one is
     * loaded with video caching, and onAdLoaded shows it as soon as it arrives.
     */
    public void loadads() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        // Create an interstitial ad with placement id
        interstitialAd = new InterstitialAd(getApplicationContext(), "YOUR_INTERSTITIAL_PLACEMENT_ID");
        // Set listeners
        interstitialAd.setAdListener(this);
        // Load the ad with enable video caching flag
        interstitialAd.loadAd(EnumSet.of(CacheFlag.VIDEO));
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The banner also reports to this listener, so the identity check keeps a loaded banner
        // from triggering the interstitial's show.
        if (ad == interstitialAd) {
            // Show the ad
            interstitialAd.show();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    /**
     * Load errors for either ad are not acted on, so a failed banner simply leaves its container
     * empty.
     */
    @Override
    public void onError(Ad ad, AdError adError) {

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


}
