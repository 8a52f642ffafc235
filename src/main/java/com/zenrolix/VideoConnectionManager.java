/*
 * Builds a MedraPeerConnection that starts as callee with a supplied video provider, and forwards
 * the host's activity and permission results to it. Only the connector from the most recent
 * connect is kept. The result forwarders, stopConnector and disconnect all act on that connector
 * and do nothing before the first connect.
 */
package com.zenrolix;

import android.content.Context;
import android.content.Intent;

import com.zenrolix.webrtc.EglBase;
import com.zenrolix.webrtc.PeerConnectionFactory;

import io.reactivex.rxjava3.core.Observable;

import java.util.Optional;

public class VideoConnectionManager {

    private Context context;
    private PeerConnectionFactory peerConnectionFactory;
    private ConnectionConfig.IceConfig config;

    private ConnectionChannel sessionFactory;
    private EglBase eglBase;
    private MedraPeerConnection connector;
    private final Observable<Boolean> foregroundObservable;
    private TaggedLogger logger;

    public VideoConnectionManager(ConnectionConfig.IceConfig config, ConnectionChannel sessionFactory, Context context, PeerConnectionFactory peerConnectionFactory, EglBase eglBase, Observable<Boolean> foregroundObservable, TaggedLogger logger) {
        this.config = config;
        this.sessionFactory = sessionFactory;
        this.context = context;
        this.peerConnectionFactory = peerConnectionFactory;
        this.eglBase = eglBase;
        this.foregroundObservable = foregroundObservable;
        this.logger = logger;
    }

    public Observable<Optional<OutgoingStream>> connect(double requestId, VideoProviderFactory provider) {
        // Unlike the caller path, the session is a sibling channel of sessionFactory, and
        // sessionFactory itself is also passed to startAsCallee.
        connector = new MedraPeerConnection(config.iceServers,
                sessionFactory.createSibling(requestId),
                context,
                peerConnectionFactory,
                eglBase,
                foregroundObservable,
                logger);

        // Each outgoing stream is wrapped in a non-empty Optional.
        return connector.startAsCallee(provider, sessionFactory).map(Optional::of);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (connector != null) {
            connector.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (connector != null) {
            connector.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void disconnect() {
        // Same as stopConnector; the field keeps the disposed instance afterwards.
        stopConnector();
    }

    public void stopConnector() {
        if (connector != null) {
            connector.dispose();
        }
    }
}
