/*
 * Tracks one engagement request by id and exposes its outcome both as a listener event and as a
 * value to poll. The constructor proxies an outcome subject into an event adapter under the
 * outcome event name, then subscribes to the API's outcome stream for this id. Each outcome is
 * pushed into the subject, which keeps only the newest one for getOutcome and for later
 * subscribers.
 */
package com.zenrolix;

import com.zenrolix.androidsdk.EngagementRequest;
import com.zenrolix.androidsdk.internal.engagement.EngagementApi;

import io.reactivex.rxjava3.subjects.ReplaySubject;

import java.util.Optional;
import java.util.function.Consumer;

public class EngagementRequestImpl implements EngagementRequest {
    public static final String TAG = "Glia:" + EngagementRequest.class.getSimpleName();
    private final ObservableToEventEmitterAdapter eventRegistry;
    private final EngagementApi engagementApi;
    private final String id;
    /**
     * Size 1 keeps only the newest outcome, so getValue returns it and a subscriber that joins
     * later still receives it.
     */
    private final ReplaySubject<Outcome> outcomeSubject =
            ReplaySubject.createWithSize(1);

    EngagementApi getEngagementApi() {
        return engagementApi;
    }

    public EngagementRequestImpl(
            String engagementRequestId,
            EngagementApi engagementApi) {
        this.id = engagementRequestId;
        this.engagementApi = engagementApi;
        eventRegistry =
                new ObservableToEventEmitterAdapter();
        // The subject is registered before the API subscription starts, so the event name is wired
        // before the first outcome can be published.
        eventRegistry.proxy(Events.OUTCOME.getName(), outcomeSubject);
        subscribeOutcome(engagementRequestId);
    }
    @Override
    public <T> void on(
            EngagementRequestEvent<T> event,
            Consumer<T> listener
    ) {
        eventRegistry.subscribe(event.getName(), event.getType(), listener);
    }

    @Override
    public <T> void off(
            EngagementRequestEvent<T> event,
            Consumer<T> listener
    ) {
        eventRegistry.unsubscribe(event.getName(), listener);
    }

    @Override
    public void on(EngagementRequestEvent<? super Void> event, Runnable listener) {
        // Overload for events without a payload; the listener is registered under the event name
        // alone, with no payload type.
        eventRegistry.subscribe(event.getName(), listener);
    }

    @Override
    public void off(EngagementRequestEvent<? super Void> event, Runnable listener) {
        eventRegistry.unsubscribe(event.getName(), listener);
    }

    /**
     * On error the failure is only logged and nothing is published, so getOutcome stays empty.
     */
    private void subscribeOutcome(String engagementRequestId) {
        engagementApi
                .findOutcome(engagementRequestId)
                .subscribe(this::publishOutcome, EngagementRequestImpl::logOutcomeError);
    }

    private static void logOutcomeError(Throwable error) {
        SdkLogger.error(TAG, "Error listening for Engagement Request outcome", error);
    }

    /**
     * synchronized keeps onNext calls one at a time, as Rx subjects require serialized emissions.
     */
    private synchronized void publishOutcome(Outcome outcome) {
        outcomeSubject.onNext(outcome);
    }

    @Override
    public Optional<Outcome> getOutcome() {
        // Before any outcome arrives the subject holds no value, which gives Optional.empty().
        return Optional.ofNullable(outcomeSubject.getValue());
    }

    @Override
    public String getId() {
        return id;
    }

}
