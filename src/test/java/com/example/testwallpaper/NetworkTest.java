/*
 * Robolectric tests run against StubServer, which is started once for the class. View models come
 * from a freshly created SplashActivity, and their results are awaited on LiveData because they
 * arrive asynchronously. The tests check that good answers post data, that offline calls toast and
 * post nothing, and that refused keys and empty or failing answers become ERROR resources with set
 * messages. They also check that MyInterceptor toasts by status code while keeping the body, and
 * that MyNotificationPublisher posts under the given id.
 */
package com.example.testwallpaper;

import static com.example.testwallpaper.WallpaperTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import androidx.core.app.NotificationCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import com.example.testwallpaper.common.AppUtil;
import com.example.testwallpaper.common.MyInterceptor;
import com.example.testwallpaper.common.MyNotificationPublisher;
import com.example.testwallpaper.common.WallpaperViewModel;
import com.example.testwallpaper.data.api.ApiHelper;
import com.example.testwallpaper.data.api.apiUtils.NetworkHelper;
import com.example.testwallpaper.data.api.apiUtils.Resource;
import com.example.testwallpaper.data.api.apiUtils.Status;
import com.example.testwallpaper.data.api.responseModel.GetWallpaperResponse;
import com.example.testwallpaper.data.api.responseModel.StickerPacksItem;
import com.example.testwallpaper.data.repository.MainRepository;
import com.example.testwallpaper.ui.activity.SplashActivity;
import com.example.testwallpaper.ui.activity.StickerDetailsActivity;
import dagger.hilt.internal.GeneratedComponentManager;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import javax.inject.Provider;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.json.JSONArray;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import stubserver.StubServer;

/** The view model's calls, ApiHelper, MyInterceptor and MyNotificationPublisher. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before any test, so that the network calls below get answers.
        StubServer.start();
    }

    /** The view model as Hilt makes it for an activity that does not request anything itself. */
    private static WallpaperViewModel viewModel() {
        // Each call builds a new activity, and so a new ViewModelStore, so every test starts from
        // a view model with no LiveData values.
        return new ViewModelProvider(Robolectric.buildActivity(SplashActivity.class).create().get()).get(WallpaperViewModel.class);
    }

    private static String key() {
        // The key the server accepts; the refused-key test passes a different string instead.
        return new StickerDetailsActivity().getKey11();
    }

    private static <T> Resource<T> result(LiveData<Resource<T>> data) throws InterruptedException {
        // Waits through WallpaperTest.waitFor until a value is posted, then returns that value.
        waitFor(() -> data.getValue() != null);
        return data.getValue();
    }

    private static List<Integer> ids(List<StickerPacksItem> packs) {
        // Packs are compared by identifier only, in the order received.
        return packs.stream().map(StickerPacksItem::getIdentifier).collect(Collectors.toList());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void viewModelCallsAndApiHelperAnswerFromServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WallpaperViewModel model = viewModel();
        // All three calls are started before any result is awaited, and each result is read from
        // its own LiveData.
        model.getCategoryWallpaper(context, key());
        model.getWSCategory(context, "Joker Sticker", key());
        model.getWSSubCategory("Love Sticker", "Hearts", context, key());
        // getData twice: first the Resource's payload, then the response's list of categories.
        assertEquals(11, result(model.getGetCategoryResponse()).getData().getData().size());
        assertEquals(Arrays.asList(1, 2), ids(result(model.getGetWSCategoryResponse()).getData().getStickerPacks()));
        assertEquals(Arrays.asList(3), ids(result(model.getGetWSSubCategoryResponse()).getData().getStickerPacks()));
        boolean[] online = {false};
        // The one-element array lets the lambda hand back its answer, and Unit.INSTANCE satisfies
        // the Kotlin function type; the assertion right after needs the callback to have run
        // before checkNetworkStatus returned.
        model.checkNetworkStatus(connected -> {
            online[0] = connected;
            return Unit.INSTANCE;
        });
        assertTrue(online[0]);

        // The test has no injection point, so it reads the private provideApiHelperProvider field
        // of the application's component by reflection to get the ApiHelper the app uses.
        Object component = ((GeneratedComponentManager<?>) context).generatedComponent();
        Field field = component.getClass().getDeclaredField("provideApiHelperProvider");
        field.setAccessible(true);
        ApiHelper api = ((Provider<ApiHelper>) field.get(component)).get();
        // geTestSticker is a suspend function, so runBlocking drives it from Java by passing the
        // continuation; body() unwraps the retrofit Response.
        JSONArray packs = BuildersKt.<retrofit2.Response<JSONArray>>runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> api.geTestSticker("Love Sticker", key(), continuation)).body();
        assertEquals(1, packs.length());
        assertEquals("Love Hearts", packs.getJSONObject(0).getString("name"));
    }

    @Test
    public void offlineEachCallToastsAndPostsNothing() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // With the default network inactive, NetworkHelper reports offline, so checkNetworkStatus
        // answers false and each call toasts instead of requesting.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        WallpaperViewModel model = viewModel();
        boolean[] online = {true};
        model.checkNetworkStatus(connected -> {
            online[0] = connected;
            return Unit.INSTANCE;
        });
        assertFalse(online[0]);
        model.getWallpaper("joker wallpaper", context, key());
        model.getCategoryWallpaper(context, key());
        model.getWSCategory(context, "Joker Sticker", key());
        model.getWSSubCategory("Love Sticker", "Hearts", context, key());
        model.getAnimatedSticker(context, null, key());
        // Five calls give five toasts. Idling the main looper for one more second and counting
        // again shows that no later toast arrives.
        waitFor(() -> ShadowToast.shownToastCount() == 5);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(5, ShadowToast.shownToastCount());
        assertEquals(context.getString(R.string.internet_connection), ShadowToast.getTextOfLatestToast());
        for (LiveData<?> data : Arrays.asList(model.getGetWallpaperResponse(), model.getGetCategoryResponse(),
                model.getGetWSCategoryResponse(), model.getGetWSSubCategoryResponse(), model.getGetAnimatedStickerResponse())) {
            // No LiveData got any value, so the offline calls post neither data nor an error.
            assertNull(data.getValue());
        }
    }

    @Test
    public void refusedKeyAndEmptyAnswersBecomeErrors() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WallpaperViewModel model = viewModel();
        // Three failures: a wrong key, a subcategory with no packs, and a wallpaper category that
        // does not exist.
        model.getWSCategory(context, "Joker Sticker", "not-the-key");
        model.getWSSubCategory("Joker Sticker", "Nothing", context, key());
        model.getWallpaper("no such category", context, key());
        Resource<?> refused = result(model.getGetWSCategoryResponse());
        assertEquals(Status.ERROR, refused.getStatus());
        assertEquals("Invalid API key", refused.getMessage());
        waitFor(() -> "Invalid API key".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("No sticker packs found", result(model.getGetWSSubCategoryResponse()).getMessage());
        assertEquals("No wallpaper found", result(model.getGetWallpaperResponse()).getMessage());
        // Only the refused key toasts; the two empty answers become ERROR resources without a
        // toast.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void answerAndFailureWithoutMessageBecomeErrors() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A success body with neither data nor message, and a failure whose message is null.
        ApiHelper api = (ApiHelper) Proxy.newProxyInstance(ApiHelper.class.getClassLoader(), new Class<?>[]{ApiHelper.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("getWallpaper")) return retrofit2.Response.success(new GetWallpaperResponse());
                    throw new IllegalStateException();
                });
        // Built by hand so that the proxy takes the place of the ApiHelper; connectivity is in its
        // default, online state here.
        WallpaperViewModel model = new WallpaperViewModel(new MainRepository(api), new NetworkHelper(context));
        model.getWallpaper("joker wallpaper", context, key());
        model.getWSCategory(context, "Joker Sticker", key());
        assertEquals("Something went wrong", result(model.getGetWallpaperResponse()).getMessage());
        // An exception with a null message turns into its class name, which is what
        // Throwable.toString gives in that case.
        assertEquals("java.lang.IllegalStateException", result(model.getGetWSCategoryResponse()).getMessage());
    }

    @Test
    public void interceptorToastsOnClientErrorsAndKeepsBody() throws Exception {
        String url = "https://stickers.example/WhatsappSticker/animated.php";
        // The body fetched with a plain client is the expected value for every rewritten response.
        String body = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        int[] codes = {400, 401, 403, 404, 500};
        // null for 500: the test expects no toast at all for that code.
        String[] toasts = {"Bad Request", "UnauthorizedError", "Forbidden", "Page not found", null};
        for (int i = 0; i < codes.length; i++) {
            int code = codes[i];
            ShadowToast.reset();
            // MyInterceptor is added first, so it sees each response after the second interceptor
            // has replaced its code.
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new MyInterceptor())
                    .addInterceptor(chain -> chain.proceed(chain.request()).newBuilder().code(code).build()).build();
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                assertEquals(body, response.body().string());
            }
            // Idling the main looper runs any toast MyInterceptor posted, so that ShadowToast can
            // see it.
            ShadowLooper.idleMainLooper();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        // The server's own answer for an address it does not hold.
        ShadowToast.reset();
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new MyInterceptor()).build();
        try (Response response = client.newCall(new Request.Builder().url("https://stickers.example/nothing.php").build()).execute()) {
            assertEquals(404, response.code());
        }
        ShadowLooper.idleMainLooper();
        assertEquals("Page not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void publisherPostsNotificationUnderItsId() {
        Context context = RuntimeEnvironment.getApplication();
        Notification notification = new NotificationCompat.Builder(context, AppUtil.NOTIFICATION_CHANNEL_ID)
                .setContentTitle("Scheduled Notification").setSmallIcon(R.mipmap.ic_launcher).build();
        // onReceive is called directly with id 7 and the built notification, and the manager must
        // then hold exactly that one notification.
        new MyNotificationPublisher().onReceive(context, new Intent(context, MyNotificationPublisher.class)
                .putExtra(AppUtil.NOTIFICATION_ID, 7).putExtra(AppUtil.NOTIFICATION, notification));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        assertEquals("Scheduled Notification", shadowOf(manager).getNotification(7).extras.getString(Notification.EXTRA_TITLE));
        // The channel the notification names must also exist on the manager.
        assertEquals(AppUtil.NOTIFICATION_CHANNEL_ID, manager.getNotificationChannel(AppUtil.NOTIFICATION_CHANNEL_ID).getId());
    }
}
