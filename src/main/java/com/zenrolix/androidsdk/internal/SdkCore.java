/*
 * Builds the process-wide sources once from the Application: a network state stream, an app
 * lifecycle observer on the process lifecycle owner, and an activity tracker registered for
 * activity callbacks. The getters hand out their streams. reset drives a session-clear stream that
 * components subscribe to.
 */
package com.zenrolix.androidsdk.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.lifecycle.ProcessLifecycleOwner;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;

import kotlin.Unit;

/**
 * Process-wide state built once from the Application in Glia.onAppCreate: the network, app
 * lifecycle and activity streams, and the session-clear signals.
 */
public class SdkCore {
    private final Application application;
    private final Observable<NetworkMonitor.NetworkState> networkStates;
    private final AppLifecycle appLifecycle;
    private final ActivityTracker activityTracker;
    /**
     * A PublishSubject replays nothing, so only observers subscribed when reset runs receive the
     * signal, unlike the lifecycle and activity streams.
     */
    private final Subject<Unit> sessionClears = PublishSubject.create();

    public SdkCore(Application application) {
        this.application = application;
        this.networkStates = new NetworkMonitor(application).observeState();
        // AppLifecycle adds its observer here, so this constructor has to run on the main thread.
        this.appLifecycle = new AppLifecycle(ProcessLifecycleOwner.get());
        this.activityTracker = new ActivityTracker(application);
    }

    public Context getContext() {
        // The Application itself, so the context outlives any activity.
        return application;
    }

    /**
     * Network states, the latest first.
     */
    public Observable<NetworkMonitor.NetworkState> getNetworkStates() {
        return networkStates;
    }

    public Observable<AppLifecycle.AppLifecycleState> getAppLifecycleStates() {
        return appLifecycle.observeStates();
    }

    /**
     * Returns the same stream as getAppLifecycleStates.
     */
    public Observable<AppLifecycle.AppLifecycleState> getAppLifecycleObservable() {
        return appLifecycle.observeStates();
    }

    public Observable<Activity> getActivities() {
        return activityTracker.observeResumedActivity();
    }

    public Observable<ActivityTracker.ActivityState> getActivityStates() {
        return activityTracker.observeStates();
    }

    /**
     * Emits once per {@link #reset()}.
     */
    public Observable<Unit> getSessionClears() {
        return sessionClears;
    }

    /**
     * Signals that the visitor session was cleared, so the visitor is renewed.
     */
    public void reset() {
        sessionClears.onNext(Unit.INSTANCE);
    }
}
