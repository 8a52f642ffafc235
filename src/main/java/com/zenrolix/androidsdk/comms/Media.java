/*
 * Media subscriptions are keyed by typed event objects: each MediaEvent gives its name and the
 * payload class that its handlers accept. Events holds one shared instance per kind, which callers
 * pass to both on and off so the keys match. One overload of off takes only the event.
 */
package com.zenrolix.androidsdk.comms;

import com.zenrolix.MediaUpgradeOfferEvent;
import com.zenrolix.OperatorMediaEvent;
import com.zenrolix.VisitorMediaEvent;

import java.util.function.Consumer;

/**
 * The media (audio and video) of an engagement: state updates and upgrade offers.
 */
public interface Media {

    enum Status {
        PLAYING,
        PAUSED,
        DISCONNECTED
    }

    interface MediaEvent<T> {
        String getName();
        Class<T> getType();
    }

    final class Events {
        public final static OperatorMediaEvent OPERATOR_STATE_UPDATE = new OperatorMediaEvent();
        public final static VisitorMediaEvent VISITOR_STATE_UPDATE = new VisitorMediaEvent();
        public final static MediaUpgradeOfferEvent MEDIA_UPGRADE_OFFER = new MediaUpgradeOfferEvent();
    }

    <T> void on(MediaEvent<T> event, Consumer<T> handler);

    <T> void off(MediaEvent<T> event, Consumer<T> handler);

    <T> void off(MediaEvent<T> event);
}
