/*
 * Dagger module whose provider methods build singleton networking objects: two OkHttpClient
 * instances told apart by their @Named qualifiers, a Jackson mapper and a Picasso LruCache. Dagger
 * fills provideNetworkManager's three parameters from the other providers, so the API manager gets
 * both clients and the same mapper instance as every other injection point in the component's
 * singleton scope.
 */
package net.brivorix.android.dagger.module;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.picasso.LruCache;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;

import net.brivorix.android.net.NetworkAPIManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Provides the HTTP clients, the JSON mapper, the API manager and the image memory cache.
 */
@Module
public class NetModule {

    /**
     * 4 * 1024 * 1024 = 4,194,304; Picasso's LruCache takes its constructor argument as the
     * maximum total size, in bytes, of the bitmaps it keeps.
     */
    private static final int AVATAR_CACHE_BYTES = 4 * 1024 * 1024;

    @Provides
    @Singleton
    @Named("HttpService")
    OkHttpClient provideHttpService() {
        // Keeps OkHttp's default 10 s timeouts and default redirect following. BASIC logging
        // records each request line and response status, without headers or bodies.
        return new OkHttpClient.Builder()
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                .build();
    }

    /**
     * Waits longer and follows no redirect, so AuthPresenter can read the 302 and its Location.
     */
    @Provides
    @Singleton
    @Named("HttpWaitingService")
    OkHttpClient provideHttpWaitingService() {
        // The 60 s connect and read timeouts are six times OkHttp's 10 s default.
        // followSslRedirects governs redirects that switch between HTTP and HTTPS.
        return new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .followRedirects(false)
                .followSslRedirects(false)
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                .build();
    }

    @Provides
    @Singleton
    ObjectMapper provideJackson() {
        // With FAIL_ON_UNKNOWN_PROPERTIES off, a response with fields that no model declares is
        // still deserialized, and those extra fields are dropped.
        return new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    @Provides
    @Singleton
    NetworkAPIManager provideNetworkManager(@Named("HttpService") OkHttpClient client,
                                            @Named("HttpWaitingService") OkHttpClient clientWaiting,
                                            ObjectMapper jackson) {
        return new NetworkAPIManager(client, clientWaiting, jackson);
    }

    @Provides
    @Singleton
    LruCache provideCache() {
        return new LruCache(AVATAR_CACHE_BYTES);
    }
}
