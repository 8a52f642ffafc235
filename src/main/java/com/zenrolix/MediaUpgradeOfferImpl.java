/*
 * Carries out a visitor's answer to a media upgrade offer. Accepting waits up to two seconds for
 * an Activity and asks for the Android permissions that two-way audio or video needs. If they are
 * granted, it sends the acceptance with the visitor's credentials through the
 * EngagementActionClient. If they are denied, it declines the offer and reports
 * PERMISSIONS_DENIED. Declining sends the decline directly. Outcomes go to the completion handler
 * through notifySuccess, which passes null, or notifyFailure, which turns the error into a
 * GliaException.
 */
package com.zenrolix;

import android.app.Activity;

import com.zenrolix.androidsdk.GliaException;
import com.zenrolix.androidsdk.comms.MediaDirection;
import com.zenrolix.androidsdk.comms.MediaUpgradeOffer;
import com.zenrolix.androidsdk.internal.SdkComponents;
import com.zenrolix.androidsdk.internal.VisitorManagerImpl;

import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

public class MediaUpgradeOfferImpl extends MediaUpgradeOffer {
    private static final String TAG = "Glia:" + MediaUpgradeOfferImpl.class.getSimpleName();
    private final EngagementActionClient service;
    private final VisitorManagerImpl visitorManager;
    private final MediaUpgradeOfferData offerData;
    /**
     * Shared with the engagement as its subscriptions container, so disposing or clearing it
     * cancels a pending permission request.
     */
    private final CompositeDisposable disposables;
    private final Observable<Activity> activities;
    private final int requestCode;
    private final PermissionRequester permissionRequester;

    /**
     * Takes the visitor manager, activity stream and permission requester from the SDK components
     * and delegates to the full constructor.
     */
    MediaUpgradeOfferImpl(MediaUpgradeOfferData offerData, EngagementActionClient service, SdkComponents sdk,
                          CompositeDisposable engagementSubscriptions, int requestCode) {
        this(
            offerData,
            service,
            sdk.getVisitorManager(),
            engagementSubscriptions,
            sdk.getActivities(),
            sdk.getPermissionRequester(),
            requestCode
        );
    }

    MediaUpgradeOfferImpl(
        MediaUpgradeOfferData offerData,
        EngagementActionClient service,
        VisitorManagerImpl visitorManager,
        CompositeDisposable disposables,
        Observable<Activity> activities,
        PermissionRequester permissionRequester,
        int requestCode
    ) {
        // The superclass receives the directions after the data getters have turned null into
        // NONE.
        super(offerData.getAudio(), offerData.getVideo());
        this.service = service;
        this.visitorManager = visitorManager;
        this.offerData = offerData;
        this.disposables = disposables;
        this.activities = activities;
        this.requestCode = requestCode;
        this.permissionRequester = permissionRequester;
    }

    @Override
    public void accept(Consumer<GliaException> completionHandler) {
        SdkLogger.info(TAG,"Media upgrade request accepted:" + describe());
        SafeExecutor.runReportingErrors(() -> requestPermissions(completionHandler), completionHandler);
    }

    @Override
    public void decline(Consumer<GliaException> completionHandler) {
        SdkLogger.info(TAG,"Media upgrade request declined:" + describe());
        // Looks up the visitor's credentials, sends the decline with them, and then reports
        // success or the failure. The handler may be null, as it is when called from
        // onPermissionsDenied.
        visitorManager.getVisitor()
            .flatMapCompletable(visitor -> declineUpgradeRequest(visitor))
            .subscribe(() -> this.notifyDeclined(completionHandler), failure -> this.notifyDeclineFailed(completionHandler, failure));
    }

    private void requestPermissions(Consumer<GliaException> completionHandler) {
        // Only the first Activity is used. If none arrives within two seconds, or the stream ends
        // empty, the error goes to notifyRequestFailed and becomes an INTERNAL_ERROR
        // GliaException.
        disposables.add(
            activities
                .timeout(2, TimeUnit.SECONDS)
                .firstOrError()
                .flatMapObservable(this::requestMediaPermissions)
                .subscribe(
                    boolResult -> this.handlePermissionResultBoxed(completionHandler, boolResult),
                    error -> this.notifyRequestFailed(completionHandler, error)
                )
        );
    }

    /**
     * Asks for just the permissions this offer needs, passing the request code given at
     * construction.
     */
    private Observable<Boolean> requestMediaPermissions(Activity activity) {
        String[] permissions = requiredPermissions(offerData);
        return permissionRequester.requestPermissions(activity, requestCode, permissions);
    }

    /**
     * Adds RECORD_AUDIO for two-way audio and CAMERA for two-way video. One-way and NONE add
     * nothing. For example, one-way audio with two-way video yields only CAMERA. A null offer
     * yields null.
     */
    private String[] requiredPermissions(MediaUpgradeOfferData offerData) {
        if (offerData == null) {
            return null;
        }
        List<String> permissions = new ArrayList<>();

        if (offerData.getAudio() == MediaDirection.TWO_WAY) {
            permissions.add("android.permission.RECORD_AUDIO");
        }
        if (offerData.getVideo() == MediaDirection.TWO_WAY) {
            permissions.add("android.permission.CAMERA");
        }
        return permissions.toArray(new String[0]);
    }

    private void handlePermissionResultBoxed(Consumer<GliaException> completionHandler, Boolean granted) {
        handlePermissionResult(completionHandler, granted);
    }

    private void handlePermissionResult(Consumer<GliaException> completionHandler, boolean granted) {
        if (granted) {
            onPermissionsGranted(completionHandler);
        } else {
            onPermissionsDenied(completionHandler);
        }
    }


    private void onPermissionsGranted(Consumer<GliaException> completionHandler) {
        SdkLogger.info(TAG,"Media upgrade required permissions granted:upgrade_request_id=" + describe());
        // The acceptance is sent to the backend only at this point, after the permissions have
        // been granted.
        visitorManager.getVisitor().flatMapCompletable(visitor -> acceptUpgradeRequest(visitor))
            .subscribe(
                () -> this.notifyAccepted(completionHandler), error -> this.notifyAcceptFailed(completionHandler, error)
            );
    }

    private void onPermissionsDenied(Consumer<GliaException> completionHandler) {
        SdkLogger.info(TAG,"Media upgrade required permissions denied:" + describe());
        // Declines the offer with no handler, so the decline's own result is not reported. The
        // caller's handler gets PERMISSIONS_DENIED whatever the decline's outcome.
        decline(null);
        notifyFailure(completionHandler, new GliaException(
            "Visitor denied required permissions after request was accepted",
            GliaException.Cause.PERMISSIONS_DENIED
        ));
    }

    private CompletableSource acceptUpgradeRequest(VisitorCredentials visitorCredentials) {
        return service.acceptCall(visitorCredentials, offerData);
    }

    private CompletableSource declineUpgradeRequest(VisitorCredentials visitorCredentials) {
        return service.declineCall(visitorCredentials, offerData);
    }

    private void notifyAccepted(Consumer<GliaException> completionHandler) {
        notifySuccess(completionHandler);
    }

    private void notifyDeclined(Consumer<GliaException> completionHandler) {
        notifySuccess(completionHandler);
    }

    /**
     * A null handler means the outcome is dropped. Success is signalled by passing null to the
     * handler.
     */
    private void notifySuccess(Consumer<GliaException> completionHandler) {
        if (completionHandler == null) {
            return;
        }

        completionHandler.accept(null);
    }

    private void notifyAcceptFailed(Consumer<GliaException> completionHandler, Throwable error) {
        notifyFailure(completionHandler, error);
    }

    private void notifyDeclineFailed(Consumer<GliaException> completionHandler, Throwable error) {
        notifyFailure(completionHandler, error);
    }

    private void notifyRequestFailed(Consumer<GliaException> completionHandler, Throwable error) {
        notifyFailure(completionHandler, error);
    }

    /**
     * A GliaException passes through unchanged. A MedraException whose cause is PERMISSIONS_DENIED
     * becomes a PERMISSIONS_DENIED GliaException. Any other error becomes INTERNAL_ERROR with the
     * original message appended.
     */
    private void notifyFailure(Consumer<GliaException> completionHandler, Throwable error) {
        if (completionHandler == null) {
            return;
        }
        if (error instanceof GliaException) {
            completionHandler.accept((GliaException) error);
        } else if (error instanceof MedraException && ((MedraException) error).cause.equals(MedraException.MedraErrorCause.PERMISSIONS_DENIED)) {
            completionHandler.accept(
                new GliaException(
                    "Visitor denied required permissions after request was accepted", GliaException.Cause.PERMISSIONS_DENIED
                )
            );
        } else {
            completionHandler.accept(
                new GliaException(
                    "Failed to accept request, reason: " + error.getMessage(), GliaException.Cause.INTERNAL_ERROR
                )
            );
        }
    }

    /**
     * Formats the offer for the logs from its request id and the lowercased text of the audio and
     * video directions. A null direction prints as empty.
     */
    public String describe() {
        StringBuilder str = new StringBuilder();
        str.append("{id=").append(offerData.getRequestId()).append(", audio=");
        str.append(audio == null ? "" : audio.toString().toLowerCase()).append(", video=");
        str.append(video == null ? "" : video.toString().toLowerCase()).append('}');
        return str.toString();
    }
}
