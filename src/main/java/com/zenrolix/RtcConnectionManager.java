/*
 * Holds the settings needed to build a MedraPeerConnection and starts one as caller for each
 * connect request. Only the latest connector is kept, and stopConnector and disconnect dispose it.
 */
package com.zenrolix;

import android.content.Context;

import com.zenrolix.webrtc.EglBase;
import com.zenrolix.webrtc.PeerConnectionFactory;

import io.reactivex.rxjava3.core.Observable;

import java.util.Optional;

public class RtcConnectionManager {

    private Context context;
    private PeerConnectionFactory peerConnectionFactory;
    private ConnectionConfig.IceConfig config;

    private ConnectionChannel sessionFactory;
    private EglBase eglBase;
    private MedraPeerConnection connector;
    private TaggedLogger logger;
    private Observable<Boolean> foregroundObservable;

    public RtcConnectionManager(ConnectionConfig.IceConfig config, ConnectionChannel sessionFactory, Context context, PeerConnectionFactory peerConnectionFactory, EglBase eglBase, Observable<Boolean> foregroundObservable, TaggedLogger logger) {
        this.config = config;
        this.sessionFactory = sessionFactory;
        this.context = context;
        this.peerConnectionFactory = peerConnectionFactory;
        this.eglBase = eglBase;
        this.logger = logger;
        this.foregroundObservable = foregroundObservable;
    }

    public void stopConnector() {
        // The connector is null until connect runs, so a stop before any connect does nothing.
        if (connector != null) {
            connector.dispose();
        }
    }

    public Observable<Optional<RemoteVideoStream>> connect(double requestId) {
        // Each call builds a fresh connector over a child channel of sessionFactory, keyed by
        // requestId, and stores it in the field that stopConnector disposes.
        connector = new MedraPeerConnection(config.iceServers,
                sessionFactory.createChild(requestId),
                context,
                peerConnectionFactory,
                eglBase,
                foregroundObservable,
                logger);

        // Each remote stream from startAsCaller is wrapped in a non-empty Optional.
        return connector.startAsCaller().map(Optional::of);
    }

    public void disconnect() {
        stopConnector();
    }
}
