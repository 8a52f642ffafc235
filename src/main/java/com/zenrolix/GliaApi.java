/*
 * Retrofit description of the REST endpoints the SDK calls: access tokens, visitors, queue
 * tickets, queues, file downloads, survey answers, locales and site settings. Each call returns a
 * Single of Result, so HTTP error codes and network failures reach the caller as a Result value to
 * inspect, not as an onError signal. Relative paths resolve against the base URL set in
 * ApiClientFactory.createApiRetrofit, and bodies are written with that factory's shared Gson and
 * custom adapters.
 */
package com.zenrolix;

import io.reactivex.rxjava3.core.Single;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.adapter.rxjava3.Result;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface GliaApi {

  /**
   * Takes no Authorization header, unlike most calls here.
   */
  @POST("sites/tokens")
  @Headers({
      "Accept: application/vnd.salemove.v1+json",
      "Content-Type: application/json",
      "User-Agent: SaleMove Android SDK 1.3.0"})
  Single<Result<AccessToken>> createAccessToken(@Body ApiCredentials creds);

  /**
   * The body is written by CreateVisitorRequestParser, which ApiClientFactory registers for
   * ExternalAuthRequest.
   */
  @POST("visitors")
  @Headers({
      "Accept: application/vnd.salemove.v1+json",
      "Content-Type: application/json",
      "User-Agent: SaleMove Android SDK 1.3.0"})
  Single<Result<VisitorCredentials>> createVisitor(
      @Header("Authorization") String authToken,
      @Body ExternalAuthRequest body);

  /**
   * Result<Void> discards any response body, so success can only be read from the response status.
   */
  @POST("queue_tickets")
  @Headers({"Content-Type: application/json", "User-Agent: SaleMove Android SDK 1.3.0"})
  Single<Result<Void>>
  createQueueTicket(@Header("Authorization") String authToken,
                    @Body EngagementCreateRequest ticket);


  /**
   * Takes no Authorization header; the body is written by RenewVisitorRequestParser, which is
   * registered for VisitorAuthPayload.
   */
  @POST("visitors/{visitor_id}/token")
  @Headers({
      "Accept: application/vnd.salemove.v1+json",
      "Content-Type: application/json",
      "User-Agent: SaleMove Android SDK 1.3.0"})
  Single<Result<VisitorCredentials>> renewVisitorToken(
      @Path("visitor_id") String visitorId,
      @Body VisitorAuthPayload payload);

  @GET
  @Streaming
  Single<Result<ResponseBody>> downloadFile(
      @Url String url,
      @Header("Authorization") String token);

  @POST("surveys/{survey_id}/answers")
  @Headers({
      "Accept: application/vnd.salemove.v1+json",
      "Content-Type: application/json",
      "User-Agent: SaleMove Android SDK 1.3.0"})
  Single<Result<Void>> submitSurveyAnswers(
      @Header("Authorization") String token,
      @Path("survey_id") String surveyId,
      @Body SurveyAnswersRequest request);

  /**
   * Retrofit leaves out a header whose value is null, so passing null for ifModifiedSince sends no
   * If-Modified-Since header.
   */
  @GET("visitor_app/sites/{site_id}/locales/{locale}/mobile")
  @Headers({
      "Accept: application/vnd.salemove.v1+json",
      "Content-Type: application/json",
      "User-Agent: SaleMove Android SDK 1.3.0"})
  Single<Result<HashMap<String, String>>> getLocales(
      @Header("If-Modified-Since") String ifModifiedSince,
      @Path("site_id") String siteId,
      @Path("locale") String locale);

  /**
   * The body is written by VisitorInfoSerializer, registered for VisitorInfoUpdateRequestImpl.
   */
  @PATCH("sites/{site_id}/visitors/{visitor_id}")
  @Headers({
          "Accept: application/vnd.salemove.v1+json",
          "Content-Type: application/json",
          "User-Agent: SaleMove Android SDK 1.3.0"})
  Single<Result<Void>> updateVisitor(
          @Header("Authorization") String authorization,
          @Path("site_id") String siteId,
          @Path("visitor_id") String visitorId,
          @Body VisitorInfoUpdateRequestImpl request);

  @GET("sites/{site_id}")
  @Headers({
      "Accept: application/vnd.salemove.v1+json",
      "Content-Type: application/json",
      "User-Agent: SaleMove Android SDK 1.3.0"})
  Single<Result<SiteSettings>> getSite(
      @Header("Authorization") String token,
      @Path("site_id") String siteId);

  @GET("sites/{site_id}/visitors/{visitor_id}")
  @Headers({
          "Accept: application/vnd.salemove.v1+json",
          "Content-Type: application/json",
          "User-Agent: SaleMove Android SDK 1.3.0"})
  Single<Result<VisitorInfoImpl>> getVisitor(
          @Header("Authorization") String token,
          @Path("site_id") String siteId,
          @Path("visitor_id") String visitorId);

  /**
   * Sends no body, so no Content-Type header is declared.
   */
  @DELETE("queue_tickets/{queued_ticket_id}")
  @Headers({"User-Agent: SaleMove Android SDK 1.3.0"})
  Single<Result<Void>> deleteQueueTicket(
          @Header("Authorization") String authorization,
          @Path("queued_ticket_id") String queuedTicketId);

  /**
   * A single string fills the one site_ids[] query value.
   */
  @Headers({"Content-Type: application/json", "User-Agent: SaleMove Android SDK 1.3.0"})
  @GET("queues")
  Single<Result<QueuesResponse>> getQueues(
          @Header("Authorization") String authorization,
          @Query("site_ids[]") String siteIds);
}
