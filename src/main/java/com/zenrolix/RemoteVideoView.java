package com.zenrolix;

import com.zenrolix.webrtc.EglBase;
import com.zenrolix.webrtc.MediaStream;

/**
 * Adds nothing to MediaStreamWrapper. The constructor passes both arguments up unchanged.
 */
public class RemoteVideoView extends MediaStreamWrapper {
    public RemoteVideoView(MediaStream mediaStream, EglBase.Context eglContext) {
        super(mediaStream, eglContext);
    }
}
