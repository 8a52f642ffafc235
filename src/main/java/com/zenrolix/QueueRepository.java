/*
 * Wraps the queue endpoints: listing queues for the configured site, creating a queue ticket to
 * enqueue a visitor, and deleting one to dequeue. Every call sends the visitor's bearer token and
 * maps error responses to GliaException causes. A 409 on enqueue or dequeue becomes
 * ALREADY_QUEUED, and a 422 is classified by the details text in its JSON body.
 */
package com.zenrolix;

import com.zenrolix.androidsdk.Engagement;
import com.zenrolix.androidsdk.GliaException;
import com.zenrolix.androidsdk.comms.EngagementOptions;
import com.zenrolix.androidsdk.comms.MediaDirection;
import com.zenrolix.androidsdk.fcm.PushNotificationEvent;
import com.zenrolix.androidsdk.queuing.Queue;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.adapter.rxjava3.Result;

/**
 * Class for interacting with queue endpoints
 */
public class QueueRepository {
    private final ServerConfig environment;
    private final GliaApi queueApi;

    public QueueRepository(ServerConfig environment) {
        this.environment = environment;
        this.queueApi = ApiClientFactory.createApiRetrofit(environment).create(GliaApi.class);
    }

    public Single<Queue[]> getQueues(VisitorCredentials visitorCredentials) {
        // Only the 422 mapper is added here, so the 409 mapping used by enqueue and dequeue does
        // not apply to listing.
        final ResponseHandler responseHandler = ResponseHandler.create().addHandler(errorMapper());
        return queueApi.getQueues(visitorCredentials.getBearerToken(), environment.getConfig().getSiteId())
                .flatMap(responseHandler::toSingle)
                .map(QueuesResponse::getQueues);
    }

    public Completable enqueue(VisitorCredentials visitorCredentials, String visitorContextAssetId, String queueId, Engagement.MediaType mediaType, EngagementOptions options, String deviceToken, Collection<PushNotificationEvent> pushNotificationEvents) {
        // Supplies new default collaborators; enqueueWith takes them as parameters so they can be
        // replaced.
        return enqueueWith(visitorCredentials, visitorContextAssetId, queueId, mediaType, options, deviceToken, pushNotificationEvents, new PushNotificationRequestBuilder(), new DeviceInfo());
    }

    Completable enqueueWith(VisitorCredentials visitorCredentials,
                            String visitorContextAssetId,
                            String queueId,
                            Engagement.MediaType mediaType,
                            EngagementOptions options,
                            String deviceToken,
                            Collection<PushNotificationEvent> pushNotificationEvents,
                            PushNotificationRequestBuilder pushNotificationRequestBuilder,
                            DeviceInfo deviceInfo) {
        // Media options are sent only when options exist and name a direction other than NONE;
        // otherwise the field is null.
        MediaDirectionPayload mediaOptions = Optional.ofNullable(options)
                .filter(QueueRepository::hasMediaDirection)
                .map(QueueRepository::toMediaOptions)
                .orElse(null);
        // Push subscriptions get the raw access token, not the bearer-prefixed one used for the
        // HTTP call.
        final List<WebhookSubscription> pushSubscriptions = pushNotificationRequestBuilder.setAuthToken(visitorCredentials.getAccessToken())
                .setDeviceToken(deviceToken)
                .setEvents(pushNotificationEvents)
                .build();
        // The ticket always targets exactly one queue, wrapped in a one-element list.
        final EngagementCreateRequest requestBody = new EngagementCreateRequest(environment.getConfig().getSiteId(), mediaType, Collections.singletonList(queueId), mediaOptions, pushSubscriptions, visitorContextAssetId, deviceInfo);
        return queueApi.createQueueTicket(visitorCredentials.getBearerToken(), requestBody)
                .flatMapCompletable(this::mapQueueError);
    }

    private static boolean hasMediaDirection(EngagementOptions options) {
        MediaDirection direction = options.mediaDirection;
        return direction != null && direction != MediaDirection.NONE;
    }

    private static MediaDirectionPayload toMediaOptions(EngagementOptions options) {
        // ONE_WAY maps to true; every other direction that reaches here maps to false.
        return new MediaDirectionPayload(options.mediaDirection == MediaDirection.ONE_WAY);
    }

    public Completable dequeue(VisitorCredentials visitorCredentials, String queueId) {
        return queueApi.deleteQueueTicket(visitorCredentials.getBearerToken(), queueId)
                .flatMapCompletable(this::mapQueueError);
    }

    private Completable mapQueueError(Result<?> result) {
        // Each call builds a new handler, so no handler state is shared between requests.
        return ResponseHandler.create().addCause(409, GliaException.Cause.ALREADY_QUEUED).addHandler(errorMapper()).toCompletable(result);
    }

    GliaExceptionFactory errorMapper() {
        return QueueRepository::mapErrorResponse;
    }

    private static GliaException mapErrorResponse(String body, int errorCode) {
        // Returning null means this mapper produces no exception of its own for any status other
        // than 422.
        if (errorCode != 422) return null;
        String detailMessage = null;
        try {
            if (body != null) {
                // A body that is not a JSON object, or that lacks "details", throws JSONException;
                // the catch below logs it and the method returns INVALID_INPUT.
                detailMessage = new JSONObject(body).getString("details");
            }
            // Matching is exact and case-sensitive. A 422 with details "Queue is full" gives
            // QUEUE_FULL, while "queue is full" or any other text gives INVALID_INPUT. A null body
            // skips parsing and also ends in INVALID_INPUT, without logging.
            if ("Queue is closed".equals(detailMessage)) {
                return new GliaException(body, GliaException.Cause.QUEUE_CLOSED);
            } else if ("Queue is full".equals(detailMessage)) {
                return new GliaException(body, GliaException.Cause.QUEUE_FULL);
            }
        } catch (JSONException e) {
            SdkLogger.error("Glia:QueueApi", "#getErrorMapper:detailMessage is missing", e);
        }
        return new GliaException(body, GliaException.Cause.INVALID_INPUT);
    }
}
