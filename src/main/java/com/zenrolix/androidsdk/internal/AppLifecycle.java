/*
 * Registers itself on a lifecycle owner and maps its start, stop and destroy events onto a
 * replaying stream of foreground, background and destroyed states. The stream has no value until
 * the first of those events arrives. Repeated events are emitted again rather than collapsed.
 */
package com.zenrolix.androidsdk.internal;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

/**
 * Republishes the process lifecycle as {@link AppLifecycleState}s. Observers get the latest state
 * first, so a late subscriber learns that the app is already in the foreground.
 */
public class AppLifecycle implements LifecycleEventObserver {

    public enum AppLifecycleState {
        IN_FOREGROUND,
        IN_BACKGROUND,
        DESTROYED
    }

    /**
     * Shared by every observer; the subject is never completed, even after DESTROYED.
     */
    private final BehaviorSubject<AppLifecycleState> states = BehaviorSubject.create();

    /**
     * Must run on the main thread, as Lifecycle.addObserver requires.
     */
    public AppLifecycle(LifecycleOwner processLifecycleOwner) {
        processLifecycleOwner.getLifecycle().addObserver(this);
    }

    public Observable<AppLifecycleState> observeStates() {
        return states;
    }

    /**
     * Started means some activity is visible. Other events change no state.
     */
    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // ON_CREATE, ON_RESUME, ON_PAUSE and ON_ANY fall through every branch, so the latest state
        // stays as it was.
        if (event == Lifecycle.Event.ON_START) {
            states.onNext(AppLifecycleState.IN_FOREGROUND);
        } else if (event == Lifecycle.Event.ON_STOP) {
            states.onNext(AppLifecycleState.IN_BACKGROUND);
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            states.onNext(AppLifecycleState.DESTROYED);
        }
    }
}
