package com.zenrolix.androidsdk;

import com.google.gson.annotations.SerializedName;

import com.zenrolix.EngagementOutcomeEvent;
import com.zenrolix.Fallback;

import java.util.Optional;
import java.util.function.Consumer;

/**
 * Represents a pending, outgoing engagement request.
 *
 * Requesting an operator is an asynchronous operation and outcome might be different for each request.
 * The current standings on a request can be queried using getOutcome().
 */
public interface EngagementRequest {

    /**
     * Event keys to pass to on and off for this request.
     */
    final class Events {

        public final static EngagementOutcomeEvent OUTCOME = new EngagementOutcomeEvent();
    }

    /**
     * This has the same shape as Engagement.EngagementEvent but is a separate type. Engagement
     * events therefore cannot be registered on a request, and request events cannot be registered
     * on an engagement.
     */
    interface EngagementRequestEvent<T> {
        String getName();
        /**
         * Class of the value given to Consumer callbacks. Events without a value are typed on Void
         * here, not on Unit as in Engagement, and use the Runnable overloads.
         */
        Class<T> getType();
    }

    // Represents the possible outcomes that can occur while waiting for an operator.
    enum Outcome {
        // Engagement request has been rejected.
        @SerializedName("rejected")
        REJECTED,

        // Engagement request has been accepted.
        @SerializedName("accepted")
        ACCEPTED,

        // Visitor has cancelled the engagement request.
        @SerializedName("visitor_cancel")
        VISITOR_CANCELED,

        // Operator has cancelled the engagement request.
        @SerializedName("operator_cancel")
        OPERATOR_CANCELED,

        // Engagement request has timed out.
        @SerializedName("timed_out")
        TIMEOUT,

        // Operator has left the engagement.
        @SerializedName("operator_left")
        OPERATOR_LEFT,

        // Visitor has left the engagement.
        @SerializedName("visitor_left")
        VISITOR_LEFT,

        // Handles unexpected Outcome values sent from server.
        @Fallback
        UNKNOWN
    }

    // Gets Id of the engagement request.
    String getId();

    // Gets possible outcome of this engagement request.
    Optional<Outcome> getOutcome();

    // Add callback to engagement request event.
    // This should be used only with `EngagementRequest` events like `Events.OUTCOME`.
    <T> void on(EngagementRequestEvent<T> event, Consumer<T> onValue);
    // Add callback to engagement request event.
    // This should be used only with objects that do not have a response, i.e `Void`
    void on(EngagementRequestEvent<? super Void> event, Runnable onEmpty);

    // Remove a single callback Consumer from an engagement request event.
    <T> void off(EngagementRequestEvent<T> event, Consumer<T> onValue);
    // Remove a single callback Runnable from an engagement request event.
    void off(EngagementRequestEvent<? super Void> event, Runnable onEmpty);

}
