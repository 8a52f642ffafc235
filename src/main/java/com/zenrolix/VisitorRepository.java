/*
 * Client for visitor endpoints: creating or re-authenticating a visitor, downloading chat
 * attachments, and reading or updating visitor data. Each method builds its Authorization header
 * and request body, calls the Retrofit API interface created from the region config, and maps the
 * reply to credentials, a stream, visitor info or completion.
 */
package com.zenrolix;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.zenrolix.androidsdk.GliaException;
import com.zenrolix.androidsdk.chat.AttachmentFile;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.io.InputStream;

import okhttp3.ResponseBody;

/**
 * Every call passes the raw response through a ResponseHandler, so failures arrive as errors of
 * the returned Single or Completable.
 */
public class VisitorRepository {
    private final GliaApi api;

    private final ServerConfig regionConfig;

    public VisitorRepository(ServerConfig regionConfig) {
        this.regionConfig = regionConfig;

        // Built once per repository from the region config; every call below shares it.
        api = ApiClientFactory.createApiRetrofit(regionConfig).create(GliaApi.class);
    }

    /**
     * Constructor order maps jwt to id_token, externalAccessToken to external_access_token and
     * accessToken to access_token.
     */
    public Single<VisitorCredentials> authenticateExternal(String deviceToken, String anonymousToken, String jwt,
                                                           String externalAccessToken, String accessToken) {
        String authorization = buildAuthorization(anonymousToken);
        DeviceTokenRequest nativeMobileVisitor = new DeviceTokenRequest(deviceToken);
        ExternalAuthRequest requestBody = new ExternalAuthRequest(nativeMobileVisitor, jwt, externalAccessToken, accessToken);

        return api.createVisitor(authorization, requestBody).flatMap(ResponseHandler.INSTANCE::toSingle);
    }

    private String buildAuthorization(String accessToken) {
        // TextUtils.isEmpty treats null and "" alike: token "abc" gives "Bearer abc", while null
        // or empty falls back to "ApplicationToken " plus the configured app token.
        return !TextUtils.isEmpty(accessToken)
                ? "Bearer " + accessToken
                : "ApplicationToken " + regionConfig.getConfig().getAppToken();
    }

    public Single<VisitorCredentials> authenticateVisitor(String visitorId, String deviceToken,
                                                 String idToken, String externalAccessToken,
                                                 String secret
    ) {
        // No Authorization header is sent; the visitor id goes in the path and the secret in the
        // body.
        DeviceTokenRequest nativeMobileVisitor = new DeviceTokenRequest(deviceToken);
        VisitorAuthPayload requestBody = new VisitorAuthPayload(nativeMobileVisitor, idToken,
                externalAccessToken, secret);

        return api.renewVisitorToken(visitorId, requestBody).flatMap(ResponseHandler.INSTANCE::toSingle);
    }

    @SuppressLint("CheckResult")
    public Single<InputStream> downloadAttachment(VisitorCredentials credentials, AttachmentFile attachmentFile) {
        // Both checks return an errored Single instead of throwing, so callers see bad input the
        // same way as a failed request.
        if (!(attachmentFile instanceof AttachmentFileImpl)) {
            return Single.error(new GliaException("Wrong AttachmentFile implementation candidate",
                    GliaException.Cause.INVALID_INPUT));
        }

        AttachmentFileImpl file = (AttachmentFileImpl) attachmentFile;
        if (file.getUrl() == null || file.getUrl().isEmpty()) {
            return Single.error(new GliaException("Url must not be null or empty", GliaException.Cause.INVALID_INPUT));
        }

        // A handler built for this call maps 404 to FILE_UNAVAILABLE; the other methods use the
        // shared INSTANCE.
        ResponseHandler errorMapper = ResponseHandler.create()
                .addCause(404, GliaException.Cause.FILE_UNAVAILABLE);

        // The stream reads the response body directly, so the subscriber owns it and should close
        // it when done.
        return api.downloadFile(file.getUrl(), credentials.getBearerToken())
                .flatMap(errorMapper::toSingle)
                .map(ResponseBody::byteStream);
    }

    public Single<VisitorInfoImpl> fetchVisitorContext(String visitorAccessToken, String visitorId) {
        // Both visitor data calls scope the request by the configured site id and authorize with
        // the visitor's bearer token.
        String siteId = regionConfig.getConfig().getSiteId();
        String authorization = "Bearer " + visitorAccessToken;
        return api.getVisitor(authorization, siteId, visitorId).flatMap(ResponseHandler.INSTANCE::toSingle);
    }

    public Completable updateVisitor(String visitorAccessToken,
                                     String visitorId,
                                     VisitorInfoUpdateRequestImpl visitorInfoUpdateRequest) {
        String siteId = regionConfig.getConfig().getSiteId();
        String authorization = "Bearer " + visitorAccessToken;

        // A response the handler accepts completes without a value; a rejected one errors the
        // Completable.
        return api.updateVisitor(authorization, siteId, visitorId, visitorInfoUpdateRequest).flatMapCompletable(ResponseHandler.INSTANCE::toCompletable);
    }
}
