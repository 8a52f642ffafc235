/*
 * Retrofit endpoint that posts log data to logs; the caller-built RequestBody goes out as is,
 * without passing through Gson, and the Completable reports only success or failure.
 */
package com.zenrolix;

import io.reactivex.rxjava3.core.Completable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface LogsApi {
  @POST("logs")
  @Headers({"Content-Type: application/json", "Accept: application/vnd.salemove.v1+json"})
  Completable sendLogs(@Body RequestBody body);
}
