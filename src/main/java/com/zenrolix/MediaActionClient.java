/*
 * Talks to a conference API at a given URL for two actions: switching the visitor's mute state and
 * fetching a device token. setMuted keeps at most one mute request in flight through the
 * pendingCall field. fetchToken wraps Retrofit's callback API in a Single and maps each failure to
 * a MedraException cause.
 */
package com.zenrolix;

import com.zenrolix.medra.ActionPayload;
import com.google.gson.JsonParseException;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;

import java.io.EOFException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MediaActionClient {

    private final ConferenceApi api;
    private Call<Void> pendingCall;

    public MediaActionClient(String url) {
        api = RetrofitProvider.retrofitForUrl(url).create(ConferenceApi.class);
    }

    /**
     * Cancels any request still in flight, so only the latest mute state is pending. Both
     * callbacks clear pendingCall when the request ends, unless a newer request replaced it.
     */
    public void setMuted(String accessToken, String conferenceId, Boolean isMuted) {
        if (pendingCall != null) {
            pendingCall.cancel();
        }

        // Both requests in this class send the token with a Bearer prefix; callers pass the bare
        // token.
        accessToken = "Bearer " + accessToken;
        // true sends the action "mute" and false sends "unmute".
        pendingCall = api.updateCall(accessToken, conferenceId, new ActionPayload(isMuted ? "mute" : "unmute"));
        pendingCall.enqueue(
                new Callback<Void>() {
                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        if (pendingCall == call) pendingCall = null;
                    }

                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        // A response counts as finished whatever its status code, so a rejected
                        // mute surfaces no error to the caller.
                        if (pendingCall == call) pendingCall = null;
                    }
                });
    }

    public Single<String> fetchToken(String accessToken, String conferenceId) {
        final String bearerToken = "Bearer " + accessToken;
        // The request is sent on subscription, so each subscription fetches a fresh token.
        return Single.create(emitter -> requestToken(bearerToken, conferenceId, emitter));
    }

    private void requestToken(String accessToken, String conferenceId, SingleEmitter<String> emitter) {
        api.fetchDeviceToken(accessToken, conferenceId).enqueue(createTokenCallback(emitter));
    }

    private Callback<DeviceToken> createTokenCallback(SingleEmitter<String> emitter) {
        return new Callback<DeviceToken>() {
            @Override
            public void onFailure(Call<DeviceToken> call, Throwable t) {
                // Unreadable or malformed bodies (EOF, JSON parse) are reported as internal
                // errors; every other failure from Retrofit is reported as a network timeout.
                if (t instanceof EOFException || t instanceof JsonParseException) {
                    emitter.onError(new MedraException(t.getMessage(), MedraException.MedraErrorCause.INTERNAL_ERROR));
                } else {
                    emitter.onError(new MedraException(t.getMessage(), MedraException.MedraErrorCause.NETWORK_TIMEOUT));
                }
            }

            @Override
            public void onResponse(Call<DeviceToken> call, Response<DeviceToken> response) {
                if (response.isSuccessful()) {
                    emitter.onSuccess(response.body().getDeviceToken());
                } else if (response.code() >= 400 && response.code() < 500) {
                    emitter.onError(new MedraException(response.message(), MedraException.MedraErrorCause.INVALID_INPUT));
                } else {
                    emitter.onError(new MedraException(response.message(), MedraException.MedraErrorCause.INTERNAL_ERROR));
                }
            }
        };
    }
}
