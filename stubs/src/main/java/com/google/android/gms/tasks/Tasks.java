/*
 * Stand-in for Google Play services' Tasks (com.google.android.gms.tasks): the push client's
 * dependency tree is not served. Written from this project's callers.
 */
package com.google.android.gms.tasks;

public final class Tasks {
    private Tasks() {
    }

    /** A task that has completed with the given result. */
    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Task<>(result);
    }
}
