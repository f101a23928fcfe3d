/*
 * Keeps one SchoolApi, built with Retrofit for the base URL stored in SessionPrefs, and builds it
 * anew whenever that URL changes.
 */
package com.galraria.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.galraria.utils.SessionPrefs;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The one Retrofit SchoolApi, built for the base URL that SessionPrefs holds; replies are handed
 * to the callers on the main thread.
 */
public final class ApiClient {

    /**
     * Shared by all callers; getInstance replaces it when the stored base URL differs.
     */
    private static ApiClient instance;

    private final String baseUrl;
    private final SchoolApi apiService;

    private ApiClient(String baseUrl) {
        this.baseUrl = baseUrl;
        // Retrofit runs callbacks through the given executor, so every onResponse and onFailure is
        // posted to the main looper and may touch views; Scalars is added first so String and
        // primitive bodies stay raw text, and other types fall through to Gson.
        apiService = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(SchoolApi.class);
    }

    /**
     * Synchronized so two threads cannot build two clients at once; callers still holding an older
     * instance keep using the old URL.
     */
    public static synchronized ApiClient getInstance(Context context) {
        String baseUrl = SessionPrefs.getBaseUrl(context);
        if (instance == null || !instance.baseUrl.equals(baseUrl)) {
            instance = new ApiClient(baseUrl);
        }
        return instance;
    }

    public SchoolApi getApiService() {
        return apiService;
    }
}
