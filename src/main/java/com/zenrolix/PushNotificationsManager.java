/*
 * Manages push notifications on top of Firebase Cloud Messaging. setup checks that the messaging
 * library is on the classpath and that the app declares its own messaging service, then requests
 * the registration token. The token goes into a BehaviorSubject that feeds getToken, observeToken
 * and the FCM_TOKEN event. Received messages and notification-opening bundles are parsed by
 * PushMessageParser, turned into PushMessageImpl objects by buildPushMessage, and published on the
 * subject behind FCM_MESSAGE. on and off pass handlers to an adapter that proxies both subjects by
 * event name, while subscribeTo only stores the event set that getPushEvents returns.
 */
package com.zenrolix;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.zenrolix.androidsdk.fcm.GliaPushMessage;
import com.zenrolix.androidsdk.fcm.PushNotificationEvent;
import com.zenrolix.androidsdk.fcm.PushNotificationType;
import com.zenrolix.androidsdk.fcm.PushNotifications;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import com.google.android.gms.tasks.Task;

public class PushNotificationsManager implements PushNotifications {

    private static final String TAG = "Glia:PushNotifications";
    /**
     * Starts with an empty value so that getToken and observeToken have a value before any token
     * arrives.
     */
    private final BehaviorSubject<Optional<String>> tokenSubject = BehaviorSubject.createDefault(Optional.empty());
    /**
     * Carries both received and opened messages, so one FCM_MESSAGE handler sees both kinds and
     * can tell them apart by the action.
     */
    private final Subject<GliaPushMessage> messageSubject = PublishSubject.create();
    private final PushMessageParser messageParser;
    /**
     * The two proxies are registered here in the constructor. on and off then pass handlers to it
     * keyed by event name.
     */
    private final ObservableToEventEmitterAdapter eventDispatcher = new ObservableToEventEmitterAdapter();
    /**
     * Each subscribeTo call replaces the whole set rather than adding to it.
     */
    private Set<PushNotificationEvent> subscribedEvents = new HashSet<>();

    /**
     * Delegates with a default PushMessageParser, so both constructors register the same two event
     * proxies.
     */
    public PushNotificationsManager() {
        this(new PushMessageParser());
    }

    PushNotificationsManager(PushMessageParser messageParser) {
        // Trace for the token proxy below: updates "a", "a", null, "b" reach FCM_TOKEN listeners
        // as "a", "", "b", because repeats are dropped after unwrapping.
        this.messageParser = messageParser;
        // skip(1) drops the initial empty default so FCM_TOKEN listeners fire only for real
        // updates. A later null token still reaches them as an empty string.
        eventDispatcher.proxy(
                Events.FCM_TOKEN.getName(),
                tokenSubject.skip(1).map(PushNotificationsManager::unwrapToken).distinctUntilChanged()
        );
        // PublishSubject does not replay, so messages pushed before a listener subscribes are lost
        // to that listener.
        eventDispatcher.proxy(Events.FCM_MESSAGE.getName(), messageSubject);
    }

    /**
     * Returns set of default push notifications events for Glia Example:
     * [START, MESSAGE, TRANSFER]
     *
     * @param context - Context of application. It is needed to generate tags for Push Notifications events.
     * @return default set of PushNotificationEvents for Glia
     */
    public static Set<PushNotificationEvent> defaultEvents(Context context) {
        return toEvents(
                context,
                Arrays.asList(PushNotificationType.START, PushNotificationType.MESSAGE, PushNotificationType.TRANSFER)
        );
    }

    @Override
    public void subscribeTo(Context context, Collection<PushNotificationType> pushNotificationTypes) {
        // The types are turned into events immediately, with each tag string read from this
        // context's resources. An empty collection leaves an empty set.
        subscribedEvents = toEvents(context, pushNotificationTypes);
    }

    @Override
    public void subscribeTo(Collection<PushNotificationEvent> events) {
        // Copies the input, so later changes to the caller's collection do not change the
        // subscription.
        subscribedEvents = new HashSet<>(events);
    }

    private boolean isFirebaseMessagingAvailable() {
        try {
            Class<?> firebaseClass = Class.forName("com.google.firebase.messaging.FirebaseMessagingService");
            String action = FirebaseMessagingService.ACTION_DIRECT_BOOT_REMOTE_INTENT;
            // Class.forName either returns a class or throws, so reaching this line means the
            // class was found.
            return firebaseClass != null;
        } catch (ClassNotFoundException ignored) {
            return false;
        }
    }

    /**
     * Looks for a service in this app's own package that handles the messaging intent. The
     * Firebase base service alone does not count, so the app must declare its own subclass.
     */
    private boolean hasMessagingService(Context context) {
        PackageManager packageManager = context.getPackageManager();
        final Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
        // Restricting the intent to this package leaves out messaging services that belong to
        // other apps.
        intent.setPackage(context.getPackageName());
        // MATCH_ALL asks the platform to skip any filtering of the results.
        final List<ResolveInfo> services = packageManager.queryIntentServices(intent, PackageManager.MATCH_ALL);
        // Example: if the only match is the library's own FirebaseMessagingService, anyMatch is
        // false and setup stops. An app subclass with any other class name makes it true.
        return services.stream().anyMatch(PushNotificationsManager::isNotFirebaseService);
    }

    /**
     * Both checks run before any FirebaseMessaging call. A missing class would raise a linkage
     * Error, which the Exception catch in registerFcmTokenListener would not stop.
     */
    public void setup(Context context) {
        if (!isFirebaseMessagingAvailable()) {
            SdkLogger.info(TAG, "The firebase-messaging dependency is not installed. Stopping setup the push notifications for Glia.");
            return;
        }
        if (!hasMessagingService(context)) {
            SdkLogger.info(TAG, "A FirebaseMessagingService is not configured in the AndroidManifest. Stopping setup the push notifications for Glia.");
            return;
        }
        registerFcmTokenListener();
    }

    private static Set<PushNotificationEvent> toEvents(Context context, Collection<PushNotificationType> pushNotificationTypes) {
        // Collectors.toSet gives a set with no ordering guarantee, and an empty input gives an
        // empty set.
        return pushNotificationTypes.stream()
                .map(pt -> toEvent(context, pt))
                .collect(Collectors.toSet());
    }

    private void registerFcmTokenListener() {
        try {
            // The token arrives later in onTokenTaskComplete, not while setup is running.
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(this::onTokenTaskComplete);
        } catch (Exception e) {
            // Failures are only logged, so setup never throws, and the token stays empty.
            SdkLogger.warning(TAG, "Failed to interact with the FirebaseMessaging. Please make sure that the push notifications are configured correctly.");
        }
    }

    private static PushNotificationEvent toEvent(Context context, PushNotificationType pt) {
        // The tag text comes from the type's string resource, resolved with the given context.
        return new PushNotificationEvent(pt, context.getString(pt.getStringResId()));
    }

    /**
     * @param payload data from push notification
     * @param action  what happened with this push notification
     * @return glia's PushNotification event
     */
    public PushMessageImpl buildPushMessage(PushNotificationPayload payload, GliaPushMessage.Action action) {
        // A MESSAGE type wins over the raw event type. The queued-message string is checked only
        // for other types. Anything else is UNIDENTIFIED.
        GliaPushMessage.PushType type = GliaPushMessage.PushType.UNIDENTIFIED;
        // Example: a payload with type MESSAGE and event type "queued_message.created" gives
        // CHAT_MESSAGE, while a null type with that same event type gives QUEUED_MESSAGE.
        if (payload.getType() == PushNotificationType.MESSAGE) {
            type = GliaPushMessage.PushType.CHAT_MESSAGE;
        } else if ("queued_message.created".equals(payload.getEventType())) {
            type = GliaPushMessage.PushType.QUEUED_MESSAGE;
        }

        return new PushMessageImpl(action, type);
    }

    public Observable<Optional<String>> observeToken() {
        // Unlike the FCM_TOKEN event, this includes the initial empty value and replays the latest
        // token to each new subscriber.
        return tokenSubject.distinctUntilChanged();
    }

    private static String unwrapToken(Optional<String> s) {
        return s.orElse("");
    }

    private void onTokenTaskComplete(Task<String> task) {
        // Only a successful task with a result updates the token. A failure keeps the previous
        // token.
        if (task.isSuccessful() && task.getResult() != null) {
            updateFcmToken(task.getResult());
        } else {
            SdkLogger.warning(TAG, "Fetching FCM registration token failed");
        }
    }

    private static boolean isNotFirebaseService(ResolveInfo service) {
        // Only the exact class name is compared, so any subclass, in any package, counts as the
        // app's own service.
        return !service.serviceInfo.name.equals("com.google.firebase.messaging.FirebaseMessagingService");
    }

    @Override
    public Set<PushNotificationEvent> getPushEvents() {
        // Empty until one of the subscribeTo overloads runs.
        return subscribedEvents;
    }

    @Override
    public String getToken() {
        // Returns null, not an empty string, when no token has been received.
        return tokenSubject.getValue().orElse(null);
    }

    @Override
    public GliaPushMessage handleOnMainActivityCreate(Bundle bundle) {
        final PushNotificationPayload payload = messageParser.parseBundle(bundle);
        // Null means the bundle did not come from a push notification, so nothing is emitted.
        if (payload == null) return null;
        final PushMessageImpl message = buildPushMessage(payload, GliaPushMessage.Action.NOTIFICATION_OPENED);
        // Handlers receive the message before it is returned to the caller. With no handler
        // registered, the subject simply drops it.
        messageSubject.onNext(message);
        return message;
    }

    @Override
    public <T> void off(PushNotificationsEvent<T> event, Consumer<T> handler) {
        eventDispatcher.unsubscribe(event.getName(), handler);
    }

    @Override
    public <T> void on(PushNotificationsEvent<T> event, Consumer<T> handler) {
        eventDispatcher.subscribe(event.getName(), event.getType(), handler);
    }

    @Override
    public void onNewMessage(RemoteMessage remoteMessage) {
        // Every received message is published with the NOTIFICATION_RECEIVED action and is not
        // returned to the caller.
        final PushMessageImpl message = buildPushMessage(
                messageParser.parseFcmMessage(remoteMessage),
                GliaPushMessage.Action.NOTIFICATION_RECEIVED
        );
        messageSubject.onNext(message);
    }

    @Override
    public void updateFcmToken(String token) {
        // A null token is stored as an empty Optional, so getToken returns null again. FCM_TOKEN
        // listeners then get "", unless the previous value was already empty.
        tokenSubject.onNext(Optional.ofNullable(token));
    }
}
