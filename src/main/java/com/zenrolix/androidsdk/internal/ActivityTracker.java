/*
 * Publishes activity lifecycle callbacks as two replaying RxJava streams: a resumed-or-paused
 * state, and the activity that is currently resumed. The constructor registers the tracker with
 * the Application. Only onActivityResumed and onActivityPaused feed the streams; the other
 * callbacks are empty but the interface requires them. Each callback updates the activity stream
 * before the state stream, so an observer that reacts to a state and then reads the latest
 * activity sees the matching one.
 */
package com.zenrolix.androidsdk.internal;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.util.Optional;

/**
 * Follows the application's activities: whether the top activity is resumed or paused, and which
 * activity is resumed. Both streams give the latest value first.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public enum ActivityState {
        IS_RESUMED,
        IS_PAUSED
    }

    /**
     * Has no value until the first resume or pause, so subscribers get nothing before that.
     */
    private final BehaviorSubject<ActivityState> states = BehaviorSubject.create();
    /**
     * Empty while no activity is resumed, so a paused activity is not held.
     */
    private final BehaviorSubject<Optional<Activity>> resumedActivity = BehaviorSubject.create();

    public ActivityTracker(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    public Observable<ActivityState> observeStates() {
        return states;
    }

    /**
     * Emits each resumed activity; waits while none is resumed.
     */
    public Observable<Activity> observeResumedActivity() {
        // Switching from activity A to activity B gives the sequence A, empty, B, because A pauses
        // before B resumes. The empty step is filtered out, so a subscriber that arrives after a
        // pause gets nothing until the next resume.
        return resumedActivity.filter(Optional::isPresent).map(Optional::get);
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        resumedActivity.onNext(Optional.of(activity));
        states.onNext(ActivityState.IS_RESUMED);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        resumedActivity.onNext(Optional.empty());
        states.onNext(ActivityState.IS_PAUSED);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
