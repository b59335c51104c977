package com.nornerix.microbanking.network;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client of the app; its callbacks run on the main thread.
 */
public class NetworkUtil {
    /**
     * The bank's address; the "bank.url" system property sets it, and it defaults to the
     * stand-in bank on this machine.
     */
    public static final String BASE_URL = System.getProperty("bank.url", "http://127.0.0.1:8765/");

    private static NetworkUtil instance;
    private final Retrofit retrofit;

    private NetworkUtil() {
        // Retrofit requires the base URL to end in "/", so a "bank.url" value without it fails on
        // the first getInstance. Callbacks are posted to the main thread so they may touch views.
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .build();
    }

    /**
     * Synchronisation makes concurrent first calls still build exactly one client.
     */
    public static synchronized NetworkUtil getInstance() {
        if (instance == null) {
            instance = new NetworkUtil();
        }
        return instance;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
