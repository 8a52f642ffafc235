/*
 * Resolves one screen-sharing upgrade request for the visitor. Each accept overload wraps its
 * Activity or Fragment host and request code into a ScreenProviderFactory builder, and
 * acceptRequest runs the flow through SafeExecutor.runSafely. startAcceptFlow maps the mode to a
 * StreamMode, accepts the session with video options and reports the outcome to the caller's
 * callback. The closed flag makes the first accept with non-null arguments, or a decline, final,
 * so later calls do nothing.
 */
package com.zenrolix;

import android.app.Activity;
import android.app.Fragment;

import com.zenrolix.androidsdk.GliaException;
import com.zenrolix.androidsdk.screensharing.ScreenSharing;
import com.zenrolix.androidsdk.screensharing.ScreenSharingRequest;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;

public class ScreenSharingRequestImpl implements ScreenSharingRequest {

    /**
     * Evaluates to "Glia:ScreenSharingRequestImpl".
     */
    private static final String TAG = "Glia:" + ScreenSharingRequestImpl.class.getSimpleName();
    private final ResolvableRequest session;
    /**
     * Receives the mode and VideoStreams once the session accepts, before the caller's callback
     * runs.
     */
    private final BiConsumer<ScreenSharing.Mode, VideoStreams> acceptCallback;
    /**
     * Supplied by the creator; disposing it cancels a pending accept subscription.
     */
    private final CompositeDisposable disposables;
    /**
     * Once true, both the accept and decline flows return without touching the session or the
     * callback.
     */
    private boolean closed;

    /**
     * The three createProviderFactory overloads differ only in the host type wrapped by
     * ActivityOrFragment; the request code travels with it in the PermissionPayload.
     */
    private static VideoProviderFactory.ScreenProviderFactory createProviderFactory(int requestCode, Activity activity, StreamMode streamMode) {
        return new VideoProviderFactory.ScreenProviderFactory(new PermissionPayload(requestCode, new ActivityOrFragment(activity)), streamMode);
    }

    @Override
    public void accept(ScreenSharing.Mode mode, Activity activity, int requestCode, Consumer<GliaException> callback) {
        acceptRequest(mode, activity, (streamMode) -> createProviderFactory(requestCode, activity, streamMode), callback);
    }

    private static VideoProviderFactory.ScreenProviderFactory createProviderFactory(int requestCode, Fragment fragment, StreamMode streamMode) {
        return new VideoProviderFactory.ScreenProviderFactory(new PermissionPayload(requestCode, new ActivityOrFragment(fragment)), streamMode);
    }

    /**
     * Declines the session at most once; a decline after an accept does nothing.
     */
    private void declineRequest() {
        if (closed) return;

        session.decline();
        closed = true;
    }

    private static VideoProviderFactory.ScreenProviderFactory createProviderFactory(int requestCode, androidx.fragment.app.Fragment fragment, StreamMode streamMode) {
        return new VideoProviderFactory.ScreenProviderFactory(new PermissionPayload(requestCode, new ActivityOrFragment(fragment)), streamMode);
    }

    @Override public void accept(ScreenSharing.Mode mode, Fragment fragment, int requestCode, Consumer<GliaException> callback) {
        acceptRequest(mode, fragment, (streamMode) -> createProviderFactory(requestCode, fragment, streamMode), callback);
    }

    /**
     * The host object is only null-checked, in startAcceptFlow.
     */
    private void acceptRequest(ScreenSharing.Mode mode, Object host, Function<StreamMode, VideoProviderFactory.ScreenProviderFactory> factory, Consumer<GliaException> callback) {
        SdkLogger.info(TAG, "Screen-sharing upgrade request accepted:" + getDescription());
        SafeExecutor.runSafely(() -> startAcceptFlow(mode, host, callback, factory));
    }

    @Override public void accept(ScreenSharing.Mode mode, androidx.fragment.app.Fragment fragment, int requestCode, Consumer<GliaException> callback) {
        acceptRequest(mode, fragment, (streamMode) -> createProviderFactory(requestCode, fragment, streamMode), callback);
    }

    private void startAcceptFlow(ScreenSharing.Mode mode, Object host, Consumer<GliaException> callback, Function<StreamMode, VideoProviderFactory.ScreenProviderFactory> providerFactoryBuilder) {
        if (closed) return;

        // A null mode or host reports INVALID_INPUT and leaves closed false, so accept can be
        // called again with valid arguments.
        if (!Objects.isNull(mode) && !Objects.isNull(host)) {
            // valueOf needs a StreamMode constant with the same name as the mode, for example
            // APP_BOUNDED to APP_BOUNDED, and throws IllegalArgumentException otherwise.
            final StreamMode streamMode = StreamMode.valueOf(mode.name());
            final VideoProviderFactory.ScreenProviderFactory providerFactory = providerFactoryBuilder.apply(streamMode);
            disposables.add(session
                    .accept(new ResolvableRequest.RequestOptions.Video(providerFactory))
                    .subscribe(
                            (video) -> notifyAccepted(mode, callback, video),
                            (error) -> onAcceptError(callback, error)
                    ));
            // The request closes as soon as the accept is sent, not when it succeeds, so after a
            // failed accept further accept or decline calls return early.
            closed = true;
        } else {
            callback.accept(new GliaException("Accept params must not be null", GliaException.Cause.INVALID_INPUT));
        }
    }

    private void notifyAccepted(ScreenSharing.Mode mode, Consumer<GliaException> callback, VideoStreams video) {
        acceptCallback.accept(mode, video);
        // A null GliaException tells the caller the accept succeeded.
        callback.accept(null);
    }

    private void onAcceptError(Consumer<GliaException> callback, Throwable error) {
        reportAcceptError(error, callback);
    }

    /**
     * Only a MedraException with cause PERMISSIONS_DENIED maps to PERMISSIONS_DENIED; any other
     * error becomes INTERNAL_ERROR with its message appended, so a message "timeout" yields
     * "Failed to accept screen sharing request, reason: timeout".
     */
    private void reportAcceptError(Throwable error, Consumer<GliaException> callback) {
        if (error instanceof MedraException && ((MedraException) error).cause.equals(MedraException.MedraErrorCause.PERMISSIONS_DENIED)) {
            callback.accept(new GliaException("Visitor denied screen sharing permissions after request was accepted", GliaException.Cause.PERMISSIONS_DENIED));
            return;
        }
        callback.accept(new GliaException("Failed to accept screen sharing request, reason: " + error.getMessage(), GliaException.Cause.INTERNAL_ERROR));
    }

    public String getDescription() {
        return session.describe();
    }

    ScreenSharingRequestImpl(ResolvableRequest session, BiConsumer<ScreenSharing.Mode, VideoStreams> acceptCallback, CompositeDisposable disposables) {
        this.session = session;
        this.acceptCallback = acceptCallback;
        this.disposables = disposables;
        this.closed = false;
    }

    @Override
    public void decline() {
        SdkLogger.info(TAG, "Screen-sharing upgrade request declined:" + getDescription());
        SafeExecutor.runSafely(this::declineRequest);
    }
}
