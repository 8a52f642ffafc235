/*
 * Keeps the offered audio and video directions in public final fields; subclasses carry out accept
 * and decline and report the outcome to a GliaException handler.
 */
package com.zenrolix.androidsdk.comms;

import com.zenrolix.androidsdk.GliaException;

import java.util.function.Consumer;

/**
 * An operator's offer to add or change the media of an engagement.
 */
public abstract class MediaUpgradeOffer {
    public final MediaDirection audio;
    public final MediaDirection video;

    /**
     * Protected, so offers are created only through subclasses or from within this package.
     */
    protected MediaUpgradeOffer(MediaDirection audio, MediaDirection video) {
        this.audio = audio;
        this.video = video;
    }

    public abstract void accept(Consumer<GliaException> completionHandler);

    public abstract void decline(Consumer<GliaException> completionHandler);
}
