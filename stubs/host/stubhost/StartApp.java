// Host stand-in for the start command: there is no device here, so this runs the app's launcher
// activity under Robolectric against the stand-in server (stubs/server), follows each screen it opens
// and saves a PNG of it into target/screens/.
package stubhost;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.example.testwallpaper.R;
import com.example.testwallpaper.ui.activity.MainActivity;
import com.example.testwallpaper.ui.activity.SplashActivity;
import com.ismaeldivita.chipnavigation.ChipNavigationBar;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        StubServer.start();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        save(splash, "1-splash");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        waitForList(main, R.id.recyclerview_wallpaper);
        save(main, "2-wallpapers");
        ((ChipNavigationBar) main.findViewById(R.id.chipNavigationBar)).setItemSelected(R.id.nav_sticker);
        waitForList(main, R.id.recyclerview_sticker);
        save(main, "3-stickers");
    }

    /** Runs the main looper (and its clock) until the list shows items and their images have had time to load. */
    private static void waitForList(Activity activity, int listId) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            RecyclerView list = activity.findViewById(listId);
            if (list != null && list.getChildCount() > 0 && i > 40) return;
            Thread.sleep(50);
        }
    }

    private static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + new File(dir, name + ".png").getAbsolutePath());
    }
}
