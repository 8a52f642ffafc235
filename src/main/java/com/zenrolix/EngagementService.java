/*
 * Declares the engagement REST calls for Retrofit, with paths relative to the client's base URL.
 * The caller passes the token as the Authorization header on every call. Each method returns
 * Single<Result<T>>, so HTTP error statuses and transport failures arrive as Result values instead
 * of Rx errors. Most calls send JSON with a fixed User-Agent, and many also send the vendor Accept
 * header.
 */
package com.zenrolix;

import io.reactivex.rxjava3.core.Single;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.adapter.rxjava3.Result;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Streaming;

import com.zenrolix.androidsdk.internal.engagement.AcceptEngagementBody;
import com.zenrolix.androidsdk.internal.engagement.DeclineEngagementBody;
import com.zenrolix.androidsdk.internal.engagement.EndEngagementBody;
import com.zenrolix.androidsdk.internal.engagement.SurveyResponse;

public interface EngagementService {
    /**
     * Posts a new engagement request. The response body is deserialized into SessionConfig.
     */
    @Headers({
            "Accept: application/vnd.salemove.v1+json",
            "Content-Type: application/json",
            "User-Agent: SaleMove Android SDK 1.3.0"})
    @POST("engagement_requests")
    Single<Result<SessionConfig>> createEngagementRequest(
            @Header("Authorization") String auth,
            @Body EngagementRequestPayload engagementRequest
    );

    /**
     * The caller supplies both the engagement id and the message id in the path. This call sends
     * no vendor Accept header.
     */
    @Headers({
            "Content-Type: application/json",
            "User-Agent: SaleMove Android SDK 1.3.0" })
    @PUT("engagements/{engagement_id}/chat_messages/{id}")
    Single<Result<ChatMessageResponse>> sendChatMessage(
            @Header("Authorization") String auth,
            @Body SendMessageRequest message,
            @Path("engagement_id") String engagementId,
            @Path("id") String messageId
    );

    /**
     * Void result: only the status and headers in the Result matter, not a body.
     */
    @Headers({
            "Accept: application/vnd.salemove.v1+json",
            "Content-Type: application/json",
            "User-Agent: SaleMove Android SDK 1.3.0" })
    @PATCH("engagements/{engagement_id}/media_upgrade_requests/{media_upgrade_request_id}")
    Single<Result<Void>> updateMediaUpgradeRequest(
            @Header("Authorization") String auth,
            @Body MediaRequest request,
            @Path("engagement_id") String engagementId,
            @Path("media_upgrade_request_id") String mediaUpgradeRequestId
    );

    /**
     * The transcript is returned as an array of message responses in the body.
     */
    @GET("engagements/{engagement_id}/chat_transcript")
    @Headers({ "Content-Type: application/json",
            "User-Agent: SaleMove Android SDK 1.3.0" })
    Single<Result<TranscriptMessageResponse[]>> getChatTranscript(
            @Header("Authorization") String auth,
            @Path("engagement_id") String engagementId
    );

    /**
     * Sends EndEngagementBody as a PATCH on the engagement itself.
     */
    @Headers({
            "Accept: application/vnd.salemove.v1+json",
            "Content-Type: application/json",
            "User-Agent: SaleMove Android SDK 1.3.0" })
    @PATCH("engagements/{engagement_id}")
    Single<Result<Void>> updateEngagement(
            @Header("Authorization") String auth,
            @Path("engagement_id") String engagementId,
            @Body EndEngagementBody endEngagement
    );

    /**
     * Accepting and declining both PATCH the same engagement_requests resource. Only the body type
     * differs between this call and the next.
     */
    @Headers({
            "Accept: application/vnd.salemove.v1+json",
            "Content-Type: application/json",
            "User-Agent: SaleMove Android SDK 1.3.0" })
    @PATCH("engagement_requests/{engagement_id}")
    Single<Result<Void>> updateEngagementRequest(
            @Header("Authorization") String auth,
            @Path("engagement_id") String engagementId,
            @Body AcceptEngagementBody acceptEngagement
    );

    /**
     * Same URL as the accept call, but the body is DeclineEngagementBody.
     */
    @Headers({
            "Accept: application/vnd.salemove.v1+json",
            "Content-Type: application/json",
            "User-Agent: SaleMove Android SDK 1.3.0" })
    @PATCH("engagement_requests/{engagement_id}")
    Single<Result<Void>> updateEngagementRequestState(
            @Header("Authorization") String auth,
            @Path("engagement_id") String engagementId,
            @Body DeclineEngagementBody declineEngagement
    );

    /**
     * Object result: the response body is parsed without a specific type.
     */
    @Headers({
            "Accept: application/vnd.salemove.v1+json",
            "Content-Type: application/json",
            "User-Agent: SaleMove Android SDK 1.3.0" })
    @POST("engagements/{engagement_id}/media_upgrades")
    Single<Result<Object>> createMediaUpgrade(
            @Header("Authorization") String auth,
            @Path("engagement_id") String engagementId,
            @Body MediaTypeRequest request
    );

    @Deprecated
    @Streaming
    @GET("engagements/{engagement_id}/files/{file_id}")
    @Headers({
            "User-Agent: SaleMove Android SDK 1.3.0" })
    Single<Result<ResponseBody>> downloadFile(
            @Header("Authorization") String auth,
            @Path("engagement_id") String engagementId,
            @Path("file_id") String fileId
    );

    /**
     * The map is sent as a flat JSON object of string fields. The path placeholder is
     * engagement_request_id even though the parameter is named engagementId.
     */
    @Headers({
            "Accept: application/vnd.salemove.v1+json",
            "Content-Type: application/json",
            "User-Agent: SaleMove Android SDK 1.3.0" })
    @PATCH("engagement_requests/{engagement_request_id}")
    Single<Result<Void>> updateEngagementRequestFields(
            @Header("Authorization") String auth,
            @Path("engagement_request_id") String engagementId,
            @Body Map<String, String> fields
    );

    /**
     * No Content-Type is set here. Retrofit supplies the multipart type with its boundary, and a
     * fixed header would replace it.
     */
    @Headers({
            "Accept: application/vnd.salemove.v1+json",
            "User-Agent: SaleMove Android SDK 1.3.0"
    })
    @Multipart
    @POST("engagements/{engagement_id}/files")
    Single<Result<EngagementFileImpl>> uploadFile(
            @Header("Authorization") String auth,
            @Path("engagement_id") String engagementId,
            @Part MultipartBody.Part file
    );

    /**
     * Fetches the engagement's survey, deserialized into SurveyResponse.
     */
    @GET("engagements/{engagement_id}/survey")
    @Headers({
            "Accept: application/vnd.salemove.v1+json",
            "Content-Type: application/json",
            "User-Agent: SaleMove Android SDK 1.3.0" })
    Single<Result<SurveyResponse>> getSurvey(
            @Header("Authorization") String auth,
            @Path("engagement_id") String engagementId
    );
}
