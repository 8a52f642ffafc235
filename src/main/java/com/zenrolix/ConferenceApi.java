/*
 * Declares the Retrofit calls for one conference: reading its device token and patching its call,
 * with the caller supplying the full Authorization header value.
 */
package com.zenrolix;

import com.zenrolix.medra.ActionPayload;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.Path;

public interface ConferenceApi {

    /**
     * Sends fixed vendor Accept and User-Agent headers, and conference_id is substituted into the
     * path.
     */
    @Headers({
        "Accept: application/vnd.acme.v1+json",
        "Content-Type: application/json",
        "User-Agent: Acme Android SDK 1.3.0"
    })
    @GET("conferences/{conference_id}/device_token")
    Call<DeviceToken> fetchDeviceToken(@Header("Authorization") String authorization,
                                       @Path("conference_id") String conferenceId);

    /**
     * The ActionPayload is serialized as the JSON body, and Call<Void> discards any response body.
     */
    @Headers("Content-Type: application/json")
    @PATCH("conferences/{conference_id}/call")
    Call<Void> updateCall(@Header("Authorization") String authorization,
                          @Path("conference_id") String conference,
                          @Body ActionPayload actionPayload);
}
