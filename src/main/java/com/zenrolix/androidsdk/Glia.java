package com.zenrolix.androidsdk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenrolix.androidsdk.chat.AttachmentFile;
import com.zenrolix.androidsdk.chat.ChatMessage;
import com.zenrolix.androidsdk.comms.EngagementOptions;
import com.zenrolix.androidsdk.engagement.Survey;
import com.zenrolix.androidsdk.fcm.PushNotificationEvent;
import com.zenrolix.androidsdk.fcm.PushNotifications;
import com.zenrolix.androidsdk.internal.SdkComponents;
import com.zenrolix.androidsdk.internal.SdkCore;
import com.zenrolix.androidsdk.internal.VisitorManager;
import com.zenrolix.androidsdk.liveobservation.LiveObservation;
import com.zenrolix.androidsdk.omnibrowse.Omnibrowse;
import com.zenrolix.androidsdk.omnibrowse.OmnibrowseEngagement;
import com.zenrolix.androidsdk.omnicore.OmnicoreEngagement;
import com.zenrolix.androidsdk.queuing.Queue;
import com.zenrolix.androidsdk.queuing.QueueTicket;
import com.zenrolix.androidsdk.secureconversations.SecureConversations;
import com.zenrolix.androidsdk.site.SiteInfo;
import com.zenrolix.androidsdk.visitor.Authentication;
import com.zenrolix.androidsdk.visitor.VisitorInfo;
import com.zenrolix.androidsdk.visitor.VisitorInfoUpdateRequest;
import com.zenrolix.OmnicoreChatMessageEvent;
import com.zenrolix.ClientLoggerAdapter;
import com.zenrolix.EngagementOmnicoreEvent;
import com.zenrolix.CustomLocaleManager;
import com.zenrolix.OmnibrowseImpl;
import com.zenrolix.ServiceLocator;
import com.zenrolix.ServerConfig;
import com.zenrolix.SdkLogger;
import com.zenrolix.EngagementRepository;
import com.zenrolix.PushNotificationsManager;
import com.zenrolix.SiteInfoInternal;
import com.zenrolix.OperatorData;
import com.zenrolix.QueueManager;
import com.zenrolix.VisitorCredentials;
import com.zenrolix.RegionConfigFactory;
import com.zenrolix.OmnicoreQueueTicketEvent;
import com.zenrolix.SafeExecutor;
import com.zenrolix.IdValidator;
import com.zenrolix.ThrowableUtils;
import com.zenrolix.LiveObservationImpl;
import com.zenrolix.widgets.helper.Logger;
import com.google.gson.Gson;

import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.exceptions.UndeliverableException;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Stream;

/**
 * Main entry point for communicating with Glia
 */
@SuppressLint("ShouldUseStaticImport")
public class Glia {
    /**
     * Events that can be registered with {@link #on(OmnicoreEvent, Consumer)}
     */
    public static final class Events {
        /**
         * Engagement related events
         */
        public static final EngagementOmnicoreEvent ENGAGEMENT = new EngagementOmnicoreEvent();

        /**
         * Queue ticket events, registered through on(OmnicoreEvent, Consumer).
         */
        public static final OmnicoreQueueTicketEvent QUEUE_TICKET = new OmnicoreQueueTicketEvent();

        /**
         * Chat message events, registered through on(OmnicoreEvent, Consumer).
         */
        public static final OmnicoreChatMessageEvent CHAT_MESSAGE = new OmnicoreChatMessageEvent();

        private Events() {
        }
    }

    /**
     * The name identifies the event, and the type fixes the payload type that the registered
     * Consumer receives.
     */
    public interface OmnicoreEvent<T> {
        String getName();

        Class<T> getType();
    }

    // supported server regions
    private static final String[] supportedRegions = new String[]{"us", "eu", "beta", "acceptance", "test", "local"};

    /**
     * Null until init assigns it. It is built from components that hold the application.
     */
    @SuppressLint("StaticFieldLeak")
    public static Omnibrowse omnibrowse = null;
    /**
     * Set once by onAppCreate and never cleared; non-null means onAppCreate has run.
     */
    private static SdkCore applicationContainer;
    /**
     * Read and written only through the synchronized accessors, which lock Glia.class.
     */
    @Nullable
    private static Engagement currentEngagement = null;

    /**
     * this SDK components
     */
    @Nullable
    private static SdkComponents container = null;

    /**
     * Handles queue requests and queue subscriptions.
     */
    @Nullable
    private static QueueManager queueManager = null;

    /**
     * Provides localized strings
     */
    @Nullable
    private static CustomLocaleManager localization;
    /**
     * Provides the data sources used for localization
     */
    @Nullable
    private static ServiceLocator storage;
    /**
     * Provides access to push notifications setup
     */
    @Nullable
    private static volatile PushNotificationsManager pushNotifications;

    /**
     * Null until init. It dispatches the events registered through on and off.
     */
    @Nullable
    private static EngagementRepository omnicore;

    @Nullable
    private static volatile LiveObservation liveObservation = null;

    /**
     * Becomes true as the very last step of init.
     */
    private static volatile boolean sdkInitialized = false;

    // ========================================
    // Object lifecycle
    // ========================================

    /**
     * Static access only.
     */
    private Glia() {
    }

    // ========================================
    // Methods
    // ========================================

    private static Class<?> loadLoggerClass() {
        Class<?> klass = null;

        try {
            // keeps the checked catch below compilable
            if (false) {
                throw (ClassNotFoundException) null;
            }
            // As written, the catch never runs, so this method returns Logger.class.
            klass = Logger.class;

            // forces the logger class to be initialized
            Logger instance = Logger.INSTANCE;
        } catch (ClassNotFoundException ignored) {
            klass = null;
        }

        return klass;
    }

    // Helper method to create singleton instance if it isn't already
    private static PushNotificationsManager getOrCreatePushNotifications() {
        if (pushNotifications == null) {
            synchronized (Glia.class) {
                if (pushNotifications == null) {
                    pushNotifications = new PushNotificationsManager();
                }
            }
        }

        return pushNotifications;
    }

    /**
     * Get secure conversations interface to interact with Glia SDK.
     *
     * @return {@link SecureConversations} object
     */
    public static SecureConversations getSecureConversations() {
        checkAppCreated();
        SafeExecutor.checkInitialized();

        return container.getChatManager();
    }

    /**
     * Set locale used in visitor app
     *
     * @param locale String with locale from concrete site
     */
    public static void setVisitorAppLocale(@NonNull final String locale) {
        localization.applyLocale(locale);
    }

    /**
     * Get a localized string
     *
     * @return String value from remote or local dictionary according to key
     */
    public static String getRemoteString(@NonNull final String key) {
        return localization.getString(key);
    }

    /**
     * To identify visitor
     * <p>
     * Visitors can be identified by supplying values for the optional fields in {@link VisitorInfoUpdateRequest}.
     *
     * @param visitorInfoUpdateRequest {@link VisitorInfoUpdateRequest}, must not be null
     * @param onError                  This handler will be called if it's impossible to make actual request.
     */
    public static void updateVisitorInfo(@Nullable VisitorInfoUpdateRequest visitorInfoUpdateRequest, @Nullable Consumer<GliaException> onError) {
        SafeExecutor.runIfInitialized(() -> updateVisitorInfoInternal(visitorInfoUpdateRequest, onError), onError);
    }

    /**
     * To get identified visitor info
     *
     * @param callback {@link RequestCallback} for receiving {@link VisitorInfo}
     * @see VisitorInfo
     */
    public static void getVisitorInfo(@NonNull RequestCallback<VisitorInfo> callback) {
        SafeExecutor.runIfInitialized(() -> fetchVisitorInfo(callback), callback);
    }

    /**
     * Get site information
     *
     * @param callback {@link RequestCallback} for receiving {@link SiteInfo}
     */
    public static void getSiteInfo(@NonNull RequestCallback<SiteInfo> callback) {
        SafeExecutor.runIfInitialized(() -> fetchSiteInfo(callback), callback);
    }

    /**
     * Cancel ongoing engagement request if it has not been accepted yet
     *
     * @param engagementRequestId id of engagement request
     * @param onError             {@link Consumer} callback for receiving connection related error messages
     */
    public static void cancelEngagementRequest(@NonNull String engagementRequestId, @Nullable Consumer<GliaException> onError) {
        SafeExecutor.runIfInitialized(() -> cancelEngagement(engagementRequestId, onError), onError);
    }

    /**
     * Get push notification preferences
     *
     * @return {@link PushNotifications} object
     */
    @NonNull
    public static PushNotifications getPushNotifications() {
        return getOrCreatePushNotifications();
    }

    /**
     * Handler for completion of Permissions request
     * Call this method from `onRequestPermissionsResult` in Activity that would like to handle permissions result.
     *
     * @param requestCode  The request code passed in `ActivityCompat.requestPermissions(android.app.Activity, String[], int)`.
     * @param permissions  The requested permissions.
     * @param grantResults The grant results for the corresponding permissions which is either {@link android.content.pm.PackageManager#PERMISSION_GRANTED}
     *                     or {@link android.content.pm.PackageManager#PERMISSION_DENIED}.
     */
    public static void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults
    ) {
        if (!isInitialized()) {
            // Before init this only warns and drops the result rather than throwing.
            SdkLogger.warn("Glia", "Call to `onRequestPermissionsResult` before SDK has been initialized");
            return;
        }

        // Results are handed to the same permission requester that requestPermissions uses in
        // the queue and engagement flows. The requestCode is passed to both.
        container.getPermissionRequester().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Get LiveObservation instance.
     *
     * @return {@link LiveObservation}
     */
    @NonNull
    public static LiveObservation getLiveObservation() {
        SafeExecutor.checkInitialized();

        return liveObservation;
    }

    /**
     * Register for omnicore events
     *
     * @param event    event to subscribe for
     * @param callback callback to be passed the event results
     * @param <T>      Type of event
     */
    public static <T> void on(@NonNull OmnicoreEvent<T> event, @NonNull Consumer<T> callback) {
        SafeExecutor.checkInitialized();

        omnicore.addListener(event, callback);
    }

    /**
     * Unregister callback for omnicore event
     *
     * @param event    Specified event
     * @param callback Previously registered callback function
     * @param <T>      Type of event
     */
    public static <T> void off(@NonNull OmnicoreEvent<T> event, @NonNull Consumer<T> callback) {
        SafeExecutor.checkInitialized();

        omnicore.removeListener(event, callback);
    }

    /**
     * Unregister all callbacks for omnicore event
     *
     * @param event    Specified event
     * @param <T>      Type of event
     */
    public static <T> void off(@NonNull OmnicoreEvent<T> event) {
        SafeExecutor.checkInitialized();

        omnicore.removeAllListeners(event);
    }

    /**
     * Subscribe for queueIds status changes
     * <p>
     * After calling this method as many time as {@link Queue} states changes {@link Consumer} methods will be triggered.
     *
     * @param queueIds          Identifiers of queue
     * @param onError Callback triggered if error occur during request
     * @param onQueueStateChangeHandler {@link Consumer} callback for receiving {@link Queue} state changes
     */
    public static void subscribeToQueueStateUpdates(@NonNull String[] queueIds, @Nullable Consumer<GliaException> onError, @NonNull Consumer<Queue> onQueueStateChangeHandler) {
        SafeExecutor.runIfInitialized(() -> subscribeToQueueStates(queueIds, onError, onQueueStateChangeHandler), onError);
    }

    /**
     * Subscribe for status changes of a single queue
     *
     * @param queueId          Identifier of queue
     * @param onError Callback triggered if error occur during request
     * @param onQueueStateChangeHandler {@link Consumer} callback for receiving {@link Queue} state changes
     */
    public static void subscribeToQueueStateUpdates(@NonNull String queueId, @Nullable Consumer<GliaException> onError, @NonNull Consumer<Queue> onQueueStateChangeHandler) {
        // The single ID is wrapped in a one-element array and goes through the array overload.
        subscribeToQueueStateUpdates(new String[]{queueId}, onError, onQueueStateChangeHandler);
    }

    /**
     * Unsubscribe from queueIds status changes
     *
     * @param onError Callback triggered if error occur during request
     * @param onQueueStateChangeHandler Previously subscribed {@link Consumer} callback for {@link Queue} state changes.
     */
    public static void unsubscribeFromQueueUpdates(@Nullable Consumer<GliaException> onError, @NonNull Consumer<Queue> onQueueStateChangeHandler) {
        SafeExecutor.runIfInitialized(() -> unsubscribeFromQueues(onQueueStateChangeHandler), onError);
    }

    /**
     * Subscribe for queue ticket changes
     * <p>
     * After calling this method as many time as {@link QueueTicket} changes {@link RequestCallback} methods will be triggered.
     *
     * @param ticketId           Identifier of ticket
     * @param queueTicketCallback Ticket {@link RequestCallback}
     */
    public static void subscribeToQueueTicketUpdates(@NonNull String ticketId, @NonNull RequestCallback<QueueTicket> queueTicketCallback) {
        SafeExecutor.runIfInitialized(() -> subscribeToTicket(ticketId, queueTicketCallback), queueTicketCallback);
    }

    /**
     * Cancel queue ticket
     *
     * @param ticketId ID of a queue ticket to cancel
     * @param onError  Callback triggered if error occur during request
     */
    public static void cancelQueueTicket(@NonNull String ticketId, @Nullable Consumer<GliaException> onError) {
        SafeExecutor.runIfInitialized(() -> cancelTicket(ticketId, onError), onError);
    }
    // ========================================
    // Getters/Setters
    // ========================================

    /**
     * Use {@link #getAuthentication(Authentication.Behavior)} instead.
     *
     * @return {@link Authentication} object
     */
    @Deprecated(forRemoval = true, since = "0.27.0")
    public static Authentication authentication(Authentication.Behavior behavior) {
        SdkLogger.logDeprecatedMethodUse("Glia", "authentication(Authentication.Behavior)");
        return getAuthentication(behavior);
    }

    /**
     * Get {@link Authentication} interface to perform user identity operations
     *
     * @return {@link Authentication} object
     */
    @NonNull
    public static Authentication getAuthentication(@NonNull Authentication.Behavior behavior) {
        checkAppCreated();
        SafeExecutor.checkInitialized();

        // Null is checked only after both initialization checks pass.
        if (behavior == null) {
            throw new GliaException("Behavior should not be null", GliaException.Cause.INVALID_INPUT);
        }

        // The behavior is set on the returned instance before the caller gets it.
        final Authentication instance = container.getVisitorManager();
        instance.setBehavior(behavior);

        return instance;
    }

    /**
     * Wipes the visitor session from the device.
     * Clears the stored visitor data, clears the visitor state of an initialized SDK
     * and ends the current engagement, if any.
     *
     * @see Authentication
     */
    public static void clearVisitorSession() {
        // Works after onAppCreate alone: stored preferences are always cleared, and the steps that
        // need init are guarded. The core is reset last, after the session, chat and engagement
        // are cleared.
        checkAppCreated();

        VisitorManager.clearPreferences(applicationContainer.getContext());

        // if SDK initialized; reset also drops the id token, so the renewal makes a new guest
        if (isInitialized()) {
            container.getVisitorManager().reset();
            container.getVisitorManager().clearSession();
        }

        // if SDK initialized
        if (isInitialized()) {
            container.getChatManager().clear();
        }

        // Errors from ending the engagement are passed to a handler that ignores them, so clearing
        // continues.
        getCurrentEngagement().ifPresent(engagement -> engagement.end(exception -> handleException(exception)));

        if (isInitialized()) {
            container.getCore().reset();
        }
    }

    // errors from ending the engagement are ignored
    private static void handleException(GliaException exception) {
    }

    /**
     * To clear cached visitor authentication.
     *
     * @see SecureConversations
     */
    public static void clearAuthentication() {
        checkAppCreated();
        SafeExecutor.checkInitialized();

        // Clears authentication state before the chat, then resets the core.
        container.getVisitorManager().clearSession();
        container.getChatManager().clear();

        // if SDK initialized
        if (isInitialized()) {
            container.getCore().reset();
        }
    }

    /**
     * Queue for a text engagement.
     *
     * @param queueId        The queue ID of the queue to enter.
     * @param visitorContext Ignored.
     * @param onError        called if we can't make an actual request.
     */
    @Deprecated(since = "0.24.5")
    public static void queueForEngagement(@Nullable String queueId, @Nullable VisitorContext visitorContext, @Nullable Consumer<GliaException> onError) {
        SdkLogger.logDeprecatedMethodUse("Glia", "queueForEngagement(String, VisitorContext, Consumer<GliaException>)");
        // The String cast picks the visitorContextId overload, because a bare null would fit both
        // it and the VisitorContext overload. The VisitorContext argument is dropped.
        Glia.queueForEngagement(queueId, (String) null, onError);
    }

    /**
     * Request an engagement with an operator.
     *
     * @param operatorId      The operator ID to request engagement with.
     * @param visitorContext  Ignored.
     * @param requestCallback Request result callback.
     */
    @Deprecated(forRemoval = true, since = "0.24.5")
    public static void requestEngagement(@Nullable String operatorId, @Nullable VisitorContext visitorContext, @NonNull RequestCallback<OutgoingEngagementRequest> requestCallback) {
        SdkLogger.logDeprecatedMethodUse("Glia", "requestEngagement(String, VisitorContext, RequestCallback<OutgoingEngagementRequest>)");
        // The String cast selects the visitorContextId overload and drops visitorContext.
        Glia.requestEngagement(operatorId, (String) null, requestCallback);
    }

    /**
     * Add text queue for engagement with an operator.
     *
     * @param queueId          The queue ID to request engagement with.
     * @param visitorContextId The VisitorContext id.
     * @param onError          called if we can't make an actual request.
     */
    public static void queueForEngagement(@Nullable String queueId, @Nullable String visitorContextId, @Nullable Consumer<GliaException> onError) {
        SafeExecutor.runIfInitialized(() -> queueTextEngagement(queueId, visitorContextId, onError), onError);
    }

    @SuppressLint({"CheckResult", "RxJava2SubscribeMissingOnError"})
    public static void requestEngagement(@Nullable String operatorId, @Nullable String visitorContextId, @NonNull RequestCallback<OutgoingEngagementRequest> requestCallback) {
        SafeExecutor.runIfInitialized(() -> requestOutgoingEngagement(operatorId, visitorContextId, requestCallback), requestCallback);
    }

    @SuppressLint({"CheckResult", "RxJava2SubscribeMissingOnError"})
    @Deprecated(since = "0.20.0")
    public static void queueForEngagement(@Nullable String queueId, @Nullable Engagement.MediaType mediaType, @Nullable VisitorContext visitorContext, @Nullable Consumer<GliaException> onError) {
        SdkLogger.logDeprecatedMethodUse("Glia", "queueForEngagement(String, Engagement.MediaType, VisitorContext, Consumer<GliaException>)");
        // Takes the path without permissions: it queues with the given media type, no visitor
        // context ID and no engagement options.
        SafeExecutor.runIfInitialized(() -> queueEngagement(queueId, mediaType, onError), onError);
    }

    /**
     * Request an engagement with an operator.
     *
     * @param operatorId     The operator ID to request engagement with.
     * @param visitorContext The VisitorContext instance.
     * @param mediaType      Engagement media type.
     * @param requestCode    Used to verify a permission request.
     * @param onError        Request result callback.
     */
    @Deprecated(since = "0.21.0")
    @SuppressLint({"CheckResult", "RxJava2SubscribeMissingOnError"})
    public static void requestEngagement(@Nullable String operatorId,
                                         @Nullable VisitorContext visitorContext,
                                         @Nullable Engagement.MediaType mediaType,
                                         int requestCode,
                                         @NonNull RequestCallback<OutgoingEngagementRequest> onError) {
        SdkLogger.logDeprecatedMethodUse("Glia", "requestEngagement(String , VisitorContext, Engagement.MediaType, int, RequestCallback<OutgoingEngagementRequest>)");
        // The null EngagementOptions leads to the deprecated six-argument VisitorContext overload,
        // which in turn forwards with a null visitor context ID.
        Glia.requestEngagement(operatorId, visitorContext, mediaType, null, requestCode, onError);
    }

    /**
     * Add queue for engagement with an operator.
     *
     * @param queueId        The queue ID to request engagement with.
     * @param mediaType      Engagement media type.
     * @param visitorContext The VisitorContext instance.
     * @param requestCode    Used to verify a permission request.
     * @param onError        called if we can't make an actual request.
     */
    @Deprecated(since = "0.21.0")
    public static void queueForEngagement(@Nullable String queueId,
                                          @Nullable Engagement.MediaType mediaType,
                                          @Nullable VisitorContext visitorContext,
                                          int requestCode,
                                          @Nullable Consumer<GliaException> onError) {
        SdkLogger.logDeprecatedMethodUse("Glia", "queueForEngagement(String, Engagement.MediaType, VisitorContext, int, Consumer<GliaException>)");
        // Goes through the deprecated six-argument VisitorContext overload, which passes a null
        // visitor context ID on.
        Glia.queueForEngagement(queueId, mediaType, visitorContext, null, requestCode, onError);
    }

    @Deprecated(forRemoval = true, since = "0.24.5")
    public static void requestEngagement(@Nullable String operatorId,
                                          @Nullable VisitorContext visitorContext,
                                          @Nullable Engagement.MediaType mediaType,
                                          @Nullable EngagementOptions engagementOptions,
                                          int requestCode,
                                          @NonNull RequestCallback<OutgoingEngagementRequest> requestCallback) {
        SdkLogger.logDeprecatedMethodUse("Glia", "requestEngagement(String, VisitorContext, Engagement.MediaType, EngagementOptions, int, RequestCallback<OutgoingEngagementRequest>)");
        // The String cast selects the visitorContextId overload, so visitorContext never reaches
        // the request.
        Glia.requestEngagement(operatorId, (String) null, mediaType, engagementOptions, requestCode, requestCallback);
    }

    /**
     * Add queue for engagement with an operator.
     *
     * @param queueId      The queue ID of the queue to enter.
     * @param mediaType    Engagement media type.
     * @param visitorContext Ignored.
     * @param engagementOptions for chat window
     * @param requestCode  Used to verify a permission request.
     * @param onError      called if we can't make an actual request.
     */
    @Deprecated(forRemoval = true, since = "0.24.5")
    public static void queueForEngagement(@Nullable String queueId,
                                           @Nullable Engagement.MediaType mediaType,
                                           @Nullable VisitorContext visitorContext,
                                           @Nullable EngagementOptions engagementOptions,
                                           int requestCode,
                                           @Nullable Consumer<GliaException> onError) {
        SdkLogger.logDeprecatedMethodUse("Glia", "queueForEngagement(String, Engagement.MediaType, VisitorContext, EngagementOptions, int, Consumer<GliaException>)");
        // The String cast selects the visitorContextId overload, so visitorContext never reaches
        // the queue.
        Glia.queueForEngagement(queueId, mediaType, (String) null, engagementOptions, requestCode, onError);
    }

    /**
     * Add queue for engagement with an operator.
     * Required permissions for the media type are requested first.
     *
     * @param queueId      The queue ID of the queue to enter.
     * @param mediaType    Engagement media type.
     * @param visitorContextId The VisitorContext id.
     * @param engagementOptions for chat window
     * @param requestCode  Used to verify a permission request.
     * @param onError      called if we can't make an actual request.
     */
    @SuppressLint({"CheckResult", "RxJava2SubscribeMissingOnError"})
    public static void queueForEngagement(@Nullable String queueId,
                                        @Nullable Engagement.MediaType mediaType,
                                        @Nullable String visitorContextId,
                                        @Nullable EngagementOptions engagementOptions,
                                        int requestCode,
                                        @Nullable Consumer<GliaException> onError) {
        SafeExecutor.runIfInitialized(() -> queueEngagementWithMedia(mediaType, onError, queueId, requestCode, visitorContextId, engagementOptions), onError);
    }

    /**
     * Create an engagement request.
     * Required permissions for the media type are requested first.
     *
     * @param operatorId ID of the operator to request engagement with.
     * @param visitorContextId The VisitorContext id.
     * @param mediaType Engagement media type.
     * @param engagementOptions for chat window
     * @param requestCode Used to verify a permission request.
     * @param onError Request result callback.
     */
    @SuppressLint({"CheckResult", "RxJava2SubscribeMissingOnError"})
    public static void requestEngagement(@Nullable String operatorId,
                                         @Nullable String visitorContextId,
                                         @Nullable Engagement.MediaType mediaType,
                                         @Nullable EngagementOptions engagementOptions,
                                         int requestCode,
                                         @NonNull RequestCallback<OutgoingEngagementRequest> onError) {
        SafeExecutor.runIfInitialized(() -> requestEngagementWithMedia(mediaType, onError, operatorId, requestCode, visitorContextId, engagementOptions), onError);
    }

    /**
     * Get queue data array
     *
     * @param requestCallback request result callback.
     */
    public static void getQueues(@Nullable RequestCallback<Queue[]> requestCallback) {
        // A null callback returns at once, and nothing is fetched.
        if (requestCallback == null) {
            return;
        }

        SafeExecutor.runIfInitialized(() -> fetchQueues(requestCallback), requestCallback);
    }

    /**
     * Get Operator data from operator id
     *
     * @param operatorId      operatorId
     * @param requestCallback called with request result.
     */
    public static void getOperator(@Nullable String operatorId,
                                   @NonNull RequestCallback<Operator> requestCallback) {

        SafeExecutor.runIfInitialized(() -> fetchOperator(operatorId, requestCallback), requestCallback);
    }

    /**
     * No longer supported; the callback is not called.
     *
     * @param requestCallback request result callback.
     */
    @Deprecated(since = "0.22.0")
    public static void getOperators(@NonNull RequestCallback<Operator[]> requestCallback) {
        // The callback is never invoked.
        SdkLogger.logDeprecatedMethodUse("Glia", "getOperators(RequestCallback<Operator[]>)");
    }

    /**
     * Get the content of an attachment file as an {@link InputStream}.
     *
     * @param attachmentFile  The AttachmentFile to download.
     * @param requestCallback Request result callback.
     */
    public static void fetchFile(@NonNull AttachmentFile attachmentFile,
                                 @NonNull RequestCallback<InputStream> requestCallback) {
        SafeExecutor.runIfInitialized(() -> downloadFile(attachmentFile, requestCallback), requestCallback);
    }

    /**
     * Get the chat history
     *
     * @param requestCallback called with request result.
     */
    public static void getChatHistory(@Nullable RequestCallback<ChatMessage[]> requestCallback) {
        // A null callback returns at once, and nothing is fetched.
        if (requestCallback == null) {
            return;
        }

        SafeExecutor.runIfInitialized(() -> fetchChatHistory(requestCallback), requestCallback);
    }

    /**
     * Posts survey answers for a survey to Glia.
     *
     * @param surveyAnswers  {@link List} of {@link Survey.Answer} objects
     * @param surveyId       The {@link Survey} ID to post answers for
     * @param engagementId   The ID of the engagement to post answers for
     * @param errorConsumer  Called when the request completes, with an error if it failed. Can be null.
     */
    public static void submitSurveyAnswers(@NonNull List<Survey.Answer> surveyAnswers,
                                           @Nullable String surveyId,
                                           @Nullable String engagementId,
                                           @Nullable Consumer<GliaException> errorConsumer) {
        SafeExecutor.runIfInitialized(() -> submitSurvey(engagementId, surveyId, surveyAnswers, errorConsumer), errorConsumer);
    }

    /**
     * Get current engagement object, if it is available
     *
     * @return {@link Optional} with {@link Engagement} object
     */
    public synchronized static Optional<Engagement> getCurrentEngagement() {
        // Synchronized with setCurrentEngagement, so callers get a consistent snapshot. The
        // Optional is empty when no engagement is running.
        return Optional.ofNullable(currentEngagement);
    }

    /**
     * Set the current engagement
     * This is internally done so users don't have to set it explicitly
     *
     * @param engagement {@link Engagement} object
     */
    synchronized static void setCurrentEngagement(Engagement engagement) {
        // Called from the engagement listeners with a new engagement, and with null when an
        // engagement ends.
        Glia.currentEngagement = engagement;
    }

    /**
     * Set the application for the SDK.
     * Must be called once from `Application.onCreate()`
     *
     * @param application application
     */
    public static synchronized void onAppCreate(@NonNull Application application) {
        if (application == null) {
            throw new GliaException("Application argument cannot be null", GliaException.Cause.INVALID_INPUT);
        }

        // must be called from the application's onCreate method.
        Context applicationContext = application.getBaseContext();
        // The stack must contain onCreate of the application class named in the manifest. A null
        // base context is rejected the same way.
        if (applicationContext == null || !ThrowableUtils.hasStackFrame(application.getApplicationInfo().className, "onCreate", false)) {
            throw new GliaException("Glia.onAppCreate() should be called from Application#onCreate", GliaException.Cause.INVALID_INPUT);
        }

        // applicationContainer is never cleared, so a second call always throws, even after a
        // failed init.
        if (applicationContainer != null) {
            throw new GliaException("Glia.onAppCreate() should not be called more then once", GliaException.Cause.INVALID_INPUT);
        }

        applicationContainer = new SdkCore(application);

        // Push notifications are set up here, before init, so they exist for both the application
        // and the later SDK components.
        getOrCreatePushNotifications().setup(application);
    }

    /**
     * Set the given configuration to configure the Glia library.
     * {@link #onAppCreate(Application)} must be called before.
     *
     * It validates the config and throws {@link GliaException} if it is considered invalid.
     *
     * @param glia a valid Glia configuration
     */
    public static synchronized void init(@NonNull GliaConfig glia) {
        checkNotInitialized();
        checkAppCreated();

        // fail fast, if config is invalid
        validateConfig(glia);

        installRxErrorHandler();

        final ServerConfig configuration = RegionConfigFactory.createRegionConfig(glia);

        // The components need both the application container from onAppCreate and the same push
        // notification manager that onAppCreate set up.
        container = new SdkComponents(configuration, applicationContainer, getOrCreatePushNotifications());
        // The logging adapter reads state streams from these components, so it can only be
        // registered after they exist.
        setupLogging(configuration, container);

        // Register loggers
        loadLoggerAdapters();

        final Set<PushNotificationEvent> events = PushNotificationsManager.defaultEvents(applicationContainer.getContext());

        // Initialize push notifications
        getPushNotifications().subscribeTo(events);

        // creates service locator for data storage interclass interaction.
        storage = new ServiceLocator(
                container.getSiteRepository(),
                glia.getContext().getSharedPreferences("SharedPrefs", Context.MODE_PRIVATE),
                glia.getContext().getCacheDir(),
                new Gson()
        );

        // creates localization manager.
        localization = new CustomLocaleManager(
                storage.createLocaleRepository(),
                storage.createLocaleFetcher(),
                storage.createSiteInfoPrefetcher(),
                glia.getManualLocaleOverride()
        );

        // The queue manager must exist before the engagement repository, which receives it as a
        // constructor argument.
        queueManager = new QueueManager(container);

        omnibrowse = new OmnibrowseImpl(configuration, container);

        omnicore = new EngagementRepository(configuration, container, queueManager);

        liveObservation = new LiveObservationImpl();

        // Needs both omnibrowse and omnicore to be assigned first. From here on, new engagements
        // update the current engagement.
        bindEngagementEvents(omnibrowse, omnicore);

        // Remove legacy message databases, if present.
        deleteLegacyDatabases(glia.getContext());

        // Kept as the very last step. sdkInitialized is volatile, so a thread that reads true also
        // sees every field written above it.
        setInitialized(true);
    }

    private static ObservableSource<Boolean> requestEngagementPermissions(int requestCode,
                                                                 List<String> permissions, Activity activity) {
        return container.getPermissionRequester().requestPermissions(activity, requestCode, permissions.toArray(new String[0]));
    }

    private static void startEngagementRequest(@Nullable String operatorId,
                                               @Nullable String visitorContextId,
                                               @Nullable Engagement.MediaType mediaType,
                                               @Nullable EngagementOptions engagementOptions,
                                               @NonNull RequestCallback<OutgoingEngagementRequest> onError,
                                               Boolean permissionsGranted) {
        // The result comes from the permission request. A denial is reported as
        // PERMISSIONS_DENIED, and the engagement is not requested.
        if (!permissionsGranted) {
            onError.onResult(null, new GliaException("Required permissions haven't been granted", GliaException.Cause.PERMISSIONS_DENIED));
            return;
        }

        // Token and push events are read when the request is made, so the request carries the
        // current values.
        final String token = pushNotifications.getToken();
        final Set<PushNotificationEvent>  events = pushNotifications.getPushEvents();

        container.getEngagementOrchestrator()
                .requestEngagement(operatorId, visitorContextId, mediaType, engagementOptions, token, events, onError);
    }

    private static void failCallback(@NonNull RequestCallback<OutgoingEngagementRequest> onError, Throwable throwable) {
        SafeExecutor.notifyError(onError, throwable);
    }

    private static void requestEngagementWithMedia(@Nullable Engagement.MediaType mediaType,
                                                   @NonNull RequestCallback<OutgoingEngagementRequest> onError,
                                                   @Nullable String operatorId,
                                                   int requestCode,
                                                   @Nullable String visitorContextId,
                                                   @Nullable EngagementOptions engagementOptions) {
        // Media type is checked before operator ID. A null or UNKNOWN type is reported through the
        // callback as INVALID_INPUT, and nothing is requested.
        if (mediaType == null || mediaType == Engagement.MediaType.UNKNOWN) {
            onError.onResult(null, new GliaException("Invalid media type (" + mediaType + ")", GliaException.Cause.INVALID_INPUT));
            return;
        }

        if (!IdValidator.isValid(operatorId)) {
            onError.onResult(null, new GliaException("Invalid operator ID", GliaException.Cause.INVALID_INPUT));
            return;
        }

        // TEXT adds no permissions. The empty list still goes through the same permission-request
        // path as AUDIO and VIDEO.
        final List<String> permissionsToRequest = new ArrayList<>();
        if (mediaType == Engagement.MediaType.AUDIO) {
            permissionsToRequest.add(Manifest.permission.RECORD_AUDIO);
        } else if (mediaType == Engagement.MediaType.VIDEO) {
            permissionsToRequest.add(Manifest.permission.RECORD_AUDIO);
            permissionsToRequest.add(Manifest.permission.CAMERA);
        }
        // take(1) uses only the first activity emitted. The request is made once, not again for
        // later activities.
        container.getActivities().take(1)
                .flatMap(it -> requestEngagementPermissions(requestCode, permissionsToRequest, it))
                .subscribe(
                        (granted) -> startEngagementRequest(operatorId, visitorContextId, mediaType, engagementOptions, onError, granted),
                        (e) -> failCallback(onError, e)
                );
    }

    /**
     * Authenticated visitors get the transcript from the chat manager. Otherwise the transcript
     * comes from the current engagement's chat. With no engagement, the callback gets an empty
     * array and no error.
     */
    private static void fetchChatHistory(RequestCallback<ChatMessage[]> requestCallback) {
        if(container.getVisitorManager().isAuthenticated()) {
            container.getChatManager().fetchChatTranscript(requestCallback);
        } else {
            Optional<Engagement> maybeEngagement = getCurrentEngagement();
            Engagement engagement = maybeEngagement.orElse(null);

            if (engagement != null) {
                engagement.getChat().getChatTranscript(requestCallback);
            } else {
                requestCallback.onResult(new ChatMessage[0], null);
            }
        }
    }

    private static void subscribeToQueueStates(@NonNull String[] queueIds,
                                               @Nullable Consumer<GliaException> onError,
                                               @NonNull Consumer<Queue> onQueueStateChangeHandler) {
        queueManager.requestQueues(queueIds, onError, onQueueStateChangeHandler);
    }

    private static void unsubscribeFromQueues(@NonNull Consumer<Queue> onQueueStateChangeHandler) {
        queueManager.unsubscribeFromQueueUpdates(onQueueStateChangeHandler);
    }

    private static void subscribeToTicket(@NonNull String ticketId,
                                          @NonNull RequestCallback<QueueTicket> queueTicketCallback) {
        queueManager.getTicket(ticketId, queueTicketCallback);
    }

    private static void cancelTicket(@NonNull String ticketId, @Nullable Consumer<GliaException> onError) {
        queueManager.cancelTicketById(ticketId, onError);
    }

    private static void queueTextEngagement(@Nullable String queueId,
                                            @Nullable String visitorContextId,
                                            @Nullable Consumer<GliaException> onError) {
        final String token = pushNotifications.getToken();
        final Set<PushNotificationEvent>  events = pushNotifications.getPushEvents();

        queueManager.joinQueue(
                queueId,
                Engagement.MediaType.TEXT,
                visitorContextId,
                null,
                token,
                events,
                onError
        );
    }

    private static void requestOutgoingEngagement(@Nullable String operatorId,
                                                  @Nullable String visitorContextId,
                                                  @NonNull RequestCallback<OutgoingEngagementRequest> onError) {
        container.getEngagementOrchestrator()
                .requestTextEngagement(operatorId, visitorContextId, onError);
    }

    private static void cancelEngagement(@NonNull String engagementRequestId,
                                           @Nullable Consumer<GliaException> onError) {
        container.getEngagementOrchestrator()
                .cancelEngagement(engagementRequestId, onError);
    }

    /**
     * Queue for an engagement with the given media type, without requesting permissions.
     *
     * @param queueId The queue ID of the queue to enter.
     * @param onError called if we can't make an actual request.
     */
    private static void queueEngagement(@Nullable String queueId, @Nullable Engagement.MediaType mediaType, @Nullable Consumer<GliaException> onError) {
        final String token = pushNotifications.getToken();
        final Set<PushNotificationEvent>  events = pushNotifications.getPushEvents();

        queueManager.joinQueue(
                queueId,
                mediaType,
                null,
                null,
                token,
                events,
                onError
        );
    }

    private static void queueEngagementWithMedia(@Nullable Engagement.MediaType mediaType, Consumer<GliaException> onError, @Nullable String queueId, int requestCode, @Nullable String visitorContextId, @Nullable EngagementOptions engagementOptions) {
        // Same checks and order as requestEngagementWithMedia, but errors are reported through the
        // Consumer instead of a RequestCallback.
        if (mediaType == null || mediaType == Engagement.MediaType.UNKNOWN) {
            SafeExecutor.notifyError(onError, GliaException.Cause.INVALID_INPUT, "Invalid media type (" + mediaType + ")");
            return;
        }

        if (!IdValidator.isValid(queueId)) {
            SafeExecutor.notifyError(onError, GliaException.Cause.INVALID_INPUT, "Invalid Queue ID");
            return;
        }

        // AUDIO needs the microphone, VIDEO needs both microphone and camera, and any other type
        // needs none.
        final List<String> permissionsToRequest = new ArrayList<>();
        if (mediaType == Engagement.MediaType.AUDIO) {
            permissionsToRequest.add(Manifest.permission.RECORD_AUDIO);
        } else if (mediaType == Engagement.MediaType.VIDEO) {
            permissionsToRequest.add(Manifest.permission.RECORD_AUDIO);
            permissionsToRequest.add(Manifest.permission.CAMERA);
        }
        // Only the first emitted activity is used for the permission prompt.
        container.getActivities().take(1)
                .flatMap(it -> requestQueuePermissions(requestCode, permissionsToRequest, it))
                .subscribe(
                        (granted) -> startQueueing(queueId, mediaType, visitorContextId, engagementOptions, onError, granted),
                        (e) -> postConsumerError(onError, e)
                );
    }

    private static ObservableSource<Boolean> requestQueuePermissions(int requestCode, List<String> permissions, Activity activity) {
        return container.getPermissionRequester().requestPermissions(activity, requestCode, permissions.toArray(new String[0]));
    }

    private static void startQueueing(@Nullable String queueId, @Nullable Engagement.MediaType mediaType, @Nullable String visitorContextId, @Nullable EngagementOptions engagementOptions, @Nullable Consumer<GliaException> onError, Boolean permissionsGranted) {
        // Denied permissions stop the queueing, and the queue is never joined.
        if (!permissionsGranted) {
            SafeExecutor.notifyError(onError, GliaException.Cause.PERMISSIONS_DENIED, "Required permission(s) haven't been granted");
            return;
        }

        final String token = pushNotifications.getToken();
        final Set<PushNotificationEvent>  events = pushNotifications.getPushEvents();

        queueManager.joinQueue(
                queueId,
                mediaType,
                visitorContextId,
                engagementOptions,
                token,
                events,
                onError
        );
    }

    private static void postConsumerError(Consumer<GliaException> onError, Throwable e) {
        SafeExecutor.notifyError(onError, e);
    }

    private static void postConsumer(Consumer<GliaException> errorConsumer) {
        SafeExecutor.notifyEmpty(errorConsumer);
    }

    private static void submitSurvey(@Nullable String engagementId,
                                     @Nullable String surveyId,
                                     @NonNull List<Survey.Answer> surveyAnswers,
                                     @Nullable Consumer<GliaException> errorConsumer) {
        // On success the consumer is notified with no error, as the method's contract promises.
        // Failures go to the same consumer.
        container.getSurveyService().submitSurveyAnswers(engagementId, surveyId, surveyAnswers)
                .subscribe(() -> postConsumer(errorConsumer), e -> reportConsumerError(errorConsumer, e));
    }

    private static void fetchOperator(@NonNull String operatorId,
                                      @NonNull RequestCallback<Operator> requestCallback) {
        container.getOperatorRepository().getOperator(operatorId)
                .subscribe(operator -> postOperator(requestCallback, operator), e -> reportRequestError(requestCallback, e));
    }

    private static void fetchQueues(@NonNull RequestCallback<Queue[]> requestCallback) {
        queueManager.getQueues()
                .subscribe(queues -> postQueues(requestCallback, queues), e -> failWithError(requestCallback, e));
    }

    /**
     * A null or deleted file is rejected locally, without any request. Otherwise visitor
     * credentials are fetched first and then used to download the file.
     */
    private static void downloadFile(AttachmentFile attachmentFile, @NonNull RequestCallback<InputStream> requestCallback) {
        if (attachmentFile == null) {
            if (requestCallback != null) {
                requestCallback.onResult(null, new GliaException("File must not be null", GliaException.Cause.INVALID_INPUT));
            }

            return;
        }

        if (attachmentFile.isDeleted()) {
            if (requestCallback != null) {
                requestCallback.onResult(null, new GliaException("File is deleted", GliaException.Cause.FILE_UNAVAILABLE));
            }
            return;
        }

        // The download starts only after credentials arrive. An error in either step reaches the
        // callback.
        container.getVisitorManager().getVisitor()
                .flatMap(credentials -> createFileDownload(attachmentFile, credentials))
                .subscribe(fileStream -> postStream(requestCallback, fileStream),
                        e -> postError(requestCallback, e));
    }

    private static SingleSource<InputStream> createFileDownload(AttachmentFile attachmentFile, VisitorCredentials visitorCredentials) {
        return container.getVisitorRepository().downloadAttachment(visitorCredentials, attachmentFile);
    }

    private static void postOperator(@NonNull RequestCallback<Operator> requestCallback, OperatorData operator) {
        SafeExecutor.notifyResult(requestCallback, operator);
    }

    private static void postQueues(@NonNull RequestCallback<Queue[]> requestCallback, Queue[] queues) {
        SafeExecutor.notifyResult(requestCallback, queues);
    }

    private static void postStream(@NonNull RequestCallback<InputStream> requestCallback, InputStream fileStream) {
        SafeExecutor.notifyResult(requestCallback, fileStream);
    }

    private static void postError(@NonNull RequestCallback<InputStream> requestCallback, Throwable e) {
        SafeExecutor.notifyError(requestCallback, e);
    }


    private static void failWithError(@NonNull RequestCallback<Queue[]> requestCallback, Throwable e) {
        SafeExecutor.notifyError(requestCallback, e);
    }

    private static void reportRequestError(@NonNull RequestCallback<Operator> requestCallback, Throwable e) {
        SafeExecutor.notifyError(requestCallback, e);
    }

    private static void reportConsumerError(Consumer<GliaException> surveyRequestErrorConsumer, Throwable e) {
        SafeExecutor.notifyError(surveyRequestErrorConsumer, e);
    }

    // Handles errors that RxJava could not deliver to a subscriber.
    private static void installRxErrorHandler() {
        // RxJavaPlugins keeps a single process-wide error handler, so this replaces any handler
        // that was set before init.
        RxJavaPlugins.setErrorHandler(e -> handleRxError(e));
    }

    /**
     * Sorts errors that RxJava could not deliver to any subscriber. The order matters: an
     * UndeliverableException is unwrapped first, so every later check tests the error that
     * actually happened, not the wrapper. IO and interruption errors are dropped. Null-pointer,
     * illegal-argument and illegal-state errors go to the thread's uncaught handler. A
     * GliaException caused by a network timeout is dropped. Everything else is only logged.
     */
    private static void handleRxError(@NonNull final Throwable throwable) {
        Throwable e = throwable;

        // RxJava wraps the original failure in UndeliverableException, so without this step none
        // of the type checks below would ever match.
        if (e instanceof UndeliverableException) {
            // unwrap to the original error
            e = e.getCause();
        }
        if ((e instanceof IOException)) {
            return;
        }
        if (e instanceof InterruptedException) {
            return;
        }
        // These types point to a programming error rather than a runtime condition, so they are
        // passed on instead of being silently swallowed.
        if ((e instanceof NullPointerException) || (e instanceof IllegalArgumentException)) {
            forwardToUncaughtHandler(e);
            return;
        }
        if (e instanceof IllegalStateException) {
            forwardToUncaughtHandler(e);
            return;
        }

        if (e instanceof GliaException) {
            final GliaException ex = (GliaException) e;
            // Only this one GliaException cause is dropped; GliaExceptions with any other cause
            // fall through and are logged.
            if (ex.cause == GliaException.Cause.NETWORK_TIMEOUT) {
                return;
            }
        }

        // Reached for anything not matched above, including a GliaException whose cause is not
        // NETWORK_TIMEOUT. Nothing is rethrown.
        logUndeliverableException(e);
    }

    // Forward to the current thread's UncaughtExceptionHandler
    private static void forwardToUncaughtHandler(Throwable e) {
        // Thread.getUncaughtExceptionHandler falls back to the thread group when no handler is
        // set. It returns null only for a terminated thread, so in practice the error almost
        // always reaches a handler.
        Thread.UncaughtExceptionHandler ueh = Thread.currentThread().getUncaughtExceptionHandler();

        if (ueh != null) {
            ueh.uncaughtException(Thread.currentThread(), e);
        }
    }

    private static void logUndeliverableException(Throwable e) {
        SdkLogger.error("Glia RxErrorHandler", "Undeliverable exception received, not sure what to do. ", e);
    }

    static void bindEngagementEvents(@NonNull Omnibrowse omnibrowse, @NonNull EngagementRepository omnicore) {
        registerEngagementListeners(omnibrowse, omnicore);
    }

    private static void registerEngagementListeners(Omnibrowse omnibrowse, EngagementRepository omnicore) {

        // One shared callback: any engagement that ends clears the current engagement.
        final Runnable onEngagementEnd = Glia::clearCurrentEngagement;

        omnibrowse.on(Omnibrowse.Events.ENGAGEMENT, engagement -> onOmnibrowseEngagement(onEngagementEnd, engagement));

        omnicore.addListener(Events.ENGAGEMENT, engagement -> onOmnicoreEngagement(onEngagementEnd, engagement));
    }

    private static void updateVisitorInfoInternal(@Nullable VisitorInfoUpdateRequest visitorInfoUpdateRequest, @Nullable Consumer<GliaException> onError) {
        // A null request never reaches the visitor manager. If onError is also null, the call does
        // nothing.
        if (visitorInfoUpdateRequest == null) {
            if (onError != null) {
                onError.accept(new GliaException("VisitorInfoUpdateRequest must not be `null`", GliaException.Cause.INVALID_INPUT));
            }

            return;
        }

        container.getVisitorManager().updateVisitorInfo(visitorInfoUpdateRequest, onError);
    }

    private static void fetchVisitorInfo(@NonNull RequestCallback<VisitorInfo> callback) {
        container.getVisitorManager().getVisitorInfo(callback);
    }

    private static void postSiteInfo(RequestCallback<SiteInfo> callback, SiteInfoInternal siteInfo) {
        SafeExecutor.notifyResult(callback, siteInfo);
    }

    private static void failRequest(RequestCallback<SiteInfo> callback, Throwable throwable) {
        SafeExecutor.notifyError(callback, throwable);
    }

    private static void fetchSiteInfo(RequestCallback<SiteInfo> callback) {
        container.getSiteRepository().fetchSiteInfo()
                .subscribe(siteInfo -> postSiteInfo(callback, siteInfo), e -> failRequest(callback, e));
    }

    private static void onOmnibrowseEngagement(Runnable onEngagementEnd, OmnibrowseEngagement engagement) {
        // A new engagement replaces whatever engagement was current before.
        Glia.setCurrentEngagement(engagement);

        engagement.on(Engagement.Events.END, onEngagementEnd);
    }

    private static void onOmnicoreEngagement(Runnable onEngagementEnd, OmnicoreEngagement engagement) {
        // A new engagement replaces whatever engagement was current before.
        Glia.setCurrentEngagement(engagement);

        engagement.on(Engagement.Events.END, onEngagementEnd);
    }

    /**
     * Rules: the site ID must be non-empty. Either a site API key or a non-empty app token must be
     * set. A present API key needs a non-empty ID and secret. The context must be non-null. The
     * region must be non-empty and one of supportedRegions.
     */
    private static void validateConfig(@NonNull GliaConfig glia) {
        if (glia == null) {
            throw new GliaException("Config value cannot be null", GliaException.Cause.INVALID_INPUT);
        }

        if (TextUtils.isEmpty(glia.getSiteId())) {
            throw new GliaException("Site ID value cannot be empty", GliaException.Cause.INVALID_INPUT);
        }

        // For example, no API key with an app token of "" throws. Once an API key is set, the app
        // token is not looked at at all.
        if (glia.getSiteApiKey() == null && TextUtils.isEmpty(glia.getAppToken())) {
            throw new GliaException("The app token or the site API key must be set", GliaException.Cause.INVALID_INPUT);
        }

        if (glia.getSiteApiKey() != null && TextUtils.isEmpty(glia.getSiteApiKey().getId())) {
            throw new GliaException("Site API Key ID value cannot be empty", GliaException.Cause.INVALID_INPUT);
        }

        if (glia.getSiteApiKey() != null && TextUtils.isEmpty(glia.getSiteApiKey().getSecret())) {
            throw new GliaException("Site API Key secret value cannot be empty", GliaException.Cause.INVALID_INPUT);
        }

        if (glia.getContext() == null) {
            throw new GliaException("Application context cannot be null", GliaException.Cause.INVALID_INPUT);
        }

        if (TextUtils.isEmpty(glia.getRegion())) {
            throw new GliaException("Region value cannot be empty", GliaException.Cause.INVALID_INPUT);
        }

        // Uses an exact, case-sensitive match, so "eu" is accepted and "EU" throws.
        if (Stream.of(supportedRegions).noneMatch(glia.getRegion()::equals)) {
            throw new GliaException("Specified region is not supported", GliaException.Cause.INVALID_INPUT);
        }
    }

    /**
     * Package-private, so only this package can change the initialized flag.
     */
    static void setInitialized(boolean initialized) {
        sdkInitialized = initialized;
    }

    private static void setupLogging(ServerConfig configuration, SdkComponents components) {
        // Every log entry gets the site ID as global metadata.
        SdkLogger.setGlobalMetadata(Collections.singletonMap("site_id", configuration.getConfig().getSiteId()));

        SdkLogger.registerAdapter(new ClientLoggerAdapter(
                configuration,
                components.getNetworkStates(),
                components.getAppLifecycleStates(),
                components.getVisitorManager().observeVisitor(),
                components.getEngagementOrchestrator().watchCurrentEngagement()
        ));
    }

    public static boolean isInitialized() {
        return sdkInitialized;
    }

    /**
     * Copies every adapter registered in SdkLogger to the widgets logger through its
     * addAdapter(LoggingAdapter) method, looked up by reflection. If the class or the method is
     * absent, nothing is registered and no error is raised.
     */
    private static void registerLoggingAdapters(Class<?> loggerClass) {
        if (loggerClass == null) {
            return;
        }

        final Method method;
        try {
            // getDeclaredMethod only finds a method declared on this class itself, not one it
            // inherits.
            method = loggerClass.getDeclaredMethod("addAdapter", LoggingAdapter.class);
            // Allows the call even when addAdapter is not public.
            method.setAccessible(true);

            SdkLogger.getAdapters().forEach(adapter -> invokeAddAdapter(method, adapter));
        } catch (NoSuchMethodException ignored) {
        }
    }

    private static void invokeAddAdapter(Method method, LoggingAdapter adapter) {
        try {
            // The null receiver makes this a static call. A failure for one adapter is ignored, so
            // the remaining adapters are still registered.
            method.invoke(null, adapter);
        } catch (IllegalAccessException | InvocationTargetException ignored) {
        }
    }

    /**
     * Registers the SDK logging adapters with the widgets logger, if present
     */
    private static void loadLoggerAdapters() {
        final Class<?> klass = loadLoggerClass();

        registerLoggingAdapters(klass);
    }

    private static void checkAppCreated() {
        final SdkCore core = applicationContainer;
        // A container without a context counts as not created either.
        if (core == null || core.getContext() == null) {
            throw new GliaException("Glia.onAppCreate(Application) should be called before Glia.init(GliaConfig)", GliaException.Cause.INVALID_INPUT);
        }
    }

    private static void checkNotInitialized() {
        // init may succeed only once, because sdkInitialized is never reset here.
        if (isInitialized()) {
            throw new GliaException("Glia SDK is already initialized", GliaException.Cause.INVALID_INPUT);
        }
    }

    /**
     * Runs when an engagement ends, leaving getCurrentEngagement empty.
     */
    private static void clearCurrentEngagement() {
        setCurrentEngagement(null);
    }

    private static void deleteLegacyDatabases(Context context) {
        final String[] dbList = context.databaseList();

        // A null or empty list means there is nothing to delete.
        if (dbList == null || dbList.length < 1) {
            return;
        }

        // Only databases that actually exist are deleted, so deleteDatabase is never called for a
        // missing name.
        List<String> list = Arrays.asList(dbList);

        if (list.contains("GliaMessagesAttachments.db")) {
            context.deleteDatabase("GliaMessagesAttachments.db");
        }

        if (list.contains("GliaMessages.db")) {
            context.deleteDatabase("GliaMessages.db");
        }
    }
}
