/*
 * Checks and requests Android runtime permissions, bridging the activity's result callback into
 * Rx. requestPermissions answers true at once when nothing is asked or everything is already
 * granted. Otherwise it asks the activity and returns a stream that waits for the host to relay
 * the matching result through onRequestPermissionsResult, which pushes it into one shared subject.
 */
package com.zenrolix;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;

import java.util.Arrays;

import kotlin.Triple;

public class PermissionRequester {

    private final Subject<Triple<Integer, String[], int[]>> resultSubject = PublishSubject.create();

    public boolean hasPermissions(Context context, String... permissions) {
        // A null permission array counts as all granted.
        if (permissions != null) {
            for (String permission : permissions) {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public Observable<Boolean> requestPermissions(Activity activity, int code, String[] permissions) {
        if (permissions == null || permissions.length == 0) {
            return Observable.just(true);
        }

        if (hasPermissions(activity, permissions)) {
            return Observable.just(true);
        }

        // Results only arrive when the host calls onRequestPermissionsResult. A PublishSubject keeps no
        // past items, so a result pushed before the caller subscribes is missed.
        Observable<Boolean> resultSource = resultFor(code);
        activity.requestPermissions(permissions, code);
        return resultSource;
    }

    public void onRequestPermissionsResult(int code, String[] permissions, int[] results) {
        resultSubject.onNext(new Triple<>(code, permissions, results));
    }

    public Observable<Triple<Integer, String[], int[]>> getResults() {
        return resultSubject;
    }

    public Observable<Boolean> resultFor(int code) {
        return resultSubject
                .filter(triple -> matchesRequest(code, triple))
                .take(1)
                .map(PermissionRequester::toGrantedResult);
    }

    private static boolean matchesRequest(int code, Triple triple) {
        // Requests are matched only by their code, so two pending requests with the same code both
        // receive the first result that carries it.
        return ((Integer) triple.component1()).equals(code);
    }

    private static Boolean toGrantedResult(Triple triple) {
        // A null or empty permissions array in the result reads as denied; otherwise every grant
        // must equal PERMISSION_GRANTED, so results [0, -1] give false.
        if (triple.component2() == null || ((String[]) triple.component2()).length == 0) {
            return Boolean.FALSE;
        }

        return Arrays.stream(((int[]) triple.component3()))
                .allMatch(PermissionRequester::isGranted);
    }

    private static boolean isGranted(int result) {
        return result == PackageManager.PERMISSION_GRANTED;
    }
}
