/*
 * Entry point for queueing. joinQueue checks its inputs synchronously, refreshes site info when a
 * site key is set, gets visitor credentials and enqueues, reporting the outcome through its
 * completion callback. cancelTicketById dequeues in the same way. Ticket tracking uses the
 * engagement API's ticket stream: the shared tickets stream, connected once in the constructor,
 * follows the first waiting ticket, while watchTicket follows one id. Queue listing and queue
 * update listeners go through the repository and the state tracker.
 */
package com.zenrolix;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.zenrolix.androidsdk.Engagement;
import com.zenrolix.androidsdk.GliaException;
import com.zenrolix.androidsdk.RequestCallback;
import com.zenrolix.androidsdk.comms.EngagementOptions;
import com.zenrolix.androidsdk.comms.MediaDirection;
import com.zenrolix.androidsdk.fcm.PushNotificationEvent;
import com.zenrolix.androidsdk.internal.SdkComponents;
import com.zenrolix.androidsdk.internal.VisitorManagerImpl;
import com.zenrolix.androidsdk.internal.engagement.EngagementApi;
import com.zenrolix.androidsdk.queuing.Queue;
import com.zenrolix.androidsdk.queuing.QueueTicket;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.observables.ConnectableObservable;

import java.util.Arrays;
import java.util.Collection;
import java.util.function.Consumer;

public class QueueManager {
    private static final String TAG = "Glia:QueueManager";
    // Emitted when no ticket is waiting, so that distinctUntilChanged sees the change
    private static final Object EMPTY_TICKET = new Object();
    private final ServerConfig sdkConfig;
    private final VisitorManagerImpl visitorManager;
    private final QueueRepository ticketService;
    private final SiteInfoRepository siteInfoRepository;
    private final EngagementApi engagementApi;
    private final QueueStateTracker queueStateTracker;
    /**
     * Hot stream that replays its latest value, so a new subscriber gets the current waiting
     * ticket at once.
     */
    private final Observable<QueueTicket> tickets;

    @SuppressLint("CheckResult")
    public void joinQueue(String queueId,
                          Engagement.MediaType mediaType,
                          String visitorContextAssetId,
                          EngagementOptions options,
                          String accountApiKey,
                          Collection<PushNotificationEvent> pushNotificationEvents,
                          Consumer<GliaException> completion) {

        // Checks run in a fixed order: queue id, asset id, media type, then options. The first
        // failure is reported through the completion callback and nothing is sent.
        if (!IdValidator.isValidUuid(queueId)) {
            GliaException e = new GliaException("Invalid queue ID value", GliaException.Cause.INVALID_INPUT);
            if (completion != null) {
                completion.accept(e);
            }
            return;
        }

        // A null or empty asset id passes; only a non-empty one must be a UUID.
        if (!TextUtils.isEmpty(visitorContextAssetId) && !IdValidator.isValidUuid(visitorContextAssetId)) {
            GliaException e = new GliaException("visitorContextAssetId must be UUID", GliaException.Cause.INVALID_INPUT);
            if (completion != null) {
                completion.accept(e);
            }
            return;
        }

        if (mediaType == null || mediaType == Engagement.MediaType.UNKNOWN) {
            GliaException e = new GliaException("Invalid " + Engagement.MediaType.class.getSimpleName(), GliaException.Cause.INVALID_INPUT);
            if (completion != null) {
                completion.accept(e);
            }
            return;
        }

        if (options != null) {
            // ONE_WAY is rejected unless the media type is VIDEO. Any other direction passes with
            // any media type.
            if (options.mediaDirection == MediaDirection.ONE_WAY && mediaType != Engagement.MediaType.VIDEO) {
                GliaException e = new GliaException("The EngagementOptions.mediaDirection should not be set when" +
                        " the media type is " + mediaType, GliaException.Cause.INVALID_INPUT);
                if (completion != null) {
                    completion.accept(e);
                }
                return;
            }
        }

        // Runs in sequence: site refresh, then credentials, then enqueue. A credentials or enqueue
        // error goes to notifyFailure, while a site info error has already been turned into
        // completion.
        refreshSiteInfo()
                .andThen(visitorManager.getVisitor())
                .flatMapCompletable(credentials -> startQueueing(visitorContextAssetId, queueId, mediaType, options, accountApiKey, pushNotificationEvents, credentials))
                .subscribe(() -> notifySuccess(completion), throwable -> notifyFailure(completion, throwable));
    }

    private Completable refreshSiteInfo() {
        // With no site API key, site info is not fetched at all.
        if (sdkConfig.getConfig().getSiteApiKey() == null) {
            SdkLogger.debug(TAG, "Site API key not configured. Skipping");
            return Completable.complete();
        }

        // A failed fetch is logged, then onErrorComplete turns it into plain completion, so
        // joinQueue never fails on site info.
        return siteInfoRepository.fetchSiteInfo()
                .doOnError(QueueManager::logSiteInfoRefreshFailure)
                .onErrorComplete()
                .doOnSuccess(QueueManager::logSiteInfoRefreshed)
                .ignoreElement();
    }

    private static void notifySuccess(Consumer<GliaException> completion) {
        SafeExecutor.notifyEmpty(completion);
    }

    private static void notifyFailure(Consumer<GliaException> completion, Throwable t) {
        SafeExecutor.logAndNotifyError(completion, t, t.getMessage());
    }

    private static void logSiteInfoRefreshed(SiteInfoInternal __) {
        SdkLogger.info(TAG, "Site info refreshed");
    }

    private static void logSiteInfoRefreshFailure(Throwable e) {
        SdkLogger.error(TAG, "Failed to refresh site info", e);
    }

    /**
     * True for real tickets and false for the EMPTY_TICKET marker.
     */
    private static boolean isQueueTicket(Object input) {
        return input instanceof QueueTicketInfo;
    }

    public Single<Queue[]> getQueues() {
        // Fetches visitor credentials first, then queries the repository with them.
        return visitorManager.getVisitor()
                .flatMap(ticketService::getQueues);
    }

    public void cancelTicket(QueueTicket ticket,
                             Consumer<GliaException> completion) {
        // A null ticket throws NullPointerException here, before any validation.
        cancelTicketById(ticket.getId(), completion);
    }

    @SuppressLint("CheckResult")
    public void cancelTicketById(String ticketId,
                                 Consumer<GliaException> completion) {
        // A non-UUID id is rejected synchronously, without contacting the repository.
        if (!IdValidator.isValidUuid(ticketId)) {
            GliaException e = new GliaException("Invalid Queued Ticket ID value", GliaException.Cause.INVALID_INPUT);
            if (completion != null) {
                completion.accept(e);
            }
            return;
        }

        visitorManager.getVisitor()
                .flatMapCompletable(credentials -> cancelTicketCompletable(ticketId, credentials))
                .subscribe(() -> notifyCancelSuccess(completion), throwable -> notifyCancelFailure(completion, throwable));
    }

    private static void notifyCancelSuccess(Consumer<GliaException> completion) {
        SafeExecutor.notifyEmpty(completion);
    }

    private static void notifyCancelFailure(Consumer<GliaException> completion, Throwable t) {
        SafeExecutor.logAndNotifyError(completion, t, t.getMessage());
    }

    /**
     * From each batch, only the first waiting ticket passes on, or EMPTY_TICKET if none is
     * waiting. distinctUntilChanged compares ticket ids, so a later batch with the same waiting
     * ticket is dropped. For example, batches [A waiting], [A waiting], [] emit A and then the
     * marker.
     */
    private Observable<QueueTicket> ticketsFrom(EngagementApi engagementApi) {
        final ConnectableObservable<Object> queueTicketUpdates = engagementApi.watchQueueTickets()
                .switchMap(this::selectActiveTicket)
                .distinctUntilChanged(QueueManager::unwrapTicket)
                .replay(1);

        // connect starts the upstream subscription immediately, at construction. replay(1) keeps
        // the last value for later subscribers.
        queueTicketUpdates.connect();

        // The marker is filtered out here, so subscribers see only tickets and never the change to
        // "no waiting ticket" itself.
        return queueTicketUpdates
                .filter(QueueManager::isQueueTicket)
                .cast(QueueTicketInfo.class)
                .map(this::toTicket);
    }

    /**
     * findFirst takes the first waiting ticket in array order, and an empty array gives
     * EMPTY_TICKET. The marker is needed because Observable.just rejects null.
     */
    private Observable<Object> selectActiveTicket(QueueTicketInfo[] tickets) {
        final Object result = Arrays.stream(tickets)
                .filter(QueueTicketInfo::isWaiting)
                .findFirst()
                .orElse(null);

        return Observable.just(result == null ? EMPTY_TICKET : result);
    }

    /**
     * Key for distinctUntilChanged: the id for a ticket, otherwise the marker itself, so two
     * markers in a row count as equal.
     */
    private static Object unwrapTicket(Object input) {
        return input instanceof QueueTicketInfo
                ? ((QueueTicketInfo) input).getId()
                : input;
    }

    /**
     * Listener bookkeeping belongs to the state tracker. unsubscribeFromQueueUpdates removes the
     * given consumer from it.
     */
    public void requestQueues(String[] queueIds,
                              Consumer<GliaException> completion,
                              Consumer<Queue> consumer) {
        queueStateTracker.watchQueues(queueIds, completion, consumer);
    }

    public void unsubscribeFromQueueUpdates(Consumer<Queue> consumer) {
        queueStateTracker.removeListener(consumer);
    }

    public Observable<QueueTicket> getTickets() {
        return tickets;
    }

    public void getTicket(String ticketId, RequestCallback<QueueTicket> callback) {
        // The callback is invoked for every state change of the ticket, not just the first one.
        watchTicket(ticketId)
                .subscribe(ticket -> notifyTicket(callback, ticket), error -> notifyTicketError(callback, error));
    }

    private static void notifyTicket(RequestCallback<QueueTicket> completion, QueueTicket ticket) {
        SafeExecutor.notifyResult(completion, ticket);
    }

    private static void notifyTicketError(RequestCallback<QueueTicket> completion, Throwable error) {
        SafeExecutor.notifyError(completion, error);
    }

    /**
     * Each call makes its own subscription to the API's ticket stream. Each batch is filtered down
     * to the matching id, and only state changes pass. A batch without that id emits nothing.
     */
    public Observable<QueueTicket> watchTicket(String ticketId) {
        return engagementApi.watchQueueTickets()
                .switchMap(tickets -> filterTicketsById(ticketId, tickets))
                .map(this::toQueueTicket)
                .distinctUntilChanged(QueueTicket::getState);
    }

    private QueueTicket toQueueTicket(QueueTicketInfo ticket) {
        return new QueueTicket(ticket.getId(), ticket.getState(), this);
    }

    private static ObservableSource<? extends QueueTicketInfo> filterTicketsById(String ticketId, QueueTicketInfo[] tickets) {
        return Observable.fromArray(tickets)
                .filter(ticket -> matchesTicketId(ticketId, ticket));
    }

    private static boolean matchesTicketId(String ticketId, QueueTicketInfo ticket) {
        return ticket.getId().equals(ticketId);
    }

    private QueueTicket toTicket(QueueTicketInfo input) {
        return new QueueTicket(input.getId(), input.getState(), this);
    }

    QueueManager(ServerConfig sdkConfig, VisitorManagerImpl visitorManager, SiteInfoRepository siteInfoRepository,
                 QueueRepository ticketService, EngagementApi engagementApi, QueueStateTracker queueStateTracker) {
        this.sdkConfig = sdkConfig;
        this.visitorManager = visitorManager;
        this.siteInfoRepository = siteInfoRepository;
        this.ticketService = ticketService;
        this.engagementApi = engagementApi;
        // tickets is built here, so the connection to the ticket stream starts as soon as a
        // QueueManager exists.
        this.tickets = ticketsFrom(engagementApi);

        this.queueStateTracker = queueStateTracker;
    }

    /**
     * Takes every dependency from SdkComponents, uses the engagement orchestrator as the
     * EngagementApi, and creates a new QueueStateTracker over the pub-sub clients.
     */
    public QueueManager(SdkComponents components) {
        this(components.getConfig(), components.getVisitorManager(), components.getSiteRepository(),
                components.getQueueRepository(), components.getEngagementOrchestrator(),
                new QueueStateTracker(components.getPubSubClients()));
    }

    private CompletableSource cancelTicketCompletable(String ticketId, VisitorCredentials credentials) {
        return ticketService.dequeue(credentials, ticketId);
    }

    private CompletableSource startQueueing(String visitorContextId, String queueId,
                                            Engagement.MediaType mediaType, EngagementOptions engagementOptions,
                                            String accountApiKey,
                                            Collection<PushNotificationEvent> pushNotificationTypes,
                                            VisitorCredentials visitorCredentials) {
        // Arguments go in the repository's order, with the context id before the queue id, unlike
        // in joinQueue.
        return ticketService.enqueue(visitorCredentials, visitorContextId, queueId, mediaType,
                engagementOptions, accountApiKey, pushNotificationTypes);
    }
}
