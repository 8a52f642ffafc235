/*
 * Exposes a media stream with its EGL context, pause and resume control, an on-hold callback, and
 * observation of named states.
 */
package com.zenrolix;

import com.zenrolix.webrtc.EglBase;
import com.zenrolix.webrtc.MediaStream;

import io.reactivex.rxjava3.core.Observable;

import java.util.function.Consumer;

public interface MediaController {
    MediaStream getStream();

    void setOnHoldHandler(Consumer<Boolean> handler);

    EglBase.Context getEglContext();

    void resume();

    void pause();

    Observable<String> observeState(String state);
}
