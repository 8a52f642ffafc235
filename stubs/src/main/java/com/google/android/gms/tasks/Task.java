/*
 * Stand-in for Google Play services' Task (com.google.android.gms.tasks): the push client's
 * dependency tree is not served. Written from this project's callers; made by Tasks.forResult.
 */
package com.google.android.gms.tasks;

/** The result of an operation; here always one that has completed with its result. */
public class Task<TResult> {
    private final TResult result;

    Task(TResult result) {
        this.result = result;
    }

    public boolean isSuccessful() {
        return true;
    }

    public TResult getResult() {
        return result;
    }

    /** The task is complete, so the listener is called at once. */
    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        // Runs the listener at once on the calling thread; the Google Play services Task delivers
        // it later on the main thread.
        listener.onComplete(this);
        return this;
    }
}
