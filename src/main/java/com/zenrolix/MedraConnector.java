/*
 * Sets up media connections over an event channel through a ready handshake. connect sends a
 * medra-ready event carrying a random message id, and each ready reply with a new connection id
 * becomes a fresh MedraConnection. Another ready event is sent once that connection is stored.
 * Only one connection is held at a time, and building a new one stops the previous. createSession
 * separately opens a voice call through VoiceCallClient. Both paths fail with a MedraException
 * once the weakly held Context has been collected.
 */
package com.zenrolix;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Single;

import java.lang.ref.WeakReference;
import java.util.Random;

import org.json.JSONObject;

/**
 * Allows connecting to the Medra connection.
 */
public class MedraConnector {

    private final VoiceCallClient client;
    /**
     * Held weakly so that this connector does not keep the Context alive.
     */
    private final WeakReference<Context> contextRef;
    private final Observable<Boolean> resumedState;
    private final TaggedLogger logger;
    private final Random random = new Random();

    /**
     * The single live connection: cleared by closeStream and then set again in startStream.
     */
    private MedraConnection currentStream;

    public enum AudioType {
        @SerializedName("browser")
        BROWSER,;

        /**
         * Lowercase enum name, which matches the serialized name "browser".
         */
        public String value() {
            return toString().toLowerCase();
        }
    }

    public MedraConnector(String apiUrl, Context context, Observable<Boolean> resumedState, TaggedLogger logger) {

        client = new VoiceCallClient(new MediaActionClient(apiUrl));
        contextRef = new WeakReference<>(context);
        this.resumedState = resumedState;
        this.logger = logger;
    }

    public Observable<MedraConnection> connect(EventChannel eventMux, ConnectionConfig config) {

        // One random id per connect call, shared by both ready events and by the connection built
        // from the reply.
        int messageId = random.nextInt();

        EventChannel eventChannel;
        String url = config.url;
        // With a url, events go through a PrefixedEventChannel that wraps the mux with that url;
        // otherwise the mux is used as is.
        if (url != null) {
            eventChannel = new PrefixedEventChannel(eventMux, url);
        } else {
            eventChannel = eventMux;
        }
        // Nothing is sent until subscription, and each subscription runs its own handshake and
        // builds its own connections.
        return Observable.<ConnectionInfo>create(em -> subscribeEvents(em, eventChannel, messageId))
                .map(readyEvent -> createStream(eventChannel, messageId, config, readyEvent))
                .doOnNext(stream -> startStream(eventChannel, messageId, stream));
    }

    public Single<VoiceCall> createSession(String conferenceId, String accessToken) {
        Context context = contextRef.get();
        if (context == null) {
            return Single.error(new MedraException("Context can't be null", MedraException.MedraErrorCause.INTERNAL_ERROR));
        }
        return client.connect(conferenceId, accessToken, context);
    }

    private void subscribeEvents(ObservableEmitter<ConnectionInfo> em, EventChannel emux, int messageId) {

        Observable<ConnectionInfo> readyEvents = readyEvents(emux);

        // The ready-event subscription is in place before the ready event is emitted, so a reply
        // delivered during the emit is still seen. distinct drops later ready events for a
        // connection id this subscription already handled.
        em.setDisposable(
                readyEvents.distinct(ConnectionInfo::getConnectionId)
                        .subscribe(em::onNext, em::onError, em::onComplete)
        );

        sendReady(emux, messageId);
    }

    MedraConnection newStream(MedraConnection.MedraConnectionConfig medraConfig) {
        return new MedraConnection(medraConfig, resumedState, logger);
    }

    private MedraConnection createStream(EventChannel emux, int messageId, ConnectionConfig config, ConnectionInfo data) {
        // The previous connection is stopped before the new one is built, even if building then
        // fails because the Context is gone.
        closeStream();
        ConnectionChannel channel = new ConnectionChannel(emux, (double) messageId, data.getConnectionId(), logger);

        Context context = contextRef.get();
        if (context == null) {
            throw new MedraException("Context can't be null", MedraException.MedraErrorCause.INTERNAL_ERROR);
        }

        MedraConnection.MedraConnectionConfig medraConfig = new MedraConnection.MedraConnectionConfig();
        medraConfig.eventSender = channel;
        medraConfig.messageId = messageId;
        medraConfig.context = context;
        medraConfig.iceConfig = config.iceConfig;

        return newStream(medraConfig);
    }

    private void startStream(EventChannel emux, int messageId, MedraConnection stream) {
        currentStream = stream;
        // The second ready event goes out only after the new connection is stored as
        // currentStream.
        sendReady(emux, messageId);
    }

    private void sendReady(EventChannel emux, int messageId) {
        JSONObject init = JsonConverter.toJson(new ConnectionInfo((double) messageId));
        emux.emit("medra-ready", init);
    }

    private static ConnectionInfo parseReady(JSONObject json) {
        return JsonConverter.fromJson(json, ConnectionInfo.class);
    }

    private Observable<ConnectionInfo> readyEvents(EventChannel emux) {
        return EventObservables.observe(emux, "medra-ready")
                .map(MedraConnector::parseReady);
    }

    private void closeStream() {
        if (currentStream != null) {
            currentStream.stopCommunication();
            currentStream = null;
        }
    }
}
