/*
 * Drives SplashActivity, MainActivity's wallpaper grid and DetailsActivity with Robolectric
 * against StubServer. It covers splash timing, tab switching, the grid contents, a refused API
 * key, the pager with its interstitial retry, download, permission refusal, share and set-as.
 * Started activities are never launched: the intents are read from the activity shadows and
 * checked. Before every test, Picasso's provider is set up again and FileProvider's cache is
 * emptied, because Robolectric gives each test a fresh data folder. waitFor and download are also
 * used by StickerTest, so changing their timing or behaviour affects both classes.
 */
package com.example.testwallpaper;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.example.testwallpaper.data.api.responseModel.Wallpaper;
import com.example.testwallpaper.ui.activity.DetailsActivity;
import com.example.testwallpaper.ui.activity.MainActivity;
import com.example.testwallpaper.ui.activity.SplashActivity;
import com.example.testwallpaper.ui.adapter.WallpapersListAdapter;
import com.example.testwallpaper.ui.fragment.FragmentDynamicWallpaper;
import com.example.testwallpaper.ui.fragment.StickerFragment;
import com.example.testwallpaper.ui.fragment.WallpaperFragment;
import com.ismaeldivita.chipnavigation.ChipNavigationBar;
import com.squareup.picasso.PicassoProvider;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import stubserver.StubServer;

/** The launcher, the wallpaper grid and DetailsActivity against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    /**
     * Base address of every wallpaper file the tests expect; wallpapers() builds the full
     * addresses from it.
     */
    static final String HOST = "https://stickers.example/uploads/wallpaper/";
    /**
     * Prefix of the content URIs FileProvider hands out for files in the cache's images folder;
     * tests append the file name.
     */
    static final String PROVIDER = "content://com.creatives.joker.whatsapp.wa.sticker.fileprovider/images/";
    /**
     * Exact toast text DetailsActivity shows after a storage permission is denied.
     */
    static final String REFUSED = "Permission denied. You now have to manually give permission from settings for this task.";

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    /**
     * Picasso takes its context from its provider, which a device creates at start. FileProvider
     * keeps the folders of its first use, and each test has a new data folder.
     */
    @Before
    public void freshProviders() throws Exception {
        // Setting the provider up again gives Picasso this test's application context.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // sCache is a private static map, reached through reflection. Clearing it makes
        // FileProvider read the paths again for this test's folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Runs the main looper and its clock until the condition holds; fails after 20 s. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each round asserts the deadline first, then runs the main looper while advancing its
        // clock by 50 ms so delayed posts come due, then sleeps 30 ms for background threads.
        // Condition checks happen before every round.
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean(); Thread.sleep(30)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Only the most recent toast is compared; earlier toasts with the same text do not count.
     */
    static boolean toasted(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static RecyclerView grid(MainActivity main) throws InterruptedException {
        RecyclerView grid = main.findViewById(R.id.recyclerview_wallpaper);
        // Waits until the adapter has items and the grid has laid out at least one child.
        waitFor(() -> grid.getAdapter().getItemCount() > 0 && grid.getChildCount() > 0);
        return grid;
    }

    /**
     * Rebuilds the list the server should send. For example, ("joker_", 2) gives joker_1_small.png
     * with joker_1.png and joker_2_small.png with joker_2.png, each pair passed small address
     * first. Any prefix containing "gif" switches the extension to .gif.
     */
    private static ArrayList<Wallpaper> wallpapers(String prefix, int count) {
        String type = prefix.contains("gif") ? ".gif" : ".png";
        ArrayList<Wallpaper> list = new ArrayList<>();
        for (int i = 1; i <= count; i++) list.add(new Wallpaper(HOST + prefix + i + "_small" + type, HOST + prefix + i + type));
        return list;
    }

    /**
     * Starts DetailsActivity directly with a list, a mode under "is_from" and a start position,
     * without going through the grid.
     */
    private static DetailsActivity details(String isFrom, ArrayList<Wallpaper> list, int position) {
        Intent intent = new Intent(app(), DetailsActivity.class).putParcelableArrayListExtra("wallpaper_list", list)
                .putExtra("is_from", isFrom).putExtra("wallpaper_list_position", position);
        return Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
    }

    private static String counter(Activity activity) {
        // The txt_share view shows the "page/total" counter, for example "3/6" at position 2 of
        // six.
        return ((TextView) activity.findViewById(R.id.txt_share)).getText().toString();
    }

    /** The chooser the activity started last, and the intent inside it. */
    private static Intent chosen(Activity activity, String title) throws InterruptedException {
        ShadowActivity shadow = shadowOf(activity);
        waitFor(() -> shadow.peekNextStartedActivity() != null
                && Intent.ACTION_CHOOSER.equals(shadow.peekNextStartedActivity().getAction()));
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the real intent in EXTRA_INTENT; that inner intent is returned for
        // checks.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    static byte[] download(String url) throws IOException {
        // Fetches raw bytes from the server so saved files can be compared with them byte for
        // byte.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void splashOpensMainAndTabsSwapFragments() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // After 1400 ms nothing has started; after 100 ms more, MainActivity has been started and
        // the splash is finishing. So the delay lies between 1400 and 1500 ms.
        ShadowLooper.idleMainLooper(1400, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ChipNavigationBar bar = main.findViewById(R.id.chipNavigationBar);
        // Tabs go wallpaper, sticker, wallpaper; step 0 checks the fragment shown at start without
        // selecting anything.
        Class<?>[] expected = {WallpaperFragment.class, StickerFragment.class, WallpaperFragment.class};
        int[] tabs = {R.id.nav_wallpaper, R.id.nav_sticker, R.id.nav_wallpaper};
        for (int i = 0; i < tabs.length; i++) {
            if (i > 0) bar.setItemSelected(tabs[i]);
            ShadowLooper.idleMainLooper();
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            assertEquals(expected[i], shown.getClass());
            // isShown is true only when the view and all its parents are visible and attached.
            assertTrue(shown.getView().isShown());
        }
        // The first tab's delayed request comes due after its fragment was replaced.
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
    }

    @Test
    public void gridShowsServerWallpapers() throws Exception {
        RecyclerView grid = grid(Robolectric.buildActivity(MainActivity.class).setup().get());
        WallpapersListAdapter adapter = (WallpapersListAdapter) grid.getAdapter();
        // The adapter must hold exactly the six wallpapers joker_1 to joker_6, in order.
        assertEquals(wallpapers("joker_", 6), adapter.getWallpapersList());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        View first = grid.getChildAt(0);
        // A cell is done once its image has a drawable and its progress view is GONE.
        waitFor(() -> ((ImageView) first.findViewById(R.id.list_wallpaper_img)).getDrawable() != null
                && first.findViewById(R.id.list_wallpaper_progress).getVisibility() == View.GONE);
    }

    @Test
    public void refusedKeyToastsServerMessage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Sets a key the server refuses; two toasts are expected.
        main.setWallpaperKey("not-the-key");
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        // Resource.checkingData and the fragment's error branch both show the server's text.
        assertTrue(toasted("Invalid API key") && ShadowToast.showedToast("Invalid API key"));
        // After the refusal the grid stays empty.
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.recyclerview_wallpaper)).getAdapter().getItemCount());
    }

    @Test
    public void tapOpensPagerAtPositionAndThirdSwipeRetriesInterstitial() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = grid(main);
        // Clicking position 2 opens the pager at index 2, which shows "3/6".
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.list_wallpaper_item).performClick();
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ViewPager pager = details.findViewById(R.id.viewpager);
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        assertEquals("3/6", counter(details));
        waitFor(() -> details.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof FragmentDynamicWallpaper
                && ((FragmentDynamicWallpaper) f).getItem().equals(wallpapers("joker_", 6).get(2))
                && ((ImageView) f.getView().findViewById(R.id.imageWallpaper)).getDrawable() != null));

        // Entries logged under this tag are used as the count of interstitial loads started so
        // far.
        int loads = ShadowLog.getLogsForTag("<><><>").size();
        pager.setCurrentItem(3);
        pager.setCurrentItem(4);
        ShadowLooper.idleMainLooper();
        // Two page changes start no new load.
        assertEquals(loads, ShadowLog.getLogsForTag("<><><>").size());
        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        assertEquals("2/6", counter(details));
        // The third change resets the activity's counter to 0.
        assertEquals(0, details.getCount());
        // The stand-in answers "no fill" again: a second load was started.
        assertEquals(loads + 1, ShadowLog.getLogsForTag("<><><>").size());
    }

    @Test
    public void reboundRowOpensItsNewWallpaper() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = grid(main);
        WallpapersListAdapter.WallpapersViewHolder first = (WallpapersListAdapter.WallpapersViewHolder) grid.findViewHolderForAdapterPosition(0);
        ((WallpapersListAdapter) grid.getAdapter()).onBindViewHolder(first, 4);
        first.itemView.findViewById(R.id.list_wallpaper_item).performClick();
        assertEquals(4, shadowOf(main).getNextStartedActivity().getIntExtra("wallpaper_list_position", -1));
    }

    /** From Q on the download needs no storage permission; a removed download ends the polling quietly. */
    @Test
    public void downloadEnqueuesLargeImageIntoPicturesAndToastsStatus() throws Exception {
        // Storage permission is denied, yet one request is still expected.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(WRITE_EXTERNAL_STORAGE);
        Throwable[] crash = {null};
        // Records any exception that escapes a background thread, so the test can assert that the
        // polling thread ended without one.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        // Position 4 maps to joker_5.png.
        DetailsActivity details = details("wallpaper", wallpapers("joker_", 6), 4);
        details.findViewById(R.id.wallaperDowunload).performClick();
        DownloadManager manager = (DownloadManager) details.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
        DownloadManager.Request request = null;
        // Request ids are not known, so ids 0 to 999 are scanned for the first one that exists.
        for (long id = 0; request == null && id < 1000; id++) request = shadowOf(manager).getRequest(id);
        assertEquals(Uri.parse(HOST + "joker_5.png"), shadowOf(request).getUri());
        // The destination is the public Pictures folder, using the file name from the address.
        assertEquals(Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "joker_5.png")),
                shadowOf(request).getDestination());
        // Status changes drive the toasts: RUNNING leads to "Downloading..." and SUCCESSFUL to
        // "Download Completed".
        shadowOf(request).setStatus(DownloadManager.STATUS_RUNNING);
        waitFor(() -> toasted("Downloading..."));
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        waitFor(() -> toasted("Download Completed"));

        details.findViewById(R.id.wallaperDowunload).performClick();
        waitFor(() -> shadowOf(manager).getRequestCount() == 2);
        long second = 0;
        while (shadowOf(manager).getRequest(second) == null || shadowOf(manager).getRequest(second) == request) second++;
        // Removes the second download while its status is polled. The wait then ends once no
        // thread has a frame from DetailsActivity or its inner classes.
        manager.remove(second);
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> Arrays.stream(t.getStackTrace())
                .anyMatch(frame -> frame.getClassName().startsWith(DetailsActivity.class.getName()))));
        assertNull(crash[0]);
    }

    @Test
    public void refusedPermissionToastsAndNothingStarts() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(WRITE_EXTERNAL_STORAGE);
        DetailsActivity details = details("wallpaper", wallpapers("joker_", 6), 0);
        // Only below Q does the public Pictures folder need the permission.
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to P so the permission check runs; the real value is put back after
        // the loop.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        int[] buttons = {R.id.wallaperDowunload, R.id.wallaperShare};
        for (int i = 0; i < buttons.length; i++) {
            ShadowToast.reset();
            details.findViewById(buttons[i]).performClick();
            ShadowActivity.PermissionsRequest asked = shadowOf(details).getLastRequestedPermission();
            // Download asks with request code 124 and share with 125, so the code is 124 plus the
            // button's index.
            assertEquals(124 + i, asked.requestCode);
            assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
            // The refusal is delivered by calling the result callback directly with
            // PERMISSION_DENIED.
            details.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
            assertTrue(toasted(REFUSED));
        }
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        // Lets a second of looper time pass so any delayed work would run before checking that
        // nothing happened.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, shadowOf((DownloadManager) details.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
        // Sharing would have written this cache file, so its absence shows the share never ran.
        assertTrue(!new File(details.getCacheDir(), "images/shared_image.png").exists());
    }

    @Test
    public void shareSendsCachedImageAndGifBytesThroughFileProvider() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        DetailsActivity details = details("wallpaper", wallpapers("joker_", 6), 3);
        details.findViewById(R.id.wallaperShare).performClick();
        // Share goes through a chooser titled "Share Image".
        Intent send = chosen(details, "Share Image");
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse(PROVIDER + "shared_image.png"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The read grant lets the receiving app open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        File png = new File(details.getCacheDir(), "images/shared_image.png");
        android.graphics.Bitmap shared = android.graphics.BitmapFactory.decodeFile(png.getPath());
        // The cached PNG decodes at 180 pixels wide.
        assertEquals(180, shared.getWidth());

        // A .gif address keeps the server's bytes, so every frame survives.
        DetailsActivity gif = details("gif", wallpapers("joker_gif_", 2), 1);
        gif.findViewById(R.id.dpShare).performClick();
        send = chosen(gif, "Share Image");
        assertEquals(Uri.parse(PROVIDER + "shared_gif.gif"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertArrayEquals(download(HOST + "joker_gif_2.gif"), Files.readAllBytes(new File(gif.getCacheDir(), "images/shared_gif.gif").toPath()));
    }

    @Test
    public void setAsOffersAttachDataChooserWithProviderAddress() throws Exception {
        // Position 5 is joker_6. Set-as writes the same cached shared_image.png that share uses.
        DetailsActivity details = details("wallpaper", wallpapers("joker_", 6), 5);
        details.findViewById(R.id.wallaperSetas).performClick();
        Intent attach = chosen(details, "Set As");
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals(Uri.parse(PROVIDER + "shared_image.png"), attach.getData());
        // The attach intent declares the MIME type image/png.
        assertEquals("image/png", attach.getType());
        assertTrue(new File(details.getCacheDir(), "images/shared_image.png").length() > 0);
    }

    @Test
    public void dpAndGifModesUseDpPagesAndGifHidesWhatsappButton() throws Exception {
        // Both modes show the DP button row and hide the wallpaper row; only the WhatsApp button
        // differs, being hidden in gif mode.
        String[] modes = {"dp", "gif"};
        for (String mode : modes) {
            ArrayList<Wallpaper> list = mode.equals("dp") ? wallpapers("joker_dp_", 3) : wallpapers("joker_gif_", 2);
            // Position 1 of n shows "2/n" in the counter.
            DetailsActivity details = details(mode, list, 1);
            assertEquals("2/" + list.size(), counter(details));
            assertEquals(View.VISIBLE, details.findViewById(R.id.linerDP).getVisibility());
            assertEquals(View.GONE, details.findViewById(R.id.linerwallpaper).getVisibility());
            assertEquals(mode.equals("gif") ? View.GONE : View.VISIBLE, details.findViewById(R.id.dpwhatsaap).getVisibility());
            // The page for item 1 must show its picture in imageDP while imageWallpaper is GONE.
            waitFor(() -> details.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f.getView() != null
                    && ((FragmentDynamicWallpaper) f).getItem().equals(list.get(1))
                    && f.getView().findViewById(R.id.imageWallpaper).getVisibility() == View.GONE
                    && ((ImageView) f.getView().findViewById(R.id.imageDP)).getDrawable() != null));
        }
        // In DP mode the WhatsApp button sets the picture through the same chooser.
        DetailsActivity dp = details("dp", wallpapers("joker_dp_", 3), 0);
        // In dp mode this button leads to the same "Set As" chooser used by the set-as button.
        dp.findViewById(R.id.dpwhatsaap).performClick();
        assertEquals(Intent.ACTION_ATTACH_DATA, chosen(dp, "Set As").getAction());
    }
}
