/*
 * Turns a conference id and an access token into a connected VoiceCall, delivered as an RxJava
 * Single. The token result feeds buildConnectOptions, and the call is placed only when the Single
 * built by createCallSingle is subscribed. The Twilio listener forwards ringing, reconnect and
 * disconnect callbacks to the VoiceCall, while mute changes on the VoiceCall flow back out through
 * tokenSource.
 */
package com.zenrolix;

import android.content.Context;

import com.twilio.voice.Call;
import com.twilio.voice.CallException;
import com.twilio.voice.ConnectOptions;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleSource;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches a token, builds connect options, then places a Twilio call. The Single succeeds on
 * onConnected and fails on onConnectFailure.
 */
public class VoiceCallClient {
    /**
     * Used twice per call: fetchToken before connecting, and setMuted whenever the VoiceCall
     * reports a mute change.
     */
    private final MediaActionClient tokenSource;
    /**
     * Places the actual Twilio call, given the Android context, the connect options and the
     * listener.
     */
    private final VoiceCallConnector callFactory;

    /**
     * Package-private so a different call factory can be supplied.
     */
    VoiceCallClient(MediaActionClient tokenSource, VoiceCallConnector callFactory) {
        this.tokenSource = tokenSource;
        this.callFactory = callFactory;
    }

    public VoiceCallClient(MediaActionClient tokenSource) {
        // Default path, which uses a new VoiceCallConnector.
        this(tokenSource, new VoiceCallConnector());
    }

    /**
     * Nothing runs until subscription. An error from fetchToken skips both map and flatMap, so no
     * call is placed and the subscriber receives that error directly.
     */
    public Single<VoiceCall> connect(String conferenceId, String accessToken, Context context) {
        // fetchToken takes the access token first and the conference id second.
        return tokenSource.fetchToken(accessToken, conferenceId)
                .map(token -> buildConnectOptions(conferenceId, token))
                .flatMap(options -> startCall(conferenceId, context, accessToken, options));
    }

    private ConnectOptions buildConnectOptions(String conferenceId, String token) {
        return createConnectOptions(token, conferenceId);
    }

    private SingleSource startCall(String conferenceId, Context context, String accessToken, ConnectOptions options) {
        return createCallSingle(conferenceId, options, context, accessToken);
    }

    private Single<VoiceCall> createCallSingle(String conferenceId, ConnectOptions options, Context context, String accessToken) {
        // Single.create defers connectCall until subscription and hands it the emitter; the
        // emitter delivers only the first onSuccess or onError and ignores any later ones.
        return Single.create(emitter -> connectCall(conferenceId, accessToken, context, options, emitter));
    }

    private void connectCall(String conferenceId, String accessToken, Context context, ConnectOptions options, SingleEmitter emitter) {
        // Mute changes on this call are reported to tokenSource under the same access token and
        // conference id.
        VoiceCall voiceCall = new VoiceCall(conferenceId, isMuted -> reportMuteState(accessToken, conferenceId, isMuted));

        // The listener closes over voiceCall and emitter, so every callback of this one call
        // reaches the same VoiceCall instance.
        callFactory.connect(context, options, new Call.Listener() {
            @Override
            public void onRinging(Call call) {
                voiceCall.onRinging(call);
            }

            @Override
            public void onConnected(Call call) {
                // setCall runs before onSuccess, so subscribers can mute or hang up as soon as
                // they receive the call.
                voiceCall.setCall(call);
                emitter.onSuccess(voiceCall);
            }

            @Override
            public void onReconnecting(Call call, CallException callException) {
                voiceCall.onReconnecting(call, callException);
            }

            @Override
            public void onReconnected(Call call) {
                voiceCall.onReconnected(call);
            }

            @Override
            public void onDisconnected(Call call, CallException callException) {
                // Disconnects reach only the VoiceCall's events and never the emitter. A
                // disconnect before connecting leaves the Single pending.
                voiceCall.onDisconnected(call, callException);
            }

            @Override
            public void onConnectFailure(Call call, CallException callException) {
                // A failure before connecting ends the Single with a MedraException; in this path
                // voiceCall never receives a call object, because setCall runs only in
                // onConnected.
                emitter.onError(mapCallError(callException));
            }
        });
    }

    private void reportMuteState(String accessToken, String conferenceId, boolean isMuted) {
        tokenSource.setMuted(accessToken, conferenceId, Boolean.valueOf(isMuted));
    }

    private ConnectOptions createConnectOptions(String token, String conferenceId) {
        Map<String, String> customParameters = new HashMap<>();
        // The conference id travels to the call as the custom parameter "conference_id".
        customParameters.put("conference_id", conferenceId);
        // Example: token t and conference c1 give options built from t with params
        // {conference_id=c1}.
        return new ConnectOptions.Builder(token)
                .params(customParameters)
                .build();
    }

    /**
     * Error codes 31005, 31502 and 31530 map to NETWORK_TIMEOUT, and any other code maps to
     * INTERNAL_ERROR. The original message is kept either way.
     */
    private MedraException mapCallError(CallException e) {
        // A listed code such as 31502 matches a case and returns early; a code with no case leaves
        // the switch and reaches the INTERNAL_ERROR return below.
        switch (e.getErrorCode()) {
            case 31005:
            case 31502:
            case 31530:
                return new MedraException(e.getMessage(), MedraException.MedraErrorCause.NETWORK_TIMEOUT);
        }
        return new MedraException(e.getMessage(), MedraException.MedraErrorCause.INTERNAL_ERROR);
    }

}
