/*
 * Carries the requested media direction for a new engagement in one public final field.
 */
package com.zenrolix.androidsdk.comms;

/**
 * Options for a new engagement.
 */
public class EngagementOptions {
    public final MediaDirection mediaDirection;

    public EngagementOptions(MediaDirection mediaDirection) {
        this.mediaDirection = mediaDirection;
    }
}
