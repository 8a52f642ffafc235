package com.zenrolix.androidsdk.queuing;

import com.google.gson.annotations.SerializedName;

import com.zenrolix.androidsdk.GliaException;
import com.zenrolix.Fallback;
import com.zenrolix.QueueManager;

import java.util.function.Consumer;

/**
 * Represents a place in a queue, with an id and a state; cancelling hands this ticket to the
 * QueueManager given at construction, which does the real work.
 */
public class QueueTicket {

    private final String id;
    private State state;
    /**
     * The manager that cancel forwards to; it gets this ticket itself, so it can match it by id.
     */
    private final QueueManager canceller;

    public void cancel() {
        // Passes a null callback, so the caller gets no report on whether the cancel worked.
        cancel(null);
    }

    public void cancel(Consumer<GliaException> callback) {
        // Reports back through the callback, which receives a GliaException; the ticket does not
        // change its own state here.
        canceller.cancelTicket(this, callback);
    }

    public enum State {
        /**
         * Each constant is read from the lowercase JSON string in its annotation, such as
         * "request_sent" for REQUEST_SENT.
         */
        @SerializedName("enqueued") ENQUEUED,
        @SerializedName("request_sent") REQUEST_SENT,
        @SerializedName("canceled") CANCELED,
        @SerializedName("finished") FINISHED,
        @SerializedName("failed") FAILED,
        @SerializedName("unstaffed") UNSTAFFED,
        /**
         * Has no serialized name and carries the project's Fallback annotation.
         */
        @Fallback UNKNOWN,
    }

    public QueueTicket(String id, State state, QueueManager canceller) {
        this.id = id;
        this.canceller = canceller;
        this.state = state;
    }

    public String getId() {
        return id;
    }

    public State getState() {
        return state;
    }

    @Override
    public String toString() {
        return "QueueTicket{" +
                "id='" + id + '\'' +
                ", state=" + state +
                '}';
    }
}
