/*
 * Submits survey answers for an engagement, authenticated with the current visitor's bearer token.
 * submitSurveyAnswers builds the request body, obtains the visitor and sends the answers for the
 * site through GliaApi. It then converts the Retrofit Result into a Completable.
 */
package com.zenrolix;

import com.zenrolix.androidsdk.engagement.Survey;
import com.zenrolix.androidsdk.internal.VisitorManagerImpl;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.SingleSource;

import java.util.List;

import retrofit2.adapter.rxjava3.Result;

public class SurveyRepository {

    private final VisitorManagerImpl visitorManager;
    private final GliaApi surveyApi;

    public SurveyRepository(final VisitorManagerImpl visitorManager, final ServerConfig env) {
        // Creates the API client from the server config. The other constructor takes a ready
        // GliaApi.
        this(visitorManager, ApiClientFactory.createApiRetrofit(env).create(GliaApi.class));
    }

    public SurveyRepository(final VisitorManagerImpl visitorManager, final GliaApi surveyApi) {
        this.visitorManager = visitorManager;
        this.surveyApi = surveyApi;
    }

    public Completable submitSurveyAnswers(String engagementId, String siteId, List<Survey.Answer> answers) {
        final SurveyAnswersRequest request = new SurveyAnswersRequest(engagementId, answers);

        // The answers are sent inside flatMap, so only after the returned Completable is
        // subscribed and a visitor has been obtained.
        return visitorManager.getVisitor()
                .map(VisitorCredentials::getBearerToken)
                .flatMap((bearerToken) -> sendSurveyAnswers(siteId, request, bearerToken))
                .flatMapCompletable(ResponseHandler.INSTANCE::toCompletable);
    }

    private SingleSource<Result<Void>> sendSurveyAnswers(String siteId, SurveyAnswersRequest request, String bearerToken) {
        return surveyApi.submitSurveyAnswers(bearerToken, siteId, request);
    }
}
