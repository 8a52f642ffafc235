/*
 * Pairs a queue status with the media types the queue offers; the status enum maps JSON strings to
 * constants, and toString prints the media with Arrays.toString.
 */
package com.zenrolix.androidsdk.queuing;

import com.google.gson.annotations.SerializedName;

import com.zenrolix.androidsdk.Engagement;
import com.zenrolix.Fallback;

import java.util.Arrays;

public class QueueState {
    public QueueState(Status status, Engagement.MediaType[] medias) {
        this.status = status;
        this.medias = medias;
    }

    public Engagement.MediaType[] getMedias() {
        // Returns the stored array itself, so changing its elements changes this state for every
        // holder.
        return medias;
    }

    public enum Status {
        /**
         * The JSON value "opened" maps to OPEN, so the constant name and the wire string differ
         * here.
         */
        @SerializedName("opened") OPEN,
        @SerializedName("closed") CLOSED,
        @SerializedName("full") FULL,
        @SerializedName("unstaffed") UNSTAFFED,
        /**
         * The only constant with no serialized name, marked with the project's Fallback annotation
         * instead.
         */
        @Fallback UNKNOWN,
    }

    private Status status;
    private Engagement.MediaType[] medias;

    public Status getStatus() {
        return status;
    }


    @Override
    public String toString() {
        return "QueueState{" +
                "status=" + status +
                ", media=" + Arrays.toString(medias) +
                '}';
    }
}
