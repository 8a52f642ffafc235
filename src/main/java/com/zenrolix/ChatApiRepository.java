/*
 * Issues chat HTTP calls through a Retrofit MessagingService using site data from GliaConfig.
 * Transcript, mark-read and send-message calls take the visitor's bearer token and return the
 * Retrofit Result as is. File upload and download first obtain an auth header from
 * VisitorManagerImpl, then chain the API calls and pass each Result through a ResponseHandler; a
 * successful upload also gets the visitor manager's scan-result stream attached to the returned
 * file.
 */
package com.zenrolix;

import android.net.Uri;

import com.zenrolix.androidsdk.GliaConfig;
import com.zenrolix.androidsdk.GliaException;
import com.zenrolix.androidsdk.chat.SendMessagePayload;
import com.zenrolix.androidsdk.fcm.PushNotificationEvent;
import com.zenrolix.androidsdk.internal.VisitorManagerImpl;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;

import java.io.File;
import java.io.InputStream;
import java.util.Collection;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.adapter.rxjava3.Result;

public class ChatApiRepository {
    private final GliaConfig config;
    private final MessagingService api;
    /**
     * One builder instance is reconfigured with all three inputs on every sendMessage call.
     */
    private final PushNotificationRequestBuilder payloadBuilder;

    /**
     * Takes its collaborators directly; the public constructor builds them from a ServerConfig.
     */
    ChatApiRepository(MessagingService api, GliaConfig config, PushNotificationRequestBuilder payloadBuilder) {
        this.config = config;
        this.api = api;
        this.payloadBuilder = payloadBuilder;
    }

    public ChatApiRepository(ServerConfig serviceProvider) {
        this(
                ApiClientFactory
                        .createApiRetrofit(serviceProvider).create(MessagingService.class),
                serviceProvider.getConfig(),
                new PushNotificationRequestBuilder()
        );
    }

    /**
     * With a Result type, HTTP and network failures arrive inside the Result rather than as an
     * error of the Single.
     */
    public Single<Result<TranscriptMessageResponse[]>> fetchChatTranscript(VisitorCredentials visitor) {
        return api.getChatTranscript(visitor.getBearerToken());
    }

    public Single<Result<Void>> markChatMessagesRead(VisitorCredentials visitor) {
        return api.markChatMessagesRead(visitor.getBearerToken());
    }

    /**
     * The access token goes into the webhook subscription payload while the bearer token
     * authorizes the request itself, which is sent for the payload's message id.
     */
    public Single<Result<SecureMessageResponse>> sendMessage(VisitorCredentials visitor, SendMessagePayload messagePayload, String[] queueIds, String devicePushNotificationsToken, Collection<PushNotificationEvent> subscribedEvents) {
        final List<WebhookSubscription> subscriptionPayload = payloadBuilder
                .setAuthToken(visitor.getAccessToken())
                .setDeviceToken(devicePushNotificationsToken)
                .setEvents(subscribedEvents)
                .buildOrEmpty();

        final SecureMessageRequest payload = new SecureMessageRequest(messagePayload.getContent(), config.getSiteId(), queueIds, messagePayload.getAttachment(), subscriptionPayload);
        return api.updateChatMessage(visitor.getBearerToken(), messagePayload.getMessageId(), payload);
    }

    /**
     * GliaWrapperException is thrown while the part is built, before any Single exists or is
     * subscribed.
     */
    public Single<EngagementFileImpl> uploadFile(File file, VisitorManagerImpl authenticationProvider) throws GliaWrapperException {
        return uploadMultipart(FilePartFactory.createPartFromFile(file), authenticationProvider);
    }

    public Single<EngagementFileImpl> uploadFile(Uri uri, VisitorManagerImpl authenticationProvider) throws GliaWrapperException {
        // Reads the Uri's content through the ContentResolver of the config's Context.
        return uploadMultipart(FilePartFactory.createPartFromUri(config.getContext().getContentResolver(), uri), authenticationProvider);
    }

    private Single<EngagementFileImpl> uploadMultipart(MultipartBody.Part filePart, VisitorManagerImpl authenticationProvider) {
        final ResponseHandler fileUploadResultMapper = FilePartFactory.createErrorMapper();
        // The site id travels as its own multipart form field next to the file part.
        final RequestBody siteId = RequestBody.create(config.getSiteId(), MediaType.get("multipart/form-data"));

        // The scan-result stream is taken once per upload, before the request runs, and attached
        // to the file only after a successful, mapped response.
        final Observable scanResults = authenticationProvider.observeFileScanResults();

        return authenticationProvider
                .getAuthHeader()
                .flatMap(authHeader -> postFilePart(siteId, filePart, authHeader))
                .flatMap(fileUploadResultMapper::toSingle)
                .doOnSuccess(result -> ChatApiRepository.bindScanResults(scanResults, result));
    }

    private SingleSource<Result<EngagementFileImpl>> postFilePart(RequestBody siteId, MultipartBody.Part filePart, String authHeader) {
        return api.uploadFile(authHeader, siteId, filePart);
    }

    private static void bindScanResults(Observable scanResults, EngagementFileImpl result) {
        result.subscribeScanResults(scanResults);
    }

    public Single<InputStream> downloadFile(String fileId, VisitorManagerImpl authenticationService) {
        // One handler serves both requests, so a 404 on either the file lookup or the URL download
        // maps to FILE_UNAVAILABLE.
        final ResponseHandler responseResult = ResponseHandler.create().addCause(404, GliaException.Cause.FILE_UNAVAILABLE);

        // The lookup yields a FileResponse whose file URL is then fetched without passing the auth
        // header, and the body is exposed as a byte stream.
        return authenticationService
                .getAuthHeader()
                .flatMap(authHeader -> fetchDownloadUrl(fileId, authHeader))
                .flatMap(responseResult::toSingle)
                .flatMap(this::fetchDownloadedFile)
                .flatMap(responseResult::toSingle)
                .map(ResponseBody::byteStream);
    }

    private SingleSource<Result<FileResponse>> fetchDownloadUrl(String fileId, String authHeader) {
        return api.getFile(authHeader, fileId);
    }

    private SingleSource<Result<ResponseBody>> fetchDownloadedFile(FileResponse fileResponse) {
        return api.downloadFileByUrl(fileResponse.getFileUrl());
    }
}
