/*
 * Builds the app-wide network chain for Dagger. It provides one OkHttpClient carrying
 * MyInterceptor, one Retrofit on that client, the ApiService that Retrofit generates, and
 * ApiHelperImpl bound as ApiHelper. Each binding is @Singleton, so all injections share one client
 * and one Retrofit. The JSONArray converter is placed ahead of Gson, so JSONArray bodies are
 * parsed by org.json.
 */
package com.example.testwallpaper.di;

import com.example.testwallpaper.WallApp;
import com.example.testwallpaper.common.MyInterceptor;
import com.example.testwallpaper.data.api.ApiHelper;
import com.example.testwallpaper.data.api.ApiHelperImpl;
import com.example.testwallpaper.data.api.ApiService;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Singleton bindings for the network layer. Written in Java so that Dagger, which runs only over
 * the Java sources, generates its provider factories.
 */
@Module
@InstallIn(SingletonComponent.class)
public class ApplicationModule {

    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient() {
        return new OkHttpClient.Builder()
                .addInterceptor(new MyInterceptor())
                .build();
    }

    /**
     * The base address comes from native-lib, which WallApp loads in onCreate.
     */
    @Provides
    @Singleton
    Retrofit provideRetrofit(OkHttpClient okHttpClient) {
        // Retrofit tries converter factories in the order they were added. The JSONArray factory
        // must come first, because Gson's factory accepts any type and would take JSONArray too.
        return new Retrofit.Builder()
                .baseUrl(new WallApp().getBaseUrl1())
                .client(okHttpClient)
                .addConverterFactory(new JSONArrayConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    @Provides
    @Singleton
    ApiService provideApiService(Retrofit retrofit) {
        return retrofit.create(ApiService.class);
    }

    @Provides
    @Singleton
    ApiHelper provideApiHelper(ApiHelperImpl apiHelper) {
        return apiHelper;
    }

    /**
     * Reads a JSONArray body (ApiService.getTestSticker); every other type goes to Gson.
     */
    static final class JSONArrayConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                Retrofit retrofit) {
            // Returning null tells Retrofit that this factory does not handle the type, so
            // Retrofit asks the next factory, Gson.
            if (type != JSONArray.class) {
                return null;
            }
            return (Converter<ResponseBody, JSONArray>) body -> {
                try {
                    return new JSONArray(body.string());
                } catch (JSONException e) {
                    // A converter may only throw IOException, so a malformed body reaches the
                    // caller as an IOException.
                    throw new IOException(e);
                } finally {
                    // The body is closed whether parsing succeeds or fails, which releases the
                    // underlying connection.
                    body.close();
                }
            };
        }
    }
}
