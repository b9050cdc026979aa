/*
 * Drives the sticker-making screens under Robolectric. FeatherActivity takes its cut-out and
 * source photo from static fields on EraserActivity, and the two editors take theirs from
 * GloableVariable before they are built. Each test builds an activity and drains the main looper
 * with idle() after every click or synthetic touch. It then checks what the screen shows, the PNG
 * written under the public Pictures folder, or the Intent started next. Save tests end in
 * opensNewPack, which polls until View_Sticker_Activity is started and then checks the stored pack
 * files.
 */
package com.fennolor.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.OpenableColumns;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.fennolor.stickers.AutoResize.ImagerSticker;
import com.fennolor.stickers.AutoResize.TextSticker;
import com.fennolor.stickers.activity.Edit_Background_Activity;
import com.fennolor.stickers.activity.Edit_Sticker_Activity;
import com.fennolor.stickers.activity.EraserActivity;
import com.fennolor.stickers.activity.FeatherActivity;
import com.fennolor.stickers.activity.View_Sticker_Activity;
import com.fennolor.stickers.Utility.EditorFileProvider;
import com.fennolor.stickers.model.GloableVariable;
import com.viztushar.stickers.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

/** The sticker maker: FeatherActivity → Edit_Sticker_Activity → View_Sticker_Activity, and Edit_Background_Activity. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /**
     * Authority that the share Uri must carry; the same string resolves the ProviderInfo used to
     * create EditorFileProvider, so the test's ContentResolver query reaches it.
     */
    private static final String PROVIDER = "com.creatives.whatsappsticker.provider";

    /**
     * Runs once for the whole class; an exception here fails every test in it.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        stubserver.StubServer.start();
    }

    @Test
    public void featherShowsCutOutFeathersItAndHandsItToTheEditor() throws Exception {
        // FeatherActivity reads its inputs from EraserActivity's static fields, so they are set
        // before the activity is built.
        EraserActivity.selectedImageUri = photo();
        EraserActivity.bitmap = cutOut();
        EraserActivity.curBgType = 1;
        FeatherActivity feather = Robolectric.buildActivity(FeatherActivity.class).setup().get();
        // Drains work posted during setup so view state is settled before it is read.
        idle();
        ImageView main = feather.findViewById(R.id.main_img);
        // assertSame, not equality: the exact Bitmap object from EraserActivity must be on screen
        // before any feathering.
        assertSame(EraserActivity.bitmap, shown(main));

        // one finger moves the cut-out
        touch(main, MotionEvent.ACTION_DOWN, 10, 10);
        // A drag from (10,10) to (40,25) must show its x delta, 40 − 10 = 30, as translationX,
        // within half a pixel.
        touch(main, MotionEvent.ACTION_MOVE, 40, 25);
        assertEquals(30f, main.getTranslationX(), 0.5f);

        SeekBar seekBar = feather.findViewById(R.id.seekbar);
        // A tap at three quarters of the bar's width, on its vertical middle, must leave non-zero
        // progress, which is what produces the feathered image read next.
        touch(seekBar, MotionEvent.ACTION_DOWN, seekBar.getWidth() * 3 / 4, seekBar.getHeight() / 2);
        touch(seekBar, MotionEvent.ACTION_UP, seekBar.getWidth() * 3 / 4, seekBar.getHeight() / 2);
        assertTrue(seekBar.getProgress() > 0);
        // Kept so the editor can later be checked for this very object.
        Bitmap feathered = shown(main);
        // the feathered cut-out on a 40 px wider shadow canvas
        assertEquals(EraserActivity.bitmap.getWidth() + 40, feathered.getWidth());
        // the disc's edge is softened, its middle kept
        assertEquals(255, Color.alpha(EraserActivity.bitmap.getPixel(80 + 54, 80)));
        // cutOut draws radius 56 around (80,80), so x = 80 + 54 is 2 px inside the rim: opaque in
        // the input, below alpha 200 in FeatherActivity.bitmap.
        assertTrue(Color.alpha(FeatherActivity.bitmap.getPixel(80 + 54, 80)) < 200);
        // its colours come from the photo
        assertEquals(Color.BLUE, FeatherActivity.bitmap.getPixel(80, 80));

        // The Intent recorded on the shadow is used to build the editor, so whatever it carries is
        // handed on.
        feather.findViewById(R.id.add_to_pack).performClick();
        Intent next = shadowOf(feather).getNextStartedActivity();
        assertEquals(Edit_Sticker_Activity.class.getName(), next.getComponent().getClassName());
        Edit_Sticker_Activity editor = Robolectric.buildActivity(Edit_Sticker_Activity.class, next).setup().get();
        // The editor must show the same Bitmap instance the feather screen last displayed.
        assertSame(feathered, shown(editor.findViewById(R.id.img_sticker)));
    }

    @Test
    public void stickerEditorStylesTheTextLastTouched() {
        Edit_Sticker_Activity editor = editor(Edit_Sticker_Activity.class);
        TextSticker first = addText(editor, "first");
        TextSticker second = addText(editor, "second");
        int firstColor = first.textViewArt.getCurrentTextColor();
        Typeface firstFont = first.textViewArt.getTypeface();

        // A down/up on the first text selects it after the second was added last; the second's
        // typeface is captured after this touch so only changes from the picks below would show.
        touch(first.textViewArt, MotionEvent.ACTION_DOWN, 5, 5);
        touch(first.textViewArt, MotionEvent.ACTION_UP, 5, 5);
        Typeface before = second.textViewArt.getTypeface();
        // Font list position 2 and colour list position 4; the colour at position 4 is expected to
        // be #F44336.
        pick(editor, R.id.recyclerview_background, 2, R.id.text_font_style);
        pick(editor, R.id.recyclerview_color, 4, R.id.text_sticker_color);

        assertNotSame(firstFont, first.textViewArt.getTypeface());
        assertEquals(Color.parseColor("#F44336"), first.textViewArt.getCurrentTextColor());
        // The untouched second text keeps both its Typeface object and its colour.
        assertSame(before, second.textViewArt.getTypeface());
        assertEquals(firstColor, second.textViewArt.getCurrentTextColor());
    }

    @Test
    public void stickerEditorAddsABuiltInSticker() {
        Edit_Sticker_Activity editor = editor(Edit_Sticker_Activity.class);
        TextSticker text = addText(editor, "text");
        Typeface font = text.textViewArt.getTypeface();
        // Opens the built-in sticker chooser; idle lets the dialog show so ShadowDialog can return
        // it.
        editor.findViewById(R.id.rel_sticker).performClick();
        idle();
        Dialog chooser = ShadowDialog.getLatestDialog();
        RecyclerView stickers = chooser.findViewById(R.id.recyclerView);
        View item = stickers.getChildAt(1);
        // Centre of the second item in the RecyclerView's own coordinates, since the touch is
        // dispatched to the list, not the item.
        float x = item.getX() + item.getWidth() / 2f, y = item.getY() + item.getHeight() / 2f;
        touch(stickers, MotionEvent.ACTION_DOWN, x, y);
        touch(stickers, MotionEvent.ACTION_UP, x, y);
        idle();

        // Choosing closes the dialog and must leave exactly one ImagerSticker on the canvas;
        // only() fails on none or two.
        assertFalse(chooser.isShowing());
        ImagerSticker sticker = only(editor.findViewById(R.id.relative), ImagerSticker.class);
        ImageView art = sticker.findViewById(R.id.imageview_art);
        Bitmap expected = BitmapFactory.decodeResource(editor.getResources(), R.drawable.sticker23);
        // sameAs compares size, config and pixels, so this holds whether or not the shown Bitmap
        // is the decoded object itself.
        assertTrue(expected.sameAs(shown(art)));

        // the scale handle of a sticker turned 90 degrees: a drag along x changes its height
        sticker.setRotation(90);
        // The handle is dragged 100 px left along x with y unchanged; with the 90-degree rotation
        // the test expects the layout height to rise by 200.
        int height = sticker.getHeight();
        View zoom = sticker.findViewById(R.id.zoom);
        touch(zoom, MotionEvent.ACTION_DOWN, 200, 100);
        touch(zoom, MotionEvent.ACTION_MOVE, 100, 100);
        assertEquals(height + 200, sticker.getLayoutParams().height);
        // with its shadow on, an image set on the sticker shows as its grey silhouette
        sticker.setImage(expected);
        // has() scans for exactly 0xFF555555, the silhouette grey; showShadow(false) afterwards
        // restores the plain image before the touch below.
        sticker.showShadow(true);
        assertTrue(has(shown(art), 0xFF555555));
        sticker.showShadow(false);

        // a touched image sticker is not a text: the font list leaves the text as it is
        touch(art, MotionEvent.ACTION_DOWN, 5, 5);
        touch(art, MotionEvent.ACTION_UP, 5, 5);
        // With the image sticker selected last, the font pick must leave the text's Typeface
        // object untouched.
        pick(editor, R.id.recyclerview_background, 2, R.id.text_font_style);
        assertSame(font, text.textViewArt.getTypeface());
    }

    @Test
    public void stickerEditorSavesAPngAndOpensANewPack() throws Exception {
        Edit_Sticker_Activity editor = editor(Edit_Sticker_Activity.class);
        addText(editor, "Hello");
        editor.findViewById(R.id.save).performClick();

        File png = savedPng("/My Work");
        Bitmap saved = decode(png);
        // The saved width equals the canvas width; below, the bottom-right corner must be fully
        // transparent, showing the background was left out.
        assertEquals(editor.findViewById(R.id.relative).getWidth(), saved.getWidth());
        // the canvas is saved without its background, with the text
        assertEquals(0, Color.alpha(saved.getPixel(saved.getWidth() - 1, saved.getHeight() - 1)));
        // Pure black anywhere in the file is taken as the sign that the typed text was drawn.
        assertTrue(has(saved, Color.BLACK));
        // The written file must also have been handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(png.getPath()));
        opensNewPack();
    }

    @Test
    public void backgroundEditorSavesWithTheChosenColourAndText() throws Exception {
        Edit_Background_Activity editor = editor(Edit_Background_Activity.class);
        // Colour position 3 sets the canvas background, read back as a ColorDrawable.
        pick(editor, R.id.recyclerview_color, 3, R.id.text_sticker_color);
        View canvas = editor.findViewById(R.id.relative);
        assertEquals(Color.parseColor("#dadada"), ((ColorDrawable) canvas.getBackground()).getColor());
        TextSticker text = addText(editor, "Hi");
        // Adding text shows the card; the second colour list, recyclerview_color1, then recolours
        // the text rather than the background.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.card).getVisibility());
        pick(editor, R.id.recyclerview_color1, 4, R.id.text_sticker_color);
        assertEquals(Color.parseColor("#F44336"), text.textViewArt.getCurrentTextColor());

        editor.findViewById(R.id.save).performClick();
        File png = savedPng("/My Work");
        Bitmap saved = decode(png);
        // Unlike the sticker editor, this save keeps the background: the corner pixel is the
        // chosen colour.
        assertEquals(canvas.getHeight(), saved.getHeight());
        assertEquals(Color.parseColor("#dadada"), saved.getPixel(saved.getWidth() - 1, saved.getHeight() - 1));
        assertTrue(has(saved, Color.parseColor("#F44336")));
        opensNewPack();
    }

    @Test
    public void backgroundEditorSharesThroughItsFileProvider() throws Exception {
        Edit_Background_Activity editor = editor(Edit_Background_Activity.class);
        addText(editor, "Share me");
        editor.findViewById(R.id.share).performClick();

        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        // The read grant lets the receiving app open the provider Uri.
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(PROVIDER, uri.getAuthority());
        // Created from the manifest's ProviderInfo so the query below is answered by
        // EditorFileProvider.
        Robolectric.buildContentProvider(EditorFileProvider.class)
                .create(editor.getPackageManager().resolveContentProvider(PROVIDER, PackageManager.GET_META_DATA));
        // the provider serves the image written for the share
        File image = new File(Environment.getExternalStorageDirectory(), "aaaa.png");
        // The provider must report the name and byte length of aaaa.png on external storage.
        try (Cursor cursor = editor.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("aaaa.png", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(image.length(), cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
        // The shared file is the canvas rendered at full width.
        assertEquals(editor.findViewById(R.id.relative).getWidth(), decode(image).getWidth());
    }

    // --- helpers ---

    /** An editor opened with a new image from GloableVariable, laid out. */
    private static <T extends AppCompatActivity> T editor(Class<T> type) {
        // GloableVariable is static state shared with the editors; every call here overwrites
        // whatever a previous test left in it.
        GloableVariable.setString("0");
        GloableVariable.setBitmap(cutOut());
        T editor = Robolectric.buildActivity(type).setup().get();
        idle();
        // Fails early if the editor did not put the passed bitmap on img_sticker.
        assertNotNull(shown(editor.findViewById(R.id.img_sticker)));
        return editor;
    }

    /** "Text" on the canvas, then typing into the new box. */
    private static TextSticker addText(AppCompatActivity editor, String text) {
        ViewGroup canvas = editor.findViewById(R.id.relative);
        // The new TextSticker is expected at the index equal to the old child count, that is
        // appended last; any other insertion order would cast the wrong child.
        int before = canvas.getChildCount();
        editor.findViewById(R.id.add_text).performClick();
        idle();
        TextSticker sticker = (TextSticker) canvas.getChildAt(before);
        // Text is set directly on the TextView, with no key events.
        sticker.textViewArt.setText(text);
        return sticker;
    }

    /** Taps item position of a list of the editor. */
    private static void pick(AppCompatActivity editor, int list, int position, int view) {
        RecyclerView recyclerView = editor.findViewById(list);
        // idle lets the list lay out; findViewHolderForAdapterPosition returns null, and this line
        // throws, if the position is not bound.
        idle();
        recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(view).performClick();
    }

    /** The PNG the editor wrote under Pictures/<app name><dir>. */
    private static File savedPng(String dir) {
        // The folder is Pictures/ + app_name + dir, and exactly one PNG must be in it.
        Application app = RuntimeEnvironment.getApplication();
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                app.getString(com.wang.avi.R.string.app_name) + dir);
        File[] files = folder.listFiles((d, name) -> name.endsWith(".png"));
        assertEquals(1, files.length);
        return files[0];
    }

    /** The tray comes from the server, then a new pack is stored and View_Sticker_Activity opens on it. */
    private static void opensNewPack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent open = null;
        // Polls for up to 20 s of uptime, idling the main looper and sleeping 20 ms between
        // checks, since the start does not happen within one idle.
        long end = SystemClock.uptimeMillis() + 20000;
        while (open == null && SystemClock.uptimeMillis() < end) {
            idle();
            // Read from the Application's shadow so a start made through the application context
            // is also seen.
            open = shadowOf(app).getNextStartedActivity();
            if (open == null) Thread.sleep(20);
        }
        assertNotNull("View_Sticker_Activity not opened", open);
        assertEquals(View_Sticker_Activity.class.getName(), open.getComponent().getClassName());
        // The extra holds the pack identifier, looked up through StickerBook.
        StickerPack pack = StickerBook.getStickerPackById(open.getStringExtra("sticker_pack"));
        assertEquals("My Sticker Pack", pack.getName());
        // Both the tray image in the pack's folder and the sticker book file in filesDir must
        // exist.
        assertTrue(new File(StickerPack.getFolder(app, pack.getIdentifier()), StickerPack.TRAY_IMAGE_FILE).isFile());
        assertTrue(new File(app.getFilesDir(), DataArchiver.STICKER_BOOK_FILE).isFile());

        // Opening the pack with the same Intent checks it reads back: the screen must not finish
        // and must show the pack name as title.
        AppCompatActivity view = Robolectric.buildActivity(View_Sticker_Activity.class, open).setup().get();
        assertFalse(view.isFinishing());
        assertEquals("My Sticker Pack", view.getSupportActionBar().getTitle());
    }

    /**
     * Returns the single child of the given type; a second match fails assertEquals(null, found)
     * and none fails assertNotNull.
     */
    private static <T> T only(ViewGroup group, Class<T> type) {
        T found = null;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (type.isInstance(group.getChildAt(i))) {
                assertEquals(null, found);
                found = type.cast(group.getChildAt(i));
            }
        }
        assertNotNull(found);
        return found;
    }

    private static Bitmap decode(File png) throws Exception {
        try (InputStream in = new FileInputStream(png)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /**
     * Exact ARGB match, row by row, returning at the first hit.
     */
    private static boolean has(Bitmap bitmap, int color) {
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) == color) return true;
            }
        }
        return false;
    }

    private static Bitmap shown(View imageView) {
        // Assumes an ImageView holding a BitmapDrawable; any other drawable throws
        // ClassCastException and a missing one a NullPointerException.
        return ((BitmapDrawable) ((ImageView) imageView).getDrawable()).getBitmap();
    }

    private static void touch(View view, int action, float x, float y) {
        // Each event gets the current uptime for both down and event time; idle after dispatch
        // lets posted work finish before the next event.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the eraser step leaves: a red disc on a transparent square. */
    private static Bitmap cutOut() {
        // A 160×160 ARGB square with an anti-aliased radius-56 disc at (80,80); pixels farther
        // than 56 px from the centre stay fully transparent.
        Bitmap bitmap = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        new Canvas(bitmap).drawCircle(80, 80, 56, paint);
        return bitmap;
    }

    /** The photo the cut-out came from. */
    private static Uri photo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A uniformly blue 320×320 PNG in the cache folder, given to FeatherActivity as the
        // selected image Uri.
        Bitmap photo = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        File file = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void backgroundEditorKeepsEarlierImages() throws Exception {
        Edit_Background_Activity editor = editor(Edit_Background_Activity.class);
        // Both My Work and the app folder itself are filled with empty Image-0.png to
        // Image-9999.png.
        File app = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                editor.getString(com.wang.avi.R.string.app_name));
        File work = new File(app, "My Work");
        // earlier saves and downloads hold every name the random number gives
        work.mkdirs();
        for (int n = 0; n < 10000; n++) {
            assertTrue(new File(work, "Image-" + n + ".png").createNewFile());
            assertTrue(new File(app, "Image-" + n + ".png").createNewFile());
        }
        // save writes into My Work and rel_sticker into the app folder; each must add one file,
        // 10000 + 1 = 10001, so no earlier file is replaced.
        editor.findViewById(R.id.save).performClick();
        editor.findViewById(R.id.rel_sticker).performClick();
        assertEquals(10001, work.list((d, name) -> name.endsWith(".png")).length);
        assertEquals(10001, app.list((d, name) -> name.endsWith(".png")).length);
        opensNewPack();
    }

    @Test
    public void featherLeavesTheEraserBitmapToTheEditorWhenItCloses() throws Exception {
        EraserActivity.selectedImageUri = photo();
        EraserActivity.bitmap = cutOut();
        // The controller is kept so FeatherActivity can be taken through pause, stop and destroy
        // once the editor exists.
        ActivityController<FeatherActivity> feather = Robolectric.buildActivity(FeatherActivity.class).setup();
        idle();
        feather.get().findViewById(R.id.add_to_pack).performClick();
        Intent next = shadowOf(feather.get()).getNextStartedActivity();
        Edit_Sticker_Activity editor = Robolectric.buildActivity(Edit_Sticker_Activity.class, next).setup().get();
        // Destroying the feather screen must recycle neither EraserActivity.bitmap nor the bitmap
        // the editor shows.
        feather.pause().stop().destroy();
        assertFalse(EraserActivity.bitmap.isRecycled());
        assertFalse(shown(editor.findViewById(R.id.img_sticker)).isRecycled());
    }

    @Test
    public void stickerEditorSaveKeepsEarlierImagesAndStopsWhenItCannotWrite() throws Exception {
        Edit_Sticker_Activity editor = editor(Edit_Sticker_Activity.class);
        addText(editor, "Hello");
        File work = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                editor.getString(com.wang.avi.R.string.app_name) + "/My Work");
        // a file where the folder should be: the save stops before the scan and the pack
        work.getParentFile().mkdirs();
        // A regular file at the My Work path keeps the folder from being created.
        assertTrue(work.createNewFile());
        editor.findViewById(R.id.save).performClick();
        idle();
        // No recorded scan path means the save stopped before media scanning.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());

        // all names but one taken by earlier saves: they stay as they were
        assertTrue(work.delete() && work.mkdirs());
        for (int i = 0; i < 10000; i++) {
            // Image-1234.png is left as the only free name, and the other 9999 files stay empty.
            if (i != 1234) assertTrue(new File(work, "Image-" + i + ".png").createNewFile());
        }
        editor.findViewById(R.id.save).performClick();
        // Pre-made files are empty, so the one with length > 0 is the one just written; a total of
        // 10000 shows no extra file was added.
        File[] saved = work.listFiles(f -> f.length() > 0);
        assertEquals(10000, work.list().length);
        assertEquals(1, saved.length);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getPath()));
        opensNewPack();
    }

    @Test
    public void backgroundEditorReportsAnImageItCouldNotWrite() throws Exception {
        Edit_Background_Activity editor = editor(Edit_Background_Activity.class);
        // a file where the app's picture folder goes: neither save nor download can write
        File app = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                editor.getString(com.wang.avi.R.string.app_name));
        // Pictures is created first so createNewFile can place a file at the app folder's path.
        app.getParentFile().mkdirs();
        assertTrue(app.createNewFile());
        editor.findViewById(R.id.save).performClick();
        // The toast text left by the failed save.
        assertEquals("Image not saved", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        editor.findViewById(R.id.rel_sticker).performClick();
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
        // Two toasts, one from save and one from rel_sticker, and no path reached the media
        // scanner.
        assertEquals(2, org.robolectric.shadows.ShadowToast.shownToastCount());
    }

    @Test
    public void backgroundEditorDragsAfterBeingRecreated() {
        // Registers Picasso's content provider, from which Picasso obtains its context.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        GloableVariable.setString("0");
        GloableVariable.setBitmap(cutOut());
        // as after a rotation: the screen is built again, without an image
        Edit_Background_Activity editor = Robolectric.buildActivity(Edit_Background_Activity.class).setup().recreate().get();
        idle();
        // recreate() above destroyed and rebuilt the activity, so this ImageView belongs to the
        // second instance.
        ImageView image = editor.findViewById(R.id.img_sticker);
        touch(image, MotionEvent.ACTION_DOWN, 10, 10);
        touch(image, MotionEvent.ACTION_MOVE, 40, 25);
        // A 30 px move along x is expected to set leftMargin to 80, so here the image moves by
        // layout margin rather than by translation.
        assertEquals(80, ((android.widget.RelativeLayout.LayoutParams) image.getLayoutParams()).leftMargin);
    }
}
