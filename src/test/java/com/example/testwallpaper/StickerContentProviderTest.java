/*
 * Checks that sticker packs stored by two different screens can be read back through the app's
 * content provider, as the receiving app would read them after the enable intent. The single test
 * first builds a pack in Subcategory_Activity (download, then add) and then hands a
 * StickerPacksItem to StickerDetailsActivity. assertSent checks the enable intent each screen
 * sends. The provider is then queried for metadata and sticker rows, and the tray and first
 * sticker files are opened through it and compared byte for byte with the files on disk.
 * StubServer is started once before the class runs, and waitFor keeps the main looper moving while
 * background work finishes.
 */
package com.example.testwallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.example.testwallpaper.data.api.responseModel.StickerPacksItem;
import com.example.testwallpaper.data.api.responseModel.StickersItem;
import com.example.testwallpaper.ui.activity.StickerDetailsActivity;
import com.fennolor.stickers.StickerBook;
import com.fennolor.stickers.StickerPack;
import com.fennolor.stickers.activity.Subcategory_Activity;
import com.fennolor.stickers.model.GloableVariable;
import com.viztushar.stickers.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** What WhatsApp does after ENABLE_STICKER_PACK: reads the pack back through the provider. */
@RunWith(RobolectricTestRunner.class)
public class StickerContentProviderTest {

    /**
     * The Robolectric application context. Every resolver call and every expected file path goes
     * through it, so the provider reads the same files the activities wrote.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Test
    public void whatsAppReadsPacksAddedByBothParts() throws Exception {
        // The maker: Download, then Add to WhatsApp.
        StickerPack pack = new StickerPack("Joker Maker", "Joker Maker", "Maker Studio",
                Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888), "", "", "", "", context);
        // The intent below carries only pack.identifier under "sticker_pack", so the pack is put
        // into the static StickerBook before the activity starts.
        StickerBook.addStickerPackExisting(pack);
        // The sub-category is set before launch; with "Classic" the grid is expected to fill with
        // four items.
        GloableVariable.setSub_category("Classic");
        Subcategory_Activity maker = Robolectric.buildActivity(Subcategory_Activity.class,
                new Intent(context, Subcategory_Activity.class).putExtra("sticker_pack", pack.identifier)).setup().get();
        // Download is pressed only once the grid's adapter exists and holds four items, because
        // the grid fills asynchronously after setup.
        waitFor(() -> {
            RecyclerView grid = maker.findViewById(R.id.recyclerView);
            return grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4;
        });
        maker.findViewById(R.id.download).performClick();
        // The download counts as finished when the pack object holds four stickers; only then is
        // the add button pressed.
        waitFor(() -> pack.getStickers().size() == 4);
        maker.findViewById(R.id.add_to_whatsapp).performClick();
        // The maker pack's identifier equals its name, so the intent carries "Joker Maker" as the
        // id.
        assertSent(maker, "Joker Maker");

        // The wallpaper part: the pack as StickerFragment hands it over (server pack 1, "Classic").
        StickerPacksItem item = new StickerPacksItem();
        // The identifier is an int here, but the intent and the provider rows carry it as the
        // string "1".
        item.setIdentifier(1);
        item.setName("Joker Classic");
        item.setPublisher("Sample Studio");
        item.setTrayImageFile("tray_classic.png");
        item.setStickers(Arrays.asList(new StickersItem(Arrays.asList("😀"), "classic_1.webp"),
                new StickersItem(Arrays.asList("😂"), "classic_2.webp"),
                new StickersItem(Arrays.asList("😈"), "classic_3.webp")));
        StickerDetailsActivity details = Robolectric.buildActivity(StickerDetailsActivity.class,
                new Intent(context, StickerDetailsActivity.class).putExtra("stickerpack", item)
                        .putExtra("sticker_type", "normal")).setup().get();
        details.getBinding().addToWhatsapp.performClick();
        assertSent(details, "1");

        // All packs (other tests may leave packs in the static StickerBook).
        List<String> ids = new ArrayList<>();
        // The metadata path without an id lists every pack. containsAll is used instead of
        // equality because other tests may leave extra packs in the static StickerBook.
        for (Map<String, String> row : query("metadata")) ids.add(row.get("sticker_pack_identifier"));
        assertTrue(ids.containsAll(Arrays.asList("1", "Joker Maker")));

        // For the server pack, the provider names the tray "tray_classic.png" but the file lies in
        // the "try" subfolder of files/stickers_asset/1. The pack has three stickers, starting
        // with classic_1.webp.
        assertPack("1", "Joker Classic", "tray_classic.png", "try/tray_classic.png", "classic_1.webp", "😀",
                new File(context.getFilesDir(), "stickers_asset/1"), 3);
        // The maker pack's tray sits at the root of StickerPack.getFolder. The first sticker's
        // file name is taken from the pack itself, and its emoji is empty. The pack has four
        // stickers.
        assertPack("Joker Maker", "Joker Maker", "tray_image.png", "tray_image.png", pack.getStickers().get(0).imageFileName,
                "", StickerPack.getFolder(context, "Joker Maker"), 4);

        // An unknown identifier answers nothing.
        assertEquals(0, query("metadata/nope").size());
        assertEquals(0, query("stickers/nope").size());
        // Opening a file of an unknown pack must throw FileNotFoundException. fail() runs only if
        // read returns normally.
        try {
            read("stickers_asset/nope/tray_classic.png");
            fail();
        } catch (FileNotFoundException expected) {
        }
    }

    /**
     * Checks one pack through all three kinds of provider path: the metadata row, the sticker rows
     * and the served file bytes. tray is the name the provider exposes; trayPath is where that
     * file lies under dir.
     */
    private void assertPack(String id, String name, String tray, String trayPath, String sticker, String emoji,
                            File dir, int count) throws Exception {
        // Encoding keeps ids with spaces in one path segment: "Joker Maker" becomes
        // "Joker%20Maker", and the provider must match it back to the stored id.
        String encoded = Uri.encode(id);
        List<Map<String, String>> meta = query("metadata/" + encoded);
        assertEquals(1, meta.size());
        assertEquals(id, meta.get(0).get("sticker_pack_identifier"));
        assertEquals(name, meta.get(0).get("sticker_pack_name"));
        assertEquals(tray, meta.get(0).get("sticker_pack_icon"));
        // Neither pack in this test is animated, so the flag column reads as the text "0".
        assertEquals("0", meta.get(0).get("animated_sticker_pack"));

        List<Map<String, String>> stickers = query("stickers/" + encoded);
        assertEquals(count, stickers.size());
        // Only the first sticker row is checked for file name and emoji; the other rows are
        // checked only by count.
        assertEquals(sticker, stickers.get(0).get("sticker_file_name"));
        assertEquals(emoji, stickers.get(0).get("sticker_emoji"));

        // The expected bytes come from trayPath on disk, while the provider is asked by tray name.
        // For pack 1 that means the file at try/tray_classic.png is compared with the URI ending
        // in tray_classic.png.
        assertArrayEquals(Files.readAllBytes(new File(dir, trayPath).toPath()), read("stickers_asset/" + encoded + "/" + tray));
        assertArrayEquals(Files.readAllBytes(new File(dir, sticker).toPath()), read("stickers_asset/" + encoded + "/" + sticker));
    }

    /** The rows, each a map of column to value; the cursor is closed. */
    private List<Map<String, String>> query(String path) {
        List<Map<String, String>> rows = new ArrayList<>();
        // Null projection, selection and sort order ask for all columns in the provider's own
        // order. try-with-resources closes the cursor even if reading throws.
        try (Cursor cursor = context.getContentResolver().query(uri(path), null, null, null, null)) {
            while (cursor.moveToNext()) {
                Map<String, String> row = new HashMap<>();
                // Every column is read as a string, which is why numeric flags are compared
                // against text such as "0".
                for (String column : cursor.getColumnNames()) row.put(column, cursor.getString(cursor.getColumnIndex(column)));
                rows.add(row);
            }
        }
        return rows;
    }

    private byte[] read(String path) throws Exception {
        // openInputStream throws FileNotFoundException for a file the provider does not serve; the
        // unknown-pack check relies on this exception passing straight through.
        try (InputStream in = context.getContentResolver().openInputStream(uri(path))) {
            return in.readAllBytes();
        }
    }

    private static Uri uri(String path) {
        return Uri.parse("content://" + BuildConfig.CONTENT_PROVIDER_AUTHORITY + "/" + path);
    }

    /** Waits for the ENABLE_STICKER_PACK intent the screen sends once the pack is stored. */
    private static void assertSent(Activity activity, String id) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent from the shadow's queue, so the next
        // assertSent on the same activity looks at a later start.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", sent.getAction());
        assertEquals(id, sent.getStringExtra("sticker_pack_id"));
        assertEquals(BuildConfig.CONTENT_PROVIDER_AUTHORITY, sent.getStringExtra("sticker_pack_authority"));
    }

    /**
     * Checks the condition, then sleeps 50 ms so background threads get wall time, then runs
     * pending main-looper tasks so their results are delivered. After 20 s it fails with an
     * AssertionError, and an interrupt is also turned into an AssertionError.
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper();
        }
    }
}
