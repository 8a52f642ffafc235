/*
 * Controls one side's video: its status, pause and resume, hold notifications, and creation of a
 * view bound to an Activity.
 */
package com.zenrolix.androidsdk.comms;

import android.app.Activity;

import java.util.function.Consumer;

/**
 * The video of an engagement.
 */
public interface Video {

    /**
     * Creates a view that renders this video; call it on the main thread.
     */
    VideoView createVideoView(Activity activity);

    Media.Status getStatus();

    void pause();

    void resume();

    void setOnHoldHandler(Consumer<Boolean> onHoldHandler);
}
