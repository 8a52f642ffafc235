package com.zenrolix.androidsdk.omnibrowse;

import com.zenrolix.OmnibrowseEngagementEvent;
import com.zenrolix.OmnibrowseEngagementRequestEvent;
import com.zenrolix.androidsdk.RequestCallback;

import java.util.function.Consumer;

/**
 * This component enables integrator to handle omni browse call
 */
public interface Omnibrowse {

    /**
     * Gets the code for omnibrowse
     *
     * @param callback Result callback. {@link VisitorCode} will be pushed here if request is successfull. Otherwise, will return {@link GliaException}.
     */
    void getVisitorCode(RequestCallback<VisitorCode> callback);

    /**
     * Typed event key; getType names the payload class that handlers registered with on and off
     * receive for this event.
     */
    interface OmnibrowseEvent<T> {
        String getName();

        Class<T> getType();
    }

    /**
     * Shared event-key constants to pass to on and off; the private constructor keeps this holder
     * from being instantiated.
     */
    final class Events {
        private Events() {}

        public final static OmnibrowseEngagementRequestEvent ENGAGEMENT_REQUEST = new OmnibrowseEngagementRequestEvent();
        public final static OmnibrowseEngagementEvent ENGAGEMENT = new OmnibrowseEngagementEvent();
    }

    /**
     * Registers new handler for omnibrowse events
     * @param <T>. Type of event
     */
    <T> void on(OmnibrowseEvent<T> event, Consumer<T> handler);

    /**
     * Removes a listener
     * @param <T>. Type of event
     */
    <T> void off(OmnibrowseEvent<T> event, Consumer<T> handler);

    /**
     *Removes all event listeners
     * @param <T>. Type of event.
     */
    <T> void off(OmnibrowseEvent<T> event);
}
