/*
 * Gives remote video streams a distinct type on top of MediaStreamWrapper, built from a WebRTC
 * MediaStream and an EglBase context.
 */
package com.zenrolix;

import com.zenrolix.webrtc.EglBase;
import com.zenrolix.webrtc.MediaStream;

/**
 * Adds nothing to MediaStreamWrapper. The constructor passes both arguments up unchanged.
 */
public class RemoteVideoStream extends MediaStreamWrapper {
    public RemoteVideoStream(MediaStream mediaStream, EglBase.Context eglContext) {
        super(mediaStream, eglContext);
    }
}
