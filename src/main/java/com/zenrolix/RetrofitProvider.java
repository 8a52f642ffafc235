/*
 * Hands out Retrofit instances that share one Gson-configured base instance and differ only in
 * base URL.
 */
package com.zenrolix;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitProvider {

    private static final Retrofit defaultRetrofit = new Retrofit.Builder()
            .baseUrl("http://default.url")
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    public static Retrofit retrofitForUrl(String baseUrl) {
        // baseUrl throws IllegalArgumentException when the string is not a valid HTTP URL.
        return defaultRetrofit.newBuilder().baseUrl(baseUrl).build();
    }

}
