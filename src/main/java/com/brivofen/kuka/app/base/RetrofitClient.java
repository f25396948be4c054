/*
 * Builds the one Retrofit used for backend calls and rebuilds it when the base URL setting
 * changes. getInstance reads the system property on every call and compares it with the held
 * client's base URL. Services come from create on that client.
 */
package com.brivofen.kuka.app.base;

import com.brivofen.kuka.utils.SpUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the backend. The base URL is the setting "kuka.baseUrl" (a system property); the
 * user's "token" goes with every request.
 */
public class RetrofitClient {
    public static final String BASE_URL_SETTING = "kuka.baseUrl";
    private static final String DEFAULT_BASE_URL = "http://localhost:8686/";

    private static volatile RetrofitClient instance;
    private final Retrofit retrofit;

    private RetrofitClient(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request.Builder builder = chain.request().newBuilder();
                    // The token is read on each request, so a newly stored token applies without
                    // rebuilding the client. A null or empty value sends no header.
                    String token = SpUtil.readString("token", "");
                    if (token != null && !token.isEmpty()) {
                        builder.header("token", token);
                    }
                    return chain.proceed(builder.build());
                })
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * A changed setting gives a new client.
     */
    public static RetrofitClient getInstance() {
        String baseUrl = System.getProperty(BASE_URL_SETTING, DEFAULT_BASE_URL);
        // The volatile field is read once into a local, so the check and the return use the same
        // client without taking the lock.
        RetrofitClient client = instance;
        if (client == null || !client.retrofit.baseUrl().toString().equals(baseUrl)) {
            synchronized (RetrofitClient.class) {
                client = instance;
                // The check is repeated under the lock so that two threads seeing a changed URL
                // build only one client. Example: after the setting changes to another host, the
                // next call builds a new client, while services made earlier keep the old one.
                if (client == null || !client.retrofit.baseUrl().toString().equals(baseUrl)) {
                    client = new RetrofitClient(baseUrl);
                    instance = client;
                }
            }
        }
        return client;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
