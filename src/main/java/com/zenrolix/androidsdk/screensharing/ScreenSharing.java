package com.zenrolix.androidsdk.screensharing;

import com.zenrolix.AnnotationsRequestEvent;
import com.zenrolix.ScreenSharingRequestEvent;
import com.zenrolix.VisitorScreenSharingEvent;

import java.util.function.Consumer;

/**
 * Allow you to manage the screen sharing
 */

public interface ScreenSharing {
    enum Status {
        /**
         * The screen (visitor's entire device or just your app's screen) is being shared
         */
        SHARING,
        /**
         * The screen is not shared.
         */
        NOT_SHARING
    }

    enum Mode {
        /**
         * Allows the operator to view all the activities on Visitor's screen.
         */
        UNBOUNDED,

        /**
         * Allows the operator to view only the application screen.
         */
        APP_BOUNDED
    }

    /**
     * Typed event key; getType names the payload class that handlers registered with on and off
     * receive for this event.
     */
    interface ScreenSharingEvent<T> {
        String getName();
        Class<T> getType();
    }

    /**
     * Shared event-key constants to pass to on and off. Unlike Omnibrowse.Events, this holder
     * declares no private constructor.
     */
    final class Events {
        public final static ScreenSharingRequestEvent SCREEN_SHARING_REQUEST = new ScreenSharingRequestEvent();
        public final static VisitorScreenSharingEvent VISITOR_STATE = new VisitorScreenSharingEvent();

        public final static AnnotationsRequestEvent ANNOTATIONS_REQUEST = new AnnotationsRequestEvent();
    }

    /**
     * Registers new event handler for screen sharing events
     * @param <T>. Type of event
     */
    <T> void on(ScreenSharingEvent<T> event, Consumer<T> handler);

    /**
     * Removes a listener
     * @param <T>. Type of event
     */
    <T> void off(ScreenSharingEvent<T> event, Consumer<T> handler);
}
