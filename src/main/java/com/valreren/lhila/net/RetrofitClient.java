/*
 * Builds a new Retrofit instance on every call, reading the current BASE_URL, with Gson conversion
 * and main-thread callbacks. Because the field is read at build time, changing it affects only
 * clients built afterwards.
 */
package com.valreren.lhila.net;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    /**
     * The content server's address: the stand-in in stubs/ on this machine.
     */
    public static String BASE_URL = "http://localhost:8080/";

    /**
     * Callbacks run on the main thread, as Retrofit runs them on a device, so that they may touch
     * views and make toasts.
     */
    public static Retrofit getRetrofit() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build();
    }
}
