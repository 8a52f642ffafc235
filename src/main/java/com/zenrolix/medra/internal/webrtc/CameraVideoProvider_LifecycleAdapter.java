package com.zenrolix.medra.internal.webrtc;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Sends three app lifecycle events to a CameraVideoProvider: start calls onMoveToForeground, stop
 * calls onMoveToBackground and destroy calls onAppDestroyed.
 */
public class CameraVideoProvider_LifecycleAdapter implements GeneratedAdapter {
    final com.zenrolix.medra.internal.webrtc.CameraVideoProvider mReceiver;

    CameraVideoProvider_LifecycleAdapter(com.zenrolix.medra.internal.webrtc.CameraVideoProvider receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
            MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            // The provider has nothing to run on the catch-all event pass, so that pass is
            // skipped.
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // With no logger the method always runs; with one, approveCall decides, so the method
            // does not run twice for one event.
            if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
                mReceiver.onMoveToForeground();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onMoveToBackground", 1)) {
                mReceiver.onMoveToBackground();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("onAppDestroyed", 1)) {
                mReceiver.onAppDestroyed();
            }
            // Events not matched above, such as create, resume and pause, fall through and do
            // nothing.
            return;
        }
    }
}
