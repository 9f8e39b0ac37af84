package com.telvolin.vs_voltswitchpower.services;

import android.os.Handler;
import android.os.Looper;

import com.telvolin.vs_voltswitchpower.utilities.Constants;

import okhttp3.HttpUrl;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit instances behind Constants' services, one per base URL. The Java system property
 * "server.origin" (for example http://127.0.0.1:8080) replaces the scheme, host and port of all
 * four bases and keeps their paths; unset, the Constants URLs stand. Replies are handed to the
 * main thread, where the screens' callbacks touch their views.
 */
public class NetworkClient {

    public static final Retrofit retrofit = build(Constants.BASE_URL);
    public static final Retrofit retrofitForIntServer = build(Constants.BASE_URL_INT);
    public static final Retrofit retrofitForMapUrl = build(Constants.MAP_URL_1);
    public static final Retrofit retrofitForGoogleMapUrl = build(Constants.MAP_URL_GOOGLE);

    private static Retrofit build(String baseUrl) {
        HttpUrl url = HttpUrl.get(baseUrl);
        String origin = System.getProperty("server.origin");
        if (origin != null && !origin.isEmpty()) {
            HttpUrl to = HttpUrl.get(origin);
            url = url.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
        }
        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
