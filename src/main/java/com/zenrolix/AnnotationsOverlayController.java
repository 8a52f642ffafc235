/*
 * Drives the screen annotation overlay. The first annotation event triggers an overlay-permission
 * check, which either completes the overlayGranted signal at once or emits an AnnotationsRequest
 * whose acceptance opens the system overlay settings. onActivityResult re-checks the permission
 * for the matching request code and completes the same signal. Once it completes, the overlay view
 * is added to the window and the latest SVG events are drawn on it on the main thread. Activity
 * and screen-sharing state hide or show the view, and release removes it and disposes every
 * subscription.
 */
package com.zenrolix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.hardware.input.InputManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;

import androidx.core.util.Pair;

import com.zenrolix.androidsdk.internal.ActivityTracker.ActivityState;
import com.zenrolix.androidsdk.screensharing.AnnotationsRequest;
import com.zenrolix.androidsdk.screensharing.ScreenSharing;
import com.zenrolix.androidsdk.screensharing.VisitorScreenSharingState;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.observables.ConnectableObservable;
import io.reactivex.rxjava3.subjects.CompletableSubject;

import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Supplier;

class AnnotationsOverlayController {
    private final AnnotationOverlayView overlayView;
    private final Observable<AnnotationsRequest> annotationsRequests;
    private final Supplier<Boolean> permissionChecker;
    private final CompositeDisposable disposables;
    /**
     * Completed by either grant path; a CompletableSubject remembers completion, so subscribers
     * added after it completed still get onComplete, and a second onComplete is ignored.
     */
    private final CompletableSubject overlayGranted = CompletableSubject.create();
    private final Consumer<AnnotationOverlayView> overlayAdder;
    private final Consumer<AnnotationOverlayView> overlayRemover;
    private final BiConsumer<Activity, Integer> overlayPermissionLauncher;
    /**
     * Caches the latest event, so observeOverlayReady, which subscribes only after the grant,
     * still receives the SVG that arrived before permission was given.
     */
    private final ConnectableObservable<String> replayedEvents;
    /**
     * Set true once showAnnotations has handed the view to overlayAdder; release reads it so it
     * does not remove a view that was never added.
     */
    private boolean overlayShown = false;
    /**
     * Null until the visitor accepts a request, and onActivityResult ignores every result until
     * then.
     */
    private Integer overlayRequestCode;
    private ScreenSharing.Mode screenSharingMode;

    private static Boolean canDrawOverlays(Context context) {
        return Settings.canDrawOverlays(context);
    }

    private static void showOverlay(Context context, AnnotationOverlayView overlayView) {
        addOverlayView(context, overlayView);
    }

    private static void hideOverlay(Context context, AnnotationOverlayView overlayView) {
        removeOverlayView(context, overlayView);
    }

    private static void removeOverlayView(Context context, AnnotationOverlayView overlayView) {
        WindowManager windowService = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowService.removeView(overlayView);
    }

    /**
     * Binds the permission check, window add and remove to this Context and passes them, with a
     * new AnnotationOverlayView, to the main constructor.
     */
    AnnotationsOverlayController(Context context, Observable<String> annotationEvents, Observable<ActivityState> visitorState, Observable<VisitorScreenSharingState> visitorScreenSharingState) {
        this(
                annotationEvents,
                new AnnotationOverlayView(context),
                visitorState,
                visitorScreenSharingState,
                () -> canDrawOverlays(context),
                (view) -> showOverlay(context, view),
                (view) -> hideOverlay(context, view),
                AnnotationsOverlayController::requestOverlayPermission
        );
    }

    AnnotationsOverlayController(
            Observable<String> annotationEvents,
            AnnotationOverlayView overlayView,
            Observable<ActivityState> visitorState,
            Observable<VisitorScreenSharingState> visitorScreenSharingState,
            Supplier<Boolean> permissionChecker,
            Consumer<AnnotationOverlayView> overlayAdder,
            Consumer<AnnotationOverlayView> overlayRemover,
            BiConsumer<Activity, Integer> overlayPermissionLauncher) {
        this.permissionChecker = permissionChecker;
        this.overlayAdder = overlayAdder;
        this.overlayRemover = overlayRemover;
        this.overlayPermissionLauncher = overlayPermissionLauncher;
        this.disposables = new CompositeDisposable();
        this.replayedEvents = annotationEvents.replay(1);
        this.overlayView = overlayView;
        this.annotationsRequests = createRequests(overlayGranted);
        this.screenSharingMode = ScreenSharing.Mode.APP_BOUNDED;

        // Starts consuming annotationEvents; the take(1) inside createRequests is already
        // subscribed by this point.
        disposables.add(replayedEvents.connect());

        // These subscribe after createRequests may already have completed overlayGranted during
        // construction, which still works because the subject replays its completion.
        observeGranted(overlayGranted);
        observeOverlayReady(overlayGranted);
        observeVisitorState(visitorState, visitorScreenSharingState);
    }

    /**
     * The settings screen reports back through the host activity's onActivityResult, which has to
     * be forwarded to onActivityResult here with the same requestCode.
     */
    private static void requestOverlayPermission(Activity activity, int requestCode) {
        final Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        final Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri);
        activity.startActivityForResult(intent, requestCode);
    }

    private void showAnnotations() {
        overlayAdder.accept(overlayView);
        overlayShown = true;
    }

    /**
     * andThen waits for the grant before subscribing to replayedEvents; LATEST backpressure keeps
     * only the newest SVG when the main thread falls behind, so intermediate ones may be skipped.
     */
    private void observeOverlayReady(CompletableSubject overlayGranted) {
        disposables.add(
                overlayGranted
                        .andThen(replayedEvents)
                        .observeOn(AndroidSchedulers.mainThread())
                        .toFlowable(BackpressureStrategy.LATEST)
                        .subscribe(
                                overlayView::setSvg,
                                this::onError
                        ));
    }

    /**
     * After dispose, anything later added to the CompositeDisposable is disposed immediately.
     */
    void release() {
        if (overlayShown) overlayRemover.accept(overlayView);
        disposables.clear();
        disposables.dispose();
    }

    /**
     * The permission is checked again because the window manager refuses an application overlay
     * window without it; the window spans the default display size and takes neither focus nor
     * touches.
     */
    private static void addOverlayView(Context context, AnnotationOverlayView view) {
        if (!Settings.canDrawOverlays(context)) {
            SdkLogger.logError("Glia:Annotations", "Tried to add overlay, but no permissions given");
            return;
        }

        final WindowManager windowService = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final Point screenSize = new Point();
        windowService.getDefaultDisplay().getSize(screenSize);

        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                screenSize.x,
                screenSize.y,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);

        // From Android 12 the system blocks touches passing through overlays more opaque than the
        // input manager's maximum obscuring opacity, so the window alpha is capped at that value
        // to let touches reach what lies beneath.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            InputManager inputManager = ((InputManager) context.getSystemService(Context.INPUT_SERVICE));
            params.alpha = inputManager.getMaximumObscuringOpacityForTouch();
        }

        windowService.addView(view, params);
    }

    /**
     * Only the first annotation event is considered. The publish is connected at once so the
     * permission check runs with no subscriber, and a request emitted before anyone subscribes to
     * getAnnotationsRequests is not kept.
     */
    private Observable<AnnotationsRequest> createRequests(CompletableSubject overlayGranted) {
        final Action onDeclined = AnnotationsOverlayController::onDeclined;
        final BiConsumer<Activity, Integer> onAccepted = this::onAnnotationsAccepted;
        final ConnectableObservable<AnnotationsRequest> shared = replayedEvents
                .take(1)
                .switchMap((event) -> requestPermission(overlayGranted, onAccepted, onDeclined, event))
                .share()
                .publish();
        disposables.add(shared.connect());

        return shared;
    }

    private static void onDeclined() {
        SdkLogger.info("Glia:Annotations", "Visitor declined annotations request");
    }

    Observable<AnnotationsRequest> getAnnotationsRequests() {
        return annotationsRequests;
    }

    void setScreenSharingMode(ScreenSharing.Mode screenSharingMode) {
        this.screenSharingMode = screenSharingMode;
    }

    private void observeGranted(CompletableSubject overlayGranted) {
        disposables.add(
                overlayGranted
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                this::showAnnotations,
                                this::onError
                        ));
    }

    private void observeVisitorState(Observable<ActivityState> visitorState, Observable<VisitorScreenSharingState> visitorScreenSharingState) {
        final Disposable stateChanges = Observable
                .combineLatest(visitorState, visitorScreenSharingState, Pair::create)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onStateChanged,
                        this::onError
                );
        disposables.add(stateChanges);
    }

    private void onStateChanged(Pair<ActivityState, VisitorScreenSharingState> states) {
        ActivityState visitorState = states.first;
        ScreenSharing.Status visitorScreenSharingState = states.second.getStatus();

        final boolean shouldBeHidden = isPaused(visitorState) || visitorScreenSharingState.equals(ScreenSharing.Status.NOT_SHARING);

        if (shouldBeHidden) {
            overlayView.hide();
        } else {
            overlayView.show();
        }
    }

    /**
     * Counts as paused only in APP_BOUNDED mode: IS_PAUSED with APP_BOUNDED hides the view, while
     * IS_PAUSED in another mode with sharing active keeps it shown.
     */
    private boolean isPaused(ActivityState activityState) {
        return activityState.equals(ActivityState.IS_PAUSED) && screenSharingMode.equals(ScreenSharing.Mode.APP_BOUNDED);
    }

    /**
     * Stores the code before launching, so onActivityResult can match the settings screen's
     * result.
     */
    private void onAnnotationsAccepted(Activity activity, Integer requestCode) {
        SdkLogger.info("Glia:Annotations", "Visitor accepted annotations request, requesting overlay permissions");
        overlayRequestCode = requestCode;
        overlayPermissionLauncher.accept(activity, requestCode);
    }

    /**
     * With permission present it completes the grant and emits nothing, so subscribers to
     * getAnnotationsRequests see no request; otherwise it emits one request carrying the accept
     * and decline handlers.
     */
    private ObservableSource<AnnotationsRequest> requestPermission(CompletableSubject overlayGranted, BiConsumer<Activity, Integer> onAccepted, Action onDeclined, String event) {
        final boolean alreadyHasPermission = permissionChecker.get();

        if (alreadyHasPermission) {
            SdkLogger.info("Glia:Annotations", "Permission to draw annotations already exists");
            overlayGranted.onComplete();
            return Observable.empty();
        } else {
            SdkLogger.info("Glia:Annotations", "No permission to draw annotations, requesting");
            return Observable.just(new AnnotationsRequestImpl(onAccepted, onDeclined));
        }
    }

    private void onError(Throwable throwable) {
        SdkLogger.error("Glia:Annotations", throwable.getMessage(), throwable);
    }

    void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The early return also keeps the comparison below from unboxing a null Integer.
        if (overlayRequestCode == null) return;
        if (requestCode == overlayRequestCode) {
            final boolean hasPermission = permissionChecker.get();
            // A still-missing permission only logs; the grant stays pending, and nothing is drawn.
            if (!hasPermission) {
                SdkLogger.warn("Glia:Annotations", "Visitor accepted the annotations request, but has not given overlay permissions");
            } else {
                overlayGranted.onComplete();
            }
        }
    }
}
