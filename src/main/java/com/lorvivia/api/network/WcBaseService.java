/*
 * Shared builders for the API clients: an OkHttpClient with default settings, and a Retrofit
 * instance on that client that parses JSON with Gson using the app's date format.
 */
package com.lorvivia.api.network;

import com.google.gson.GsonBuilder;
import com.lorvivia.api.util.WcDateUtil;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class WcBaseService {

    /**
     * System property that, when set, replaces the base URL (e.g. a local stand-in server).
     */
    public static final String API_URL_PROPERTY = "lorvivia.api.url";

    protected static OkHttpClient buildHttpClient() {
        return new OkHttpClient.Builder().build();
    }

    protected static Retrofit buildRetrofitInstance(OkHttpClient client, String baseUrl) {
        // The lorvivia.api.url property is read only here, so it overrides baseUrl just for
        // instances built while it is set; Retrofit rejects a base URL whose path does not end in
        // a slash.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(API_URL_PROPERTY, baseUrl))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(
                        new GsonBuilder().setDateFormat(WcDateUtil.DATE_FORMAT).create()))
                .build();
    }
}
