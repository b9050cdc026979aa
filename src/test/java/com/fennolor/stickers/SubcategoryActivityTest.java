/*
 * Exercises Subcategory_Activity and View_Sticker_Activity under Robolectric, with StubServer
 * listing four stickers for the sub-category "Classic". setUp adds a new StickerPack with a random
 * identifier to StickerBook and sets GloableVariable's sub-category, so each test opens its own
 * pack. startPack builds the screen for that identifier. Tests that need server data use waitFor,
 * which advances the main looper in 16 ms steps while polling, because the list fills only after
 * work off the main thread completes.
 */
package com.fennolor.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.testwallpaper.BuildConfig;
import com.fennolor.stickers.activity.Subcategory_Activity;
import com.fennolor.stickers.activity.View_Sticker_Activity;
import com.fennolor.stickers.model.DatabaseClient;
import com.fennolor.stickers.model.GloableVariable;
import com.viztushar.stickers.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The pack screen against the stand-in server (sub-category "Classic": 4 stickers). */
@RunWith(RobolectricTestRunner.class)
public class SubcategoryActivityTest {

    private Context context;
    private StickerPack pack;

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // A random UUID keeps each test's pack apart in the shared StickerBook; the empty strings
        // fill the remaining constructor fields.
        pack = new StickerPack(UUID.randomUUID().toString(), "Joker Classic", "Sample Studio",
                image(Color.RED), "", "", "", "", context);
        StickerBook.addStickerPackExisting(pack);
        // Read by Subcategory_Activity to choose what to load; the empty-grid test below overrides
        // it.
        GloableVariable.setSub_category("Classic");
    }

    @Test
    public void showsServerStickersAndTapOpensSlideshowThere() {
        Subcategory_Activity activity = startPack();
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // Waits for four adapter items, then for four attached child views, since getChildAt below
        // needs them laid out.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4);
        waitFor(() -> grid.getChildCount() == 4);

        View third = grid.getChildAt(2);
        // Taps the centre of the third item, adapter position 2, in the grid's coordinates.
        tap(grid, third.getLeft() + third.getWidth() / 2f, third.getTop() + third.getHeight() / 2f);
        ShadowLooper.idleMainLooper();

        // Found by its fragment tag; it must hold all four stickers and open on the tapped
        // position.
        DialogFragment slideshow = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("slideshow");
        assertNotNull(slideshow);
        ViewPager pager = slideshow.getView().findViewById(R.id.viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void downloadAddsStickersToPackAndSwapsButtons() throws Exception {
        Subcategory_Activity activity = startPack();
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4);

        activity.findViewById(R.id.download).performClick();
        // The download finishes asynchronously, so this polls until the pack holds four stickers.
        waitFor(() -> pack.getStickers().size() == 4);

        assertEquals(View.GONE, activity.findViewById(R.id.download).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.add_to_whatsapp).getVisibility());
        File sticker = new File(StickerPack.getFolder(context, pack.identifier), pack.getStickers().get(0).imageFileName);
        try (FileInputStream in = new FileInputStream(sticker)) {
            // The stored sticker file decodes to a width of 512 px.
            assertEquals(512, BitmapFactory.decodeStream(in).getWidth());
        }
    }

    @Test
    public void addToWhatsAppSendsPackAndRecordsIt() {
        // Three stickers are added before the screen opens; with only one, the next test gets the
        // Invalid Action dialog instead.
        for (int i = 0; i < 3; i++) {
            pack.addSticker(image(Color.BLUE), context);
        }
        Subcategory_Activity activity = startPack();

        activity.findViewById(R.id.add_to_whatsapp).performClick();

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", sent.getAction());
        assertEquals(pack.identifier, sent.getStringExtra("sticker_pack_id"));
        assertEquals(BuildConfig.CONTENT_PROVIDER_AUTHORITY, sent.getStringExtra("sticker_pack_authority"));
        assertEquals("Joker Classic", sent.getStringExtra("sticker_pack_name"));
        // The pack identifier must be recorded exactly once through userDao.
        assertEquals(1, DatabaseClient.getInstance(context).getAppDatabase().userDao().loadAllByIds(pack.identifier).size());
    }

    @Test
    public void addToWhatsAppWithFewerThanThreeStickersShowsInvalidAction() {
        pack.addSticker(image(Color.BLUE), context);
        Subcategory_Activity activity = startPack();

        activity.findViewById(R.id.add_to_whatsapp).performClick();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Invalid Action", shadowOf(dialog).getTitle().toString());
        // No Intent is started when the dialog is shown.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void viewStickerActivityShowsCreatedPackWithEditorImages() throws Exception {
        pack.addSticker(image(Color.GREEN), context);
        // Image-1.png plays the part of an editor save handed over through GloableVariable's Uri
        // list.
        File saved = new File(context.getCacheDir(), "Image-1.png");
        try (FileOutputStream out = new FileOutputStream(saved)) {
            image(Color.YELLOW).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(Uri.fromFile(saved));
        GloableVariable.setUriArrayList(uris);

        Intent intent = new Intent(context, View_Sticker_Activity.class)
                .putExtra("sticker_pack", pack.identifier)
                .putExtra("isNewlyCreated", true);
        View_Sticker_Activity activity = Robolectric.buildActivity(View_Sticker_Activity.class, intent).setup().get();
        // Cleared right after setup so the static list does not carry into later tests.
        GloableVariable.setUriArrayList(null);

        assertEquals("Joker Classic", activity.getSupportActionBar().getTitle().toString());
        // One sticker already in the pack plus one from the Uri list: 1 + 1 = 2, both in the grid
        // and in the pack.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals(2, pack.getStickers().size());
    }

    private Subcategory_Activity startPack() {
        Intent intent = new Intent(context, Subcategory_Activity.class).putExtra("sticker_pack", pack.identifier);
        Subcategory_Activity activity = Robolectric.buildActivity(Subcategory_Activity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Runs the main looper a frame at a time until the condition holds, while Volley and the tasks
     * work in the background.
     */
    private static void waitFor(BooleanSupplier condition) {
        // A 20 s wall-clock deadline; each round advances 16 ms of looper time, then sleeps 50 ms
        // so background threads can progress.
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt becomes an AssertionError so the test fails rather than looping on.
                throw new AssertionError(e);
            }
        }
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        // The up event is stamped 50 ms after the down, a short press, and both go to the same
        // view with no idle between them.
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    private static Bitmap image(int color) {
        Bitmap bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void subCategoryWithoutPacksShowsAnEmptyGrid() {
        // A sub-category with no packs must still install an adapter, one with zero items.
        GloableVariable.setSub_category("No such sub-category");
        Subcategory_Activity activity = startPack();
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(0, grid.getAdapter().getItemCount());
    }

}
