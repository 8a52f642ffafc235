/*
 * Sends JSON log payloads through a Retrofit LogsApi that the constructor builds once from the
 * server config. Each postJson call returns the API's Completable unchanged.
 */
package com.zenrolix;

import io.reactivex.rxjava3.core.Completable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Posts arbitrary JSON to the logs API.
 */
public class LogsApiClient {

    private final LogsApi api;

    public LogsApiClient(ServerConfig env) {
        api = ApiClientFactory.createClientLoggerRetrofit(env).create(LogsApi.class);
    }

    public Completable postJson(JSONObject json) {
        // The body is sent as UTF-8 JSON built from the object's string form.
        final RequestBody body = RequestBody.create(json.toString(),
                MediaType.get("application/json; charset=utf-8"));

        return api.sendLogs(body);
    }
}
