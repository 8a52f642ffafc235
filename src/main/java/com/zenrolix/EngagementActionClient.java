/*
 * Sends accept or decline answers to a media upgrade offer. Each request is built from the
 * visitor's bearer token and the offer's engagement and request ids, and the shared response
 * handler turns the reply into a Completable.
 */
package com.zenrolix;

import io.reactivex.rxjava3.core.Completable;

public class EngagementActionClient {

    private EngagementService api;

    public EngagementActionClient(ServerConfig environment) {
        this(ApiClientFactory.createApiRetrofit(environment).create(EngagementService.class));
    }

    /**
     * Lets callers supply the API directly instead of building it from a server config.
     */
    EngagementActionClient(EngagementService api) {
        this.api = api;
    }

    public Completable acceptCall(VisitorCredentials credentials, MediaUpgradeOfferData offer) {
        return sendAction(credentials, offer, new MediaRequest("accept"));
    }

    private Completable sendAction(VisitorCredentials credentials, MediaUpgradeOfferData offer, MediaRequest request) {
        return api.updateMediaUpgradeRequest(credentials.getBearerToken(), request, offer.getEngagementId(), offer.getRequestId())
                .flatMapCompletable(ResponseHandler.INSTANCE::toCompletable);
    }

    public Completable declineCall(VisitorCredentials credentials, MediaUpgradeOfferData offer) {
        return sendAction(credentials, offer, new MediaRequest("decline"));
    }
}
