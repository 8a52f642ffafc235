/*
 * Fetches one operator's data for the current visitor. It first resolves the visitor credentials,
 * then calls the operator API with their bearer token and unwraps the reply through the shared
 * handler.
 */
package com.zenrolix;

import io.reactivex.rxjava3.core.Single;

/**
 * Class for interaction with operator specific endpoints
 */
public class OperatorRepository {

    private final OperatorApi api;
    private final Single<VisitorCredentials> visitorCredentials;

    public OperatorRepository(ServerConfig environment,
                              Single<VisitorCredentials> visitorCredentials) {
        this.api = ApiClientFactory.createApiRetrofit(environment).create(OperatorApi.class);
        this.visitorCredentials = visitorCredentials;
    }

    public Single<OperatorData> getOperator(String operatorId) {
        // The credentials Single is subscribed for each operator request; if it fails, the API
        // call is never made.
        return visitorCredentials
                .map(VisitorCredentials::getBearerToken)
                .flatMap(token -> requestOperator(operatorId, token));
    }

    private Single<OperatorData> requestOperator(String operatorId, String token) {
        return api.getOperator(operatorId, token)
                .flatMap(ResponseHandler.INSTANCE::toSingle);
    }
}
