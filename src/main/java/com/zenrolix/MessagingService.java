/*
 * Declares Retrofit calls for messaging outside an engagement: marking messages read, file
 * metadata, message updates, file upload and download, and the transcript. Each returns
 * Single<Result<T>>, so failures arrive as Result values.
 */
package com.zenrolix;

import io.reactivex.rxjava3.core.Single;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.adapter.rxjava3.Result;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface MessagingService {
    @Headers({"Content-Type: application/json", "User-Agent: SaleMove Android SDK 1.3.0"})
    @POST("messaging/mark_chat_messages_read")
    Single<Result<Void>> markChatMessagesRead(@Header("Authorization") String authorization);

    /**
     * Sends only the vendor Accept header, with no User-Agent or Content-Type.
     */
    @GET("messaging/files/{file_id}")
    @Headers("Accept: application/vnd.salemove.v1+json")
    Single<Result<FileResponse>> getFile(
            @Header("Authorization") String authorization,
            @Path("file_id") String fileId
    );

    @Headers({"Content-Type: application/json", "User-Agent: SaleMove Android SDK 1.3.0"})
    @PUT("messaging/chat_messages/{message_id}")
    Single<Result<SecureMessageResponse>> updateChatMessage(@Header("Authorization") String authorization,
                                                          @Path("message_id") String messageId,
                                                          @Body SecureMessageRequest request);

    /**
     * site_id travels as its own multipart part next to the file part. Content-Type is left to
     * Retrofit so the multipart boundary is set.
     */
    @Headers({"Accept: application/vnd.salemove.v1+json", "User-Agent: SaleMove Android SDK 1.3.0"})
    @Multipart
    @POST("messaging/files")
    Single<Result<EngagementFileImpl>> uploadFile(@Header("Authorization") String auth,
                                                @Part("site_id") RequestBody siteId,
                                                @Part MultipartBody.Part file);

    @GET("messaging/chat_transcript")
    @Headers({"Content-Type: application/json", "User-Agent: SaleMove Android SDK 1.3.0"})
    Single<Result<TranscriptMessageResponse[]>> getChatTranscript(@Header("Authorization") String auth);

    @Streaming
    @GET
    Single<Result<ResponseBody>> downloadFileByUrl(@Url String url);
}
