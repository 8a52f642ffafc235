/*
 * Stand-in for Google Play services' OnCompleteListener (com.google.android.gms.tasks): the push
 * client's dependency tree is not served. Written from this project's callers.
 */
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
