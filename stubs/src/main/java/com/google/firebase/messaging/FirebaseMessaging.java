/*
 * Stand-in for the push service client's FirebaseMessaging (com.google.firebase.messaging): its
 * dependency tree is not served and the push service can't be had. Written from this project's
 * callers: the registration token is one that this stand-in makes for the app process.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.Base64;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    private final String token;

    private FirebaseMessaging() {
        byte[] bytes = new byte[32];
        // Makes a random token once per process; the real FirebaseMessaging gets its token
        // registered with Firebase.
        new SecureRandom().nextBytes(bytes);
        token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) instance = new FirebaseMessaging();
        return instance;
    }

    /** This app's registration token. */
    public Task<String> getToken() {
        return Tasks.forResult(token);
    }
}
