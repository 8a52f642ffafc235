/*
 * Bridges the AnnotationsRequest interface to two callbacks given at construction: accept hands
 * the activity and rotation to the stored BiConsumer, and decline fires the stored Action.
 */
package com.zenrolix;

import android.app.Activity;

import com.zenrolix.androidsdk.screensharing.AnnotationsRequest;

import io.reactivex.rxjava3.functions.Action;

import java.util.function.BiConsumer;

/**
 * Routes the visitor's accept or decline choice through SafeExecutor.runSafely.
 */
public class AnnotationsRequestImpl implements AnnotationsRequest {

    private final BiConsumer<Activity, Integer> onAccept;
    private final Action onDecline;

    private void invokeAccept(Activity activity, int viewRotation) {
        onAccept.accept(activity, viewRotation);
    }

    AnnotationsRequestImpl(BiConsumer<Activity, Integer> onAccept, Action onDecline) {
        this.onAccept = onAccept;
        this.onDecline = onDecline;
    }

    @Override
    public void accept(Activity activity, int rotation) {
        // The rotation is boxed to Integer inside the wrapped lambda, so anything thrown by
        // onAccept happens within runSafely.
        SafeExecutor.runSafely(() -> invokeAccept(activity, rotation));
    }

    @Override
    public void decline() {
        SafeExecutor.runSafely(onDecline);
    }
}
