/*
 * Drives the sticker tab of MainActivity and StickerDetailsActivity with Robolectric against
 * StubServer. It checks which packs the list shows and stores in Hawk, and how adding a pack
 * writes the tray and sticker files under files/stickers_asset/<id> before the enable intent is
 * sent. It also covers failed downloads closing the dialog without sending anything, plus the
 * bitmap fitting and path checks. waitFor and download come from WallpaperTest, so polling here
 * advances the main looper's clock in the same way. Small helpers open the tab, decide when
 * previews count as loaded, and take the enable intent off the activity's shadow.
 */
package com.example.testwallpaper;

import static com.example.testwallpaper.WallpaperTest.download;
import static com.example.testwallpaper.WallpaperTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.example.testwallpaper.data.api.responseModel.StickerPacksItem;
import com.example.testwallpaper.data.api.responseModel.StickersItem;
import com.example.testwallpaper.ui.activity.MainActivity;
import com.example.testwallpaper.ui.activity.StickerDetailsActivity;
import com.example.testwallpaper.ui.adapter.StickerAdapter;
import com.example.testwallpaper.ui.fragment.StickerFragment;
import com.google.gson.Gson;
import com.ismaeldivita.chipnavigation.ChipNavigationBar;
import com.orhanobut.hawk.Hawk;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import stubserver.StubServer;

/** The sticker tab and StickerDetailsActivity against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StickerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    /**
     * Selecting the tab swaps in the sticker fragment, so the test waits first for its list view
     * and then for an adapter with at least one laid-out row, because the list fills only after
     * the server answers.
     */
    private static RecyclerView stickerList(MainActivity main) throws InterruptedException {
        ((ChipNavigationBar) main.findViewById(R.id.chipNavigationBar)).setItemSelected(R.id.nav_sticker);
        waitFor(() -> main.findViewById(R.id.recyclerview_sticker) != null);
        RecyclerView list = main.findViewById(R.id.recyclerview_sticker);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    private static List<Integer> ids(List<StickerPacksItem> packs) {
        // Reduces packs to their identifiers so order can be compared as a plain list.
        return packs.stream().map(StickerPacksItem::getIdentifier).collect(Collectors.toList());
    }

    private static boolean loaded(View row, int id) {
        // A preview counts as loaded once its ImageView has a drawable.
        return ((ImageView) row.findViewById(id)).getDrawable() != null;
    }

    /** Presses "add to WhatsApp" and returns the intent the activity sends when all files are written. */
    private static Intent addToWhatsapp(StickerDetailsActivity details) throws InterruptedException {
        details.findViewById(R.id.add_to_whatsapp).performClick();
        ShadowActivity shadow = shadowOf(details);
        // The most recent start; the sticker tab's permission request may be queued before it.
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null
                && "com.whatsapp.intent.action.ENABLE_STICKER_PACK".equals(shadow.peekNextStartedActivityForResult().intent.getAction()));
        // Taking the intent removes it from the shadow's queue; the wait above guarantees it is
        // the enable intent and not an earlier permission request.
        ShadowActivity.IntentForResult sent = shadow.getNextStartedActivityForResult();
        // The enable intent is started for a result with request code 200.
        assertEquals(200, sent.requestCode);
        assertEquals("com.creatives.joker.whatsapp.wa.sticker.provider.StickerContentProvider",
                sent.intent.getStringExtra("sticker_pack_authority"));
        return sent.intent;
    }

    @Test
    public void listsNonAnimatedPacksInReverseWithPreviewsAndStoresThem() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Expected order: the server answers 4, 1, 2. Dropping animated pack 4 leaves 1, 2, and
        // reversing that gives 2, 1.
        RecyclerView list = stickerList(main);
        // animated.php answers packs 4 (animated), 1 and 2.
        assertEquals(Arrays.asList(2, 1), ids(((StickerAdapter) list.getAdapter()).getStickerPack()));
        View first = list.getChildAt(0);
        assertEquals("Joker Villain", ((TextView) first.findViewById(R.id.rv_sticker_name)).getText().toString());
        // The first row is pack 2, which has three stickers: previews one to three load and the
        // fourth stays empty.
        waitFor(() -> loaded(first, R.id.sticker_one) && loaded(first, R.id.sticker_two) && loaded(first, R.id.sticker_three));
        assertNull(((ImageView) first.findViewById(R.id.sticker_four)).getDrawable());

        // Hawk holds each pack's sticker list under its identifier as a string key, and the whole
        // pack list under "whatsapp_sticker_packs".
        List<StickersItem> villain = Hawk.get("2");
        assertEquals(Arrays.asList("villain_1.webp", "villain_2.webp", "villain_3.webp"),
                villain.stream().map(StickersItem::getImageFile).collect(Collectors.toList()));
        List<StickerPacksItem> stored = Hawk.get("whatsapp_sticker_packs");
        assertEquals(Arrays.asList(2, 1), ids(stored));
        // Index 1 of the stored list is pack 1, the Classic pack with four stickers.
        assertEquals("tray_classic.png", stored.get(1).getTrayImageFile());
        assertEquals(4, stored.get(1).getStickers().size());

        // A card of four stickers bound again to a pack of three keeps no fourth preview.
        StickerAdapter.ViewHolder second = (StickerAdapter.ViewHolder) list.findViewHolderForAdapterPosition(1);
        // Row 1 is pack 1 with four stickers. Waiting until its fourth preview is filled means the
        // rebind to position 0 (pack 2, three stickers) must actively clear that image.
        waitFor(() -> loaded(second.itemView, R.id.sticker_four));
        ((StickerAdapter) list.getAdapter()).onBindViewHolder(second, 0);
        assertNull(second.getImfour().getDrawable());

        // A recreated view gets the cached result again: it replaces the list, each pack with its own stickers.
        StickerFragment fragment = (StickerFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The JSON uses unquoted keys and single quotes, which Gson's lenient parsing accepts.
        fragment.setUpLisLoaded("{sticker_packs: [{identifier: 7, name: 'New', publisher: 'p', tray_image_file: 't.png',"
                + " stickers: [{image_file: 'new_1.png'}]}]}");
        assertEquals(Arrays.asList(7), ids(fragment.getStickerPacks()));
        // The sticker was listed as "new_1.png" but comes back as "new_1.webp".
        assertEquals("new_1.webp", fragment.getStickerPacks().get(0).getStickers().get(0).getImageFile());
    }

    @Test
    public void addToWhatsappWritesTrayAndStickersAndKeepsOneCopy() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = stickerList(main);
        // Row 1 is pack 1, "Joker Classic". The card click only records a start on main's shadow,
        // so the details activity is built from that recorded intent.
        list.getChildAt(1).findViewById(R.id.card_view).performClick();
        StickerDetailsActivity details = Robolectric.buildActivity(StickerDetailsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("Joker Classic", ((TextView) details.findViewById(R.id.txt_title)).getText().toString());
        RecyclerView grid = details.findViewById(R.id.recyclerView);
        assertEquals(4, grid.getAdapter().getItemCount());
        waitFor(() -> grid.getChildCount() > 0 && loaded(grid.getChildAt(0), R.id.list_wallpaper_img));

        Intent enable = addToWhatsapp(details);
        assertEquals("1", enable.getStringExtra("sticker_pack_id"));
        assertEquals("Joker Classic", enable.getStringExtra("sticker_pack_name"));
        // Files go under the app's files folder in stickers_asset/<identifier>, with the tray in a
        // "try" subfolder.
        File dir = new File(details.getFilesDir(), "stickers_asset/1");
        Bitmap tray = BitmapFactory.decodeFile(new File(dir, "try/tray_classic.png").getPath());
        // The tray is written at 96 by 96 pixels.
        assertEquals(96, tray.getWidth());
        assertEquals(96, tray.getHeight());
        for (int i = 1; i <= 4; i++) {
            byte[] webp = Files.readAllBytes(new File(dir, "classic_" + i + ".webp").toPath());
            // A WebP file is a RIFF container whose bytes 8 to 11 read "WEBP"; each sticker is
            // then decoded to check it is 512 by 512.
            assertEquals("WEBP", new String(webp, 8, 4, "US-ASCII"));
            Bitmap sticker = BitmapFactory.decodeByteArray(webp, 0, webp.length);
            assertEquals(512, sticker.getWidth());
            assertEquals(512, sticker.getHeight());
        }
        // The list StickerFragment stored already held pack 1: it is replaced, not doubled.
        List<StickerPacksItem> stored = Hawk.get("whatsapp_sticker_packs");
        assertEquals(Arrays.asList(2, 1), ids(stored));
    }

    @Test
    public void animatedPackKeepsServerBytes() throws Exception {
        // The pack is built straight from JSON and marked animated; the intent also passes
        // sticker_type "animated".
        StickerPacksItem pack = new Gson().fromJson("{identifier: 4, name: 'Joker Laugh', publisher: 'Sample Studio',"
                + " tray_image_file: 'tray_laugh.png', animated_sticker_pack: true, stickers: [{image_file: 'laugh_1.webp'},"
                + " {image_file: 'laugh_2.webp'}, {image_file: 'laugh_3.webp'}]}", StickerPacksItem.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StickerDetailsActivity.class)
                .putExtra("sticker_type", "animated").putExtra("stickerpack", pack);
        StickerDetailsActivity details = Robolectric.buildActivity(StickerDetailsActivity.class, intent).setup().get();
        assertEquals("4", addToWhatsapp(details).getStringExtra("sticker_pack_id"));
        File dir = new File(details.getFilesDir(), "stickers_asset/4");
        // For the tray only a non-empty file is required.
        assertTrue(new File(dir, "try/tray_laugh.png").length() > 0);
        for (int i = 1; i <= 3; i++) {
            // Animated stickers must match the server's bytes exactly, so the file is not decoded
            // and encoded again on the way to disk.
            assertArrayEquals(download("https://stickers.example/uploads/webp/laugh_" + i + ".webp"),
                    Files.readAllBytes(new File(dir, "laugh_" + i + ".webp").toPath()));
        }
        // Only pack 4 is in the stored list, since this test never opened the sticker tab that
        // stores the server packs.
        assertEquals(Arrays.asList(4), ids(Hawk.get("whatsapp_sticker_packs")));
    }

    @Test
    public void failedTrayOrStickerDownloadClosesDialogWithErrorAndSendsNothing() throws Exception {
        // Two failures: a tray file the server lacks, and a sticker list whose second file is
        // missing.
        String[] files = {"tray_image_file: 'no_tray.png', stickers: [{image_file: 'classic_1.webp'}]",
                "tray_image_file: 'tray_classic.png', stickers: [{image_file: 'classic_1.webp'}, {image_file: 'missing.webp'}]"};
        for (String fields : files) {
            // Both rounds reuse identifier 9, and no sticker_type extra is passed.
            StickerPacksItem pack = new Gson().fromJson("{identifier: 9, name: 'Broken', animated_sticker_pack: false, " + fields + "}",
                    StickerPacksItem.class);
            StickerDetailsActivity details = Robolectric.buildActivity(StickerDetailsActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), StickerDetailsActivity.class).putExtra("stickerpack", pack)).setup().get();
            // Clears the toasts so the previous round's "error" toast cannot satisfy this round's
            // wait.
            ShadowToast.reset();
            details.findViewById(R.id.add_to_whatsapp).performClick();
            waitFor(() -> "error".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(details.getProgressDialog().isShowing());
            // Null means no intent for a result was started, so nothing was sent.
            assertNull(shadowOf(details).getNextStartedActivityForResult());
        }
    }

    @Test
    public void stickersAreFittedInto512SquareAndStayInsideTheirPackFolder() {
        // Built without extras because only the helper methods are called on it.
        StickerDetailsActivity details = Robolectric.buildActivity(StickerDetailsActivity.class).setup().get();
        Bitmap portrait = Bitmap.createBitmap(300, 600, Bitmap.Config.ARGB_8888);
        portrait.eraseColor(Color.RED);
        // Portrait 300 by 600 into 512 by 512: the scale factor 512/600 gives a 256 by 512 image
        // centred at x 128 to 384. That leaves x=20 transparent and the centre red.
        Bitmap padded = details.scaleBitmap(portrait, 512, 512);
        assertEquals(512, padded.getWidth());
        assertEquals(Color.TRANSPARENT, padded.getPixel(20, 256));
        assertEquals(Color.RED, padded.getPixel(256, 256));
        Bitmap landscape = Bitmap.createBitmap(1024, 512, Bitmap.Config.ARGB_8888);
        landscape.eraseColor(Color.BLUE);
        // Landscape 1024 by 512 scales by 0.5 to 512 by 256, centred at y 128 to 384. So y=100 is
        // transparent and y=256 is blue.
        Bitmap centred = details.scaleBitmap(landscape, 512, 512);
        assertEquals(512, centred.getHeight());
        assertEquals(Color.TRANSPARENT, centred.getPixel(256, 100));
        assertEquals(Color.BLUE, centred.getPixel(256, 256));

        // A folder name containing ".." and a file name containing a slash must both be refused
        // with IOException, and no "escape" folder may appear in the files folder.
        assertThrows(IOException.class, () -> details.SaveImage(portrait, "x.webp", "../escape"));
        assertThrows(IOException.class, () -> details.SaveWebImage(new ByteArrayInputStream(new byte[1]), "a/b.webp", "1"));
        assertTrue(!new File(details.getFilesDir(), "escape").exists());
    }
}
