/*
 * Retrofit endpoint that fetches the visitor code for a site and visitor, authorized by the header
 * value the caller passes in.
 */
package com.zenrolix;

import com.zenrolix.androidsdk.omnibrowse.VisitorCode;

import io.reactivex.rxjava3.core.Single;

import retrofit2.adapter.rxjava3.Result;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Path;

public interface VisitorCodeApi {
  @GET("sites/{site_id}/visitor_code/{VISITOR_ID}")
  @Headers({
      "Accept: application/vnd.salemove.v1+json",
      "Content-Type: application/json",
      "User-Agent: SaleMove Android SDK 1.3.0"})
  Single<Result<VisitorCode>> getVisitorCode(
      @Header("Authorization") String authorization,
      @Path("site_id") String siteId,
      @Path("VISITOR_ID") String visitorId);
}
